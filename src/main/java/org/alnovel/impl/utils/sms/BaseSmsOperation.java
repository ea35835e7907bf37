/*
 * Runs an inbound SMS command through a fixed sequence of steps and turns any failure into an SMS
 * error reply. execute checks the parameter count, wraps the parameters in an
 * SmsParameterProcessor, and checks the access password, which reads the first parameter from that
 * processor. It then rejects sessions with pending agreements and finally calls the subclass's
 * doExecute with the same processor. Any exception other than RetryException goes to handleError.
 * handleError maps it to an SmsOperationException, appends the longest alias as a message
 * parameter, and registers a rollback listener that translates and sends the reply before
 * rethrowing. Subclasses supply the parameter-count check, the operation body and the help
 * components that getHelp turns into a syntax line.
 */
package org.alnovel.impl.utils.sms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.system.WithPasswordSmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AgreementLogServiceLocal;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserSessionData;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.RetryException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.messaging.MessagingKeys.Notifications;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseSmsOperation implements SmsOperation {

    /**
     * Error kinds shared by the subclasses; each constant only carries the notification key that
     * becomes the SmsOperationException's error.
     */
    protected static enum BaseError implements HasMessageKey {
        INVALID_PARAMETER(Notifications.SMS_INVALID_PARAMETER), INVALID_PARAMETERS_COUNT(Notifications.SMS_INVALID_PARAMETERS_COUNT), //
        EXPIRED_PASSWORD_ERROR(Notifications.SMS_EXPIRED_PASSOWRD_ERROR), PENDING_AGREEMENT_ERROR(Notifications.SMS_PENDING_AGREEMENT_ERROR), //
        GENERAL_VALIDATION_ERROR(Notifications.SMS_GENERAL_VALIDATION_ERROR), VALIDATION_ERROR(Notifications.SMS_VALIDATION_ERROR);

        private MessageKey key;

        BaseError(final MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }

    @Autowired
    protected PasswordHandler passwordHandler;
    @Autowired
    protected InvokerHandler invokerHandler;
    @Autowired
    protected UserLocatorHandler userLocatorHandler;
    @Autowired
    protected OutboundSmsHandler outboundSmsHandler;
    @Autowired
    protected TranslationHandler translationHandler;
    @Autowired
    protected DataTranslationHandler dataTranslationHandler;
    @Autowired
    protected ConfigurationHandler configurationHandler;
    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    protected AccountHandler accountHandler;
    @Autowired
    protected ProfileFieldHandler profileFieldHandler;
    @Autowired
    protected EntityManagerHandler entityManagerHandler;

    @Autowired
    protected AgreementLogServiceLocal agreementLogService;

    @Override
    public final void execute(final SmsOperationConfiguration operationConfiguration, final MobilePhone phone, final InboundSmsData sms) throws SmsOperationException {
        try {
            checkParametersCount(operationConfiguration, sms.getParameters());
            SmsParameterProcessor processor = parameterProcessor(operationConfiguration, sms.getParameters());
            SessionData sessionData = getSessionData();
            checkPassword(sessionData, operationConfiguration, processor);
            checkPendingAgreement(sessionData);
            doExecute(operationConfiguration, phone, sms, processor);
        } catch (final RetryException e) {
            throw e;
        } catch (final Exception e) {
            handleError(phone, sms.getPhoneNumber(), operationConfiguration, e);
        }
    }

    @Override
    public final String getHelp(final SmsOperationConfiguration operationConfiguration, final String alias) {
        List<String> components = getHelpComponents(operationConfiguration);
        // Subclasses return null to mean no help, for example CustomSmsOperation, and the caller
        // then gets null too.
        if (components == null) {
            return null;
        }
        // The alias comes first, followed by the parameter names in lower case with spaces replaced by '_'
        List<String> args = new ArrayList<>(components.size() + 1);
        args.add(alias);
        for (String component : components) {
            args.add(component.replace(' ', '_').toLowerCase());
        }
        // For example, alias "DENY" and the single component "Request number" give "DENY
        // request_number", passed as the only argument of the syntax message.
        return message(Notifications.SMS_HELP_RESPONSE_OPERATION_SYNTAX, StringUtils.join(args, " "));
    }

    /**
     * Child classes must implement this, returning the names of the operation parameters shown in the help, or null when no help is available.
     */
    protected abstract List<String> getHelpComponents(final SmsOperationConfiguration operationConfiguration);

    @Override
    public SmsOperationExecution getOperationExecution(final SmsOperationConfiguration operationConfiguration) {
        // Default execution mode; subclasses may override it, as CustomSmsOperation reads it from
        // its configuration.
        return SmsOperationExecution.ONLY_BY_REGISTERED_USERS;
    }

    /**
     * Must throw {@link SmsOperationException} if parameter count validation fail.
     */
    protected abstract void checkParametersCount(SmsOperationConfiguration operationConfiguration, List<String> parameters) throws SmsOperationException;

    protected abstract void doExecute(SmsOperationConfiguration operationConfiguration, MobilePhone phone, InboundSmsData sms, SmsParameterProcessor processor)
            throws AlnovelException;

    protected String formatShort(final AccountOwner accountOwner) {
        return getFormatter().formatShort(accountOwner);
    }

    protected FormatterImpl getFormatter() {
        // A new wrapper around the invocation context's formatter is built on every call.
        return new SmsOperationFormatterImpl(InvocationContext.getFormatter(null));
    }

    /**
     * Keeps the first alias of the greatest length, since ties do not replace it; for aliases
     * ["D", "DENY", "DENI"] it returns "DENY", and an empty list gives "".
     */
    protected String getLongestAlias(final SmsOperationConfiguration operationConfiguration) {
        String longest = "";
        List<String> aliases = operationConfiguration.getAliases();
        for (String alias : aliases) {
            if (longest.length() < alias.length()) {
                longest = alias;
            }
        }
        return longest;
    }

    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }

    /**
     * Maps the failure in this order: an SmsOperationException is kept as is, a parameter error
     * becomes INVALID_PARAMETER with the parameter's identifier and value, and a
     * ValidationException becomes VALIDATION_ERROR with its first error or
     * GENERAL_VALIDATION_ERROR when that is blank. Anything else becomes the unexpected-error
     * notification. The reply is not sent here but from the registered rollback listener, and the
     * method always ends by throwing.
     */
    protected void handleError(final MobilePhone phone, final String phoneNumber, final SmsOperationConfiguration operationConfiguration, final Exception err)
            throws SmsOperationException {
        final SmsOperationException operationExc;
        if (err instanceof SmsOperationException) {
            operationExc = (SmsOperationException) err;
        } else if (err instanceof InboundSmsParameterException) {
            final InboundSmsParameterException e = (InboundSmsParameterException) err;
            operationExc = new SmsOperationException(e, BaseError.INVALID_PARAMETER.getMessageKey(), //
                    e.getIdentifier(), e.getValue());
        } else if (err instanceof ValidationException) {
            ValidationException e = (ValidationException) err;
            String message = e.getValidation().getFirstError();
            if (StringHelper.isBlank(message)) {
                operationExc = new SmsOperationException(e, BaseError.GENERAL_VALIDATION_ERROR.getMessageKey());
            } else {
                operationExc = new SmsOperationException(e, BaseError.VALIDATION_ERROR.getMessageKey(), message);
            }
        } else {
            operationExc = new SmsOperationException(err, Notifications.SMS_UNEXPECTED_ERROR);
        }

        // The longest alias is added after the other error parameters, so it is always the last
        // argument of the error message.
        fill(operationExc, operationConfiguration);
        final Object[] errorParams = operationExc.getErrorParameters();
        final Object error = operationExc.getError();
        // Builds the translated response text, run later as the phone's user
        Callable<String> responseCallable = () -> {
            // Entries that are MessageKeys are replaced in this array with their translated text
            // before the error key is formatted with them.
            if (ArrayUtils.isNotEmpty(errorParams)) {
                for (int i = 0; i < errorParams.length; i++) {
                    Object p = errorParams[i];
                    if (p instanceof MessageKey) {
                        errorParams[i] = translationHandler.message((MessageKey) p);
                    }
                }
            }
            // An error that is not a MessageKey is sent as its toString text.
            return error instanceof MessageKey ? translationHandler.message((MessageKey) error, errorParams) : error.toString();
        };

        // Channel name and request data are read now, from the current session, and captured for
        // use inside the listener.
        final String channelName = getSessionData().getChannelName();
        final RequestData requestData = getSessionData().getRequestData();
        // With a known phone, the text is built as that phone's user, with the phone re-read by
        // id, and sent even if SMS is disabled for it. Without a phone, the text is built in the
        // current session and sent to the raw number as an unregistered recipient.
        InvocationContext.get().addRollbackListener(true, () -> {
            SessionData runAs = getSessionData();
            if (phone != null) {
                runAs = new DirectUserSessionData(channelName, entityManagerHandler.find(MobilePhone.class, phone.getId()), requestData);
            }
            final String response = invokerHandler.runAs(runAs, responseCallable);
            if (phone != null) {
                sendEvenIfDisabled(phone, response);
            } else {
                sendToUnregistered(phoneNumber, response);
            }
        });
        // Thrown only after the listener is registered, so the reply is queued and the caller
        // still sees the failure.
        throw operationExc;
    }

    protected String message(final MessageKey key, final Object... args) {
        // Translates with the PLAIN format, which is the text used for SMS replies.
        return translationHandler.message(MessageFormat.PLAIN, key, args);
    }

    protected void sendEvenIfDisabled(final MobilePhone phone, final String response) {
        // Used for error replies, unlike sendResponse, which is used for normal results.
        outboundSmsHandler.sendEvenIfDisabled(phone, response, OutboundSmsType.SMS_OPERATION_RESPONSE);
    }

    protected void sendResponse(final MobilePhone phone, final String response) {
        outboundSmsHandler.send(phone, response, OutboundSmsType.SMS_OPERATION_RESPONSE);
    }

    protected void sendToUnregistered(final String phoneNumber, final String response) {
        outboundSmsHandler.sendToUnregistered(getSessionData().getConfiguration(), phoneNumber, response, OutboundSmsType.SMS_OPERATION_RESPONSE);
    }

    /**
     * Applies only when the configuration is a with-password configuration that enables the
     * password. A guest session then raises IllegalStateException, which execute routes to the
     * unexpected-error reply. A message with no parameter left raises INVALID_PARAMETERS_COUNT.
     * The parameter is read under the translated name of the channel's access password type.
     */
    private void checkPassword(final SessionData sessionData, final SmsOperationConfiguration configuration, final SmsParameterProcessor processor) {
        boolean isUsePassword = false;
        if (configuration instanceof WithPasswordSmsOperationConfiguration) {
            isUsePassword = ((WithPasswordSmsOperationConfiguration) configuration).isUsePassword();
        }
        if (isUsePassword) {
            if (!sessionData.isLoggedIn()) {
                throw new IllegalStateException("Can't check password for guest. Operation: " + configuration.getAliases().get(0));
            }
            if ((!processor.hasNext())) {
                throw new SmsOperationException(BaseError.INVALID_PARAMETERS_COUNT.getMessageKey());
            }
            final PasswordType accessPassword = configuration.getChannelConfiguration().getAccessPassword();
            final String passwordName = dataTranslationHandler.getName(accessPassword);
            final String password = processor.nextString(passwordName);
            try {
                passwordHandler.checkPassword(accessPassword, sessionData.getLoggedBasicUser(), password);
            } catch (final ExpiredPasswordException e) {
                // With this error, we don't send the actual password as the parameter
                throw new SmsOperationException(BaseError.EXPIRED_PASSWORD_ERROR.getMessageKey());
            } catch (final PasswordException e) {
                // The reply names the password parameter but shows "***" instead of the value the
                // user sent.
                throw new SmsOperationException(e, BaseError.INVALID_PARAMETER.getMessageKey(), //
                        passwordName, "***");
            }
        }
    }

    private void checkPendingAgreement(final SessionData sessionData) {
        // Only UserSessionData sessions are checked; any other session kind passes without a
        // check.
        if (sessionData instanceof UserSessionData && ((UserSessionData) sessionData).hasPendingAgreements()) {
            throw new SmsOperationException(BaseError.PENDING_AGREEMENT_ERROR.getMessageKey());
        }
    }

    private void fill(final SmsOperationException e, final SmsOperationConfiguration operationConfiguration) {
        e.addParameter(getLongestAlias(operationConfiguration));
    }

    private SmsParameterProcessor parameterProcessor(final SmsOperationConfiguration operationConfiguration, final List<String> parameters) {
        // A new processor is built for each execution, so reading positions never carry over
        // between messages.
        return new SmsParameterProcessor(userLocatorHandler, operationConfiguration, parameters);
    }

}
