package org.alnovel.model.access;

/**
 * Marks a bean whose text values are all sensitive, so they are masked wherever the bean is logged
 */
public interface PasswordContainer {
}
