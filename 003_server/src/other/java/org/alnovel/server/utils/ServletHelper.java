package org.alnovel.server.utils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.model.utils.CookieInfo;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.model.utils.StoredFileVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.server.webrpc.WebRpcRequestHandler;
import org.alnovel.services.Service;
import org.alnovel.services.access.AccessClientInvocationData;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.OidcInvocationData;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.ParameterStorage;
import org.alnovel.utils.StringHelper;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.multipart.MultipartFile;

public class ServletHelper {

    public static ThreadLocal<HttpServletRequest> CURRENT_REQUEST = new ThreadLocal<HttpServletRequest>();
    public static ThreadLocal<HttpServletResponse> CURRENT_RESPONSE = new ThreadLocal<HttpServletResponse>();

    public static ThreadLocal<RequestData> REQUEST_DATA_LOCAL = new ThreadLocal<RequestData>();
    /**
     * Size of the compression buffer
     */
    public static final int GZIP_BUFFER_SIZE = 8192;

    /**
     * Key where the request data will be stored
     */
    public static final String REQUEST_DATA = "requestData";
    /**
     * Key where the force guest flag will be stored (Boolean if set)
     */
    public static final String FORCE_GUEST = "forceGuest";
    /**
     * Key where the deny guest flag will be stored (Boolean if set)
     */
    public static final String DENY_GUEST = "denyGuest";

    /**
     * Key where the {@link RemoteInvocation} will be stored
     */
    public static final String REMOTE_INVOCATION = "remoteInvocation";

    /**
     * Key where the invocation data will be stored
     */
    public static final String INVOCATION_DATA = "invocationData";
    /**
     * Key where the {@link NotificationLevel} is stored (if any)
     */
    public static final String NOTIFICATION_LEVEL = "notificationLevel";
    /**
     * Key where the notification message is stored (if any)
     */
    public static final String NOTIFICATION_MESSAGE = "notificationMessage";

    public static void denyGuest(final HttpServletRequest request) {
        request.setAttribute(DENY_GUEST, true);
    }

    public static void forceGuest(final HttpServletRequest request) {
        request.setAttribute(FORCE_GUEST, true);

        // Drop any non-guest invocation data already resolved for this request
        final InvocationData invocationData = (InvocationData) request
                .getAttribute(INVOCATION_DATA);

        if (invocationData != null && !(invocationData instanceof GuestInvocationData)) {
            request.removeAttribute(INVOCATION_DATA);
        }
    }

    /**
     * Gets the channel used by the content requests
     */
    public static BuiltInChannel getContentChannel(final HttpServletRequest request) {
        return ObjectHelper.defaultValue((BuiltInChannel) request.getAttribute("contentChannel"), BuiltInChannel.MAIN);
    }

    /**
     * Returns an internal URI from a request, excluding the context path
     */
    public static String getInternalUri(final HttpServletRequest request) {
        String uri = request.getRequestURI();
        // Remove the context path
        String contextPath = request.getContextPath();
        if (StringHelper.isNotBlank(contextPath)) {
            uri = uri.substring(contextPath.length());
        }
        // Replace any duplicated slash by a single one
        uri = StringHelper.replace(uri, "//", "/");
        return uri;
    }

    /**
     * Returns the preferred locale sent by the client.
     */
    public static String getPreferredLocale(final HttpServletRequest request) {
        // In header
        String locale = StringHelper.trimToNull(request.getHeader("Preferred-Locale"));
        if (locale != null) {
            return locale;
        }
        // In URL
        locale = StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Preferred-Locale")));
        return locale;
    }

    /**
     * Returns the requested {@link RemoteInvocation}
     */
    public static RemoteInvocation getRemoteInvocation(final HttpServletRequest request) {
        return (RemoteInvocation) request.getAttribute(REMOTE_INVOCATION);
    }

    /**
     * Gets the {@link HttpServletRequest} being processed in the current thread
     */
    public static HttpServletRequest getRequest() {
        return CURRENT_REQUEST.get();
    }

    /**
     * Gets the {@link RequestData} for the current request
     */
    public static RequestData getRequestData() {
        return REQUEST_DATA_LOCAL.get();
    }

    /**
     * Gets the {@link HttpServletResponse} being processed in the current thread
     */
    public static HttpServletResponse getResponse() {
        return CURRENT_RESPONSE.get();
    }

    /**
     * Returns a {@link URL} for the context URL of a request. It contains only the application root (with no trailing slash)
     */
    public static URL getRootUrl(final HttpServletRequest request) {
        int port = request.getServerPort();
        String scheme = request.getScheme();
        if ("https".equals(scheme) && port == 443
                || "http".equals(scheme) && port == 80) {
            port = -1;
        }
        try {
            return new URL(scheme, request.getServerName(), port, request.getContextPath());
        } catch (MalformedURLException e) {
            throw new IllegalStateException("Invalid URL from request?", e);
        }
    }

    /**
     * Returns the current session token, if any
     */
    public static String getSessionToken(final HttpServletRequest request) {
        if (Boolean.TRUE.equals(request.getAttribute(FORCE_GUEST))) {
            return null;
        }
        // Check in the request attributes
        String token = StringHelper.trimToNull(request.getAttribute("Session-Token"));
        if (token != null) {
            return token;
        }
        token = StringHelper.trimToNull(request.getParameter("Session-Token"));
        if (token != null) {
            return token;
        }
        // Camelized parameter name
        token = StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Session-Token")));
        if (token != null) {
            return token;
        }
        // Check in the header
        token = StringHelper.trimToNull(request.getHeader("Session-Token"));
        if (token != null) {
            return token;
        }
        // Check in the cookie
        token = RequestHelper.getCookieValue(request, "Session-Token");
        if (token != null) {
            // The cookie only holds part of the token. Now we get the prefix
            String prefix = StringHelper.trimToNull(request.getHeader("Session-Prefix"));
            if (prefix == null) {
                prefix = StringHelper.trimToNull(request.getParameter("Session-Prefix"));
            }
            if (prefix != null) {
                // the real token is the 'prefix' part given by the client plus the token coming from the cookie
                return prefix + token;
            }
        }

        return null;
    }

    /**
     * Returns whether the current request is being proxied
     */
    public static boolean isProxied(final HttpServletRequest request) {
        return Boolean.TRUE.equals(request.getAttribute("proxied"));
    }

    /**
     * Resolve the current authentication mode
     */
    public static AuthenticationMode resolveAuthenticationMode(final HttpServletRequest request) {
        final InvocationData invocationData = resolveInvocationData(request);
        if (invocationData == null || invocationData instanceof GuestInvocationData) {
            return AuthenticationMode.GUEST;
        } else if (invocationData instanceof StatelessUserInvocationData) {
            return AuthenticationMode.BASIC;
        } else if (invocationData instanceof StatefulUserInvocationData) {
            return AuthenticationMode.SESSION;
        } else if (invocationData instanceof AccessClientInvocationData) {
            return AuthenticationMode.ACCESS_CLIENT;
        } else if (invocationData instanceof OidcInvocationData) {
            return AuthenticationMode.OIDC;
        } else {
            throw new IllegalStateException("Unhandled invocation data: " + invocationData);
        }
    }

    /**
     * Resolve the invocation data for this request, storing it as a request attribute
     */
    public static InvocationData resolveInvocationData(final HttpServletRequest request) {
        // If a previous interceptor resolved it for us, use it
        InvocationData invocationData = (InvocationData) request.getAttribute(INVOCATION_DATA);
        if (invocationData != null) {
            return invocationData;
        }
        final RequestData requestData = getRequestData();
        if (requestData == null) {
            throw new IllegalStateException("No RequestData in the current request");
        }
        String channelInternalName = null;

        final boolean forceGuest = Boolean.TRUE.equals(request.getAttribute(FORCE_GUEST));
        if (isJavaRpc(requestData)) {
            // Java RPC request
            final RemoteInvocation invocation = ServletHelper.getRemoteInvocation(request);
            final HttpServiceInvocationData serviceInvocationData = (HttpServiceInvocationData) invocation.getAttribute("httpServiceInvocationData");
            if (serviceInvocationData != null && serviceInvocationData.isValid()) {
                switch (serviceInvocationData.getAccessType()) {
                    case LOGIN:
                        invocationData = new StatelessUserInvocationData(serviceInvocationData.getPrincipalType(), serviceInvocationData.getPrincipal(), serviceInvocationData.getPassword());
                        break;
                    case SESSION:
                        invocationData = new StatefulUserInvocationData(serviceInvocationData.getSessionToken(), serviceInvocationData.getRemoteAddress());
                        break;
                    case ACCESS_CLIENT:
                        invocationData = new AccessClientInvocationData(serviceInvocationData.getAccessClientToken());
                        break;
                    case OIDC:
                        invocationData = new OidcInvocationData(serviceInvocationData.getAccessToken());
                        break;
                }

            }
            // Use the channel sent by the client, defaulting to WEB_SERVICES
            if (serviceInvocationData != null && !StringHelper.isBlank(serviceInvocationData.getChannel())) {
                channelInternalName = serviceInvocationData.getChannel();
            } else {
                channelInternalName = BuiltInChannel.WEB_SERVICES.getInternalName();
            }

        } else if (isWebRpc(requestData)) {

            // Web RPC request
            channelInternalName = getChannelName(request);

            final AuthorizationData authData = forceGuest ? null : RequestHelper.getAuthorization(request);
            if (authData != null && authData.isValid()) {
                if (authData.isBasic()) {
                    // Basic authentication
                    String principalType = request.getHeader("Principal-Type");
                    invocationData = new StatelessUserInvocationData(principalType, authData.getPrincipal(), authData.getPassword());
                } else if (authData.isBearer()) {
                    // Oauth2 (OIDC/JWT) or Access client
                    final String value = StringHelper.trim(authData.getValue());
                    // A JWT value has a dot in it
                    if (value.contains(".")) {
                        // Oidc
                        invocationData = new OidcInvocationData(value);
                    } else {
                        // Access client
                        invocationData = new AccessClientInvocationData(value);
                    }
                }

            } else {
                // No authorization header: try the session token, then the access client token
                String sessionToken = getSessionToken(request);
                if (sessionToken == null) {
                    final String accessClientToken = getAccessClientToken(request);
                    if (accessClientToken == null) {
                        // Guest
                        invocationData = new GuestInvocationData(channelInternalName, requestData);
                    } else {
                        // Access client with token in the URL
                        invocationData = new AccessClientInvocationData(accessClientToken);
                    }
                } else {
                    // Session token with remote address
                    final String remoteAddress = StringHelper.trimToNull(request.getHeader("Remote-Address"));
                    invocationData = new StatefulUserInvocationData(sessionToken, remoteAddress);
                }
            }

        } else {
            // Regular request
            channelInternalName = getContentChannel(request).getInternalName();
            String sessionToken = getSessionToken(request);
            if (StringHelper.isBlank(sessionToken)) {
                // Guest
                invocationData = new GuestInvocationData(channelInternalName, requestData);
            } else {
                invocationData = new StatefulUserInvocationData(sessionToken);
            }
        }
        setInvocationData(request, invocationData, channelInternalName);
        return invocationData;
    }

    /**
     * Resolves the invocation data for this request and fills in the invoked service method and parameters.
     */
    public static InvocationData resolveServiceInvocationData(final HttpServletRequest request,
                                                              final Class<? extends Service> serviceInterface, final Method invokedMethod,
                                                              final Object[] parameters) {
        InvocationData invocationData = resolveInvocationData(request);
        invocationData.setServiceInterface(serviceInterface);
        invocationData.setMethodName(invokedMethod.getName());
        invocationData.setParameterTypes(invokedMethod.getParameterTypes());
        invocationData.setParameters(parameters);
        return invocationData;
    }

    /**
     * Sends a cookie to the response
     */
    public static void sendCookie(final HttpServletRequest request, final HttpServletResponse response, String path, final boolean httpOnly, final String name, final String value) {
        final Cookie cookie;
        if (value == null) {
            // Removal
            cookie = new Cookie(name, "");
            cookie.setMaxAge(0);
        } else {
            // Addition / update
            cookie = new Cookie(name, value);
            // As a session cookie
            cookie.setMaxAge(-1);
        }
        if (path == null) {
            path = isProxied(request) ? "/" : (StringHelper.removeEnd(request.getContextPath(), "/") + "/");
        }
        cookie.setPath(path);
        cookie.setHttpOnly(httpOnly);
        RequestData data = getRequestData();
        cookie.setSecure(data.isSecure());
        response.addCookie(cookie);
    }

    /**
     * Sets the channel used by the content requests
     */
    public static void setContentChannel(final HttpServletRequest request, final BuiltInChannel channel) {
        request.setAttribute("contentChannel", channel);
    }

    /**
     * Sets the content type in the response.
     * <p>
     * If the content type isn't binary, appends the UTF-8 charset
     */
    public static void setContentType(final HttpServletResponse response, final ContentType contentType) throws IOException {
        final String value = contentType.isBinary() ? contentType.getMimeType() : contentType.getMimeType() + ";charset=UTF-8";
        response.setHeader("Content-Type", value);
    }

    /**
     * Defines a file name header for a response
     */
    public static void setFileName(final HttpServletResponse response, final String fileName, final boolean attach) {
        String type = attach ? "attachment" : "inline";
        response.setHeader("Content-Disposition", type + "; filename=\"" + fileName + "\"");
    }

    /**
     * Defines the content type, length and file name headers for a response
     */
    public static void setHeaders(final HttpServletResponse response, final StoredFileVO file, final boolean attach) {
        response.setContentType(file.getContentType());
        final Integer length = file.getLength();
        if (length != null) {
            response.setContentLength(length);
        }
        setFileName(response, file.getName(), attach);
    }

    /**
     * Sets the {@link InvocationData}, also setting the {@link InvocationData#setRequestData(RequestData)}
     */
    public static void setInvocationData(final HttpServletRequest request,
                                         final InvocationData invocationData,
                                         final String channelInternalName) {
        if (invocationData == null) {
            // Must be logged in
            throw new LoggedOutException();
        }
        final BuiltInChannel channel = BuiltInChannel.getByInternalName(channelInternalName);
        if (channel != null && channel.isSpecificEntryPoint()) {
            // A channel was used for the wrong entry point
            throw new InvalidChannelUsageException();
        }
        invocationData.setChannel(channelInternalName);
        invocationData.setRequestData(getRequestData());
        request.setAttribute(INVOCATION_DATA, invocationData);
        if (invocationData instanceof GuestInvocationData && Boolean.TRUE.equals(request.getAttribute(DENY_GUEST))) {
            // Denied access to this guest
            throw new PermissionDeniedException();
        }
    }

    public static void setLongCache(final HttpServletResponse response) {
        int seconds = 30 * 86400; // 30 days
        Date age = DateHelper.add(new Date(), TimeField.SECONDS, seconds);
        response.setHeader("Cache-control", "max-age=" + seconds + ", public");
        response.setDateHeader("Expires", age.getTime());
    }

    public static void setNoCache(final HttpServletResponse response) {
        response.setHeader("Cache-control", "max-age=0, no-cache");
    }

    public static void setNotification(final HttpServletRequest request, final NotificationLevel level,
                                       final String message) {
        request.setAttribute(NOTIFICATION_LEVEL, ObjectHelper.defaultValue(level, NotificationLevel.INFORMATION));
        request.setAttribute(NOTIFICATION_MESSAGE, message);
    }

    public static void setProxied(final HttpServletRequest request, final boolean proxied) {
        request.setAttribute("proxied", Boolean.valueOf(proxied));
    }

    /**
     * Sets the current {@link RemoteInvocation} being processed
     */
    public static void setRemoteInvocation(final HttpServletRequest request,
                                           final RemoteInvocation invocation) {
        request.setAttribute(REMOTE_INVOCATION, invocation);
    }

    public static void setRequestData(RequestData requestData) {
        REQUEST_DATA_LOCAL.set(requestData);
    }

    /**
     * Sets the session token, including in request cookies
     */
    public static void setSessionToken(final HttpServletRequest request, final HttpServletResponse response, String sessionToken) {
        sessionToken = StringHelper.trimToNull(sessionToken);
        ServletHelper.sendCookie(request, response, null, true, "Session-Token", sessionToken);
        setSessionToken(request, sessionToken);
    }

    /**
     * Sets the session token, just in request attributes.
     */
    public static void setSessionToken(final HttpServletRequest request, String sessionToken) {
        request.setAttribute("Session-Token", sessionToken);
        request.setAttribute(FORCE_GUEST, sessionToken == null);
        RequestHelper.setIgnoreAuthorization(request, true);
        request.removeAttribute(INVOCATION_DATA);
    }

    public static void setUseCache(final HttpServletResponse response) {
        response.setHeader("Cache-control", "public");
    }

    /**
     * Splits the session token into two halves: the prefix and the suffix
     */
    public static Pair<String, String> splitSessionToken(String token) {
        final int half = token.length() / 2;
        String prefix = token.substring(0, half);
        String password = token.substring(half);
        return Pair.create(prefix, password);
    }

    /**
     * Converts a file posted in the request to a {@link FileInfo}. Returns null if file is null
     */
    public static FileInfo toFileInfo(final MultipartFile file) throws IOException {
        if (file == null) {
            return null;
        }
        final FileInfo result = new FileInfo();
        result.setContentType(file.getContentType());
        result.setContent(new SerializableInputStream(file.getInputStream()));
        result.setLength((int) file.getSize());
        result.setName(file.getOriginalFilename());
        return result;
    }

    public static RequestInfo toRequestInfo(final HttpServletRequest request) throws IOException {
        final RequestInfo result = new RequestInfo();
        final RequestData requestData = getRequestData();
        result.setRequestData(requestData);
        result.setMethod(request.getMethod());
        result.setAuthorization(RequestHelper.getAuthorization(request));
        // get parameters
        ParameterStorage parameters = new MapParameterStorage();
        for (final Enumeration<String> iter = request.getParameterNames(); iter.hasMoreElements(); ) {
            final String name = iter.nextElement();
            parameters.setString(name, request.getParameterValues(name));
        }
        result.setParameters(parameters);
        // get headers
        parameters = new MapParameterStorage();
        for (final Enumeration<String> names = request.getHeaderNames(); names.hasMoreElements(); ) {
            final String name = names.nextElement();
            final List<String> headers = new ArrayList<String>(2);
            for (final String value : CollectionHelper.iterable(request.getHeaders(name))) {
                headers.add(value);
            }
            parameters.setString(name, headers.toArray(new String[headers.size()]));
        }
        result.setHeaders(parameters);

        // get cookies
        final Cookie[] cookies = request.getCookies();
        if (CollectionHelper.isNotEmpty(cookies)) {
            parameters = new MapParameterStorage();
            for (final Cookie cookie : cookies) {
                parameters.setString(cookie.getName(), new String[] { cookie.getValue() });
            }
            result.setCookies(parameters);
        }

        // Body
        result.setBody(new SerializableInputStream(request.getInputStream()));
        return result;
    }

    /**
     * Writes stream contents to the response
     */
    public static void writeContents(final HttpServletResponse response, final InputStream in) throws IOException {
        try {
            IOUtils.copy(in, response.getOutputStream());
        } finally {
            IOHelper.close(in);
        }
    }

    /**
     * Writes CSV contents to the response as an attachment
     */
    public static void writeCSVContents(final HttpServletResponse response, String filename, final InputStream in) throws IOException {
        setContentType(response, ContentType.CSV);
        setFileName(response, filename, true);
        try {
            IOUtils.copy(in, response.getOutputStream());
        } finally {
            IOHelper.close(in);
            response.flushBuffer();
        }
    }

    /**
     * Writes the supplied content to the output stream
     */
    public static void writeFileContent(final HttpServletRequest request, final HttpServletResponse response, final FileInfo file) throws IOException {
        if (file == null) {
            // Don't write any content
            response.flushBuffer();
            return;
        }

        response.setContentType(file.getContentType());

        if (file.getEncoding() != null) {
            response.setCharacterEncoding(file.getEncoding());
        }

        String fileName = file.getName();
        if (StringHelper.isNotBlank(fileName)) {
            setFileName(response, fileName, true);
        } else {
            response.setHeader("Content-Disposition", "attachment");
        }

        if (file.getLength() != null) {
            response.setIntHeader("Content-Length", file.getLength());
        }
        if (file.getLastModified() != null) {
            response.setDateHeader("Last-Modified", file.getLastModified());
        }
        response.setDateHeader("Date", System.currentTimeMillis());

        if (file.getEncoding() != null) {
            IOHelper.copyAndClose(new InputStreamReader(file.getContent(), file.getEncoding()), response.getWriter());
        } else {
            IOHelper.copyAndClose(file.getContent(), response.getOutputStream());
        }
        response.flushBuffer();
    }

    /**
     * Writes contents to the response.
     * <p>
     * If the content type isn't binary, sets the character encoding to UTF-8, and
     * writes the contents using an InputStreamReader reading as UTF-8.
     * The compressed file is used when it's given, large enough and the client accepts gzip.
     */
    public static void writeFileContents(final HttpServletRequest request, final HttpServletResponse response, final ContentType contentType, final File uncompressed, final File compressed, final String attachmentFileName) throws IOException {
        setContentType(response, contentType);
        if (!contentType.isBinary()) {
            response.setCharacterEncoding("UTF-8");
        }
        if (StringHelper.isNotBlank(attachmentFileName)) {
            // When providing an attachment name, force the content to be downloaded instead of displayed inside the browser
            setFileName(response, attachmentFileName, true);
        }
        boolean binary = contentType.isBinary();
        File fileToRead = uncompressed;
        if (compressed != null && compressed.length() >= 9L
                && RequestHelper.acceptsGzip(request)) {
            // Use the compressed file
            response.addHeader("Content-Encoding", "gzip");
            binary = true;
            fileToRead = compressed;
        }

        // In case of compression, use the size of the compressed file
        response.setIntHeader("Content-Length", (int) fileToRead.length());
        response.setDateHeader("Last-Modified", fileToRead.lastModified());
        response.setDateHeader("Date", System.currentTimeMillis());
        try (InputStream in = new FileInputStream(fileToRead)) {
            if (binary) {
                IOUtils.copy(in, response.getOutputStream());
            } else {
                IOUtils.copy(new InputStreamReader(in, StandardCharsets.UTF_8), response.getWriter());
            }
            response.flushBuffer();
        }
    }

    /**
     * Writes the given error as JSON to the response, with the matching status code
     */
    public static void writeJsonErrorToResponse(final HttpServletRequest request, final HttpServletResponse response, final Throwable error) throws IOException {
        JsonConverter jsonConverter = getBean(request, JsonConverter.class);
        final Object result = WebRpcContentHandlerImpl.wrapError(error, jsonConverter.getObjectMapper());
        response.setStatus(WebRpcRequestHandler.resolveStatusCode(error));
        writeJsonToResponse(response, result, jsonConverter) ;
    }

    /**
     * Writes contents to the response using a json converter obtained using the main application context
     */
    public static void writeJsonToResponse(final HttpServletRequest request, final HttpServletResponse response, final Object value)
            throws IOException, JsonGenerationException, JsonMappingException {
        response.setContentType(ContentType.JSON.getMimeType());
        JsonConverter jsonConverter = getBean(request, JsonConverter.class);
        writeJsonToResponse(response, value, jsonConverter);
    }

    /**
     * Writes PDF contents to the response as an attachment
     */
    public static void writePDFContents(final HttpServletResponse response, String filename,
                                        final InputStream in) throws IOException {
        setContentType(response, ContentType.PDF);
        setFileName(response, filename, true);
        try {
            IOUtils.copy(in, response.getOutputStream());
        } finally {
            IOHelper.close(in);
            response.flushBuffer();
        }
    }

    /**
     * Writes a plain text string to the response
     */
    public static void writePlainText(final HttpServletResponse response, final CharSequence text) throws IOException {
        response.setContentType("text/plain");
        response.setCharacterEncoding("UTF-8");
        final PrintWriter out = response.getWriter();
        out.print(text);
        response.flushBuffer();
    }

    /**
     * Writes a {@link ResponseInfo} to the {@link HttpServletResponse}
     */
    public static void writeResponse(final HttpServletResponse response, final ResponseInfo responseInfo)
            throws IOException, ServletException {
        response.setStatus(responseInfo.getStatus());
        ParameterStorage headers = responseInfo.getHeaders();
        // Set the content-type
        if (responseInfo.getStringBody() != null) {
            String contentEncoding = ObjectHelper.defaultValue(headers.getString("Content-Encoding"), StandardCharsets.UTF_8.name());
            response.setCharacterEncoding(contentEncoding);

            String contentType = ObjectHelper.defaultValue(headers.getString("Content-Type"), ContentType.TEXT.getMimeType());
            response.setContentType(contentType);
        } else if (responseInfo.getBinaryBody() != null) {
            String contentType = ObjectHelper.defaultValue(headers.getString("Content-Type"), ContentType.BIN.getMimeType());
            response.setContentType(contentType);
        }

        // Set the headers
        for (final String name : CollectionHelper.iterable(headers.getNames())) {
            final List<String> values = headers.getStringList(name);
            if (CollectionHelper.isEmpty(values)) {
                continue;
            }

            // Skip these headers because they were already done
            if (Arrays.asList("Content-Type", "Content-Encoding").contains(name)) {
                continue;
            }
            for (final String value : values) {
                response.addHeader(name, value);
            }
        }
        // Set the cookies
        for (final CookieInfo ci : CollectionHelper.orEmpty(responseInfo.getCookies())) {
            Cookie cookie = new Cookie(ci.getName(), ci.getValue());
            if (StringHelper.isNotBlank(ci.getComment())) {
                cookie.setComment(ci.getComment());
            }
            if (StringHelper.isNotBlank(ci.getDomain())) {
                cookie.setDomain(ci.getDomain());
            }
            cookie.setHttpOnly(ci.isHttpOnly());
            cookie.setMaxAge(ci.getMaxAge());
            if (StringHelper.isNotBlank(ci.getPath())) {
                cookie.setPath(ci.getPath());
            }
            cookie.setSecure(ci.isSecure());
            if (ci.getVersion() > 0) {
                cookie.setVersion(ci.getVersion());
            }
            response.addCookie(cookie);
        }
        if (responseInfo.getBinaryBody() != null) {
            try (InputStream body = responseInfo.getBinaryBody()) {
                // Copy the contents from the forwarded response
                IOUtils.copy(body, response.getOutputStream());
            }
        } else if (responseInfo.getStringBody() != null) {
            response.getWriter().append(responseInfo.getStringBody());
        }
        response.flushBuffer();
    }

    /**
     * Called after any successful upload request
     */
    public static void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        writeUploadSuccess(request, response, (Map<String, ?>) null);
    }

    /**
     * Writes a map with "success: true", and with all data in the given map
     */
    public static void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response, final Map<String, ?> data)
            throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", true);
        if (data != null) {
            map.putAll(data);
        }
        writeJsonToResponse(request, response, map);
    }

    /**
     * Writes a map with "success: true", and put also the given entry
     */
    public static void writeUploadSuccess(final HttpServletRequest request, final HttpServletResponse response, final String name, final Object value) throws IOException {
        writeUploadSuccess(request, response, Collections.singletonMap(name, value));
    }

    private static String getAccessClientToken(final HttpServletRequest request) {
        return ObjectHelper.coalesce(
                // From the header first, then the parameters
                StringHelper.trimToNull(request.getHeader("Access-Client-Token")),
                StringHelper.trimToNull(request.getParameter("Access-Client-Token")),
                StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Access-Client-Token"))));
    }

    /**
     * Finds the web application context and return a bean
     */
    private static <T> T getBean(final HttpServletRequest request, final Class<T> clazz) {
        return WebApplicationContextUtils.findWebApplicationContext(request.getServletContext()).getBean(clazz);
    }

    private static String getChannelName(final HttpServletRequest request) {
        return ObjectHelper.coalesce(
                // From the header first
                StringHelper.trimToNull(request.getHeader("Channel")),
                // From the request parameters
                StringHelper.trimToNull(request.getParameter(StringHelper.camelize("Channel"))),
                // Default to the web services channel
                BuiltInChannel.WEB_SERVICES.getInternalName());
    }

    /**
     * Returns whether a request is a Java-RPC one
     */
    private static boolean isJavaRpc(final RequestData requestData) {
        if (requestData == null) {
            return false;
        }
        final String uri = StringUtils.removeStart(requestData.getUri(), "/");
        return uri.startsWith("java-rpc/");
    }

    /**
     * Returns whether a request is a Web-RPC one
     */
    private static boolean isWebRpc(final RequestData requestData) {
        if (requestData == null) {
            return false;
        }
        final String uri = StringUtils.removeStart(requestData.getUri(), "/");
        return uri.startsWith("web-rpc/")
                || uri.startsWith("run/")
                || uri.startsWith("activate-access-client") || uri.startsWith("api/");
    }

    /**
     * Writes an object in JSON format to the output, as UTF-8.
     *
     * @param response      The HTTP response
     * @param data          The data to write in JSON format
     * @param jsonConverter The converter used to write the json. Passing a specific converter
     *                      can be useful to pass custom serializers for example.
     * @throws IOException                   On IO errors
     * @throws JsonGenerationException       Possible {@link JsonConverter} exception
     * @throws JsonMappingException          Possible {@link JsonConverter} exception
     */
    private static void writeJsonToResponse(final HttpServletResponse response, final Object data,
                                            final JsonConverter jsonConverter) throws IOException,
            JsonGenerationException, JsonMappingException {
        response.setContentType(ContentType.JSON.getMimeType());
        response.setCharacterEncoding("UTF-8");
        jsonConverter.writeValue(response.getWriter(), data);
        response.flushBuffer();
    }

}
