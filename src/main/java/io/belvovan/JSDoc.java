package io.belvovan;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type that crop scripts see and whose documentation is published for them.
 */
@Documented
@Target(ElementType.TYPE)
public @interface JSDoc {
}
