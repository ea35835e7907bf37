/*
 * Static helpers for the servlet layer that keep the current request, response and RequestData in
 * thread-locals, work out who is calling, and write files, JSON and other content to the response.
 * The core path is resolveInvocationData. It returns the InvocationData cached as a request
 * attribute, or builds one based on the RequestData URI: Java RPC reads the Spring remote
 * invocation, web RPC reads the Authorization header, then a session token, then an access-client
 * token, and any other URI uses the content channel and the session token. setInvocationData then
 * stores the result with its channel. The FORCE_GUEST and DENY_GUEST request attributes steer this
 * path, and forceGuest and setSessionToken remove the cached invocation so that it is rebuilt.
 * setRequestData must run on the thread before resolving.
 */
package org.alnovel.server.utils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.alnovel.model.access.InvalidNetworkException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.model.utils.StoredFileVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.spring.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.server.spring.webrpc.WebRpcRequestHandler;
import org.alnovel.services.Service;
import org.alnovel.services.access.AccessClientInvocationData;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.ParameterStorage;
import org.alnovel.utils.StringHelper;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.multipart.MultipartFile;

public class ServletHelper {

    /**
     * Per-thread holders read by getRequest, getResponse and getRequestData. Only
     * REQUEST_DATA_LOCAL has a setter here, and a thread where nothing was set reads null.
     */
    public static ThreadLocal<HttpServletRequest> CURRENT_REQUEST = new ThreadLocal<HttpServletRequest>();
    public static ThreadLocal<HttpServletResponse> CURRENT_RESPONSE = new ThreadLocal<HttpServletResponse>();
    public static ThreadLocal<RequestData> REQUEST_DATA_LOCAL = new ThreadLocal<RequestData>();

    /**
     * Names of request attributes. FORCE_GUEST and DENY_GUEST hold Boolean flags, INVOCATION_DATA
     * holds the cached InvocationData, and REMOTE_INVOCATION holds the Spring RemoteInvocation.
     */
    public static final String REQUEST_DATA = "requestData";
    public static final String FORCE_GUEST = "forceGuest";
    public static final String DENY_GUEST = "denyGuest";
    public static final String REMOTE_INVOCATION = "remoteInvocation";
    public static final String INVOCATION_DATA = "invocationData";
    public static final String NOTIFICATION_LEVEL = "notificationLevel";
    public static final String NOTIFICATION_MESSAGE = "notificationMessage";

    /**
     * Makes setInvocationData throw PermissionDeniedException when the resolved invocation is a
     * guest. It must be set before resolution: an invocation already cached is returned early by
     * resolveInvocationData and is not checked again.
     */
    public static void denyGuest(final HttpServletRequest request) {
        request.setAttribute(DENY_GUEST, true);
    }

    public static void forceGuest(final HttpServletRequest request) {
        // With this flag, getSessionToken returns null and the web RPC branch skips the
        // Authorization header on the next resolution.
        request.setAttribute(FORCE_GUEST, true);
        // Check if there's an invocation data, and if so, remove it unless it's a guest invocation data
        final InvocationData invocation = (InvocationData) request.getAttribute(INVOCATION_DATA);
        // A cached guest invocation already fits and is kept. Any other kind is removed, so the
        // next resolveInvocationData call rebuilds it with the flag in effect.
        if (invocation != null && !(invocation instanceof GuestInvocationData)) {
            request.removeAttribute(INVOCATION_DATA);
        }
    }

    /**
     * Returns the current content channel, or main if not set.
     * This means, the channel associated with the current request,
     * but not a web service one (content is not delivered via web services)
     */
    public static BuiltInChannel getContentChannel(final HttpServletRequest request) {
        // setContentChannel sets this attribute. When it is absent, MAIN is returned instead of
        // null.
        return ObjectHelper.defaultValue(
                (BuiltInChannel) request.getAttribute("contentChannel"),
                BuiltInChannel.MAIN);
    }

    /**
     * Returns the URI of the current request, considering the context is
     * mounted at the root ("/") rather than the context path.
     * <p>
     * In other words, the context path is suppressed from the URI.
     */
    public static String getInternalUri(final HttpServletRequest request) {
        // Example: URI "/app//users" with context path "/app" is cut to "//users", and replacing
        // double slashes then gives "/users". The cut assumes the URI starts with the context
        // path.
        String uri = request.getRequestURI();
        final String contextPath = request.getContextPath();
        if (StringHelper.isNotBlank(contextPath)) {
            uri = uri.substring(contextPath.length());
        }
        return StringHelper.replace(uri, "//", "/");
    }

    /**
     * Returns the locale specified by the "Preferred-Locale" request header or
     * parameter
     */
    public static String getPreferredLocale(final HttpServletRequest request) {
        // The header wins over the parameter. trimToNull turns blank values into null, so a blank
        // header falls through, and the result is null when neither source has text.
        String locale = StringHelper.trimToNull(request.getHeader("Preferred-Locale"));
        if (locale != null) {
            return locale;
        }
        // The parameter name is the header name passed through StringHelper.camelize.
        locale = StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Preferred-Locale")));
        return locale;
    }

    /**
     * Returns the Spring's remote invocation
     */
    public static RemoteInvocation getRemoteInvocation(final HttpServletRequest request) {
        return (RemoteInvocation) request.getAttribute(REMOTE_INVOCATION);
    }

    public static HttpServletRequest getRequest() {
        return CURRENT_REQUEST.get();
    }

    public static RequestData getRequestData() {
        return REQUEST_DATA_LOCAL.get();
    }

    public static HttpServletResponse getResponse() {
        return CURRENT_RESPONSE.get();
    }

    /**
     * Returns the root url considering the current request and protocol
     */
    public static URL getRootUrl(final HttpServletRequest request) {
        int port = request.getServerPort();
        final String scheme = request.getScheme();
        if (("https".equals(scheme) && port == 443) || ("http".equals(scheme) && port == 80)) {
            port = -1;
        }
        try {
            return new URL(scheme, request.getServerName(), port, request.getContextPath());
        } catch (final MalformedURLException e) {
            // MalformedURLException is a checked exception, so it is rethrown unchecked to keep it
            // out of the signature.
            throw new IllegalStateException("Invalid URL from request?", e);
        }
    }

    /**
     * Returns the current session token from the first one set in the following:
     * <ul>
     * <li>Request attribute</li>
     * <li>Request parameter</li>
     * <li>Request header</li>
     * <li>Cookie (only if a Session-Prefix is present too)</li>
     * </ul>
     *
     * Returns null if should force guest
     */
    public static String getSessionToken(final HttpServletRequest request) {
        // A forced guest overrides every source, including a token set as an attribute.
        // setSessionToken with a null token sets this flag, so after a logout no token is
        // returned.
        if (Boolean.TRUE.equals(request.getAttribute(ServletHelper.FORCE_GUEST))) {
            return null;
        }
        // setSessionToken stores this attribute, so a token chosen earlier in the same request
        // wins over anything the client sent.
        String value = StringHelper.trimToNull(request.getAttribute("Session-Token"));
        if (value != null) {
            return value;
        }
        value = StringHelper.trimToNull(request.getParameter("Session-Token"));
        if (value != null) {
            return value;
        }
        value = StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Session-Token")));
        if (value != null) {
            return value;
        }
        value = StringHelper.trimToNull(request.getHeader("Session-Token"));
        if (value != null) {
            return value;
        }

        // The cookie holds only the second part of the token. The full token is the Session-Prefix
        // header or parameter followed by the cookie value, in the order splitSessionToken
        // produces: prefix "ab" plus cookie "cd" gives "abcd". Without a prefix the cookie is
        // ignored and null is returned.
        final String suffix = RequestHelper.getCookieValue(request, "Session-Token");
        if (suffix != null) {
            String prefix = StringHelper.trimToNull(request.getHeader("Session-Prefix"));
            if (prefix == null) {
                prefix = StringHelper.trimToNull(request.getParameter("Session-Prefix"));
            }
            if (prefix != null) {
                return prefix + suffix;
            }
        }
        return null;
    }

    /**
     * Returns the value of the "proxied" request attribute
     */
    public static boolean isProxied(final HttpServletRequest request) {
        // Only Boolean.TRUE counts, so a missing attribute gives false.
        return Boolean.TRUE.equals(request.getAttribute("proxied"));
    }

    /**
     * Returns the authentication mode for the current request
     */
    public static AuthenticationMode resolveAuthenticationMode(final HttpServletRequest request) {
        // resolveInvocationData never returns null, because setInvocationData throws
        // LoggedOutException first, so GUEST here comes from a guest invocation. Any other
        // InvocationData subtype raises IllegalStateException, so a new subtype needs its own
        // case.
        final InvocationData invocationData = resolveInvocationData(request);
        if (invocationData != null && !(invocationData instanceof GuestInvocationData)) {
            if (invocationData instanceof StatelessUserInvocationData) {
                return AuthenticationMode.BASIC;
            } else if (invocationData instanceof StatefulUserInvocationData) {
                return AuthenticationMode.SESSION;
            } else if (invocationData instanceof AccessClientInvocationData) {
                return AuthenticationMode.ACCESS_CLIENT;
            } else {
                throw new IllegalStateException("Unhandled invocation data: " + invocationData);
            }
        } else {
            return AuthenticationMode.GUEST;
        }
    }

    /**
     * Returns the invocation data for the current request, resolving and storing it
     * if not yet present. Throws a {@link LoggedOutException} if none could be resolved
     */
    public static InvocationData resolveInvocationData(final HttpServletRequest request) {
        // The invocation is cached for each request. Later calls return the same object without
        // reading headers again, so code that changes the token must remove this attribute, as
        // forceGuest and setSessionToken do.
        InvocationData invocationData = (InvocationData) request.getAttribute(INVOCATION_DATA);
        if (invocationData != null) {
            return invocationData;
        }

        // setRequestData must have run on this thread. Without it no branch can be chosen, so this
        // fails at once.
        final RequestData requestData = getRequestData();
        if (requestData == null) {
            throw new IllegalStateException("No RequestData in the current request");
        }

        String channelInternalName = null;

        // Read only for the Authorization header in the web RPC branch. The token lookups check
        // the flag themselves through getSessionToken.
        final boolean forceGuest = Boolean.TRUE.equals(request.getAttribute(ServletHelper.FORCE_GUEST));
        // The branch depends only on the URI prefix tested by isJavaRpc and isWebRpc. Any other
        // URI, such as page content, goes to the last branch.
        if (isJavaRpc(requestData)) {
            // Get the data from the Spring invocation
            final RemoteInvocation remoteInvocation = getRemoteInvocation(request);
            // Needs a RemoteInvocation stored by setRemoteInvocation. Its HTTP data is used only
            // when isValid holds, and an access type with no case leaves invocationData null,
            // which setInvocationData reports as LoggedOutException.
            final HttpServiceInvocationData httpInvocationData = (HttpServiceInvocationData) remoteInvocation.getAttribute("httpServiceInvocationData");
            if (httpInvocationData != null && httpInvocationData.isValid()) {
                // Valid http invocation data. Use it
                switch (httpInvocationData.getAccessType()) {
                    case LOGIN:
                        invocationData = new StatelessUserInvocationData(httpInvocationData.getPrincipalType(), httpInvocationData.getPrincipal(), httpInvocationData.getPassword());
                        break;
                    case SESSION:
                        invocationData = new StatefulUserInvocationData(httpInvocationData.getSessionToken(), httpInvocationData.getRemoteAddress());
                        break;
                    case ACCESS_CLIENT:
                        invocationData = new AccessClientInvocationData(httpInvocationData.getAccessClientToken());
                        break;
                    default:
                        // Do nothing, leave it as null
                }
            }
            // The channel is read even when the HTTP data is invalid. No data or a blank channel
            // falls back to the web services channel.
            if (httpInvocationData == null || StringHelper.isBlank(httpInvocationData.getChannel())) {
                channelInternalName = BuiltInChannel.WEB_SERVICES.getInternalName();
            } else {
                channelInternalName = httpInvocationData.getChannel();
            }
        } else if (isWebRpc(requestData)) {
            // Get the data from the HTTP headers
            channelInternalName = getChannelName(request);
            // Under forced guest the header is skipped, and getSessionToken also returns null. So
            // only an access-client token can still make the request more than a guest.
            final AuthorizationData authorization = forceGuest ? null : RequestHelper.getAuthorization(request);
            // A valid header that is neither basic nor bearer leaves invocationData null, which
            // ends in LoggedOutException. An absent or invalid header falls through to the token
            // lookups instead.
            if (authorization != null && authorization.isValid()) {
                if (authorization.isBasic()) {
                    // Basic credentials become a stateless login. The Principal-Type header is
                    // passed as given and may be null.
                    final String principalType = request.getHeader("Principal-Type");
                    invocationData = new StatelessUserInvocationData(principalType, authorization.getPrincipal(), authorization.getPassword());
                } else if (authorization.isBearer()) {
                    invocationData = new AccessClientInvocationData(authorization.getValue());
                }
            } else {
                // Without authorization the order is session token, then access-client token, then
                // guest. The session path also records the Remote-Address header, or null when it
                // is blank.
                final String token = getSessionToken(request);
                if (token == null) {
                    final String accessClientToken = getAccessClientToken(request);
                    if (accessClientToken == null) {
                        invocationData = new GuestInvocationData(channelInternalName, requestData);
                    } else {
                        invocationData = new AccessClientInvocationData(accessClientToken);
                    }
                } else {
                    final String remoteAddress = StringHelper.trimToNull(request.getHeader("Remote-Address"));
                    invocationData = new StatefulUserInvocationData(token, remoteAddress);
                }
            }
        } else {
            // Otherwise, use the content channel and the session token, if any
            channelInternalName = getContentChannel(request).getInternalName();
            // Content requests accept only a session token. A blank token means a guest on the
            // content channel, and no remote address is recorded.
            final String token = getSessionToken(request);
            if (StringHelper.isBlank(token)) {
                invocationData = new GuestInvocationData(channelInternalName, requestData);
            } else {
                invocationData = new StatefulUserInvocationData(token);
            }
        }
        // Storing the result also applies the checks in setInvocationData, so this call can throw
        // LoggedOutException, PermissionDeniedException or InvalidNetworkException.
        setInvocationData(request, invocationData, channelInternalName);
        return invocationData;
    }

    /**
     * Resolves the invocation data, adding to it the requested service data.
     */
    public static InvocationData resolveServiceInvocationData(final HttpServletRequest request, final Class<? extends Service> serviceInterface, final Method method, final Object[] args) {
        // This changes the cached InvocationData, so the service details stay on the request
        // attribute for later readers, and a second call for another method overwrites them.
        final InvocationData invocationData = resolveInvocationData(request);
        invocationData.setServiceInterface(serviceInterface);
        invocationData.setMethodName(method.getName());
        invocationData.setParameterTypes(method.getParameterTypes());
        invocationData.setParameters(args);
        return invocationData;
    }

    /**
     * A null value deletes the cookie: an empty value with max age 0 tells the browser to drop it.
     * Otherwise max age -1 makes a cookie that lasts until the browser closes.
     */
    public static void sendCookie(final HttpServletRequest request, final HttpServletResponse response, String path, final boolean httpOnly, final String name, final String value) {
        Cookie cookie;
        if (value == null) {
            cookie = new Cookie(name, "");
            cookie.setMaxAge(0);
        } else {
            cookie = new Cookie(name, value);
            cookie.setMaxAge(-1);
        }
        if (path == null) {
            // The default path is "/" behind a proxy. Otherwise it is the context path with one
            // trailing slash, so "/app" and "/app/" both give "/app/", and an empty context path
            // gives "/".
            path = isProxied(request) ? "/" : StringHelper.removeEnd(request.getContextPath(), "/") + "/";
        }
        cookie.setPath(path);
        cookie.setHttpOnly(httpOnly);
        final RequestData requestData = getRequestData();
        // The Secure flag follows the RequestData, so a cookie set on a secure request is only
        // sent back over secure connections. This needs setRequestData on the thread.
        cookie.setSecure(requestData.isSecure());
        response.addCookie(cookie);
    }

    /**
     * Defines the specified channel as the current one (the one associated with the current request),
     * but not a web service one (content is not delivered via web services)
     */
    public static void setContentChannel(final HttpServletRequest request, final BuiltInChannel channel) {
        request.setAttribute("contentChannel", channel);
    }

    public static void setContentType(final HttpServletResponse response, final ContentType contentType) throws IOException {
        // Text types get ";charset=UTF-8" appended, and binary types send the bare MIME type.
        response.setHeader("Content-Type",
                contentType.isBinary() ? contentType.getMimeType() : contentType.getMimeType() + ";charset=UTF-8");
    }

    public static void setFileName(final HttpServletResponse response, final String fileName, final boolean attachment) {
        // "attachment" asks the client to save the content and "inline" to show it. The name is
        // quoted exactly as given.
        final String contentDisposition = (attachment ? "attachment" : "inline") + "; filename=\"" + fileName + "\"";
        response.setHeader("Content-Disposition", contentDisposition);
    }

    public static void setHeaders(final HttpServletResponse response, final StoredFileVO file, final boolean attachment) {
        response.setContentType(file.getContentType());
        // The length is set only when the stored file knows it. Otherwise the container decides
        // how to frame the body.
        final Integer length = file.getLength();
        if (length != null) {
            response.setContentLength(length);
        }
        setFileName(response, file.getName(), attachment);
    }

    /**
     * Sets the invocation data passed as parameter as the current one. Also sets the channel and the
     * current {@link RequestData} in the invocation
     */
    public static void setInvocationData(final HttpServletRequest request, final InvocationData invocationData, final String channelInternalName) {
        if (invocationData == null) {
            // A null invocation means no credentials could be turned into one, and this is
            // reported as logged out.
            throw new LoggedOutException();
        }
        invocationData.setChannel(channelInternalName);
        // The invocation carries this thread's RequestData, which is null if none was set.
        invocationData.setRequestData(getRequestData());
        // The invocation is stored before the guest and channel checks, so the attribute is
        // already present when either of them throws.
        request.setAttribute(INVOCATION_DATA, invocationData);
        if (invocationData instanceof GuestInvocationData && Boolean.TRUE.equals(request.getAttribute(DENY_GUEST))) {
            throw new PermissionDeniedException();
        }
        // Only the POS and SMS channel names are refused, with InvalidNetworkException. Null or
        // any other name passes.
        validate(channelInternalName);
    }

    /**
     * Sets the Cache-Control headers to allow long local caching
     */
    public static void setLongCache(final HttpServletResponse response) {
        // 30 × 24 × 60 × 60 = 2,592,000 seconds. Expires is set to now plus the same span, so
        // clients that read only Expires cache for as long.
        final int duration = 30 * 24 * 60 * 60; // 30 days
        final Date expiry = DateHelper.add(new Date(), TimeField.SECONDS, duration);
        response.setHeader("Cache-control", "max-age=" + duration + ", public");
        response.setDateHeader("Expires", expiry.getTime());
    }

    public static void setNoCache(final HttpServletResponse response) {
        response.setHeader("Cache-control", "max-age=0, no-cache");
    }

    public static void setNotification(final HttpServletRequest request, final NotificationLevel level, final String message) {
        // A null level falls back to INFORMATION. The message is stored as given, even when it is
        // null.
        request.setAttribute(NOTIFICATION_LEVEL, ObjectHelper.defaultValue(level, NotificationLevel.INFORMATION));
        request.setAttribute(NOTIFICATION_MESSAGE, message);
    }

    /**
     * Sets the value of the "proxied" request attribute
     */
    public static void setProxied(final HttpServletRequest request, final boolean proxied) {
        request.setAttribute("proxied", proxied);
    }

    /**
     * Sets the Spring's remote invocation
     */
    public static void setRemoteInvocation(final HttpServletRequest request, final RemoteInvocation remoteInvocation) {
        request.setAttribute(REMOTE_INVOCATION, remoteInvocation);
    }

    public static void setRequestData(final RequestData requestData) {
        // Set for each thread. resolveInvocationData, sendCookie, setInvocationData and
        // toRequestInfo read it, so it must be set at the start of each request on the thread that
        // handles it.
        REQUEST_DATA_LOCAL.set(requestData);
    }

    public static void setSessionToken(final HttpServletRequest request, final HttpServletResponse response, String token) {
        // trimToNull makes a blank token null, so a blank token sends a deleting cookie and forces
        // guest, just like null.
        token = StringHelper.trimToNull(token);
        sendCookie(request, response, null, true, "Session-Token", token);
        setSessionToken(request, token);
    }

    public static void setSessionToken(final HttpServletRequest request, final String token) {
        request.setAttribute("Session-Token", token);
        // A null token forces guest, and a real one clears an earlier force. The request is also
        // flagged through RequestHelper.setIgnoreAuthorization, and the cached invocation is
        // removed, so the next resolution picks up the new token.
        request.setAttribute(ServletHelper.FORCE_GUEST, token == null);
        RequestHelper.setIgnoreAuthorization(request, true);
        request.removeAttribute(INVOCATION_DATA);
    }

    public static void setUseCache(final HttpServletResponse response) {
        response.setHeader("Cache-control", "public");
    }

    /**
     * Splits the session token, in order, to be sent back to the cookie as Session-Prefix and Session-Token
     */
    public static Pair<String, String> splitSessionToken(final String sessionToken) {
        // Integer division puts the shorter part first when the length is odd: "abcde" gives "ab"
        // and "cde". Joining the two parts gives back the token.
        final int half = sessionToken.length() / 2;
        final String part1 = sessionToken.substring(0, half);
        final String part2 = sessionToken.substring(half);
        return Pair.create(part1, part2);
    }

    public static FileInfo toFileInfo(final MultipartFile multipartFile) throws IOException {
        // A null upload gives null, so an optional file field maps without a check by the caller.
        if (multipartFile == null) {
            return null;
        }
        final FileInfo fileInfo = new FileInfo();
        fileInfo.setContentType(multipartFile.getContentType());
        fileInfo.setContent(new SerializableInputStream(multipartFile.getInputStream()));
        fileInfo.setLength((int) multipartFile.getSize());
        fileInfo.setName(multipartFile.getOriginalFilename());
        return fileInfo;
    }

    public static RequestInfo toRequestInfo(final HttpServletRequest request) throws IOException {
        final RequestInfo info = new RequestInfo();
        final RequestData data = getRequestData();
        info.setRequestData(data);
        info.setMethod(request.getMethod());
        info.setAuthorization(RequestHelper.getAuthorization(request));
        // Each parameter keeps all its values, because getParameterValues returns every value of a
        // repeated name.
        ParameterStorage storage = new MapParameterStorage();
        Enumeration<String> names = request.getParameterNames();
        while (names.hasMoreElements()) {
            final String name = names.nextElement();
            storage.setString(name, request.getParameterValues(name));
        }
        info.setParameters(storage);
        storage = new MapParameterStorage();
        names = request.getHeaderNames();
        while (names.hasMoreElements()) {
            final String name = names.nextElement();
            // Headers can repeat, so all values of a name are collected; 2 is only the starting
            // capacity of the list.
            final List<String> values = new ArrayList<String>(2);
            for (final String value : CollectionHelper.iterable(request.getHeaders(name))) {
                values.add(value);
            }
            storage.setString(name, values.toArray(new String[values.size()]));
        }
        info.setHeaders(storage);
        final Cookie[] cookies = request.getCookies();
        // The cookie storage is set only when the request had cookies, so the info's cookies stay
        // unset otherwise.
        if (CollectionHelper.isNotEmpty(cookies)) {
            storage = new MapParameterStorage();
            for (final Cookie cookie : cookies) {
                storage.setString(cookie.getName(), new String[] { cookie.getValue() });
            }
            info.setCookies(storage);
        }
        info.setBody(new SerializableInputStream(request.getInputStream()));
        return info;
    }

    /**
     * Writes the input stream contents to the response and then closes the input stream
     */
    public static void writeContents(final HttpServletResponse response, final InputStream in) throws IOException {
        // Only the input stream is closed, in finally, so it is closed even when the copy fails.
        // The response stream is left open.
        try {
            final OutputStream out = response.getOutputStream();
            IOUtils.copy(in, out);
        } finally {
            IOHelper.close(in);
        }
    }

    /**
     * Writes the input stream contents to the response and then closes the input stream
     */
    public static void writeCSVContents(final HttpServletResponse response, final String fileName, final InputStream in) throws IOException {
        // The headers are set before copying starts, because headers set after the response is
        // committed have no effect.
        setContentType(response, ContentType.CSV);
        setFileName(response, fileName, true);
        try {
            final OutputStream out = response.getOutputStream();
            IOUtils.copy(in, out);
        } finally {
            IOHelper.close(in);
            // The input is closed and the buffer flushed even if the copy throws.
            response.flushBuffer();
        }
    }

    /**
     * Writes the specified file contents to the response
     */
    public static void writeFileContent(final HttpServletRequest request, final HttpServletResponse response, final FileInfo fileInfo) throws IOException {
        // A missing or unknown MIME type falls back to TEXT. The content is then decoded as UTF-8
        // characters instead of being copied as bytes.
        final ContentType contentType = ObjectHelper.defaultValue(ContentType.getByMimeType(fileInfo.getContentType()), ContentType.TEXT);

        setContentType(response, contentType);
        if (!contentType.isBinary()) {
            response.setCharacterEncoding("UTF-8");
        }

        final String fileName = fileInfo.getName();
        if (StringHelper.isNotBlank(fileName)) {
            setFileName(response, fileName, true);
        } else {
            // Without a file name the response is still marked as an attachment, but with no
            // filename.
            response.setHeader("Content-Disposition", "attachment");
        }

        if (fileInfo.getLength() != null) {
            response.setIntHeader("Content-Length", fileInfo.getLength());
        }

        if (fileInfo.getLastModified() != null) {
            response.setDateHeader("Last-Modified", fileInfo.getLastModified());
        }
        response.setDateHeader("Date", System.currentTimeMillis());

        // Binary content is copied byte for byte. Text is read as UTF-8 and written through the
        // writer, which encodes with the UTF-8 set earlier.
        if (contentType.isBinary()) {
            IOHelper.copyAndClose(fileInfo.getContent(), response.getOutputStream());
        } else {
            IOHelper.copyAndClose(new InputStreamReader(fileInfo.getContent(), Charsets.UTF_8), response.getWriter());
        }
        response.flushBuffer();
    }

    /**
     * Writes the contents of the specified file to the response.
     * @param request The request
     * @param response The response
     * @param contentType The content type to set
     * @param file The file to use for the uncompressed content
     * @param gzipFile The file to use for the gzipped content, <strong>can be null</strong>
     * @param attachmentFileName The file name to indicate as an attachment, or null to ignore it
     */
    public static void writeFileContents(final HttpServletRequest request, final HttpServletResponse response, final ContentType contentType, final File file, final File gzipFile, final String attachmentFileName) throws IOException {
        setContentType(response, contentType);
        if (!contentType.isBinary()) {
            response.setCharacterEncoding("UTF-8");
        }
        if (StringHelper.isNotBlank(attachmentFileName)) {
            ServletHelper.setFileName(response, attachmentFileName, true);
        }

        boolean binary = contentType.isBinary();
        File realFile = file;
        // The gzip file is used only when it exists, is at least 9 bytes long and
        // RequestHelper.acceptsGzip is true. It is then always sent as bytes with Content-Encoding
        // gzip, because decoding it as text would corrupt it.
        if (gzipFile != null && gzipFile.length() >= 9 && RequestHelper.acceptsGzip(request)) {
            realFile = gzipFile;
            binary = true;
            response.addHeader("Content-Encoding", "gzip");
        }

        // The length and last-modified headers come from the file actually sent, so they describe
        // the gzip file when that one is chosen.
        response.setIntHeader("Content-Length", (int) realFile.length());
        response.setDateHeader("Last-Modified", realFile.lastModified());
        response.setDateHeader("Date", System.currentTimeMillis());

        // try-with-resources closes the file stream even when writing fails.
        try (InputStream in = new FileInputStream(realFile)) {
            if (binary) {
                IOUtils.copy(in, response.getOutputStream());
            } else {
                IOUtils.copy(new InputStreamReader(in, StandardCharsets.UTF_8), response.getWriter());
            }
            response.flushBuffer();
        }
    }

    /**
     * Writes an error object to the response
     */
    public static void writeJsonErrorToResponse(final HttpServletRequest request, final HttpServletResponse response, final Throwable t) throws IOException {
        // The JsonConverter is looked up as a Spring bean. WebRpcRequestHandler picks the status
        // code from the throwable, and WebRpcContentHandlerImpl builds the error body.
        final JsonConverter converter = getBean(request, JsonConverter.class);
        final ObjectMapper objectMapper = converter.getObjectMapper();
        final Object jsonError = WebRpcContentHandlerImpl.wrapError(t, objectMapper);
        response.setStatus(WebRpcRequestHandler.resolveStatusCode(t));
        writeJsonToResponse(response, jsonError, converter);
    }

    /**
     * Writes a object to the response serialized as JSON
     */
    public static void writeJsonToResponse(final HttpServletRequest request, final HttpServletResponse response, final Object obj) throws IOException, JsonGenerationException, JsonMappingException {
        // The private overload sets the content type again and adds UTF-8 before writing.
        response.setContentType(ContentType.JSON.getMimeType());
        final JsonConverter converter = getBean(request, JsonConverter.class);
        writeJsonToResponse(response, obj, converter);
    }

    /**
     * Writes the input stream contents to the response and then closes the input stream
     */
    public static void writePDFContents(final HttpServletResponse response, final String fileName, final InputStream in) throws IOException {
        setContentType(response, ContentType.PDF);
        setFileName(response, fileName, true);
        try {
            final OutputStream out = response.getOutputStream();
            IOUtils.copy(in, out);
        } finally {
            IOHelper.close(in);
            response.flushBuffer();
        }
    }

    /**
     * Writes the given text to the response as UTF-8 plain text
     */
    public static void writePlainText(final HttpServletResponse response, final CharSequence data) throws IOException {
        response.setContentType("text/plain");
        response.setCharacterEncoding("UTF-8");
        final PrintWriter out = response.getWriter();
        out.print(data);
        response.flushBuffer();
    }

    /**
     * Writes the response info to the response
     */
    public static void writeResponse(final HttpServletResponse response, final ResponseInfo responseInfo) throws IOException, ServletException {
        // Records whether the given headers include a Content-Type, compared without case, so a
        // UTF-8 text default is added only when none was sent.
        boolean contentTypeSent = false;
        response.setStatus(responseInfo.getStatus());
        ParameterStorage parameters = responseInfo.getHeaders();
        for (final String name : CollectionHelper.iterable(parameters.getNames())) {
            final List<String> values = parameters.getStringList(name);
            // Names with no values are skipped. Repeated values become repeated headers through
            // addHeader.
            if (CollectionHelper.isEmpty(values)) {
                continue;
            }
            if ("Content-Type".equalsIgnoreCase(name)) {
                contentTypeSent = true;
            }
            for (final String value : values) {
                response.addHeader(name, value);
            }
        }

        parameters = responseInfo.getCookies();
        for (final String name : CollectionHelper.iterable(parameters.getNames())) {
            final String value = parameters.getString(name);
            // getString gives one value for each cookie name. The cookies get no path, max age or
            // flags, so container defaults apply.
            response.addCookie(new Cookie(name, value));
        }
        if (!contentTypeSent) {
            response.setContentType(ContentType.TEXT.getMimeType());
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        }

        // A binary body wins over a string body, and the binary stream is closed after copying.
        // With neither, only the status and headers are sent.
        if (responseInfo.getBinaryBody() != null) {
            try (InputStream in = responseInfo.getBinaryBody()) {
                IOUtils.copy(in, response.getOutputStream());
            }
        } else if (responseInfo.getStringBody() != null) {
            final PrintWriter out = response.getWriter();
            out.append(responseInfo.getStringBody());
        }
        response.flushBuffer();
    }

    /**
     * Writes the json response into a servlet response for a successful upload.
     */
    public static void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        writeUploadSuccess(request, response, (Map<String, ?>) null);
    }

    /**
     * Writes the json response into a servlet response for a successful upload.
     */
    public static void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response, final Map<String, ?> jsonData) throws IOException {
        final Map<String, Object> resultsMap = new HashMap<String, Object>();
        // "success" is put first, so a "success" key in jsonData replaces it.
        resultsMap.put("success", true);
        if (jsonData != null) {
            resultsMap.putAll(jsonData);
        }
        writeJsonToResponse(request, response, resultsMap);
    }

    /**
     * Shortcut method to {@link #writeUploadSuccess(HttpServletRequest, HttpServletResponse, Map)} but with a single value
     */
    public static void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response, final String key, final Object value) throws IOException {
        writeUploadSuccess(request, response, Collections.singletonMap(key, value));
    }

    private static String getAccessClientToken(final HttpServletRequest request) {
        // Tries the header, then the parameter, then the camelized parameter. The first non-blank
        // value wins, or null when none has one.
        return ObjectHelper.coalesce(
                StringHelper.trimToNull(request.getHeader("Access-Client-Token")),
                StringHelper.trimToNull(request.getParameter("Access-Client-Token")),
                StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Access-Client-Token"))));
    }

    /**
     * Resolves a spring bean
     */
    private static <T> T getBean(final HttpServletRequest request, final Class<T> clazz) {
        // Looks up the web application context from the servlet context on every call.
        return WebApplicationContextUtils.findWebApplicationContext(request.getServletContext()).getBean(clazz);
    }

    /**
     * Returns the channel that should be used for the given request
     */
    private static String getChannelName(final HttpServletRequest request) {
        // Falls back to the web services channel, so the web RPC branch never gets a null channel.
        return ObjectHelper.coalesce(
                StringHelper.trimToNull(request.getHeader("Channel")),
                StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Channel"))),
                BuiltInChannel.WEB_SERVICES.getInternalName());
    }

    private static boolean isJavaRpc(final RequestData requestData) {
        if (requestData == null) {
            return false;
        }
        // A leading slash is optional, so "/java-rpc/x" and "java-rpc/x" both match.
        final String uri = StringUtils.removeStart(requestData.getUri(), "/");
        return uri.startsWith("java-rpc/");
    }

    private static boolean isWebRpc(final RequestData requestData) {
        if (requestData == null) {
            return false;
        }
        final String uri = StringUtils.removeStart(requestData.getUri(), "/");
        // URI prefixes that go to the web RPC branch. "activate-access-client" has no trailing
        // slash, so any URI that starts with that text matches.
        return uri.startsWith("web-rpc/")
                || uri.startsWith("run/")
                || uri.startsWith("activate-access-client")
                || uri.startsWith("api/");
    }

    private static void validate(final String channel) {
        if (BuiltInChannel.POS.getInternalName().equals(channel)) {
            throw new InvalidNetworkException();
        }
        if (BuiltInChannel.SMS.getInternalName().equals(channel)) {
            throw new InvalidNetworkException();
        }
    }

    private static void writeJsonToResponse(final HttpServletResponse response, final Object obj, final JsonConverter converter) throws IOException, JsonGenerationException, JsonMappingException {
        response.setContentType(ContentType.JSON.getMimeType());
        response.setCharacterEncoding("UTF-8");
        // Writes through the response writer after UTF-8 is set, then flushes, which commits the
        // response.
        converter.writeValue(response.getWriter(), obj);
        response.flushBuffer();
    }
}
