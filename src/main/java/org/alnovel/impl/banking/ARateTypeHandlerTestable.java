/*
 * Adds a merge of two date-rated amounts to ARateTypeHandler; merge may throw
 * IllegalArgumentException.
 */
package org.alnovel.impl.banking;

import java.util.Date;

import org.alnovel.entities.utils.RatedCurrencyAmount;

public interface ARateTypeHandlerTestable
		extends ARateTypeHandler {

	Date merge(RatedCurrencyAmount<Date> currentAmount,
			RatedCurrencyAmount<Date> transferAmount, Date TITruncated)
			throws IllegalArgumentException;

}
