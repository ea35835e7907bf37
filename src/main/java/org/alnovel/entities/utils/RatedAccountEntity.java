/*
 * Rated entity that also carries a decimal rate balance correction and a shared rates scale of
 * three.
 */
package org.alnovel.entities.utils;

import java.math.BigDecimal;

public interface RatedAccountEntity extends RatedEntity {
    public static final int RATES_SCALE = 3;

    public BigDecimal getRateBalanceCorrection();

    public void setRateBalanceCorrection(BigDecimal rateBalanceCorrection);
}
