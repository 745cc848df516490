package io.belvovan.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of one SdkComponent: an object so scoped lives as long as the component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SDKScope { }
