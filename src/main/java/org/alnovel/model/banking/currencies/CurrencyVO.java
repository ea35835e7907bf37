/*
 * Describes a currency for reference and display: a global flag, the ICurrency formatting values
 * and a transaction number pattern. The pattern is a plain String here, while CurrencyDTO keeps a
 * NumberGenerationDTO. Values sit in inherited storage behind six descriptors, and no rate data is
 * held here; CurrencyVOWithDRate adds a dRate flag on top.
 */
package org.alnovel.model.banking.currencies;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for currency.
 */
public class CurrencyVO extends ConfigurationEntityVO implements ICurrency {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, CurrencyVO> GLOBAL = new BasicProperty<Boolean, CurrencyVO>("global", Boolean.class, CurrencyVO.class, false);
    public static final BasicProperty<Integer, CurrencyVO> PRECISION = new BasicProperty<Integer, CurrencyVO>("precision", Integer.class, CurrencyVO.class);
    public static final BasicProperty<String, CurrencyVO> PREFIX = new BasicProperty<String, CurrencyVO>("prefix", String.class, CurrencyVO.class);
    public static final BasicProperty<String, CurrencyVO> SUFFIX = new BasicProperty<String, CurrencyVO>("suffix", String.class, CurrencyVO.class);
    public static final BasicProperty<String, CurrencyVO> SYMBOL = new BasicProperty<String, CurrencyVO>("symbol", String.class, CurrencyVO.class);
    public static final BasicProperty<String, CurrencyVO> TRANSACTION_NUMBER_PATTERN = new BasicProperty<String, CurrencyVO>("transactionNumberPattern", String.class, CurrencyVO.class);

    /**
     * Calls the no-argument ConfigurationEntityVO constructor implicitly, while the Long form
     * below hands the id to super.
     */
    public CurrencyVO() {
    }

    public CurrencyVO(final Long id) {
        super(id);
    }

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException.
     */
    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }

    public Integer getPrecision() {
        return get(PRECISION);
    }

    public void setPrecision(final Integer precision) {
        set(PRECISION, precision);
    }

    public String getPrefix() {
        return get(PREFIX);
    }

    public void setPrefix(final String prefix) {
        set(PREFIX, prefix);
    }

    public String getSuffix() {
        return get(SUFFIX);
    }

    public void setSuffix(final String suffix) {
        set(SUFFIX, suffix);
    }

    public String getSymbol() {
        return get(SYMBOL);
    }

    public void setSymbol(final String symbol) {
        set(SYMBOL, symbol);
    }

    public String getTransactionNumberPattern() {
        return get(TRANSACTION_NUMBER_PATTERN);
    }

    public void setTransactionNumberPattern(final String transactionNumberPattern) {
        set(TRANSACTION_NUMBER_PATTERN, transactionNumberPattern);
    }
}
