package io.belvovan;

import java.lang.annotation.Documented;

/**
 * Marks a member of a {@link JSDoc} type that is left out of the crop scripts' documentation.
 */
@Documented
public @interface NoDoc {
}
