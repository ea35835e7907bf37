/*
 * Extends CurrencyVO with one dRateEnabled flag, stored in the inherited storage behind
 * D_RATE_ENABLED, and changes nothing else.
 */
package org.alnovel.model.banking.currencies;

import org.alnovel.model.BasicProperty;

/**
 * Currency vowith drate.
 */
public class CurrencyVOWithDRate extends CurrencyVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, CurrencyVOWithDRate> D_RATE_ENABLED = new BasicProperty<Boolean, CurrencyVOWithDRate>("dRateEnabled", Boolean.class, CurrencyVOWithDRate.class, false);

    public boolean isDRateEnabled() {
        return get(D_RATE_ENABLED);
    }

    public void setDRateEnabled(final boolean dRateEnabled) {
        set(D_RATE_ENABLED, dRateEnabled);
    }
}
