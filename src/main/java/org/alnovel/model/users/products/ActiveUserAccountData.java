/*
 * Holds, for one of a member's accounts, the account type with currency, credit limits and initial
 * credit, and the lists of transfer types, transfer filters and fees that apply to it. The class
 * declares no instance fields: every getter and setter delegates to the inherited get and set,
 * keyed by one of the static property descriptors below. The descriptors are static and final, so
 * all instances share them while each instance keeps its own values. Getters and setters are
 * independent and need no call order.
 */
package org.alnovel.model.users.products;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The permissions a member has over one of his accounts, from his active products.
 */
public class ActiveUserAccountData extends Bean {

    /**
     * Serialization version id for this class, read by Java serialization when instances are
     * serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each BasicProperty pairs a property name with the value class and the owning class; each
     * name matches its accessor suffix, so "userAccount" backs getUserAccount and setUserAccount.
     */
    public static final BasicProperty<AccountTypeWithCurrencyVO, ActiveUserAccountData> USER_ACCOUNT =
            new BasicProperty<AccountTypeWithCurrencyVO, ActiveUserAccountData>("userAccount", AccountTypeWithCurrencyVO.class, ActiveUserAccountData.class);
    /**
     * This is one of three independent BigDecimal limits, with DEFAULT_CREDIT_LIMIT and
     * INDIVIDUAL_CREDIT_LIMIT; nothing in this class compares them or requires any order between
     * them.
     */
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_UPPER_CREDIT_LIMIT = new BasicProperty<BigDecimal, ActiveUserAccountData>("defaultUpperCreditLimit",
            BigDecimal.class, ActiveUserAccountData.class);
    public static final BasicProperty<AccountAccessibility, ActiveUserAccountData> ACCOUNT_ACCESSIBILITY =
            new BasicProperty<AccountAccessibility, ActiveUserAccountData>("accountAccessibility", AccountAccessibility.class, ActiveUserAccountData.class);
    /**
     * A ListProperty is given the element class rather than List.class, because generic erasure
     * leaves no element type on a List at runtime.
     */
    public static final ListProperty<TransferFilterWithAccountTypeVO, ActiveUserAccountData> MY_TRANSFER_FILTERS =
            new ListProperty<TransferFilterWithAccountTypeVO, ActiveUserAccountData>("myTransferFilters", TransferFilterWithAccountTypeVO.class, ActiveUserAccountData.class);
    /**
     * This is the only descriptor built with a fourth constructor argument, false; every other
     * property is built from name, value class and owner class alone.
     */
    public static final BasicProperty<Boolean, ActiveUserAccountData> SHOW_ACCOUNT_IN_PROFILE = new BasicProperty<Boolean, ActiveUserAccountData>("showAccountInProfile",
            Boolean.class, ActiveUserAccountData.class, false);
    /**
     * The initial credit amount and its transfer type on the next descriptor are separate
     * properties; nothing here requires them to be set together.
     */
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> INITIAL_CREDIT = new BasicProperty<BigDecimal, ActiveUserAccountData>("initialCredit",
            BigDecimal.class, ActiveUserAccountData.class);
    public static final BasicProperty<TransferTypeVO, ActiveUserAccountData> INITIAL_CREDIT_TYPE = new BasicProperty<TransferTypeVO, ActiveUserAccountData>("initialCreditType",
            TransferTypeVO.class, ActiveUserAccountData.class);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_CREDIT_LIMIT = new BasicProperty<BigDecimal, ActiveUserAccountData>("defaultCreditLimit",
            BigDecimal.class, ActiveUserAccountData.class);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> INDIVIDUAL_CREDIT_LIMIT = new BasicProperty<BigDecimal, ActiveUserAccountData>("individualCreditLimit",
            BigDecimal.class, ActiveUserAccountData.class);
    /**
     * These TransferTypeVO lists are stored independently, so one transfer type may appear in
     * several of them; this class does no de-duplication or cross-checking.
     */
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> SYSTEM_PAYMENTS = new ListProperty<TransferTypeVO, ActiveUserAccountData>("systemPayments",
            TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> USER_PAYMENTS = new ListProperty<TransferTypeVO, ActiveUserAccountData>("userPayments",
            TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> SELF_PAYMENTS = new ListProperty<TransferTypeVO, ActiveUserAccountData>("selfPayments",
            TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> RECEIVE_PAYMENTS = new ListProperty<TransferTypeVO, ActiveUserAccountData>("receivePayments",
            TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_EXTERNAL_PAYMENT_TYPES = new ListProperty<TransferTypeVO, ActiveUserAccountData>("myExternalPaymentTypes",
            TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> CHARGEBACK_PAYMENT_TYPES = new ListProperty<TransferTypeVO, ActiveUserAccountData>("chargebackPaymentTypes",
            TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM =
            new ListProperty<TransferTypeVO, ActiveUserAccountData>("myPaymentRequestsSendToSystem", TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_PAYMENT_REQUESTS_SEND_TO_USER =
            new ListProperty<TransferTypeVO, ActiveUserAccountData>("myPaymentRequestsSendToUser", TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> RECEIVE_PAYMENT_REQUEST_TYPES =
            new ListProperty<TransferTypeVO, ActiveUserAccountData>("receivePaymentRequestTypes", TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_CREATE_TICKET_PAYMENT_TYPES =
            new ListProperty<TransferTypeVO, ActiveUserAccountData>("myCreateTicketPaymentTypes", TransferTypeVO.class, ActiveUserAccountData.class);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_APPROVE_TICKET_PAYMENT_TYPES =
            new ListProperty<TransferTypeVO, ActiveUserAccountData>("myApproveTicketPaymentTypes", TransferTypeVO.class, ActiveUserAccountData.class);
    /**
     * Fees are kept as a list of AccountFeeVO under the name "accountFees".
     */
    public static final ListProperty<AccountFeeVO, ActiveUserAccountData> ACCOUNT_FEES = new ListProperty<AccountFeeVO, ActiveUserAccountData>("accountFees",
            AccountFeeVO.class, ActiveUserAccountData.class);

    /**
     * Getters hold no logic: each result comes entirely from the inherited get keyed by the
     * descriptor, and the descriptor's first type parameter gives the return type, so no cast is
     * needed.
     */
    public AccountAccessibility getAccountAccessibility() {
        return get(ACCOUNT_ACCESSIBILITY);
    }

    /**
     * The ListProperty descriptor types this result as List<AccountFeeVO>, matching the element
     * class it was built with.
     */
    public List<AccountFeeVO> getAccountFees() {
        return get(ACCOUNT_FEES);
    }

    public List<TransferTypeVO> getChargebackPaymentTypes() {
        return get(CHARGEBACK_PAYMENT_TYPES);
    }

    /**
     * The three credit-limit getters each read only their own descriptor; none falls back to
     * another limit when its own value is absent.
     */
    public BigDecimal getDefaultCreditLimit() {
        return get(DEFAULT_CREDIT_LIMIT);
    }

    public BigDecimal getDefaultUpperCreditLimit() {
        return get(DEFAULT_UPPER_CREDIT_LIMIT);
    }

    public BigDecimal getIndividualCreditLimit() {
        return get(INDIVIDUAL_CREDIT_LIMIT);
    }

    /**
     * The amount and its transfer type are read separately; a caller needing both must call this
     * and getInitialCreditType.
     */
    public BigDecimal getInitialCredit() {
        return get(INITIAL_CREDIT);
    }

    public TransferTypeVO getInitialCreditType() {
        return get(INITIAL_CREDIT_TYPE);
    }

    public List<TransferTypeVO> getMyApproveTicketPaymentTypes() {
        return get(MY_APPROVE_TICKET_PAYMENT_TYPES);
    }

    public List<TransferTypeVO> getMyCreateTicketPaymentTypes() {
        return get(MY_CREATE_TICKET_PAYMENT_TYPES);
    }

    public List<TransferTypeVO> getMyExternalPaymentTypes() {
        return get(MY_EXTERNAL_PAYMENT_TYPES);
    }

    public List<TransferTypeVO> getMyPaymentRequestsSendToSystem() {
        return get(MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
    }

    public List<TransferTypeVO> getMyPaymentRequestsSendToUser() {
        return get(MY_PAYMENT_REQUESTS_SEND_TO_USER);
    }

    /**
     * Unlike the other list getters, this one returns TransferFilterWithAccountTypeVO elements, as
     * declared on MY_TRANSFER_FILTERS.
     */
    public List<TransferFilterWithAccountTypeVO> getMyTransferFilters() {
        return get(MY_TRANSFER_FILTERS);
    }

    public List<TransferTypeVO> getReceivePaymentRequestTypes() {
        return get(RECEIVE_PAYMENT_REQUEST_TYPES);
    }

    public List<TransferTypeVO> getReceivePayments() {
        return get(RECEIVE_PAYMENTS);
    }

    public List<TransferTypeVO> getSelfPayments() {
        return get(SELF_PAYMENTS);
    }

    public List<TransferTypeVO> getSystemPayments() {
        return get(SYSTEM_PAYMENTS);
    }

    public AccountTypeWithCurrencyVO getUserAccount() {
        return get(USER_ACCOUNT);
    }

    public List<TransferTypeVO> getUserPayments() {
        return get(USER_PAYMENTS);
    }

    /**
     * The Boolean from get is auto-unboxed to a primitive here, so the value read must not be null
     * at this point or a NullPointerException is thrown.
     */
    public boolean isShowAccountInProfile() {
        return get(SHOW_ACCOUNT_IN_PROFILE);
    }

    /**
     * Setters add no validation: each passes its argument straight to the inherited set under the
     * matching descriptor.
     */
    public void setAccountAccessibility(final AccountAccessibility accountAccessibility) {
        set(ACCOUNT_ACCESSIBILITY, accountAccessibility);
    }

    /**
     * The list reference goes to set as given; this class neither copies nor checks its contents.
     */
    public void setAccountFees(final List<AccountFeeVO> accountFees) {
        set(ACCOUNT_FEES, accountFees);
    }

    public void setChargebackPaymentTypes(final List<TransferTypeVO> chargebackPaymentTypes) {
        set(CHARGEBACK_PAYMENT_TYPES, chargebackPaymentTypes);
    }

    /**
     * No sign or range check is made here, so a negative or zero limit is passed on unchanged.
     */
    public void setDefaultCreditLimit(final BigDecimal defaultCreditLimit) {
        set(DEFAULT_CREDIT_LIMIT, defaultCreditLimit);
    }

    public void setDefaultUpperCreditLimit(final BigDecimal defaultUpperCreditLimit) {
        set(DEFAULT_UPPER_CREDIT_LIMIT, defaultUpperCreditLimit);
    }

    public void setIndividualCreditLimit(final BigDecimal individualCreditLimit) {
        set(INDIVIDUAL_CREDIT_LIMIT, individualCreditLimit);
    }

    public void setInitialCredit(final BigDecimal initialCredit) {
        set(INITIAL_CREDIT, initialCredit);
    }

    /**
     * Setting the type does not touch the amount stored under INITIAL_CREDIT, and the reverse also
     * holds.
     */
    public void setInitialCreditType(final TransferTypeVO initialCreditType) {
        set(INITIAL_CREDIT_TYPE, initialCreditType);
    }

    public void setMyApproveTicketPaymentTypes(final List<TransferTypeVO> myApproveTicketPaymentTypes) {
        set(MY_APPROVE_TICKET_PAYMENT_TYPES, myApproveTicketPaymentTypes);
    }

    public void setMyCreateTicketPaymentTypes(final List<TransferTypeVO> myCreateTicketPaymentTypes) {
        set(MY_CREATE_TICKET_PAYMENT_TYPES, myCreateTicketPaymentTypes);
    }

    public void setMyExternalPaymentTypes(final List<TransferTypeVO> myExternalPaymentTypes) {
        set(MY_EXTERNAL_PAYMENT_TYPES, myExternalPaymentTypes);
    }

    public void setMyPaymentRequestsSendToSystem(final List<TransferTypeVO> myPaymentRequestsSendToSystem) {
        set(MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, myPaymentRequestsSendToSystem);
    }

    public void setMyPaymentRequestsSendToUser(final List<TransferTypeVO> myPaymentRequestsSendToUser) {
        set(MY_PAYMENT_REQUESTS_SEND_TO_USER, myPaymentRequestsSendToUser);
    }

    /**
     * Replaces the whole filter list under MY_TRANSFER_FILTERS rather than adding to it.
     */
    public void setMyTransferFilters(final List<TransferFilterWithAccountTypeVO> myTransferFilters) {
        set(MY_TRANSFER_FILTERS, myTransferFilters);
    }

    public void setReceivePaymentRequestTypes(final List<TransferTypeVO> receivePaymentRequestTypes) {
        set(RECEIVE_PAYMENT_REQUEST_TYPES, receivePaymentRequestTypes);
    }

    public void setReceivePayments(final List<TransferTypeVO> receivePayments) {
        set(RECEIVE_PAYMENTS, receivePayments);
    }

    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        set(SELF_PAYMENTS, selfPayments);
    }

    /**
     * The primitive argument is autoboxed to Boolean for set, so a null can never be stored
     * through this setter.
     */
    public void setShowAccountInProfile(final boolean showAccountInProfile) {
        set(SHOW_ACCOUNT_IN_PROFILE, showAccountInProfile);
    }

    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        set(SYSTEM_PAYMENTS, systemPayments);
    }

    /**
     * Sets the account type with currency that all other properties of this object describe.
     */
    public void setUserAccount(final AccountTypeWithCurrencyVO userAccount) {
        set(USER_ACCOUNT, userAccount);
    }

    /**
     * As with the other list setters, a later call replaces the earlier list instead of merging
     * into it.
     */
    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        set(USER_PAYMENTS, userPayments);
    }
}
