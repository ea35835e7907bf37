/*
 * Form for the logged user to receive a payment: the recipient is always the logged user and the
 * payer comes from lookup data given through setReceivePaymentFromUserData. Each time that data
 * changes, reloadPaymentData enables the destination accounts that some payment type from that
 * payer can reach, picks one and fires a change, which makes onToAccountChanged offer only the
 * payment types for that account's type. When the data has no principal types the constructor
 * stops before creating toAccount, and every method that checks toAccount then does nothing.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class ReceivePaymentForm extends DirectPaymentForm {

    private ReceivePaymentData receivePaymentData;
    /**
     * Null until a payer is located; while null, getFrom returns null and every destination
     * account is enabled.
     */
    private ReceivePaymentFromUserData receivePaymentFromUserData;

    private RadioButtonGroupField<AccountWithCurrencyVO> toAccount;
    /**
     * Called from onSubjectChange without a null check, so it must be set before the subject can
     * change.
     */
    private Consumer<UserVO> fromChangeHandler;

    public ReceivePaymentForm(ReceivePaymentData receivePaymentData) {
        super(null, null, receivePaymentData);
        this.receivePaymentData = receivePaymentData;
        List<PrincipalTypeInputVO> principalTypes = receivePaymentData.getPrincipalTypes();
        if (CollectionHelper.isEmpty(principalTypes)) {
            Notification.error(message(BankingKeys.Transactions.NO_POS_PRINCIPAL_TYPES));
            // Returning here leaves toAccount null, which turns account display and reloading into
            // no-ops.
            return;
        }

        toAccount = new RadioButtonGroupField<>(message(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT));
        toAccount.setLabelResolver(new PropertyLabelResolver<>(AccountVO.TYPE));
        toAccount.setOnePerLine(true);
        // Changing the account refilters the payment types before focus moves.
        toAccount.addChangeHandler(event -> {
            onToAccountChanged();
            updateFocus();
        });

        // First load with no payer yet, so all accounts start enabled.
        reloadPaymentData();

    }

    @Override
    public InternalAccountOwner getFrom() {
        return receivePaymentFromUserData == null ? null : receivePaymentFromUserData.getFrom();
    }

    public ReceivePaymentFromUserData getReceivePaymentFromUserData() {
        return receivePaymentFromUserData;
    }

    @Override
    public InternalAccountOwner getTo() {
        return LoggedUser.getUser();
    }

    /**
     * Set a handler to be notified when the from user changes
     */
    public void setFromChangeHandler(Consumer<UserVO> fromChangeHandler) {
        this.fromChangeHandler = fromChangeHandler;
    }

    public void setReceivePaymentFromUserData(ReceivePaymentFromUserData receivePaymentFromUserData) {
        this.receivePaymentFromUserData = receivePaymentFromUserData;
        reloadPaymentData();
    }

    @Override
    protected void addAccounts() {
        if (toAccount != null) {
            add(toAccount);
            markAccountsAsReadOnlyIfNeeded(toAccount);
        }
    }

    @Override
    protected void addPaymentSubject() {
        super.addPaymentSubject();
        // Rate fields count as enabled only once payment type data has been loaded.
        renderFromRateFields(paymentTypeData != null);
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        // The money leaves the payer's account, not the logged user's, so the unlimited-account
        // case never applies here.
        return false;
    }

    @Override
    protected PerformInternalTransactionDTO newPerformDTO() {
        PerformInternalTransactionDTO transaction = super.newPerformDTO();
        // The payer is taken from the subject selection and not from getFrom; the cast needs the
        // subject to be an account owner.
        transaction.setFrom((InternalAccountOwner) getSubject());
        return transaction;
    }

    @Override
    protected void onSubjectChange(UserVO user) {
        fromChangeHandler.accept(user);
    }

    @Override
    protected void renderFromRateFields(boolean paymentEnabled) {
        // The rates are copied from the loaded type data before the base class renders the fields;
        // the check also skips this while no type data is loaded.
        if (paymentTypeData instanceof PerformPaymentTypeData) {
            PerformPaymentTypeData pptData = paymentTypeData;
            this.dRate.setValue(pptData.getDRate());
            this.aRate.setValue(pptData.getARate());
        }
        super.renderFromRateFields(paymentEnabled);
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.FROM;
    }

    /**
     * Updates the payment types options and visibility when the to account is changed
     */
    private void onToAccountChanged() {
        if (toAccount == null) {
            return;
        }
        AccountWithCurrencyVO account = toAccount.getValue();
        if (account == null) {
            return;
        }
        // Without payer data the list stays empty, so the payment type field is emptied and hidden
        // below.
        updateCurrencyAmount(account.getCurrency());

        List<TransferTypeVO> allowedPaymentTypes = new ArrayList<>();
        if (receivePaymentFromUserData != null) {
            List<TransferTypeWithCurrencyVO> allPaymentTypes = receivePaymentFromUserData.getPaymentTypes();
            // Keeps the types whose destination type equals the account's type; for example, with
            // types to types A and B and an account of type B, only the type to B is offered.
            for (TransferTypeVO paymentType : allPaymentTypes) {
                if (paymentType.getTo().equals(account.getType())) {
                    allowedPaymentTypes.add(paymentType);
                }
            }
            if (allowedPaymentTypes.isEmpty()) {
                Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_FOR_RECEIVE));
            }
        }
        this.paymentType.setOptions(allowedPaymentTypes);
        // The first allowed type, or null, is selected and a change is fired so the type handler
        // loads its data.
        this.paymentType.setValue(CollectionHelper.first(allowedPaymentTypes));
        this.paymentType.fireChangeEvent();
        setVisible(this.paymentType, !allowedPaymentTypes.isEmpty());
    }

    /**
     * Sets the accounts to select from, based on the types allowed to receive for the given from
     */
    private void reloadPaymentData() {
        if (toAccount == null) {
            return;
        }

        // Clear options, because they're recalculated later
        paymentType.clearOptions();

        // The current choice is read before setOptions rebuilds the radio buttons.
        AccountWithCurrencyVO selectedAccount = toAccount.getValue();
        toAccount.setOptions(receivePaymentData.getAccounts());
        boolean emptyFrom = receivePaymentFromUserData == null;

        Set<AccountTypeVO> accountsWithPaymentTypes = new LinkedHashSet<>();
        if (receivePaymentFromUserData != null && receivePaymentFromUserData.getPaymentTypes() != null) {
            for (TransferTypeVO paymentType : receivePaymentFromUserData.getPaymentTypes()) {
                accountsWithPaymentTypes.add(paymentType.getTo());
            }
        }
        // Enable only the accounts which can be transferred to
        for (CheckableImage<AccountWithCurrencyVO> radio : toAccount.getGroup()) {
            AccountVO account = radio.getValue();
            // Without a payer every account is enabled; with one, only accounts whose type is the
            // destination of some payment type.
            radio.setEnabled(emptyFrom || accountsWithPaymentTypes.contains(account.getType()));
        }
        // If the account doesn't allow payment types (e.g: after choosing another user),
        // select first account that allows.
        // If there is no any account, show a message
        if (!emptyFrom && selectedAccount != null && !accountsWithPaymentTypes.contains(selectedAccount.getType())) {
            selectedAccount = null;
            for (AccountWithCurrencyVO account : receivePaymentData.getAccounts()) {
                if (accountsWithPaymentTypes.contains(account.getType())) {
                    selectedAccount = account;
                    Notification.warning(message(BankingKeys.Transactions.NO_PAYMENT_TYPES_FOR_ACCOUNT));
                    break;
                }
            }
            Notification.warning(message(selectedAccount == null ? BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_FOR_RECEIVE : BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_TO_SELECTED_ACCOUNT));
        }
        // With no usable choice the first enabled radio is taken; if none is enabled, the first
        // account is selected anyway.
        if (selectedAccount == null) {
            // Find the first account that is enabled
            for (CheckableImage<AccountWithCurrencyVO> radio : toAccount.getGroup()) {
                if (radio.isEnabled()) {
                    selectedAccount = radio.getValue();
                    break;
                }
            }
        }
        this.toAccount.setValue(selectedAccount == null ? CollectionHelper.first(receivePaymentData.getAccounts()) : selectedAccount);
        // Firing the change runs onToAccountChanged, so the payment types match the account
        // selected here.
        this.toAccount.fireChangeEvent();
        // Fields are re-rendered through a GWT timer after 10 ms, after the current event handling
        // has finished rather than inside it.
        new Timer() {
            @Override
            public void run() {
                renderFields();
            }
        }.schedule(10);

    }

}
