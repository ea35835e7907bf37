/*
 * Describes ManualTransferType properties as Querydsl paths, so queries against them are
 * type-checked. The main constructor builds a QTransferType over the same metadata and copies its
 * shared paths, so a field reached here and the same field reached through _super are one object
 * naming one property. Properties declared only here are created directly. Single-valued
 * associations sit in protected fields that stay null until their accessor first builds and caches
 * a child path. The exception is maxChargebackTime, which the constructor fills when the init spec
 * covers it; every other constructor delegates to the three-argument one.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;

/**
 * QManualTransferType is a Querydsl query type for ManualTransferType
 */
public class QManualTransferType extends EntityPathBase<ManualTransferType> {

    private static final long serialVersionUID = 561067071L;

    /**
     * Init depth used when this path is a root variable; the three-argument constructor asks it
     * whether to build maxChargebackTime eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path with the alias "manualTransferType", so its properties render as
     * manualTransferType.name, manualTransferType.enabled and so on.
     */
    public static final QManualTransferType manualTransferType = new QManualTransferType("manualTransferType");

    /**
     * Parent-type path over the same class, metadata and inits; the constructor copies its fields,
     * so both views share one set of inherited paths.
     */
    public final QTransferType _super;

    /**
     * Ordered list of authorization levels; DIRECT2 is handed on so that each element path gets
     * its own nested paths initialized.
     */
    public final ListPath<AuthorizationLevel, QAuthorizationLevel> authorizationLevels = this.<AuthorizationLevel, QAuthorizationLevel>createList("authorizationLevels", AuthorizationLevel.class, QAuthorizationLevel.class, PathInits.DIRECT2);

    public final StringPath confirmationMessage = createString("confirmationMessage");

    //inherited
    public final StringPath description;

    //inherited
    public final EnumPath<TransferTypeDirection> direction;

    //inherited
    public final StringPath displayTemplate;

    /**
     * Null after construction; only dRateCreationValue() fills it.
     */
    protected QDRateCreationValueForTransferType dRateCreationValue;

    public final BooleanPath enabled = createBoolean("enabled");

    protected QAccountType from;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath ignoreAccountLimits;

    //inherited
    public final SetPath<TransferStatus, QTransferStatus> initialStatuses;

    // inherited
    public final StringPath internalName;

    /**
     * Built from child metadata of this path rather than through createNumber, so it carries the
     * QInteger path type.
     */
    public final ext.java.lang.QInteger maturityHistorySize = new ext.java.lang.QInteger(forProperty("maturityHistorySize"));

    public final EnumPath<MaturityPolicy> maturityPolicy = createEnum("maturityPolicy", MaturityPolicy.class);

    protected QTimeInterval maxChargebackTime;

    // inherited
    public final StringPath name;

    //inherited
    public final EnumPath<TransferTypeNature> nature;

    //inherited
    public final BooleanPath notifyPaymentReceived;

    public final BooleanPath requiresAuthorization = createBoolean("requiresAuthorization");

    //inherited
    public final BooleanPath requiresDescription;

    //inherited
    public final SetPath<TransferStatusFlow, QTransferStatusFlow> statusFlows;

    protected QAccountType to;

    //inherited
    public final SetPath<TransferFee, QTransferFee> transferFees;

    //inherited
    public final SetPath<TransferFilter, QTransferFilter> transferFilters;

    ////inherited
    public final StringPath valueForEmptyDescription;

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Starts a root path named by the given variable with the DIRECT2 inits; for example, new
     * QManualTransferType("t") yields paths such as t.enabled.
     */
    public QManualTransferType(String variable) {
        this(ManualTransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the given path's runtime type and metadata. PathInits.getFor yields INITS only when
     * that metadata is a root, so a nested path gets no eager maxChargebackTime.
     */
    public QManualTransferType(Path<? extends ManualTransferType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QManualTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QManualTransferType(PathMetadata metadata, PathInits inits) {
        this(ManualTransferType.class, metadata, inits);
    }

    /**
     * Accepts subclasses of ManualTransferType, so a more specific query type can reuse this setup
     * with its own class. Each inherited field is final and is assigned from _super below, so a
     * new inherited property needs a matching assignment here or the class will not compile.
     */
    public QManualTransferType(Class<? extends ManualTransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransferType(type, metadata, inits);
        this.description = _super.description;
        this.direction = _super.direction;
        this.displayTemplate = _super.displayTemplate;
        this.id = _super.id;
        this.ignoreAccountLimits = _super.ignoreAccountLimits;
        this.initialStatuses = _super.initialStatuses;
        this.internalName = _super.internalName;
        // Built eagerly when the inits cover this property; otherwise it is left null for
        // maxChargebackTime() to create later.
        this.maxChargebackTime = inits.isInitialized("maxChargebackTime") ? new QTimeInterval(forProperty("maxChargebackTime")) : null;
        this.name = _super.name;
        this.nature = _super.nature;
        this.notifyPaymentReceived = _super.notifyPaymentReceived;
        this.requiresDescription = _super.requiresDescription;
        this.statusFlows = _super.statusFlows;
        this.transferFees = _super.transferFees;
        this.transferFilters = _super.transferFilters;
        this.valueForEmptyDescription = _super.valueForEmptyDescription;
        this.version = _super.version;
    }

    /**
     * Builds the path on the first call and returns that same instance afterward; for example,
     * manualTransferType.dRateCreationValue() names manualTransferType.dRateCreationValue.
     */
    public QDRateCreationValueForTransferType dRateCreationValue() {
        if (dRateCreationValue == null) {
            dRateCreationValue = new QDRateCreationValueForTransferType(forProperty("dRateCreationValue"));
        }
        return dRateCreationValue;
    }

    /**
     * from and to are separate QAccountType paths on distinct properties, so a query can constrain
     * the source and destination account types independently.
     */
    public QAccountType from() {
        if (from == null) {
            from = new QAccountType(forProperty("from"));
        }
        return from;
    }

    /**
     * Returns the instance the constructor made if there is one; otherwise it creates the path now
     * from the child metadata alone.
     */
    public QTimeInterval maxChargebackTime() {
        if (maxChargebackTime == null) {
            maxChargebackTime = new QTimeInterval(forProperty("maxChargebackTime"));
        }
        return maxChargebackTime;
    }

    public QAccountType to() {
        if (to == null) {
            to = new QAccountType(forProperty("to"));
        }
        return to;
    }

}
