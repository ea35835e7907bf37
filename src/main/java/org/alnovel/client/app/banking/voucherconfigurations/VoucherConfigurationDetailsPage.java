/*
 * Shows one voucher configuration for viewing or editing, or a blank one for a chosen currency.
 * The page gives its base class the voucher configuration RPC service and, for a new record, a
 * CurrencyVO built from the currencyId parameter. Once the data is loaded, initialize wraps it in
 * a VoucherConfigurationForm. The heading differs between the new and the existing case.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.VoucherConfigurationRpcService;
import org.alnovel.utils.Submodule;

public class VoucherConfigurationDetailsPage extends
        DetailsPage<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

    private VoucherConfigurationRpcService voucherConfigurationService = VoucherConfigurationRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.VOUCHER_CONFIGURATIONS;
    }

    @Override
    protected CurrencyVO getDataParamsForNew() {
        // The currencyId parameter is the one pushed by the list page's add-new actions, so a new
        // configuration is created for the currency picked there.
        return new CurrencyVO(parameters.getRequiredLong("currencyId"));
    }

    @Override
    protected CRUDRpcService<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> getService() {
        return voucherConfigurationService;
    }

    @Override
    protected void initialize() {
        // The form reads the DTO and the option lists from data in its constructor, so data must
        // already be loaded here.
        VoucherConfigurationForm form = new VoucherConfigurationForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.VoucherConfigurations.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.VoucherConfigurations.HEADING_NEW);
    }

}
