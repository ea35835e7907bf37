/*
 * Query paths for Product rows, for Querydsl filters, joins and projections. Scalar paths cover
 * limits on addresses, phones, images, SMS and message recipients, plus nature and user-group
 * accessibility enums and the inherited id, name, internal name, description and version.
 * Collection paths cover groups, users, channels, agreements, permissions, principal types and
 * per-product field, action and client settings. Each set path is created once at construction and
 * lets a query test membership with contains or reach elements through any(). Only network is a
 * single link, built in the constructor when the inits cover it and otherwise by network() on
 * first use.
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

/**
 * QProduct is a Querydsl query type for Product
 */
@SuppressWarnings("all")
public class QProduct extends EntityPathBase<Product> {

    private static final long serialVersionUID = -771180867L;

    /**
     * Root initialization depth; it affects only network, since each set path below is given its
     * own inits.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProduct product = new QProduct("product");

    /**
     * Parent-type view; id, name, internalName, description and version are read from it so they
     * share its path objects.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Each set path records the element entity class and its query class; the query class is the
     * type any() returns for an element, and DIRECT2 sets how deep that element path builds its
     * links.
     */
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups = this.<BasicGroup, QBasicGroup>createSet("accessibleUserGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.access.Agreement, org.alnovel.entities.access.QAgreement> agreements = this.<org.alnovel.entities.access.Agreement, org.alnovel.entities.access.QAgreement>createSet("agreements", org.alnovel.entities.access.Agreement.class, org.alnovel.entities.access.QAgreement.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.access.Channel, org.alnovel.entities.access.QChannel> channels = this.<org.alnovel.entities.access.Channel, org.alnovel.entities.access.QChannel>createSet("channels", org.alnovel.entities.access.Channel.class, org.alnovel.entities.access.QChannel.class, PathInits.DIRECT2);

    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions = this.<ProductDashboardAction, QProductDashboardAction>createSet("dashboardActions", ProductDashboardAction.class, QProductDashboardAction.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description = _super.description;

    public final SetPath<org.alnovel.entities.contentmanagement.DocumentCategory, org.alnovel.entities.contentmanagement.QDocumentCategory> documentCategoryView = this.<org.alnovel.entities.contentmanagement.DocumentCategory, org.alnovel.entities.contentmanagement.QDocumentCategory>createSet("documentCategoryView", org.alnovel.entities.contentmanagement.DocumentCategory.class, org.alnovel.entities.contentmanagement.QDocumentCategory.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groups = this.<BasicGroup, QBasicGroup>createSet("groups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    /**
     * groups, accessibleUserGroups and this set all hold BasicGroup elements; only the property
     * name tells them apart, so a query must pick the path for the intended relation.
     */
    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory = this.<BasicGroup, QBasicGroup>createSet("groupsForUserDirectory", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    //inherited
    public final StringPath internalName = _super.internalName;

    public final SetPath<ProductManagement, QProductManagement> managedByProducts = this.<ProductManagement, QProductManagement>createSet("managedByProducts", ProductManagement.class, QProductManagement.class, PathInits.DIRECT2);

    public final SetPath<AdminProduct, QAdminProduct> managedIndividuallyOnProducts = this.<AdminProduct, QAdminProduct>createSet("managedIndividuallyOnProducts", AdminProduct.class, QAdminProduct.class, PathInits.DIRECT2);

    /**
     * Seven Integer limit paths follow, each built from forProperty with the entity property name,
     * which is the name rendered into the query.
     */
    public final ext.java.lang.QInteger maxAddresses = new ext.java.lang.QInteger(forProperty("maxAddresses"));

    public final ext.java.lang.QInteger maxCustomImages = new ext.java.lang.QInteger(forProperty("maxCustomImages"));

    public final ext.java.lang.QInteger maxLandlinePhones = new ext.java.lang.QInteger(forProperty("maxLandlinePhones"));

    public final ext.java.lang.QInteger maxMessageRecipients = new ext.java.lang.QInteger(forProperty("maxMessageRecipients"));

    public final ext.java.lang.QInteger maxMobilePhones = new ext.java.lang.QInteger(forProperty("maxMobilePhones"));

    public final ext.java.lang.QInteger maxProfileImages = new ext.java.lang.QInteger(forProperty("maxProfileImages"));

    public final ext.java.lang.QInteger maxSmsPerMonth = new ext.java.lang.QInteger(forProperty("maxSmsPerMonth"));

    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients = this.<ProductMyAccessClient, QProductMyAccessClient>createSet("myAccessClients", ProductMyAccessClient.class, QProductMyAccessClient.class, PathInits.DIRECT2);

    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields = this.<ProductMyContactField, QProductMyContactField>createSet("myContactFields", ProductMyContactField.class, QProductMyContactField.class, PathInits.DIRECT2);

    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields = this.<ProductMyProfileField, QProductMyProfileField>createSet("myProfileFields", ProductMyProfileField.class, QProductMyProfileField.class, PathInits.DIRECT2);

    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes = this.<ProductMyRecordType, QProductMyRecordType>createSet("myRecordTypes", ProductMyRecordType.class, QProductMyRecordType.class, PathInits.DIRECT2);

    //inherited
    public final StringPath name = _super.name;

    /**
     * Comparisons on this path take ProductNature constants.
     */
    public final EnumPath<org.alnovel.model.users.products.ProductNature> nature = createEnum("nature", org.alnovel.model.users.products.ProductNature.class);

    protected org.alnovel.entities.system.QNetwork network;

    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions = this.<MyProductPasswordAction, QMyProductPasswordAction>createSet("passwordActions", MyProductPasswordAction.class, QMyProductPasswordAction.class, PathInits.DIRECT2);

    /**
     * Permission elements are plain enums, so the element query type is EnumPath rather than an
     * entity query class, and membership is tested with contains on a Permission constant.
     */
    public final SetPath<org.alnovel.model.access.Permission, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.access.Permission>> permissions = this.<org.alnovel.model.access.Permission, com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.access.Permission>>createSet("permissions", org.alnovel.model.access.Permission.class, com.querydsl.core.types.dsl.EnumPath.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType> principalTypes = this.<org.alnovel.entities.access.PrincipalType, org.alnovel.entities.access.QPrincipalType>createSet("principalTypes", org.alnovel.entities.access.PrincipalType.class, org.alnovel.entities.access.QPrincipalType.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.system.CustomOperation, org.alnovel.entities.system.QCustomOperation> runTransferCustomOperations = this.<org.alnovel.entities.system.CustomOperation, org.alnovel.entities.system.QCustomOperation>createSet("runTransferCustomOperations", org.alnovel.entities.system.CustomOperation.class, org.alnovel.entities.system.QCustomOperation.class, PathInits.DIRECT2);

    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows = this.<ProductTransferStatusFlow, QProductTransferStatusFlow>createSet("transferStatusFlows", ProductTransferStatusFlow.class, QProductTransferStatusFlow.class, PathInits.DIRECT2);

    /**
     * This and userGroupAccessibility both use UserGroupAccessibility but are separate properties
     * with separate paths.
     */
    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> userDirectoryOnGroups = createEnum("userDirectoryOnGroups", org.alnovel.model.users.products.UserGroupAccessibility.class);

    public final EnumPath<org.alnovel.model.users.products.UserGroupAccessibility> userGroupAccessibility = createEnum("userGroupAccessibility", org.alnovel.model.users.products.UserGroupAccessibility.class);

    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields = this.<ProductUserProfileField, QProductUserProfileField>createSet("userProfileFields", ProductUserProfileField.class, QProductUserProfileField.class, PathInits.DIRECT2);

    /**
     * Joining this set from a product query yields one row per user, so counts over products taken
     * across that join need distinct.
     */
    public final SetPath<BasicUser, QBasicUser> users = this.<BasicUser, QBasicUser>createSet("users", BasicUser.class, QBasicUser.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Like every set path here it is final and built once per QProduct instance, so each nested
     * QProduct path gets its own sets.
     */
    public final SetPath<org.alnovel.entities.banking.TransactionCustomField, org.alnovel.entities.banking.QTransactionCustomField> visibleTransactionFields = this.<org.alnovel.entities.banking.TransactionCustomField, org.alnovel.entities.banking.QTransactionCustomField>createSet("visibleTransactionFields", org.alnovel.entities.banking.TransactionCustomField.class, org.alnovel.entities.banking.QTransactionCustomField.class, PathInits.DIRECT2);

    public QProduct(String variable) {
        // Root constructor used by the static product alias, applying INITS directly.
        this(Product.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProduct(Path<? extends Product> path) {
        // Wraps an existing path and keeps its runtime type, so a path typed as a Product subtype
        // keeps its class; getFor uses INITS when that metadata is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProduct(PathMetadata metadata, PathInits inits) {
        this(Product.class, metadata, inits);
    }

    public QProduct(Class<? extends Product> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // network is the only single link, hence the only field the inits decide on; for the root
        // alias it is built here together with its own direct links.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates the network path with default inits on the first call when the constructor skipped
     * it, then returns that cached object.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
