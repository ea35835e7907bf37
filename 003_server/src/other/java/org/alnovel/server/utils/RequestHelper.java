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

public class RequestHelper {

    /**
     * Attribute key used to keep track when there should be some ignored
     * authorization headers
     */
    private static final String IGNORE_AUTHORIZATION = "ignoreAuthorization";

    /**
     * True only if "gzip" appears as its own entry in Accept-Encoding.
     */
    public static boolean acceptsGzip(final HttpServletRequest request) {
        return acceptsEncoding(request, "gzip");
    }

    /**
     * Returns the info about the indicated authorization.
     *
     * The authorization type will be always lower case, and if it's Basic, the
     * userName and password will be extracted. If the user failed to supply a
     * password, it will be null.
     *
     * @return The authorization data containing the auth type, auth value, user name
     * and password, or null if there is none
     */
    public static AuthorizationData getAuthorization(final HttpServletRequest request) {
        // When a request has been flagged, both authorization headers are ignored, as if neither
        // were sent.
        if (Boolean.TRUE.equals(request.getAttribute(IGNORE_AUTHORIZATION))) {
            return null;
        }
        // Get from the std header, or the custom header
        String authorization = request.getHeader("Authorization");
        // The custom header is read only when the standard one is missing or blank, so the
        // standard header wins if both are present.
        if (StringHelper.isBlank(authorization)) {
            // Fall back to the custom header
            authorization = request.getHeader("X-Authorization");
        }

        return getAuthorization(authorization);
    }

    /**
     * Returns data about the given authorization header value
     */
    public static AuthorizationData getAuthorization(String authorization) {
        if (StringHelper.isBlank(authorization)) {
            return null;
        }
        // The value must be exactly two space-separated parts. A double space, a missing value or
        // extra tokens all give null rather than an error.
        String[] authParts = authorization.split(" ");
        if (authParts.length != 2) {
            return null;
        }

        String scheme = authParts[0].toLowerCase();
        String value = StringHelper.trimToNull(authParts[1]);
        String username = null, password = null;
        // Credentials are decoded only for Basic. Other schemes keep the raw value, with a null
        // user name and password.
        if (scheme.equals("basic") && value != null) {
            // Malformed Base64 makes the decoder throw IllegalArgumentException, which this method
            // does not catch.
            byte[] bytes = Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8));
            String userPass = new String(bytes, StandardCharsets.UTF_8);

            // Remove the "username:" prefix (if present)
            userPass = StringUtils.removeStart(userPass, "username:");

            // The split happens at the first colon, so the password may itself contain colons. For
            // example, "bob:a:b" gives user "bob" and password "a:b".
            final int pos = userPass.indexOf(':');
            // With no colon the whole text is the user name and the password is null. Blank parts
            // become null.
            username = StringHelper.trimToNull(pos < 0 ? userPass : userPass.substring(0, pos));
            password = StringHelper.trimToNull(pos < 0 ? null : userPass.substring(pos + 1));
        }
        return new AuthorizationData(scheme, value, username, password);
    }

    /**
     * Returns the cookie with the given name, or null if it was not found
     */
    public static Cookie getCookie(final HttpServletRequest request, final String name) {
        // Servlet containers may return null when there are no cookies, so null and empty are
        // treated alike.
        final Cookie[] cookies = request.getCookies();
        if (CollectionHelper.isEmpty(cookies)) {
            return null;
        }
        // When several cookies share the name, the first one in request order is returned.
        final Optional<Cookie> result = Arrays.asList(cookies)
                .stream()
                .filter(c -> c.getName().equals(name))
                .findFirst();
        return (result.isPresent() ? result.get() : null);
    }

    /**
     * Returns the cookie value from the name, or null if the cookie was not found
     */
    public static String getCookieValue(final HttpServletRequest request, final String name) {
        final Cookie cookie = getCookie(request, name);
        return cookie == null ? null : StringHelper.trimToNull(cookie.getValue());
    }

    public static void setIgnoreAuthorization(final HttpServletRequest request, final boolean ignore) {
        request.setAttribute(IGNORE_AUTHORIZATION, ignore);
    }

    /**
     * No or unparseable If-Modified-Since (-1) counts as modified. Otherwise the value must be
     * strictly newer than the header's millisecond time.
     */
    public static boolean wasModified(final HttpServletRequest request, final long lastModified) {
        final long ifModifiedSince = request.getDateHeader("If-Modified-Since");
        if (ifModifiedSince < 0) {
            return true;
        } else {
            return lastModified > ifModifiedSince;
        }
    }

    private static boolean acceptsEncoding(final HttpServletRequest request, final String encoding) {
        final String accept = request.getHeader("Accept-Encoding");
        if (StringHelper.isBlank(accept)) {
            return false;
        }

        // Quality values are not stripped, so "gzip;q=0.5" does not count as accepting gzip.
        final String[] parts = accept.split(",");
        for (final String part : parts) {
            if (part.trim().equalsIgnoreCase(encoding)) {
                return true;
            }
        }
        return false;
    }
}
