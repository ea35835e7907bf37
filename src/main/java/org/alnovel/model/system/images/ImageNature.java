package org.alnovel.model.system.images;

/**
 * The kinds of images, by what they belong to.
 */
public enum ImageNature {

    /**
     * getControllerPath has no case for IMPORTED or THEME, so those return null. A new constant
     * also gets null until a case is added.
     */
    AD, AD_CATEGORY, CONFIGURATION, CONTACT_INFO, CUSTOM_FIELD_VALUE, IMPORTED, SYSTEM_CUSTOM, TEMP, THEME, USER, USER_CUSTOM, VOUCHER_TYPE;

    /**
     * The path, after <code>images/</code>, of the controller which serves images of this nature,
     * or null when they are not served by URL
     */
    public String getControllerPath() {
        switch (this) {
            // AD maps to "productsAndServices", not to a path built from the constant's name.
            case AD:
                return "productsAndServices";
            case AD_CATEGORY:
                return "adCategory";
            case CONFIGURATION:
                return "configuration";
            case CONTACT_INFO:
                return "contactInfo";
            case CUSTOM_FIELD_VALUE:
                return "customFieldValue";
            case SYSTEM_CUSTOM:
                return "systemCustom";
            case TEMP:
                return "temp";
            case USER:
                return "user";
            case USER_CUSTOM:
                return "userCustom";
            case VOUCHER_TYPE:
                return "voucherType";
            default:
                return null;
        }
    }
}
