/*
 * Holds a mask string and a detailed user for starting a redeem, as two typed Bean properties read
 * and written through paired getters and setters.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserDetailedVO;

/**
 * Data for initial redeem voucher.
 */
public class InitialRedeemVoucherData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, InitialRedeemVoucherData> MASK = new BasicProperty<String, InitialRedeemVoucherData>("mask", String.class, InitialRedeemVoucherData.class);
    /**
     * Typed UserDetailedVO, the same user type that RedeemVoucherData carries, whereas
     * RedeemVoucherDataParams names its user with a UserLocatorVO.
     */
    public static final BasicProperty<UserDetailedVO, InitialRedeemVoucherData> USER = new BasicProperty<UserDetailedVO, InitialRedeemVoucherData>("user", UserDetailedVO.class, InitialRedeemVoucherData.class);

    public String getMask() {
        return get(MASK);
    }

    public void setMask(final String mask) {
        set(MASK, mask);
    }

    public UserDetailedVO getUser() {
        return get(USER);
    }

    public void setUser(final UserDetailedVO user) {
        set(USER, user);
    }
}
