/*
 * Runtime-retained method annotation giving a property's access strategy and an optional name,
 * defaulting to empty.
 */
package org.alnovel.impl.users;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Property {
    PropertyAccess access();

    String name() default "";
}
