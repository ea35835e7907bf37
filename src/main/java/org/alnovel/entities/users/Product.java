/*
 * Describes a cacheable, network-scoped product with its permissions, limits and linked
 * configuration. All product kinds share the products table, and the subclass column both selects
 * the Java type and is read back into nature. Each collection is either a join table owned here,
 * an inverse side mapped by another entity, a set of child rows cascaded with the product, or the
 * permissions element collection. Accessors hand out and store the live collections, and the
 * static withDirection helper splits one set of payment transfer types by direction for
 * subclasses.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import java.util.stream.Collectors;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;

/**
 * A product, which grants permissions to the users, brokers or administrators of its groups
 */
@Entity
@Cacheable(true)
@Table(name = "products")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Product extends ConfigurationEntity implements IProduct, DefinesNetwork {

    /**
     * Serialization version for the entity.
     */
    private static final long serialVersionUID = -2356852179205459255L;

    /**
     * Owning side: each entry is a row in products_accessible_user_groups. It is kept apart from
     * groups and groupsForUserDirectory, which use other tables, so the same group may appear in
     * several of these sets.
     */
    @ManyToMany
    @JoinTable(name = "products_accessible_user_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> accessibleUserGroups = new HashSet<BasicGroup>();

    @ManyToMany
    @JoinTable(name = "products_agreements", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "agreement_id"))
    private Set<Agreement> agreements = new HashSet<Agreement>();

    /**
     * Owned join table like agreements; its rows follow this set when the product is saved.
     */
    @ManyToMany
    @JoinTable(name = "products_channels", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "channel_id"))
    private Set<Channel> channels = new HashSet<Channel>();

    /**
     * Child rows linked through the product field of ProductDashboardAction: cascade ALL persists
     * and deletes them with the product, and orphanRemoval deletes a row once it leaves this set.
     * An action added here must also have setProduct called, because the link is written from the
     * child's side.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductDashboardAction> dashboardActions = new HashSet<ProductDashboardAction>();

    @ManyToMany
    @JoinTable(name = "products_document_category_view", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "document_category_id"))
    private Set<DocumentCategory> documentCategoryView = new HashSet<DocumentCategory>();

    /**
     * Inverse side, mapped by the products field of BasicGroup: changes made only to this set are
     * not written to the database; the group side must change for the link to be stored.
     */
    @ManyToMany(mappedBy = "products")
    private Set<BasicGroup> groups = new HashSet<BasicGroup>();

    @ManyToMany
    @JoinTable(name = "products_groups_for_user_directory", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserDirectory = new HashSet<BasicGroup>();

    /**
     * Inverse side through ProductManagement.managedProduct with no cascade, so those rows are
     * created and removed on their own.
     */
    @OneToMany(mappedBy = "managedProduct")
    private Set<ProductManagement> managedByProducts = new HashSet<ProductManagement>();

    /**
     * Inverse side of AdminProduct.manageIndividualProducts; changes made only here are not
     * stored.
     */
    @ManyToMany(mappedBy = "manageIndividualProducts")
    private Set<AdminProduct> managedIndividuallyOnProducts = new HashSet<AdminProduct>();

    /**
     * The max fields are nullable Integer columns, so null (no value stored) is kept apart from 0;
     * this entity checks no range, so a negative number is stored as given.
     */
    @Basic
    @Column(name = "max_addresses")
    private Integer maxAddresses;

    @Basic
    @Column(name = "max_custom_images")
    private Integer maxCustomImages;

    @Basic
    @Column(name = "max_landline_phones")
    private Integer maxLandlinePhones;

    @Basic
    @Column(name = "max_message_recipients")
    private Integer maxMessageRecipients;

    @Basic
    @Column(name = "max_mobile_phones")
    private Integer maxMobilePhones;

    @Basic
    @Column(name = "max_profile_images")
    private Integer maxProfileImages;

    @Basic
    @Column(name = "max_sms_per_month")
    private Integer maxSmsPerMonth;

    /**
     * Cascaded, orphan-removed child rows like dashboardActions; each must reference this product
     * through its own product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyAccessClient> myAccessClients = new HashSet<ProductMyAccessClient>();

    /**
     * Cascaded and orphan-removed through the child's product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyContactField> myContactFields = new HashSet<ProductMyContactField>();

    /**
     * Cascaded and orphan-removed through the child's product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyProfileField> myProfileFields = new HashSet<ProductMyProfileField>();

    /**
     * Cascaded and orphan-removed through the child's product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyRecordType> myRecordTypes = new HashSet<ProductMyRecordType>();

    /**
     * Read-only copy of the subclass discriminator; it has no setter and stays null until a row is
     * loaded, so code that builds a product in memory cannot rely on it. Stored by enum name, so
     * rows stored under a renamed ProductNature constant no longer map.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private ProductNature nature;

    /**
     * Stored directly, unlike child entities such as ProductDashboardAction that read the network
     * through their product.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Cascaded children, removed with the product or when they leave this set.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<MyProductPasswordAction> passwordActions = new HashSet<MyProductPasswordAction>();

    /**
     * Element collection: plain enum names in products_permissions, one row per permission, with
     * no entity of their own; the set holds each permission at most once, and rows stored under a
     * renamed Permission constant no longer map.
     */
    @ElementCollection
    @CollectionTable(name = "products_permissions", joinColumns = @JoinColumn(name = "product_id"))
    @Column(name = "permission")
    @Enumerated(EnumType.STRING)
    private Set<Permission> permissions = new HashSet<Permission>();

    @ManyToMany
    @JoinTable(name = "products_principal_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypes = new HashSet<PrincipalType>();

    @ManyToMany
    @JoinTable(name = "products_run_transfer_custom_operations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
    private Set<CustomOperation> runTransferCustomOperations = new HashSet<CustomOperation>();

    /**
     * Cascaded children with orphan removal, as for dashboardActions.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductTransferStatusFlow> transferStatusFlows = new HashSet<ProductTransferStatusFlow>();

    /**
     * Nullable enum column stored by name; no nullable flag is set, so a product may store no
     * value here.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "user_directory_on_groups")
    private UserGroupAccessibility userDirectoryOnGroups;

    /**
     * Stored by enum name in a nullable column; accessibleUserGroups is kept separately and is not
     * checked against it here.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "user_group_accessibility")
    private UserGroupAccessibility userGroupAccessibility;

    /**
     * Cascaded children with orphan removal through the child's product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserProfileField> userProfileFields = new HashSet<ProductUserProfileField>();

    /**
     * Owning side of users_products, so adding a user here is what writes the join row linking
     * that user to this product.
     */
    @ManyToMany
    @JoinTable(name = "users_products", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<BasicUser> users = new HashSet<BasicUser>();

    @ManyToMany
    @JoinTable(name = "products_visible_transaction_fields", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "field_id"))
    private Set<TransactionCustomField> visibleTransactionFields = new HashSet<TransactionCustomField>();

    /**
     * Returns the live set, not a copy, so changes made through it are saved with the product.
     */
    public Set<BasicGroup> getAccessibleUserGroups() {
        return accessibleUserGroups;
    }

    public Set<Agreement> getAgreements() {
        return agreements;
    }

    public Set<Channel> getChannels() {
        return channels;
    }

    public Set<ProductDashboardAction> getDashboardActions() {
        return dashboardActions;
    }

    public Set<DocumentCategory> getDocumentCategoryView() {
        return documentCategoryView;
    }

    public Set<BasicGroup> getGroups() {
        return groups;
    }

    public Set<BasicGroup> getGroupsForUserDirectory() {
        return groupsForUserDirectory;
    }

    public Set<ProductManagement> getManagedByProducts() {
        return managedByProducts;
    }

    public Set<AdminProduct> getManagedIndividuallyOnProducts() {
        return managedIndividuallyOnProducts;
    }

    public Integer getMaxAddresses() {
        return maxAddresses;
    }

    public Integer getMaxCustomImages() {
        return maxCustomImages;
    }

    public Integer getMaxLandlinePhones() {
        return maxLandlinePhones;
    }

    public Integer getMaxMessageRecipients() {
        return maxMessageRecipients;
    }

    public Integer getMaxMobilePhones() {
        return maxMobilePhones;
    }

    public Integer getMaxProfileImages() {
        return maxProfileImages;
    }

    public Integer getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public Set<ProductMyAccessClient> getMyAccessClients() {
        return myAccessClients;
    }

    public Set<ProductMyContactField> getMyContactFields() {
        return myContactFields;
    }

    public Set<ProductMyProfileField> getMyProfileFields() {
        return myProfileFields;
    }

    public Set<ProductMyRecordType> getMyRecordTypes() {
        return myRecordTypes;
    }

    public ProductNature getNature() {
        return nature;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public Set<MyProductPasswordAction> getPasswordActions() {
        return passwordActions;
    }

    public Set<Permission> getPermissions() {
        return permissions;
    }

    public Set<PrincipalType> getPrincipalTypes() {
        return principalTypes;
    }

    public Set<CustomOperation> getRunTransferCustomOperations() {
        return runTransferCustomOperations;
    }

    public Set<ProductTransferStatusFlow> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    public UserGroupAccessibility getUserDirectoryOnGroups() {
        return userDirectoryOnGroups;
    }

    public UserGroupAccessibility getUserGroupAccessibility() {
        return userGroupAccessibility;
    }

    public Set<ProductUserProfileField> getUserProfileFields() {
        return userProfileFields;
    }

    public Set<BasicUser> getUsers() {
        return users;
    }

    public Set<TransactionCustomField> getVisibleTransactionFields() {
        return visibleTransactionFields;
    }

    public void setAccessibleUserGroups(final Set<BasicGroup> accessibleUserGroups) {
        this.accessibleUserGroups = accessibleUserGroups;
    }

    public void setAgreements(final Set<Agreement> agreements) {
        this.agreements = agreements;
    }

    public void setChannels(final Set<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Stores the given set itself rather than copying it, so later changes to the caller's set
     * change this product.
     */
    public void setDashboardActions(final Set<ProductDashboardAction> dashboardActions) {
        this.dashboardActions = dashboardActions;
    }

    public void setDocumentCategoryView(final Set<DocumentCategory> documentCategoryView) {
        this.documentCategoryView = documentCategoryView;
    }

    /**
     * Changes only the inverse side; see the groups field.
     */
    public void setGroups(final Set<BasicGroup> groups) {
        this.groups = groups;
    }

    public void setGroupsForUserDirectory(final Set<BasicGroup> groupsForUserDirectory) {
        this.groupsForUserDirectory = groupsForUserDirectory;
    }

    public void setManagedByProducts(final Set<ProductManagement> managedByProducts) {
        this.managedByProducts = managedByProducts;
    }

    public void setManagedIndividuallyOnProducts(final Set<AdminProduct> managedIndividuallyOnProducts) {
        this.managedIndividuallyOnProducts = managedIndividuallyOnProducts;
    }

    public void setMaxAddresses(final Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public void setMaxCustomImages(final Integer maxCustomImages) {
        this.maxCustomImages = maxCustomImages;
    }

    public void setMaxLandlinePhones(final Integer maxLandlinePhones) {
        this.maxLandlinePhones = maxLandlinePhones;
    }

    public void setMaxMessageRecipients(final Integer maxMessageRecipients) {
        this.maxMessageRecipients = maxMessageRecipients;
    }

    public void setMaxMobilePhones(final Integer maxMobilePhones) {
        this.maxMobilePhones = maxMobilePhones;
    }

    public void setMaxProfileImages(final Integer maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    public void setMaxSmsPerMonth(final Integer maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    public void setMyAccessClients(final Set<ProductMyAccessClient> myAccessClients) {
        this.myAccessClients = myAccessClients;
    }

    public void setMyContactFields(final Set<ProductMyContactField> myContactFields) {
        this.myContactFields = myContactFields;
    }

    public void setMyProfileFields(final Set<ProductMyProfileField> myProfileFields) {
        this.myProfileFields = myProfileFields;
    }

    public void setMyRecordTypes(final Set<ProductMyRecordType> myRecordTypes) {
        this.myRecordTypes = myRecordTypes;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPasswordActions(final Set<MyProductPasswordAction> passwordActions) {
        this.passwordActions = passwordActions;
    }

    public void setPermissions(final Set<Permission> permissions) {
        this.permissions = permissions;
    }

    public void setPrincipalTypes(final Set<PrincipalType> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setRunTransferCustomOperations(final Set<CustomOperation> runTransferCustomOperations) {
        this.runTransferCustomOperations = runTransferCustomOperations;
    }

    public void setTransferStatusFlows(final Set<ProductTransferStatusFlow> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }

    public void setUserDirectoryOnGroups(final UserGroupAccessibility userDirectoryOnGroups) {
        this.userDirectoryOnGroups = userDirectoryOnGroups;
    }

    public void setUserGroupAccessibility(final UserGroupAccessibility userGroupAccessibility) {
        this.userGroupAccessibility = userGroupAccessibility;
    }

    public void setUserProfileFields(final Set<ProductUserProfileField> userProfileFields) {
        this.userProfileFields = userProfileFields;
    }

    /**
     * Stores the set itself; the users_products rows follow its contents when the product is
     * saved.
     */
    public void setUsers(final Set<BasicUser> users) {
        this.users = users;
    }

    public void setVisibleTransactionFields(final Set<TransactionCustomField> visibleTransactionFields) {
        this.visibleTransactionFields = visibleTransactionFields;
    }

    /**
     * Every product kind shares this one translation type.
     */
    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.PRODUCTS;
    }

    /**
     * The given payment types of the given direction: a product keeps the payment types of all
     * directions in one set, and its accessors read each direction apart
     */
    protected static Set<PaymentTransferType> withDirection(final Set<PaymentTransferType> paymentTypes, final TransferTypeDirection direction) {
        // Builds a new set by filtering on getDirection() with ==, which compares enum constants
        // by identity; the input set is not changed. For example, types A and C of direction X and
        // B of direction Y give {A, C} for X. A null input set throws NullPointerException, and a
        // direction no type has gives an empty set.
        return paymentTypes.stream().filter(t -> t.getDirection() == direction).collect(Collectors.toSet());
    }
}
