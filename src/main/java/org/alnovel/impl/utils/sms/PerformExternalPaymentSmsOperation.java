/*
 * Pays a recipient identified only by an e-mail address or a mobile phone value, through the
 * external payment service, in response to an SMS, and replies with the result. The SMS carries an
 * optional password, a recipient value that is always required, and an amount unless the transfer
 * type fixes it; checkParametersCount and getHelpComponents agree on this shape. doExecute chooses
 * the recipient kind with isEmail, performs the payment and turns an insufficient balance into an
 * SMS error. It then reports the payment together with the payer's available balance.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.system.PaymentSmsOperationConfiguration;
import org.alnovel.entities.system.PerformExternalPaymentSmsOperationConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.security.Security;
import org.alnovel.services.banking.ExternalPaymentService;
import org.alnovel.utils.CollectionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PerformExternalPaymentSmsOperation extends BaseSmsOperation {

    private static final Logger LOG = LoggerFactory.getLogger(PerformExternalPaymentSmsOperation.class);

    @Autowired
    @Security
    private ExternalPaymentService externalPaymentService;
    @Autowired
    private AccountServiceLocal accountService;

    /**
     * The expected count is 3 with a password or 2 without, minus one for a fixed amount; the
     * recipient value is never dropped. So a password with a fixed amount expects 2, and no
     * password with a free amount also expects 2.
     */
    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
        final PerformExternalPaymentSmsOperationConfiguration configuration = (PerformExternalPaymentSmsOperationConfiguration) operationConfiguration;
        final boolean isUsePassword = configuration.isUsePassword();
        int expectedCount = isUsePassword ? 3 : 2;
        if (configuration.getPaymentType().isUseFixedAmount()) {
            expectedCount--;
        }
        if (CollectionHelper.size(parameters) != expectedCount) {
            throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey(), expectedCount, expectedCount);
        }
    }

    /**
     * Reads the recipient value first and then the amount, matching getHelpComponents. Only
     * InsufficientBalanceException is turned into an SMS error here; any other exception from the
     * service or from the balance lookup propagates unchanged.
     */
    @Override
    protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor)
            throws SmsOperationException {
        LOG.debug(String.format("Executing SMS Perform external payment operation (user: %1$s, sms: %2$s)", phone.getUser().getUsername(), sms));

        final PaymentSmsOperationConfiguration configuration = (PaymentSmsOperationConfiguration) operationConfiguration;

        // Perform payment
        final PerformExternalPaymentDTO params = new PerformExternalPaymentDTO();

        final String principalValue = processor.nextString(MessagingKeys.Notifications.SMS_PERFORM_EXTERNAL_PAYMENT_PARAMETER_PRINCIPAL_VALUE);
        PrincipalTypeVO toPrincipalType;
        // The recipient kind comes from the text alone. Any value containing an at sign is looked
        // up as an e-mail principal, and every other value, such as a digits-only one, as a mobile
        // phone principal.
        if (isEmail(principalValue)) {
            toPrincipalType = new PrincipalTypeVO(PrincipalTypeVO.INTERNAL_NAME, ExistingBuiltInPrincipalType.EMAIL.getInternalName());
        } else {
            toPrincipalType = new PrincipalTypeVO(PrincipalTypeVO.INTERNAL_NAME, ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName());
        }

        params.setToPrincipalType(toPrincipalType);
        params.setToPrincipalValue(principalValue);

        params.setType(conversionHandler.convert(TransferTypeVO.class, configuration.getPaymentType()));

        BigDecimal paymentAmount;
        if (configuration.getPaymentType().isUseFixedAmount()) {
            paymentAmount = configuration.getPaymentType().getFixedAmount();
        } else {
            // The amount is parsed with the precision of the currency of the type's source account
            // type, as in PaymentSmsOperation.
            paymentAmount = processor.nextAmount(MessagingKeys.Notifications.SMS_PERFORM_EXTERNAL_PAYMENT_PARAMETER_AMOUNT, configuration.getPaymentType().getFrom().getCurrency().getPrecision());
        }

        params.setAmount(paymentAmount);

        ExternalPaymentVO paymentVO = null;
        try {
            paymentVO = externalPaymentService.perform(params);
        } catch (final InsufficientBalanceException e) {
            // The error reuses the internal payment's insufficient-balance key, filled with the
            // attempted amount and the recipient value as typed.
            throw new SmsOperationException(e, MessagingKeys.Notifications.SMS_PAYMENT_ERROR_PAYER_INSUFICIENT_BALANCE, new CurrencyAmount(configuration.getPaymentType().getCurrency(), paymentAmount), principalValue);
        }

        // Get the payer's available balance
        final AccountType accountType = configuration.getPaymentType().getFrom();
        final Account account = accountService.load(phone.getUser(), accountType);
        // The balance is read after the payment call, from the payer's account of the type's
        // source account type.
        final BigDecimal availableBalance = accountService.getAvailableBalance(account, null);

        final boolean isTransactionNumberEnabled = configuration.getPaymentType().getCurrency().isTransactionNumberEnabled();
        final CurrencyAmount currencyAmount = new CurrencyAmount(configuration.getPaymentType().getCurrency(), availableBalance);
        // Positional message arguments: 0 the transfer type; 1 the recipient value as typed; 2 the
        // paid amount; 3 the available balance; 4 the transaction number text, or an empty string
        // when the currency does not number transactions.
        final Object[] responseParam = new Object[] {
                configuration.getPaymentType(),
                principalValue,
                paymentVO.getCurrencyAmount(),
                currencyAmount,
                isTransactionNumberEnabled ? message(MessagingKeys.Notifications.TRANSACTION_NUMBER, paymentVO.getTransactionNumber()) : ""
        };

		// A single success reply is sent, and no separate message is chosen by authorization
		// status.
		sendResponse(phone, message(
                MessagingKeys.Notifications.SMS_PERFORM_EXTERNAL_PAYMENT_RESPONSE_SUCCESSFULLY,
                responseParam));
    }

    @Override
    protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
        // Labels follow the parameter order: the access password name when one is required, then
        // the recipient value, which is always listed, then the amount unless it is fixed.
        final PerformExternalPaymentSmsOperationConfiguration configuration = (PerformExternalPaymentSmsOperationConfiguration) operationConfiguration;
        final List<String> components = new ArrayList<String>();
        if (configuration.isUsePassword()) {
            final PasswordType accessPassword = operationConfiguration.getChannelConfiguration().getAccessPassword();
            components.add(dataTranslationHandler.getName(accessPassword));
        }
        components.add(message(MessagingKeys.Notifications.SMS_PERFORM_EXTERNAL_PAYMENT_PARAMETER_PRINCIPAL_VALUE));

        if (!configuration.getPaymentType().isUseFixedAmount()) {
            components.add(message(MessagingKeys.Notifications.SMS_PERFORM_EXTERNAL_PAYMENT_PARAMETER_AMOUNT));
        }
        return components;
    }

    /**
     * Treats any value containing "@" as an e-mail address, with no further format check; because
     * the method is protected, a subclass can replace this rule.
     */
    protected boolean isEmail(final String principalValue) {
        return principalValue.contains("@");
    }
}
