/*
 * Reads HTTP request details: credentials from the Authorization or X-Authorization header,
 * cookies by name, conditional-get timestamps and accepted encodings. A request attribute set with
 * setIgnoreAuthorization makes getAuthorization report no credentials, so code that runs earlier
 * in the request can switch the header off for later readers.
 */
package org.alnovel.server.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Helper methods related to HTTP requests
 */
public class RequestHelper {

    private static final String IGNORE_AUTHORIZATION = "ignoreAuthorization";

    public static boolean acceptsGzip(final HttpServletRequest request) {
        return acceptsEncoding(request, "gzip");
    }

    /**
     * Returns null when skipped, when no header is present, or when the header does not split on
     * single spaces into exactly two parts, so "Bearer  x" with two spaces yields null. Only the
     * basic scheme is decoded; for other schemes the result carries the scheme and raw value with
     * null username and password.
     */
    public static AuthorizationData getAuthorization(final HttpServletRequest request) {
        if (Boolean.TRUE.equals(request.getAttribute(IGNORE_AUTHORIZATION))) {
            return null;
        }
        String authorization = request.getHeader("Authorization");
        if (StringHelper.isBlank(authorization)) {
            // Fall back to the X-Authorization header
            authorization = request.getHeader("X-Authorization");
        }
        if (StringHelper.isBlank(authorization)) {
            return null;
        }
        final String authParts[] = authorization.split(" ");
        if (authParts.length != 2) {
            return null;
        }
        final String scheme = authParts[0].toLowerCase();
        final String value = StringHelper.trimToNull(authParts[1]);
        String username = null;
        String password = null;

        if (scheme.equals("basic") && (value != null)) {
            // Invalid Base64 makes the decoder throw IllegalArgumentException.
            final byte[] bytes = Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8));
            String userPass = new String(bytes, StandardCharsets.UTF_8);
            // Strip an optional "username:" prefix
            userPass = StringUtils.removeStart(userPass, "username:");
            // Splits at the first colon, so the decoded text "u:p:q" gives username u and password
            // "p:q"; without a colon the whole text is the username and the password is null.
            final int pos = userPass.indexOf(':');
            username = StringHelper.trimToNull(pos < 0 ? userPass : userPass.substring(0, pos));
            password = StringHelper.trimToNull(pos < 0 ? null : userPass.substring(pos + 1));
        }

        return new AuthorizationData(scheme, value, username, password);
    }

    public static Cookie getCookie(final HttpServletRequest request, final String name) {
        Cookie[] cookies = request.getCookies();
        if (CollectionHelper.isEmpty(cookies)) {
            return null;
        }
        // Returns the first cookie whose name matches exactly.
        Optional<Cookie> result = Arrays.asList(cookies).stream().filter(c -> c.getName().equals(name)).findFirst();
        return result.isPresent() ? result.get() : null;
    }

    public static String getCookieValue(final HttpServletRequest request, final String name) {
        Cookie cookie = getCookie(request, name);
        return cookie == null ? null : StringHelper.trimToNull(cookie.getValue());
    }

    public static void setIgnoreAuthorization(final HttpServletRequest request, final boolean ignore) {
        request.setAttribute(IGNORE_AUTHORIZATION, ignore);
    }

    /**
     * getDateHeader returns -1 when the header is absent, and that counts as modified; otherwise
     * only a lastModified, in milliseconds, later than the header time counts.
     */
    public static boolean wasModified(final HttpServletRequest request, final long lastModified) {
        final long ifModifiedSince = request.getDateHeader("If-Modified-Since");
        if (ifModifiedSince < 0) {
            return true;
        }
        if (lastModified > ifModifiedSince) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean acceptsEncoding(final HttpServletRequest request, final String encoding) {
        final String accept = request.getHeader("Accept-Encoding");
        if (StringHelper.isBlank(accept)) {
            return false;
        }
        // Each comma-separated entry must equal the encoding, ignoring case, after trimming, so an
        // entry with parameters such as "gzip;q=0.5" does not match.
        for (final String part : accept.split(",")) {
            if (part.trim().equalsIgnoreCase(encoding)) {
                return true;
            }
        }
        return false;
    }
}
