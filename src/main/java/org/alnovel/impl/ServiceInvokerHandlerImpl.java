/*
 * Runs remote service calls end to end. doInvoke finds the public method on the requested
 * interface and the @Security bean that implements it. It then opens a transaction at the method's
 * @Transaction level, running as a system session. Inside that transaction the callback resolves
 * the caller's real session and switches to it. Interceptor scripts run around the reflective
 * call, and failures are translated, marked for rollback and turned into an error result instead
 * of being thrown. After the transaction ends, doInvoke writes the service log and any error log,
 * and invoke refreshes or invalidates a stateful session token.
 */
package org.alnovel.impl;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.ServiceInterceptor;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.access.AccessClientSessionData;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.impl.access.StatefulUserSessionData;
import org.alnovel.impl.access.StatelessUserSessionData;
import org.alnovel.impl.access.SystemSessionData;
import org.alnovel.impl.access.UserSessionData;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.system.ServiceInterceptorCacheKey;
import org.alnovel.impl.system.ServiceInterceptorContext;
import org.alnovel.impl.system.ServiceInterceptorContextImpl;
import org.alnovel.impl.system.ServiceInterceptorServiceLocal;
import org.alnovel.impl.system.SetupServiceLocal;
import org.alnovel.impl.utils.InputOutputProcessingHandler;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.logging.LogContext;
import org.alnovel.impl.utils.logging.LoggingHandler;
import org.alnovel.impl.utils.logging.ServiceLogParams;
import org.alnovel.model.CredentialsNotSuppliedException;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.RetryException;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.security.Security;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.Service;
import org.alnovel.services.access.AccessClientInvocationData;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InternalAuthService;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.PasswordService;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.SkipServiceLog;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

@Component
public class ServiceInvokerHandlerImpl extends BaseGlobalHandlerImpl implements ServiceInvokerHandler {

    /**
     * Carries the call outcome together with the ids taken from the session while it was active,
     * so doInvoke and invoke can write error logs and manage the session token after the
     * transaction and the runAs scope have ended.
     */
    private class ServiceInvocationResult {

        private final InvocationResult invocationResult;
        private final Long networkId;
        private final Long configurationId;
        private final Long loggedUserId;
        private final String sessionToken;
        private final String remoteAddress;
        private final TimeInterval sessionExpiration;
        private final LogContext logContext;

        public ServiceInvocationResult(final InvocationResult invocationResult, final SessionData sessionData,
                final Long networkId, final Long configurationId, final Long loggedUserId, final String sessionToken,
                final String remoteAddress, final TimeInterval sessionExpiration, final LogContext logContext) {
            this.invocationResult = invocationResult;
            this.networkId = networkId;
            this.configurationId = configurationId;
            this.loggedUserId = loggedUserId;
            this.sessionToken = sessionToken;
            this.remoteAddress = remoteAddress;
            this.sessionExpiration = sessionExpiration;
            this.logContext = logContext;
        }

        public Long getConfigurationId() {
            return configurationId;
        }

        public InvocationResult getInvocationResult() {
            return invocationResult;
        }

        public LogContext getLogContext() {
            return logContext;
        }

        public Long getLoggedUserId() {
            return loggedUserId;
        }

        public Long getNetworkId() {
            return networkId;
        }

        public String getRemoteAddress() {
            return remoteAddress;
        }

        public TimeInterval getSessionExpiration() {
            return sessionExpiration;
        }

        public String getSessionToken() {
            return sessionToken;
        }

    }

    /**
     * Transaction callback used to invoke a service method
     */
    private class ServiceInvocationTransactionCallback implements TransactionCallback<ServiceInvocationResult> {

        private final InvocationData invocationData;
        private final Method serviceMethod;
        private final Service service;

        public ServiceInvocationTransactionCallback(final InvocationData invocationData, final Method serviceMethod, final Service service) {
            this.invocationData = invocationData;
            this.serviceMethod = serviceMethod;
            this.service = service;
        }

        /**
         * Session data is resolved inside the transaction, which was opened as a system session in
         * doInvoke; runAs then makes the resolved session current for the rest of the call.
         * Exceptions from resolveSessionData, such as missing credentials, are not caught here and
         * propagate out of the transaction.
         */
        @Override
        public ServiceInvocationResult doInTransaction(final TransactionStatus status) {
            // Resolve the session data
            final SessionData sessionData = resolveSessionData(invocationData);

            // Perform the invocation as this user
            return invokerHandler.runAs(sessionData, () -> performInvocation(status, sessionData));

        }

        /**
         * Perform the invocation inside the right session context
         */
        private ServiceInvocationResult performInvocation(final TransactionStatus status, final SessionData sessionData) {
            // The parameters stay as the client sent them until processFromClient converts them
            // below; every later step reads them through the context instead.
            final Class<? extends Service> serviceInterface = invocationData.getServiceInterface();
            Object[] parameters = invocationData.getParameters();
            // Both stay null if a step before their creation throws, for example getConfiguration
            // or checkConsistency; the catch block checks for null before touching them.
            ServiceInterceptorContext context = null;
            ServiceInterceptorsAccessor interceptors = null;

            ConfigurationAccessor configuration = null;
            BasicUser user = null;
            // Starts as an empty context so the catch block can always call setError, even when
            // the failure happens before getLogContext is reached.
            LogContext logContext = LogContext.empty();

            InvocationResult invocationResult;
            try {
                try {
                    // Read before checkConsistency so that, if the consistency check throws, the
                    // configuration id can still be taken from it when the result is built.
                    configuration = sessionData.getConfiguration();
                    sessionData.checkConsistency();
                    user = sessionData.getLoggedBasicUser();

                    // Perform the invocation within a context
                    context = new ServiceInterceptorContextImpl(inputOutputProcessingHandler.processFromClient(parameters));
                    interceptors = resolveInterceptors(sessionData.getNetwork(), serviceInterface, serviceMethod, context);
                    interceptors.before();

                    // Built after before() so the logged parameters are the ones the interceptors
                    // left in the context. A method marked with SkipServiceLog gets an empty
                    // context.
                    logContext = getLogContext(sessionData, serviceInterface, serviceMethod, context.getParameters());

                    // If there's an error provided by the context, throw it ASAP
                    if (context.getError() != null) {
                        // An interceptor-supplied error takes the same path as a failure of the
                        // method itself: it is translated, the transaction is rolled back and
                        // afterError runs.
                        throw context.getError();
                    }

                    Object result;
                    // When an interceptor asks to skip, the service method is never called, but
                    // afterSuccess and logging still run with the context's result, which may be
                    // null.
                    if (context.isSkipInvocation()) {
                        // Use the provided result from the context
                        result = context.getResult();
                    } else {
                        // Perform the method
                        result = serviceMethod.invoke(service, context.getParameters());
                        // Stored back into the shared context so the scripts run by afterSuccess
                        // can read the real result.
                        context.setResult(result);
                    }

                    interceptors.afterSuccess(result);

                    // The log records the result before processToClient converts it, along with
                    // whether the current InvocationContext recorded a write.
                    logContext.setResult(result).setWrite(InvocationContext.ensure().hasWrite());

                    result = inputOutputProcessingHandler.processToClient(result);
                    invocationResult = new InvocationResult(result);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (final Throwable t) {
                // Translate the exception
                Throwable error = invokerHandler.translateException(t);

                // A retry leaves the callback as an exception instead of becoming an error result.
                // It therefore skips rollback marking, afterError, error dumping and the
                // client-side conversion of the error. Only the context parameters are passed
                // through processToClient first.
                if (error instanceof RetryException) {
                    // Retries are rethrown after processing the parameters
                    if (context != null) {
                        inputOutputProcessingHandler.processToClient(context.getParameters());
                    }
                    throw (RetryException) error;
                }

                // Set the transaction for rollback as soon as possible
                status.setRollbackOnly();

                // Dumping every error to the server log is optional, controlled by a property. The
                // persistent error log is written separately by doInvoke.
                if (alnovelProperties.isDumpAllErrors()) {
                    getLogger().error("Error on service method " + serviceMethod, error);
                }

                if (interceptors != null) {
                    interceptors.afterError(error);
                }

                // Adds the session's password and agreement state to a permission denial, so a
                // client can tell whether the denial came from an expired password or pending
                // agreements. Guest, system and access-client sessions are not UserSessionData, so
                // they get no such flags.
                if (error instanceof PermissionDeniedException && sessionData instanceof UserSessionData) {
                    final PermissionDeniedException pde = (PermissionDeniedException) error;
                    final UserSessionData userData = (UserSessionData) sessionData;
                    pde.setHasExpiredPassword(userData.hasExpiredPassword());
                    pde.setHasExpiredSecondaryPassword(userData.hasExpiredSecondaryPassword());
                    pde.setHasPendingAgreements(userData.hasPendingAgreements());
                }

                // The error is converted to its client form before being logged and wrapped, so
                // the log and the caller see the same error object.
                error = inputOutputProcessingHandler.processToClient(error);
                logContext.setError(error);

                invocationResult = new InvocationResult(error);
            }

            String sessionToken = null;
            TimeInterval sessionTimeout = null;
            // Only stateful sessions carry a token and timeout. For any other session kind both
            // stay null, so invoke neither invalidates nor extends anything.
            if (sessionData instanceof StatefulUserSessionData) {
                final StatefulUserSessionData stateful = (StatefulUserSessionData) sessionData;
                sessionToken = stateful.getSessionToken();
                sessionTimeout = stateful.getSessionTimeout();
            }

            // The request's configuration id is used only when no configuration could be read from
            // the session, for example because getConfiguration threw. Otherwise the id comes from
            // the configuration accessor's entity.
            final Long configurationId = configuration == null && invocationData.getRequestData() != null ?
                    invocationData.getRequestData().getConfigurationId() :
                    SimpleEntity.getId(configuration.getConfiguration());

            // The ids are copied out as plain values because the session and its entities are not
            // used once the transaction has finished.
            return new ServiceInvocationResult(invocationResult, sessionData, SimpleEntity.getId(sessionData.getNetwork()),
                    configurationId, SimpleEntity.getId(user), sessionToken, sessionData.getRemoteAddress(), sessionTimeout, logContext);
        }
    }

    /**
     * A shared instance with no state. Because of it, performInvocation can call before,
     * afterSuccess and afterError without null checks when there is no network or no interceptor
     * applies.
     */
    private static final ServiceInterceptorsAccessor NOOP_ACCESSOR = new ServiceInterceptorsAccessor() {
        @Override
        public void afterError(final Throwable error) {
            // Do nothing
        }

        @Override
        public void afterSuccess(final Object result) {
            // Do nothing
        }

        @Override
        public void before() {
            // Do nothing
        }
    };

    /**
     * Thread count of the fixed pool that initialize creates and shutdown stops.
     */
    private static final int EXECUTORS_SIZE = 10;

    /**
     * Confirms by reflection that the public method exists, then returns only the class name and
     * method name. For example, PasswordService.change(ChangePasswordDTO) gives
     * "org.alnovel.services.access.PasswordService.change". Parameter types are checked but left
     * out of the name, so overloads share one name. A missing method throws IllegalStateException;
     * in the static block below, that makes class initialization fail.
     */
    private static String getQualifiedMethodName(final Class<?> cls, final String methodName, final Class<?>... parameterTypes) {
        try {
            cls.getMethod(methodName, parameterTypes);
            return cls.getName() + "." + methodName;
        } catch (final NoSuchMethodException e) {
            throw new IllegalStateException(String.format("Error creating whitelist of methods allowed to run with an expired " +
                    "password: method %s not found in class %s", methodName, cls.getName()));
        }
    }

    /**
     * Filled once in the static block and only read afterwards, by isAllowedIfPasswordExpired,
     * which builds names the same way ("interface.method").
     */
    private static final Set<String> PASSWORD_EXPIRED_WHITELIST = new HashSet<String>();

    static {
        // Each entry goes through getQualifiedMethodName, so a renamed or removed PasswordService
        // method fails when this class loads instead of silently leaving the whitelist.
        CollectionUtils.addAll(PASSWORD_EXPIRED_WHITELIST, new String[] {
                getQualifiedMethodName(PasswordService.class, "getPasswordData", UserLocatorVO.class, PasswordTypeVO.class),

                // This method does the change
                getQualifiedMethodName(PasswordService.class, "change", ChangePasswordDTO.class),

                // Allows the password to be re-activated, even when it has expired
                getQualifiedMethodName(PasswordService.class, "activate", PasswordTypeVO.class) });
    }

    @Autowired
    private ErrorLogServiceLocal errorLogService;
    @Autowired
    private LoggingHandler loggingHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private ConversionHandler conversionHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private CacheHandler cacheHandler;
    /**
     * Obtained in initialize, so resolveInterceptors must not run before the post-construct step.
     * Entries are keyed by network id, service interface and method name.
     */
    private Cache<ServiceInterceptorCacheKey, AccessorCacheValue> cache;
    @Autowired
    private SetupServiceLocal setupService;
    @Autowired
    private InputOutputProcessingHandler inputOutputProcessingHandler;
    @Autowired
    private ServiceInterceptorServiceLocal serviceInterceptorService;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    private Map<Class<?>, Service> cachedServices = new ConcurrentHashMap<Class<?>, Service>();
    /**
     * Created in initialize and shut down in shutdown.
     */
    private ExecutorService executorService;
    @Autowired
    private SessionHandler sessionHandler;
    @Autowired
    private InvokerHandler invokerHandler;

    /**
     * Some AlnovelException instances opt out of error logging; any other Throwable always
     * produces a log. The stack trace is rendered to text before the transaction starts. The log
     * is written as a system session built from the given ids, in its own read-write transaction.
     * Because doInvoke calls this after the service transaction has been rolled back, the entry is
     * not lost with that rollback.
     */
    @Override
    public void generateErrorLog(final Long networkId, final Long configurationId, final String channelName, final Long loggedUserId, final String operation, final Throwable error) {
        boolean generateLog = true;
        // Some exceptions doesn't generate error logs
        if (error instanceof AlnovelException) {
            generateLog = ((AlnovelException) error).shouldGenerateLog();
        }
        if (generateLog) {
            final StringWriter sw = new StringWriter();
            error.printStackTrace(new PrintWriter(sw));
            final RequestData data = new RequestData();
            data.setNetworkId(networkId);
            data.setConfigurationId(configurationId);
            data.setProcessedIds(true);
            invokerHandler.runAsInTransaction(SystemSessionData.getInstance(data), TransactionLevel.READ_WRITE,
                    new TransactionCallbackWithoutResult() {
                        @Override
                        protected void doInTransactionWithoutResult(final TransactionStatus status) {
                            // Null names and ids become null entities instead of lookups, so logs
                            // from guests or unresolved channels are still written.
                            final Channel channel = channelName == null ? null : channelService.load(channelName);
                            final BasicUser loggedUser = loggedUserId == null ? null : find(BasicUser.class, loggedUserId);
                            errorLogService.create(operation, sw.toString(), channel, loggedUser);
                        }
                    });
        }
    }

    /**
     * Log parameters are filled only when service logging is enabled in the configuration and the
     * caller is not a guest, or guest logging is also on. Otherwise the returned context has no
     * configuration or parameters set. The prefix falls back to "global" when the session has no
     * network.
     */
    @Override
    public LogContext getLogContext(final SessionData sessionData, final String serviceName, final String methodName, final Object... parameters) {
        final LogContext context = new LogContext(loggingHandler);

        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final BasicUser user = sessionData.getLoggedBasicUser();

        if (configuration.isEnableServicesLog() && (!sessionData.isGuest() || configuration.isLogServicesForGuests())) {
            context.setLogConfiguration(configuration.getLogConfiguration());
            final ServiceLogParams logParams = new ServiceLogParams();
            context.setServiceLogParams(logParams);

            final Network network = sessionData.getNetwork();
            context.setPrefix(network == null ? "global" : network.getInternalName());

            logParams.setRemoteAddress(sessionData.getRemoteAddress());

            final Channel channel = sessionData.getChannel();
            if (channel != null) {
                logParams.setChannelId(channel.getId());
                logParams.setChannel(channel.getInternalName());
            }

            if (user != null) {
                logParams.setUserId(user.getId());
                logParams.setUser(getFormatter(user).format(user));
            }
            final Group group = sessionData.getGroup();
            if (group != null) {
                logParams.setGroupId(group.getId());
                logParams.setGroup(group.getName());
            }

            logParams.setServiceName(serviceName);
            logParams.setMethodName(methodName);
            logParams.setParameters(parameters);
        }

        return context;
    }

    /**
     * Same as doGetDataWithNetwork but drops the resolved channel name.
     */
    @Override
    public RequestData getRequestDataWithNetwork(final Network network) {
        return doGetDataWithNetwork(network).getFirst();
    }

    /**
     * Runs once after injection. The interceptor cache must be set here before any call reaches
     * resolveInterceptors.
     */
    @PostConstruct
    public void initialize() throws IOException {
        executorService = Executors.newFixedThreadPool(EXECUTORS_SIZE);
        cache = cacheHandler.getCache(CacheType.SERVICE_INTERCEPTORS);
    }

    /**
     * The finally block handles the stateful session token after the call, whether it succeeded or
     * threw. A LoginException or LoggedOutException requests invalidation. Any other outcome
     * extends the timeout when the result carries an expiration. Nothing happens when doInvoke
     * throws before a result is assigned, because there is then no token to act on.
     */
    @Override
    public InvocationResult invoke(final InvocationData invocationData) throws IllegalInvocationException {
        boolean invalidateSession = false;
        ServiceInvocationResult result = null;
        try {
            result = doInvoke(invocationData);
            return result.getInvocationResult();
        } catch (LoginException | LoggedOutException e) {
            invalidateSession = true;
            throw e;
        } finally {
            final String sessionToken = result == null ? null : result.getSessionToken();
            if (sessionToken != null) {
                if (invalidateSession) {
                    final String remoteAddress = result.getRemoteAddress();
                    // Invalidation runs as the system in its own read-write transaction, because
                    // the service transaction has already finished by the time finally runs.
                    invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                        sessionHandler.invalidate(remoteAddress, sessionToken);
                        return null;
                    });
                } else if (result.getSessionExpiration() != null) {
                    // Results from stateless, guest or access-client sessions carry a null
                    // expiration, so only stateful sessions are extended.
                    sessionHandler.updateTimeout(sessionToken, result.getSessionExpiration());
                }
            }
        }
    }

    /**
     * Without a network there are no interceptors. The cache loader runs only on a miss. Because
     * the key uses the method name and not its parameter types, overloads of one method share the
     * cached interceptor list. The cached value is unwrapped against the application context on
     * every call.
     */
    @Override
    public ServiceInterceptorsAccessor resolveInterceptors(final Network network, final Class<? extends Service> serviceInterface,
            final Method method, final ServiceInterceptorContext context) {
        if (network == null) {
            return NOOP_ACCESSOR;
        }
        final ServiceInterceptorCacheKey key = new ServiceInterceptorCacheKey(network.getId(), serviceInterface, method.getName());
        final AccessorCacheValue cacheValue = this.cache.get(key, () -> {
            final List<ServiceInterceptor> resolved = serviceInterceptorService.resolveInterceptors(network, serviceInterface, method);
            return AccessorCacheValue.create(resolved);
        });
        @SuppressWarnings("unchecked")
        final List<ServiceInterceptor> interceptors = (List<ServiceInterceptor>) cacheValue.unwrap(getApplicationContext());
        // A null or empty list also falls back to the no-op accessor, so no script accessors are
        // built.
        if (CollectionHelper.isEmpty(interceptors)) {
            return NOOP_ACCESSOR;
        }
        // Script accessors are built fresh on each call, not cached, because each one is bound to
        // this call's context. The deque keeps the interceptors in the order they were resolved.
        final Deque<CustomScriptAccessor> scripts = new ArrayDeque<>(interceptors.size());
        for (final ServiceInterceptor interceptor : interceptors) {
            final CustomScriptAccessor script = customScriptService.newAccessor(interceptor.getScript(), interceptor.getScriptParameters())
                    .bind("interceptor", interceptor).bind("service", serviceInterface).bind("operation", method).bind("context", context);
            scripts.add(script);
        }
        return new ServiceInterceptorsAccessorImpl(scripts);
    }

    /**
     * Before setup is complete, only the main channel is accepted, and it runs as the system
     * session; any other channel gets InvalidNetworkException. After setup, the concrete
     * InvocationData type selects the session kind, and an unknown type is rejected with
     * IllegalArgumentException.
     */
    @Override
    public SessionData resolveSessionData(final InvocationData invocation) {
        if (!setupService.isSetupDone()) {
            // Only allow the main channel before the setup is done
            if (BuiltInChannel.MAIN.getInternalName().equals(invocation.getChannel())) {
                return toSystemSessionData(invocation);
            } else {
                throw new InvalidNetworkException();
            }
        }
        if (invocation instanceof GuestInvocationData) {
            return toGuestSessionData((GuestInvocationData) invocation);
        } else if (invocation instanceof StatelessUserInvocationData) {
            return toStatelessUserSessionData((StatelessUserInvocationData) invocation);
        } else if (invocation instanceof StatefulUserInvocationData) {
            return toStatefulUserSessionData((StatefulUserInvocationData) invocation);
        } else if (invocation instanceof AccessClientInvocationData) {
            return toAccessClientSessionData((AccessClientInvocationData) invocation);
        } else {
            throw new IllegalArgumentException("Invalid InvocationData received: " + invocation);
        }
    }

    /**
     * Stops the pool created in initialize. The null check covers a bean that is destroyed before
     * initialize has run.
     */
    @PreDestroy
    public void shutdown() {
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Returns the request data with its network ids set, together with its channel
     */
    private Pair<RequestData, String> doGetDataWithNetwork(final Network network) {
        final InvocationContext invocationContext = InvocationContext.get();
        final SessionData sessionData = invocationContext == null ? null : invocationContext.sessionData();
        final RequestData networkRequestData = new RequestData();
        final RequestData sourceRequestData = sessionData == null ? null : sessionData.getRequestData();
        if (sourceRequestData == null) {
            networkRequestData.setRemoteAddress("127.0.0.1");
        } else {
            conversionHandler.fill(sessionData.getRequestData(), networkRequestData);
        }

        // Without a channel from the session data, the main channel is used
        final String channel;
        if (sessionData != null && sessionData.getChannelName() != null) {
            channel = sessionData.getChannelName();
        } else {
            channel = BuiltInChannel.MAIN.getInternalName();
        }

        final Configuration configuration = network.getDefaultConfiguration();
        networkRequestData.setNetworkId(SimpleEntity.getId(network));
        networkRequestData.setConfigurationId(configuration.getId());
        networkRequestData.setNetworkInternalName(network.getInternalName());
        networkRequestData.setProcessedIds(true);
        return Pair.create(networkRequestData, channel);
    }

    /**
     * The method is looked up first, so an unknown method fails before any bean scan or
     * transaction. The transaction runs as a system session built from the request data, and the
     * callback then switches to the resolved session. Logging and error-log creation happen after
     * the transaction has ended.
     */
    private ServiceInvocationResult doInvoke(final InvocationData invocationData) {
        final Class<? extends Service> serviceInterface = invocationData.getServiceInterface();

        // Resolve the target service method at first to raise an exception if the method doesn't exists
        final Method serviceMethod;
        try {
            // getMethod finds only public methods, including inherited ones. Any failure becomes
            // IllegalInvocationException naming the signature, for example "Unable to find
            // PasswordService.change(class org.alnovel.model.access.passwords.ChangePasswordDTO)",
            // because joining Class objects uses their toString.
            serviceMethod = serviceInterface.getMethod(invocationData.getMethodName(), invocationData.getParameterTypes());
        } catch (final Exception e) {
            throw new IllegalInvocationException("Unable to find " + serviceInterface.getSimpleName() + "." + invocationData.getMethodName() + "(" + StringUtils.join(invocationData.getParameterTypes(), ", ") + ")");
        }

        final Service service = resolveService(serviceInterface);

        // Get the transaction level for the method
        final Transaction transaction = serviceMethod.getAnnotation(Transaction.class);
        final TransactionLevel transactionLevel;
        if (transaction == null) {
            // We should always have this annotation. Log a warn and assume read + write.
            getLogger().warn("No @Transaction annotation for " + serviceMethod + ". Assuming read-write.");
            transactionLevel = TransactionLevel.READ_WRITE;
        } else {
            transactionLevel = transaction.value();
        }

        final ServiceInvocationTransactionCallback callback = new ServiceInvocationTransactionCallback(invocationData, serviceMethod, service);
        final long startTime = System.currentTimeMillis();
        // Resolves to READ_WRITE when the method has no @Transaction annotation, as logged above.
        final ServiceInvocationResult result = invokerHandler.runAsInTransaction(toSystemSessionData(invocationData), transactionLevel, callback);
        final InvocationResult invocationResult = result.getInvocationResult();
        final LogContext logContext = result.getLogContext();

        // The measured time covers the whole transaction, including session resolution,
        // interceptors and commit or rollback, not just the method body.
        logContext.setTimeTaken(System.currentTimeMillis() - startTime).logService();

        if (!invocationResult.isSuccessful()) {
            final String operation = invocationData.getServiceInterface().getSimpleName() + "." + invocationData.getMethodName();
            generateErrorLog(result.getNetworkId(), result.getConfigurationId(), invocationData.getChannel(), result.getLoggedUserId(), operation, invocationResult.getThrowable());
        }

        return result;
    }

    /**
     * Methods marked with SkipServiceLog get an empty context, so they produce no service log
     * entry; error logs from doInvoke are unaffected.
     */
    private LogContext getLogContext(final SessionData sessionData, final Class<? extends Service> serviceInterface,
            final Method serviceMethod, final Object... parameters) {
        final boolean isSkipLog = serviceMethod.isAnnotationPresent(SkipServiceLog.class);
        return isSkipLog ? LogContext.empty() : getLogContext(sessionData, serviceInterface.getSimpleName(), serviceMethod.getName(), parameters);
    }

    /**
     * Returns if the password is expired and the invocation data is allowed anyway
     */
    private boolean isAllowedIfPasswordExpired(final InvocationData data) {
        // Matches on interface name plus method name only, so every overload of a whitelisted
        // method name is allowed. Calls without a service interface are never allowed.
        final Class<? extends Service> serviceInterface = data.getServiceInterface();
        if (serviceInterface == null) {
            return false;
        }
        return PASSWORD_EXPIRED_WHITELIST.contains(serviceInterface.getName() + "." + data.getMethodName());
    }

    /**
     * Check if it is {@link LoginService#login(org.alnovel.model.utils.TimeIntervalDTO)} or {@link InternalAuthService#login(org.alnovel.model.utils.TimeIntervalDTO)}
     */
    private boolean isForLogin(final InvocationData data) {
        // Both qualified names are recomputed by reflection on every call. As with the whitelist,
        // any overload named login on either interface counts as a login.
        final Class<? extends Service> serviceInterface = data.getServiceInterface();
        if (serviceInterface == null) {
            return false;
        }
        if (!getQualifiedMethodName(LoginService.class, "login", TimeIntervalDTO.class).equals(serviceInterface.getName()
                + "." + data.getMethodName())
                && !getQualifiedMethodName(InternalAuthService.class, "login", TimeIntervalDTO.class).equals(serviceInterface.getName()
                + "." + data.getMethodName())) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T resolveService(final Class<T> serviceInterface) throws IllegalInvocationException {
        Service service = cachedServices.get(serviceInterface);
        if (service == null) {
            // First, make sure we have services with the provided interface
            final Map<String, T> beans = getApplicationContext().getBeansOfType(serviceInterface, false, true);
            if (beans.isEmpty()) {
                throw new IllegalStateException("Could not find any registered bean for " + serviceInterface);
            }

            // Now, make sure we have service security implementation for the interface chosen
            final Map<String, Object> securityServices = getApplicationContext().getBeansWithAnnotation(Security.class);
            for (final Object bean : securityServices.values()) {
                if (serviceInterface.isInstance(bean)) {
                    service = (Service) bean;
                    break;
                }
            }
            if (service == null) {
                throw new IllegalInvocationException("No service security found for " + serviceInterface.getName());
            }
            cachedServices.put(serviceInterface, service);
        }
        return (T) service;
    }

    private SessionData toAccessClientSessionData(final AccessClientInvocationData data) {
        // A blank token is rejected before any session is built; isForLogin is passed through so
        // the session can treat a login call differently.
        final String accessClientToken = data.getToken();
        if (StringHelper.isBlank(accessClientToken)) {
            throw new CredentialsNotSuppliedException("Access client token is required");
        }
        return new AccessClientSessionData(isForLogin(data), data.getChannel(), accessClientToken, data.getRequestData());
    }

    private SessionData toGuestSessionData(final GuestInvocationData data) {
        // Guests need no credential checks; only request data and channel are kept.
        return new GuestSessionData(data.getRequestData(), data.getChannel());
    }

    private SessionData toStatefulUserSessionData(final StatefulUserInvocationData data) {
        // The token must not be blank. An explicit remote address on the invocation data takes
        // precedence over the one in its request data.
        final String sessionToken = data.getSessionToken();
        if (StringHelper.isBlank(sessionToken)) {
            throw new CredentialsNotSuppliedException("Session token is required");
        }
        final RequestData requestData = data.getRequestData();
        String remoteAddress = requestData.getRemoteAddress();
        if (data.getRemoteAddress() != null) {
            remoteAddress = data.getRemoteAddress();
        }
        return new StatefulUserSessionData(sessionToken, remoteAddress, requestData);
    }

    private SessionData toStatelessUserSessionData(final StatelessUserInvocationData data) {
        final String principalType = data.getPrincipalType();
        final String principal = data.getPrincipal();
        final String password = data.getPassword();
        // The principal and password must both be non-blank, while the principal type may be
        // blank. The login and expired-password flags are computed from the service and method
        // names before the session is created.
        if (StringHelper.isBlank(principal) || StringHelper.isBlank(password)) {
            throw new CredentialsNotSuppliedException("Both principal and password are required");
        }
        return new StatelessUserSessionData(isForLogin(data), isAllowedIfPasswordExpired(data), data.getChannel(), principalType, principal, password, data.getRequestData());
    }

    private SystemSessionData toSystemSessionData(final InvocationData invocationData) {
        // Used both for the outer transaction of every call and, before setup is done, as the
        // session for main-channel calls.
        return SystemSessionData.getInstance(invocationData.getRequestData(), invocationData.getChannel());
    }

}
