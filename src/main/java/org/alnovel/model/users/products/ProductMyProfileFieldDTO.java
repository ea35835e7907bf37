/*
 * Adds five independent grants over a field of the user's own profile to the profile field data it
 * inherits: enabled, visible, editable, editable at registration and privacy management. Each
 * grant is a Boolean under a static property key, read and written through the inherited get and
 * set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what a product grants a user over a field of his own profile.
 */
public class ProductMyProfileFieldDTO extends AbstractProductProfileFieldDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> ENABLED = new BasicProperty<Boolean, ProductMyProfileFieldDTO>("enabled", Boolean.class,
            ProductMyProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> VISIBLE = new BasicProperty<Boolean, ProductMyProfileFieldDTO>("visible", Boolean.class,
            ProductMyProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> EDITABLE = new BasicProperty<Boolean, ProductMyProfileFieldDTO>("editable", Boolean.class,
            ProductMyProfileFieldDTO.class, false);
    /**
     * Kept apart from EDITABLE, so a field can be editable at registration and not afterwards, or
     * the reverse.
     */
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> EDITABLE_AT_REGISTRATION = new BasicProperty<Boolean, ProductMyProfileFieldDTO>("editableAtRegistration",
            Boolean.class, ProductMyProfileFieldDTO.class, false);
    /**
     * Belongs to this class alone; the operator profile field grants have operatorList in this
     * place instead.
     */
    public static final BasicProperty<Boolean, ProductMyProfileFieldDTO> MANAGE_PRIVACY = new BasicProperty<Boolean, ProductMyProfileFieldDTO>("managePrivacy",
            Boolean.class, ProductMyProfileFieldDTO.class, false);

    /**
     * The is-getters unbox what get returns, so each relies on a non-null value for its key; a
     * null would throw NullPointerException.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isEditableAtRegistration() {
        return get(EDITABLE_AT_REGISTRATION);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isManagePrivacy() {
        return get(MANAGE_PRIVACY);
    }

    public boolean isVisible() {
        return get(VISIBLE);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setEditableAtRegistration(final boolean editableAtRegistration) {
        set(EDITABLE_AT_REGISTRATION, editableAtRegistration);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        set(MANAGE_PRIVACY, managePrivacy);
    }

    public void setVisible(final boolean visible) {
        set(VISIBLE, visible);
    }
}
