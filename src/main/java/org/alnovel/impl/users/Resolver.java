package org.alnovel.impl.users;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for specifying which property resolver should be used for a method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface Resolver {

    // The PropertyResolver class for the annotated method. Runtime retention lets it be read by
    // reflection.
    Class<? extends PropertyResolver<?>> value();
}
