/*
 * Builds a read-only confirmation form for a payment preview. It lays out the parties, accounts
 * and payment type, then amounts, rates and fees, recurring or scheduled details, custom field
 * values and the description. Optional inputs follow for accepting a payment request and for a
 * confirmation password. The constructor takes its model from the preview variant through
 * resolveModel and then adds fields in display order, using PaymentPreviewAccessor to hide which
 * preview subclass holds the amounts, rates and fees. Callers read the entered values through
 * getComments, getConfirmationPassword and getProcessDate, each of which returns null when its
 * field was never created.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.DefaultFlexTable;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PasswordInputField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.client.ui.widgets.UserProfileLinkField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformExternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.TransferFeePreviewVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.model.utils.ActionPasswordConfirmationStatus;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.banking.TransactionRpcService;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * The form model is the transaction being previewed, not the preview itself. The preview is only
 * used during construction to pick the values to display.
 */
public class ConfirmPaymentForm extends Form<PerformTransactionDTO> {
    /**
     * Used only by the OTP handler in receive mode, to request a new one-time password bound to
     * the transaction being received.
     */
    private TransactionRpcService transactionService = TransactionRpcService.get();
    /**
     * Created only when the preview carries a password input that can be confirmed. It stays null
     * otherwise, and every public method below checks for that before using it.
     */
    private PasswordInputField confirmationPassword;
    /**
     * Created only when a payment request is given and canSetProcessDate is true. The checkbox
     * wraps a date field, so a date is only meant to be entered when the box is ticked.
     */
    private CheckBoxWrapperField<DateTime> processDate;
    /**
     * Created only when a payment request is given. Otherwise getComments returns null.
     */
    private TextAreaField comments;

    /**
     * Maps each preview variant to the transaction it describes, testing the variants in order.
     * Any other variant yields null, and the constructor needs a non-null model because it reads
     * the transaction type right away.
     */
    protected static PerformTransactionDTO resolveModel(final BasePaymentPreviewVO preview) {
        if (preview instanceof PaymentPreviewVO) {
            return ((PaymentPreviewVO) preview).getPayment();
        } else if (preview instanceof RecurringPaymentPreviewVO) {
            return ((RecurringPaymentPreviewVO) preview).getRecurringPayment();
        } else if (preview instanceof ScheduledPaymentPreviewVO) {
            return ((ScheduledPaymentPreviewVO) preview).getScheduledPayment();
        } else if (preview instanceof ExternalPaymentPreviewVO) {
            return ((ExternalPaymentPreviewVO) preview).getPayment();
        }
        return null;
    }

    /**
     * Resolves the message key for an explicit status with the receive-confirmation resolver and
     * formats it with the given arguments. It is used after a new OTP is sent, to switch the text
     * to the renewable-password message.
     */
    private static String getMessageForReceive(final ActionPasswordConfirmationStatus status, final Object... args) {
        final MessageKey key = ActionPasswordConfirmationStatus.resolverForReceiveConfirmation().resolveKey(status);
        return Translation.message(key, args);
    }

    /**
     * Picks the receive-confirmation message for the input's current state. The lowercased input
     * name is passed as the only argument, so a name "PIN" is inserted as "pin".
     */
    private static String getMessageForReceive(final PasswordInputDTO input) {
        final MessageKey key = ActionConfirmationHelper.getMessageKey(ActionPasswordConfirmationStatus.resolverForReceiveConfirmation(), input);
        return Translation.message(key, input.getName().toLowerCase());
    }

    /**
     * isReceivePayment switches the party display and the password messages to their receive
     * variants. A non-null paymentRequest adds the acceptance inputs. canSetProcessDate has no
     * effect without a payment request.
     */
    public ConfirmPaymentForm(final boolean isReceivePayment, final BasePaymentPreviewVO preview,
            final PaymentRequestVO paymentRequest, final boolean canSetProcessDate) {
        // resolveModel is static because it must run before the superclass constructor. The
        // getModel call below then returns the transaction it picked.
        super(resolveModel(preview));

        final PerformTransactionDTO transaction = getModel();
        final TransferTypeVO paymentType = transaction.getType();
        final AccountTypeVO fromAccountType = paymentType.getFrom();
        final InternalAccountOwner from = transaction.getFrom();
        // Only internal transactions have an owner-typed destination. For external ones the
        // destination is shown later by its principal.
        final AccountOwner to = transaction instanceof PerformInternalTransactionDTO ?
                ((PerformInternalTransactionDTO) transaction).getTo() : null;
        // Must show the from user if it has an owner (means the original owner is an operator, 
        // and one of the parties involved in the operation is not the logged user
        final UserVO fromUser = from instanceof UserVO ? (UserVO) from : from instanceof OperatorVO ? ((OperatorVO) from).getUser() : null;
        // In receive mode the paying party is always shown. Otherwise it is shown only when from
        // resolves to a user, either directly or as an operator's user, and from is not the logged
        // user itself.
        final boolean showFromUser = isReceivePayment || (fromUser != null && !LoggedUser.getUser().equals(from));
        if (showFromUser) {
            BasicUserVO fromBasicUser = (BasicUserVO) from;
            // Outside receive mode, a null from falls back to the logged user's basic
            // representation.
            if (!isReceivePayment && fromBasicUser == null) {
                fromBasicUser = LoggedUser.getBasicUser();
            }
            add(new UserProfileLinkField(message(BankingKeys.Transactions.FROM), fromBasicUser));
        }

        Object fromAccountLabel = null;
        AccountVO fromAccount = preview.getFromAccount();
        // Receive mode shows only the paying account's number, and nothing when the preview has no
        // account. Otherwise the account is shown, or the account type when the account is null.
        if (isReceivePayment) {
            fromAccountLabel = fromAccount == null ? null : fromAccount.getNumber();
        } else {
            fromAccountLabel = ObjectHelper.defaultValue(fromAccount, fromAccountType);
        }
        if (fromAccountLabel != null) {
            add(new LabelField(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT, fromAccountLabel));
        }

        // The destination user link appears only when the destination is a BasicUserVO. Any other
        // owner, or null, adds no link.
        if (to instanceof BasicUserVO) {
            final BasicUserVO toUser = (BasicUserVO) to;
            add(new UserProfileLinkField(message(BankingKeys.Transactions.TO), toUser));
        }
        // External transfers identify the receiver by principal type name and value instead of an
        // account.
        if (transaction instanceof PerformExternalTransactionDTO) {
            PerformExternalTransactionDTO model = (PerformExternalTransactionDTO) transaction;
            add(new LabelField(model.getToPrincipalType().getName(), model.getToPrincipalValue()));
        }
        Object toAccountLabel = null;
        if (preview instanceof BaseInternalPaymentPreviewVO) {
            final AccountVO toAccount = ((BaseInternalPaymentPreviewVO) preview).getToAccount();
            // System account owners have no user to link to, so the account's own representation
            // is used. For other owners only the number is shown, because the owner already
            // appears above.
            if (toAccount.getOwner() instanceof SystemAccountOwner) {
                // Use the full representation of the to account (will show the name of the system account)
                toAccountLabel = toAccount;
            } else {
                toAccountLabel = toAccount.getNumber();
            }
        }
        if (toAccountLabel != null) {
            add(new LabelField(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT, toAccountLabel));
        }
        add(new LabelField(BankingKeys.Transactions.TYPE, paymentType));
        // These three variants share the amount, rates and fees layout through the accessor.
        // Scheduled payments use the separate branch below.
        if (preview instanceof PaymentPreviewVO ||
                preview instanceof ExternalPaymentPreviewVO ||
                preview instanceof RecurringPaymentPreviewVO) {
            final PaymentPreviewAccessor accessor = new PaymentPreviewAccessor(preview);
            add(new LabelField(BankingKeys.Transactions.AMOUNT, accessor.getMainAmount()));
            // Stays true only when neither a previous nor a transfer D rate is shown. It decides
            // whether the current D rate is labelled as the plain rate or as the rate after the
            // transfer.
            boolean showOneDrate = true;
            if (accessor.getPreviousDRate() != null) {
                TimeBasedRateField dRate = new TimeBasedRateField(message(BankingKeys.Rates.D_PREVIOUS));
                add(dRate);
                dRate.setValue(accessor.getPreviousDRate());
                dRate.setReadOnly(true);
                showOneDrate = false;
            }
            if (accessor.getTransferDRate() != null) {
                TimeBasedRateField dRate = new TimeBasedRateField(message(BankingKeys.Rates.D_TRANSFER));
                add(dRate);
                dRate.setValue(accessor.getTransferDRate());
                dRate.setReadOnly(true);
                showOneDrate = false;
            }
            if (accessor.getDRate() != null) {
                // For example, with a previous D rate present the flag is false, so the current
                // value is labelled as the rate after the transfer. With neither earlier rate it
                // gets the plain D rate label.
                MessageKey key = showOneDrate ? BankingKeys.Rates.D_RATE : BankingKeys.Rates.D_AFTER_TRANSFER;
                TimeBasedRateField dRate = new TimeBasedRateField(message(key));
                add(dRate);
                dRate.setValue(accessor.getDRate());
                dRate.setReadOnly(true);
            }
            // Only PaymentPreviewVO carries an A rate. The accessor returns null for the other
            // variants, so this field is skipped for them.
            if (accessor.getARate() != null) {
                TimeBasedRateField aRate = new TimeBasedRateField(message(BankingKeys.Rates.A_RATE));
                add(aRate);
                aRate.setValue(accessor.getARate());
                aRate.setReadOnly(true);
            }
            // One table row per fee, with the name and a colon in column 0 and the formatted
            // amount in column 1. Row index i advances once per fee.
            final List<TransferFeePreviewVO> fees = accessor.getFees();
            if (CollectionHelper.isNotEmpty(fees)) {
                final FlexTable container = new DefaultFlexTable();
                container.addStyleName("spacedLabel");
                int i = 0;
                for (final TransferFeePreviewVO feePreview : fees) {
                    container.setText(i, 0, feePreview.getName() + ":");
                    container.setText(i, 1, ClientFormatter.getInstance().format(feePreview.getAmount()));
                    container.getCellFormatter().setStyleName(i, 0, "no-wrap spaced-small");
                    container.getCellFormatter().setStyleName(i, 1, "no-wrap spaced-small");
                    i++;
                }
                add(new WidgetField(message(BankingKeys.Transactions.APPLIED_FEES), container));
            }
            // The total is shown only when it differs from the main amount. For example, a total
            // of 102 against a main amount of 100 is shown, while equal amounts add no extra row.
            if (!BigDecimalHelper.areEquals(accessor.getTotalAmount().getAmount(), accessor.getMainAmount().getAmount())) {
                add(new LabelField(BankingKeys.Transactions.TOTAL_AMOUNT, accessor.getTotalAmount()));
            }
            if (preview instanceof RecurringPaymentPreviewVO) {
                final RecurringPaymentPreviewVO recurringPreview = (RecurringPaymentPreviewVO) preview;
                final PerformRecurringPaymentDTO recurringPayment = recurringPreview.getRecurringPayment();
                // When the first occurrence is immediate, a fixed text replaces the date.
                if (recurringPayment.isFirstOccurrenceIsNow()) {
                    add(new LabelField(BankingKeys.Transactions.FIRST_OCCURRENCE, BankingKeys.Transactions.FIRST_INSTALLMENT_NOW));
                } else {
                    add(new LabelField(BankingKeys.Transactions.FIRST_OCCURRENCE, recurringPayment.getFirstOccurrenceDate()));
                }
                // Either open-ended processing until cancelled, or a message formatted with the
                // number of occurrences.
                if (recurringPayment.isUntilCanceled()) {
                    add(new LabelField(BankingKeys.Transactions.PROCESS_UNTIL, BankingKeys.Transactions.PROCESS_UNTIL_CANCEL));
                } else {
                    add(new LabelField(BankingKeys.Transactions.PROCESS_UNTIL, message(BankingKeys.Transactions.PROCESS_UNTIL_NUMBER_LABEL, recurringPayment.getOccurrencesCount())));
                }
                add(new LabelField(BankingKeys.Transactions.OCCURRENCE_INTERVAL, recurringPayment.getOccurrenceInterval()));
            }
        } else if (preview instanceof ScheduledPaymentPreviewVO) {
            final ScheduledPaymentPreviewVO scheduledPayment = (ScheduledPaymentPreviewVO) preview;
            final List<ScheduledPaymentInstallmentPreviewVO> installments = scheduledPayment.getInstallments();
            // Any count other than one, zero included, shows a total and a table of due dates and
            // amounts with one row per installment. Only the text in columns 0 and 2 is set.
            if (installments.size() != 1) {
                add(new LabelField(BankingKeys.Transactions.TOTAL_AMOUNT, scheduledPayment.getTotalAmount()));
                final FlexTable installmentsTable = new DefaultFlexTable();
                installmentsTable.addStyleName("spacedLabel");
                final HTMLTable.CellFormatter cellFormatter = installmentsTable.getCellFormatter();
                for (int i = 0; i < installments.size(); i++) {
                    ScheduledPaymentInstallmentPreviewVO installment = installments.get(i);
                    String dateStr = ClientFormatter.getInstance().formatAsDate(installment.getDueDate());
                    String amountStr = ClientFormatter.getInstance().format(installment.getMainAmount());
                    installmentsTable.setText(i, 0, dateStr);
                    installmentsTable.setText(i, 2, amountStr);
                    cellFormatter.setStyleName(i, 0, "no-wrap spaced");
                    cellFormatter.setStyleName(i, 2, "no-wrap spaced");
                }
                add(new WidgetField(message(BankingKeys.Transactions.INSTALLMENTS), installmentsTable));
            } else {
                // There's only one installment: no sense showing a total, as the 
                // total == mainAmount of the installment.
                // Also, show the scheduling date
                add(new LabelField(BankingKeys.Transactions.AMOUNT, scheduledPayment.getTotalAmount()));
                // Exactly one element exists here, so first returns that installment, and its due
                // date is shown as the scheduling date.
                final ScheduledPaymentInstallmentPreviewVO installment = CollectionHelper.first(installments);
                add(new LabelField(BankingKeys.Transactions.SCHEDULING_DATE, ClientFormatter.getInstance().formatAsDate(installment.getDueDate())));
            }
        }

        final List<CustomFieldValueDTO> customFields = transaction.getCustomValues();
        if (CollectionHelper.isNotEmpty(customFields)) {
            // A view widget is built for each custom value. Values whose panel ends up holding no
            // widget are skipped, so empty custom fields add no row.
            for (final CustomFieldValueDTO field : customFields) {
                CustomFieldValueDTO value = CustomFieldHelper.findValue(field.getField(), transaction.getCustomValues());
                SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget((ICustomFieldValue) value);
                if (viewWidget.getWidget() != null) {
                    add(new WidgetField(field.getField().getName(), viewWidget));
                }
            }
        }

        // A null or blank description adds no row.
        if (StringHelper.isNotBlank(transaction.getDescription())) {
            add(new LabelField(GeneralKeys.Ui.DESCRIPTION, transaction.getDescription()));
        }

        // The acceptance inputs exist only when confirming a payment request. Their names come
        // from the AcceptPaymentRequestDTO property definitions.
        if (paymentRequest != null) {
            if (canSetProcessDate) {
                DateField processDateField = new DateField(message(BankingKeys.Transactions.PROCESS_DATE));
                processDateField.setName(AcceptPaymentRequestDTO.PROCESS_DATE.getName());
                processDate = new CheckBoxWrapperField<DateTime>(message(BankingKeys.Transactions.PROCESS_DATE_ACCEPT_REQUEST_TEXT), processDateField);
                add(processDate);
            }
            comments = new TextAreaField(message(BankingKeys.Transactions.COMMENTS));
            comments.setName(AcceptPaymentRequestDTO.COMMENTS.getName());
            add(comments);
        }

        // Without a password input, no confirmation section is built and confirmationPassword
        // stays null.
        PasswordInputDTO input = preview.getConfirmationPasswordInput();
        if (input != null) {
            // The same message serves as the warning text or as the emphasized paragraph,
            // depending on whether the input can be confirmed.
            String message = isReceivePayment ? getMessageForReceive(input) : ConfirmationPasswordInput.getMessage(input);
            // When the input cannot be confirmed, the message only appears as a warning. No
            // password field is created, so getConfirmationPassword returns null and
            // setConfirmHandler does nothing.
            if (!ActionConfirmationHelper.isCanConfirm(input)) {
                Notification.warning(message);
            } else {
                startSection(message(BankingKeys.Transactions.CONFIRM_PAYMENT_SECTION_HEADING));

                // Emphasized paragraph
                final Label label = new Label(message);
                label.addStyleName("emphasis");
                label.addStyleName("bottomSpace-medium");
                addFull(label);
                // An extra note is added when one confirmation covers the whole session.
                if (input.isConfirmationPasswordOncePerSession()) {
                    Label oncePerSessionMessage = new Label(Translation.message(GeneralKeys.Ui.CONFIRMATION_PASSWROD_FOR_WHOLE_SESSION));
                    oncePerSessionMessage.setStyleName("bottomSpace");
                    addFull(oncePerSessionMessage);
                }

                // The confirmation password input
                confirmationPassword = new PasswordInputField(input, false);
                // The field name is taken from the PerformPaymentDTO property definition.
                confirmationPassword.setName(PerformPaymentDTO.CONFIRMATION_PASSWORD.getName());
                confirmationPassword.setSize(FieldSize.MEDIUM);

                // Replaces the field's OTP request behaviour. On success, both branches rewrite
                // the emphasized label to the active renewable-password message, so the text
                // matches the newly sent password.
                confirmationPassword.setOTPHandler(medium -> {
                    if (isReceivePayment) {
                        // Requesting new OTP is different for receive payment
                        transactionService.requestNewOTPForReceive((PerformInternalTransactionDTO) transaction, medium, result -> {
                            MessageKey key = medium == SendMedium.EMAIL ? GeneralKeys.Ui.NEW_OTP_SENT_BY_EMAIL : GeneralKeys.Ui.NEW_OTP_SENT_BY_SMS;
                            Notification.information(Translation.message(key, from));
                            label.setText(getMessageForReceive(ActionPasswordConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD, input.getName().toLowerCase()));
                        });
                    } else {
                        // Use the normal handler when not receiving; only the message is updated on success
                        confirmationPassword.defaultOTPHandler().execute(medium, new RpcCallback<Void>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                // Do nothing
                            }

                            @Override
                            public void onSuccess(Void result) {
                                label.setText(ConfirmationPasswordInput.getMessage(ActionPasswordConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD, input.getName().toLowerCase()));
                            }
                        });
                    }
                });

                add(confirmationPassword);
            }
        }
    }

    /**
     * Empties the typed password, for example before another attempt. It does nothing when no
     * password field exists.
     */
    public void clearConfirmationPassword() {
        if (confirmationPassword != null) {
            confirmationPassword.clear();
        }
    }

    @Override
    public void focusFirstField() {
        if (confirmationPassword != null) {
            confirmationPassword.setFocus(true);
        } else {
            super.focusFirstField();
        }
    }

    public String getComments() {
        // Returns null when no payment request was given.
        return comments == null ? null : comments.getValue();
    }

    public String getConfirmationPassword() {
        // Returns null when no confirmable password input was present.
        return confirmationPassword == null ? null : confirmationPassword.getValue();
    }

    public DateTime getProcessDate() {
        // Returns null when the process date input was not created. Otherwise it returns the
        // wrapper's value.
        return processDate == null ? null : processDate.getValue();
    }

    public void setConfirmHandler(Consumer<String> confirmHandler) {
        // The handler is forwarded to the password field and ignored when there is none.
        if (confirmationPassword != null) {
            confirmationPassword.setConfirmHandler(confirmHandler);
        }
    }

    /**
     * Hides the differences when accessing the various preview variants
     */
    private class PaymentPreviewAccessor {

        /**
         * Holds the preview given at construction. Each getter tests its subclass again on every
         * call.
         */
        private BasePaymentPreviewVO preview;

        public PaymentPreviewAccessor(final BasePaymentPreviewVO preview) {
            this.preview = preview;
        }

        /**
         * Only PaymentPreviewVO carries an A rate. Every other variant yields null.
         */
        public BigDecimal getARate() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getARate();
            }
            return null;
        }

        /**
         * Only PaymentPreviewVO carries the current D rate.
         */
        public BigDecimal getDRate() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getDRate();
            }
            return null;
        }

        /**
         * Scheduled previews fall through to null, but the constructor only builds an accessor for
         * the three variants handled here.
         */
        public List<TransferFeePreviewVO> getFees() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getFees();
            }
            if (preview instanceof RecurringPaymentPreviewVO) {
                return ((RecurringPaymentPreviewVO) preview).getFees();
            }
            if (preview instanceof ExternalPaymentPreviewVO) {
                return ((ExternalPaymentPreviewVO) preview).getFees();
            }
            return null;
        }

        /**
         * The same three variants supply the main amount. For any other variant the result is
         * null.
         */
        public CurrencyAmountDTO getMainAmount() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getMainAmount();
            }
            if (preview instanceof RecurringPaymentPreviewVO) {
                return ((RecurringPaymentPreviewVO) preview).getMainAmount();
            }
            if (preview instanceof ExternalPaymentPreviewVO) {
                return ((ExternalPaymentPreviewVO) preview).getMainAmount();
            }
            return null;
        }

        /**
         * Only PaymentPreviewVO carries the D rate before the transfer.
         */
        public BigDecimal getPreviousDRate() {
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getPreviousDRate();
            }
            return null;
        }

        public CurrencyAmountDTO getTotalAmount() {
            // The total amount is on the base type, so this works for every variant without a type
            // test.
            return preview.getTotalAmount();
        }

        public BigDecimal getTransferDRate() {
            // Only PaymentPreviewVO carries the D rate of the transfer itself.
            if (preview instanceof PaymentPreviewVO) {
                return ((PaymentPreviewVO) preview).getTransferDRate();
            }
            return null;
        }

    }

}
