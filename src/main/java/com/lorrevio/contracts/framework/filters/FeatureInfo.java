/*
 * A class-level runtime annotation that the processor rule reads from the test class. It gives a
 * name and a stopOnFailure flag, which default to an empty string and false.
 */
package com.lorrevio.contracts.framework.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface FeatureInfo {
    String name() default "";
    boolean stopOnFailure() default false;
}
