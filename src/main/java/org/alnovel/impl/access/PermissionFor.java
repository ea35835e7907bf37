/*
 * Runtime-visible meta-annotation, placed only on annotation types, that pairs one role with an
 * array of permissions.
 */
package org.alnovel.impl.access;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface PermissionFor {
    Role role();

    Permission[] value();
}
