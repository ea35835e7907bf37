/*
 * Serializable bean with three independent flags: whether contacts are enabled, and whether there
 * are visible or editable fields.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Contains permissions related to the contacts access
 */
public class ContactsPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All three booleans default to false.
     */
    private boolean enable;
    private boolean hasVisibleFields;
    private boolean hasEditableFields;

    public boolean isEnable() {
        return enable;
    }

    public boolean isHasEditableFields() {
        return hasEditableFields;
    }

    public boolean isHasVisibleFields() {
        return hasVisibleFields;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    /**
     * Setting this flag does not change hasVisibleFields; each flag is stored separately.
     */
    public void setHasEditableFields(final boolean hasEditableFields) {
        this.hasEditableFields = hasEditableFields;
    }

    public void setHasVisibleFields(final boolean hasVisibleFields) {
        this.hasVisibleFields = hasVisibleFields;
    }
}
