package org.alnovel.model.system.imports;

import java.util.EnumSet;
import java.util.Set;

/**
 * The contexts in which imports are searched, each with the import types it shows.
 */
public enum ImportSearchContext {

    SYSTEM, BANKING, USER_PAYMENTS;

    public Set<ImportType> getImportTypes() {
        switch (this) {
            case SYSTEM:
                return EnumSet.of(ImportType.USERS_IMPORT, ImportType.ADS_IMPORT, ImportType.RECORDS_IMPORT, ImportType.GENERAL_REFERENCES_IMPORT,
                        ImportType.TOKENS_IMPORT);
            case BANKING:
                return EnumSet.of(ImportType.PAYMENTS_IMPORT, ImportType.TRANSFERS_IMPORT);
            // USER_PAYMENTS, and any context added later, falls here. Each call builds a new
            // mutable EnumSet, so a caller may change it without affecting others.
            default:
                return EnumSet.of(ImportType.USER_PAYMENTS_IMPORT);
        }
    }
}
