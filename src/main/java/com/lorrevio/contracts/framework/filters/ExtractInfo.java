/*
 * A method-level runtime annotation whose extractField array has no default, so every use must
 * list its strings explicitly.
 */
package com.lorrevio.contracts.framework.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface ExtractInfo {
    String[] extractField();
}
