/*
 * Denies a payment request named by its SMS code, on behalf of the phone's user.
 * checkParametersCount requires the request number, plus one more parameter when the password is
 * enabled. doExecute reads the code after the base class has consumed any password, looks the
 * request up among the user's own requests and denies it through the service annotated @Security.
 * It then replies with a confirmation. An unknown code becomes a ValidationException, which the
 * base class turns into a VALIDATION_ERROR reply carrying that message.
 */
package org.alnovel.impl.utils.sms;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.system.WithPasswordSmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.banking.PaymentRequestServiceLocal;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.messaging.MessagingKeys.Notifications;
import org.alnovel.security.Security;
import org.alnovel.services.banking.PaymentRequestService;
import org.alnovel.utils.CollectionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DenyPaymentRequestSmsOperation extends BaseSmsOperation {

    private static final Logger LOG = LoggerFactory.getLogger(DenyPaymentRequestSmsOperation.class);

    /**
     * Used only to perform the deny itself; lookups by SMS code go through the local service
     * below.
     */
    @Autowired
    @Security
    private PaymentRequestService paymentRequestService;
    @Autowired
    private PaymentRequestServiceLocal paymentRequestServiceLocal;

    @Override
    protected void checkParametersCount(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) throws SmsOperationException {
        // The cast requires a WithPasswordSmsOperationConfiguration.
        WithPasswordSmsOperationConfiguration configuration = (WithPasswordSmsOperationConfiguration) operationConfiguration;

        // The last parameter is request number, other parameters may compose the access password.
        boolean isUsePassword = configuration.isUsePassword();
        // With the password on, ["secret", "ab12"] passes but ["ab12"] fails, with expectedCount 2
        // given as both message arguments. With it off, one parameter suffices. Extra parameters
        // are not rejected here.
        int expectedCount = isUsePassword ? 2 : 1;
        if (CollectionHelper.size(parameters) < expectedCount) {
            throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey(), expectedCount, expectedCount);
        }
    }

    @Override
    protected void doExecute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms, final SmsParameterProcessor processor)
            throws SmsOperationException {
        // Uses phone.getUser(), so this relies on the phone belonging to a registered user.
        LOG.debug(String.format("Executing SMS Deny payment request operation (user: %1$s, sms: %2$s)", phone.getUser().getUsername(), sms));

        // Parse parameters
        final PaymentRequestActionDTO params = new PaymentRequestActionDTO();

        // The code is upper-cased before lookup, so "ab12" is searched as "AB12", and the reply
        // also shows the upper-cased form.
        final String smsCode = processor.nextString(Notifications.SMS_DENY_PAYMENT_REQUEST_PARAMETER_REQUEST_NUMBER).toUpperCase();
        // The lookup is limited to requests of the phone owner's user, so a code belonging to
        // someone else is treated as not found.
        final PaymentRequest pr = paymentRequestServiceLocal.getBySmsCode(smsCode, phone.getUser().getUser());
        if (pr == null) {
            final String message = message(BankingKeys.Transactions.PAYMENT_REQUEST_SMS_CODE_NOT_FOUND, smsCode);
            throw new ValidationException(message);
        }
        // Only the request id is passed to the deny call.
        params.setPaymentRequest(new PaymentRequestVO(pr.getId()));

        // Deny the request
        paymentRequestService.deny(params);

        // Response
        sendResponse(phone, message(Notifications.SMS_DENY_PAYMENT_REQUEST_RESPONSE, smsCode));
    }

    @Override
    protected List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration) {
        // Components follow the order in which parameters are read: the password name first when
        // enabled, then the request number.
        WithPasswordSmsOperationConfiguration configuration = (WithPasswordSmsOperationConfiguration) operationConfiguration;

        final List<String> components = new ArrayList<String>();
        if (configuration.isUsePassword()) {
            final PasswordType accessPassword = operationConfiguration.getChannelConfiguration().getAccessPassword();
            components.add(dataTranslationHandler.getName(accessPassword));
        }
        components.add(message(Notifications.SMS_DENY_PAYMENT_REQUEST_PARAMETER_REQUEST_NUMBER));
        return components;
    }
}
