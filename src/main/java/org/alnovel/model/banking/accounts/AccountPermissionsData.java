/*
 * Describes what an account may be used for: the account as an AccountWithCurrencyVO and seven
 * lists of TransferTypeVO, one for each kind of payment or payment request. Each list is stored
 * under its own static property constant and read or written whole through the inherited get and
 * set; this class has no add or remove helpers. A transfer type can appear in several lists, since
 * nothing here checks for overlap or duplicates.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data for account permissions.
 */
public class AccountPermissionsData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The account is typed AccountWithCurrencyVO, not the AccountVO used by the history and limit
     * classes in this package.
     */
    public static final BasicProperty<AccountWithCurrencyVO, AccountPermissionsData> ACCOUNT = new BasicProperty<AccountWithCurrencyVO, AccountPermissionsData>("account", AccountWithCurrencyVO.class, AccountPermissionsData.class);
    /**
     * All seven list properties share the element type TransferTypeVO, so the lists differ only by
     * their property names; swapping two constants in a getter or setter would still compile.
     */
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> EXTERNAL_PAYMENTS = new ListProperty<TransferTypeVO, AccountPermissionsData>("externalPayments", TransferTypeVO.class, AccountPermissionsData.class);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> RECEIVE_PAYMENTS = new ListProperty<TransferTypeVO, AccountPermissionsData>("receivePayments", TransferTypeVO.class, AccountPermissionsData.class);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SELF_PAYMENTS = new ListProperty<TransferTypeVO, AccountPermissionsData>("selfPayments", TransferTypeVO.class, AccountPermissionsData.class);
    /**
     * Payment requests are split by target into a system list and a user list, kept as two
     * separate properties.
     */
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SEND_PAYMENT_REQUESTS_TO_SYSTEM = new ListProperty<TransferTypeVO, AccountPermissionsData>("sendPaymentRequestsToSystem", TransferTypeVO.class, AccountPermissionsData.class);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SEND_PAYMENT_REQUESTS_TO_USER = new ListProperty<TransferTypeVO, AccountPermissionsData>("sendPaymentRequestsToUser", TransferTypeVO.class, AccountPermissionsData.class);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SYSTEM_PAYMENTS = new ListProperty<TransferTypeVO, AccountPermissionsData>("systemPayments", TransferTypeVO.class, AccountPermissionsData.class);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> USER_PAYMENTS = new ListProperty<TransferTypeVO, AccountPermissionsData>("userPayments", TransferTypeVO.class, AccountPermissionsData.class);

    public AccountWithCurrencyVO getAccount() {
        return get(ACCOUNT);
    }

    public void setAccount(final AccountWithCurrencyVO account) {
        set(ACCOUNT, account);
    }

    public List<TransferTypeVO> getExternalPayments() {
        return get(EXTERNAL_PAYMENTS);
    }

    public void setExternalPayments(final List<TransferTypeVO> externalPayments) {
        set(EXTERNAL_PAYMENTS, externalPayments);
    }

    public List<TransferTypeVO> getReceivePayments() {
        return get(RECEIVE_PAYMENTS);
    }

    public void setReceivePayments(final List<TransferTypeVO> receivePayments) {
        set(RECEIVE_PAYMENTS, receivePayments);
    }

    public List<TransferTypeVO> getSelfPayments() {
        return get(SELF_PAYMENTS);
    }

    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        set(SELF_PAYMENTS, selfPayments);
    }

    public List<TransferTypeVO> getSendPaymentRequestsToSystem() {
        return get(SEND_PAYMENT_REQUESTS_TO_SYSTEM);
    }

    public void setSendPaymentRequestsToSystem(final List<TransferTypeVO> sendPaymentRequestsToSystem) {
        set(SEND_PAYMENT_REQUESTS_TO_SYSTEM, sendPaymentRequestsToSystem);
    }

    public List<TransferTypeVO> getSendPaymentRequestsToUser() {
        return get(SEND_PAYMENT_REQUESTS_TO_USER);
    }

    public void setSendPaymentRequestsToUser(final List<TransferTypeVO> sendPaymentRequestsToUser) {
        set(SEND_PAYMENT_REQUESTS_TO_USER, sendPaymentRequestsToUser);
    }

    public List<TransferTypeVO> getSystemPayments() {
        return get(SYSTEM_PAYMENTS);
    }

    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        set(SYSTEM_PAYMENTS, systemPayments);
    }

    /**
     * The last of the seven list accessors; each pair follows the same pattern, so adding a
     * payment kind means a new constant plus a matching getter and setter.
     */
    public List<TransferTypeVO> getUserPayments() {
        return get(USER_PAYMENTS);
    }

    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        set(USER_PAYMENTS, userPayments);
    }
}
