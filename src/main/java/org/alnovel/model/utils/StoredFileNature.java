package org.alnovel.model.utils;

/**
 * The kind of a stored file, which is the discriminator value of its entity class
 */
public enum StoredFileNature {
    /**
     * Since this is the discriminator value, renaming a constant changes the stored value.
     */
    AD_CATEGORY_IMAGE, AD_IMAGE, CONFIGURATION_IMAGE, CONTACT_INFO_IMAGE, CUSTOM_VALUE_FILE, CUSTOM_VALUE_IMAGE, DOCUMENT_FILE, IMPORTED_FILE, IMPORTED_IMAGE,
    SYSTEM_CUSTOM_IMAGE, TEMP_FILE, TEMP_IMAGE, THEME_IMAGE, USER_CUSTOM_IMAGE, USER_IMAGE, VOUCHER_TYPE_IMAGE;
}
