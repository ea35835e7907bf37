/*
 * Holds the data for receiving a payment: accounts, payment types, principal types with a default
 * principal type and default identification method, and two flags. It implements
 * HasPrincipalTypeInputsWithIdMethods. Lists use ListProperty constants and single values use
 * BasicProperty, and every accessor passes its constant to the get or set inherited from Bean.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * Data for receive payment.
 */
public class ReceivePaymentData extends Bean implements HasPrincipalTypeInputsWithIdMethods {

    /**
     * Serialization version; changing it breaks reading objects written with the previous value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Keyed by the element class AccountWithCurrencyVO; null unless set, since no default is
     * given.
     */
    public static final ListProperty<AccountWithCurrencyVO, ReceivePaymentData> ACCOUNTS = new ListProperty<AccountWithCurrencyVO, ReceivePaymentData>("accounts", AccountWithCurrencyVO.class, ReceivePaymentData.class);
    /**
     * This Boolean property and ALLOW_CONTACTS are built with an extra false argument, unlike the
     * other properties here.
     */
    public static final BasicProperty<Boolean, ReceivePaymentData> ALLOW_AUTOCOMPLETE = new BasicProperty<Boolean, ReceivePaymentData>("allowAutocomplete", Boolean.class, ReceivePaymentData.class, false);
    public static final BasicProperty<Boolean, ReceivePaymentData> ALLOW_CONTACTS = new BasicProperty<Boolean, ReceivePaymentData>("allowContacts", Boolean.class, ReceivePaymentData.class, false);
    /**
     * A single IdentificationMethod; nothing in the class checks it against the principal types
     * offered.
     */
    public static final BasicProperty<IdentificationMethod, ReceivePaymentData> DEFAULT_ID_METHOD = new BasicProperty<IdentificationMethod, ReceivePaymentData>("defaultIdMethod", IdentificationMethod.class, ReceivePaymentData.class);
    /**
     * Kept apart from PRINCIPAL_TYPES, and the class does not check that this value is one of that
     * list's entries.
     */
    public static final BasicProperty<PrincipalTypeInputVO, ReceivePaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeInputVO, ReceivePaymentData>("defaultPrincipalType", PrincipalTypeInputVO.class, ReceivePaymentData.class);
    /**
     * The payment types, each a TransferTypeWithCurrencyVO.
     */
    public static final ListProperty<TransferTypeWithCurrencyVO, ReceivePaymentData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, ReceivePaymentData>("paymentTypes", TransferTypeWithCurrencyVO.class, ReceivePaymentData.class);
    public static final ListProperty<PrincipalTypeInputVO, ReceivePaymentData> PRINCIPAL_TYPES = new ListProperty<PrincipalTypeInputVO, ReceivePaymentData>("principalTypes", PrincipalTypeInputVO.class, ReceivePaymentData.class);

    public List<AccountWithCurrencyVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    /**
     * Unboxes the stored Boolean, so a null value would throw NullPointerException instead of
     * returning false.
     */
    public boolean isAllowAutocomplete() {
        return get(ALLOW_AUTOCOMPLETE);
    }

    /**
     * The primitive parameter is boxed when stored, so this setter cannot store null.
     */
    public void setAllowAutocomplete(final boolean allowAutocomplete) {
        set(ALLOW_AUTOCOMPLETE, allowAutocomplete);
    }

    /**
     * Same unboxing as isAllowAutocomplete.
     */
    public boolean isAllowContacts() {
        return get(ALLOW_CONTACTS);
    }

    public void setAllowContacts(final boolean allowContacts) {
        set(ALLOW_CONTACTS, allowContacts);
    }

    public IdentificationMethod getDefaultIdMethod() {
        return get(DEFAULT_ID_METHOD);
    }

    public void setDefaultIdMethod(final IdentificationMethod defaultIdMethod) {
        set(DEFAULT_ID_METHOD, defaultIdMethod);
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return get(DEFAULT_PRINCIPAL_TYPE);
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        set(DEFAULT_PRINCIPAL_TYPE, defaultPrincipalType);
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }

    /**
     * Returns the list as stored under PRINCIPAL_TYPES, which may be null if it was never set.
     */
    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }
}
