/*
 * Extends the create vouchers request with custom field values and a user locator. These sit
 * behind a ListProperty and a BasicProperty that are read and written through the inherited get
 * and set.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Data transfer object for buy vouchers.
 */
public class BuyVouchersDTO extends CreateVouchersDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds entered values as CustomFieldValueDTO, unlike the field definitions of type
     * CustomFieldDetailedVO kept in BuyVoucherData.
     */
    public static final ListProperty<CustomFieldValueDTO, BuyVouchersDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, BuyVouchersDTO>("customValues", CustomFieldValueDTO.class, BuyVouchersDTO.class);
    public static final BasicProperty<UserLocatorVO, BuyVouchersDTO> USER = new BasicProperty<UserLocatorVO, BuyVouchersDTO>("user", UserLocatorVO.class, BuyVouchersDTO.class);

    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
