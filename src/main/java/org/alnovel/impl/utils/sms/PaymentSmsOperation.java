/*
 * Turns an inbound SMS into a payment of one configured transfer type from the phone's user, then
 * texts back the outcome. The configuration decides which parameters the message holds: a
 * password, a payee unless the type pays the system or names exactly one allowed user, and an
 * amount unless the type uses a fixed one. checkParametersCount, doExecute and getHelpComponents
 * all derive that same shape, with isFixedPayee as the shared test. doExecute builds a
 * PerformPaymentDTO and hands it to the payment service, mapping known transfer failures to SMS
 * errors through handleTransferException. It then reports the payment together with the payer's
 * available balance when that balance can be read.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.PaymentSmsOperationConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.MaxAmountPerDayExceededException;
import org.alnovel.model.banking.MaxAmountPerMonthExceededException;
import org.alnovel.model.banking.MaxAmountPerWeekExceededException;
import org.alnovel.model.banking.MaxPaymentsPerDayExceededException;
import org.alnovel.model.banking.MaxPaymentsPerMonthExceededException;
import org.alnovel.model.banking.MaxPaymentsPerWeekExceededException;
import org.alnovel.model.banking.MinTimeBetweenPaymentsException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.UpperCreditLimitReachedException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.security.Security;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PaymentSmsOperation extends BaseSmsOperation {

    /**
     * Pairs each payment failure the SMS channel reports with its notification message key;
     * handleTransferException picks one entry per caught exception type.
     */
    private static enum PaymentError implements HasMessageKey {
        PAYER_INSUFICIENT_BALANCE(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_INSUFICIENT_BALANCE),
        PAYER_MAX_AMOUNT_PER_DAY_EXCEEDED(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_MAX_AMOUNT_PER_DAY_EXCEEDED),
        PAYER_MAX_AMOUNT_PER_WEEK_EXCEEDED(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_MAX_AMOUNT_PER_WEEK_EXCEEDED),
        PAYER_MAX_AMOUNT_PER_MONTH_EXCEEDED(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_MAX_AMOUNT_PER_MONTH_EXCEEDED),
        PAYER_MAX_TRANSFERS_PER_DAY_EXCEEDED(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_MAX_TRANSFERS_PER_DAY_EXCEEDED),
        PAYER_MAX_TRANSFERS_PER_WEEK_EXCEEDED(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_MAX_TRANSFERS_PER_WEEK_EXCEEDED),
        PAYER_MAX_TRANSFERS_PER_MONTH_EXCEEDED(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_MAX_TRANSFERS_PER_MONTH_EXCEEDED),
        PAYER_MIN_TIME_BETWEEN_TRANSFERS(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_MIN_TIME_BETWEEN_TRANSFERS),
        PAYEE_UPPER_CREDIT_LIMIT_REACHED(MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYEE_UPPER_CREDIT_LIMIT_REACHED);

        private MessageKey key;

        private PaymentError(final MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }

    /**
     * Converts a failed transfer into an SmsOperationException that carries the matching message
     * key and its arguments, and never returns normally: each caught subtype ends in a new throw,
     * and any other TransferException leaves the method unchanged. accountOwner is whatever the
     * caller passes; doExecute passes the payee, so every message built here names the payee and
     * not the payer.
     */
    public static void handleTransferException(final AccountOwner accountOwner, final BigDecimal paymentAmount,
            final TransferException e, final FormatterImpl formatter, final PaymentTransferType paymentType) {
        try {
            // Rethrowing lets the catch clauses below dispatch on the concrete subtype instead of
            // a chain of instanceof checks.
            throw e;
        } catch (final InsufficientBalanceException e1) {
            // Unlike the other cases, this message takes the amount first and the owner second,
            // and carries no transfer type name.
            throw new SmsOperationException(e1, PaymentError.PAYER_INSUFICIENT_BALANCE.getMessageKey(), new CurrencyAmount(paymentType.getCurrency(), paymentAmount), formatter.formatShort(accountOwner));
        } catch (final MaxAmountPerDayExceededException e1) {
            // Every limit message shares one argument order: the transfer type name, the short
            // owner name, then the attempted amount in the type's currency.
            throw new SmsOperationException(e1, PaymentError.PAYER_MAX_AMOUNT_PER_DAY_EXCEEDED.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        } catch (final MaxAmountPerWeekExceededException e1) {
            throw new SmsOperationException(e1, PaymentError.PAYER_MAX_AMOUNT_PER_WEEK_EXCEEDED.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        } catch (final MaxAmountPerMonthExceededException e1) {
            throw new SmsOperationException(e1, PaymentError.PAYER_MAX_AMOUNT_PER_MONTH_EXCEEDED.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        } catch (final MaxPaymentsPerDayExceededException e1) {
            throw new SmsOperationException(e1, PaymentError.PAYER_MAX_TRANSFERS_PER_DAY_EXCEEDED.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        } catch (final MaxPaymentsPerWeekExceededException e1) {
            throw new SmsOperationException(e1, PaymentError.PAYER_MAX_TRANSFERS_PER_WEEK_EXCEEDED.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        } catch (final MaxPaymentsPerMonthExceededException e1) {
            throw new SmsOperationException(e1, PaymentError.PAYER_MAX_TRANSFERS_PER_MONTH_EXCEEDED.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        } catch (final MinTimeBetweenPaymentsException e1) {
            throw new SmsOperationException(e1, PaymentError.PAYER_MIN_TIME_BETWEEN_TRANSFERS.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        } catch (final UpperCreditLimitReachedException e1) {
            throw new SmsOperationException(e1, PaymentError.PAYEE_UPPER_CREDIT_LIMIT_REACHED.getMessageKey(), formatter.format((INamedEntity) paymentType), formatter.formatShort(accountOwner), new CurrencyAmount(paymentType.getCurrency(), paymentAmount));
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(PaymentSmsOperation.class);

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    @Security
    protected PaymentService paymentService;

    String msgText = "";

    /**
     * Rejects an SMS whose parameter count differs from what the configuration implies: start at 3
     * with a password or 2 without, then drop one for a fixed amount and one when no payee is
     * typed. For example, a password with a free amount and an open payee gives 3; a password with
     * a fixed amount on a system payment gives 1; no password, a fixed amount and a single allowed
     * user gives 0.
     */
    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
        final PaymentSmsOperationConfiguration configuration = (PaymentSmsOperationConfiguration) operationConfiguration;
        final boolean isUsePassword = configuration.isUsePassword();
        int expectedCount = isUsePassword ? 3 : 2;
        final PaymentTransferType paymentType = configuration.getPaymentType();
        if (paymentType.isUseFixedAmount()) {
            expectedCount--;
        }
        // Mirrors the branch in doExecute that skips reading a payee, so the count matches the
        // parameters actually consumed.
        if (paymentType.isToSystem() || isFixedPayee(paymentType)) {
            expectedCount--;
        }
        // Too many and too few parameters both fail, and the expected count is passed as the
        // message arguments.
        if (CollectionHelper.size(parameters) != expectedCount) {
            throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey(), expectedCount, expectedCount);
        }
    }

    /**
     * Performs the payment and replies by SMS. The processor reads the payee first and then the
     * amount, matching the order in getHelpComponents. Failures from the payment service surface
     * as SmsOperationException through handleTransferException, so a reply is sent only after the
     * payment call returned.
     */
    @Override
    protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor)
            throws SmsOperationException {
        LOG.debug(String.format("Executing SMS Payment operation (user: %1$s, sms: %2$s)", phone.getUser().getUsername(), sms));
        final PaymentSmsOperationConfiguration configuration = (PaymentSmsOperationConfiguration) operationConfiguration;
        final PaymentTransferType paymentType = configuration.getPaymentType();
        final PerformPaymentDTO performPaymentDTO = new PerformPaymentDTO();
        performPaymentDTO.setType(conversionHandler.convert(TransferTypeVO.class, paymentType));
        performPaymentDTO.setFrom(phone.getUser());
        // System payments go to the single system owner and read no payee parameter.
        if (paymentType.isToSystem()) {
            performPaymentDTO.setTo(SystemAccountOwner.instance());
        } else {
            final User payee;
            // When exactly one user is allowed, that user is the payee and the SMS carries no
            // payee parameter.
            if (isFixedPayee(paymentType)) {
                // There is a single fixed payee - use it
                payee = CollectionHelper.first(paymentType.getRestrictToUsers());
            } else {
                payee = processor.nextUserForPayment(MessagingKeys.Notifications.SMS_PAYMENT_PARAMETER_PAYEE);
            }
            performPaymentDTO.setTo(payee);
        }
        // Get the target amount
        final BigDecimal paymentAmount;
        if (paymentType.isUseFixedAmount()) {
            paymentAmount = paymentType.getFixedAmount();
        } else {
            // The amount is parsed using the decimal precision of the currency of the type's
            // source account type.
            paymentAmount = processor.nextAmount(MessagingKeys.Notifications.SMS_PAYMENT_PARAMETER_AMOUNT, paymentType.getFrom()
                    .getCurrency().getPrecision());
        }
        performPaymentDTO.setAmount(paymentAmount);

        PaymentVO paymentVO = null;
        // paymentVO starts as null but is always set after this block, because
        // handleTransferException never returns normally.
        try {
            paymentVO = paymentService.perform(performPaymentDTO);
        } catch (final TransferException e) {
            handleTransferException(performPaymentDTO.getTo(), paymentAmount, e, getFormatter(), paymentType);
        }
        // Get the payer's available balance, which stays null when it may not be seen
        final AccountType accountType = paymentType.getFrom();
        // The payer's account of the type's source account type is loaded after the payment call
        // has completed.
        final Account account = accountService.load(phone.getUser(), accountType);
        BigDecimal availableBalance;
        try {
            // An IllegalActionException means the balance may not be shown; null then selects the
            // NO_BALANCE reply keys below.
            availableBalance = accountService.getAvailableBalance(account, null);
        } catch (final IllegalActionException e1) {
            availableBalance = null;
        }
        final boolean isTransactionNumberEnabled = paymentType.getCurrency().isTransactionNumberEnabled();
        // Positional message arguments: 0 the transfer type; 1 the payee name, which is the
        // translated name of the destination account type for system payments and otherwise the
        // short name of the payment's recipient; 2 the paid amount; 3 the available balance; 4 the
        // transaction number text, or an empty string when the currency does not number
        // transactions. When no balance could be read, argument 3 wraps a null amount.
        final Object[] responseParam = new Object[] {
                paymentType,
                paymentType.isToSystem() ? dataTranslationHandler.getName(paymentType.getTo()) : formatShort(paymentVO.getToOwner()),
                paymentVO.getCurrencyAmount(),
                new CurrencyAmount(paymentType.getCurrency(), availableBalance),
                isTransactionNumberEnabled ? message(MessagingKeys.Notifications.TRANSACTION_NUMBER, paymentVO.getTransactionNumber()) : "" 
                
        };
        // Handle the 4 distinct cases:
        // Payment is authorized, with or without balance available
        // Payment is not yet authorized, with or without balance available
        if (paymentVO.getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
            // Pending and completed payments get separate reply keys, and each splits again on
            // whether the balance could be read.
            sendResponse(
                    phone,
                    message(availableBalance == null
                            ? MessagingKeys.Notifications.SMS_PAYMENT_RESPONSE_PENDING_AUTHORIZATION_NO_BALANCE
                                    : MessagingKeys.Notifications.SMS_PAYMENT_RESPONSE_PENDING_AUTHORIZATION,
                            responseParam));
        } else {
            sendResponse(
                    phone,
                    message(availableBalance == null
                            ? MessagingKeys.Notifications.SMS_PAYMENT_RESPONSE_SUCCESSFULLY_NO_BALANCE
                                    : MessagingKeys.Notifications.SMS_PAYMENT_RESPONSE_SUCCESSFULLY,
                            responseParam));
        }
    }

    /**
     * Lists the parameter labels shown in help, under the same conditions checkParametersCount
     * counts them: the access password's translated name when a password is used, then the payee
     * label, then the amount label unless the amount is fixed.
     */
    @Override
    protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
        final PaymentSmsOperationConfiguration configuration = (PaymentSmsOperationConfiguration) operationConfiguration;
        final List<String> components = new ArrayList<String>();
        if (configuration.isUsePassword()) {
            final PasswordType accessPassword = operationConfiguration.getChannelConfiguration().getAccessPassword();
            components.add(dataTranslationHandler.getName(accessPassword));
        }
        // Like checkParametersCount, system payments and types with a single fixed user list no
        // payee component.
        if (!configuration.getPaymentType().isToSystem() && !isFixedPayee(configuration.getPaymentType())) {
            components.add(message(MessagingKeys.Notifications.SMS_PAYMENT_PARAMETER_PAYEE));
        }
        if (!configuration.getPaymentType().isUseFixedAmount()) {
            components.add(message(MessagingKeys.Notifications.SMS_PAYMENT_PARAMETER_AMOUNT));
        }
        return components;
    }

    /**
     * True only when the type is restricted to specific users and exactly one user is listed; with
     * two or more listed users the payee must still be typed.
     */
    private boolean isFixedPayee(final PaymentTransferType paymentType) {
        if (paymentType.getRestrictTo() == PaymentTransferTypeRestrictTo.SPECIFIC_USERS
                && CollectionHelper.size(paymentType.getRestrictToUsers()) == 1) {
            return true;
        }
        return false;
    }
}
