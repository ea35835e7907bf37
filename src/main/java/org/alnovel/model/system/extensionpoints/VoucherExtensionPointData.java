/*
 * Gives the editor of a voucher extension point the VoucherConfigurationVO options for
 * VoucherExtensionPointDTO.VOUCHER_CONFIGURATIONS. It extends ExtensionPointData directly,
 * matching the DTO side where vouchers take no group or transfer-type restriction, and keeps the
 * same property name "voucherConfigurations" as the DTO's set.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * Data for editing a voucher extension point: the voucher configurations to choose from.
 */
public class VoucherExtensionPointData extends ExtensionPointData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<VoucherConfigurationVO, VoucherExtensionPointData> VOUCHER_CONFIGURATIONS = new ListProperty<VoucherConfigurationVO, VoucherExtensionPointData>(
            "voucherConfigurations", VoucherConfigurationVO.class, VoucherExtensionPointData.class);

    public List<VoucherConfigurationVO> getVoucherConfigurations() {
        return get(VOUCHER_CONFIGURATIONS);
    }

    public void setVoucherConfigurations(final List<VoucherConfigurationVO> voucherConfigurations) {
        set(VOUCHER_CONFIGURATIONS, voucherConfigurations);
    }
}
