/*
 * Carries a list of voucher types together with the accessible voucher configurations, each list
 * behind a ListProperty descriptor that its getter and setter pass to the inherited get and set.
 */
package org.alnovel.model.banking.vouchertypes;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * Data for voucher type list.
 */
public class VoucherTypeListData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The configurations list is separate from the types, though each VoucherTypeVO also carries
     * its own VoucherConfigurationVO through its CONFIGURATION property.
     */
    public static final ListProperty<VoucherConfigurationVO, VoucherTypeListData> ACCESSIBLE_CONFIGURATIONS = new ListProperty<VoucherConfigurationVO, VoucherTypeListData>("accessibleConfigurations", VoucherConfigurationVO.class, VoucherTypeListData.class);
    public static final ListProperty<VoucherTypeVO, VoucherTypeListData> VOUCHER_TYPES = new ListProperty<VoucherTypeVO, VoucherTypeListData>("voucherTypes", VoucherTypeVO.class, VoucherTypeListData.class);

    public List<VoucherConfigurationVO> getAccessibleConfigurations() {
        return get(ACCESSIBLE_CONFIGURATIONS);
    }

    public void setAccessibleConfigurations(final List<VoucherConfigurationVO> accessibleConfigurations) {
        set(ACCESSIBLE_CONFIGURATIONS, accessibleConfigurations);
    }

    public List<VoucherTypeVO> getVoucherTypes() {
        return get(VOUCHER_TYPES);
    }

    public void setVoucherTypes(final List<VoucherTypeVO> voucherTypes) {
        set(VOUCHER_TYPES, voucherTypes);
    }
}
