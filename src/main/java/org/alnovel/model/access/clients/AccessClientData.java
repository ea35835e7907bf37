/*
 * Wraps an AccessClientDTO as entity data and adds what may be done with that client, as five
 * Boolean flags, plus its history as a list of AccessClientLogVO entries. The flags and the log
 * list are property descriptors resolved through the inherited get and set, in the same way as the
 * DTO's own fields.
 */
package org.alnovel.model.access.clients;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for an access client.
 */
public class AccessClientData extends EntityData<AccessClientDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Each flag descriptor here takes a trailing false argument, which the String and object
     * properties elsewhere in these files omit.
     */
    public static final BasicProperty<Boolean, AccessClientData> ALLOW_IP_WHITELIST = new BasicProperty<Boolean, AccessClientData>("allowIpWhitelist", Boolean.class,
            AccessClientData.class, false);
    public static final BasicProperty<Boolean, AccessClientData> CAN_BLOCK = new BasicProperty<Boolean, AccessClientData>("canBlock", Boolean.class,
            AccessClientData.class, false);
    public static final BasicProperty<Boolean, AccessClientData> CAN_GET_ACTIVATION_CODE = new BasicProperty<Boolean, AccessClientData>("canGetActivationCode",
            Boolean.class, AccessClientData.class, false);
    public static final BasicProperty<Boolean, AccessClientData> CAN_UNASSIGN = new BasicProperty<Boolean, AccessClientData>("canUnassign", Boolean.class,
            AccessClientData.class, false);
    public static final BasicProperty<Boolean, AccessClientData> CAN_UNBLOCK = new BasicProperty<Boolean, AccessClientData>("canUnblock", Boolean.class,
            AccessClientData.class, false);
    /**
     * A ListProperty rather than a BasicProperty, so getLogs hands back a List typed to
     * AccessClientLogVO; this class does not sort or filter the entries.
     */
    public static final ListProperty<AccessClientLogVO, AccessClientData> LOGS = new ListProperty<AccessClientLogVO, AccessClientData>("logs",
            AccessClientLogVO.class, AccessClientData.class);

    public List<AccessClientLogVO> getLogs() {
        return get(LOGS);
    }

    /**
     * Like the other is methods here, the Boolean from get is unboxed into a primitive boolean, so
     * a null stored value would throw NullPointerException.
     */
    public boolean isAllowIpWhitelist() {
        return get(ALLOW_IP_WHITELIST);
    }

    public boolean isCanBlock() {
        return get(CAN_BLOCK);
    }

    public boolean isCanGetActivationCode() {
        return get(CAN_GET_ACTIVATION_CODE);
    }

    public boolean isCanUnassign() {
        return get(CAN_UNASSIGN);
    }

    public boolean isCanUnblock() {
        return get(CAN_UNBLOCK);
    }

    public void setAllowIpWhitelist(final boolean allowIpWhitelist) {
        set(ALLOW_IP_WHITELIST, allowIpWhitelist);
    }

    public void setCanBlock(final boolean canBlock) {
        set(CAN_BLOCK, canBlock);
    }

    public void setCanGetActivationCode(final boolean canGetActivationCode) {
        set(CAN_GET_ACTIVATION_CODE, canGetActivationCode);
    }

    public void setCanUnassign(final boolean canUnassign) {
        set(CAN_UNASSIGN, canUnassign);
    }

    public void setCanUnblock(final boolean canUnblock) {
        set(CAN_UNBLOCK, canUnblock);
    }

    public void setLogs(final List<AccessClientLogVO> logs) {
        set(LOGS, logs);
    }
}
