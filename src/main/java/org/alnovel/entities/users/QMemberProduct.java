/*
 * Querydsl path model for MemberProduct entities, giving a typed path for each property so that
 * queries can filter, join and project on them. The full constructor wraps a QProduct built with
 * the same type, metadata and inits, and copies that object's inherited paths. Properties declared
 * only on this type come from field initializers: createSet, createEnum, createBoolean, or
 * QBigDecimal and QInteger built directly. Four nested paths are created in the constructor only
 * when the inits select them. Those four, plus network, also have accessors that create the path
 * on first use and cache it. The static memberProduct root supplies a default alias.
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
import org.alnovel.entities.access.QTokenPrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.QAccountFee;
import org.alnovel.entities.banking.QGeneratedTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QTimeInterval;

/**
 * QMemberProduct is a Querydsl query type for MemberProduct
 */
@SuppressWarnings("all")
public class QMemberProduct extends EntityPathBase<MemberProduct> {

    /**
     * Default inits for constructors that are given none. DIRECT2 selects direct properties and
     * one further level for eager path creation.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Fixed serialization id, since EntityPathBase instances are Serializable.
     */
    private static final long serialVersionUID = -795512765L;

    /**
     * Shortcut for convenient query 'memberProduct' property
     */
    public static final QMemberProduct memberProduct = new QMemberProduct("memberProduct");

    /**
     * Parent view over the same entity and metadata. The constructor copies inherited paths from
     * it, so both objects hand out identical path instances for those properties.
     */
    public final QProduct _super;

    /**
     * Assigned in the constructor from _super rather than by an initializer, so it is the very
     * path defined on QProduct.
     */
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups;

    /**
     * Enum path compared against AccountAccessibility constants. The property name string must
     * match the mapped attribute name of the entity, or queries fail when they are translated.
     */
    public final EnumPath<org.alnovel.model.users.products.AccountAccessibility> accountAccessibility = createEnum("accountAccessibility", org.alnovel.model.users.products.AccountAccessibility.class);

    /**
     * createSet takes the property name, element class, element query type and inits. The last
     * argument is the inits given to element paths created from this set, for example through
     * any().
     */
    public final SetPath<org.alnovel.entities.banking.AccountFee, QAccountFee> accountFees = this.<org.alnovel.entities.banking.AccountFee, QAccountFee>createSet("accountFees", org.alnovel.entities.banking.AccountFee.class, QAccountFee.class, PathInits.DIRECT2);

    public final SetPath<TokenPrincipalType, QTokenPrincipalType> activateUserTokenTypes = this.<TokenPrincipalType, QTokenPrincipalType>createSet("activateUserTokenTypes", TokenPrincipalType.class, QTokenPrincipalType.class, PathInits.DIRECT2);

    /**
     * Boolean paths support predicates such as isTrue() and eq(...) directly in where clauses.
     */
    public final BooleanPath adsRequireAuthorization = createBoolean("adsRequireAuthorization");

    /**
     * Like every field left unassigned at its declaration, this is set from _super in the
     * constructor; a new inherited field would need the same line there.
     */
    public final SetPath<Agreement, QAgreement> agreements;

    public final SetPath<Channel, QChannel> channels;

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> chargebackPaymentTypes = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("chargebackPaymentTypes", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.users.ContactInfoField, QContactInfoField> contactInfoFields = this.<org.alnovel.entities.users.ContactInfoField, QContactInfoField>createSet("contactInfoFields", org.alnovel.entities.users.ContactInfoField.class, QContactInfoField.class, PathInits.DIRECT2);

    public final SetPath<MemberProductCustomOperation, QMemberProductCustomOperation> customOperations = this.<MemberProductCustomOperation, QMemberProductCustomOperation>createSet("customOperations", MemberProductCustomOperation.class, QMemberProductCustomOperation.class, PathInits.DIRECT2);

    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions;

    /**
     * May be null after construction, because it is set only when the inits mark
     * defaultAdPublicationTime as initialized. Call defaultAdPublicationTime() instead of reading
     * the field.
     */
    protected QTimeInterval defaultAdPublicationTime;

    /**
     * Decimal properties use ext.java.math.QBigDecimal created straight from forProperty rather
     * than a create method. This works because instance initializers run only after super(...) has
     * set the metadata.
     */
    public final ext.java.math.QBigDecimal defaultCreditLimit = new ext.java.math.QBigDecimal(forProperty("defaultCreditLimit"));

    public final SetPath<BasicGroup, QBasicGroup> defaultFilterGroups = this.<BasicGroup, QBasicGroup>createSet("defaultFilterGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final ext.java.math.QBigDecimal defaultUpperCreditLimit = new ext.java.math.QBigDecimal(forProperty("defaultUpperCreditLimit"));

    public final StringPath description;

    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryView;

    /**
     * Like the other enum paths built here, this exists only on this type and is not shared with
     * _super.
     */
    public final EnumPath<org.alnovel.model.users.products.MyMessagesForwardOperation> fwdMessageToEmail = createEnum("fwdMessageToEmail", org.alnovel.model.users.products.MyMessagesForwardOperation.class);

    public final EnumPath<org.alnovel.model.users.users.GroupFilterDefault> groupFilterDefault = createEnum("groupFilterDefault", org.alnovel.model.users.users.GroupFilterDefault.class);

    /**
     * Comes from _super; groupsForUserSearch and groupsForViewProfile below are built on this type
     * with DIRECT2 element inits.
     */
    public final SetPath<BasicGroup, QBasicGroup> groups;

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory;

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserSearch = this.<BasicGroup, QBasicGroup>createSet("groupsForUserSearch", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForViewProfile = this.<BasicGroup, QBasicGroup>createSet("groupsForViewProfile", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final EnumPath<org.alnovel.model.users.users.GroupVisibility> groupVisibility = createEnum("groupVisibility", org.alnovel.model.users.users.GroupVisibility.class);

    /**
     * Taken from _super, so an id predicate built through a QMemberProduct and one built through
     * its QProduct view are the same expression.
     */
    public final NumberPath<Long> id;

    public final ext.java.math.QBigDecimal individualCreditLimit = new ext.java.math.QBigDecimal(forProperty("individualCreditLimit"));

    public final ext.java.math.QBigDecimal initialCredit = new ext.java.math.QBigDecimal(forProperty("initialCredit"));

    /**
     * The constructor fills this with nested inits when selected. Otherwise it stays null until
     * initialCreditType() builds it without them.
     */
    protected QGeneratedTransferType initialCreditType;

    public final StringPath internalName;

    public final SetPath<ProductManagement, QProductManagement> managedByProducts;

    public final SetPath<AdminProduct, QAdminProduct> managedIndividuallyOnProducts;

    /**
     * The max fields built here exist only on this type. maxAddresses, maxCustomImages,
     * maxLandlinePhones and the other max fields left unassigned at their declarations are copied
     * from _super.
     */
    public final ext.java.lang.QInteger maxAdDescriptionSize = new ext.java.lang.QInteger(forProperty("maxAdDescriptionSize"));

    public final ext.java.lang.QInteger maxAddresses;

    public final ext.java.lang.QInteger maxAddressesPerAd = new ext.java.lang.QInteger(forProperty("maxAddressesPerAd"));

    public final ext.java.lang.QInteger maxAdImages = new ext.java.lang.QInteger(forProperty("maxAdImages"));

    protected QTimeInterval maxAdPublicationTime;

    public final ext.java.lang.QInteger maxAds = new ext.java.lang.QInteger(forProperty("maxAds"));

    public final ext.java.lang.QInteger maxCategoriesPerAd = new ext.java.lang.QInteger(forProperty("maxCategoriesPerAd"));

    public final ext.java.lang.QInteger maxContactInfos = new ext.java.lang.QInteger(forProperty("maxContactInfos"));

    /**
     * Shared with _super like maxAddresses; it differs from the neighbouring maxOperators, which
     * is created here.
     */
    public final ext.java.lang.QInteger maxCustomImages;

    public final ext.java.lang.QInteger maxLandlinePhones;

    public final ext.java.lang.QInteger maxMessageRecipients;

    public final ext.java.lang.QInteger maxMobilePhones;

    public final ext.java.lang.QInteger maxOperators = new ext.java.lang.QInteger(forProperty("maxOperators"));

    public final ext.java.lang.QInteger maxProfileImages;

    public final ext.java.lang.QInteger maxSmsPerMonth;

    /**
     * Inherited association set; joins on it resolve through the same path instance that QProduct
     * exposes.
     */
    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients;

    public final SetPath<ProductMyAdField, QProductMyAdField> myAdFields = this.<ProductMyAdField, QProductMyAdField>createSet("myAdFields", ProductMyAdField.class, QProductMyAdField.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> myApproveTicketPaymentTypes = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("myApproveTicketPaymentTypes", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields;

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> myCreateTicketPaymentTypes = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("myCreateTicketPaymentTypes", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> myExternalPaymentTypes = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("myExternalPaymentTypes", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> myPaymentRequestTypes = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("myPaymentRequestTypes", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> myPaymentTypes = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("myPaymentTypes", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields;

    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes;

    public final SetPath<ProductMyTokenType, QProductMyTokenType> myTokenTypes = this.<ProductMyTokenType, QProductMyTokenType>createSet("myTokenTypes", ProductMyTokenType.class, QProductMyTokenType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.banking.TransferFilter, org.alnovel.entities.banking.QTransferFilter> myTransferFilters = this.<org.alnovel.entities.banking.TransferFilter, org.alnovel.entities.banking.QTransferFilter>createSet("myTransferFilters", org.alnovel.entities.banking.TransferFilter.class, org.alnovel.entities.banking.QTransferFilter.class, PathInits.DIRECT2);

    public final StringPath name;

    /**
     * Taken from _super, so it is typed by ProductNature even though this class describes only
     * member products.
     */
    public final EnumPath<org.alnovel.model.users.products.ProductNature> nature;

    /**
     * No constructor sets this, so network() is the only place its path is created.
     */
    protected QNetwork network;

    public final SetPath<ProductNotification, QProductNotification> notifications = this.<ProductNotification, QProductNotification>createSet("notifications", ProductNotification.class, QProductNotification.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.users.ProductOperatorProfileField, QProductOperatorProfileField> operatorProfileFields = this.<org.alnovel.entities.users.ProductOperatorProfileField, QProductOperatorProfileField>createSet("operatorProfileFields", org.alnovel.entities.users.ProductOperatorProfileField.class, QProductOperatorProfileField.class, PathInits.DIRECT2);

    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions;

    /**
     * The element query type is a plain EnumPath because Permission values are enums, not
     * entities; the set itself comes from _super.
     */
    public final SetPath<org.alnovel.model.access.Permission, EnumPath<org.alnovel.model.access.Permission>> permissions;

    public final SetPath<PrincipalType, QPrincipalType> principalTypes;

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> receivePaymentRequestTypes = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("receivePaymentRequestTypes", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType> receivePayments = this.<org.alnovel.entities.banking.PaymentTransferType, QPaymentTransferType>createSet("receivePayments", org.alnovel.entities.banking.PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.system.CustomOperation, org.alnovel.entities.system.QCustomOperation> runTransferCustomOperations;

    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> searchUsersOnGroups = createEnum("searchUsersOnGroups", org.alnovel.model.users.products.UserGroupAccessibility.class);

    public final SetPath<org.alnovel.entities.messaging.MessageCategory, org.alnovel.entities.messaging.QMessageCategory> sendMessagesToAdmin = this.<org.alnovel.entities.messaging.MessageCategory, org.alnovel.entities.messaging.QMessageCategory>createSet("sendMessagesToAdmin", org.alnovel.entities.messaging.MessageCategory.class, org.alnovel.entities.messaging.QMessageCategory.class, PathInits.DIRECT2);

    /**
     * Boolean flag paths are created directly on this type and have no QProduct counterpart.
     */
    public final BooleanPath showAccountInProfile = createBoolean("showAccountInProfile");

    public final BooleanPath showActivationDateInProfile = createBoolean("showActivationDateInProfile");

    public final EnumPath<org.alnovel.model.users.products.BrokerVisibility> showBrokers = createEnum("showBrokers", org.alnovel.model.users.products.BrokerVisibility.class);

    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows;

    protected QUserAccountType userAccount;

    /**
     * Copied from _super, while searchUsersOnGroups and viewProfileOnGroups, which have the same
     * enum type, are built on this type.
     */
    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> userDirectoryOnGroups;

    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> userGroupAccessibility;

    public final SetPath<org.alnovel.entities.users.ProductUserProfileField, QProductUserProfileField> userProfileFields;

    public final SetPath<org.alnovel.entities.users.UserGroup, org.alnovel.entities.users.QUserGroup> userRegistrationGroups = this.<org.alnovel.entities.users.UserGroup, org.alnovel.entities.users.QUserGroup>createSet("userRegistrationGroups", org.alnovel.entities.users.UserGroup.class, org.alnovel.entities.users.QUserGroup.class, PathInits.DIRECT2);

    /**
     * Set of BasicUser elements taken from _super; it can be joined to reach user properties
     * through QBasicUser.
     */
    public final SetPath<BasicUser, QBasicUser> users;

    /**
     * Shared version path from _super, usable in predicates like any other QInteger.
     */
    public final ext.java.lang.QInteger version;

    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> viewProfileOnGroups = createEnum("viewProfileOnGroups", org.alnovel.model.users.products.UserGroupAccessibility.class);

    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields;

    public final SetPath<ProductMemberVoucher, QProductMemberVoucher> vouchers = this.<ProductMemberVoucher, QProductMemberVoucher>createSet("vouchers", ProductMemberVoucher.class, QProductMemberVoucher.class, PathInits.DIRECT2);

    public final BooleanPath webShopAdsRequireAuthorization = createBoolean("webShopAdsRequireAuthorization");

    /**
     * Root constructor: the variable becomes the alias, so new QMemberProduct("p") yields paths
     * such as p.name. INITS decides which nested paths are built straight away.
     */
    public QMemberProduct(String variable) {
        this(MemberProduct.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses another path's runtime type and metadata, for example to treat an existing product
     * path as a member product. The inits are derived from that metadata through PathInits.getFor
     * together with INITS.
     */
    public QMemberProduct(Path<? extends MemberProduct> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Assumes MemberProduct.class as the type; the inits again come from PathInits.getFor on the
     * given metadata.
     */
    public QMemberProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMemberProduct(PathMetadata metadata, PathInits inits) {
        this(MemberProduct.class, metadata, inits);
    }

    /**
     * The order matters here. super(...) sets the metadata, the field initializers then create the
     * member-only paths, and _super is built next. Only after that can the inherited paths be
     * copied, since they are read from _super.
     */
    public QMemberProduct(Class<? extends MemberProduct> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QProduct(type, metadata, inits);
        this.accessibleUserGroups = _super.accessibleUserGroups;
        this.agreements = _super.agreements;
        this.channels = _super.channels;
        this.dashboardActions = _super.dashboardActions;
        // Each conditional creation asks the inits about its own property name. When the inits do
        // not select it, the field stays null and the matching accessor builds it later.
        this.defaultAdPublicationTime = inits.isInitialized("defaultAdPublicationTime") ? new QTimeInterval(forProperty("defaultAdPublicationTime")) : null;
        this.description = _super.description;
        this.documentCategoryView = _super.documentCategoryView;
        this.groups = _super.groups;
        this.groupsForUserDirectory = _super.groupsForUserDirectory;
        this.id = _super.id;
        // Unlike the QTimeInterval paths, the entity-typed paths receive
        // inits.get("initialCreditType"), the nested inits for this property, so their own
        // sub-paths follow the same selection.
        this.initialCreditType = inits.isInitialized("initialCreditType") ? new QGeneratedTransferType(forProperty("initialCreditType"), inits.get("initialCreditType")) : null;
        this.internalName = _super.internalName;
        this.managedByProducts = _super.managedByProducts;
        this.managedIndividuallyOnProducts = _super.managedIndividuallyOnProducts;
        this.maxAddresses = _super.maxAddresses;
        // Same conditional pattern as defaultAdPublicationTime; no nested inits are passed for the
        // interval type.
        this.maxAdPublicationTime = inits.isInitialized("maxAdPublicationTime") ? new QTimeInterval(forProperty("maxAdPublicationTime")) : null;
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
        // Entity-typed like initialCreditType, so it is given the nested inits for userAccount.
        this.userAccount = inits.isInitialized("userAccount") ? new QUserAccountType(forProperty("userAccount"), inits.get("userAccount")) : null;
        this.userDirectoryOnGroups = _super.userDirectoryOnGroups;
        this.userGroupAccessibility = _super.userGroupAccessibility;
        this.userProfileFields = _super.userProfileFields;
        this.users = _super.users;
        this.version = _super.version;
        this.visibleTransactionFields = _super.visibleTransactionFields;
    }

    /**
     * Returns the path the constructor or an earlier call already made. Otherwise it creates and
     * stores one, so repeated calls give the same object.
     */
    public QTimeInterval defaultAdPublicationTime() {
        if (defaultAdPublicationTime == null) {
            defaultAdPublicationTime = new QTimeInterval(forProperty("defaultAdPublicationTime"));
        }
        return defaultAdPublicationTime;
    }

    /**
     * When built here, the path gets only forProperty metadata. It does not receive the nested
     * inits the constructor would pass, so its eagerly created sub-paths can differ from those of
     * a constructor-built instance.
     */
    public QGeneratedTransferType initialCreditType() {
        if (initialCreditType == null) {
            initialCreditType = new QGeneratedTransferType(forProperty("initialCreditType"));
        }
        return initialCreditType;
    }

    public QTimeInterval maxAdPublicationTime() {
        if (maxAdPublicationTime == null) {
            maxAdPublicationTime = new QTimeInterval(forProperty("maxAdPublicationTime"));
        }
        return maxAdPublicationTime;
    }

    /**
     * network is never created in the constructor, so this null check succeeds on the first call
     * of every instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * As with initialCreditType(), a path created here lacks the nested inits the constructor
     * passes for userAccount.
     */
    public QUserAccountType userAccount() {
        if (userAccount == null) {
            userAccount = new QUserAccountType(forProperty("userAccount"));
        }
        return userAccount;
    }

}
