/*
 * Describes the TimeBasedRateParameters entity as typed Querydsl paths. The shared rate-parameter
 * paths come from an inner QRateParameters on the same metadata and are copied into final fields.
 * initValue is the one path this type declares itself, and currency is created on demand by its
 * accessor.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

/**
 * QTimeBasedRateParameters is a Querydsl query type for TimeBasedRateParameters
 */
@SuppressWarnings("all")
public class QTimeBasedRateParameters extends EntityPathBase<TimeBasedRateParameters> {

    private static final long serialVersionUID = 672552540;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance aliased as "timeBasedRateParameters" in queries built from it.
     */
    public static final QTimeBasedRateParameters timeBasedRateParameters = new QTimeBasedRateParameters("timeBasedRateParameters");

    public final QRateParameters _super;

    // inherited
    public final QBigDecimal creationValue;

    // inherited
    protected QCurrency currency;

    // inherited
    public final QDate endDate;

    /**
     * A date path, unlike the inherited creationValue, which is a BigDecimal path.
     */
    public final QDate initValue = new QDate(forProperty("initValue"));

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath markedForResetting;

    // inherited
    public final BooleanPath showToUser;

    // inherited
    public final QDate startDate;

    // inherited
    public final ext.java.lang.QInteger version;

    public QTimeBasedRateParameters(String variable) {
        this(TimeBasedRateParameters.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTimeBasedRateParameters(Path<? extends TimeBasedRateParameters> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTimeBasedRateParameters(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTimeBasedRateParameters(PathMetadata metadata, PathInits inits) {
        this(TimeBasedRateParameters.class, metadata, inits);
    }

    /**
     * super() must set the metadata first, because _super is built from it and the final fields
     * can only be copied after _super exists.
     */
    public QTimeBasedRateParameters(Class<? extends TimeBasedRateParameters> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QRateParameters(type, metadata, inits);
        this.creationValue = _super.creationValue;
        this.endDate = _super.endDate;
        this.id = _super.id;
        this.markedForResetting = _super.markedForResetting;
        this.showToUser = _super.showToUser;
        this.startDate = _super.startDate;
        this.version = _super.version;
    }

    /**
     * Builds the currency path on first call and returns the cached object afterwards; the
     * constructor never sets it.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
