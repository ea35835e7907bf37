/*
 * Holds a currency's editable data, typed to CurrencyDTO, adding no properties.
 */
package org.alnovel.model.banking.currencies;

import org.alnovel.model.EntityData;

/**
 * Data for currency.
 */
public class CurrencyData extends EntityData<CurrencyDTO> {

    private static final long serialVersionUID = 1L;
}
