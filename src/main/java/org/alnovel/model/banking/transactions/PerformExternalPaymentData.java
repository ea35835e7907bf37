/*
 * Gathers the data for starting an external payment: the payer's accounts and owner, the payer's
 * principal type, the payment types and the type data, and the principal types with a default. It
 * extends Bean directly and implements HasPrincipalTypeInputs. As a result, it declares its own
 * copies of names that PerformPaymentData also has, such as ACCOUNTS, FROM and PAYMENT_TYPES,
 * rather than sharing them. Each value sits behind one descriptor bound to this class.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * Data for perform external payment.
 */
public class PerformExternalPaymentData extends Bean implements HasPrincipalTypeInputs {

    private static final long serialVersionUID = 1L;

    /**
     * ACCOUNTS holds AccountWithStatusVO entries, so each account comes with its status attached.
     */
    public static final ListProperty<AccountWithStatusVO, PerformExternalPaymentData> ACCOUNTS = new ListProperty<AccountWithStatusVO, PerformExternalPaymentData>("accounts", AccountWithStatusVO.class, PerformExternalPaymentData.class);
    /**
     * DEFAULT_PRINCIPAL_TYPE has the same type as the PRINCIPAL_TYPES entries,
     * PrincipalTypeInputVO, while FROM_PRINCIPAL_TYPE is a plain PrincipalTypeVO.
     */
    public static final BasicProperty<PrincipalTypeInputVO, PerformExternalPaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeInputVO, PerformExternalPaymentData>("defaultPrincipalType", PrincipalTypeInputVO.class, PerformExternalPaymentData.class);
    public static final BasicProperty<PrincipalTypeVO, PerformExternalPaymentData> FROM_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, PerformExternalPaymentData>("fromPrincipalType", PrincipalTypeVO.class, PerformExternalPaymentData.class);
    /**
     * EXTERNAL_PAYMENT_TYPE_DATA holds one PerformExternalPaymentTypeData object, kept apart from
     * the PAYMENT_TYPES list of TransferTypeWithCurrencyVO.
     */
    public static final BasicProperty<PerformExternalPaymentTypeData, PerformExternalPaymentData> EXTERNAL_PAYMENT_TYPE_DATA = new BasicProperty<PerformExternalPaymentTypeData, PerformExternalPaymentData>("externalPaymentTypeData", PerformExternalPaymentTypeData.class, PerformExternalPaymentData.class);
    /**
     * FROM is an InternalAccountOwner, the same type that PerformInternalTransactionDTO uses for
     * its TO value.
     */
    public static final BasicProperty<InternalAccountOwner, PerformExternalPaymentData> FROM = new BasicProperty<InternalAccountOwner, PerformExternalPaymentData>("from", InternalAccountOwner.class, PerformExternalPaymentData.class);
    public static final ListProperty<TransferTypeWithCurrencyVO, PerformExternalPaymentData> PAYMENT_TYPES = new ListProperty<TransferTypeWithCurrencyVO, PerformExternalPaymentData>("paymentTypes", TransferTypeWithCurrencyVO.class, PerformExternalPaymentData.class);
    /**
     * PRINCIPAL_TYPES is a list property, so the getter and setter exchange the whole List at
     * once.
     */
    public static final ListProperty<PrincipalTypeInputVO, PerformExternalPaymentData> PRINCIPAL_TYPES = new ListProperty<PrincipalTypeInputVO, PerformExternalPaymentData>("principalTypes", PrincipalTypeInputVO.class, PerformExternalPaymentData.class);

    public List<AccountWithStatusVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public void setAccounts(final List<AccountWithStatusVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return get(DEFAULT_PRINCIPAL_TYPE);
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        set(DEFAULT_PRINCIPAL_TYPE, defaultPrincipalType);
    }

    public PrincipalTypeVO getFromPrincipalType() {
        return get(FROM_PRINCIPAL_TYPE);
    }

    public void setFromPrincipalType(final PrincipalTypeVO fromPrincipalType) {
        set(FROM_PRINCIPAL_TYPE, fromPrincipalType);
    }

    public PerformExternalPaymentTypeData getExternalPaymentTypeData() {
        return get(EXTERNAL_PAYMENT_TYPE_DATA);
    }

    public void setExternalPaymentTypeData(final PerformExternalPaymentTypeData externalPaymentTypeData) {
        set(EXTERNAL_PAYMENT_TYPE_DATA, externalPaymentTypeData);
    }

    public InternalAccountOwner getFrom() {
        return get(FROM);
    }

    public void setFrom(final InternalAccountOwner from) {
        set(FROM, from);
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }

    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }
}
