/*
 * Extends RequestPaymentPayerData with the accounts and their currencies, two permission flags for
 * autocomplete and contacts, and the principal types and identification method on offer, together
 * with their defaults. It also implements HasPrincipalTypeInputsWithIdMethods. Every value lives
 * in the inherited property store, keyed by the static constants, and the four payer-side
 * properties of the superclass sit in the same store.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;

/**
 * Data for request payment.
 */
public class RequestPaymentData extends RequestPaymentPayerData implements HasPrincipalTypeInputsWithIdMethods {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AccountWithCurrencyVO, RequestPaymentData> ACCOUNTS = new ListProperty<AccountWithCurrencyVO, RequestPaymentData>("accounts", AccountWithCurrencyVO.class, RequestPaymentData.class);
    /**
     * Both flags carry a trailing false in their declaration and are read back as primitive
     * boolean. Java unboxing means the stored value must not be null when isAllowAutocomplete or
     * isAllowContacts runs, or a NullPointerException follows.
     */
    public static final BasicProperty<Boolean, RequestPaymentData> ALLOW_AUTOCOMPLETE = new BasicProperty<Boolean, RequestPaymentData>("allowAutocomplete", Boolean.class, RequestPaymentData.class, false);
    public static final BasicProperty<Boolean, RequestPaymentData> ALLOW_CONTACTS = new BasicProperty<Boolean, RequestPaymentData>("allowContacts", Boolean.class, RequestPaymentData.class, false);
    public static final BasicProperty<IdentificationMethod, RequestPaymentData> DEFAULT_ID_METHOD = new BasicProperty<IdentificationMethod, RequestPaymentData>("defaultIdMethod", IdentificationMethod.class, RequestPaymentData.class);
    /**
     * DEFAULT_PRINCIPAL_TYPE holds one PrincipalTypeInputVO while PRINCIPAL_TYPES holds the list.
     * Nothing here checks that the default is an element of that list, so code that sets one has
     * to keep the other consistent.
     */
    public static final BasicProperty<PrincipalTypeInputVO, RequestPaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeInputVO, RequestPaymentData>("defaultPrincipalType", PrincipalTypeInputVO.class, RequestPaymentData.class);
    public static final ListProperty<PrincipalTypeInputVO, RequestPaymentData> PRINCIPAL_TYPES = new ListProperty<PrincipalTypeInputVO, RequestPaymentData>("principalTypes", PrincipalTypeInputVO.class, RequestPaymentData.class);

    public List<AccountWithCurrencyVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    public boolean isAllowAutocomplete() {
        return get(ALLOW_AUTOCOMPLETE);
    }

    /**
     * Takes a primitive, so this setter can never store null; autoboxing turns the value into a
     * Boolean before it reaches set.
     */
    public void setAllowAutocomplete(final boolean allowAutocomplete) {
        set(ALLOW_AUTOCOMPLETE, allowAutocomplete);
    }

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

    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }
}
