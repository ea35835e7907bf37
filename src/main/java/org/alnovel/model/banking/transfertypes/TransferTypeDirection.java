package org.alnovel.model.banking.transfertypes;

import java.util.Arrays;
import java.util.List;

/**
 * The possible values of transfer type direction.
 */
public enum TransferTypeDirection {

    SYSTEM_TO_SYSTEM, SYSTEM_TO_USER, USER_TO_SYSTEM, USER_TO_USER, USER_TO_SELF;

    /**
     * Returns the directions which involve the system on the given side: as payer when from is
     * true, or as payee otherwise
     */
    public static List<TransferTypeDirection> getSystemDirections(final boolean from) {
        // For example, from=true gives [SYSTEM_TO_SYSTEM, SYSTEM_TO_USER], and SYSTEM_TO_SYSTEM
        // appears in both results. Arrays.asList returns a fixed-size list, so add or remove
        // throws UnsupportedOperationException.
        return from ? Arrays.asList(SYSTEM_TO_SYSTEM, SYSTEM_TO_USER) : Arrays.asList(SYSTEM_TO_SYSTEM, USER_TO_SYSTEM);
    }
}
