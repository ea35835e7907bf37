/*
 * Query path for the CurrencyAmount embeddable, pairing a decimal amount with a nested currency
 * path. The currency path is built in the constructor only when the PathInits passed in mark it as
 * initialized; otherwise the field stays null until currency() creates it. Code outside this class
 * should therefore reach the currency through currency(), never through the protected field.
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
 * QCurrencyAmount is a Querydsl query type for CurrencyAmount
 */
public class QCurrencyAmount extends BeanPath<CurrencyAmount> {

    private static final long serialVersionUID = 1363600498L;

    /**
     * DIRECT2 asks for nested paths up to two levels deep to be built eagerly, so the static root
     * instance gets its currency path in the constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCurrencyAmount currencyAmount = new QCurrencyAmount("currencyAmount");

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    protected QCurrency currency;

    public QCurrencyAmount(String variable) {
        this(CurrencyAmount.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCurrencyAmount(Path<? extends CurrencyAmount> path) {
        // The initialization depth is worked out by PathInits.getFor from the given metadata, with
        // INITS as the root setting, rather than always applying DIRECT2.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCurrencyAmount(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCurrencyAmount(PathMetadata metadata, PathInits inits) {
        this(CurrencyAmount.class, metadata, inits);
    }

    public QCurrencyAmount(Class<? extends CurrencyAmount> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested QCurrency gets inits.get("currency"), so its own children follow the
        // remaining depth of the requested initialization.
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
