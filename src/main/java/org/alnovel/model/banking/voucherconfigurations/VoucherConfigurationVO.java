/*
 * Holds a voucher configuration as a configuration entity with one extra property, its currency,
 * and gives it a natural order for sorting. The detailed subclass inherits both the currency and
 * the ordering.
 */
package org.alnovel.model.banking.voucherconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Value object for voucher configuration.
 */
public class VoucherConfigurationVO extends ConfigurationEntityVO implements Comparable<VoucherConfigurationVO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, VoucherConfigurationVO> CURRENCY = new BasicProperty<CurrencyVO, VoucherConfigurationVO>("currency", CurrencyVO.class, VoucherConfigurationVO.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    /**
     * Voucher configurations are naturally ordered by name
     */
    @Override
    public int compareTo(final VoucherConfigurationVO o) {
        // Delegates to the inherited compareNames, so subclasses such as the detailed form sort
        // the same way without overriding this method.
        return compareNames(o);
    }
}
