/*
 * Mutable holder for the figures from one account status query: balance, reserved amount, the ids
 * of transfers flagged as dirty, and whether the status came from a cache. Fields stay null or
 * false until the setters fill them.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;

/**
 * Holds data retrieved when calling getAccountStatus with the raw SQL query
 * 
 */
public class NativeAccountStatus {
    private BigDecimal balance;
    private BigDecimal reserved;
    private Long[] dirtyTransferIds;
    private boolean cached;

    public BigDecimal getBalance() {
        return balance;
    }

    public Long[] getDirtyTransferIds() {
        return dirtyTransferIds;
    }

    public BigDecimal getReserved() {
        return reserved;
    }

    public boolean isCached() {
        return cached;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setDirtyTransferIds(Long[] dirtyTransferIds) {
        this.dirtyTransferIds = dirtyTransferIds;
    }

    public void setReserved(BigDecimal reserved) {
        this.reserved = reserved;
    }
}
