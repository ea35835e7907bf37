/*
 * Bundles two lists for a voucher configuration listing: the currencies under createOnCurrencies
 * and the detailed voucher configurations. Each list sits behind its own ListProperty descriptor
 * and is reached through the inherited get and set.
 */
package org.alnovel.model.banking.voucherconfigurations;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Data for voucher configuration list.
 */
public class VoucherConfigurationListData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The two lists are set independently, and nothing here ties a currency in this list to the
     * currency of any configuration in the other.
     */
    public static final ListProperty<CurrencyVO, VoucherConfigurationListData> CREATE_ON_CURRENCIES = new ListProperty<CurrencyVO, VoucherConfigurationListData>("createOnCurrencies", CurrencyVO.class, VoucherConfigurationListData.class);
    public static final ListProperty<VoucherConfigurationDetailedVO, VoucherConfigurationListData> VOUCHER_CONFIGURATIONS = new ListProperty<VoucherConfigurationDetailedVO, VoucherConfigurationListData>("voucherConfigurations", VoucherConfigurationDetailedVO.class, VoucherConfigurationListData.class);

    public List<CurrencyVO> getCreateOnCurrencies() {
        return get(CREATE_ON_CURRENCIES);
    }

    public void setCreateOnCurrencies(final List<CurrencyVO> createOnCurrencies) {
        set(CREATE_ON_CURRENCIES, createOnCurrencies);
    }

    public List<VoucherConfigurationDetailedVO> getVoucherConfigurations() {
        return get(VOUCHER_CONFIGURATIONS);
    }

    public void setVoucherConfigurations(final List<VoucherConfigurationDetailedVO> voucherConfigurations) {
        set(VOUCHER_CONFIGURATIONS, voucherConfigurations);
    }
}
