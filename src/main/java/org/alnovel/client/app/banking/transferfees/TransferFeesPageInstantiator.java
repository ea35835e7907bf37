/*
 * Creates transfer fee pages from their anchors through one shared instance, registered for the
 * transfer fees submodule.
 */
package org.alnovel.client.app.banking.transferfees;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransferFeesPageInstantiator extends BasePageInstantiator<TransferFeesPageAnchor> {

	/**
	 * Eagerly built singleton; the private constructor means instance() is the only way to obtain
	 * it.
	 */
	private static final TransferFeesPageInstantiator INSTANCE = new TransferFeesPageInstantiator();

	public static TransferFeesPageInstantiator instance() {
		return INSTANCE;
	}

	private TransferFeesPageInstantiator() {
		super(BankingSubmodule.TRANSFER_FEES, TransferFeesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final TransferFeesPageAnchor pageAnchor) {
		// Each DETAILS request returns a new details page; an anchor without a case returns null.
		switch (pageAnchor) {
			case DETAILS:
				return new TransferFeeDetailsPage();
		}
		return null;
	}
}
