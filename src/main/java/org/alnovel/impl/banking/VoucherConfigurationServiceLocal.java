/*
 * Local contract for voucher configurations. It adds list variants that return entities to the
 * public service and to the generic CRUD contract, whose new entities are created from a
 * CurrencyVO.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.services.banking.VoucherConfigurationService;

public interface VoucherConfigurationServiceLocal extends VoucherConfigurationService, CRUDServiceLocal<VoucherConfiguration, VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

	List<VoucherConfiguration> listAll();

	/**
	 * Filters by the given user's products, not the session's.
	 */
	List<VoucherConfiguration> listEnabled(User user);

	List<VoucherConfiguration> listViewOrRedeem();

	/**
	 * Lists the voucher configurations visible to the logged user
	 */
	List<VoucherConfiguration> listVisible();
}
