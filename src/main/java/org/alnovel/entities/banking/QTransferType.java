/*
 * Describes the TransferType configuration entity as a typed Querydsl path tree. Its name,
 * description, internal name, id and version come from a QConfigurationEntity view of the same
 * path. Enum, boolean and string properties are created directly. The initial statuses, status
 * flows, fees and filters are exposed as set paths. The single-valued associations (the rate
 * value, the source account type and the destination account type) are built in the last
 * constructor when the PathInits cover them, and otherwise by their accessor methods on first
 * call.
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

import org.alnovel.entities.QConfigurationEntity;

/**
 * QTransferType is a Querydsl query type for TransferType
 */
public class QTransferType extends EntityPathBase<TransferType> {

    private static final long serialVersionUID = -1115836327L;

    /**
     * DIRECT2 as the root default lets an instance built from a variable name construct its from,
     * to and dRateCreationValue paths immediately.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose alias is transferType; queries that compare two transfer types need a
     * second instance with its own variable name.
     */
    public static final QTransferType transferType = new QTransferType("transferType");

    /**
     * Must be declared ahead of the inherited fields below, since their initializers read its
     * paths.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    //inherited
    public final StringPath description = _super.description;

    public final EnumPath<org.alnovel.model.banking.transfertypes.TransferTypeDirection> direction = createEnum("direction", org.alnovel.model.banking.transfertypes.TransferTypeDirection.class);

    public final StringPath displayTemplate = createString("displayTemplate");

    protected QDRateCreationValueForTransferType dRateCreationValue;

    protected QAccountType from;

    // inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath ignoreAccountLimits = createBoolean("ignoreAccountLimits");

    /**
     * Each set path is told to use DIRECT2 as the inits for the element paths it creates. The
     * elements of initialStatuses are therefore typed as QTransferStatus with their own
     * associations.
     */
    public final SetPath<TransferStatus, QTransferStatus> initialStatuses = this.<TransferStatus, QTransferStatus>createSet("initialStatuses", TransferStatus.class, QTransferStatus.class, PathInits.DIRECT2);

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.banking.transfertypes.TransferTypeNature> nature = createEnum("nature", org.alnovel.model.banking.transfertypes.TransferTypeNature.class);

    public final BooleanPath notifyPaymentReceived = createBoolean("notifyPaymentReceived");

    public final BooleanPath requiresDescription = createBoolean("requiresDescription");

    public final SetPath<TransferStatusFlow, QTransferStatusFlow> statusFlows = this.<TransferStatusFlow, QTransferStatusFlow>createSet("statusFlows", TransferStatusFlow.class, QTransferStatusFlow.class, PathInits.DIRECT2);

    /**
     * Like from, this stays null after construction unless the inits cover to; use to() when it
     * may be unset.
     */
    protected QAccountType to;

    public final SetPath<TransferFee, QTransferFee> transferFees = this.<TransferFee, QTransferFee>createSet("transferFees", TransferFee.class, QTransferFee.class, PathInits.DIRECT2);

    public final SetPath<TransferFilter, QTransferFilter> transferFilters = this.<TransferFilter, QTransferFilter>createSet("transferFilters", TransferFilter.class, QTransferFilter.class, PathInits.DIRECT2);

    public final StringPath valueForEmptyDescription = createString("valueForEmptyDescription");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTransferType(String variable) {
        this(TransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransferType(Path<? extends TransferType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransferType(PathMetadata metadata, PathInits inits) {
        this(TransferType.class, metadata, inits);
    }

    public QTransferType(Class<? extends TransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Both from and to are QAccountType paths, but each is built on its own property name, so
        // a query can join the two account types separately.
        this.dRateCreationValue = inits.isInitialized("dRateCreationValue") ? new QDRateCreationValueForTransferType(forProperty("dRateCreationValue"), inits.get("dRateCreationValue")) : null;
        this.from = inits.isInitialized("from") ? new QAccountType(forProperty("from"), inits.get("from")) : null;
        this.to = inits.isInitialized("to") ? new QAccountType(forProperty("to"), inits.get("to")) : null;
    }

    /**
     * Creates the path with default inits on first use and keeps it in the field for later calls.
     */
    public QDRateCreationValueForTransferType dRateCreationValue() {
        if (dRateCreationValue == null) {
            dRateCreationValue = new QDRateCreationValueForTransferType(forProperty("dRateCreationValue"));
        }
        return dRateCreationValue;
    }

    public QAccountType from() {
        if (from == null) {
            from = new QAccountType(forProperty("from"));
        }
        return from;
    }

    public QAccountType to() {
        if (to == null) {
            to = new QAccountType(forProperty("to"));
        }
        return to;
    }

}
