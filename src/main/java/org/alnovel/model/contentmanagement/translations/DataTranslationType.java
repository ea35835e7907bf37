/*
 * Enumerates the 43 entity types whose data can be translated, each tied at construction to one of
 * the nine DataTranslationTypeGroup constants and to a message key. The static getByGroup scans
 * all constants and returns, in declaration order, those whose group is the one asked for, which
 * is how a group's member types are listed. Both the group and the key are final and exposed
 * through plain getters, so a type's grouping is fixed by its declaration line alone.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The entity types whose data can be translated, each in a {@link DataTranslationTypeGroup}.
 */
public enum DataTranslationType implements HasMessageKey {

    /**
     * Constants of one group are declared together, in the order getByGroup returns them; for
     * example ACCESS yields CHANNEL, PRINCIPAL_TYPE, PASSWORD_TYPE. A new constant placed
     * elsewhere still joins its group, but at that position in the group's list.
     */
    CHANNEL(DataTranslationTypeGroup.ACCESS, ContentManagementKeys.Translations.DATA_TYPE_CHANNEL),
    PRINCIPAL_TYPE(DataTranslationTypeGroup.ACCESS, ContentManagementKeys.Translations.DATA_TYPE_PRINCIPAL_TYPE),
    PASSWORD_TYPE(DataTranslationTypeGroup.ACCESS, ContentManagementKeys.Translations.DATA_TYPE_PASSWORD_TYPE),
    CURRENCIES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_CURRENCIES),
    ACCOUNT_TYPES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_ACCOUNT_TYPES),
    TRANSFER_TYPES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSFER_TYPES),
    TRANSFER_FILTERS(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSFER_FILTERS),
    ACCOUNT_FEES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_ACCOUNT_FEES),
    TRANSFER_FEES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSFER_FEES),
    /**
     * Every fields type comes as a triple, the fields, their possible values and the categories of
     * those values, and each triple sits in a single group; BANKING and USERS, with 11 types each,
     * are the largest groups.
     */
    TRANSACTION_FIELDS(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSACTION_FIELDS),
    TRANSACTION_FIELD_POSSIBLE_VALUES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSACTION_FIELD_POSSIBLE_VALUES),
    TRANSACTION_FIELD_POSSIBLE_VALUE_CATEGORIES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSACTION_FIELD_POSSIBLE_VALUE_CATEGORIES),
    TRANSFER_STATUS_FLOWS(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSFER_STATUS_FLOWS),
    TRANSFER_STATUSES(DataTranslationTypeGroup.BANKING, ContentManagementKeys.Translations.DATA_TYPE_TRANSFER_STATUSES),
    GROUPS(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_GROUPS),
    PRODUCTS(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_PRODUCTS),
    PROFILE_FIELDS(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_PROFILE_FIELDS),
    PROFILE_FIELD_POSSIBLE_VALUES(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_PROFILE_FIELD_POSSIBLE_VALUES),
    PROFILE_FIELD_POSSIBLE_VALUE_CATEGORIES(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_PROFILE_FIELD_POSSIBLE_VALUE_CATEGORIES),
    CONTACT_FIELDS(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_CONTACT_FIELDS),
    CONTACT_FIELD_POSSIBLE_VALUES(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_CONTACT_FIELD_POSSIBLE_VALUES),
    CONTACT_FIELD_POSSIBLE_VALUE_CATEGORIES(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_CONTACT_FIELD_POSSIBLE_VALUE_CATEGORIES),
    CONTACT_INFO_FIELDS(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_CONTACT_INFO_FIELDS),
    CONTACT_INFO_FIELD_POSSIBLE_VALUES(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_CONTACT_INFO_FIELD_POSSIBLE_VALUES),
    CONTACT_INFO_FIELD_POSSIBLE_VALUE_CATEGORIES(DataTranslationTypeGroup.USERS, ContentManagementKeys.Translations.DATA_TYPE_CONTACT_INFO_FIELD_POSSIBLE_VALUE_CATEGORIES),
    AD_CATEGORIES(DataTranslationTypeGroup.MARKETPLACE, ContentManagementKeys.Translations.DATA_TYPE_AD_CATEGORIES),
    AD_FIELDS(DataTranslationTypeGroup.MARKETPLACE, ContentManagementKeys.Translations.DATA_TYPE_AD_FIELDS),
    AD_FIELD_POSSIBLE_VALUES(DataTranslationTypeGroup.MARKETPLACE, ContentManagementKeys.Translations.DATA_TYPE_AD_FIELD_POSSIBLE_VALUES),
    AD_FIELD_POSSIBLE_VALUE_CATEGORIES(DataTranslationTypeGroup.MARKETPLACE, ContentManagementKeys.Translations.DATA_TYPE_AD_FIELD_POSSIBLE_VALUE_CATEGORIES),
    RECORD_TYPES(DataTranslationTypeGroup.RECORDS, ContentManagementKeys.Translations.DATA_TYPE_RECORD_TYPES),
    RECORD_FIELDS(DataTranslationTypeGroup.RECORDS, ContentManagementKeys.Translations.DATA_TYPE_RECORD_FIELDS),
    RECORD_FIELD_POSSIBLE_VALUES(DataTranslationTypeGroup.RECORDS, ContentManagementKeys.Translations.DATA_TYPE_RECORD_FIELD_POSSIBLE_VALUES),
    RECORD_FIELD_POSSIBLE_VALUE_CATEGORIES(DataTranslationTypeGroup.RECORDS, ContentManagementKeys.Translations.DATA_TYPE_RECORD_FIELD_POSSIBLE_VALUE_CATEGORIES),
    STATIC_CONTENT(DataTranslationTypeGroup.CONTENT_MANAGEMENT, ContentManagementKeys.Translations.DATA_TYPE_STATIC_CONTENT),
    MENU_ENTRIES(DataTranslationTypeGroup.CONTENT_MANAGEMENT, ContentManagementKeys.Translations.DATA_TYPE_MENU_ENTRIES),
    BANNERS(DataTranslationTypeGroup.CONTENT_MANAGEMENT, ContentManagementKeys.Translations.DATA_TYPE_BANNERS),
    MOBILE_PAGES(DataTranslationTypeGroup.CONTENT_MANAGEMENT, ContentManagementKeys.Translations.DATA_TYPE_MOBILE_PAGES),
    /**
     * SYSTEM_TEXTS and MESSAGES each hold a single type, so getByGroup returns one-element lists
     * for them; no group is empty.
     */
    SMS_TEXTS(DataTranslationTypeGroup.SYSTEM_TEXTS, ContentManagementKeys.Translations.DATA_TYPE_SMS_TEXTS),
    MESSAGE_CATEGORIES(DataTranslationTypeGroup.MESSAGES, ContentManagementKeys.Translations.DATA_TYPE_MESSAGE_CATEGORIES),
    CUSTOM_OPERATIONS(DataTranslationTypeGroup.CUSTOM_OPERATIONS, ContentManagementKeys.Translations.DATA_TYPE_CUSTOM_OPERATIONS),
    CUSTOM_OPERATION_FIELDS(DataTranslationTypeGroup.CUSTOM_OPERATIONS, ContentManagementKeys.Translations.DATA_TYPE_CUSTOM_OPERATION_FIELDS),
    CUSTOM_OPERATION_FIELD_POSSIBLE_VALUES(DataTranslationTypeGroup.CUSTOM_OPERATIONS, ContentManagementKeys.Translations.DATA_TYPE_CUSTOM_OPERATION_FIELD_POSSIBLE_VALUES),
    CUSTOM_OPERATION_FIELD_POSSIBLE_VALUE_CATEGORIES(DataTranslationTypeGroup.CUSTOM_OPERATIONS, ContentManagementKeys.Translations.DATA_TYPE_CUSTOM_OPERATION_FIELD_POSSIBLE_VALUE_CATEGORIES);

    /**
     * Returns the types of the given group, in declaration order
     */
    public static List<DataTranslationType> getByGroup(final DataTranslationTypeGroup group) {
        // A new ArrayList on each call, so callers may sort or modify it without affecting later
        // calls; with a null group nothing matches and the list is empty, since every constant has
        // a non-null group.
        final List<DataTranslationType> result = new ArrayList<DataTranslationType>();
        for (final DataTranslationType type : values()) {
            // Enum constants are singletons, so identity comparison is exact; values() yields them
            // in declaration order, which the result keeps.
            if (type.group == group) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * Set once per constant by the constructor and never changed.
     */
    private final DataTranslationTypeGroup group;
    private final MessageKey messageKey;

    /**
     * Each of the 43 declarations supplies both arguments.
     */
    private DataTranslationType(final DataTranslationTypeGroup group, final MessageKey messageKey) {
        this.group = group;
        this.messageKey = messageKey;
    }

    /**
     * getByGroup filters on this same field, so the group returned here is always one whose
     * getByGroup list contains this type.
     */
    public DataTranslationTypeGroup getGroup() {
        return group;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
