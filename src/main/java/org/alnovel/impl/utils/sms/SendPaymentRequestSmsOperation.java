/*
 * Handles an inbound SMS in which the sender asks a payer for money. It checks how many parameters
 * arrived, then reads the payer and, unless the payment type fixes the amount, the amount. It
 * builds a SendPaymentRequestDTO with the sender as requester and sends it through
 * PaymentRequestService. The reply carries the request's expiration date and, when the currency
 * numbers transactions, its transaction number. getHelpComponents lists the same parameters in the
 * same order: the access password if configured, the payer, then the amount when it is not fixed.
 */
package org.alnovel.impl.utils.sms;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.system.PaymentSmsOperationConfiguration;
import org.alnovel.entities.system.SendPaymentRequestSmsOperationConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.security.Security;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.services.banking.PaymentRequestService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SendPaymentRequestSmsOperation extends BaseSmsOperation {

    private static final Logger LOG = LoggerFactory.getLogger(SendPaymentRequestSmsOperation.class);

    @Autowired
    @Security
    private PaymentRequestService paymentRequestService;

    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, List<String> parameters) throws SmsOperationException {
        // The expected count starts at 2 for payer and amount, adds 1 when a password is used, and
        // subtracts 1 when the amount is fixed. With a password and a fixed amount, 3 - 1 = 2
        // parameters are required.
        final PaymentSmsOperationConfiguration configuration = (PaymentSmsOperationConfiguration) operationConfiguration;
        boolean isUsePassword = configuration.isUsePassword();
        int expectedCount = isUsePassword ? 3 : 2;

        if(configuration.getPaymentType().isUseFixedAmount()) {
            expectedCount--;
        }

        // The count must match exactly, and expectedCount is passed as both message arguments of
        // the error.
        if(CollectionHelper.size(parameters) != expectedCount) {
            throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey(), expectedCount, expectedCount);
        }
    }

    @Override
    protected void doExecute(SmsOperationConfiguration operationConfiguration, MobilePhone phone, final InboundSmsData sms, SmsParameterProcessor processor) throws SmsOperationException {
        LOG.debug(String.format("Executing SMS Send payment request operation (user: %1$s, sms: %2$s)", phone.getUser().getUsername(), sms));

        // The payer is the first parameter this method reads. nextUserForPayment limits the lookup
        // to the channel's payment principal types.
        final User payer = processor.nextUserForPayment(MessagingKeys.Notifications.SMS_SEND_PAYMENT_REQUEST_PARAMETER_PAYER);

        SendPaymentRequestSmsOperationConfiguration configuration = (SendPaymentRequestSmsOperationConfiguration) operationConfiguration;
        PaymentTransferType paymentType = configuration.getPaymentType();

        final BigDecimal paymentAmount;
        // A fixed amount consumes no SMS parameter, which matches the reduced count in
        // checkParametersCount.
        if(paymentType.isUseFixedAmount()) {
            paymentAmount = paymentType.getFixedAmount();
        } else {
            // The amount is checked against the precision of the source account type's currency.
            // With precision 2, "0.004" rounds to 0.00 and nextAmount rejects it as not positive.
            paymentAmount = processor.nextAmount(MessagingKeys.Notifications.SMS_SEND_PAYMENT_REQUEST_PARAMETER_AMOUNT, paymentType.getFrom().getCurrency().getPrecision());
        }

        SendPaymentRequestDTO parameters = new SendPaymentRequestDTO();
        parameters.setAmount(paymentAmount);
        // The SMS sender is the requester (from), and the located payer is the target (to).
        parameters.setFrom(phone.getUser());
        parameters.setTo(payer);
        // Expiration is now plus the configured interval, converted to the DateTime type the DTO
        // expects.
        parameters.setExpirationDate(conversionHandler.convert(DateTime.class, DateHelper.add(DateHelper.now(), configuration.getExpirationInterval())));
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, paymentType));

        PaymentRequestVO result = paymentRequestService.send(parameters);

        final boolean isTransactionNumberEnabled = paymentType.getCurrency().isTransactionNumberEnabled();
        // When transaction numbers are disabled, an empty string fills the second message
        // argument, so the response template still receives two parameters.
        Object[] responseParams = {
                getFormatter().format(result.getExpirationDate()),
                isTransactionNumberEnabled ? message(MessagingKeys.Notifications.TRANSACTION_NUMBER, result.getTransactionNumber()) : ""
        };
        sendResponse(phone, message(MessagingKeys.Notifications.SMS_SEND_PAYMENT_REQUEST_RESPONSE_SUCCESSFULLY, responseParams));
    }
    @Override
    protected List<String> getHelpComponents(SmsOperationConfiguration operationConfiguration) {
        SendPaymentRequestSmsOperationConfiguration configuration = (SendPaymentRequestSmsOperationConfiguration) operationConfiguration;

        List<String> components = new ArrayList<String>();
        // The password component uses the name of the channel's access password type and comes
        // first, matching its position in the SMS.
        if(configuration.isUsePassword()) {
            PasswordType accessPassword = operationConfiguration.getChannelConfiguration().getAccessPassword();
            components.add(dataTranslationHandler.getName(accessPassword));
        }

        components.add(message(MessagingKeys.Notifications.SMS_SEND_PAYMENT_REQUEST_PARAMETER_PAYER));

        if(!configuration.getPaymentType().isUseFixedAmount()) {
            components.add(message(MessagingKeys.Notifications.SMS_SEND_PAYMENT_REQUEST_PARAMETER_AMOUNT));
        }

        return components;
    }
}
