/*
 * Holds the editable state of one access client on top of the named-entity base: activation time,
 * status, the principal type it belongs to, its owner user and an IP whitelist with a switch to
 * use it. Every field is a static BasicProperty descriptor, and each getter and setter only
 * forwards to the inherited get or set with that descriptor, so storage lives in the base classes.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields of an access client.
 */
public class AccessClientDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, AccessClientDTO> ACTIVATION_DATE = new BasicProperty<DateTime, AccessClientDTO>("activationDate", DateTime.class,
            AccessClientDTO.class);
    /**
     * The whitelist is kept as one String, not a list, and its format is not checked in this
     * class.
     */
    public static final BasicProperty<String, AccessClientDTO> IP_WHITELIST = new BasicProperty<String, AccessClientDTO>("ipWhitelist", String.class,
            AccessClientDTO.class);
    public static final BasicProperty<AccessClientStatus, AccessClientDTO> STATUS = new BasicProperty<AccessClientStatus, AccessClientDTO>("status",
            AccessClientStatus.class, AccessClientDTO.class);
    public static final BasicProperty<PrincipalTypeVO, AccessClientDTO> TYPE = new BasicProperty<PrincipalTypeVO, AccessClientDTO>("type", PrincipalTypeVO.class,
            AccessClientDTO.class);
    /**
     * Unlike the other properties here, this one is built with a trailing false argument; it is
     * also the only Boolean property and is read through a primitive getter.
     */
    public static final BasicProperty<Boolean, AccessClientDTO> USE_IP_WHITELIST = new BasicProperty<Boolean, AccessClientDTO>("useIpWhitelist", Boolean.class,
            AccessClientDTO.class, false);
    public static final BasicProperty<UserVO, AccessClientDTO> USER = new BasicProperty<UserVO, AccessClientDTO>("user", UserVO.class, AccessClientDTO.class);

    public DateTime getActivationDate() {
        return get(ACTIVATION_DATE);
    }

    public String getIpWhitelist() {
        return get(IP_WHITELIST);
    }

    public AccessClientStatus getStatus() {
        return get(STATUS);
    }

    public PrincipalTypeVO getType() {
        return get(TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    /**
     * The Boolean from get is unboxed into a primitive boolean, so a null stored value would throw
     * NullPointerException here.
     */
    public boolean isUseIpWhitelist() {
        return get(USE_IP_WHITELIST);
    }

    public void setActivationDate(final DateTime activationDate) {
        set(ACTIVATION_DATE, activationDate);
    }

    public void setIpWhitelist(final String ipWhitelist) {
        set(IP_WHITELIST, ipWhitelist);
    }

    public void setStatus(final AccessClientStatus status) {
        set(STATUS, status);
    }

    public void setType(final PrincipalTypeVO type) {
        set(TYPE, type);
    }

    public void setUseIpWhitelist(final boolean useIpWhitelist) {
        set(USE_IP_WHITELIST, useIpWhitelist);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
