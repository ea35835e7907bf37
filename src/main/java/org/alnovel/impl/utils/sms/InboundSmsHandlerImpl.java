package org.alnovel.impl.utils.sms;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.messaging.InboundSms;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QSmsOperationConfiguration;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmsOperationConfiguration;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SystemSessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.SetupServiceLocal;
import org.alnovel.model.CredentialsNotSuppliedException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.messaging.sms.InboundSmsStatus;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationExecution;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handles the SMS that the gateway posts to the SMS channel. As the system of the request's
 * network, it resolves the SMS channel configuration, checks the gateway's credentials, reads the
 * phone and message through the channel's {@link InboundSmsRequestHandler}, finds the sender's
 * mobile phone and the operation of the first word of the message. The operation then runs in a
 * transaction of its own, as the phone's user (or as guest), so that a failed operation rolls back
 * and sends its error to the phone. Every message with a phone and a text is stored as an
 * {@link InboundSms}, with the parameters suppressed, and the gateway gets the response of the
 * request handler.
 */
@Component
public class InboundSmsHandlerImpl extends BaseNetworkedHandlerImpl implements InboundSmsHandler {

    /**
     * What is known of an inbound SMS while it is handled, kept by ids between the transactions
     */
    private static class InboundSmsContext {
        private ConfigurationAccessor configuration;
        /**
         * Only ids cross from one transaction to the next. Each transaction reloads the entities
         * with find.
         */
        private Long channelConfigurationId;
        private InboundSmsRequestHandler requestHandler;
        private InboundSmsData smsData;
        private Long phoneId;
        private SessionData runAs;
        private Long operationConfigurationId;
        private SmsOperationConfigurationNature operationNature;
        /**
         * Null until decided. resolve sets it when the operation must not run, and execute sets it
         * otherwise.
         */
        private InboundSmsStatus status;
        /**
         * Set only when the request lacked a phone or a message. In that case nothing is executed
         * or stored.
         */
        private ResponseInfo response;
    }

    private static final String CHANNEL = BuiltInChannel.SMS.getInternalName();

    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private SetupServiceLocal setupService;

    /**
     * Each nature maps to one operation bean. A nature without a case here throws
     * IllegalArgumentException, which for an incoming SMS happens inside resolve.
     */
    @Override
    public SmsOperation getSmsOperation(final SmsOperationConfiguration config) {
        final Class<? extends SmsOperation> operationClass;
        switch (config.getNature()) {
            case TEXT:
                operationClass = TextSmsOperation.class;
                break;
            case HELP:
                operationClass = HelpSmsOperation.class;
                break;
            case CUSTOM:
                operationClass = CustomSmsOperation.class;
                break;
            case ACCOUNT_INFORMATION:
                operationClass = AccountInformationSmsOperation.class;
                break;
            case PAYMENT:
                operationClass = PaymentSmsOperation.class;
                break;
            case PERFORM_EXTERNAL_PAYMENT:
                operationClass = PerformExternalPaymentSmsOperation.class;
                break;
            case SEND_PAYMENT_REQUEST:
                operationClass = SendPaymentRequestSmsOperation.class;
                break;
            case ACCEPT_PAYMENT_REQUEST:
                operationClass = AcceptPaymentRequestSmsOperation.class;
                break;
            case DENY_PAYMENT_REQUEST:
                operationClass = DenyPaymentRequestSmsOperation.class;
                break;
            case REDEEM_VOUCHER:
                operationClass = RedeemVoucherSmsOperation.class;
                break;
            case REGISTER:
                operationClass = RegisterSmsOperation.class;
                break;
            default:
                throw new IllegalArgumentException("Unhandled SMS operation nature: " + config.getNature());
        }
        return beanHandler.getBean(operationClass);
    }

    @Override
    public ResponseInfo handleInboundSms(final RequestInfo request) {
        final RequestData requestData = request.getRequestData();
        final SessionData system = SystemSessionData.getInstance(requestData, CHANNEL);
        final InboundSmsContext context = new InboundSmsContext();
        try {
            // Resolution runs read-only as the system. The operation later runs in a read-write
            // transaction of its own, separate from the one that stores the SMS.
            invokerHandler.runAsInTransaction(system, TransactionLevel.READ_ONLY, status -> {
                resolve(request, context);
                return null;
            });
            if (context.response != null) {
                // The request had no phone or message
                return context.response;
            }
            // A status already set here means an unknown operation, an unregistered phone or a
            // sender that is not allowed. The SMS is then stored without running anything.
            if (context.status == null) {
                execute(context);
            }
            // execute catches the operation's runtime failures, so a failed operation is still
            // stored with its status.
            return invokerHandler.runAsInTransaction(system, TransactionLevel.READ_WRITE, status -> store(request, context));
        } catch (final RuntimeException e) {
            // A FrameworkException is logged as a one-line warning, and anything else as an error
            // with its stack trace. When resolve throws, store is never reached.
            if (e instanceof FrameworkException) {
                getLogger().warn("Inbound SMS refused: " + e);
            } else {
                getLogger().error("Error handling an inbound SMS", e);
            }
            return invokerHandler.runAsInTransaction(system, TransactionLevel.READ_ONLY, status -> {
                // The request handler is still null when resolve failed before choosing it, e.g.
                // setup not done or the SMS channel disabled. The default handler answers then,
                // and the configuration values passed may be null.
                final InboundSmsRequestHandler requestHandler = context.requestHandler == null ? beanHandler.getBean(InboundSmsRequestHandlerImpl.class) : context.requestHandler;
                return requestHandler.generateResponseForError(context.configuration, findChannelConfiguration(context), request, e);
            });
        }
    }

    /**
     * Checks the HTTP basic credentials of the gateway, when the SMS channel configuration has a
     * username or a password
     */
    private void checkGatewayCredentials(final SmsChannelConfiguration channelConfiguration, final RequestInfo request) {
        // The username is trimmed and compared ignoring case, while the password is compared
        // exactly and untrimmed. Either one alone turns the check on.
        final String username = StringHelper.trimToNull(channelConfiguration.getUsername());
        final String password = channelConfiguration.getPassword();
        if (username == null && StringHelper.isBlank(password)) {
            return;
        }
        final AuthorizationData auth = request.getAuthorization();
        // Missing or non-Basic credentials give CredentialsNotSuppliedException. Supplied but
        // wrong credentials give LoginException.
        if (auth == null || !auth.isBasic() || !auth.isValid()) {
            throw new CredentialsNotSuppliedException();
        }
        // && binds tighter than ||, so a wrong username or a wrong password fails on its own. A
        // blank configured password is not compared.
        if (username != null && !username.equalsIgnoreCase(auth.getPrincipal()) || StringHelper.isNotBlank(password) && !password.equals(auth.getPassword())) {
            throw new LoginException();
        }
    }

    /**
     * Runs the operation in a transaction of its own, as the phone's user, or as guest for an
     * unregistered phone
     */
    private void execute(final InboundSmsContext context) {
        final SessionData runAs = context.runAs;
        try {
            invokerHandler.runAsInTransaction(runAs, TransactionLevel.READ_WRITE, status -> {
                runAs.checkConsistency();
                final SmsOperationConfiguration operationConfiguration = find(SmsOperationConfiguration.class, context.operationConfigurationId);
                // A null phone id means a guest sender, and the operation receives a null phone.
                final MobilePhone phone = context.phoneId == null ? null : find(MobilePhone.class, context.phoneId);
                getSmsOperation(operationConfiguration).execute(operationConfiguration, phone, context.smsData);
                return null;
            });
            context.status = InboundSmsStatus.SUCCESS;
        } catch (final SmsOperationException e) {
            // The operation has sent the error to the phone
            context.status = InboundSmsStatus.OPERATION_ERROR;
        } catch (final InvalidSessionDataException e) {
            context.status = InboundSmsStatus.NOT_ALLOWED;
        } catch (final RuntimeException e) {
            // The log holds the alias and the number but not the parameters.
            getLogger().error("Error running the SMS operation " + context.smsData.getOperationAlias() + " from " + context.smsData.getPhoneNumber(), e);
            context.status = InboundSmsStatus.UNKNOWN_ERROR;
        }
    }

    private SmsChannelConfiguration findChannelConfiguration(final InboundSmsContext context) {
        return context.channelConfigurationId == null ? null : find(SmsChannelConfiguration.class, context.channelConfigurationId);
    }

    /**
     * Returns the operation of the channel configuration with the given alias, or null
     */
    private SmsOperationConfiguration findOperationConfiguration(final SmsChannelConfiguration channelConfiguration, final String alias) {
        final QSmsOperationConfiguration op = QSmsOperationConfiguration.smsOperationConfiguration;
        // The alias is lowercased before matching. Only enabled operations of this channel
        // configuration qualify.
        return from(op).where(op.channelConfiguration().eq(channelConfiguration), op.enabled.isTrue(), op.aliases.contains(alias.toLowerCase())).singleResult(op);
    }

    /**
     * Returns the mobile phone enabled for SMS with the given normalized number, of a user of the
     * current network, or null
     */
    private MobilePhone findPhone(final String phoneNumber) {
        final Network network = getSessionData().getNetwork();
        final QMobilePhone mp = QMobilePhone.mobilePhone;
        // The number is compared as given against normalizedNumber. Phones not enabled for SMS and
        // users with status REMOVED are skipped. Without a network, only users without a network
        // match.
        return from(mp).where(network == null ? mp.user().network().isNull() : mp.user().network().eq(network), mp.normalizedNumber.eq(phoneNumber), mp.enabledForSms.isTrue(),
                mp.user().status.ne(UserStatus.REMOVED)).singleResult(mp);
    }

    /**
     * Resolves the channel configuration, the SMS data, the phone and the operation. Sets the
     * response when the request has no phone or message, and the status when the operation is not
     * to be run.
     */
    private void resolve(final RequestInfo request, final InboundSmsContext context) {
        // As for the services, only the main channel can be used before the setup
        if (!setupService.isSetupDone()) {
            throw new InvalidNetworkException();
        }
        final ConfigurationAccessor configuration = getConfiguration();
        context.configuration = configuration;
        final Channel channel = channelService.getSms();
        final SmsChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
        if (channelConfiguration == null || !channelConfiguration.isEnabled()) {
            throw new InaccessibleChannelException();
        }
        context.channelConfigurationId = channelConfiguration.getId();
        context.requestHandler = channelConfiguration.getScript() == null ? beanHandler.getBean(InboundSmsRequestHandlerImpl.class)
                : beanHandler.getBean(ScriptInboundSmsRequestHandlerImpl.class);

        // Credentials are checked before the request body is read, so a gateway that fails the
        // check gets an error response and no SMS is stored.
        checkGatewayCredentials(channelConfiguration, request);

        final InboundSmsBasicData basicData = context.requestHandler.resolveSmsData(configuration, channelConfiguration, request);
        // A null result, a blank number or a message with no words all give the missing-parameters
        // response.
        if (basicData == null || StringHelper.isBlank(basicData.getPhoneNumber()) || CollectionHelper.isEmpty(basicData.getMessageParts())) {
            context.response = context.requestHandler.generateResponseForMissingParameters(configuration, channelConfiguration, request);
            return;
        }
        final List<String> parts = basicData.getMessageParts();
        final InboundSmsData smsData = new InboundSmsData();
        smsData.setPhoneNumber(basicData.getPhoneNumber());
        smsData.setMessage(basicData.getMessage());
        smsData.setMessageParts(parts);
        // The first word is the operation alias, the others its parameters
        smsData.setOperationAlias(parts.get(0));
        // The sublist is copied, so the parameters do not share the backing list of parts. E.g.
        // ["pay", "10", "bob"] gives alias "pay" and parameters ["10", "bob"]. A one-word message
        // gives no parameters.
        smsData.setParameters(new ArrayList<>(parts.subList(1, parts.size())));
        context.smsData = smsData;

        final MobilePhone phone = findPhone(smsData.getPhoneNumber());
        context.phoneId = phone == null ? null : phone.getId();
        final RequestData requestData = request.getRequestData();
        context.runAs = phone == null ? new GuestSessionData(requestData, CHANNEL) : new DirectUserSessionData(CHANNEL, phone, requestData);

        final SmsOperationConfiguration operationConfiguration = findOperationConfiguration(channelConfiguration, smsData.getOperationAlias());
        if (operationConfiguration == null) {
            context.status = InboundSmsStatus.UNKNOWN_OPERATION;
            return;
        }
        context.operationConfigurationId = operationConfiguration.getId();
        context.operationNature = operationConfiguration.getNature();
        // ONLY_BY_REGISTERED_USERS from an unknown phone gives UNREGISTERED_PHONE. ONLY_BY_GUESTS
        // from a known phone gives NOT_ALLOWED. Any other value leaves the status null, so the
        // operation runs.
        final SmsOperationExecution execution = getSmsOperation(operationConfiguration).getOperationExecution(operationConfiguration);
        if (execution == SmsOperationExecution.ONLY_BY_REGISTERED_USERS && phone == null) {
            context.status = InboundSmsStatus.UNREGISTERED_PHONE;
        } else if (execution == SmsOperationExecution.ONLY_BY_GUESTS && phone != null) {
            context.status = InboundSmsStatus.NOT_ALLOWED;
        }
    }

    /**
     * Stores the inbound SMS and returns the response of the request handler
     */
    private ResponseInfo store(final RequestInfo request, final InboundSmsContext context) {
        final InboundSmsData smsData = context.smsData;
        final InboundSms sms = new InboundSms();
        sms.setConfigurationId(getConfiguration().getConfiguration().getId());
        sms.setDate(new Date());
        sms.setNetwork(getSessionData().getNetwork());
        sms.setPhoneNumber(smsData.getPhoneNumber());
        // The phone is reloaded in this transaction. A guest sender leaves the user null.
        sms.setUser(context.phoneId == null ? null : find(MobilePhone.class, context.phoneId).getUser());
        // Only the alias is kept: the parameters may hold passwords
        sms.setMessage(smsData.getMaskedMessage());
        sms.setOperationAlias(smsData.getOperationAlias());
        sms.setOperationConfigurationId(context.operationConfigurationId);
        sms.setOperationNature(context.operationNature);
        sms.setStatus(context.status);
        persist(sms);
        return context.requestHandler.generateResponse(getConfiguration(), findChannelConfiguration(context), request, smsData, sms);
    }
}
