/*
 * Extends the redeem parameters with a list of custom field values, so one object carries the
 * token, the user locator and the submitted values.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * Data transfer object for redeem voucher.
 */
public class RedeemVoucherDTO extends RedeemVoucherDataParams {

    private static final long serialVersionUID = 1L;

    /**
     * A ListProperty, so getCustomValues returns a List that keeps element order and allows
     * repeated entries.
     */
    public static final ListProperty<CustomFieldValueDTO, RedeemVoucherDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, RedeemVoucherDTO>("customValues", CustomFieldValueDTO.class, RedeemVoucherDTO.class);

    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }
}
