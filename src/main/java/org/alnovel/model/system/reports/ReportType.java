/*
 * Enum of report kinds, with each constant mapped to its display message key in
 * SystemKeys.Reports.
 */
package org.alnovel.model.system.reports;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of reports about users.
 */
public enum ReportType implements HasMessageKey {

    USER, ADS, REFERENCES, TRANSFER_FEEDBACKS, ACCOUNTS, TRANSACTIONS, INVOICES;

    @Override
    public MessageKey getMessageKey() {
        // Every constant except INVOICES has its own case, and the default branch returns the
        // invoices key. A constant added later without its own case would therefore get that key
        // with no error.
        switch (this) {
            case USER:
                return SystemKeys.Reports.USER_TYPE_USER;
            case ADS:
                return SystemKeys.Reports.USER_TYPE_ADS;
            case REFERENCES:
                return SystemKeys.Reports.USER_TYPE_REFERENCES;
            case TRANSFER_FEEDBACKS:
                return SystemKeys.Reports.USER_TYPE_TRANSFER_FEEDBACKS;
            case ACCOUNTS:
                return SystemKeys.Reports.USER_TYPE_ACCOUNTS;
            case TRANSACTIONS:
                return SystemKeys.Reports.USER_TYPE_TRANSACTIONS;
            default:
                return SystemKeys.Reports.USER_TYPE_INVOICES;
        }
    }
}
