/*
 * Payment details plus what concerns its authorization: the level data, the authorizations
 * recorded so far, the brokers who may authorize, and three permission flags. All of it is stored
 * through descriptors on top of TransactionData.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for base payment.
 */
public class BasePaymentData extends TransactionData {

    private static final long serialVersionUID = 1L;

    /**
     * A single value object, unlike the two list properties that follow.
     */
    public static final BasicProperty<PaymentAuthorizationLevelData, BasePaymentData> AUTHORIZATION_LEVEL_DATA = new BasicProperty<PaymentAuthorizationLevelData, BasePaymentData>("authorizationLevelData", PaymentAuthorizationLevelData.class, BasePaymentData.class);
    /**
     * A ListProperty rather than a SetProperty, so the List keeps the order it was given in and
     * may hold the same element twice.
     */
    public static final ListProperty<TransactionAuthorizationVO, BasePaymentData> AUTHORIZATIONS = new ListProperty<TransactionAuthorizationVO, BasePaymentData>("authorizations", TransactionAuthorizationVO.class, BasePaymentData.class);
    /**
     * Also list-valued. It holds UserVO objects, not ids.
     */
    public static final ListProperty<UserVO, BasePaymentData> AUTHORIZING_BROKERS = new ListProperty<UserVO, BasePaymentData>("authorizingBrokers", UserVO.class, BasePaymentData.class);
    /**
     * This and the next two flags each take false as a fourth argument and are read through
     * primitive getters. Each is an independent key, so nothing here stops all three from being
     * true at once.
     */
    public static final BasicProperty<Boolean, BasePaymentData> CAN_AUTHORIZE = new BasicProperty<Boolean, BasePaymentData>("canAuthorize", Boolean.class, BasePaymentData.class, false);
    public static final BasicProperty<Boolean, BasePaymentData> CAN_CANCEL_AUTHORIZATION = new BasicProperty<Boolean, BasePaymentData>("canCancelAuthorization", Boolean.class, BasePaymentData.class, false);
    public static final BasicProperty<Boolean, BasePaymentData> CAN_DENY = new BasicProperty<Boolean, BasePaymentData>("canDeny", Boolean.class, BasePaymentData.class, false);

    public PaymentAuthorizationLevelData getAuthorizationLevelData() {
        return get(AUTHORIZATION_LEVEL_DATA);
    }

    public void setAuthorizationLevelData(final PaymentAuthorizationLevelData authorizationLevelData) {
        set(AUTHORIZATION_LEVEL_DATA, authorizationLevelData);
    }

    public List<TransactionAuthorizationVO> getAuthorizations() {
        // Returns the list stored under AUTHORIZATIONS, typed by the ListProperty's element class.
        return get(AUTHORIZATIONS);
    }

    public void setAuthorizations(final List<TransactionAuthorizationVO> authorizations) {
        set(AUTHORIZATIONS, authorizations);
    }

    public List<UserVO> getAuthorizingBrokers() {
        return get(AUTHORIZING_BROKERS);
    }

    public void setAuthorizingBrokers(final List<UserVO> authorizingBrokers) {
        set(AUTHORIZING_BROKERS, authorizingBrokers);
    }

    /**
     * Unboxes the stored Boolean, so a null under CAN_AUTHORIZE would throw NullPointerException.
     * The same holds for isCanCancelAuthorization and isCanDeny.
     */
    public boolean isCanAuthorize() {
        return get(CAN_AUTHORIZE);
    }

    public void setCanAuthorize(final boolean canAuthorize) {
        set(CAN_AUTHORIZE, canAuthorize);
    }

    public boolean isCanCancelAuthorization() {
        return get(CAN_CANCEL_AUTHORIZATION);
    }

    public void setCanCancelAuthorization(final boolean canCancelAuthorization) {
        set(CAN_CANCEL_AUTHORIZATION, canCancelAuthorization);
    }

    public boolean isCanDeny() {
        return get(CAN_DENY);
    }

    public void setCanDeny(final boolean canDeny) {
        set(CAN_DENY, canDeny);
    }
}
