/*
 * Configures an extension point on vouchers. It extends ExtensionPointDTO directly, so it has
 * neither groups nor transfer types. Instead it is narrowed by a set of VoucherConfigurationVO
 * values and fired by the VoucherExtensionPointEvent values in its event set: GENERATE, BUY,
 * REDEEM, CANCEL and EXPIRE. The configurations to choose from reach the editor as a list in
 * VoucherExtensionPointData.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * An extension point for vouchers of some voucher configurations.
 */
public class VoucherExtensionPointDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<VoucherConfigurationVO, VoucherExtensionPointDTO> VOUCHER_CONFIGURATIONS = new SetProperty<VoucherConfigurationVO, VoucherExtensionPointDTO>(
            "voucherConfigurations", VoucherConfigurationVO.class, VoucherExtensionPointDTO.class);
    public static final SetProperty<VoucherExtensionPointEvent, VoucherExtensionPointDTO> EVENTS = new SetProperty<VoucherExtensionPointEvent, VoucherExtensionPointDTO>(
            "events", VoucherExtensionPointEvent.class, VoucherExtensionPointDTO.class);

    public Set<VoucherExtensionPointEvent> getEvents() {
        return get(EVENTS);
    }

    public Set<VoucherConfigurationVO> getVoucherConfigurations() {
        return get(VOUCHER_CONFIGURATIONS);
    }

    public void setEvents(final Set<VoucherExtensionPointEvent> events) {
        set(EVENTS, events);
    }

    public void setVoucherConfigurations(final Set<VoucherConfigurationVO> voucherConfigurations) {
        set(VOUCHER_CONFIGURATIONS, voucherConfigurations);
    }
}
