/*
 * Querydsl query model for UserManagementProduct, adding its own collection properties to those of
 * the base product type: several sets of PaymentTransferType, managed document categories, user
 * access clients, user fields, record and token types, custom operations, password actions and
 * transfer filters. Base-product properties are copied from a QProduct delegate built on the same
 * type, metadata and inits, so both expose the same path objects. Own collection paths are created
 * at field initialisation. The single network reference is built in the constructor or lazily by
 * network().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QCustomOperation;

/**
 * QUserManagementProduct is a Querydsl query type for UserManagementProduct
 */
@SuppressWarnings("serial")
public class QUserManagementProduct extends EntityPathBase<UserManagementProduct> {

    private static final long serialVersionUID = 4031908674353695126L;

    /**
     * Root instances start from DIRECT2, so network is built in the constructor rather than on
     * first access.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Static root path with the alias userManagementProduct, usable directly in queries.
     */
    public static final QUserManagementProduct userManagementProduct = new QUserManagementProduct("userManagementProduct");

    /**
     * Base-product view sharing this path's type, metadata and inits; every field marked inherited
     * is copied from it in the constructor.
     */
    public final QProduct _super;

    //inherited
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

    //inherited
    public final SetPath<org.alnovel.entities.access.Agreement, org.alnovel.entities.access.QAgreement> agreements;

    //inherited
    public final SetPath<org.alnovel.entities.access.Channel, org.alnovel.entities.access.QChannel> channels;

    /**
     * Own collection of PaymentTransferType. createSet ties the set to the
     * chargebackPaymentsToUser property and pre-builds element paths with DIRECT2 for use in any()
     * expressions.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToUser = this.<PaymentTransferType, QPaymentTransferType>createSet("chargebackPaymentsToUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions;

    //inherited
    public final StringPath description;

    /**
     * Separate from the inherited documentCategoryView set: the two are distinct properties with
     * the same element type, so a query can filter on either one.
     */
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryManage = this.<DocumentCategory, QDocumentCategory>createSet("documentCategoryManage", DocumentCategory.class, QDocumentCategory.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<org.alnovel.entities.contentmanagement.DocumentCategory, org.alnovel.entities.contentmanagement.QDocumentCategory> documentCategoryView;

    /**
     * Four sets share the element type PaymentTransferType; only the property name passed to
     * createSet tells them apart in a query.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsAsUser = this.<PaymentTransferType, QPaymentTransferType>createSet("externalPaymentsAsUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

    //inherited
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final SetPath<ProductManagement, QProductManagement> managedByProducts;

    //inherited
    public final SetPath<AdminProduct, QAdminProduct> managedIndividuallyOnProducts;

    //inherited
    public final ext.java.lang.QInteger maxAddresses;

    //inherited
    public final ext.java.lang.QInteger maxCustomImages;

    //inherited
    public final ext.java.lang.QInteger maxLandlinePhones;

    //inherited
    public final ext.java.lang.QInteger maxMessageRecipients;

    //inherited
    public final ext.java.lang.QInteger maxMobilePhones;

    //inherited
    public final ext.java.lang.QInteger maxProfileImages;

    //inherited
    public final ext.java.lang.QInteger maxSmsPerMonth;

    //inherited
    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients;

    //inherited
    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields;

    //inherited
    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields;

    //inherited
    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.users.products.ProductNature> nature;

    /**
     * Not final and possibly null; callers should use network(), which creates and caches it when
     * the constructor did not.
     */
    protected org.alnovel.entities.system.QNetwork network;

    //inherited
    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions;

    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentsAsUser = this.<PaymentTransferType, QPaymentTransferType>createSet("paymentsAsUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<org.alnovel.model.access.Permission, EnumPath<org.alnovel.model.access.Permission>> permissions;

    //inherited
    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> principalTypes;

    public final SetPath<PaymentTransferType, QPaymentTransferType> requestPaymentsAsUser = this.<PaymentTransferType, QPaymentTransferType>createSet("requestPaymentsAsUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<org.alnovel.entities.system.CustomOperation, org.alnovel.entities.system.QCustomOperation> runTransferCustomOperations;

    //inherited
    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows;

    /**
     * Each own set from here down gets DIRECT2 inits for its element path, so the element's
     * references are ready when it is used inside an any() expression.
     */
    public final SetPath<ProductUserAccessClient, QProductUserAccessClient> userAccessClients = this.<ProductUserAccessClient, QProductUserAccessClient>createSet("userAccessClients", ProductUserAccessClient.class, QProductUserAccessClient.class, PathInits.DIRECT2);

    /**
     * Account types get a full query type per element, so a query can filter on their properties
     * and not only on identity.
     */
    public final SetPath<UserAccountType, QUserAccountType> userAccountsAccess = this.<UserAccountType, QUserAccountType>createSet("userAccountsAccess", UserAccountType.class, QUserAccountType.class, PathInits.DIRECT2);

    public final SetPath<ProductUserAdField, QProductUserAdField> userAdFields = this.<ProductUserAdField, QProductUserAdField>createSet("userAdFields", ProductUserAdField.class, QProductUserAdField.class, PathInits.DIRECT2);

    /**
     * Kept apart from the inherited myContactFields set, which has a different element type.
     */
    public final SetPath<ProductUserContactField, QProductUserContactField> userContactFields = this.<ProductUserContactField, QProductUserContactField>createSet("userContactFields", ProductUserContactField.class, QProductUserContactField.class, PathInits.DIRECT2);

    /**
     * Distinct from the inherited runTransferCustomOperations set, although both hold
     * CustomOperation elements.
     */
    public final SetPath<CustomOperation, QCustomOperation> userCustomOperationsRun = this.<CustomOperation, QCustomOperation>createSet("userCustomOperationsRun", CustomOperation.class, QCustomOperation.class, PathInits.DIRECT2);

    //inherited
    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> userDirectoryOnGroups;

    //inherited
    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> userGroupAccessibility;

    /**
     * Sits beside the inherited passwordActions set; the two differ in element type.
     */
    public final SetPath<UserProductPasswordAction, QUserProductPasswordAction> userPasswordActions = this.<UserProductPasswordAction, QUserProductPasswordAction>createSet("userPasswordActions", UserProductPasswordAction.class, QUserProductPasswordAction.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields;

    /**
     * Parallels the inherited myRecordTypes set, but with ProductUserRecordType elements.
     */
    public final SetPath<ProductUserRecordType, QProductUserRecordType> userRecordTypes = this.<ProductUserRecordType, QProductUserRecordType>createSet("userRecordTypes", ProductUserRecordType.class, QProductUserRecordType.class, PathInits.DIRECT2);

    public final SetPath<ProductUserTokenType, QProductUserTokenType> userTokenTypes = this.<ProductUserTokenType, QProductUserTokenType>createSet("userTokenTypes", ProductUserTokenType.class, QProductUserTokenType.class, PathInits.DIRECT2);

    public final SetPath<TransferFilter, QTransferFilter> userTransferFilters = this.<TransferFilter, QTransferFilter>createSet("userTransferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

    //inherited
    public final SetPath<BasicUser, QBasicUser> users;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final SetPath<org.alnovel.entities.banking.TransactionCustomField, org.alnovel.entities.banking.QTransactionCustomField> visibleTransactionFields;

    /**
     * Creates a root path: the variable becomes the query alias, and INITS governs which
     * references are pre-built.
     */
    public QUserManagementProduct(String variable) {
        this(UserManagementProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path of this type or a subtype and keeps its runtime type;
     * PathInits.getFor returns INITS only if that path is a root.
     */
    public QUserManagementProduct(Path<? extends UserManagementProduct> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Used for nested paths; the entity class is fixed to UserManagementProduct, and inits are
     * derived from the metadata.
     */
    public QUserManagementProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserManagementProduct(PathMetadata metadata, PathInits inits) {
        this(UserManagementProduct.class, metadata, inits);
    }

    /**
     * All other constructors end here, so any new reference must be initialised in this body.
     */
    public QUserManagementProduct(Class<? extends UserManagementProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies below, which dereference it. Passing the same inits lets the
        // base view pre-build its own references to the same depth.
        this._super = new QProduct(type, metadata, inits);
        // Copying instead of re-creating keeps one path object per property; for example,
        // userManagementProduct.name is the very object held in userManagementProduct._super.name,
        // so expressions built through either one are identical.
        this.accessibleUserGroups = _super.accessibleUserGroups;
        this.agreements = _super.agreements;
        this.channels = _super.channels;
        this.dashboardActions = _super.dashboardActions;
        this.description = _super.description;
        this.documentCategoryView = _super.documentCategoryView;
        this.groups = _super.groups;
        this.groupsForUserDirectory = _super.groupsForUserDirectory;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.managedByProducts = _super.managedByProducts;
        this.managedIndividuallyOnProducts = _super.managedIndividuallyOnProducts;
        this.maxAddresses = _super.maxAddresses;
        this.maxCustomImages = _super.maxCustomImages;
        this.maxLandlinePhones = _super.maxLandlinePhones;
        this.maxMessageRecipients = _super.maxMessageRecipients;
        this.maxMobilePhones = _super.maxMobilePhones;
        this.maxProfileImages = _super.maxProfileImages;
        this.maxSmsPerMonth = _super.maxSmsPerMonth;
        this.myAccessClients = _super.myAccessClients;
        this.myContactFields = _super.myContactFields;
        this.myProfileFields = _super.myProfileFields;
        this.myRecordTypes = _super.myRecordTypes;
        this.name = _super.name;
        this.nature = _super.nature;
        this.passwordActions = _super.passwordActions;
        this.permissions = _super.permissions;
        this.principalTypes = _super.principalTypes;
        this.runTransferCustomOperations = _super.runTransferCustomOperations;
        this.transferStatusFlows = _super.transferStatusFlows;
        this.userDirectoryOnGroups = _super.userDirectoryOnGroups;
        this.userGroupAccessibility = _super.userGroupAccessibility;
        this.userProfileFields = _super.userProfileFields;
        this.users = _super.users;
        this.version = _super.version;
        this.visibleTransactionFields = _super.visibleTransactionFields;
        // The only reference declared on this type. It is built eagerly when inits includes
        // network, passing inits.get so that the network path receives a narrower init set.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public org.alnovel.entities.system.QNetwork network() {
        // Lazy fallback for instances whose inits left network out; the path is cached after the
        // first call.
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
