/*
 * Bundles what is gathered about a logged user into one Serializable object: the UserAuthVO,
 * counters, boolean flags, limits and many lists of accounts, categories, types and networks. It
 * is a plain holder with no logic: each field has one getter and one setter that read or assign it
 * directly, with no validation, copying or defaults beyond Java's own. A producer fills it through
 * the setters in any order and a consumer reads it through the getters. Nothing ties one field to
 * another, so whoever sets them must keep them consistent.
 */
package org.alnovel.model.access;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.operations.CustomOperationWithMenuVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.RegionalSettingsDTO;

/**
 * Initialization data for logged users.
 */
public class UserInitializationData implements Serializable {

    /**
     * Fixing the UID keeps serialized instances compatible when members change; otherwise Java
     * computes a UID from the class structure, and older streams would be rejected after edits.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every List field starts null, not empty, until its setter runs, and readers must handle
     * that; a set list is stored as the same instance, so later changes by the caller show through
     * the getter.
     */
    private List<AccountVO> accounts;
    /**
     * Boolean fields default to false and int fields to 0, so an instance that was never filled
     * reads as all flags off and all counts zero.
     */
    private boolean canHaveContactInfos;
    private boolean canSearchSharedRecordFields;
    private boolean canSendMessage;
    private boolean canViewMessages;
    private boolean canViewProducts;
    /**
     * Plain int with no bounds check: setCartItems accepts negatives and any value up to
     * Integer.MAX_VALUE as given.
     */
    private int cartItems;
    private List<ConfigurationDetailedVO> configurations;
    private List<CurrencyVO> currencies;
    /**
     * A single network kept apart from the networks list; nothing here checks that it is one of
     * that list's entries.
     */
    private NetworkVO currentNetwork;
    private List<CustomOperationWithMenuVO> customOperations;
    private List<DocumentCategoryVO> documentCategoryManage;
    private List<DocumentCategoryVO> documentCategoryView;
    /**
     * Three independent flags; no code here derives one from another, so setting global does not
     * change globalAdminOnNetwork or globalSystemAdmin.
     */
    private boolean global;
    private boolean globalAdminOnNetwork;
    private boolean globalSystemAdmin;
    /**
     * The has-prefixed flags are stored apart from any list, so hasAccessibleAccounts stays
     * whatever was set even if accounts is empty or null.
     */
    private boolean hasAccessibleAccounts;
    private boolean hasAccessibleUserGroups;
    private boolean hasDashboardActions;
    private boolean hasDocuments;
    /**
     * Stored as a raw String; no URL parsing or format check happens on set.
     */
    private String licenseServerUrl;
    /**
     * Limits are stored as given; the setters accept zero and negatives.
     */
    private int maxCustomImages;
    private int maxProfileImages;
    /**
     * The my-prefixed lists and their user-prefixed counterparts share element types but are
     * separate fields, each set on its own.
     */
    private List<PrincipalTypeVO> myAccessClientTypes;
    private List<RecordTypeVO> myRecordTypes;
    private List<TokenPrincipalTypeVO> myTokenPrincipalTypes;
    private List<ProfileField> myVisibleProfileFields;
    private List<NetworkVO> networks;
    /**
     * Counters are set from outside; this class never increments or resets them.
     */
    private int newMessages;
    private int newNotifications;
    /**
     * Java serialization throws NotSerializableException on a field value whose class is not
     * Serializable, so every referenced type must be serializable for instances to be written out.
     */
    private RegionalSettingsDTO regionalSettings;
    private List<RecordVO> singleFormRecords;
    private List<SystemImageCategoryVO> systemImageCategoriesManage;
    private List<SystemImageCategoryVO> systemImageCategoriesView;
    private List<RecordTypeVO> systemRecordTypes;
    /**
     * Null until setUser runs; getUser hands back the stored reference, not a copy.
     */
    private UserAuthVO user;
    private List<PrincipalTypeVO> userAccessClientTypes;
    private List<RecordTypeVO> userRecordTypes;
    private List<TokenPrincipalTypeVO> userTokenPrincipalTypes;
    private List<AccountVO> visibleAccounts;

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes what every
     * later reader sees.
     */
    public List<AccountVO> getAccounts() {
        return accounts;
    }

    public int getCartItems() {
        return cartItems;
    }

    public List<ConfigurationDetailedVO> getConfigurations() {
        return configurations;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public NetworkVO getCurrentNetwork() {
        return currentNetwork;
    }

    public List<CustomOperationWithMenuVO> getCustomOperations() {
        return customOperations;
    }

    public List<DocumentCategoryVO> getDocumentCategoryManage() {
        return documentCategoryManage;
    }

    public List<DocumentCategoryVO> getDocumentCategoryView() {
        return documentCategoryView;
    }

    public String getLicenseServerUrl() {
        return licenseServerUrl;
    }

    public int getMaxCustomImages() {
        return maxCustomImages;
    }

    public int getMaxProfileImages() {
        return maxProfileImages;
    }

    public List<PrincipalTypeVO> getMyAccessClientTypes() {
        return myAccessClientTypes;
    }

    public List<RecordTypeVO> getMyRecordTypes() {
        return myRecordTypes;
    }

    public List<TokenPrincipalTypeVO> getMyTokenPrincipalTypes() {
        return myTokenPrincipalTypes;
    }

    /**
     * Elements come back in the order the setter received them; no sorting happens here.
     */
    public List<ProfileField> getMyVisibleProfileFields() {
        return myVisibleProfileFields;
    }

    public List<NetworkVO> getNetworks() {
        return networks;
    }

    public int getNewMessages() {
        return newMessages;
    }

    public int getNewNotifications() {
        return newNotifications;
    }

    public RegionalSettingsDTO getRegionalSettings() {
        return regionalSettings;
    }

    public List<RecordVO> getSingleFormRecords() {
        return singleFormRecords;
    }

    public List<SystemImageCategoryVO> getSystemImageCategoriesManage() {
        return systemImageCategoriesManage;
    }

    public List<SystemImageCategoryVO> getSystemImageCategoriesView() {
        return systemImageCategoriesView;
    }

    public List<RecordTypeVO> getSystemRecordTypes() {
        return systemRecordTypes;
    }

    public UserAuthVO getUser() {
        return user;
    }

    public List<PrincipalTypeVO> getUserAccessClientTypes() {
        return userAccessClientTypes;
    }

    public List<RecordTypeVO> getUserRecordTypes() {
        return userRecordTypes;
    }

    public List<TokenPrincipalTypeVO> getUserTokenPrincipalTypes() {
        return userTokenPrincipalTypes;
    }

    public List<AccountVO> getVisibleAccounts() {
        return visibleAccounts;
    }

    /**
     * JavaBeans naming turns "is" plus the field name into the bean property canHaveContactInfos,
     * which bean introspection reads through this method.
     */
    public boolean isCanHaveContactInfos() {
        return canHaveContactInfos;
    }

    public boolean isCanSearchSharedRecordFields() {
        return canSearchSharedRecordFields;
    }

    public boolean isCanSendMessage() {
        return canSendMessage;
    }

    public boolean isCanViewMessages() {
        return canViewMessages;
    }

    public boolean isCanViewProducts() {
        return canViewProducts;
    }

    public boolean isGlobal() {
        return global;
    }

    public boolean isGlobalAdminOnNetwork() {
        return globalAdminOnNetwork;
    }

    public boolean isGlobalSystemAdmin() {
        return globalSystemAdmin;
    }

    /**
     * Reports only the stored flag, not whether getAccounts or getVisibleAccounts actually hold
     * entries.
     */
    public boolean isHasAccessibleAccounts() {
        return hasAccessibleAccounts;
    }

    public boolean isHasAccessibleUserGroups() {
        return hasAccessibleUserGroups;
    }

    public boolean isHasDashboardActions() {
        return hasDashboardActions;
    }

    public boolean isHasDocuments() {
        return hasDocuments;
    }

    /**
     * Keeps the caller's list reference; passing null returns the field to its initial state.
     */
    public void setAccounts(final List<AccountVO> accounts) {
        this.accounts = accounts;
    }

    public void setCanHaveContactInfos(final boolean canHaveContactInfos) {
        this.canHaveContactInfos = canHaveContactInfos;
    }

    public void setCanSearchSharedRecordFields(final boolean canSearchSharedRecordFields) {
        this.canSearchSharedRecordFields = canSearchSharedRecordFields;
    }

    public void setCanSendMessage(final boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public void setCanViewMessages(final boolean canViewMessages) {
        this.canViewMessages = canViewMessages;
    }

    public void setCanViewProducts(final boolean canViewProducts) {
        this.canViewProducts = canViewProducts;
    }

    /**
     * Nothing checks for negatives or overflow; the value is stored exactly as passed.
     */
    public void setCartItems(final int cartItems) {
        this.cartItems = cartItems;
    }

    public void setConfigurations(final List<ConfigurationDetailedVO> configurations) {
        this.configurations = configurations;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    /**
     * Replaces only currentNetwork and leaves the networks list untouched.
     */
    public void setCurrentNetwork(final NetworkVO currentNetwork) {
        this.currentNetwork = currentNetwork;
    }

    public void setCustomOperations(final List<CustomOperationWithMenuVO> customOperations) {
        this.customOperations = customOperations;
    }

    public void setDocumentCategoryManage(final List<DocumentCategoryVO> documentCategoryManage) {
        this.documentCategoryManage = documentCategoryManage;
    }

    public void setDocumentCategoryView(final List<DocumentCategoryVO> documentCategoryView) {
        this.documentCategoryView = documentCategoryView;
    }

    public void setGlobal(final boolean global) {
        this.global = global;
    }

    public void setGlobalAdminOnNetwork(final boolean globalAdminOnNetwork) {
        this.globalAdminOnNetwork = globalAdminOnNetwork;
    }

    public void setGlobalSystemAdmin(final boolean globalSystemAdmin) {
        this.globalSystemAdmin = globalSystemAdmin;
    }

    public void setHasAccessibleAccounts(final boolean hasAccessibleAccounts) {
        this.hasAccessibleAccounts = hasAccessibleAccounts;
    }

    public void setHasAccessibleUserGroups(final boolean hasAccessibleUserGroups) {
        this.hasAccessibleUserGroups = hasAccessibleUserGroups;
    }

    public void setHasDashboardActions(final boolean hasDashboardActions) {
        this.hasDashboardActions = hasDashboardActions;
    }

    public void setHasDocuments(final boolean hasDocuments) {
        this.hasDocuments = hasDocuments;
    }

    /**
     * Any String is accepted, including null or empty.
     */
    public void setLicenseServerUrl(final String licenseServerUrl) {
        this.licenseServerUrl = licenseServerUrl;
    }

    public void setMaxCustomImages(final int maxCustomImages) {
        this.maxCustomImages = maxCustomImages;
    }

    public void setMaxProfileImages(final int maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    public void setMyAccessClientTypes(final List<PrincipalTypeVO> myAccessClientTypes) {
        this.myAccessClientTypes = myAccessClientTypes;
    }

    public void setMyRecordTypes(final List<RecordTypeVO> myRecordTypes) {
        this.myRecordTypes = myRecordTypes;
    }

    public void setMyTokenPrincipalTypes(final List<TokenPrincipalTypeVO> myTokenPrincipalTypes) {
        this.myTokenPrincipalTypes = myTokenPrincipalTypes;
    }

    public void setMyVisibleProfileFields(final List<ProfileField> myVisibleProfileFields) {
        this.myVisibleProfileFields = myVisibleProfileFields;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    /**
     * Overwrites the count, so callers must pass the full total rather than a change.
     */
    public void setNewMessages(final int newMessages) {
        this.newMessages = newMessages;
    }

    public void setNewNotifications(final int newNotifications) {
        this.newNotifications = newNotifications;
    }

    public void setRegionalSettings(final RegionalSettingsDTO regionalSettings) {
        this.regionalSettings = regionalSettings;
    }

    public void setSingleFormRecords(final List<RecordVO> singleFormRecords) {
        this.singleFormRecords = singleFormRecords;
    }

    public void setSystemImageCategoriesManage(final List<SystemImageCategoryVO> systemImageCategoriesManage) {
        this.systemImageCategoriesManage = systemImageCategoriesManage;
    }

    public void setSystemImageCategoriesView(final List<SystemImageCategoryVO> systemImageCategoriesView) {
        this.systemImageCategoriesView = systemImageCategoriesView;
    }

    public void setSystemRecordTypes(final List<RecordTypeVO> systemRecordTypes) {
        this.systemRecordTypes = systemRecordTypes;
    }

    /**
     * Replaces the stored UserAuthVO; no other field is updated to match the new user.
     */
    public void setUser(final UserAuthVO user) {
        this.user = user;
    }

    public void setUserAccessClientTypes(final List<PrincipalTypeVO> userAccessClientTypes) {
        this.userAccessClientTypes = userAccessClientTypes;
    }

    public void setUserRecordTypes(final List<RecordTypeVO> userRecordTypes) {
        this.userRecordTypes = userRecordTypes;
    }

    public void setUserTokenPrincipalTypes(final List<TokenPrincipalTypeVO> userTokenPrincipalTypes) {
        this.userTokenPrincipalTypes = userTokenPrincipalTypes;
    }

    /**
     * Independent of setAccounts; the two lists may overlap or differ, and nothing here reconciles
     * them.
     */
    public void setVisibleAccounts(final List<AccountVO> visibleAccounts) {
        this.visibleAccounts = visibleAccounts;
    }
}
