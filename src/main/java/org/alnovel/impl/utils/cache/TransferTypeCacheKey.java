/*
 * Identifies cached transfer types by either a network or a currency. Each constructor fills one
 * id and leaves the other null, so a key built from a network never equals one built from a
 * currency. Both fields take part in equality and hashing.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;
import java.util.Objects;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.system.Network;

/**
 * Key of the cached transfer types of a network or of a currency
 */
public class TransferTypeCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long networkId;
    private final Long currencyId;

    public TransferTypeCacheKey(final Currency currency) {
        this.networkId = null;
        // A network key with id 3 and a currency key with id 3 still differ, because one holds (3,
        // null) and the other holds (null, 3).
        this.currencyId = SimpleEntity.getId(currency);
    }

    public TransferTypeCacheKey(final Network network) {
        this.networkId = SimpleEntity.getId(network);
        this.currencyId = null;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransferTypeCacheKey)) {
            return false;
        }
        final TransferTypeCacheKey other = (TransferTypeCacheKey) obj;
        return Objects.equals(networkId, other.networkId)
                && Objects.equals(currencyId, other.currencyId);
    }

    public Long getNetworkId() {
        return networkId;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(networkId, currencyId);
    }

    @Override
    public String toString() {
        return "TransferTypeCacheKey[" + "networkId=" + networkId + ", " + "currencyId=" + currencyId + "]";
    }
}
