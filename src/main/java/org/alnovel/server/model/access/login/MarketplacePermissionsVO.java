/*
 * Serializable set of six independent yes/no flags, each read through an is-getter and written
 * through its own setter.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class MarketplacePermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All six flags default to false, so a new instance grants nothing until a setter is called
     * with true.
     */
    private boolean           search;
    private boolean           ownAdvertisements;
    /**
     * Nothing links this to ownAdvertisements. Setting manageOwnAdvertisements to true leaves
     * ownAdvertisements false unless it is set too, so each flag must be checked on its own.
     */
    private boolean           manageOwnAdvertisements;
    private boolean           viewAdvertisement;
    private boolean           viewWebshop;
    private boolean           purchase;

    public boolean isManageOwnAdvertisements() {
        return manageOwnAdvertisements;
    }

    public boolean isOwnAdvertisements() {
        return ownAdvertisements;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public boolean isSearch() {
        return search;
    }

    public boolean isViewAdvertisement() {
        return viewAdvertisement;
    }

    public boolean isViewWebshop() {
        return viewWebshop;
    }

    public void setManageOwnAdvertisements(final boolean manageOwnAdvertisements) {
        this.manageOwnAdvertisements = manageOwnAdvertisements;
    }

    public void setOwnAdvertisements(final boolean ownAdvertisements) {
        this.ownAdvertisements = ownAdvertisements;
    }

    public void setPurchase(final boolean purchase) {
        this.purchase = purchase;
    }

    public void setSearch(final boolean search) {
        this.search = search;
    }

    public void setViewAdvertisement(final boolean viewAdvertisement) {
        this.viewAdvertisement = viewAdvertisement;
    }

    public void setViewWebshop(final boolean viewWebshop) {
        this.viewWebshop = viewWebshop;
    }
}
