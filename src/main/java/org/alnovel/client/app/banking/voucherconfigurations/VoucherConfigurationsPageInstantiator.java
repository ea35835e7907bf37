/*
 * Creates the page object for a voucher configuration anchor. A single shared instance is reached
 * through instance().
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class VoucherConfigurationsPageInstantiator extends BasePageInstantiator<VoucherConfigurationsPageAnchor> {

	private static final VoucherConfigurationsPageInstantiator INSTANCE = new VoucherConfigurationsPageInstantiator();

	public static VoucherConfigurationsPageInstantiator instance() {
		return INSTANCE;
	}

	private VoucherConfigurationsPageInstantiator() {
		super(BankingSubmodule.VOUCHER_CONFIGURATIONS, VoucherConfigurationsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(VoucherConfigurationsPageAnchor pageAnchor) {
		// Each current anchor has a case here. The null return is reached only by a constant that
		// has no case.
		switch (pageAnchor) {
			case LIST:
				return new VoucherConfigurationsListPage();
			case DETAILS:
				return new VoucherConfigurationDetailsPage();
		}
		return null;
	}
}
