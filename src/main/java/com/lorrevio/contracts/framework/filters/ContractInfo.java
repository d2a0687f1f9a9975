/*
 * A method-level annotation kept at runtime so that the processor rule can read it through
 * reflection. It carries the service, API, scenario and contract names plus two flags. Any element
 * left out falls back to an empty string or the boolean default shown.
 */
package com.lorrevio.contracts.framework.filters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface ContractInfo {

    boolean enabled() default true;

    String serviceName() default "";
    String apiName() default "";
    String scenarioName() default "";
    String contractName() default "";

    boolean stopOnFailure() default false;
}
