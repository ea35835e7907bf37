/*
 * Supplies Querydsl paths for GeneratedTransferType. Most of its paths come from a QTransferType
 * built over the same type, metadata and inits, so shared properties render against this path's
 * alias. Enabled and nature are created directly on this path, with nature typed by
 * TransferTypeNature. The constructor never builds the associations to the source and target
 * account types or to dRateCreationValue. Each accessor creates its path on the first call and
 * caches it in a protected field.
 */
package org.alnovel.entities.banking;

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

import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;

/**
 * QGeneratedTransferType is a Querydsl query type for GeneratedTransferType
 */
public class QGeneratedTransferType extends EntityPathBase<GeneratedTransferType> {

    private static final long serialVersionUID = 155754720L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root aliased generatedTransferType; a query that needs two transfer types of this
     * kind must create another instance under a different variable name.
     */
    public static final QGeneratedTransferType generatedTransferType = new QGeneratedTransferType("generatedTransferType");

    /**
     * Supertype view; the constructor copies fifteen inherited paths from it, so it is assigned
     * before any of them.
     */
    public final QTransferType _super;

    //inherited
    public final StringPath description;

    //inherited
    public final EnumPath<TransferTypeDirection> direction;

    //inherited
    public final StringPath displayTemplate;

    protected QDRateCreationValueForTransferType dRateCreationValue;

    /**
     * This initializer runs right after super(...), before _super is assigned, which works because
     * createBoolean needs only this path's metadata.
     */
    public final BooleanPath enabled = createBoolean("enabled");

    protected QAccountType from;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final BooleanPath ignoreAccountLimits;

    //inherited
    public final SetPath<TransferStatus, QTransferStatus> initialStatuses;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    /**
     * Declared on this path rather than copied from _super, so comparisons such as
     * generatedTransferType.nature.eq(value) take a TransferTypeNature.
     */
    public final EnumPath<TransferTypeNature> nature = createEnum("nature", TransferTypeNature.class);

    //inherited
    public final BooleanPath notifyPaymentReceived;

    //inherited
    public final BooleanPath requiresDescription;

    //inherited
    public final SetPath<TransferStatusFlow, QTransferStatusFlow> statusFlows;

    protected QAccountType to;

    //inherited
    public final SetPath<TransferFee, QTransferFee> transferFees;

    //inherited
    public final SetPath<TransferFilter, QTransferFilter> transferFilters;

    //inherited
    public final StringPath valueForEmptyDescription;

    //inherited
    public final ext.java.lang.QInteger version;

    public QGeneratedTransferType(String variable) {
        this(GeneratedTransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeneratedTransferType(Path<? extends GeneratedTransferType> path) {
        // Wraps an existing path, keeping its runtime type and metadata; getFor reduces INITS for
        // nested metadata.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeneratedTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeneratedTransferType(PathMetadata metadata, PathInits inits) {
        this(GeneratedTransferType.class, metadata, inits);
    }

    public QGeneratedTransferType(Class<? extends GeneratedTransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Sharing metadata means that, with alias generatedTransferType, name renders as
        // generatedTransferType.name whether it is reached here or through _super.
        this._super = new QTransferType(type, metadata, inits);
        this.description = _super.description;
        this.direction = _super.direction;
        this.displayTemplate = _super.displayTemplate;
        this.id = _super.id;
        this.ignoreAccountLimits = _super.ignoreAccountLimits;
        this.initialStatuses = _super.initialStatuses;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.notifyPaymentReceived = _super.notifyPaymentReceived;
        this.requiresDescription = _super.requiresDescription;
        this.statusFlows = _super.statusFlows;
        this.transferFees = _super.transferFees;
        this.transferFilters = _super.transferFilters;
        this.valueForEmptyDescription = _super.valueForEmptyDescription;
        this.version = _super.version;
    }

    public QDRateCreationValueForTransferType dRateCreationValue() {
        // Created on the first call and cached; the constructor leaves this field null for every
        // init setting.
        if (dRateCreationValue == null) {
            dRateCreationValue = new QDRateCreationValueForTransferType(forProperty("dRateCreationValue"));
        }
        return dRateCreationValue;
    }

    public QAccountType from() {
        // from and to are separate paths over the same query type, each under its own property
        // name, so the source and target account types can be filtered independently.
        if (from == null) {
            from = new QAccountType(forProperty("from"));
        }
        return from;
    }

    public QAccountType to() {
        // Same lazy creation as from, keyed on the to property.
        if (to == null) {
            to = new QAccountType(forProperty("to"));
        }
        return to;
    }

}
