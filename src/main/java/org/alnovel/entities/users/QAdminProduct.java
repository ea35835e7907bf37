/*
 * Gives Querydsl a typed path model of AdminProduct, with one path per mapped property. Many of
 * the paths come from a QUserManagementProduct built over the same type, metadata and init spec,
 * and the last constructor copies them so they are the objects that _super holds. The rest are
 * set, enum and boolean paths that field initializers create on this path. Java runs those
 * initializers after the EntityPathBase constructor and before the constructor body, so both kinds
 * exist once construction returns. The network path starts null and is created on the first call
 * to network(). Every public constructor ends in the three-argument one.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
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
import org.alnovel.entities.banking.QSystemAccountType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.QVoucherConfiguration;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.contentmanagement.QSystemImageCategory;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.SpecificConfigurationAccess;
import org.alnovel.model.users.products.UserGroupAccessibility;

/**
 * QAdminProduct is a Querydsl query type for AdminProduct
 */
public class QAdminProduct extends EntityPathBase<AdminProduct> {

    /**
     * Fixed serialization id; EntityPathBase is Serializable, so instances of this type can be
     * serialized.
     */
    private static final long serialVersionUID = -1426529902L;

    /**
     * Applied to root variables; the sets declared with initializers pass DIRECT2 literally, so
     * changing this value does not change their element init spec.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name adminProduct, ready for direct use in queries.
     */
    public static final QAdminProduct adminProduct = new QAdminProduct("adminProduct");

    /**
     * Parent query type over the same type and metadata, so a path taken from it points to the
     * same property as one created here.
     */
    public final QUserManagementProduct _super;

    /**
     * Created by an initializer rather than copied; createSet records the property name used in
     * queries and DIRECT2 as the init spec for the element query type.
     */
    public final SetPath<AdminGroup, QAdminGroup> accessibleAdminGroups = this.<AdminGroup, QAdminGroup>createSet("accessibleAdminGroups", AdminGroup.class, QAdminGroup.class, PathInits.DIRECT2);

    /**
     * Final fields without an initializer, like this one, are assigned from _super in the
     * constructor; Java requires each final field to be assigned exactly once, so dropping one of
     * those constructor lines stops compilation.
     */
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

    public final SetPath<VoucherConfiguration, QVoucherConfiguration> accessibleVoucherConfigurations = this.<VoucherConfiguration, QVoucherConfiguration>createSet("accessibleVoucherConfigurations", VoucherConfiguration.class, QVoucherConfiguration.class, PathInits.DIRECT2);

    /**
     * createEnum binds the path to AdminGroupAccessibility, so comparisons are type-checked
     * against that enum's constants.
     */
    public final EnumPath<AdminGroupAccessibility> adminGroupAccessibility = createEnum("adminGroupAccessibility", AdminGroupAccessibility.class);

    /**
     * Its element query type QAdminGroup is the same type that declares adminProduct, so
     * navigating from a product to its groups and back stays typed.
     */
    public final SetPath<AdminGroup, QAdminGroup> adminGroups = this.<AdminGroup, QAdminGroup>createSet("adminGroups", AdminGroup.class, QAdminGroup.class, PathInits.DIRECT2);

    public final SetPath<Agreement, QAgreement> agreements;

    /**
     * The string given to createSet is the property name written into queries, so it has to match
     * the property on AdminProduct.
     */
    public final SetPath<Language, QLanguage> applicationTranslation = this.<Language, QLanguage>createSet("applicationTranslation", Language.class, QLanguage.class, PathInits.DIRECT2);

    /**
     * Elements are AdminProductAuthorizationRole rows, each modelled by
     * QAdminProductAuthorizationRole under DIRECT2.
     */
    public final SetPath<AdminProductAuthorizationRole, QAdminProductAuthorizationRole> authorizationRoles = this.<AdminProductAuthorizationRole, QAdminProductAuthorizationRole>createSet("authorizationRoles", AdminProductAuthorizationRole.class, QAdminProductAuthorizationRole.class, PathInits.DIRECT2);

    public final SetPath<Channel, QChannel> channels;

    /**
     * Created here, while chargebackPaymentsToUser below comes from _super, so these two similar
     * sets have different sources.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToSystem = this.<PaymentTransferType, QPaymentTransferType>createSet("chargebackPaymentsToSystem", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> chargebackPaymentsToUser;

    /**
     * The element type is written fully qualified but lives in this same package.
     */
    public final SetPath<org.alnovel.entities.users.ProductDashboardAction, QProductDashboardAction> dashboardActions;

    public final StringPath description;

    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryManage;

    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryView;

    public final SetPath<PaymentTransferType, QPaymentTransferType> externalPaymentsAsUser;

    public final SetPath<BasicGroup, QBasicGroup> groups;

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory;

    public final NumberPath<Long> id;

    public final StringPath internalName;

    /**
     * Element paths are QConfiguration, the same query type QAdminGroup uses for its configuration
     * association.
     */
    public final SetPath<Configuration, QConfiguration> manageConfigurations = this.<Configuration, QConfiguration>createSet("manageConfigurations", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    public final SetPath<ProductManagement, QProductManagement> managedByProducts;

    public final SetPath<AdminProduct, QAdminProduct> managedIndividuallyOnProducts;

    /**
     * Created here, while managedByProducts, which has the same element type, is copied from
     * _super.
     */
    public final SetPath<ProductManagement, QProductManagement> managedProducts = this.<ProductManagement, QProductManagement>createSet("managedProducts", ProductManagement.class, QProductManagement.class, PathInits.DIRECT2);

    public final SetPath<Product, QProduct> manageIndividualProducts = this.<Product, QProduct>createSet("manageIndividualProducts", Product.class, QProduct.class, PathInits.DIRECT2);

    public final SetPath<MessageCategory, QMessageCategory> manageMessagesSentToSysWithCat = this.<MessageCategory, QMessageCategory>createSet("manageMessagesSentToSysWithCat", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    /**
     * All seven max* limits are ext.java.lang.QInteger paths copied from _super, not NumberPath
     * instances.
     */
    public final ext.java.lang.QInteger maxAddresses;

    public final ext.java.lang.QInteger maxCustomImages;

    public final ext.java.lang.QInteger maxLandlinePhones;

    public final ext.java.lang.QInteger maxMessageRecipients;

    public final ext.java.lang.QInteger maxMobilePhones;

    public final ext.java.lang.QInteger maxProfileImages;

    public final ext.java.lang.QInteger maxSmsPerMonth;

    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients;

    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields;

    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields;

    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes;

    public final StringPath name;

    public final EnumPath<ProductNature> nature;

    /**
     * No constructor sets this, so it stays null until network() runs.
     */
    protected QNetwork network;

    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions;

    public final SetPath<PaymentTransferType, QPaymentTransferType> paymentsAsUser;

    /**
     * Elements are plain enum paths, so there is no entity query type to initialize beneath this
     * set.
     */
    public final SetPath<Permission, EnumPath<Permission>> permissions;

    public final SetPath<PrincipalType, QPrincipalType> principalTypes;

    public final SetPath<PaymentTransferType, QPaymentTransferType> requestPaymentsAsUser;

    public final SetPath<CustomOperation, QCustomOperation> runTransferCustomOperations;

    public final SetPath<MessageCategory, QMessageCategory> sendMessagesFromSysWithCat = this.<MessageCategory, QMessageCategory>createSet("sendMessagesFromSysWithCat", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    /**
     * Enum path created on this class, next to adminGroupAccessibility and unlike the enum paths
     * copied from _super.
     */
    public final EnumPath<SpecificConfigurationAccess> specificConfigurationAccess = createEnum("specificConfigurationAccess", SpecificConfigurationAccess.class);

    /**
     * createBoolean gives a BooleanPath, which can serve directly as a query predicate or be
     * negated.
     */
    public final BooleanPath sysMsgSendToGroupsEnabled = createBoolean("sysMsgSendToGroupsEnabled");

    public final SetPath<SystemAccountType, QSystemAccountType> systemAccounts = this.<SystemAccountType, QSystemAccountType>createSet("systemAccounts", SystemAccountType.class, QSystemAccountType.class, PathInits.DIRECT2);

    public final SetPath<CustomOperation, QCustomOperation> systemCustomOperationsRun = this.<CustomOperation, QCustomOperation>createSet("systemCustomOperationsRun", CustomOperation.class, QCustomOperation.class, PathInits.DIRECT2);

    public final SetPath<SystemImageCategory, QSystemImageCategory> systemImageCategoriesManage = this.<SystemImageCategory, QSystemImageCategory>createSet("systemImageCategoriesManage", SystemImageCategory.class, QSystemImageCategory.class, PathInits.DIRECT2);

    public final SetPath<SystemImageCategory, QSystemImageCategory> systemImageCategoriesView = this.<SystemImageCategory, QSystemImageCategory>createSet("systemImageCategoriesView", SystemImageCategory.class, QSystemImageCategory.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> systemPaymentRequestsSendToUser = this.<PaymentTransferType, QPaymentTransferType>createSet("systemPaymentRequestsSendToUser", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    /**
     * The system payment, request and external payment sets declared here all use
     * QPaymentTransferType elements under DIRECT2.
     */
    public final SetPath<PaymentTransferType, QPaymentTransferType> systemPayments = this.<PaymentTransferType, QPaymentTransferType>createSet("systemPayments", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<ProductSystemRecordType, QProductSystemRecordType> systemRecordTypes = this.<ProductSystemRecordType, QProductSystemRecordType>createSet("systemRecordTypes", ProductSystemRecordType.class, QProductSystemRecordType.class, PathInits.DIRECT2);

    public final SetPath<PaymentTransferType, QPaymentTransferType> systemToUserExternalPayments = this.<PaymentTransferType, QPaymentTransferType>createSet("systemToUserExternalPayments", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<TransferFilter, QTransferFilter> systemTransferFilters = this.<TransferFilter, QTransferFilter>createSet("systemTransferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

    /**
     * Copied from _super together with the other user-side sets below; none of them is created by
     * this class.
     */
    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows;

    public final SetPath<ProductUserAccessClient, QProductUserAccessClient> userAccessClients;

    public final SetPath<UserAccountType, QUserAccountType> userAccountsAccess;

    public final SetPath<ProductUserAdField, QProductUserAdField> userAdFields;

    public final SetPath<ProductUserContactField, QProductUserContactField> userContactFields;

    public final SetPath<CustomOperation, QCustomOperation> userCustomOperationsRun;

    /**
     * userDirectoryOnGroups and userGroupAccessibility share the enum type UserGroupAccessibility
     * and differ only in the property they point to.
     */
    public final EnumPath<UserGroupAccessibility> userDirectoryOnGroups;

    public final EnumPath<UserGroupAccessibility> userGroupAccessibility;

    public final SetPath<UserProductPasswordAction, QUserProductPasswordAction> userPasswordActions;

    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields;

    public final SetPath<ProductUserRecordType, QProductUserRecordType> userRecordTypes;

    public final SetPath<BasicUser, QBasicUser> users;

    public final SetPath<ProductUserTokenType, QProductUserTokenType> userTokenTypes;

    public final SetPath<TransferFilter, QTransferFilter> userTransferFilters;

    /**
     * The version path is copied like the rest, so a condition on it here is the same expression
     * QUserManagementProduct would build.
     */
    public final ext.java.lang.QInteger version;

    public final SetPath<MessageCategory, QMessageCategory> viewMessagesSentToSysWithCat = this.<MessageCategory, QMessageCategory>createSet("viewMessagesSentToSysWithCat", MessageCategory.class, QMessageCategory.class, PathInits.DIRECT2);

    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields;

    /**
     * The last set created here; every other set that follows the constructor pattern is listed
     * among the copies.
     */
    public final SetPath<ProductAdminVoucher, QProductAdminVoucher> vouchers = this.<ProductAdminVoucher, QProductAdminVoucher>createSet("vouchers", ProductAdminVoucher.class, QProductAdminVoucher.class, PathInits.DIRECT2);

    public QAdminProduct(String variable) {
        // Builds root-variable metadata for the name and applies INITS, for example new
        // QAdminProduct("p") for an alias p.
        this(AdminProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminProduct(Path<? extends AdminProduct> path) {
        // Keeps the given path's type and picks the init spec from its metadata; INITS is used
        // when that metadata is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminProduct(PathMetadata metadata) {
        // Fixes the type to AdminProduct and lets the metadata decide the init spec.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminProduct(PathMetadata metadata, PathInits inits) {
        // Fixes the type to AdminProduct with the caller's init spec.
        this(AdminProduct.class, metadata, inits);
    }

    public QAdminProduct(Class<? extends AdminProduct> type, PathMetadata metadata, PathInits inits) {
        // The EntityPathBase constructor runs first; the field initializers that call createSet,
        // createEnum and createBoolean run next and rely on this path's metadata.
        super(type, metadata, inits);
        // The copies below all dereference _super, so it has to be assigned before them or
        // construction would throw a NullPointerException.
        this._super = new QUserManagementProduct(type, metadata, inits);
        // From here on each assignment shares the parent's path object; no new paths are created
        // for these properties.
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
        // The permissions set is shared too, with enum paths as its elements.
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
        this.version = _super.version;
        // Last copy; after this line every final field holds a path, either from an initializer or
        // from _super.
        this.visibleTransactionFields = _super.visibleTransactionFields;
    }

    public QNetwork network() {
        // Builds the path from the network property metadata through the one-argument QNetwork
        // constructor, and keeps it for later calls.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        // Returns the cached instance, so repeated calls give the same QNetwork.
        return network;
    }

}
