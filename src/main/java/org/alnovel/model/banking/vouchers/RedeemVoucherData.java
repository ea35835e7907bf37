/*
 * Gathers the data around one redeem: the token, amount, buyer, detailed user and custom field
 * definitions, on top of what BasicVoucherData holds. Its CUSTOM_FIELDS are CustomFieldDetailedVO
 * definitions, while RedeemVoucherDTO sends back CustomFieldValueDTO values, so the two lists
 * differ in element type.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserDetailedVO;

/**
 * Data for redeem voucher.
 */
public class RedeemVoucherData extends BasicVoucherData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, RedeemVoucherData> AMOUNT = new BasicProperty<BigDecimal, RedeemVoucherData>("amount", BigDecimal.class, RedeemVoucherData.class);
    /**
     * The buyer is a BasicUserVO while the redeeming user is a UserDetailedVO. They are therefore
     * two separate properties of different types.
     */
    public static final BasicProperty<BasicUserVO, RedeemVoucherData> BUYER = new BasicProperty<BasicUserVO, RedeemVoucherData>("buyer", BasicUserVO.class, RedeemVoucherData.class);
    public static final ListProperty<CustomFieldDetailedVO, RedeemVoucherData> CUSTOM_FIELDS = new ListProperty<CustomFieldDetailedVO, RedeemVoucherData>("customFields", CustomFieldDetailedVO.class, RedeemVoucherData.class);
    /**
     * TOKEN and USER reuse the names "token" and "user" from RedeemVoucherDataParams. They are
     * still distinct constants owned by this class, and USER here is typed UserDetailedVO instead
     * of UserLocatorVO.
     */
    public static final BasicProperty<String, RedeemVoucherData> TOKEN = new BasicProperty<String, RedeemVoucherData>("token", String.class, RedeemVoucherData.class);
    public static final BasicProperty<UserDetailedVO, RedeemVoucherData> USER = new BasicProperty<UserDetailedVO, RedeemVoucherData>("user", UserDetailedVO.class, RedeemVoucherData.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public BasicUserVO getBuyer() {
        return get(BUYER);
    }

    public void setBuyer(final BasicUserVO buyer) {
        set(BUYER, buyer);
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public String getToken() {
        return get(TOKEN);
    }

    public void setToken(final String token) {
        set(TOKEN, token);
    }

    public UserDetailedVO getUser() {
        return get(USER);
    }

    public void setUser(final UserDetailedVO user) {
        set(USER, user);
    }
}
