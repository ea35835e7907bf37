package org.alnovel.model.access;

/**
 * Something required to access a page or an action: a {@link Permission}, a {@link Role} or a
 * custom check.
 */
public interface SecurityElement {
}
