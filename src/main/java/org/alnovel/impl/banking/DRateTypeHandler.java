/*
 * Extends the time-based rate handler for D-rate parameters with two transfer-type operations:
 * mapping a creation-value DTO onto a transfer type, and applying maturity policy changes on the
 * from side using rate data.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;

import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.model.banking.rates.DRateCreationValueForTransferTypeDTO;
import org.alnovel.model.banking.rates.DRateParametersDTO;

public interface DRateTypeHandler extends TimeBasedRateTypeHandler<DRateParameters, DRateParametersDTO> {

	void toEntity(TransferType transferType,
			DRateCreationValueForTransferTypeDTO creationValue);

	void applyMaturityPolicyChangesForFrom(TransferType transferType,
			BigDecimal applyMaturityPolicy, RatesData dataForExecution,
			FromRatesData fromRatesData);

}
