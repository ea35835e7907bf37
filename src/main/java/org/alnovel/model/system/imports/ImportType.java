package org.alnovel.model.system.imports;

import org.alnovel.model.access.Permission;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of data which may be imported.
 */
public enum ImportType implements HasMessageKey {

    /**
     * A new type shows in no search context until it is added to
     * ImportSearchContext.getImportTypes.
     */
    USERS_IMPORT, ADS_IMPORT, RECORDS_IMPORT, GENERAL_REFERENCES_IMPORT, TOKENS_IMPORT, PAYMENTS_IMPORT, TRANSFERS_IMPORT, USER_PAYMENTS_IMPORT;

    /**
     * The permission to import this kind of data, or null when there is no general permission for it
     */
    public Permission getGeneralPermission() {
        switch (this) {
            case USERS_IMPORT:
                return Permission.IMPORT_USERS;
            case ADS_IMPORT:
                return Permission.IMPORT_ADS;
            case RECORDS_IMPORT:
                return Permission.IMPORT_RECORDS;
            case GENERAL_REFERENCES_IMPORT:
                return Permission.IMPORT_GENERAL_REFERENCES;
            case TOKENS_IMPORT:
                return Permission.IMPORT_TOKENS;
            case PAYMENTS_IMPORT:
                return Permission.IMPORT_PAYMENTS;
            case TRANSFERS_IMPORT:
                return Permission.IMPORT_TRANSFERS;
            // USER_PAYMENTS_IMPORT, and any type added later, falls here and has no general
            // permission.
            default:
                return null;
        }
    }

    public MessageKey getMessageKey() {
        switch (this) {
            case USERS_IMPORT:
                return SystemKeys.Imports.TYPE_USERS_IMPORT;
            case ADS_IMPORT:
                return SystemKeys.Imports.TYPE_ADS_IMPORT;
            case RECORDS_IMPORT:
                return SystemKeys.Imports.TYPE_RECORDS_IMPORT;
            case GENERAL_REFERENCES_IMPORT:
                return SystemKeys.Imports.TYPE_GENERAL_REFERENCES_IMPORT;
            case TOKENS_IMPORT:
                return SystemKeys.Imports.TYPE_TOKENS_IMPORT;
            case PAYMENTS_IMPORT:
                return SystemKeys.Imports.TYPE_PAYMENTS_IMPORT;
            case TRANSFERS_IMPORT:
                return SystemKeys.Imports.TYPE_TRANSFERS_IMPORT;
            // USER_PAYMENTS_IMPORT falls here, but so would any type added later, which would then
            // get the user payments label.
            default:
                return SystemKeys.Imports.TYPE_USER_PAYMENTS_IMPORT;
        }
    }

    /**
     * The permission to view the imports of this kind made by the logged user, or null when there is none
     */
    public Permission getMyViewPermission() {
        // Returns null for every type, as getUserViewPermission does.
        return null;
    }

    /**
     * The permission to view the imports of this kind made by managed users, or null when there is none
     */
    public Permission getUserViewPermission() {
        return null;
    }
}
