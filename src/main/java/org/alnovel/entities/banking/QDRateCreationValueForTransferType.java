/*
 * Query type for per-transfer-type creation values. It exposes the creation value together with
 * start and end date paths, and id and version taken from a QBaseEntity built over this path. The
 * transferType association is built by the constructor when the inits request it. Otherwise
 * transferType() creates it lazily.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QDRateCreationValueForTransferType is a Querydsl query type for DRateCreationValueForTransferType
 */
public class QDRateCreationValueForTransferType extends EntityPathBase<DRateCreationValueForTransferType> {

    private static final long serialVersionUID = 827212908L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDRateCreationValueForTransferType dRateCreationValueForTransferType = new QDRateCreationValueForTransferType("dRateCreationValueForTransferType");

    /**
     * Declared ahead of id and version because those initializers read from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QBigDecimal creationValue = new QBigDecimal(forProperty("creationValue"));

    public final QDate endDate = new QDate(forProperty("endDate"));

    public final NumberPath<Long> id = _super.id;

    public final QDate startDate = new QDate(forProperty("startDate"));

    protected QTransferType transferType;

    /**
     * Wraps the base entity's version path instead of creating a new property path, so it stays
     * the same underlying property.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QDRateCreationValueForTransferType(String variable) {
        this(DRateCreationValueForTransferType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDRateCreationValueForTransferType(Path<? extends DRateCreationValueForTransferType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDRateCreationValueForTransferType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDRateCreationValueForTransferType(PathMetadata metadata, PathInits inits) {
        this(DRateCreationValueForTransferType.class, metadata, inits);
    }

    public QDRateCreationValueForTransferType(Class<? extends DRateCreationValueForTransferType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null unless the inits mark transferType; the nested inits are passed on so deeper eager
        // paths follow the same depth limit.
        this.transferType = inits.isInitialized("transferType") ? new QTransferType(forProperty("transferType"), inits.get("transferType")) : null;
    }

    /**
     * Creates and caches the path on first use when the constructor left it null.
     */
    public QTransferType transferType() {
        if (transferType == null) {
            transferType = new QTransferType(forProperty("transferType"));
        }
        return transferType;
    }

}
