package org.alnovel.model.banking.vouchers;

import java.util.Arrays;
import java.util.List;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of voucher status.
 */
public enum VoucherStatus implements HasMessageKey {

    /**
     * Declaration order fixes ordinal() and compareTo(), so reordering changes both.
     */
    PENDING(BankingKeys.Vouchers.STATUS_PENDING),
    OPEN(BankingKeys.Vouchers.STATUS_OPEN),
    REDEEMED(BankingKeys.Vouchers.STATUS_REDEEMED),
    EXPIRED(BankingKeys.Vouchers.STATUS_EXPIRED),
    CANCELED(BankingKeys.Vouchers.STATUS_CANCELED);

    private final MessageKey messageKey;

    private VoucherStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns the statuses of vouchers which can still be redeemed or expire: open, or pending
     * the authorization of the buying payment
     */
    public static List<VoucherStatus> getActuallyOpenStatuses() {
        // Arrays.asList builds a new fixed-size list on each call, and add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(OPEN, PENDING);
    }

    /**
     * Returns whether a voucher in this status is one of {@link #getActuallyOpenStatuses()}
     */
    public boolean isActuallyOpen() {
        // This must name the same statuses as getActuallyOpenStatuses().
        return this == OPEN || this == PENDING;
    }
}
