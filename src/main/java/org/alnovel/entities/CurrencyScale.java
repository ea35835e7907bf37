/*
 * Marker annotation for a field or method, kept at runtime so reflection can detect it.
 */
package org.alnovel.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrencyScale {
}
