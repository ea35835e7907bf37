/*
 * Carries two parameters, a voucher type and a user locator. Each sits behind a BasicProperty
 * descriptor with a getter and setter that call the inherited get and set.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for buy voucher data.
 */
public class BuyVoucherDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<VoucherTypeVO, BuyVoucherDataParams> TYPE = new BasicProperty<VoucherTypeVO, BuyVoucherDataParams>("type", VoucherTypeVO.class, BuyVoucherDataParams.class);
    /**
     * Uses a locator for the user rather than the detailed user object that BuyVoucherData holds
     * under the same property name.
     */
    public static final BasicProperty<UserLocatorVO, BuyVoucherDataParams> USER = new BasicProperty<UserLocatorVO, BuyVoucherDataParams>("user", UserLocatorVO.class, BuyVoucherDataParams.class);

    public VoucherTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final VoucherTypeVO type) {
        set(TYPE, type);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
