/*
 * Carries the marketplace permission flags as a serializable bean. Each boolean field has one
 * getter and one setter that read and write it directly, with no checks and no links between
 * flags. A new instance has every flag false until a setter runs, so a flag the filling code
 * forgets reads as not granted. Setting one flag never changes another. For example, setting
 * webshopEnabled to false leaves viewWebshop as it was, so any rule tying flags together must live
 * in the code that fills or reads this object.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds data about marketplace permissions
 * 
 */
public class MarketplacePermissionsVO implements Serializable {

    /**
     * Fixed at 1 for Java serialization. If this value differs between writer and reader,
     * deserialization fails with InvalidClassException. While it stays the same, a field added
     * later reads back as false from an older stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Two top-level switches kept apart from the per-action flags below. Nothing in this class
     * makes the action flags depend on them.
     */
    private boolean           advertisementEnabled;
    private boolean           webshopEnabled;

    /**
     * Per-action flags for the holder's own marketplace use, covering advertisements, the webshop,
     * purchase and questions. Each starts false.
     */
    private boolean           manageAdvertisement;
    private boolean           manageWebshop;
    private boolean           viewAdvertisement;
    private boolean           viewWebshop;
    private boolean           purchase;
    private boolean           advertisementQuestions;
    private boolean           webshopQuestions;

    /**
     * Independent flags for interests and for viewing another user's sales and purchases. Like the
     * rest, they hold plain values with no derived state.
     */
    private boolean           interests;
    private boolean           viewUserSales;
    private boolean           viewUserPurchases;

    /**
     * Manage and view are stored as separate flags here and in the groups below. A true manage
     * flag does not make its view flag true.
     */
    private boolean           manageUserWebshopSettings;
    private boolean           viewUserWebshopSettings;

    /**
     * Per-user flags for advertisements and the webshop, each split into a manage flag and pending
     * variants. The pending and non-pending flags are set and read independently.
     */
    private boolean           manageUserAdvertisement;
    private boolean           manageUserPendingAdvertisement;
    private boolean           viewUserPendingAdvertisement;
    private boolean           manageUserWebshop;
    private boolean           manageUserPendingWebshop;
    private boolean           viewUserPendingWebshop;

    /**
     * Getters return the stored flag unchanged. Boolean getters use the is prefix, which JavaBeans
     * introspection needs to find the property.
     */
    public boolean isAdvertisementEnabled() {
        return advertisementEnabled;
    }

    public boolean isAdvertisementQuestions() {
        return advertisementQuestions;
    }

    public boolean isInterests() {
        return interests;
    }

    public boolean isManageAdvertisement() {
        return manageAdvertisement;
    }

    public boolean isManageUserAdvertisement() {
        return manageUserAdvertisement;
    }

    public boolean isManageUserPendingAdvertisement() {
        return manageUserPendingAdvertisement;
    }

    public boolean isManageUserPendingWebshop() {
        return manageUserPendingWebshop;
    }

    public boolean isManageUserWebshop() {
        return manageUserWebshop;
    }

    public boolean isManageUserWebshopSettings() {
        return manageUserWebshopSettings;
    }

    public boolean isManageWebshop() {
        return manageWebshop;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public boolean isViewAdvertisement() {
        return viewAdvertisement;
    }

    public boolean isViewUserPendingAdvertisement() {
        return viewUserPendingAdvertisement;
    }

    public boolean isViewUserPendingWebshop() {
        return viewUserPendingWebshop;
    }

    public boolean isViewUserPurchases() {
        return viewUserPurchases;
    }

    public boolean isViewUserSales() {
        return viewUserSales;
    }

    public boolean isViewUserWebshopSettings() {
        return viewUserWebshopSettings;
    }

    public boolean isViewWebshop() {
        return viewWebshop;
    }

    public boolean isWebshopEnabled() {
        return webshopEnabled;
    }

    public boolean isWebshopQuestions() {
        return webshopQuestions;
    }

    /**
     * Each setter overwrites exactly one flag and returns nothing. Calls may come in any order and
     * any number of times, and the last call wins.
     */
    public void setAdvertisementEnabled(final boolean advertisementEnabled) {
        this.advertisementEnabled = advertisementEnabled;
    }

    public void setAdvertisementQuestions(final boolean advertisementQuestions) {
        this.advertisementQuestions = advertisementQuestions;
    }

    public void setInterests(final boolean interests) {
        this.interests = interests;
    }

    public void setManageAdvertisement(final boolean manageAdvertisement) {
        this.manageAdvertisement = manageAdvertisement;
    }

    public void setManageUserAdvertisement(final boolean manageUserAdvertisement) {
        this.manageUserAdvertisement = manageUserAdvertisement;
    }

    public void setManageUserPendingAdvertisement(final boolean manageUserPendingAdvertisement) {
        this.manageUserPendingAdvertisement = manageUserPendingAdvertisement;
    }

    public void setManageUserPendingWebshop(final boolean manageUserPendingWebshop) {
        this.manageUserPendingWebshop = manageUserPendingWebshop;
    }

    public void setManageUserWebshop(final boolean manageUserWebshop) {
        this.manageUserWebshop = manageUserWebshop;
    }

    public void setManageUserWebshopSettings(final boolean manageUserWebshopSettings) {
        this.manageUserWebshopSettings = manageUserWebshopSettings;
    }

    public void setManageWebshop(final boolean manageWebshop) {
        this.manageWebshop = manageWebshop;
    }

    public void setPurchase(final boolean purchase) {
        this.purchase = purchase;
    }

    public void setViewAdvertisement(final boolean viewAdvertisement) {
        this.viewAdvertisement = viewAdvertisement;
    }

    public void setViewUserPendingAdvertisement(final boolean viewUserPendingAdvertisement) {
        this.viewUserPendingAdvertisement = viewUserPendingAdvertisement;
    }

    public void setViewUserPendingWebshop(final boolean viewUserPendingWebshop) {
        this.viewUserPendingWebshop = viewUserPendingWebshop;
    }

    public void setViewUserPurchases(final boolean viewUserPurchases) {
        this.viewUserPurchases = viewUserPurchases;
    }

    public void setViewUserSales(final boolean viewUserSales) {
        this.viewUserSales = viewUserSales;
    }

    public void setViewUserWebshopSettings(final boolean viewUserWebshopSettings) {
        this.viewUserWebshopSettings = viewUserWebshopSettings;
    }

    public void setViewWebshop(final boolean viewWebshop) {
        this.viewWebshop = viewWebshop;
    }

    public void setWebshopEnabled(final boolean webshopEnabled) {
        this.webshopEnabled = webshopEnabled;
    }

    public void setWebshopQuestions(final boolean webshopQuestions) {
        this.webshopQuestions = webshopQuestions;
    }

}
