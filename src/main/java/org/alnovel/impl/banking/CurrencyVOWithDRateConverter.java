/*
 * Builds a CurrencyVOWithDRate with the inherited property copy. When the source is a Currency, it
 * also sets the D-rate flag.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.banking.currencies.CurrencyVOWithDRate;
import org.springframework.stereotype.Component;

@Component
public class CurrencyVOWithDRateConverter extends
		ObjectConverter<CurrencyVOWithDRate> {

	public CurrencyVOWithDRateConverter() {
		super(CurrencyVOWithDRate.class);
	}

	@Override
	protected void fill(Object source, CurrencyVOWithDRate vo,
			Object[] excludingProperties, InvocationContext.ConversionContext context) {
		super.fill(source, vo, excludingProperties, context);
		if (source instanceof Currency) {
			Currency currency = (Currency) source;
			// The flag is set only when D-rate parameters exist, and then it follows isActual.
			if (currency.getdRateParameters() != null) {
				DRateParameters params = currency.getdRateParameters();
				vo.setDRateEnabled(params.isActual());
			}
		}
	}

}
