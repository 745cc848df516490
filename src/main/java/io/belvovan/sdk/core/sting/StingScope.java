package io.belvovan.sdk.core.sting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Scope of a sting
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface StingScope { }
