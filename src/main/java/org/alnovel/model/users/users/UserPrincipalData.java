/*
 * Carries one principal value of a user together with its principal type and the channels in which
 * it can be used. Each value is kept in the inherited Bean storage under one of the three property
 * constants, and each getter and setter pair passes that same constant to get or set.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * A principal of a user, and the channels where it can be used.
 */
public class UserPrincipalData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PrincipalTypeVO, UserPrincipalData> PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, UserPrincipalData>("principalType",
            PrincipalTypeVO.class, UserPrincipalData.class);
    public static final BasicProperty<String, UserPrincipalData> PRINCIPAL = new BasicProperty<String, UserPrincipalData>("principal", String.class,
            UserPrincipalData.class);
    /**
     * A ListProperty rather than a BasicProperty, so getChannels hands the stored value back as a
     * java.util.List of ChannelVO.
     */
    public static final ListProperty<ChannelVO, UserPrincipalData> CHANNELS = new ListProperty<ChannelVO, UserPrincipalData>("channels", ChannelVO.class,
            UserPrincipalData.class);

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public String getPrincipal() {
        return get(PRINCIPAL);
    }

    public PrincipalTypeVO getPrincipalType() {
        return get(PRINCIPAL_TYPE);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public void setPrincipal(final String principal) {
        set(PRINCIPAL, principal);
    }

    public void setPrincipalType(final PrincipalTypeVO principalType) {
        set(PRINCIPAL_TYPE, principalType);
    }
}
