/*
 * Describes a BrokerProduct for Querydsl queries as a tree of typed paths rooted at a variable
 * name. The main constructor builds a QUserManagementProduct on the same type, metadata and init
 * settings, then copies that object's paths into this object's inherited fields. So a property
 * such as name is one path object, whether it is reached here or through _super. The few
 * properties defined at this level are created inline, and the network path is made on the first
 * call to network(). Queries can start from the shared brokerProduct instance or from a new
 * instance with another variable name.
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

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;

/**
 * QBrokerProduct is a Querydsl query type for BrokerProduct
 */
@SuppressWarnings("all")
public class QBrokerProduct extends EntityPathBase<BrokerProduct> {

    /**
     * Fixed serialization id for this serializable path type; changing it makes instances
     * serialized with the old value unreadable.
     */
    private static final long serialVersionUID = -1252528604L;

    /**
     * Default init settings: DIRECT2 has nested entity paths built eagerly two levels deep from a
     * root variable. The metadata-based constructors pass this to PathInits.getFor to derive the
     * settings for the path they are given.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Must stay below INITS: static fields are initialised in text order, so INITS is already set
     * when this shared root path, named brokerProduct, is built.
     */
    public static final QBrokerProduct brokerProduct = new QBrokerProduct("brokerProduct");

    /**
     * Parent-type path built on this same variable. The constructor assigns it first and then
     * reads every inherited field from it, so each of those fields is the same object that _super
     * holds.
     */
    public final QUserManagementProduct _super;

//    //inherited
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

//    //inherited
    public final SetPath<Agreement, QAgreement> agreements;

//    //inherited
    public final SetPath<Channel, QChannel> channels;

//    //inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToUser;

//    //inherited
    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions;

//    //inherited
    public final StringPath description;

//    //inherited
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryManage;

//    //inherited
    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryView;

//    //inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsAsUser;

//    //inherited
    public final SetPath<BasicGroup, QBasicGroup> groups;

//    //inherited
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory;

//    //inherited
    public final NumberPath<Long> id;

//    //inherited
    public final StringPath internalName;

//    //inherited
    public final SetPath<ProductManagement, QProductManagement> managedByProducts;

//    //inherited
    public final SetPath<AdminProduct, QAdminProduct> managedIndividuallyOnProducts;

//    //inherited
    public final ext.java.lang.QInteger maxAddresses;

//    //inherited
    public final ext.java.lang.QInteger maxCustomImages;

//    //inherited
    public final ext.java.lang.QInteger maxLandlinePhones;

//    //inherited
    public final ext.java.lang.QInteger maxMessageRecipients;

//    //inherited
    public final ext.java.lang.QInteger maxMobilePhones;

    /**
     * Declared at this level rather than copied from _super. Inline initialisers run after the
     * EntityPathBase constructor has stored this path's metadata, so forProperty can name it as a
     * child of this path.
     */
    public final ext.java.lang.QInteger maxOperators = new ext.java.lang.QInteger(forProperty("maxOperators"));

//    //inherited
    public final ext.java.lang.QInteger maxProfileImages;

//    //inherited
    public final ext.java.lang.QInteger maxSmsPerMonth;

//    //inherited
    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients;

//    //inherited
    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields;

//    //inherited
    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields;

//    //inherited
    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes;

//    //inherited
    public final StringPath name;

//    //inherited
    public final EnumPath<ProductNature> nature;

    /**
     * Element paths made from this set always use DIRECT2 settings, whatever init settings this
     * product path itself received.
     */
    public final SetPath<ProductNotification, QProductNotification> notifications = this.<ProductNotification, QProductNotification>createSet("notifications", ProductNotification.class, QProductNotification.class, PathInits.DIRECT2);

    /**
     * Like notifications, this set is declared here rather than taken from _super.
     */
    public final SetPath<ProductOperatorProfileField, QProductOperatorProfileField> operatorProfileFields = this.<ProductOperatorProfileField, QProductOperatorProfileField>createSet("operatorProfileFields", ProductOperatorProfileField.class, QProductOperatorProfileField.class, PathInits.DIRECT2);

//    //inherited
    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions;

//    //inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentsAsUser;

//    //inherited
    public final SetPath<Permission, EnumPath<Permission>> permissions;

//    //inherited
    public final SetPath<PrincipalType, QPrincipalType> principalTypes;

//    //inherited
    public final SetPath<PaymentTransferType, QPaymentTransferType> requestPaymentsAsUser;

//    //inherited
    public final SetPath<CustomOperation, QCustomOperation> runTransferCustomOperations;

//    //inherited
    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows;

//    //inherited
    public final SetPath<ProductUserAccessClient, QProductUserAccessClient> userAccessClients;

//    //inherited
    public final SetPath<UserAccountType, QUserAccountType> userAccountsAccess;

//    //inherited
    public final SetPath<ProductUserAdField, QProductUserAdField> userAdFields;

//    //inherited
    public final SetPath<ProductUserContactField, QProductUserContactField> userContactFields;

//    //inherited
    public final SetPath<CustomOperation, QCustomOperation> userCustomOperationsRun;

//    //inherited
    public final EnumPath<UserGroupAccessibility> userDirectoryOnGroups;

//    //inherited
    public final EnumPath<UserGroupAccessibility> userGroupAccessibility;

//    //inherited
    public final SetPath<UserProductPasswordAction, QUserProductPasswordAction> userPasswordActions;

//    //inherited
    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields;

//    //inherited
    public final SetPath<ProductUserRecordType, QProductUserRecordType> userRecordTypes;

    /**
     * Unlike groups and accessibleUserGroups, whose elements are BasicGroup, this set's elements
     * are typed as UserGroup and use QUserGroup paths.
     */
    public final SetPath<UserGroup, QUserGroup> userRegistrationGroups = this.<UserGroup, QUserGroup>createSet("userRegistrationGroups", UserGroup.class, QUserGroup.class, PathInits.DIRECT2);

//    //inherited
    public final SetPath<BasicUser, QBasicUser> users;

//    //inherited
    public final SetPath<ProductUserTokenType, QProductUserTokenType> userTokenTypes;

//    //inherited
    public final SetPath<TransferFilter, QTransferFilter> userTransferFilters;

    /**
     * Set declared at this level whose elements use QProductBrokerVoucher paths built with DIRECT2
     * settings.
     */
    public final SetPath<ProductBrokerVoucher, QProductBrokerVoucher> userVouchers = this.<ProductBrokerVoucher, QProductBrokerVoucher>createSet("userVouchers", ProductBrokerVoucher.class, QProductBrokerVoucher.class, PathInits.DIRECT2);

//    //inherited
    public final ext.java.lang.QInteger version;

//    //inherited
    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields;

    /**
     * Left null by every constructor and filled only by network(), so read it through that
     * accessor rather than from the field.
     */
    protected QNetwork network;

    /**
     * Builds a root path whose variable is the given name, using INITS, so its relations are set
     * up eagerly two levels deep.
     */
    public QBrokerProduct(String variable) {
        this(BrokerProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path of this entity type, keeping its metadata. The raw Class cast passes
     * the path's runtime type through unchanged, which is why warnings are suppressed here.
     */
    @SuppressWarnings("all")
    public QBrokerProduct(Path<? extends BrokerProduct> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Builds a path from ready-made metadata, such as a child property of another path. The init
     * settings are derived by PathInits.getFor from that metadata and INITS.
     */
    public QBrokerProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBrokerProduct(PathMetadata metadata, PathInits inits) {
        this(BrokerProduct.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. The parent class first takes the type, metadata and
     * inits. Then _super is built from the same three values, so it describes the same variable.
     * Only after that can the inherited fields be copied, because each copy reads through _super.
     */
    public QBrokerProduct(Class<? extends BrokerProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies below; reading from _super while it is still null would
        // throw a NullPointerException.
        this._super = new QUserManagementProduct(type, metadata, inits);
        // Each copy shares the path object, so brokerProduct.name.eq(x) and
        // brokerProduct._super.name.eq(x) build the same predicate on one property of one
        // variable.
        this.accessibleUserGroups = _super.accessibleUserGroups;
        this.agreements = _super.agreements;
        this.channels = _super.channels;
        this.chargebackPaymentsToUser = _super.chargebackPaymentsToUser;
        this.dashboardActions = _super.dashboardActions;
        this.description = _super.description;
        this.documentCategoryManage = _super.documentCategoryManage;
        this.documentCategoryView = _super.documentCategoryView;
        this.externalPaymentsAsUser = _super.externalPaymentsAsUser;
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
        this.paymentsAsUser = _super.paymentsAsUser;
        // The permissions set holds enum values, so its elements are EnumPath<Permission> rather
        // than an entity query type.
        this.permissions = _super.permissions;
        this.principalTypes = _super.principalTypes;
        this.requestPaymentsAsUser = _super.requestPaymentsAsUser;
        this.runTransferCustomOperations = _super.runTransferCustomOperations;
        this.transferStatusFlows = _super.transferStatusFlows;
        this.userAccessClients = _super.userAccessClients;
        this.userAccountsAccess = _super.userAccountsAccess;
        this.userAdFields = _super.userAdFields;
        this.userContactFields = _super.userContactFields;
        this.userCustomOperationsRun = _super.userCustomOperationsRun;
        this.userDirectoryOnGroups = _super.userDirectoryOnGroups;
        this.userGroupAccessibility = _super.userGroupAccessibility;
        this.userPasswordActions = _super.userPasswordActions;
        this.userProfileFields = _super.userProfileFields;
        this.userRecordTypes = _super.userRecordTypes;
        this.users = _super.users;
        this.userTokenTypes = _super.userTokenTypes;
        this.userTransferFilters = _super.userTransferFilters;
        // version is shared as it stands in _super, whereas QBrokering and QBulkAction wrap their
        // parent's version in a new QInteger.
        this.version = _super.version;
        this.visibleTransactionFields = _super.visibleTransactionFields;
    }

    /**
     * Returns the network path, creating it on the first call and storing it in the field. Later
     * calls return that same object.
     */
    public QNetwork network() {
        // The constructor never sets this field, so the first call always takes this branch.
        if (network == null) {
            // forProperty names it as the network child of this path, for example
            // brokerProduct.network when called on the shared instance.
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
