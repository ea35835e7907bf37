package org.alnovel.model.banking.accounttypes;

/**
 * Data for system account type.
 */
public class SystemAccountTypeData extends EditAccountTypeData {

    /**
     * Adds no properties of its own and serves as a distinct type over EditAccountTypeData.
     */
    private static final long serialVersionUID = 1L;
}
