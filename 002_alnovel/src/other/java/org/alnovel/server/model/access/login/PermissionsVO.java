/*
 * Groups the per-area permission objects for one login into a single serializable bean. Each area
 * is a separate object reached through its own getter and setter, and the nested objects hold the
 * actual flags, lists and limits. Every reference starts null and stays null until its setter is
 * called. A reader therefore has to null-check each area before calling into it; for instance,
 * getMarketplace().isViewWebshop() on a fresh instance throws NullPointerException. Setters store
 * the given object itself, so later changes to that object show through the getter.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds data about permissions
 * 
 */
public class PermissionsVO implements Serializable {

    /**
     * Fixed at 1 for Java serialization. Every nested area type must itself be serializable, or
     * writing an instance with that area set will fail with NotSerializableException.
     */
    private static final long                serialVersionUID = 1L;

    /**
     * One field per permission area, each typed by its own holder class. A null field means the
     * area was never filled, which differs from a filled area whose flags are all false.
     */
    private AgreementsPermissionsVO          agreements;
    private BankingPermissionsVO             banking;
    private MarketplacePermissionsVO         marketplace;
    private ProfilePermissionsVO             myProfile;
    private NotificationsPermissionsVO       notifications;
    private NotificationSettingsPermissionsVO notificationSettings;
    private OperationsPermissionsVO          operations;
    private ConnectedUsersPermissionsVO      connectedUsers;
    private OperatorsPermissionsVO           operators;
    private PasswordsPermissionsVO           passwords;
    private ContactsPermissionsVO            contacts;
    private RecordsPermissionsVO             records;
    private TokensPermissionsVO              tokens;
    private UserAlertsPermissionsVO          userAlerts;
    private UsersPermissionsVO               users;
    private VouchersPermissionsVO            vouchers;
    private WizardsPermissionsVO             wizards;
    /**
     * Both this field and transactionFeedbacks use ReferencesPermissionsVO, so the compiler cannot
     * catch one being passed where the other was meant. If both setters receive the same instance,
     * changing a flag through one getter also changes what the other returns.
     */
    private ReferencesPermissionsVO          references;                // Used for my
                                                                         // references
    private ReferencesPermissionsVO          transactionFeedbacks; // Used for transaction
                                                                   // feedbacks

    private PrivacySettingsPermissionsVO     privacySettings;

    /**
     * Each of these three areas is held by reference like the others and starts null.
     */
    private IdentityProvidersPermissionsVO   identityProviders;

    private ImagesPermissionsVO              images;

    private DocumentsPermissionsVO           documents;

    /**
     * Getters return the stored reference or null, and never build a default object.
     */
    public AgreementsPermissionsVO getAgreements() {
        return agreements;
    }

    public BankingPermissionsVO getBanking() {
        return banking;
    }

    public ConnectedUsersPermissionsVO getConnectedUsers() {
        return connectedUsers;
    }

    public ContactsPermissionsVO getContacts() {
        return contacts;
    }

    public DocumentsPermissionsVO getDocuments() {
        return documents;
    }

    public IdentityProvidersPermissionsVO getIdentityProviders() {
        return identityProviders;
    }

    public ImagesPermissionsVO getImages() {
        return images;
    }

    public MarketplacePermissionsVO getMarketplace() {
        return marketplace;
    }

    public ProfilePermissionsVO getMyProfile() {
        return myProfile;
    }

    public NotificationsPermissionsVO getNotifications() {
        return notifications;
    }

    public NotificationSettingsPermissionsVO getNotificationSettings() {
        return notificationSettings;
    }

    public OperationsPermissionsVO getOperations() {
        return operations;
    }

    public OperatorsPermissionsVO getOperators() {
        return operators;
    }

    public PasswordsPermissionsVO getPasswords() {
        return passwords;
    }

    public PrivacySettingsPermissionsVO getPrivacySettings() {
        return privacySettings;
    }

    public RecordsPermissionsVO getRecords() {
        return records;
    }

    public ReferencesPermissionsVO getReferences() {
        return references;
    }

    public TokensPermissionsVO getTokens() {
        return tokens;
    }

    public ReferencesPermissionsVO getTransactionFeedbacks() {
        return transactionFeedbacks;
    }

    public UserAlertsPermissionsVO getUserAlerts() {
        return userAlerts;
    }

    public UsersPermissionsVO getUsers() {
        return users;
    }

    public VouchersPermissionsVO getVouchers() {
        return vouchers;
    }

    public WizardsPermissionsVO getWizards() {
        return wizards;
    }

    public void setAgreements(final AgreementsPermissionsVO agreements) {
        this.agreements = agreements;
    }

    public void setBanking(final BankingPermissionsVO banking) {
        this.banking = banking;
    }

    public void setConnectedUsers(final ConnectedUsersPermissionsVO connectedUsers) {
        this.connectedUsers = connectedUsers;
    }

    public void setContacts(final ContactsPermissionsVO contacts) {
        this.contacts = contacts;
    }

    public void setDocuments(final DocumentsPermissionsVO documents) {
        this.documents = documents;
    }

    public void setIdentityProviders(final IdentityProvidersPermissionsVO identityProviders) {
        this.identityProviders = identityProviders;
    }

    public void setImages(final ImagesPermissionsVO images) {
        this.images = images;
    }

    public void setMarketplace(final MarketplacePermissionsVO marketplace) {
        this.marketplace = marketplace;
    }

    public void setMyProfile(final ProfilePermissionsVO myProfile) {
        this.myProfile = myProfile;
    }

    public void setNotifications(final NotificationsPermissionsVO notifications) {
        this.notifications = notifications;
    }

    public void setNotificationSettings(final NotificationSettingsPermissionsVO notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public void setOperations(final OperationsPermissionsVO operations) {
        this.operations = operations;
    }

    public void setOperators(final OperatorsPermissionsVO operators) {
        this.operators = operators;
    }

    public void setPasswords(final PasswordsPermissionsVO passwords) {
        this.passwords = passwords;
    }

    public void setPrivacySettings(final PrivacySettingsPermissionsVO privacySettings) {
        this.privacySettings = privacySettings;
    }

    public void setRecords(final RecordsPermissionsVO records) {
        this.records = records;
    }

    public void setReferences(final ReferencesPermissionsVO references) {
        this.references = references;
    }

    public void setTokens(final TokensPermissionsVO tokens) {
        this.tokens = tokens;
    }

    /**
     * The parameter is named feedbacks rather than transactionFeedbacks, so the field is assigned
     * without this. Renaming the parameter to match the field would require adding this to keep
     * the assignment effective.
     */
    public void setTransactionFeedbacks(final ReferencesPermissionsVO feedbacks) {
        transactionFeedbacks = feedbacks;
    }

    public void setUserAlerts(final UserAlertsPermissionsVO userAlerts) {
        this.userAlerts = userAlerts;
    }

    public void setUsers(final UsersPermissionsVO users) {
        this.users = users;
    }

    public void setVouchers(final VouchersPermissionsVO vouchers) {
        this.vouchers = vouchers;
    }

    public void setWizards(final WizardsPermissionsVO wizards) {
        this.wizards = wizards;
    }

}
