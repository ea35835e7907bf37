/*
 * Holds the ids that scope an extension point: a group, a group with a record type, a transfer
 * type, or a voucher configuration. Each constructor fills only its own ids and leaves the others
 * null, and no member changes them afterwards. The ensure methods return an id or throw
 * IllegalStateException when the filter was built without it. equals and hashCode cover all four
 * ids, so filters with the same scope compare equal and work as map or set keys.
 */
package org.alnovel.impl.system;

import java.io.Serializable;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.RecordType;
import org.alnovel.utils.ObjectHelper;

public class ExtensionPointFilter implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Each of these stays null unless the chosen constructor sets it.
     */
    private Long groupId;
    private Long transferTypeId;
    private Long recordTypeId;
    private Long voucherConfigurationId;

    public ExtensionPointFilter(Group group) {
        this.groupId = SimpleEntity.getId(group);
    }

    public ExtensionPointFilter(Group group, RecordType recordType) {
        this.groupId = SimpleEntity.getId(group);
        this.recordTypeId = SimpleEntity.getId(recordType);
    }

    public ExtensionPointFilter(TransferType transferType) {
        this.transferTypeId = SimpleEntity.getId(transferType);
    }

    public ExtensionPointFilter(VoucherConfiguration voucherConfiguration) {
        this.voucherConfigurationId = SimpleEntity.getId(voucherConfiguration);
    }

    /**
     * For callers that need a group id: it fails fast instead of returning null. For example, a
     * filter built from a TransferType throws here.
     */
    public Long ensureGroupId() {
        if (groupId == null) {
            throw new IllegalStateException("No group in this extension point filter");
        }
        return groupId;
    }

    public Long ensureRecordTypeId() {
        if (recordTypeId == null) {
            throw new IllegalStateException("No record type in this extension point filter");
        }
        return recordTypeId;
    }

    public Long ensureTransferTypeId() {
        if (transferTypeId == null) {
            throw new IllegalStateException("No transfer type in this extension point filter");
        }
        return transferTypeId;
    }

    public Long ensureVoucherConfigurationId() {
        if (voucherConfigurationId == null) {
            throw new IllegalStateException("No voucher configuration in this extension point filter");
        }
        return voucherConfigurationId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ExtensionPointFilter other = (ExtensionPointFilter) obj;
        // Null-safe comparison of every id. A group-only filter and a filter for the same group
        // with a record type differ, because one recordTypeId is null and the other is set.
        if (!ObjectHelper.equalsOrBothNull(groupId, other.groupId)
                || !ObjectHelper.equalsOrBothNull(transferTypeId, other.transferTypeId)
                || !ObjectHelper.equalsOrBothNull(recordTypeId, other.recordTypeId)
                || !ObjectHelper.equalsOrBothNull(voucherConfigurationId, other.voucherConfigurationId)) {
            return false;
        }
        return true;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getRecordTypeId() {
        return recordTypeId;
    }

    public Long getTransferTypeId() {
        return transferTypeId;
    }

    @Override
    public int hashCode() {
        // Each id's hash is multiplied by 31 and summed, so the result ignores which field holds a
        // value. Filters with the same id in different fields hash alike, and equals still tells
        // them apart.
        int result = 31 * ObjectHelper.hashCode(groupId);
        result += 31 * ObjectHelper.hashCode(transferTypeId);
        result += 31 * ObjectHelper.hashCode(recordTypeId);
        result += 31 * ObjectHelper.hashCode(voucherConfigurationId);
        return result;
    }

}
