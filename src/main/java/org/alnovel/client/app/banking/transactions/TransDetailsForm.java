/*
 * Builds a read-only details form for a transaction or a transfer from one data object, adding
 * labelled rows in a fixed order through the SimpleForm helpers. initialize reads the transaction
 * and, when the data is an ITransData, the transfer; most private getters use the transfer's value
 * when there is one and fall back to the transaction's. Subclasses can add rows at two hook points
 * and can change how account types map to each side. The owners of the from and to accounts are
 * captured while the rows are built and can be read afterwards. A nested resolver labels each
 * potential authorizer of a pending payment.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.IBasicTransData;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transfers.ChargebackTransferVO;
import org.alnovel.model.banking.transfers.ScheduledPaymentInstallmentTransferVO;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;

/**
 * Base class for a specific transaction or transfer details
 * 
 */
public class TransDetailsForm extends SimpleForm {

    /**
     * Implements an AccountOwner just to mark missing brokers
     */
    private class MissingBroker implements AccountOwner {
    }

    /**
     * Resolves labels for potential authorizers
     * 
     * @see LabelResolver
     * 
     */
    private class AuthorizerLabelResolver implements LabelResolver<AccountOwner> {

        /**
         * Checks run in a fixed order, so an owner that is both an authorizing broker and the
         * payer gets the broker label; a value that matches no rule gets null.
         */
        @Override
        public String resolveLabelFor(final AccountOwner value) {
            final BasePaymentData directData = (BasePaymentData) data;
            if (value == null || transaction == null) {
                return null;
            }
            // The system owner is tested first so the administrator entry added by
            // getPotentialAuthorizers gets its own label.
            if (value.equals(SystemAccountOwner.instance())) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_ADMIN);
            }

            // The placeholder carries no data, so it is recognised by its type rather than by
            // equality.
            if (value instanceof MissingBroker) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_MISSING_BROKER);
            }

            // orEmpty turns a null broker list into an empty one, so the check falls through to
            // the payer and receiver tests.
            if (CollectionHelper.orEmpty(directData.getAuthorizingBrokers()).contains(value)) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_BROKER);
            }

            if (value.equals(transaction.getFromOwner())) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_PAYER);
            }

            if (value.equals(transaction.getToOwner())) {
                return message(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY_RECEIVER);
            }

            return null;
        }
    }

    /**
     * Source passed to the constructor; transaction and transfer are read from it in initialize.
     */
    protected IBasicTransData data;
    protected TransactionDetailedVO transaction;
    /**
     * Stays null when data is not an ITransData, which makes the getters fall back to the
     * transaction.
     */
    protected TransferDetailedVO transfer;
    /**
     * Row tables returned by addWidget and addValue, kept so subclasses can reach them; the rate,
     * by and receivedBy rows stay null when their row is not added.
     */
    protected FlexTable statusField;
    protected Label statusLabel;
    protected FlexTable amountField;
    protected FlexTable dRateField;
    protected FlexTable aRateField;
    protected FlexTable by;
    protected FlexTable receivedBy;

    /**
     * Owners of the accounts shown on each side, set in initialize; a chargeback's sides are
     * already swapped here.
     */
    private AccountOwner from;
    private AccountOwner to;

    /**
     * Only stores the data; no rows exist until initialize is called.
     */
    public TransDetailsForm(final IBasicTransData data) {
        this.data = data;
    }

    public AccountOwner getFrom() {
        return from;
    }

    public AccountOwner getTo() {
        return to;
    }

    /**
     * The order of the add calls is the order of the rows: status, authorizers, amount, rates,
     * first hook, by, received by, access client, dates, accounts, type, channel, number, second
     * hook, status flows, custom values and description.
     */
    public void initialize() {
        final ITransData transData = data instanceof ITransData ? (ITransData) data : null;
        transaction = data.getTransaction();
        transfer = transData == null ? null : transData.getTransfer();

        // The status row is created hidden and is shown only by setStatusLabelText, so a subclass
        // can still fill it when the payment has no authorization status.
        statusLabel = new Label();
        statusField = addWidget(BankingKeys.Transactions.STATUS, statusLabel);
        statusField.setVisible(false);
        final TransactionAuthorizationStatus authorizationStatus = getTransactionAuthorizationStatus();
        if (authorizationStatus != null) {
            final String statusValue = message(authorizationStatus.getMessageKey());
            setStatusLabelText(statusValue);
            // The list of possible authorizers is shown only while authorization is pending; each
            // entry is labelled by AuthorizerLabelResolver.
            if (authorizationStatus == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
                addValue(BankingKeys.Transactions.AWAITING_AUTHORIZATION_BY, getPotentialAuthorizers(), new AuthorizerLabelResolver());
            }
        }

        // Amount
        amountField = addValue(BankingKeys.Transactions.AMOUNT, getAmount());

        // D-rate
        final BigDecimal dRateValue = getDRate();
        // Rates come only from the transfer, so without one neither rate row is added.
        if (dRateValue != null) {
            // The rate field is used here just to render the value through its view widget.
            final TimeBasedRateField dRateWidget = new TimeBasedRateField(null, BankingKeys.Rates.TRANSFER_MOMENTARY);
            dRateWidget.setValue(dRateValue);
            dRateField = addWidget(BankingKeys.Rates.D_RATE_FOR_TRANSFER, dRateWidget.getViewWidget());
        }

        // A-rate
        final BigDecimal aRateValue = getARate();
        if (aRateValue != null) {
            final TimeBasedRateField aRateWidget = new TimeBasedRateField(null, BankingKeys.Rates.TRANSFER_MOMENTARY);
            aRateWidget.setValue(aRateValue);
            aRateField = addWidget(BankingKeys.Rates.A_RATE_FOR_TRANSFER, aRateWidget.getViewWidget());
        }

        // Rows added by a subclass here appear between the rates and the by row.
        addFieldsBeforeBy();

        // By
        final BasicUserVO byUser = transaction == null ? null : transaction.getBy();
        // A blank display name would give an empty link, so that row is skipped.
        if (byUser != null && StringHelper.isNotBlank(byUser.getDisplay())) {
            by = addWidget(BankingKeys.Transactions.BY, new ProfileLink(byUser));
        }

        // Received by
        final OperatorVO receivedByOp = transaction instanceof BasePaymentVO ? ((BasePaymentVO) transaction).getReceivedBy() : null;
        // Only a BasePaymentVO carries a receiving operator; other transactions give null here.
        if (receivedByOp != null && StringHelper.isNotBlank(receivedByOp.getDisplay())) {
            receivedBy = addWidget(BankingKeys.Transactions.RECEIVED_BY, new ProfileLink(receivedByOp));
        }

        final AccessClientDetailedVO accessClient = transaction == null ? null : transaction.getAccessClient();
        if (accessClient != null) {
            // The row label is the access client type's name, not a message key.
            addValue(accessClient.getType().getName(), accessClient.getName());
        }

        // Date / dates
        addDates();

        // Accounts
        final AccountVO fromAccount = addAccount(true);
        // addAccount returns the account of the requested side, so from and to follow the same
        // chargeback and swap rules as the displayed rows.
        if (fromAccount != null) {
            from = fromAccount.getOwner();
        }
        final AccountVO toAccount = addAccount(false);
        if (toAccount != null) {
            to = toAccount.getOwner();
        }

        // Transfer type
        addValue(BankingKeys.Transactions.TYPE, getTransferType());

        // Channel
        if (transaction != null && transaction.getChannel() != null) {
            addValue(BankingKeys.Transactions.CHANNEL, transaction.getChannel());
        }

        // Transaction number
        addValue(BankingKeys.Transactions.TRANSACTION_NUMBER, getTransactionNumber());

        // Subclass rows added here follow the transaction number.
        addFieldsAfterTransactionNumber();

        // Status log
        final List<TransferFlowStatusLogVO> statusLog = transData == null ? null : transData.getStatusLog();
        // Each log entry's flow is matched by equality against the transfer's statuses, and
        // entries with no match are skipped; for example, a log with flows A and B but a status
        // only for A gives one row, labelled with A's name.
        if (CollectionHelper.isNotEmpty(statusLog)) {
            final List<TransferStatusWithFlowVO> statuses = transfer.getStatuses();
            for (final TransferFlowStatusLogVO flowLog : statusLog) {
                final TransferStatusFlowVO flow = flowLog.getFlow();
                TransferStatusWithFlowVO status = null;
                if (statuses != null) {
                    for (final TransferStatusWithFlowVO current : statuses) {
                        if (current.getFlow().equals(flow)) {
                            status = current;
                            break;
                        }
                    }
                }
                if (status != null) {
                    addValue(flow.getName(), status);
                }
            }
        }
        // Custom values
        if (transaction != null && CollectionHelper.isNotEmpty(transaction.getCustomValues())) {
            for (final CustomFieldValueVO customFieldValue : transaction.getCustomValues()) {
                // The returned panel holds no inner widget when the value has nothing to show, and
                // such fields are left out.
                final SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget((ICustomFieldValue) customFieldValue);
                if (viewWidget.getWidget() != null) {
                    addWidget(customFieldValue.getField().getName(), viewWidget);
                }
            }
        }

        // Description
        addHtml(GeneralKeys.Ui.DESCRIPTION, getDescription());
    }

    /**
     * Adds the account for one side of this transfer
     * 
     * @param from whether the account to be added is the "from" account
     * @return the visible account for the transaction
     */
    protected AccountVO addAccount(final boolean from) {
        // Get the accounts and owner names
        final Pair<AccountVO, String> fromPair = accountAndName(true);
        // Both sides are resolved even though only one is added, because addAccount compares the
        // owners of both accounts.
        final Pair<AccountVO, String> toPair = accountAndName(false);

        addAccount(from, fromPair.getFirst(), fromPair.getSecond(), toPair.getFirst(), toPair.getSecond());

        // Return the account corresponding to the requested side
        return (from ? fromPair : toPair).getFirst();
    }

    /**
     * A system owner on this side, or the same owner on both sides, gets plain text: the side's
     * name, or the account type's name when that is null. Any other owner gets a profile link,
     * whose text is replaced by the name when one is given.
     */
    protected void addAccount(final boolean from, final AccountVO fromAccount, final String fromName, final AccountVO toAccount, final String toName) {
        MessageKey key = from ? BankingKeys.Transactions.FROM : BankingKeys.Transactions.TO;
        final AccountVO account = from ? fromAccount : toAccount;
        final String ownerName = from ? fromName : toName;

        final InternalAccountOwner owner = account.getOwner();
        if (owner instanceof SystemAccountOwner || fromAccount.getOwner().equals(toAccount.getOwner())) {
            // Just add a text instead of the account owner link
            addValue(key, ObjectHelper.defaultValue(ownerName, account.getType().getName()));
        } else {
            // Regular owner with link
            final FlexTable table = addValue(key, owner);
            if (StringHelper.isNotBlank(ownerName)) {
                // Relies on addValue putting the owner link in cell (0,1) of the returned table;
                // the cast depends on that layout.
                final ProfileLink link = (ProfileLink) table.getWidget(0, 1);
                link.setText(ownerName);
            }
        }
        // The account number row appears only when the number is not blank.
        if (StringHelper.isNotBlank(account.getNumber())) {
            key = from ? BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT : BankingKeys.Transactions.PAYMENT_TO_ACCOUNT;
            addValue(key, account.getNumber());
        }
    }

    protected void addDates() {
        final DateTime submissionDate = getSubmissionDate();
        final DateTime processDate = getProcessDate();
        // Treats a process date less than 500 ms after submission as the same moment and shows a
        // single date. A missing process date, as when there is no transfer, also shows a
        // single date.
        DateTime sameMomentLimit = submissionDate.duplicate().add(500L);
        // For example, submitted at 10:00:00.000 and processed at 10:00:00.300 gives a limit of
        // 10:00:00.500, which is after the process date, so one Date row; processed at
        // 10:00:01.000 gives two rows.
        final boolean showSingle = processDate == null || sameMomentLimit.after(processDate);
        if (showSingle) {
            addValue(BankingKeys.Transactions.DATE, submissionDate);
        } else {
            addValue(BankingKeys.Transactions.SUBMISSION_DATE, submissionDate);
            addValue(BankingKeys.Transactions.PROCESS_DATE, processDate);
        }
        // Installment information
        int totalInstallments = 0;
        ScheduledPaymentInstallmentVO installment = null;
        // Installment rows apply only to installment transfers, whose transaction is then cast to
        // ScheduledPaymentVO to count its installments.
        if (transfer instanceof ScheduledPaymentInstallmentTransferVO) {
            final ScheduledPaymentInstallmentTransferVO installmentTransfer = (ScheduledPaymentInstallmentTransferVO) transfer;
            final ScheduledPaymentVO scheduledPayment = (ScheduledPaymentVO) transaction;
            installment = installmentTransfer.getInstallment();
            totalInstallments = CollectionHelper.size(scheduledPayment.getInstallments());
            // One installment shows only its due date; more than one shows a scheduling row
            // instead, such as installment 2 of 3, and none shows neither.
            if (totalInstallments == 1) {
                // Only one installment - just show the due date
                addValue(BankingKeys.Transactions.DUE_DATE, ClientFormatter.getInstance().formatAsDate(installment.getDueDate()));
            }
        }

        // Scheduling
        if (installment != null && totalInstallments > 1) {
            addValue(message(BankingKeys.Transactions.SCHEDULING), message(BankingKeys.Transactions.SCHEDULING_DETAILS, installment.getNumber(), totalInstallments));
        }
    }

    /**
     * Adds fields that should be displayed after the transaction number
     */
    protected void addFieldsAfterTransactionNumber() {
    }

    /**
     * Adds fields that should be displayed before the "by" label
     */
    protected void addFieldsBeforeBy() {
    }

    /**
     * Returns whether the "to" and "from" accounts are swapped for the current transfer type
     */
    protected boolean areTransferTypeAccountsSwapped() {
        // Subclasses return true to take account types crosswise from the transfer type; it is
        // consulted only when there is no transfer.
        return false;
    }

    /**
     * Also reveals the status row; the row keeps the text of whichever call comes last.
     */
    protected void setStatusLabelText(final String text) {
        statusField.setVisible(true);
        statusLabel.setText(text);
    }

    /**
     * Gets the account and owner name for one side of the transfer
     * 
     * @param from whether it's the "from" side
     */
    private Pair<AccountVO, String> accountAndName(final boolean from) {
        // With a transfer, its accounts are used directly with no name, and a chargeback shows the
        // transfer's to account on the from side. Without one, a new account is built from the
        // transaction's owner and name and the transfer type's account type.
        final boolean chargeback = isChargeback();

        if (transfer != null) {
            if (chargeback) {
                return Pair.create(from ? transfer.getTo() : transfer.getFrom(), (String) null);
            } else {
                return Pair.create(from ? transfer.getFrom() : transfer.getTo(), (String) null);
            }
        } else {
            final TransferTypeVO transferType = getTransferType();
            // In this branch the transfer is null, so chargeback is always false here and only
            // areTransferTypeAccountsSwapped changes the mapping.
            final AccountOwner fromOwner = chargeback ? transaction.getToOwner() : transaction.getFromOwner();
            final AccountOwner toOwner = chargeback ? transaction.getFromOwner() : transaction.getToOwner();
            final AccountOwner owner = from ? fromOwner : toOwner;

            final AccountTypeVO fromType;
            final AccountTypeVO toType;
            // Swapped and chargeback cancel each other: both true or both false give the from side
            // the transfer type's from account type, and exactly one true gives it the to type.
            if (areTransferTypeAccountsSwapped()) {
                fromType = chargeback ? transferType.getFrom() : transferType.getTo();
                toType = chargeback ? transferType.getTo() : transferType.getFrom();
            } else {
                fromType = chargeback ? transferType.getTo() : transferType.getFrom();
                toType = chargeback ? transferType.getFrom() : transferType.getTo();
            }

            final String fromName = chargeback ? transaction.getToName() : transaction.getFromName();
            final String toName = chargeback ? transaction.getFromName() : transaction.getToName();

            // From transaction, create as visible accounts
            final AccountVO account = new AccountVO();
            // An owner that is not an InternalAccountOwner leaves the built account with a null
            // owner.
            account.setOwner(owner instanceof InternalAccountOwner ? (InternalAccountOwner) owner : null);
            account.setType(from ? fromType : toType);
            return Pair.create(account, from ? fromName : toName);
        }
    }

    /**
     * The transfer's amount wins over the transaction's.
     */
    private CurrencyAmountDTO getAmount() {
        CurrencyAmountDTO currencyAmount;
        if (transfer != null) {
            currencyAmount = transfer.getCurrencyAmount();
        } else {
            currencyAmount = transaction.getCurrencyAmount();
        }
        // A negative amount is shown as its absolute value in the same currency, for example
        // -25.00 becomes 25.00; zero and positive amounts are returned unchanged.
        if (currencyAmount.getAmount().compareTo(BigDecimal.ZERO) < 0) {
            // Whenever it's negative, show the positive value
            currencyAmount = ModelHelper.currencyAmount(currencyAmount.getCurrency(), currencyAmount.getAmount().abs());
        }
        return currencyAmount;
    }

    private BigDecimal getARate() {
        if (transfer != null) {
            return transfer.getARate();
        } else {
            return null;
        }
    }

    private String getDescription() {
        final String description = transaction == null ? null : transaction.getDescription();
        // Newlines become line breaks because the description row is added as HTML.
        return EncodeHelper.newLinesToBr(description);
    }

    private BigDecimal getDRate() {
        if (transfer != null) {
            return transfer.getDRate();
        } else {
            return null;
        }
    }

    /**
     * Entries follow the order payer, receiver, brokers, administrator, as allowed by the
     * authorization level. When brokers are allowed but none are listed, a MissingBroker
     * placeholder takes their place so the row still shows a broker entry.
     */
    private List<AccountOwner> getPotentialAuthorizers() {
        final BasePaymentData directData = (BasePaymentData) data;
        final PaymentAuthorizationLevelData levelData = directData.getAuthorizationLevelData();
        // The capacity of 4 only sizes the list; several brokers can make it longer.
        final List<AccountOwner> result = new ArrayList<AccountOwner>(4);
        if (levelData.isAllowPayer()) {
            result.add(transaction.getFromOwner());
        }
        if (levelData.isAllowReceiver()) {
            result.add(transaction.getToOwner());
        }
        if (levelData.isAllowBroker()) {
            if (CollectionHelper.isNotEmpty(directData.getAuthorizingBrokers())) {
                result.addAll(directData.getAuthorizingBrokers());
            } else {
                result.add(new MissingBroker());
            }
        }
        if (levelData.isAllowAdmin()) {
            result.add(SystemAccountOwner.instance());
        }
        return result;
    }

    /**
     * Null without a transfer, which makes addDates show a single date.
     */
    private DateTime getProcessDate() {
        if (transfer != null) {
            return transfer.getDate();
        } else {
            return null;
        }
    }

    /**
     * The transaction date is preferred, and the transfer date is used only when there is no
     * transaction.
     */
    private DateTime getSubmissionDate() {
        if (transaction == null) {
            return transfer.getDate();
        } else {
            return transaction.getDate();
        }
    }

    /**
     * Only a BasePaymentVO has an authorization status; any other transaction gives null and no
     * status text is set.
     */
    private TransactionAuthorizationStatus getTransactionAuthorizationStatus() {
        return transaction instanceof BasePaymentVO ? ((BasePaymentVO) transaction).getAuthorizationStatus() : null;
    }

    /**
     * The transfer's number wins over the transaction's.
     */
    private String getTransactionNumber() {
        if (transfer != null) {
            return transfer.getTransactionNumber();
        } else {
            return transaction.getTransactionNumber();
        }
    }

    /**
     * The transfer's type wins over the transaction's; accountAndName also reads account types
     * from this result.
     */
    private TransferTypeVO getTransferType() {
        if (transfer != null) {
            return transfer.getType();
        } else {
            return transaction.getType();
        }
    }

    /**
     * A chargeback is recognised only by the runtime type of the transfer, so it is always false
     * without a transfer.
     */
    private boolean isChargeback() {
        return transfer instanceof ChargebackTransferVO;
    }

}
