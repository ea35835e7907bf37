/*
 * Produces transaction numbers by taking the next value from a native query and formatting it with
 * the currency's number generation settings. A currency without such settings gets null.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransactionNumberHandlerImpl extends BaseNetworkedHandlerImpl implements TransactionNumberHandler {

	@Autowired
	private NativeQueryHandler nativeQueryHandler;

	@Override
	public String generate(final Currency currency) {
		NumberGeneration generation = currency.getTransactionNumber();
		if (generation == null) {
			return null;
		}

		// The next value is fetched only after the null check, so currencies without a
		// configuration never advance the counter.
		Long id = nativeQueryHandler.getNextTransactionNumber();
		return generation.generate(id);
	}

}
