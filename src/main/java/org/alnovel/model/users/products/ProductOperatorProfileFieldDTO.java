/*
 * Adds five independent grants over an operator profile field to the profile field data it
 * inherits: enabled, visible, editable, editable at registration and operatorList. It shares its
 * first four flags with the user's own profile field grants, with operatorList in place of
 * managePrivacy. Each grant sits under a static property key and passes through the inherited get
 * and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * Holds what a product grants over a profile field of operators.
 */
public class ProductOperatorProfileFieldDTO extends AbstractProductProfileFieldDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> ENABLED = new BasicProperty<Boolean, ProductOperatorProfileFieldDTO>("enabled",
            Boolean.class, ProductOperatorProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> VISIBLE = new BasicProperty<Boolean, ProductOperatorProfileFieldDTO>("visible",
            Boolean.class, ProductOperatorProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> EDITABLE = new BasicProperty<Boolean, ProductOperatorProfileFieldDTO>("editable",
            Boolean.class, ProductOperatorProfileFieldDTO.class, false);
    /**
     * Separate from EDITABLE, so editing at registration and editing later are granted
     * independently.
     */
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> EDITABLE_AT_REGISTRATION =
            new BasicProperty<Boolean, ProductOperatorProfileFieldDTO>("editableAtRegistration", Boolean.class, ProductOperatorProfileFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductOperatorProfileFieldDTO> OPERATOR_LIST = new BasicProperty<Boolean, ProductOperatorProfileFieldDTO>("operatorList",
            Boolean.class, ProductOperatorProfileFieldDTO.class, false);

    /**
     * Each is-getter unboxes the Boolean from get and so depends on a non-null stored value; a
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

    public boolean isOperatorList() {
        return get(OPERATOR_LIST);
    }

    public boolean isVisible() {
        return get(VISIBLE);
    }

    /**
     * The setters take primitive booleans, so they never store null into a flag.
     */
    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setEditableAtRegistration(final boolean editableAtRegistration) {
        set(EDITABLE_AT_REGISTRATION, editableAtRegistration);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setOperatorList(final boolean operatorList) {
        set(OPERATOR_LIST, operatorList);
    }

    public void setVisible(final boolean visible) {
        set(VISIBLE, visible);
    }
}
