/*
 * Lets a type expose and replace an aRate and a dRate as BigDecimal values.
 */
package org.alnovel.model.banking.rates;

import java.math.BigDecimal;

/**
 * Has rates.
 */
public interface HasRates {

    BigDecimal getARate();

    BigDecimal getDRate();

    void setARate(BigDecimal aRate);

    void setDRate(BigDecimal dRate);
}
