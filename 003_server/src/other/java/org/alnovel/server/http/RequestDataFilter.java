/*
 * Prepares every incoming request: it resolves the client address and protocol, optionally from
 * configured proxy headers, throttles the client through per-address and global Guava rate
 * limiters, and then picks the URI to serve. A path holding a static segment is rewritten to start
 * at that segment and skips request-data resolution. Any other path is resolved by the service
 * facade into a RequestData, which gets the preferred locales, is handed to ServletHelper, and
 * supplies the final URI. afterPropertiesSet must run before filtering, since it builds the
 * limiters and whitelist that applyRateLimit reads.
 */
package org.alnovel.server.http;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.RateLimiter;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.EnumerationUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.access.RequestData;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ReservedUris;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.ServiceFacade;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Injects request data
 */
@Component(RequestDataFilter.BEAN_NAME)
public class RequestDataFilter extends OncePerRequestFilter {

	public static final String BEAN_NAME = "requestDataFilter";
	private static final Logger LOG = LogManager.getLogger(RequestDataFilter.class);

	@Autowired
	private AlnovelProperties alnovelProperties;
	@Autowired
	private ServiceFacade serviceFacade;
	/**
	 * Null when the configured global rate is zero or negative, which turns the global limit off.
	 */
	private RateLimiter globalRateLimiter;
	/**
	 * One limiter per remote address, built lazily; null when the per-address rate is zero or
	 * negative, which turns that limit off.
	 */
	private Cache<String, RateLimiter> rateLimitersPerIp;
	// The addresses that the rate limit skips: null when the setting is not defined
	private List<String> rateLimitWhitelist;

	@Override
	public void afterPropertiesSet() throws ServletException {
		super.afterPropertiesSet();

		final String whitelist = alnovelProperties.getRateLimitWhitelist();
		if (whitelist != null) {
			// Splits on runs of whitespace, commas and semicolons after trimming, so " A, B;C "
			// becomes [A, B, C].
			rateLimitWhitelist = Arrays.asList(whitelist.trim().split("[\\s,;]+"));
		}

		int rateLimitGlobal = alnovelProperties.getRateLimitGlobal();
		if (rateLimitGlobal > 0) {
			globalRateLimiter = RateLimiter.create(rateLimitGlobal);
		}

		int rateLimitIp = alnovelProperties.getRateLimitIp();
		if (rateLimitIp > 0) {
			int procs = Runtime.getRuntime().availableProcessors();
			// Holds at most 1000 addresses and drops one left unused for a minute; an evicted
			// address later gets a fresh limiter that keeps nothing of its earlier rate.
			rateLimitersPerIp = CacheBuilder.newBuilder()
					.concurrencyLevel(procs)
					.initialCapacity(procs * 2)
					.maximumSize(1000)
					.expireAfterAccess(1, TimeUnit.MINUTES)
					.build();
		}
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
		// Set first, because the encoding only affects parameters read after it is set.
		request.setCharacterEncoding("UTF-8");

		// Resolve the remote address and protocol
		String remoteAddress;
		boolean proxy;
		String remoteAddressHeader = alnovelProperties.getRemoteAddressHeader();
		if (remoteAddressHeader == null) {
			remoteAddress = request.getRemoteAddr();
			proxy = false;
		} else {
			// Only the first comma-separated entry of the header counts, so "A, B" yields A; a
			// missing or blank header falls back to the socket address and marks the request as
			// not proxied.
			remoteAddress = StringHelper.trimToNull(StringUtils.substringBefore(request.getHeader(remoteAddressHeader), ","));
			proxy = remoteAddress != null;
			if (remoteAddress == null) {
				remoteAddress = request.getRemoteAddr();
			}
		}
		ServletHelper.setProxied(request, proxy);

		String protocol;
		String protocolHeader = alnovelProperties.getProtocolHeader();
		if (protocolHeader == null) {
			protocol = request.getScheme();
		} else {
			protocol = StringHelper.trimToNull(request.getHeader(protocolHeader));
			if (protocol == null) {
				protocol = request.getScheme();
			}
		}
		// Drops a trailing "://" from the protocol.
		protocol = StringHelper.removeEnd(protocol, "://");
		// May block this thread until the limiters grant a permit, and runs before any routing.
		applyRateLimit(remoteAddress);

		// Check if we should forward to a static URI
		final String uri = ServletHelper.getInternalUri(request);
		// The leading slash is removed before splitting so that the first part is not empty:
		// "/a/S/b.css" gives [a, S, b.css].
		final String[] parts = StringHelper.removeStart(uri, "/").split("/");
		int staticIndex = -1;
		for (int i = 0; i < parts.length; i++) {
			if (ReservedUris.isStatic(parts[i])) {
				staticIndex = i;
				break;
			}
		}

		String finalUri;
		if (staticIndex >= 0) {
			// With S as the first static segment, at index 1, the parts before it are dropped and
			// the forward goes to "/S/b.css".
			List<String> uriParts = Arrays.asList(parts).subList(staticIndex, parts.length);
			finalUri = "/" + CollectionHelper.join(uriParts, "/");
		} else {
			// Resolve the request data
			URL url = ServletHelper.getRootUrl(request);
			RequestData requestData = serviceFacade.resolveRequestData(proxy, protocol, remoteAddress, url.toString(), uri);

			// Resolve the preferred languages
			String preferredLocale = ServletHelper.getPreferredLocale(request);
			List<String> preferredLocales;
			// A locale from ServletHelper.getPreferredLocale wins over the client's
			// Accept-Language list.
			if (StringHelper.isNotBlank(preferredLocale)) {
				preferredLocales = Collections.singletonList(preferredLocale);
			} else {
				List<Locale> locales = EnumerationUtils.toList(request.getLocales());
				preferredLocales = CoercionHelper.coerceList(String.class, locales);
			}
			requestData.setLocales(preferredLocales);
			ServletHelper.setRequestData(requestData);

			// Set the response headers
			responseHeaders().forEach((name, value) -> response.setHeader(name, value));

			// Calculate the final URI
			finalUri = requestData.getUri();
			// The root URI is served by the index content page.
			if (finalUri.equals("/")) {
				finalUri = "/content/index";
			}
		}

		// When no rewrite happened, the request continues down the chain; otherwise it is
		// forwarded, and 404 is sent when the container has no dispatcher for the URI.
		if (finalUri.equals(uri)) {
			chain.doFilter(request, response);
		} else {
			RequestDispatcher rd = request.getRequestDispatcher(finalUri);
			if (rd == null) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
			} else {
				rd.forward(request, response);
			}
		}
	}

	/**
	 * Whitelisted addresses skip both limits. Every other address first waits on its own limiter
	 * and then on the global one, and each wait longer than zero is logged at debug level.
	 */
	private void applyRateLimit(String remoteAddress) {
		// Check if the address is whitelisted
		boolean applyRateLimit = true;
		if (rateLimitWhitelist != null) {
			// The match is exact string equality with the resolved address.
			applyRateLimit = !rateLimitWhitelist.contains(remoteAddress);
		}

		if (!applyRateLimit) {
			return;
		}

		if (rateLimitersPerIp != null) {
			RateLimiter ipRateLimiter;
			try {
				// The loader reads the per-address rate each time it creates a limiter for a new
				// address.
				ipRateLimiter = rateLimitersPerIp.get(remoteAddress, () -> {
					return RateLimiter.create(alnovelProperties.getRateLimitIp());
				});
			} catch (ExecutionException e) {
				// Guava wraps a failing loader in ExecutionException, which is rethrown unchecked
				// here.
				throw new IllegalStateException(e);
			}
			// acquire blocks until a permit is free and returns the seconds spent waiting.
			double delay = ipRateLimiter.acquire();
			if (delay > 0 && LOG.isDebugEnabled()) {
				LOG.debug("Request from " + remoteAddress + " was delayed by " + delay + " by IP rate limit");
			}
		}
		if (globalRateLimiter != null) {
			double delay = globalRateLimiter.acquire();
			if (delay > 0 && LOG.isDebugEnabled()) {
				LOG.debug("Request from " + remoteAddress + " was delayed by " + delay + " by global rate limit");
			}
		}
	}

	private Map<String, String> responseHeaders() {
		Map<String, String> headers = new HashMap<>();
		headers.put("x-frame-options", "SAMEORIGIN");
		headers.put("x-xss-protection", "1; mode=block");
		// Added after the defaults, so a configured header with exactly the same name replaces the
		// default value.
		headers.putAll(alnovelProperties.getResponseHeaders());
		return headers;
	}
}
