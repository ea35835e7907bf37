/*
 * Form for requesting a payment. The payee, who is the requester, picks one of their accounts to
 * receive the funds. Only payment types whose destination account type matches that account are
 * offered. getFrom returns the payee and getTo the payer, so the roles are reversed compared with
 * the data's field names. When the payer changes, setRequestPaymentPayerData rewrites the shared
 * RequestPaymentData in place. reloadPaymentData then rebuilds the account radios, selects an
 * account and fires its change event, which repopulates the payment type options and so drives
 * loading of the type data. The scheduling sub-fields are added hidden and shown only while
 * scheduled is checked.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.HourMode;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class RequestPaymentForm extends BasePaymentForm<RequestPaymentTypeData> {
    /**
     * The same instance is passed to the base class, and setRequestPaymentPayerData mutates it in
     * place, so both see payer and type changes.
     */
    private RequestPaymentData requestPaymentData;
    private RadioButtonGroupField<AccountWithCurrencyVO> payeeAccount;
    private DateField expirationDate;
    private BooleanField scheduled;
    private IntegerField installmentsCount;
    private BooleanField firstInstallmentIsImmediate;
    /**
     * Set by the owning page; onSubjectChange calls it with no null check, so it must be set
     * before the subject can change.
     */
    private Consumer<InternalAccountOwner> payerChangeHandler;

    public RequestPaymentForm(final RequestPaymentData requestPaymentData, final UserVO asUser, final InternalAccountOwner fixedPayer) {
        super(asUser, fixedPayer, requestPaymentData);
        this.requestPaymentData = requestPaymentData;
        payeeAccount = new RadioButtonGroupField<AccountWithCurrencyVO>(message(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT));
        payeeAccount.setLabelResolver(new PropertyLabelResolver<AccountWithCurrencyVO>(AccountWithCurrencyVO.TYPE));
        payeeAccount.setOnePerLine(true);
        // Recomputes the allowed payment types before moving focus, so focus lands on fields that
        // reflect the new account.
        payeeAccount.addChangeHandler(event -> {
            onPayeeAccountChanged();
            updateFocus();
        });
        expirationDate = new DateField(message(BankingKeys.Transactions.EXPIRATION_DATE));
        expirationDate.setRequired(true);
        expirationDate.setName(SendPaymentRequestDTO.EXPIRATION_DATE.getName());
        expirationDate.setHourMode(HourMode.END);
        scheduled = new BooleanField(message(BankingKeys.Transactions.SCHEDULED));
        scheduled.addChangeHandler(event -> updateScheduling());
        installmentsCount = new IntegerField(message(BankingKeys.Transactions.INSTALLMENTS_COUNT));
        installmentsCount.setRequired(true);
        firstInstallmentIsImmediate = new BooleanField(message(BankingKeys.Transactions.FIRST_INSTALLMENT_IS_IMMEDIATE));
        // Runs last because it reads payeeAccount and paymentType, fires change events and renders
        // fields, which all need the fields created above.
        reloadPaymentData();
    }

    @Override
    public InternalAccountOwner getFrom() {
        return requestPaymentData.getPayee();
    }

    @Override
    public InternalAccountOwner getTo() {
        return requestPaymentData.getPayer();
    }

    public void setPayerChangeHandler(final Consumer<InternalAccountOwner> payerChangeHandler) {
        this.payerChangeHandler = payerChangeHandler;
    }

    /**
     * A null argument clears the payer and type data and stores an empty type list. The reload
     * then enables every payee account, because the payer is empty.
     */
    public void setRequestPaymentPayerData(final RequestPaymentPayerData data) {
        requestPaymentData.setPayer(data == null ? null : data.getPayer());
        requestPaymentData.setPaymentTypes(CollectionHelper.orEmpty(data == null ? null : data.getPaymentTypes()));
        requestPaymentData.setPaymentTypeData(data == null ? null : data.getPaymentTypeData());
        reloadPaymentData();
    }

    @Override
    protected void addAccounts() {
        add(payeeAccount);
        markAccountsAsReadOnlyIfNeeded(payeeAccount);
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.TO;
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        return false;
    }

    /**
     * All four request fields are copied regardless of state, including installmentsCount and
     * firstInstallmentIsImmediate when scheduled is unchecked or the fields were never added.
     */
    @Override
    protected PerformTransactionDTO newPerformDTO() {
        SendPaymentRequestDTO dto = new SendPaymentRequestDTO();
        dto.setExpirationDate(expirationDate.getValue());
        dto.setScheduled(scheduled.isChecked());
        dto.setFirstInstallmentIsImmediate(firstInstallmentIsImmediate.isChecked());
        dto.setInstallmentsCount(installmentsCount.getValue());
        return dto;
    }

    @Override
    protected void onSubjectChange(final UserVO user) {
        payerChangeHandler.accept(user);
    }

    @Override
    protected void renderFieldsUnderPaymentType() {
        if (paymentEnabled) {
            // The default expiration is set again on every render, overwriting any date the user
            // had entered before the type or account changed.
            expirationDate.setValue(paymentTypeData.getDefaultExpirationDate());
            if (!paymentTypeData.isHideExpirationDate()) {
                add(expirationDate);
            }
            // With maxInstallments 0, none of the scheduling fields are added; with 1 or more,
            // only the scheduled checkbox is visible until updateScheduling reveals the other two.
            if (paymentTypeData.getMaxInstallments() > 0) {
                add(scheduled);
                addHidden(installmentsCount);
                addHidden(firstInstallmentIsImmediate);
            }
        }
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.PAYER;
    }

    private void onPayeeAccountChanged() {
        final AccountWithCurrencyVO account = payeeAccount.getValue();
        // With no account selected, the payment type options are left as they are
        // (reloadPaymentData cleared them earlier).
        if (account == null) {
            return;
        }
        updateCurrencyAmount(account.getCurrency());
        // Find the allowed payment types for the selected account
        final List<TransferTypeVO> allowedPaymentTypes = new ArrayList<TransferTypeVO>();
        // Without a payer, no type is allowed, so the payment type field ends up with no options
        // and is hidden.
        if (requestPaymentData.getPayer() != null) {
            final List<TransferTypeWithCurrencyVO> allPaymentTypes = requestPaymentData.getPaymentTypes();
            for (final TransferTypeWithCurrencyVO paymentType : allPaymentTypes) {
                // Types are matched by their destination account type. For example, an account of
                // type A keeps only the types whose getTo() equals A, in the list's order, and the
                // first of those is preselected.
                if (paymentType.getTo().equals(account.getType())) {
                    allowedPaymentTypes.add(paymentType);
                }
            }
        }
        paymentType.setOptions(allowedPaymentTypes);
        paymentType.setValue(CollectionHelper.first(allowedPaymentTypes));
        // Firing the change makes the type change handler load data for the preselected type, even
        // when the selection did not actually change.
        paymentType.fireChangeEvent();
        setVisible(paymentType, !allowedPaymentTypes.isEmpty());
    }

    private void reloadPaymentData() {
        // The options are cleared before the accounts are reloaded, so a type belonging to the
        // previous payer or account is never left on offer.
        paymentType.clearOptions();
        // The previous selection is captured before setOptions replaces the radio group's options.
        AccountWithCurrencyVO selectedAccount = payeeAccount.getValue();
        payeeAccount.setOptions(requestPaymentData.getAccounts());
        boolean emptyPayer = requestPaymentData.getPayer() == null;
        // Calculate the list of all accounts types used in the payment types
        final Set<AccountTypeVO> accountsWithPaymentTypes = new LinkedHashSet<AccountTypeVO>();
        if (requestPaymentData.getPaymentTypes() != null) {
            for (final TransferTypeVO paymentType : requestPaymentData.getPaymentTypes()) {
                accountsWithPaymentTypes.add(paymentType.getTo());
            }
        }
        // Disable payee accounts which are not used in any payment type
        for (final CheckableImage<AccountWithCurrencyVO> radio : payeeAccount.getGroup()) {
            final AccountVO account = radio.getValue();
            // With no payer, every account is enabled; otherwise only accounts whose type is the
            // destination of some payment type are enabled.
            radio.setEnabled(emptyPayer || accountsWithPaymentTypes.contains(account.getType()));
        }
        // Ensure the selected payee account is enabled, or change it to the first enabled
        if (!emptyPayer && selectedAccount != null && !accountsWithPaymentTypes.contains(selectedAccount.getType())) {
            selectedAccount = null;
            for (final AccountWithCurrencyVO account : requestPaymentData.getAccounts()) {
                if (accountsWithPaymentTypes.contains(account.getType())) {
                    selectedAccount = account;
                    Notification.warning(message(BankingKeys.Transactions.NO_PAYMENT_TYPES_FOR_ACCOUNT));
                    break;
                }
            }
        }
        // If nothing is selected yet, this falls back to the first enabled radio in group order.
        if (selectedAccount == null) {
            // No selected payee account. Select the first enabled radio button, if any
            for (CheckableImage<AccountWithCurrencyVO> radio : payeeAccount.getGroup()) {
                if (radio.isEnabled()) {
                    selectedAccount = radio.getValue();
                    break;
                }
            }
        }

        // When every radio is disabled, the first account in the data is still selected, so the
        // field is not empty whenever accounts exist.
        payeeAccount.setValue(selectedAccount == null ? CollectionHelper.first(requestPaymentData.getAccounts()) : selectedAccount);

        // The change is fired explicitly, so onPayeeAccountChanged recomputes the payment types
        // even when the same account stays selected; fields are then rendered.
        payeeAccount.fireChangeEvent();
        renderFields();
    }

    private void updateScheduling() {
        // The count and the immediate flag are visible only while scheduling is checked; their
        // values are kept while hidden.
        final boolean sched = scheduled.isChecked();
        setVisible(firstInstallmentIsImmediate, sched);
        setVisible(installmentsCount, sched);
    }
}
