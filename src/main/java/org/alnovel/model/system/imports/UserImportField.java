/*
 * Lists every column the users import knows, each with its name, its message key, the profile
 * field it depends on and whether user exports include it. Column names shaped as prefix.field
 * form groups. getFieldsByPrefix gathers a group by scanning all constants in declaration order,
 * and the five prefix getters supply the group names to pass in. getName and getMessageKey from
 * ImportField let import code handle these columns alongside other import field enums such as
 * UserPaymentImportField.
 */
package org.alnovel.model.system.imports;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.utils.MessageKey;

/**
 * The columns of the users import. Names with a prefix, such as <code>address.city</code>, belong to a group of columns: the addresses, phones, accounts or passwords of the user.
 */
public enum UserImportField implements ImportField {

    /**
     * Arguments are the column name, the message key, the profile field or null, and whether the
     * column is exported. CREATION_DATE and BROKER depend on no profile field but are still
     * exported.
     */
    NAME("name", SystemKeys.Imports.FIELD_USER_NAME, BasicProfileField.FULL_NAME, true),
    USERNAME("username", SystemKeys.Imports.FIELD_USER_USERNAME, BasicProfileField.LOGIN_NAME, true),
    EMAIL("email", SystemKeys.Imports.FIELD_USER_EMAIL, BasicProfileField.EMAIL, true),
    CREATION_DATE("creationDate", SystemKeys.Imports.FIELD_USER_CREATION_DATE, null, true),
    BROKER("broker", SystemKeys.Imports.FIELD_USER_BROKER, null, true),
    IMAGES("images", SystemKeys.Imports.FIELD_USER_IMAGES, BasicProfileField.IMAGE, false),
    /**
     * All 13 address columns share the ADDRESS profile field, and getFieldsByPrefix with address
     * returns all 13 in this order.
     */
    ADDRESS_NAME("address.name", SystemKeys.Imports.FIELD_USER_ADDRESS_NAME, BasicProfileField.ADDRESS, true),
    ADDRESS_LINE1("address.addressLine1", SystemKeys.Imports.FIELD_USER_ADDRESS_LINE1, BasicProfileField.ADDRESS, true),
    ADDRESS_LINE2("address.addressLine2", SystemKeys.Imports.FIELD_USER_ADDRESS_LINE2, BasicProfileField.ADDRESS, true),
    ADDRESS_STREET("address.street", SystemKeys.Imports.FIELD_USER_ADDRESS_STREET, BasicProfileField.ADDRESS, true),
    ADDRESS_BUILDING_NUMBER("address.buildingNumber", SystemKeys.Imports.FIELD_USER_ADDRESS_BUILDING_NUMBER, BasicProfileField.ADDRESS, true),
    ADDRESS_COMPLEMENT("address.complement", SystemKeys.Imports.FIELD_USER_ADDRESS_COMPLEMENT, BasicProfileField.ADDRESS, true),
    ADDRESS_ZIP("address.zip", SystemKeys.Imports.FIELD_USER_ADDRESS_ZIP, BasicProfileField.ADDRESS, true),
    ADDRESS_POBOX("address.poBox", SystemKeys.Imports.FIELD_USER_ADDRESS_POBOX, BasicProfileField.ADDRESS, true),
    ADDRESS_NEIGHBORHOOD("address.neighborhood", SystemKeys.Imports.FIELD_USER_ADDRESS_NEIGHBORHOOD, BasicProfileField.ADDRESS, true),
    ADDRESS_CITY("address.city", SystemKeys.Imports.FIELD_USER_ADDRESS_CITY, BasicProfileField.ADDRESS, true),
    ADDRESS_REGION("address.region", SystemKeys.Imports.FIELD_USER_ADDRESS_REGION, BasicProfileField.ADDRESS, true),
    ADDRESS_COUNTRY("address.country", SystemKeys.Imports.FIELD_USER_ADDRESS_COUNTRY, BasicProfileField.ADDRESS, true),
    /**
     * The private flags of the address and of both phones are the only columns of those groups
     * left out of exports.
     */
    ADDRESS_PRIVATE("address.private", SystemKeys.Imports.FIELD_USER_ADDRESS_PRIVATE, BasicProfileField.ADDRESS, false),
    LANDLINE_NAME("landline.name", SystemKeys.Imports.FIELD_USER_LANDLINE_NAME, BasicProfileField.PHONE, true),
    LANDLINE_NUMBER("landline.number", SystemKeys.Imports.FIELD_USER_LANDLINE_NUMBER, BasicProfileField.PHONE, true),
    LANDLINE_PRIVATE("landline.private", SystemKeys.Imports.FIELD_USER_LANDLINE_PRIVATE, BasicProfileField.PHONE, false),
    MOBILE_NAME("mobile.name", SystemKeys.Imports.FIELD_USER_MOBILE_NAME, BasicProfileField.PHONE, true),
    MOBILE_NUMBER("mobile.number", SystemKeys.Imports.FIELD_USER_MOBILE_NUMBER, BasicProfileField.PHONE, true),
    MOBILE_PRIVATE("mobile.private", SystemKeys.Imports.FIELD_USER_MOBILE_PRIVATE, BasicProfileField.PHONE, false),
    /**
     * No account or password column is exported, and ACCOUNT_NUMBER is the only one of them tied
     * to a profile field.
     */
    ACCOUNT_NUMBER("account.number", SystemKeys.Imports.FIELD_USER_ACCOUNT_NUMBER, BasicProfileField.ACCOUNT_NUMBER, false),
    ACCOUNT_CREDIT_LIMIT("account.creditLimit", SystemKeys.Imports.FIELD_USER_ACCOUNT_CREDIT_LIMIT, null, false),
    ACCOUNT_UPPER_CREDIT_LIMIT("account.upperCreditLimit", SystemKeys.Imports.FIELD_USER_ACCOUNT_UPPER_CREDIT_LIMIT, null, false),
    PASSWORD_DEFAULT("password.default", SystemKeys.Imports.FIELD_USER_PASSWORD_DEFAULT, null, false),
    PASSWORD_VALUE("password.value", SystemKeys.Imports.FIELD_USER_PASSWORD_VALUE, null, false),
    PASSWORD_FORCE_CHANGE("password.forceChange", SystemKeys.Imports.FIELD_USER_PASSWORD_FORCE_CHANGE, null, false);

    /**
     * Each prefix is the text before the dot in the names of its group. getFieldsByPrefix appends
     * the dot itself, so these must not end with one.
     */
    private static final String ACCOUNT_PREFIX = "account";
    private static final String ADDRESS_PREFIX = "address";
    private static final String LANDLINE_PREFIX = "landline";
    private static final String MOBILE_PREFIX = "mobile";
    private static final String PASSWORD_PREFIX = "password";

    public static String getAccountPrefix() {
        return ACCOUNT_PREFIX;
    }

    public static String getAddressPrefix() {
        return ADDRESS_PREFIX;
    }

    /**
     * Returns the fields whose names start with the given prefix followed by a dot
     */
    public static List<UserImportField> getFieldsByPrefix(final String prefix) {
        // A new list is built on each call, so callers may change it without touching other
        // results.
        final List<UserImportField> fields = new ArrayList<UserImportField>();
        for (final UserImportField field : values()) {
            // Adding the dot keeps a prefix from matching a longer first word. A null prefix
            // becomes the text null plus a dot and, like an empty prefix, matches no name.
            if (field.name.startsWith(prefix + ".")) {
                fields.add(field);
            }
        }
        // The result is empty, never null, when nothing matches. For example, mobile gives
        // MOBILE_NAME, MOBILE_NUMBER and MOBILE_PRIVATE in that order.
        return fields;
    }

    public static String getLandlinePrefix() {
        return LANDLINE_PREFIX;
    }

    public static String getMobilePrefix() {
        return MOBILE_PREFIX;
    }

    public static String getPasswordPrefix() {
        return PASSWORD_PREFIX;
    }

    /**
     * Column name as used in prefix lookups and returned by getName.
     */
    private final String name;
    private final MessageKey messageKey;
    private final BasicProfileField profileField;
    /**
     * Read through isExported. It is true for 21 of the 31 columns, and IMAGES is left out even
     * though it has a profile field.
     */
    private final boolean exported;

    private UserImportField(final String name, final MessageKey messageKey, final BasicProfileField profileField, final boolean exported) {
        this.name = name;
        this.messageKey = messageKey;
        this.profileField = profileField;
        this.exported = exported;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The profile field which must be enabled for this column to be used, or null when none
     */
    public BasicProfileField getProfileField() {
        return profileField;
    }

    /**
     * Whether this column is included when users are exported to CSV
     */
    public boolean isExported() {
        return exported;
    }
}
