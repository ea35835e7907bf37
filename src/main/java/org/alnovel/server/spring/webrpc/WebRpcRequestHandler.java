/*
 * Exposes the methods of one service interface as JSON web-rpc operations over HTTP GET and POST,
 * dispatching each call to a single service instance. The constructor indexes the interface's
 * @Transaction methods by name and records whether GET is allowed for each. handleRequest parses
 * the URI, picks the method and reads its arguments through readRequest, invokes the method, then
 * maps any failure to an HTTP status with resolveStatusCode. The result or error is written by the
 * shared WebRpcContentHandler, gzipped when that is enabled and the client accepts it.
 */
package org.alnovel.server.spring.webrpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.management.openmbean.InvalidOpenTypeException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.RequestHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.HttpRequestHandler;

/**
 * A simple web service handler that handles a single {@link Service} class, exposing it to web clients. The service path must be in the form
 * <code>/web-rpc/&lt;ServiceName&gt;</code>
 */
public class WebRpcRequestHandler<T> implements HttpRequestHandler {

    /**
     * Only the position of this segment in the URI is checked; the next path segment, the service
     * name, is skipped without comparing it to anything.
     */
    public static final String ROOT_PATH = "/web-rpc/";

    private static final Logger LOG = LoggerFactory.getLogger(WebRpcRequestHandler.class);
    /**
     * Responses of this many bytes or fewer are sent uncompressed, with an explicit
     * Content-Length.
     */
    private static final int MIN_GZIP_LENGTH = 256;
    /**
     * Compared against the Content-Type with any ";charset=..." suffix removed.
     */
    private static final List<String> PARAM_ENCODINGS = Arrays.asList(
            "application/x-www-form-urlencoded", "multipart/form-data");

    /**
     * Rethrowing lets the multi-catch clauses sort the exception by type; the first matching
     * clause wins, and anything unlisted becomes 500.
     */
    public static int resolveStatusCode(final Throwable exception) {
        try {
            throw exception;
        } catch (final InvalidInputException | InvalidRequestException | InvalidParameterException
                | InvalidParametersException | InvalidOperationException | ValidationException e) {
            return HttpServletResponse.SC_BAD_REQUEST;
        } catch (final LoginException | PermissionDeniedException | InvalidSessionDataException e) {
            return HttpServletResponse.SC_FORBIDDEN;
        } catch (final EntityNotFoundException | InvalidOpenTypeException e) {
            return HttpServletResponse.SC_NOT_FOUND;
        } catch (final Throwable e) {
            return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
        }
    }

    private final Class<T> serviceInterface;
    private final T service;
    private final WebRpcContentHandler contentHandler;
    private final boolean gzip;
    private final boolean dumpAllErrors;
    private final Map<String, Method> methods;
    /**
     * True when the method's transaction level is anything other than READ_WRITE, so read-only
     * operations also accept GET.
     */
    private final Map<Method, Boolean> allowGets;

    public WebRpcRequestHandler(final Class<T> serviceInterface, final T service, final WebRpcContentHandler contentHandler,
            final boolean gzip, final boolean dumpAllErrors) {
        this.serviceInterface = serviceInterface;
        this.service = service;
        this.contentHandler = contentHandler;
        this.gzip = gzip;
        this.dumpAllErrors = dumpAllErrors;

        methods = new HashMap<>();
        allowGets = new HashMap<>();
        // Methods without @Transaction, or whose annotation value is null, are left out, so they
        // cannot be called remotely.
        for (final Method method : serviceInterface.getMethods()) {
            final Transaction transaction = method.getAnnotation(Transaction.class);
            final TransactionLevel level = transaction == null ? null : transaction.value();
            if (level != null) {
                // Keyed by name alone, so overloads sharing a name keep only the one getMethods
                // returns last.
                methods.put(method.getName(), method);
                allowGets.put(method, level != TransactionLevel.READ_WRITE);
            }
        }
    }

    @Override
    public void handleRequest(final HttpServletRequest request, final HttpServletResponse response)
            throws ServletException, IOException {
        final ServletServerHttpRequest serverRequest = new ServletServerHttpRequest(request);

        Object result = null;
        Throwable error = null;
        WebRpcRequest webRpcRequest = null;

        try {
            // When reading fails, webRpcRequest stays null and is passed as null to writeError;
            // only RuntimeException and IOException are caught here, and other errors propagate to
            // the container.
            webRpcRequest = readRequest(serverRequest);
        } catch (final RuntimeException | IOException e) {
            if (dumpAllErrors) {
                LOG.error("Error reading the WEB-RPC request", e);
            }
            error = e;
        }
        if (error == null) {
            try {
                // Wrong argument types or counts surface as exceptions from invoke and go through
                // translate like errors thrown by the service itself.
                result = webRpcRequest.getMethod().invoke(service, webRpcRequest.getParameters());
            } catch (final Throwable e) {
                error = translate(e);
            }
        }

        response.setStatus(error == null ? HttpServletResponse.SC_OK : resolveStatusCode(error));
        response.setContentType(ContentType.JSON.getMimeType());
        response.setCharacterEncoding("UTF-8");
        // The whole body is buffered first, because its size decides whether compression is worth
        // it and whether Content-Length can be set.
        if (gzip && RequestHelper.acceptsGzip(request)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeOut(webRpcRequest, result, error, out);
            final byte[] bytes = out.toByteArray();
            if (bytes.length > MIN_GZIP_LENGTH) {
                response.setHeader("Content-Encoding", "gzip");
                // Closing the gzip stream writes the gzip trailer, so the try-with-resources is
                // needed for a complete body.
                try (GZIPOutputStream gzipOut = new GZIPOutputStream(response.getOutputStream())) {
                    IOUtils.write(bytes, gzipOut);
                }
            } else {
                response.setContentLength(bytes.length);
                IOUtils.write(bytes, response.getOutputStream());
            }
        } else {
            // Without gzip, the body is streamed straight to the response and no Content-Length is
            // set.
            writeOut(webRpcRequest, result, error, response.getOutputStream());
        }
    }

    protected void writeOut(final WebRpcRequest webRpcRequest, final Object result, final Throwable exception,
            final OutputStream out) throws IOException {
        if (exception != null) {
            contentHandler.writeError(webRpcRequest, exception, out);
        } else {
            contentHandler.writeResponse(webRpcRequest, result, out);
        }
    }

    private WebRpcRequest readRequest(final ServletServerHttpRequest serverRequest) throws IOException {
        final HttpServletRequest request = serverRequest.getServletRequest();

        final String uri = serverRequest.getURI().toString();
        final int webRpcPos = uri.indexOf(ROOT_PATH);
        if (webRpcPos < 0) {
            throw new InvalidRequestException("Not a web-rpc request");
        }

        final HttpMethod httpMethod = serverRequest.getMethod();
        // A method other than GET or POST sets neither flag and is rejected by the checks below.
        final boolean get = httpMethod == HttpMethod.GET;
        final boolean post = httpMethod == HttpMethod.POST;
        final InputStream body = serverRequest.getBody();

        // Example uri: http://localhost:8080/alnovel/dev/api/web-rpc/AuthenticationService/login
        // So above, operation will be login and the remaining path will be empty
        String path = StringUtils.substringBefore(uri, "?");
        path = StringUtils.substringAfter(path, ROOT_PATH);
        // Forces exactly one trailing slash, so ".../web-rpc/Account" becomes "Account/" and
        // ".../web-rpc/Account/load/12/" becomes "Account/load/12/".
        path = StringUtils.removeEnd(path, "/") + "/";
        final int sep = path.indexOf('/');
        // Drops the service-name segment: "Account/load/12/" becomes "load/12/", and "Account/"
        // becomes "".
        path = path.substring(sep + 1);

        String operation;
        final int sep2 = path.indexOf('/');
        if (sep2 < 0) {
            operation = null;
        } else {
            operation = path.substring(0, sep2);
        }
        // When sep2 is -1 this is substring(0), leaving the path unchanged; otherwise "load/12/"
        // becomes "12/", and the strip below turns it into "12".
        path = path.substring(sep2 + 1);
        path = StringUtils.strip(path, "/");
        // No operation segment means the method name and arguments must come from a POST body.
        if (operation == null) {
            if (!post) {
                throw new InvalidRequestException("Invalid HTTP method. Allowed: POST");
            }
            return contentHandler.readRequest(serviceInterface, body);
        }
        Method method = methods.get(operation);
        if (method == null) {
            // Try with "get" prepended, so something like GET /Authentication/currentAccessInfo will find the getCurrentAccessInfo() method
            method = methods.get("get" + StringUtils.capitalize(operation));
            if (method == null) {
                throw new InvalidOperationException(serviceInterface, operation);
            }
        }

        // Check the HTTP method for this transaction. Read methods can be invoked with either GET or POST.
        final boolean allowGet = Boolean.TRUE.equals(allowGets.get(method));
        // GET passes only for methods whose allowGets entry is true; POST always passes.
        if ((!allowGet || !get) && !post) {
            throw new InvalidRequestException("Invalid HTTP method. Allowed: " + (allowGet ? "GET, POST" : "POST"));
        }
        // You can invoke this operation
        final Type[] parameterTypes = method.getGenericParameterTypes();
        // Form-encoded POST bodies and GET query parameters are used only for methods with at most
        // one parameter.
        final boolean multiParams = parameterTypes.length > 1;
        if (post) {
            // A missing Content-Type is treated as JSON.
            final String mimeType = ObjectHelper.defaultValue(StringUtils.lowerCase(request.getContentType()),
                    ContentType.JSON.getMimeType());
            final String contentType = StringUtils.substringBefore(mimeType, ";");
            if (!multiParams && PARAM_ENCODINGS.contains(contentType)) {
                return contentHandler.readRequest(serviceInterface, method, request.getParameterMap());
            }
            return contentHandler.readRequest(serviceInterface, method, body);
        } else {
            // Once the method check above has passed, reaching here means the request is a GET.
            if (get && !path.isEmpty()) {
                // Use the path parameters
                final List<String> args = StringHelper.splitTrimming(path, "/");
                // Each slash-separated segment fills one parameter in order, so "12" fits a method
                // that takes exactly one argument.
                if (args.size() != parameterTypes.length) {
                    throw new InvalidParametersException(parameterTypes, args.size());
                }
                final Object[] parameters = new Object[parameterTypes.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    parameters[i] = contentHandler.parseArgument(serviceInterface, method, i, args.get(i));
                }
                return new WebRpcRequest(method, parameters);
            } else if (get && !multiParams) {
                // Use the query parameters
                return contentHandler.readRequest(serviceInterface, method, request.getParameterMap());
            } else {
                // Reached by a GET on a method with several parameters and no path arguments.
                throw new InvalidRequestException("Invalid web-rpc request");
            }
        }
    }

    private Throwable translate(Throwable exception) {
        // Unwraps the exception thrown by the service method itself, so resolveStatusCode sees its
        // real type.
        if (exception instanceof InvocationTargetException) {
            exception = ((InvocationTargetException) exception).getTargetException();
        }
        if (exception instanceof DataAccessException) {
            // The exception's own runtime class is passed as the conversion target.
            return ClassHelper.convert(exception, exception.getClass());
        }
        return exception;
    }
}
