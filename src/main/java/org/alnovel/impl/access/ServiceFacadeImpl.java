/*
 * Acts as the entry point for external requests. It works out which configuration and network a
 * URL addresses, then runs service invocations, custom web services, inbound SMS handling and
 * push-notification subscriptions. Every public method except getResourceCacheKey and
 * resolveRequestData wraps its work in runInRequestContext, so a request context exists during the
 * call and is removed afterwards. Resolved request data is cached per root URL and URI, with
 * configuration and network IDs in masked form. The ensureProcessed overloads unmask those IDs
 * once before the data reaches the handlers. Where the facade itself touches the database, it
 * opens transactions through the invoker handler.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.RequestContext;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomWebServiceContext;
import org.alnovel.impl.system.CustomWebServiceServiceLocal;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.utils.IdMask;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.logging.LogContext;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.sms.InboundSmsHandler;
import org.alnovel.model.CredentialsNotSuppliedException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.ServiceFacade;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only mutable state is the request-data cache, assigned once in initialize
 * after injection.
 */
@Component
public class ServiceFacadeImpl implements ServiceFacade {

	private static final Logger LOG = LoggerFactory.getLogger(ServiceFacadeImpl.class);

	@Autowired
	private AlnovelProperties alnovelProperties;
	@Autowired
	private ApplicationHandler applicationHandler;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	@Autowired
	private InvokerHandler invokerHandler;
	@Autowired
	private ServiceInvokerHandler serviceInvokerHandler;
	@Autowired
	private PushNotificationHandler pushNotificationHandler;
	@Autowired
	private NetworkServiceLocal networkService;
	@Autowired
	private ConfigurationHandler configurationHandler;
	@Autowired
	private InboundSmsHandler inboundSmsHandler;
	@Autowired
	private CustomWebServiceServiceLocal customWebServiceService;
	@Autowired
	private InitializationServiceLocal initializationService;
	@Autowired
	private CacheHandler cacheHandler;
	/**
	 * Maps "rootUrl\nuri" keys to resolved data with masked IDs. It stays null until initialize
	 * runs, so resolveRequestData depends on that having happened.
	 */
	private Cache<String, RequestDataCacheValue> _requestDataCache;

	@Override
	public void closeSubscription(final String id) {
		// The lambda returns null only because runInRequestContext takes a Supplier.
		runInRequestContext(() -> {
			pushNotificationHandler.close(id);
			return null;
		});
	}

	@Override
	public String getResourceCacheKey() {
		return initializationService.getResourceCacheKey();
	}

	@Override
	public ResponseInfo handleInboundSms(final RequestInfo request) {
		return runInRequestContext(() -> {
			// Unmasks the request's configuration and network IDs before the SMS handler sees
			// them.
			ensureProcessed(request.getRequestData());
			return inboundSmsHandler.handleInboundSms(request);
		});
	}

	@Override
	public InvocationResult invoke(final InvocationData data) throws FrameworkException, IllegalInvocationException {
		return runInRequestContext(() -> {
			// Throws NullPointerException for null data; the request data IDs are unmasked at most
			// once.
			ensureProcessed(data);
			return serviceInvokerHandler.invoke(data);
		});
	}

	/**
	 * Only the rootUrl and uri pair forms the cache key, so proxy, protocol and remoteAddress are
	 * applied fresh to a new RequestData on every call and never stored.
	 */
	@Override
	public RequestData resolveRequestData(boolean proxy, String protocol, final String remoteAddress, String rootUrl, String uri) throws FrameworkException {
		final String key = rootUrl + "\n" + uri;
		// The loader runs only on a cache miss. IDs are masked before caching, so both the cached
		// value and the returned RequestData carry masked IDs, which ensureProcessed later
		// reverses.
		final RequestDataCacheValue cachedValue = _requestDataCache.get(key, () -> {
			// Must run in a transaction
			return invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
				final RequestDataCacheValue requestData = doResolveRequestData(rootUrl, uri);

				// Apply ID masks
				requestData.setConfigurationId(getIdMask().apply(requestData.getConfigurationId()));
				requestData.setNetworkId(getIdMask().apply(requestData.getNetworkId()));

				return requestData;
			});
		});

		// Fill up the request data
		final RequestData requestData = new RequestData();

		// Behind a proxy, the configuration's own full URL is the base. Otherwise the base is the
		// request's root URL plus the consumed path segments.
		requestData.setBaseUrl(proxy ? cachedValue.getConfigurationRootUrl() : cachedValue.getBaseUrl());
		requestData.setConfigurationId(cachedValue.getConfigurationId());
		requestData.setNetworkId(cachedValue.getNetworkId());
		requestData.setNetworkInternalName(cachedValue.getNetworkInternalName());
		requestData.setDefaultGlobal(cachedValue.isDefaultGlobal());
		requestData.setRootUrl(cachedValue.getRootUrl());
		requestData.setUri(cachedValue.getUri());
		requestData.setConsumedPaths(cachedValue.getConsumedPaths());
		requestData.setCustomUrl(cachedValue.isCustomUrl());
		// Only the protocol sets the secure flag: "HTTPS" also matches, and a null protocol gives
		// false.
		requestData.setSecure("https".equalsIgnoreCase(protocol));
		requestData.setRemoteAddress(remoteAddress);
		requestData.setAttribute("fromClient", true);

		return requestData;
	}

	/**
	 * Runs a custom web service in a read-write transaction under system session data for the
	 * request's channel. Timing, result or error go into a log context that is always written in
	 * the finally block.
	 */
	@Override
	public ResponseInfo runCustomWebService(final InvocationData invocationData, final RequestInfo request) {
		return runInRequestContext(() -> {
			final RequestData requestData = request.getRequestData();
			ensureProcessed(requestData);
			final CustomWebServiceContext context = new CustomWebServiceContext();
			// MutableObject lets the transactional lambda replace the log context while the catch
			// and finally blocks still reach it. It starts empty, so logging works even when
			// failure comes before the context is prepared.
			final MutableObject<LogContext> logContext = new MutableObject<LogContext>(LogContext.empty());
			try {
				// An absent Channel header falls back to the internal name of the built-in web
				// services channel.
				String channel = request.getHeader("Channel", BuiltInChannel.WEB_SERVICES.getInternalName());
				SessionData sessionData = SystemSessionData.getInstance(requestData, channel);
				return invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, status -> {
					// Resolve the session data inside the transaction
					SessionData runAs = serviceInvokerHandler.resolveSessionData(invocationData);

					customWebServiceService.prepareContext(context, runAs, request);
					logContext.setValue(getLogContext(context));
					// Timing covers only customWebServiceService.run, not context preparation.
					long startTime = System.currentTimeMillis();
					ResponseInfo result = customWebServiceService.run(context);
					logContext.getValue().setTimeTaken(System.currentTimeMillis() - startTime).setResult(result);
					return result;
				});
			} catch (RuntimeException e) {
				logContext.getValue().setError(e);
				String name = "Custom web service: ";
				if (context.getCustomWebService() == null) {
					name += "NOT_FOUND";
				} else {
					name += context.getCustomWebService().getName();
					if (context.getPath() != null) {
						name += " (" + context.getPath() + ")";
					}
				}
				// The IDs used here were already unmasked by ensureProcessed above.
				serviceInvokerHandler.generateErrorLog(requestData.getNetworkId(), requestData.getConfigurationId(), invocationData.getChannel(), SimpleEntity.getId(context.getLoggedBasicUser()), name, e);
				if (alnovelProperties.isDumpAllErrors()) {
					LOG.error("Error on " + name, e);
				}
				throw e;
			} finally {
				logContext.getValue().logService();
			}
		});
	}

	/**
	 * Validates the filter against the requested event types, then registers the listener inside a
	 * read-only transaction and returns what the push handler gives back.
	 */
	@Override
	public String subscribe(final InvocationData invocation, final String clientId, final String lastEventId, final PushNotificationEventFilter filter, final Consumer<PushNotificationEvent<?>> listener) {
		return runInRequestContext(() -> {
			if (invocation == null) {
				throw new IllegalInvocationException();
			}
			// A null filter yields null event types, which fails the empty check, so filter is
			// non-null in every later line.
			Set<PushNotificationEventType> eventTypes = filter == null ? null : filter.getTypes();
			if (CollectionHelper.isEmpty(eventTypes)) {
				throw new ValidationException("No event types provided for push notitications subscription");
			}
			// The filter fields and the event types must agree: a ticket number needs TICKET, and
			// account IDs and ACCOUNT_STATUS require each other. For example, ACCOUNT_STATUS with
			// no account IDs is refused.
			if (filter.getTicketNumber() != null && !eventTypes.contains(PushNotificationEventType.TICKET)) {
				throw new ValidationException("In order to provide a ticket number, the " + PushNotificationEventType.TICKET + " event is needed");
			}
			if (CollectionHelper.isNotEmpty(filter.getAccountIds()) && !eventTypes.contains(PushNotificationEventType.ACCOUNT_STATUS)) {
				throw new ValidationException("In order to provide account id(s), the " + PushNotificationEventType.ACCOUNT_STATUS + " event is needed");
			}
			if (eventTypes.contains(PushNotificationEventType.ACCOUNT_STATUS) && CollectionHelper.isEmpty(filter.getAccountIds())) {
				throw new ValidationException("In order to subscribe to the " + PushNotificationEventType.ACCOUNT_STATUS + " event, you must inform the account id(s)");
			}
			// If the request is for guest, it will only be accepted if the event is for the ticket status
			if (invocation instanceof GuestInvocationData) {
				// Guests must ask for exactly one type, TICKET, with a non-blank ticket number.
				// For example, {TICKET, ACCOUNT_STATUS} is refused with
				// CredentialsNotSuppliedException.
				boolean isTicket = eventTypes.contains(PushNotificationEventType.TICKET);
				if (eventTypes.size() != 1 || !isTicket || StringHelper.isBlank(filter.getTicketNumber())) {
					throw new CredentialsNotSuppliedException();
				}
			}
			// Unmasking happens only after every check passes, so a rejected request leaves the
			// invocation and filter unchanged.
			ensureProcessed(invocation);
			ensureProcessed(filter);
			final SessionData sessionData = serviceInvokerHandler.resolveSessionData(invocation);
			return invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_ONLY, status -> {
				// Consistency is checked inside the transaction, before the listener is
				// registered.
				sessionData.checkConsistency();
				return pushNotificationHandler.subscribe(clientId, lastEventId, filter, listener);
			});
		});
	}

	@Override
	public void timeoutSubscription(final String id) {
		runInRequestContext(() -> {
			pushNotificationHandler.timeout(id);
			return null;
		});
	}

	private Collection<String> allSchemes(final String url) {
		final Collection<String> urls = new ArrayList<String>();
		final int schemePos = url.indexOf("://");
		if (schemePos >= 0) {
			final String part = url.substring(schemePos + "://".length());
			urls.add("http://" + part);
			urls.add("https://" + part);
		} else {
			urls.add("http://" + url);
			urls.add("https://" + url);
		}
		return urls;
	}

	/**
	 * Consumes URI segments in order: first an optional configuration path under a custom root
	 * URL. Failing that, a network internal name (or "global"), then a configuration path within
	 * it, and finally the network's or the global default configuration. Consumed segments build
	 * the base URL; the rest become the remaining URI.
	 */
	private RequestDataCacheValue doResolveRequestData(String rootUrl, final String uri) {
		final LinkedList<String> paths = new LinkedList<String>();
		if (StringHelper.isNotBlank(uri)) {
			// Leading and trailing slashes are stripped before splitting, e.g. "/net1/shop/" gives
			// [net1, shop]; a blank URI gives no segments.
			paths.addAll(Arrays.asList(StringUtils.removeEnd(StringUtils.removeStart(uri, "/"), "/").split("\\/")));
		}

		final LinkedList<String> consumedPaths = new LinkedList<String>();

		// Resolve the Configuration
		rootUrl = StringUtils.removeEnd(rootUrl, "/");
		String firstPath = null;
		if (!paths.isEmpty()) {
			firstPath = paths.removeFirst();
			consumedPaths.addLast(firstPath);
		}

		QConfiguration c = QConfiguration.configuration;
		QNetwork n = QNetwork.network;

		// Get the root url of the global default configuration
		final String globalRootUrl = rawEntityManagerHandler.from(c)
				.where(c.defaultType.eq(DefaultConfigurationType.GLOBAL))
				.singleResult(c.rootUrl);

		// Looks for a configuration bound to this root URL under either scheme, but not to the
		// global root URL. It must be in an enabled network or in none, and be a default, define a
		// root URL or have a path. The sort puts an exact path match before path-less rows, and
		// defaults before non-defaults.
		Configuration configuration = rawEntityManagerHandler.from(c)
				.leftJoin(c.network(), n)
				.where(
						n.id.isNull().or(n.enabled.isTrue()),

						// Only defaults, configurations defining a root url or configurations with a path
						c.defaultType.isNotNull()
								.or(c.defineRootUrl.isTrue()
										.or(c.path.isNotEmpty())),

						// Must not match the global root url
						c.rootUrl.notIn(allSchemes(globalRootUrl)),

						// Must match the root url
						c.rootUrl.in(allSchemes(rootUrl)),

						// Must match the path
						firstPath == null ? c.path.isNull() : c.path.isNull().or(c.path.eq(firstPath)))
				// Must sort path ascending and default type ascending
				.orderBy(c.path.asc().nullsLast(), c.defaultType.asc().nullsLast())
				.singleResult(c);

		// Records whether the root URL itself chose a configuration, before any fallback.
		final boolean customUrl = configuration != null;

		// If no configuration with a path was found and at least one path was consumed, we must unconsume it
		if (!consumedPaths.isEmpty() && (configuration == null || StringHelper.isBlank(configuration.getPath()))) {
			paths.addFirst(consumedPaths.removeLast());
			firstPath = null;
		}

		if (configuration == null) {
			// Fallback to the default configuration. First, try to resolve the network
			Network network = null;
			boolean foundNetwork = false;
			if (!paths.isEmpty()) {
				firstPath = paths.removeFirst();
				// The literal "global" segment counts as consumed but leaves network null, which
				// leads to the global default configuration below.
				if ("global".equals(firstPath)) {
					foundNetwork = true;
				} else {
					network = rawEntityManagerHandler.from(n)
							.where(n.enabled.isTrue(),
									n.internalName.eq(firstPath))
							.singleResult(n);
					foundNetwork = network != null;
				}
			}
			if (foundNetwork) {
				consumedPaths.addFirst(firstPath);
			} else {
				// When no network name matched, the segment is put back and the default network is
				// used.
				paths.addFirst(firstPath);
				// Use the default network
				network = networkService.getDefault();
				foundNetwork = true;
			}

			// A configuration was specified for the specific network path
			final String path = paths.isEmpty() ? null : paths.removeFirst();
			if (path != null) {
				configuration = rawEntityManagerHandler.from(c)
						.where(
								network == null ? c.network().isNull() : c.network().eq(network),
								c.path.eq(path))
						.singleResult(c);

				if (configuration != null) {
					consumedPaths.add(path);
				} else {
					paths.addFirst(path);
				}
			}

			// Use the default configuration
			if (configuration == null) {
				// A null network means "global" was requested, so the global default is used.
				configuration = network == null ? configurationHandler.getGlobalDefault() : network.getDefaultConfiguration();
			}
		}
		final Network network = configuration.getNetwork();
		final String baseUrl = StringUtils.removeEnd(rootUrl + "/" + StringUtils.join(consumedPaths, "/"), "/");

		// Calculate the result
		final RequestDataCacheValue data = new RequestDataCacheValue();
		data.setBaseUrl(baseUrl);
		// Remaining segments form the URI: [page] gives "/page", and none gives "/".
		data.setUri("/" + StringUtils.join(paths, '/'));
		data.setConfigurationId(configuration.getId());
		data.setRootUrl(rootUrl);
		// True only when the configuration has no network and firstPath is not the literal
		// "global".
		data.setDefaultGlobal(network == null && !"global".equals(firstPath));
		data.setCustomUrl(customUrl);
		data.setConsumedPaths(consumedPaths);
		if (network != null) {
			data.setNetworkId(network.getId());
			data.setNetworkInternalName(network.getInternalName());
		}
		final ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
		// This full URL becomes the base URL when resolveRequestData is called in proxy mode.
		data.setConfigurationRootUrl(accessor.getFullUrl());

		return data;
	}

	private void ensureProcessed(final InvocationData data) {
		if (data == null) {
			throw new NullPointerException("Null InvocationData received");
		}
		final RequestData requestData = data.getRequestData();
		ensureProcessed(requestData);
	}

	/**
	 * The fromClient attribute marks the filter as already processed, so a repeat call returns at
	 * once instead of unmasking account IDs twice.
	 */
	private void ensureProcessed(final PushNotificationEventFilter filter) {
		if (Boolean.TRUE.equals(filter.getAttribute("fromClient"))) {
			return;
		}
		if (filter.getAccountIds() != null) {
			filter.setAccountIds(filter.getAccountIds().stream()
					.map(accountId -> getIdMask().remove(accountId)).collect(Collectors.toSet()));
		}
		filter.setAttribute("fromClient", true);
	}

	private void ensureProcessed(final RequestData requestData) {
		// The processedIds flag keeps IDs from being unmasked twice when several entry points pass
		// the same request data.
		if (!requestData.isProcessedIds()) {
			requestData.setConfigurationId(getIdMask().remove(requestData.getConfigurationId()));
			requestData.setNetworkId(getIdMask().remove(requestData.getNetworkId()));
			requestData.setProcessedIds(true);
		}
	}

	private IdMask getIdMask() {
		return applicationHandler.getIdMask();
	}

	private LogContext getLogContext(final CustomWebServiceContext wsContext) {
		// Reads the custom web service from the context, so it must be called only after
		// prepareContext has set it.
		return serviceInvokerHandler.getLogContext(wsContext.getRunAs(), "Custom web service", wsContext.getCustomWebService().getName(), wsContext.getPath());
	}

	@PostConstruct
	private void initialize() {
		// Runs after injection, so cacheHandler is available when the cache is fetched.
		_requestDataCache = cacheHandler.getCache(CacheType.REQUEST_DATA);
	}

	/**
	 * Makes sure a request context exists while the supplier runs, and removes it in finally
	 * whether the supplier returns or throws.
	 */
	private <T> T runInRequestContext(Supplier<T> supplier) {
		try {
			RequestContext.ensure();
			return supplier.get();
		} finally {
			RequestContext.remove();
		}
	}

}
