/*
 * Querydsl query type used to build type-safe queries over ARateParameters entities. Most property
 * paths are not built here. The constructor makes a QTimeBasedRateParameters over the same type,
 * metadata and inits, then copies its paths into this class's fields, so both objects share
 * identical path instances. Only currency belongs to this class alone, and it is made lazily on
 * first access.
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
 * QARateParameters is a Querydsl query type for ARateParameters
 */
public class QARateParameters extends EntityPathBase<ARateParameters> {

    private static final long serialVersionUID = -1284143465L;

    /**
     * Initializes direct properties two levels deep. It is declared before the static instance
     * because static fields initialize in text order, and that instance's constructor reads it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QARateParameters aRateParameters = new QARateParameters("aRateParameters");

    public final QTimeBasedRateParameters _super;

    public final QBigDecimal creationValue;

    /**
     * Starts null in every constructor and is filled only by currency(), so it does not use the
     * inits passed in.
     */
    protected QCurrency currency;

    public final QDate endDate;

    public final NumberPath<Long> id;

    public final QDate initValue;

    public final BooleanPath markedForResetting;

    public final BooleanPath showToUser;

    public final QDate startDate;

    public final ext.java.lang.QInteger version;

    /**
     * Root path for a query variable; for example, new QARateParameters("r") names the alias r in
     * the queries it builds.
     */
    public QARateParameters(String variable) {
        this(ARateParameters.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QARateParameters(Path<? extends ARateParameters> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QARateParameters(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QARateParameters(PathMetadata metadata, PathInits inits) {
        this(ARateParameters.class, metadata, inits);
    }

    public QARateParameters(Class<? extends ARateParameters> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTimeBasedRateParameters(type, metadata, inits);
        this.creationValue = _super.creationValue;
        this.endDate = _super.endDate;
        this.id = _super.id;
        this.initValue = _super.initValue;
        this.markedForResetting = _super.markedForResetting;
        this.showToUser = _super.showToUser;
        this.startDate = _super.startDate;
        this.version = _super.version;
    }

    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
