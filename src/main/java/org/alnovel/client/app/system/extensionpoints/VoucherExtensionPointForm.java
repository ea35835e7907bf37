/*
 * Form for a voucher extension point whose two multi-select fields are built and bound once in the
 * constructor, then placed by hooks: voucher configurations through addApplicabilityFields and
 * events through addEventsField.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointData;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;

public class VoucherExtensionPointForm extends ExtensionPointForm {

    private MultiSelectionField<VoucherConfigurationVO> voucherConfigurations;
    private MultiSelectionField<VoucherExtensionPointEvent> events;

    public VoucherExtensionPointForm(VoucherExtensionPointData extensionPointData) {
        super(extensionPointData);
        // Configuration options come from the data passed in, so only configurations the caller
        // loaded can be chosen; the events field instead lists every enum constant.
        voucherConfigurations = bind(VoucherExtensionPointDTO.VOUCHER_CONFIGURATIONS, new MultiSelectionField<VoucherConfigurationVO>(message(SystemKeys.ExtensionPoints.VOUCHER_CONFIGURATIONS)));
        voucherConfigurations.setOptions(extensionPointData.getVoucherConfigurations());

        events = bind(VoucherExtensionPointDTO.EVENTS, new MultiSelectionField<VoucherExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
        events.setOptions(Arrays.asList(VoucherExtensionPointEvent.values()));
    }

    @Override
    protected void addApplicabilityFields() {
        // Only adds the already bound field, so where it appears depends on when the hook is
        // called, not on the constructor.
        add(voucherConfigurations);
    }

    @Override
    protected void addEventsField() {
        add(events);
    }
}
