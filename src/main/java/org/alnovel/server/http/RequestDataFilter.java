/*
 * Works out the client address and protocol, optionally from proxy headers, throttles the client
 * per IP and globally, and rewrites the URI. Static resource paths are cut so they start at their
 * first static segment. Any other path is resolved by the service facade into RequestData, which
 * receives the preferred locales, is bound through ServletHelper, and supplies the internal URI.
 * The request then continues down the chain if the URI is unchanged, or is forwarded to the new
 * one. afterPropertiesSet builds the whitelist and the limiters once; each stays null when its
 * setting is absent or not positive.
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

import org.apache.commons.collections15.EnumerationUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.access.RequestData;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ReservedUris;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.ServiceFacade;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Filter that binds custom request data to the current request, and converts the URI to internal form
 */
@Component("requestDataFilter")
public class RequestDataFilter extends OncePerRequestFilter {

    private static final Logger LOG = LoggerFactory.getLogger(RequestDataFilter.class);

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private ServiceFacade serviceFacade;

    /**
     * Null when the global rate setting is zero or negative, which turns the global limit off.
     */
    private RateLimiter globalRateLimiter;
    /**
     * Keyed by remote address; null when the per-IP setting is not positive.
     */
    private Cache<String, RateLimiter> rateLimitersPerIp;
    // The addresses that the rate limit skips: null when the setting is not defined
    private List<String> rateLimitWhitelist;

    @Override
    public void afterPropertiesSet() throws ServletException {
        super.afterPropertiesSet();

        final String whitelist = alnovelProperties.getRateLimitWhitelist();
        if (whitelist != null) {
            rateLimitWhitelist = Arrays.asList(whitelist.trim().split("[\\s,;]+"));
        }

        final int rateLimitGlobal = alnovelProperties.getRateLimitGlobal();
        if (rateLimitGlobal > 0) {
            // The setting is used as Guava permits per second.
            globalRateLimiter = RateLimiter.create(rateLimitGlobal);
        }

        final int rateLimitIp = alnovelProperties.getRateLimitIp();
        if (rateLimitIp > 0) {
            // Rate limiters per IP are kept in a bounded cache, expiring after one minute without access
            final int procs = Runtime.getRuntime().availableProcessors();
            // Concurrency level and initial capacity follow the processor count, e.g. 4 processors
            // give level 4 and capacity 8.
            rateLimitersPerIp = CacheBuilder.newBuilder().concurrencyLevel(procs).initialCapacity(procs * 2)
                    .maximumSize(1000L).expireAfterAccess(1L, TimeUnit.MINUTES).build();
        }
    }

    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain chain) throws ServletException, IOException {
        // Set before any parameter is read, so that parameters decode as UTF-8.
        request.setCharacterEncoding("UTF-8");

        final String remoteAddressHeader = alnovelProperties.getRemoteAddressHeader();
        String remoteAddress;
        boolean proxy;
        if (remoteAddressHeader == null) {
            remoteAddress = request.getRemoteAddr();
            proxy = false;
        } else {
            // Take the first IP from the header value, in case of intermediate proxies
            remoteAddress = StringHelper.trimToNull(StringUtils.substringBefore(request.getHeader(remoteAddressHeader), ","));
            proxy = remoteAddress != null;
            if (remoteAddress == null) {
                // Some proxies can send just an empty value if the request is direct
                remoteAddress = request.getRemoteAddr();
            }
        }
        // Records on the request whether the address came from the proxy header.
        ServletHelper.setProxied(request, proxy);

        String protocol;
        final String protocolHeader = alnovelProperties.getProtocolHeader();
        if (protocolHeader == null) {
            protocol = request.getScheme();
        } else {
            protocol = StringHelper.trimToNull(request.getHeader(protocolHeader));
            if (protocol == null) {
                // Some proxies can send just an empty value if the request is direct
                protocol = request.getScheme();
            }
        }
        protocol = StringHelper.removeEnd(protocol, "://");

        // Throttling happens before any URI work, and acquiring a permit blocks this request
        // thread until one is granted.
        applyRateLimit(remoteAddress);

        final String uri = ServletHelper.getInternalUri(request);
        // The leading slash is removed so the first part is not an empty string.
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
            // When a static uri starts after the context path, remove it (since it can be called from any path)
            final List<String> uriParts = Arrays.asList(parts).subList(staticIndex, parts.length);
            // Segments before the static one are dropped, e.g. "/p/s/f" with "s" static becomes
            // "/s/f".
            finalUri = "/" + CollectionHelper.join(uriParts, "/");
        } else {
            final URL url = ServletHelper.getRootUrl(request);
            // The facade receives the proxy flag, protocol, address, root URL and internal URI,
            // and returns data whose URI is the rewrite target.
            final RequestData requestData = serviceFacade.resolveRequestData(proxy, protocol, remoteAddress, url.toString(), uri);
            final String preferredLocale = ServletHelper.getPreferredLocale(request);
            final List<String> preferredLocales;
            // A preference taken from ServletHelper wins; otherwise the locales the request
            // reports from Accept-Language are converted to strings, in order.
            if (StringHelper.isNotBlank(preferredLocale)) {
                preferredLocales = Collections.singletonList(preferredLocale);
            } else {
                @SuppressWarnings("unchecked")
                final List<Locale> locales = EnumerationUtils.toList(request.getLocales());
                preferredLocales = CoercionHelper.coerceList(String.class, locales);
            }
            requestData.setLocales(preferredLocales);
            // Bound so that later code handling this request can read it through ServletHelper.
            ServletHelper.setRequestData(requestData);
            responseHeaders().forEach((name, value) -> response.setHeader(name, value));
            finalUri = requestData.getUri();
            if (finalUri.equals("/")) {
                // The index file is a special component under the "content" module
                finalUri = "/content/index";
            }
        }

        // An equal URI means no rewrite happened.
        if (finalUri.equals(uri)) {
            // Just pass on to default behavior
            chain.doFilter(request, response);
        } else {
            final RequestDispatcher dispatcher = request.getRequestDispatcher(finalUri);
            // Answers 404 when the container gives no dispatcher for the target.
            if (dispatcher == null) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            } else {
                dispatcher.forward(request, response);
            }
        }
    }

    private void applyRateLimit(final String remoteAddress) {
        boolean applyRateLimit = true;
        // A null whitelist means every address is limited.
        if (rateLimitWhitelist != null) {
            // If the property is defined, the rate limit is not applied to those IPs
            applyRateLimit = !rateLimitWhitelist.contains(remoteAddress);
        }
        if (!applyRateLimit) {
            return;
        }
        if (rateLimitersPerIp != null) {
            RateLimiter ipRateLimiter;
            try {
                // A limiter is created the first time an address is seen, using the current per-IP
                // setting. Loader failures arrive wrapped in ExecutionException and are rethrown
                // unchecked.
                ipRateLimiter = rateLimitersPerIp.get(remoteAddress, () -> RateLimiter.create(alnovelProperties.getRateLimitIp()));
            } catch (final ExecutionException e) {
                throw new IllegalStateException(e);
            }

            // acquire returns the seconds spent waiting, which is positive only when the request
            // was held back.
            final double delay = ipRateLimiter.acquire();
            if (delay > 0D && LOG.isDebugEnabled()) {
                LOG.debug("Request from " + remoteAddress + " was delayed by " + delay + " by IP rate limit");
            }
        }
        // Both limits apply, per-IP first and then global, so one request can wait on both.
        if (globalRateLimiter != null) {
            final double delay = globalRateLimiter.acquire();
            if (delay > 0D && LOG.isDebugEnabled()) {
                LOG.debug("Request from " + remoteAddress + " was delayed by " + delay + " by global rate limit");
            }
        }

    }

    private Map<String, String> responseHeaders() {
        final Map<String, String> headers = new HashMap<>();
        headers.put("x-frame-options", "SAMEORIGIN");
        headers.put("x-xss-protection", "1; mode=block");
        // Configured headers are added after the defaults, so a configured entry with the same
        // lower-case name replaces the default value.
        headers.putAll(alnovelProperties.getResponseHeaders());
        return headers;
    }

}
