/*
 * Query path for the CurrencyAmountRange embeddable, with decimal min and max bounds and one
 * nested currency path shared by both bounds. As with QCurrencyAmount, currency is created in the
 * constructor only when the PathInits mark it as initialized, and otherwise on the first call to
 * currency(). Callers should read it through currency(), because the protected field may still be
 * null.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

import org.alnovel.entities.banking.QCurrency;

/**
 * QCurrencyAmountRange is a Querydsl query type for CurrencyAmountRange
 */
public class QCurrencyAmountRange extends BeanPath<CurrencyAmountRange> {

    private static final long serialVersionUID = 1654741995L;

    /**
     * DIRECT2 builds nested paths two levels deep, so the static currencyAmountRange root has its
     * currency path ready without the lazy accessor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCurrencyAmountRange currencyAmountRange = new QCurrencyAmountRange("currencyAmountRange");

    /**
     * Stays null after construction when currency is not marked as initialized; currency() fills
     * it on demand.
     */
    protected QCurrency currency;

    public final QBigDecimal max = new QBigDecimal(forProperty("max"));

    public final QBigDecimal min = new QBigDecimal(forProperty("min"));

    public QCurrencyAmountRange(String variable) {
        this(CurrencyAmountRange.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCurrencyAmountRange(Path<? extends CurrencyAmountRange> path) {
        // Keeps the given path's type and metadata and lets PathInits.getFor choose the
        // initialization from that metadata, with INITS as the root setting.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCurrencyAmountRange(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCurrencyAmountRange(PathMetadata metadata, PathInits inits) {
        this(CurrencyAmountRange.class, metadata, inits);
    }

    public QCurrencyAmountRange(Class<? extends CurrencyAmountRange> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing inits.get("currency") hands the remaining initialization depth down to the
        // nested QCurrency.
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
    }

    // Created lazily when not initialized by the constructor
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
