package org.alnovel.impl.banking;

import org.alnovel.entities.banking.ARateParameters;
import org.alnovel.model.banking.rates.ARateParametersDTO;

/**
 * The handler for demurrage calculation.<br>
 * This type of demurrage specifies a 'date of emission' for each amount. Given a singular amount, the demurrage is
 * determined by the difference in days between the date of emission and the reference date.
 */
public interface ARateTypeHandler
		extends TimeBasedRateTypeHandler<ARateParameters, ARateParametersDTO> {
}
