/*
 * Serializable bean for a client serving a guest. It holds menu labels for community and
 * marketplace, login data, a list of possible initial groups and a layout flag, as plain
 * properties with no checks.
 */
package org.alnovel.model.access;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.groups.InitialGroupVO;

/**
 * Initialization data for guests.
 */
public class GuestInitializationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String communityMenuLabel;
    /**
     * LoginData reference held exactly as it was set.
     */
    private LoginData loginData;
    private String marketplaceMenuLabel;
    private List<InitialGroupVO> possibleInitialGroups;
    /**
     * Primitive boolean, so it defaults to false when unset, while the other fields default to
     * null.
     */
    private boolean useLeftSpace;

    public String getCommunityMenuLabel() {
        return communityMenuLabel;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public String getMarketplaceMenuLabel() {
        return marketplaceMenuLabel;
    }

    /**
     * Returns the stored list reference, which is null unless it was set.
     */
    public List<InitialGroupVO> getPossibleInitialGroups() {
        return possibleInitialGroups;
    }

    public boolean isUseLeftSpace() {
        return useLeftSpace;
    }

    public void setCommunityMenuLabel(final String communityMenuLabel) {
        this.communityMenuLabel = communityMenuLabel;
    }

    public void setLoginData(final LoginData loginData) {
        this.loginData = loginData;
    }

    public void setMarketplaceMenuLabel(final String marketplaceMenuLabel) {
        this.marketplaceMenuLabel = marketplaceMenuLabel;
    }

    public void setPossibleInitialGroups(final List<InitialGroupVO> possibleInitialGroups) {
        this.possibleInitialGroups = possibleInitialGroups;
    }

    public void setUseLeftSpace(final boolean useLeftSpace) {
        this.useLeftSpace = useLeftSpace;
    }
}
