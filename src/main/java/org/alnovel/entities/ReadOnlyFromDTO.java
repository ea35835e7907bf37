package org.alnovel.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to indicate that a property cannot be set values from DTO. When set on insert or update they'll be ignored when
 * creating or updating from DTO.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ReadOnlyFromDTO {
    // When true, a value supplied from a DTO is ignored while inserting a new entity.
    boolean onInsert() default true;

    // When true, a value supplied from a DTO is ignored while updating an existing entity.
    boolean onUpdate() default true;
}
