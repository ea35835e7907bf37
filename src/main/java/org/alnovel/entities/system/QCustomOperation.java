/*
 * Exposes the persisted properties of CustomOperation as typed Querydsl paths, including scalar
 * columns, enums, several collections and three single-valued associations. Inherited identity,
 * naming and ordering properties come from a QConfigurationOrderableEntity view on this same path.
 * Collection paths are created through createSet or createList with DIRECT2 inits for their
 * element query types. The network, rowOperation and script associations are built eagerly by the
 * five-argument constructor only when its PathInits cover them, and otherwise they are built
 * lazily by their accessors. rowOperation refers back to this same type, so the shrinking depth of
 * the inits is what keeps eager construction from recursing forever.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProductCustomOperation;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserManagementProduct;

/**
 * QCustomOperation is a Querydsl query type for CustomOperation
 */
@SuppressWarnings("all")
public class QCustomOperation extends EntityPathBase<CustomOperation> {

    private static final long serialVersionUID = 368203203L;

    /**
     * DIRECT2 limits eager association building on a root instance to two levels; everything
     * beyond that comes from the accessors.
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default root path named customOperation, for queries that need one alias of this entity.
     */
    public static final QCustomOperation customOperation = new QCustomOperation(
            "customOperation");

    /**
     * Must be created before the inherited fields that copy its paths, because field initializers
     * run in declaration order.
     */
    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(
            this);

    /**
     * Set-valued association; queries usually join or use any() on it, and each element path is a
     * QCustomOperationAction built with DIRECT2 inits.
     */
    public final com.querydsl.core.types.dsl.SetPath<CustomOperationAction, QCustomOperationAction> actions = this.<CustomOperationAction, QCustomOperationAction>createSet(
            "actions", CustomOperationAction.class,
            QCustomOperationAction.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.AdminMainMenu> adminMenu = createEnum(
            "adminMenu", org.alnovel.model.utils.AdminMainMenu.class);

    public final com.querydsl.core.types.dsl.SetPath<AdminProduct, org.alnovel.entities.users.QAdminProduct> adminProducts = this.<AdminProduct, org.alnovel.entities.users.QAdminProduct>createSet(
            "adminProducts", AdminProduct.class,
            org.alnovel.entities.users.QAdminProduct.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.BooleanPath allowExport = createBoolean(
            "allowExport");

    public final com.querydsl.core.types.dsl.BooleanPath allowPrint = createBoolean(
            "allowPrint");

    public final com.querydsl.core.types.dsl.SetPath<org.alnovel.entities.access.Channel, org.alnovel.entities.access.QChannel> channels = this.<org.alnovel.entities.access.Channel, org.alnovel.entities.access.QChannel>createSet(
            "channels", org.alnovel.entities.access.Channel.class,
            org.alnovel.entities.access.QChannel.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.StringPath confirmationText = createString("confirmationText");

    public final com.querydsl.core.types.dsl.StringPath customSubmitLabel = createString("customSubmitLabel");

    // inherited
    public final com.querydsl.core.types.dsl.StringPath description = _super.description;

    /**
     * Created as a list rather than a set, so besides joins it offers ListPath's positional access
     * to individual parameters.
     */
    public final com.querydsl.core.types.dsl.ListPath<CustomOperationField, QCustomOperationField> formParameters = this.<CustomOperationField, QCustomOperationField>createList(
            "formParameters", CustomOperationField.class,
            QCustomOperationField.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.BooleanPath hasFileUpload = createBoolean(
            "hasFileUpload");

    public final com.querydsl.core.types.dsl.StringPath icon = createString(
            "icon");

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final com.querydsl.core.types.dsl.StringPath informationText = createString("informationText");

    // inherited
    public final com.querydsl.core.types.dsl.StringPath internalName = _super.internalName;

    public final com.querydsl.core.types.dsl.StringPath label = createString(
            "label");

    public final com.querydsl.core.types.dsl.SetPath<MemberProductCustomOperation, org.alnovel.entities.users.QMemberProductCustomOperation> memberProducts = this.<MemberProductCustomOperation, org.alnovel.entities.users.QMemberProductCustomOperation>createSet(
            "memberProducts", MemberProductCustomOperation.class,
            org.alnovel.entities.users.QMemberProductCustomOperation.class,
            PathInits.DIRECT2);

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    /**
     * Null unless the constructor's inits cover network; read it through network().
     */
    protected QNetwork network;

    public final com.querydsl.core.types.dsl.BooleanPath openDetailInNewWindow = createBoolean(
            "openDetailInNewWindow");

    // inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final com.querydsl.core.types.dsl.SetPath<Product, org.alnovel.entities.users.QProduct> productsRunTransfer = this.<Product, org.alnovel.entities.users.QProduct>createSet(
            "productsRunTransfer", Product.class,
            org.alnovel.entities.users.QProduct.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.ProfileManagementSection> profileSection = createEnum(
            "profileSection", org.alnovel.model.utils.ProfileManagementSection.class);

    public final com.querydsl.core.types.dsl.SetPath<org.alnovel.entities.users.RecordType, org.alnovel.entities.users.QRecordType> recordTypes = this.<org.alnovel.entities.users.RecordType, org.alnovel.entities.users.QRecordType>createSet(
            "recordTypes", org.alnovel.entities.users.RecordType.class,
            org.alnovel.entities.users.QRecordType.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.BooleanPath requireConfirmationPassword = createBoolean("requireConfirmationPassword");

    public final com.querydsl.core.types.dsl.StringPath resultInformationText = createString("resultInformationText");

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.operations.CustomOperationResultType> resultType = createEnum(
            "resultType",
            org.alnovel.model.system.operations.CustomOperationResultType.class);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.Location> rowLocation = createEnum(
            "rowLocation", org.alnovel.model.utils.Location.class);

    /**
     * Points back to this same query type; the constructor builds it eagerly only while inits
     * still allow depth, and rowOperation() covers deeper access.
     */
    protected QCustomOperation rowOperation;

    public final com.querydsl.core.types.dsl.StringPath rowParameters = createString("rowParameters");

    public final com.querydsl.core.types.dsl.StringPath rowUrl = createString(
            "rowUrl");

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.operations.CustomOperationScope> scope = createEnum(
            "scope", org.alnovel.model.system.operations.CustomOperationScope.class);

    /**
     * Null unless built by the constructor when inits cover script, or later by script().
     */
    protected QCustomScript script;

    public final com.querydsl.core.types.dsl.StringPath scriptParameters = createString("scriptParameters");

    public final com.querydsl.core.types.dsl.BooleanPath searchAutomatically = createBoolean("searchAutomatically");

    public final com.querydsl.core.types.dsl.BooleanPath showFormForMissingParameters = createBoolean("showFormForMissingParameters");

    public final com.querydsl.core.types.dsl.SetPath<TransferType, org.alnovel.entities.banking.QTransferType> transferTypes = this.<TransferType, org.alnovel.entities.banking.QTransferType>createSet(
            "transferTypes", TransferType.class,
            org.alnovel.entities.banking.QTransferType.class, PathInits.DIRECT2);

    /**
     * Also holds CustomOperationAction elements, like actions, but under the separate property
     * name usedAsActions, so it maps a different relationship.
     */
    public final com.querydsl.core.types.dsl.SetPath<CustomOperationAction, QCustomOperationAction> usedAsActions = this.<CustomOperationAction, QCustomOperationAction>createSet(
            "usedAsActions", CustomOperationAction.class,
            QCustomOperationAction.class, PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.SetPath<UserManagementProduct, org.alnovel.entities.users.QUserManagementProduct> userManagementProducts = this.<UserManagementProduct, org.alnovel.entities.users.QUserManagementProduct>createSet(
            "userManagementProducts", UserManagementProduct.class,
            org.alnovel.entities.users.QUserManagementProduct.class,
            PathInits.DIRECT2);

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.UserMainMenu> userMenu = createEnum(
            "userMenu", org.alnovel.model.utils.UserMainMenu.class);

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Starts a root alias with the given variable name and the default INITS.
     */
    public QCustomOperation(String variable) {
        this(CustomOperation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperation(Path<? extends CustomOperation> path) {
        // Re-types an existing path; PathInits.getFor picks the inits from INITS according to how
        // deep the metadata sits.
        this(path.getType(), path.getMetadata(), com.querydsl.core.types.dsl.PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperation(PathMetadata metadata) {
        this(metadata, com.querydsl.core.types.dsl.PathInits.getFor(metadata, INITS));
    }

    public QCustomOperation(PathMetadata metadata, PathInits inits) {
        this(CustomOperation.class, metadata, inits);
    }

    @SuppressWarnings({"all"}) public QCustomOperation(
            Class<? extends CustomOperation> type, PathMetadata metadata,
            com.querydsl.core.types.dsl.PathInits inits) {
        // The raw cast satisfies EntityPathBase's generic parameter; the base constructor must run
        // before forProperty derives child metadata.
        super((Class) type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(
                forProperty("network"), inits.get("network")) : null;
        // Recursion ends because each level receives inits.get("rowOperation"): from a root with
        // DIRECT2, the first rowOperation is built with one level left, its own rowOperation with
        // none, and that one's rowOperation stays null.
        this.rowOperation = inits.isInitialized("rowOperation") ? new QCustomOperation(
                forProperty("rowOperation"), inits.get("rowOperation")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(
                forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Returns the eager network path if there is one; otherwise it builds one with default inits
     * and caches it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Extends the self-referencing chain one level per call, e.g.
     * customOperation.rowOperation().rowOperation(), building each missing level when it is first
     * asked for.
     */
    public QCustomOperation rowOperation() {
        if (rowOperation == null) {
            rowOperation = new QCustomOperation(forProperty("rowOperation"));
        }
        return rowOperation;
    }

    /**
     * Builds the script path lazily when the constructor left it null, and returns the same
     * instance on later calls.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }
}
