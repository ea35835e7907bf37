/*
 * Runtime annotation carrying one int for a field or method.
 */
package org.alnovel.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface FixedScale {
    // Has no default, so each use must supply it.
    int value();
}
