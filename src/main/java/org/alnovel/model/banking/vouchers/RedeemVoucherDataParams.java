/*
 * Names a voucher by a token string and a user by a UserLocatorVO, both stored as typed Bean
 * properties. RedeemVoucherDTO extends this class, so everything set here also travels in a redeem
 * request.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for redeem voucher data.
 */
public class RedeemVoucherDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Both constants use this class as owner, and subclasses such as RedeemVoucherDTO read them
     * through the inherited getters.
     */
    public static final BasicProperty<String, RedeemVoucherDataParams> TOKEN = new BasicProperty<String, RedeemVoucherDataParams>("token", String.class, RedeemVoucherDataParams.class);
    public static final BasicProperty<UserLocatorVO, RedeemVoucherDataParams> USER = new BasicProperty<UserLocatorVO, RedeemVoucherDataParams>("user", UserLocatorVO.class, RedeemVoucherDataParams.class);

    public String getToken() {
        return get(TOKEN);
    }

    public void setToken(final String token) {
        set(TOKEN, token);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
