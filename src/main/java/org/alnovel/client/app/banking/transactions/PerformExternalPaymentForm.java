/*
 * Builds a payment form whose source is an internal owner's account and whose destination is the
 * single external owner; the real recipient is the principal typed into the subject field.
 * Construction creates the from-account radio group and then calls reloadPaymentData. That method
 * enables only accounts whose type is the source of some payment type, chooses a selection and
 * fires the group's change event. The event runs onFromAccountChanged, which sets the amount
 * currency and narrows the inherited payment type field to that account type. newPerformDTO later
 * packages the principal type and the text typed for it.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Performs an external payment
 * 
 */
public class PerformExternalPaymentForm extends BasePaymentForm<PerformExternalPaymentTypeData> {

    // The data
    private PerformExternalPaymentData paymentData;

    // Widgets
    private RadioButtonGroupField<AccountWithStatusVO> fromAccount;

    /**
     * The radio group has to exist before reloadPaymentData runs, because reload reads its current
     * value and replaces its options; its change handler runs the account refresh and then moves
     * focus.
     */
    public PerformExternalPaymentForm(final PerformExternalPaymentData paymentData, final UserVO asUser) {
        super(asUser, null, paymentData);
        this.paymentData = paymentData;

        fromAccount = new RadioButtonGroupField<AccountWithStatusVO>(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT));
        fromAccount.setOnePerLine(true);
        fromAccount.setLabelResolver(new AccountWithStatusLabelResolver());
        fromAccount.addChangeHandler(event -> {
            onFromAccountChanged();
            updateFocus();
        });

        // Because reload fires the account change event, payment types are already filtered to the
        // initially chosen account when construction ends.
        reloadPaymentData();
    }

    @Override
    public InternalAccountOwner getFrom() {
        return paymentData.getFrom();
    }

    @Override
    public AccountOwner getTo() {
        // Every call returns the same external owner instance; which external party is paid is
        // carried by the principal value, not by this owner.
        return ExternalAccountOwner.instance();
    }

    @Override
    protected void addAccounts() {
        add(fromAccount);
        markAccountsAsReadOnlyIfNeeded(fromAccount);
    }

    @Override
    protected void addPaymentSubject() {
        super.addPaymentSubject();
        if (getPrincipalField() != null) {
            // Replace the field name so it get's sent as the "to principal value"
            getPrincipalField().setName(PerformExternalPaymentDTO.TO_PRINCIPAL_VALUE.getName());
        }
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.FROM;
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        // With no account selected, the form reports a limited source.
        final AccountWithStatusVO account = fromAccount.getValue();
        if (account == null) {
            return false;
        }
        return account.isUnlimited();
    }

    @Override
    protected PerformTransactionDTO newPerformDTO() {
        // The principal value is read from the subject field registered for the current principal
        // type; see getPrincipalValue.
        final PerformExternalPaymentDTO transaction = new PerformExternalPaymentDTO();
        transaction.setToPrincipalType(getPrincipalType());
        transaction.setToPrincipalValue(getPrincipalValue());
        return transaction;
    }

    @Override
    protected void onSubjectChange(final UserVO user) {
        reloadPaymentData();
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.TO;
    }

    private String getPrincipalValue() {
        // The cast and dereference need subjectUserFieldMap to hold a PrincipalField for the
        // current principal type whenever a DTO is built.
        final PrincipalField field = (PrincipalField) subjectUserFieldMap.get(getPrincipalType());
        return field.getTextField().getValue();
    }

    /**
     * Payment types are kept when their source account type equals the selected account's type.
     * For example, with the selected account of type A and payment types sourced from A, B and A,
     * two options remain and the first becomes the value.
     */
    private void onFromAccountChanged() {
        final AccountWithStatusVO account = fromAccount.getValue();
        if (account == null) {
            return;
        }
        updateCurrencyAmount(account.getCurrency());
        List<TransferTypeVO> allowedPaymentTypes = new ArrayList<TransferTypeVO>();
        List<TransferTypeWithCurrencyVO> allPaymentTypes = paymentData.getPaymentTypes();
        for (TransferTypeWithCurrencyVO paymentType : allPaymentTypes) {
            if (paymentType.getFrom().equals(account.getType())) {
                allowedPaymentTypes.add(paymentType);
            }
        }
        // Options are replaced and the first one is selected, then a change event is fired so
        // listeners on the payment type field see the new selection.
        paymentType.setOptions(allowedPaymentTypes);
        paymentType.setValue(CollectionHelper.<TransferTypeVO> first(allowedPaymentTypes));
        paymentType.fireChangeEvent();
        // The payment type field is hidden when the chosen account type has no matching type.
        setVisible(paymentType, !allowedPaymentTypes.isEmpty());
    }

    private void reloadPaymentData() {
        paymentType.clearOptions();
        // The previous selection is captured before setOptions replaces the group, so a
        // still-valid account can survive a reload.
        AccountWithStatusVO selectedAccount = fromAccount.getValue();
        fromAccount.setOptions(paymentData.getAccounts());

        // Collects each account type that sources at least one payment type; a null payment type
        // list leaves it empty, which disables every radio below.
        Set<AccountTypeVO> accountsWithPaymentTypes = new LinkedHashSet<AccountTypeVO>();
        if (paymentData.getPaymentTypes() != null) {
            for (TransferTypeVO paymentType : paymentData.getPaymentTypes()) {
                accountsWithPaymentTypes.add(paymentType.getFrom());
            }
        }

        // Disable payments for accounts where there's no possible payment type
        for (CheckableImage<AccountWithStatusVO> radio : fromAccount.getGroup()) {
            AccountVO account = radio.getValue();
            radio.setEnabled(accountsWithPaymentTypes.contains(account.getType()));
        }

        // Reset the selected account if not valid anymore
        if (selectedAccount != null && !accountsWithPaymentTypes.contains(selectedAccount.getType())) {
            // The fallback keeps the order of paymentData.getAccounts and takes the first account
            // whose type has payment types. For example, accounts X (type A) and Y (type B), with
            // types sourced only from B and X previously selected, give Y.
            selectedAccount = null;
            for (AccountWithStatusVO account : paymentData.getAccounts()) {
                if (accountsWithPaymentTypes.contains(account.getType())) {
                    selectedAccount = account;
                    break;
                }
            }
        }

        // No account selected? Then, select the first enabled one
        if (selectedAccount == null) {
            for (CheckableImage<AccountWithStatusVO> radio : fromAccount.getGroup()) {
                if (radio.isEnabled()) {
                    selectedAccount = radio.getValue();
                    break;
                }
            }
        }

        // If no radio is enabled, the first account is still set as the value even though its
        // radio is disabled.
        fromAccount.setValue(selectedAccount == null ? CollectionHelper.<AccountWithStatusVO> first(paymentData.getAccounts()) : selectedAccount);
        // Firing explicitly makes onFromAccountChanged refresh currency and payment types for
        // whichever account ended up selected.
        fromAccount.fireChangeEvent();
        // Fields are rendered only after the accounts and payment types have been settled.
        renderFields();
    }
}
