/*
 * Query type for currencies, exposing display and formatting paths (template, prefix, suffix,
 * symbol, precision) alongside fields read from a shared QConfigurationEntity base. The
 * constructor can build four associations eagerly: two rate-parameter types, a network and a
 * number generation. It builds each one only when the inits mark it. Each has an accessor that
 * creates and caches the path when the constructor left it null.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QNumberGeneration;

/**
 * QCurrency is a Querydsl query type for Currency
 */
public class QCurrency extends EntityPathBase<Currency> {

    private static final long serialVersionUID = 1626160293L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCurrency currency = new QCurrency("currency");

    /**
     * Wraps this path, so description, id, internalName, name and version are taken from it; it
     * must be declared before them because field initializers run top to bottom.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    protected QARateParameters aRateParameters;

    public final StringPath description = _super.description;

    public final StringPath displayTemplate = createString("displayTemplate");

    protected QDRateParameters dRateParameters;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    protected QNetwork network;

    /**
     * Wraps a fresh property path in the integer path type; version below instead wraps the base
     * entity's existing version path, so both refer to one property.
     */
    public final ext.java.lang.QInteger precision = new ext.java.lang.QInteger(forProperty("precision"));

    public final StringPath prefix = createString("prefix");

    public final StringPath suffix = createString("suffix");

    public final StringPath symbol = createString("symbol");

    protected QNumberGeneration transactionNumber;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCurrency(String variable) {
        this(Currency.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCurrency(Path<? extends Currency> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCurrency(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCurrency(PathMetadata metadata, PathInits inits) {
        this(Currency.class, metadata, inits);
    }

    public QCurrency(Class<? extends Currency> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The first three associations receive the nested inits, while transactionNumber is built
        // from its path alone, so its own nested associations follow its own defaults regardless
        // of the inits given here.
        this.aRateParameters = inits.isInitialized("aRateParameters") ? new QARateParameters(forProperty("aRateParameters"), inits.get("aRateParameters")) : null;
        this.dRateParameters = inits.isInitialized("dRateParameters") ? new QDRateParameters(forProperty("dRateParameters"), inits.get("dRateParameters")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.transactionNumber = inits.isInitialized("transactionNumber") ? new QNumberGeneration(forProperty("transactionNumber")) : null;
    }

    /**
     * Returns the path built by the constructor when there is one; otherwise creates it on the
     * first call and keeps it for later calls.
     */
    public QARateParameters aRateParameters() {
        if (aRateParameters == null) {
            aRateParameters = new QARateParameters(forProperty("aRateParameters"));
        }
        return aRateParameters;
    }

    public QDRateParameters dRateParameters() {
        if (dRateParameters == null) {
            dRateParameters = new QDRateParameters(forProperty("dRateParameters"));
        }
        return dRateParameters;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QNumberGeneration transactionNumber() {
        if (transactionNumber == null) {
            transactionNumber = new QNumberGeneration(forProperty("transactionNumber"));
        }
        return transactionNumber;
    }

}
