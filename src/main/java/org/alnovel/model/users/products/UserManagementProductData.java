/*
 * Extends ProductData with ten list-valued properties: account types with currency, six lists of
 * transfer types, transfer filters, record types and custom operations. Each property is a
 * ListProperty built from a name string, an element class and this class as owner, and each getter
 * and setter passes that constant to the inherited get or set. Two names, chargebackPaymentsToUser
 * and externalPaymentsAsUser, and the filter name userTransferFilters also appear in
 * UserManagementProductDTO, where they are Sets. Values moved between the two classes therefore
 * need a List-to-Set conversion.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for editing a product of a role which manages other users.
 */
public class UserManagementProductData extends ProductData {

    /**
     * Part of Java serialization: changing it breaks deserialization of instances written with the
     * old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Account types here carry their currency, unlike the AccountTypeVO set that
     * UserManagementProductDTO keeps under userAccountsAccess.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, UserManagementProductData> USER_ACCOUNTS =
            new ListProperty<AccountTypeWithCurrencyVO, UserManagementProductData>("userAccounts", AccountTypeWithCurrencyVO.class, UserManagementProductData.class);
    /**
     * Four of these six transfer type lists are split by where the payment goes, which is to a
     * user, to the system or to self, or by where it comes from, which is the system to a user.
     */
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_AS_USER_TO_USER =
            new ListProperty<TransferTypeVO, UserManagementProductData>("paymentsAsUserToUser", TransferTypeVO.class, UserManagementProductData.class);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_AS_USER_TO_SYSTEM =
            new ListProperty<TransferTypeVO, UserManagementProductData>("paymentsAsUserToSystem", TransferTypeVO.class, UserManagementProductData.class);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_AS_USER_TO_SELF =
            new ListProperty<TransferTypeVO, UserManagementProductData>("paymentsAsUserToSelf", TransferTypeVO.class, UserManagementProductData.class);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_FROM_SYSTEM_TO_USER =
            new ListProperty<TransferTypeVO, UserManagementProductData>("paymentsFromSystemToUser", TransferTypeVO.class, UserManagementProductData.class);
    /**
     * This property and the next share their name strings with Set-typed properties of
     * UserManagementProductDTO, but here they are Lists, so order is kept and repeats are allowed.
     */
    public static final ListProperty<TransferTypeVO, UserManagementProductData> EXTERNAL_PAYMENTS_AS_USER =
            new ListProperty<TransferTypeVO, UserManagementProductData>("externalPaymentsAsUser", TransferTypeVO.class, UserManagementProductData.class);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> CHARGEBACK_PAYMENTS_TO_USER =
            new ListProperty<TransferTypeVO, UserManagementProductData>("chargebackPaymentsToUser", TransferTypeVO.class, UserManagementProductData.class);
    /**
     * Filters here are a List, while the DTO's property of the same name is a Set of the same
     * element type.
     */
    public static final ListProperty<TransferFilterWithAccountTypeVO, UserManagementProductData> USER_TRANSFER_FILTERS =
            new ListProperty<TransferFilterWithAccountTypeVO, UserManagementProductData>("userTransferFilters", TransferFilterWithAccountTypeVO.class, UserManagementProductData.class);
    /**
     * Record types are held directly as RecordTypeVO, whereas the DTO keeps per-field settings as
     * ProductRecordFieldDTO entries.
     */
    public static final ListProperty<RecordTypeVO, UserManagementProductData> RECORD_TYPES = new ListProperty<RecordTypeVO, UserManagementProductData>("recordTypes",
            RecordTypeVO.class, UserManagementProductData.class);
    /**
     * Named userCustomOperations, without the Run suffix that the DTO's custom operation set uses.
     */
    public static final ListProperty<CustomOperationVO, UserManagementProductData> USER_CUSTOM_OPERATIONS =
            new ListProperty<CustomOperationVO, UserManagementProductData>("userCustomOperations", CustomOperationVO.class, UserManagementProductData.class);

    /**
     * Getters are in alphabetical order, and each returns the List that get yields for its
     * constant, typed by the constant's generic parameter.
     */
    public List<TransferTypeVO> getChargebackPaymentsToUser() {
        return get(CHARGEBACK_PAYMENTS_TO_USER);
    }

    public List<TransferTypeVO> getExternalPaymentsAsUser() {
        return get(EXTERNAL_PAYMENTS_AS_USER);
    }

    public List<TransferTypeVO> getPaymentsAsUserToSelf() {
        return get(PAYMENTS_AS_USER_TO_SELF);
    }

    public List<TransferTypeVO> getPaymentsAsUserToSystem() {
        return get(PAYMENTS_AS_USER_TO_SYSTEM);
    }

    public List<TransferTypeVO> getPaymentsAsUserToUser() {
        return get(PAYMENTS_AS_USER_TO_USER);
    }

    public List<TransferTypeVO> getPaymentsFromSystemToUser() {
        return get(PAYMENTS_FROM_SYSTEM_TO_USER);
    }

    /**
     * Returns RecordTypeVO elements, the only record-related property in this class.
     */
    public List<RecordTypeVO> getRecordTypes() {
        return get(RECORD_TYPES);
    }

    /**
     * Returns account types with currency, the only account-related property in this class.
     */
    public List<AccountTypeWithCurrencyVO> getUserAccounts() {
        return get(USER_ACCOUNTS);
    }

    public List<CustomOperationVO> getUserCustomOperations() {
        return get(USER_CUSTOM_OPERATIONS);
    }

    public List<TransferFilterWithAccountTypeVO> getUserTransferFilters() {
        return get(USER_TRANSFER_FILTERS);
    }

    /**
     * Setters pass the given list to set as is; this class neither reorders it nor removes
     * repeated entries.
     */
    public void setChargebackPaymentsToUser(final List<TransferTypeVO> chargebackPaymentsToUser) {
        set(CHARGEBACK_PAYMENTS_TO_USER, chargebackPaymentsToUser);
    }

    public void setExternalPaymentsAsUser(final List<TransferTypeVO> externalPaymentsAsUser) {
        set(EXTERNAL_PAYMENTS_AS_USER, externalPaymentsAsUser);
    }

    public void setPaymentsAsUserToSelf(final List<TransferTypeVO> paymentsAsUserToSelf) {
        set(PAYMENTS_AS_USER_TO_SELF, paymentsAsUserToSelf);
    }

    public void setPaymentsAsUserToSystem(final List<TransferTypeVO> paymentsAsUserToSystem) {
        set(PAYMENTS_AS_USER_TO_SYSTEM, paymentsAsUserToSystem);
    }

    public void setPaymentsAsUserToUser(final List<TransferTypeVO> paymentsAsUserToUser) {
        set(PAYMENTS_AS_USER_TO_USER, paymentsAsUserToUser);
    }

    public void setPaymentsFromSystemToUser(final List<TransferTypeVO> paymentsFromSystemToUser) {
        set(PAYMENTS_FROM_SYSTEM_TO_USER, paymentsFromSystemToUser);
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        set(RECORD_TYPES, recordTypes);
    }

    public void setUserAccounts(final List<AccountTypeWithCurrencyVO> userAccounts) {
        set(USER_ACCOUNTS, userAccounts);
    }

    public void setUserCustomOperations(final List<CustomOperationVO> userCustomOperations) {
        set(USER_CUSTOM_OPERATIONS, userCustomOperations);
    }

    /**
     * The last setter takes a List, so a Set copied in from the DTO's filters gets the iteration
     * order of that Set.
     */
    public void setUserTransferFilters(final List<TransferFilterWithAccountTypeVO> userTransferFilters) {
        set(USER_TRANSFER_FILTERS, userTransferFilters);
    }
}
