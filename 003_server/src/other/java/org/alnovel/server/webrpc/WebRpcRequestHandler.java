/*
 * Exposes a service interface over HTTP: the constructor indexes, by name, each interface method
 * that carries a Transaction annotation, and handleRequest turns each request into a
 * WebRpcRequest, invokes it reflectively on the service and writes the outcome as JSON through the
 * content handler. Parsing draws on the URI, the HTTP method, the Content-Type and the body or
 * parameters. Errors from reading or invoking are unwrapped, mapped to an HTTP status and written
 * through the content handler's error path. The two maps are filled once in the constructor and
 * only read afterwards.
 */
package org.alnovel.server.webrpc;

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

import javax.management.openmbean.InvalidOpenTypeException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.http.HttpMethod;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.HttpRequestHandler;

public class WebRpcRequestHandler<T> implements HttpRequestHandler {

    public static final String ROOT_PATH = "/web-rpc/";
    private static final Logger LOG = LogManager.getLogger(WebRpcRequestHandler.class);
    private static final List<String> PARAM_ENCODINGS = Arrays.asList("application/x-www-form-urlencoded", "multipart/form-data");

    /**
     * Rethrows the exception so the first matching catch clause picks the status. Input, operation
     * and validation errors give 400; login, permission and session errors give 403; not-found
     * errors give 404; anything else gives 500. For example, a ValidationException yields 400.
     */
    public static int resolveStatusCode(Throwable exception) {
        try {
            throw exception;
        } catch (InvalidInputException
                | InvalidRequestException
                | InvalidParameterException
                | InvalidParametersException
                | InvalidOperationException
                | ValidationException e) {
            return 400;
        } catch (LoginException
                | PermissionDeniedException
                | InvalidSessionDataException e) {
            return 403;
        } catch (EntityNotFoundException
                | InvalidOpenTypeException e) {
            return 404;
        } catch (Throwable e) {
            return 500;
        }
    }

    private final Class<T> serviceInterface;
    private final T service;
    private final WebRpcContentHandler contentHandler;

    // Indexed per method name, for loose binding
    private final Map<String, Method> methods;
    /**
     * True when the method's transaction level is not READ_WRITE, so the method may be called with
     * GET as well as POST.
     */
    private final Map<Method, Boolean> allowGets;

    public WebRpcRequestHandler(final Class<T> serviceInterface, final T service, final WebRpcContentHandler contentHandler) {
        this.serviceInterface = serviceInterface;
        this.service = service;
        this.contentHandler = contentHandler;
        this.methods = new HashMap<String, Method>();
        this.allowGets = new HashMap<Method, Boolean>();

        // Only methods with a Transaction annotation are exposed. When overloads share a name, the
        // one put last replaces the others, and getMethods returns methods in no set order.
        for (Method method : serviceInterface.getMethods()) {
            Transaction transaction = method.getAnnotation(Transaction.class);
            TransactionLevel level = transaction == null ? null : transaction.value();
            if (level != null) {
                methods.put(method.getName(), method);
                allowGets.put(method, level != TransactionLevel.READ_WRITE);
            }
        }
    }

    @Override
    public void handleRequest(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
        ServletServerHttpRequest serverRequest = new ServletServerHttpRequest(request);
        Object result = null;
        Throwable error = null;
        WebRpcRequest webRpcRequest = null;

        // A read failure is logged and kept in error. The invocation is then skipped, and writeOut
        // receives a null webRpcRequest.
        try {
            // Read the request
            webRpcRequest = readRequest(serverRequest);
        } catch (RuntimeException | IOException e) {
            LOG.error("Error reading the WEB-RPC request", e);
            error = e;
        }

        if (error == null) {
            // Method.invoke wraps anything the service throws in InvocationTargetException, and
            // translate unwraps it so the status reflects the service's own exception.
            try {
                // Perform the invocation
                result = webRpcRequest.getMethod().invoke(service, webRpcRequest.getParameters());
            } catch (Throwable e) {
                // Translate the exception
                error = translate(e);
            }
        }

        // Write the response
        response.setStatus(error == null ? 200 : resolveStatusCode(error));
        // JSON with UTF-8 is used for both results and errors.
        response.setContentType(ContentType.JSON.getMimeType());
        response.setCharacterEncoding("UTF-8");

        writeOut(webRpcRequest, result, error, response.getOutputStream());
    }

    /**
     * The error path wins whenever an exception is present. A null result, such as from a void
     * method, still goes to writeResponse.
     */
    protected void writeOut(final WebRpcRequest webRpcRequest, final Object result, final Throwable exception, final OutputStream out) throws IOException {
        if (exception != null) {
            contentHandler.writeError(webRpcRequest, exception, out);
        } else {
            contentHandler.writeResponse(webRpcRequest, result, out);
        }
    }

    /**
     * Reads and parses the WEB-RPC Request
     */
    @SuppressWarnings("unchecked")
    private WebRpcRequest readRequest(final ServletServerHttpRequest serverRequest) throws IOException {
    	final HttpServletRequest request = serverRequest.getServletRequest();
        final String uri = serverRequest.getURI().toString();
        // The first occurrence of ROOT_PATH is found anywhere in the URI, so any context path
        // before it is allowed.
        final int webRpcPos = uri.indexOf(ROOT_PATH);
        if (webRpcPos < 0) {
            throw new InvalidRequestException("Not a web-rpc request");
        }
        final HttpMethod httpMethod = serverRequest.getMethod();
        final boolean get = httpMethod == HttpMethod.GET;
        final boolean post = httpMethod == HttpMethod.POST;
        final InputStream body = serverRequest.getBody();

        // Ensure the path ends with a single slash
        String path = StringUtils.removeEnd(StringUtils.substringAfter(StringUtils.substringBefore(uri, "?"), ROOT_PATH), "/") + "/";

        // Trace: ".../web-rpc/users/get/5?x=1" becomes "users/get/5/", and dropping the first
        // segment leaves "get/5/". For ".../web-rpc/users", the path becomes "users/" and then "",
        // so sep is -1 and operation is null.
        int sep = path.indexOf('/');

        // Skip the first path segment (all until the next slash)
        path = path.substring(sep + 1);

        // With "get/5/", operation is "get" and the stripped path is "5". When sep is -1,
        // substring(0) keeps the whole path.
        sep = path.indexOf('/');
        // The operation is everything until the next slash. If there's no slash, then it's a request passing a JSON-RPC object
        final String operation = sep < 0 ? null : path.substring(0, sep);

        // Except for a JSON-RPC request, trim the operation's part from the path
        path = StringUtils.strip(path.substring(sep + 1), "/");
        // Without an operation segment, the body must carry a whole JSON-RPC object naming the
        // method, so only POST is accepted.
        if (operation == null) {
            if (!post) {
                throw new InvalidRequestException("Invalid HTTP method. Allowed: POST");
            }
            return contentHandler.readRequest(serviceInterface, body);
        } else {
        	// The exact method name is tried first, then "get" plus the capitalized operation, so
        	// "user" resolves to "getUser".
        	Method method = methods.get(operation);
        	if (method == null) {
        		// Try loose binding: try prepending a "get"
        		method = methods.get("get" + StringUtils.capitalize(operation));
        		if (method == null) {
        			throw new InvalidOperationException(serviceInterface, operation);
        		}
        	}
            // A method with no entry counts as not allowing GET.
            final boolean allowGet = Boolean.TRUE.equals(allowGets.get(method));
            // POST is always accepted. GET is accepted only for non-READ_WRITE methods, and every
            // other HTTP method is rejected.
            if (!(allowGet && get) && !post) {
                // Invalid method
                throw new InvalidRequestException("Invalid HTTP method. Allowed: " + (allowGet ? "GET, POST" : "POST"));
            }
            final Type[] parameterTypes = method.getGenericParameterTypes();
            final boolean multiParams = parameterTypes.length > 1;

            if (post) {
            	// A missing Content-Type defaults to JSON. The value is lowercased and anything
            	// after ';' is dropped, so "application/x-www-form-urlencoded; charset=UTF-8"
            	// counts as form encoding.
            	final String mimeType = ObjectHelper.defaultValue(StringUtils.lowerCase(request.getContentType()), ContentType.JSON.getMimeType());
                final String contentType = StringUtils.substringBefore(mimeType, ";");
                // Form or multipart parameters are used only for methods with zero or one
                // parameter; otherwise the body is read as JSON.
                if (multiParams || !PARAM_ENCODINGS.contains(contentType)) {
                    // Params should be received as JSON in the body
                    return contentHandler.readRequest(serviceInterface, method, body);
                } else {
                    return contentHandler.readRequest(serviceInterface, method, request.getParameterMap());
                }
            } else {
                // GET
                if (!path.isEmpty()) {
                    // Args are passed in the path, one segment per parameter
                    final List<String> args = StringHelper.splitTrimming(path, "/");
                    // The segment count must equal the parameter count exactly. For example,
                    // "5/abc" sent to a one-parameter method gives 2 args and a 400 error.
                    if (args.size() != parameterTypes.length) {
                        throw new InvalidParametersException(parameterTypes, args.size());
                    }
                    final Object[] parameters = new Object[parameterTypes.length];
                    for (int i = 0; i < parameterTypes.length; i++) {
                        // Each path segment is converted by the content handler according to its
                        // parameter index.
                        parameters[i] = contentHandler.parseArgument(serviceInterface, method, i, args.get(i));
                    }
                    return new WebRpcRequest(method, parameters);
                } else if (!multiParams) {
                    // A GET with no path segments for a method with at most one parameter takes
                    // its value from the query parameters.
                    return contentHandler.readRequest(serviceInterface, method, request.getParameterMap());
                } else {
                    // A multi-parameter method called by GET must pass its arguments as path
                    // segments.
                    throw new InvalidRequestException("Invalid web-rpc request");
                }
            }
        }
    }

    /**
     * Unwraps invocation exceptions and converts data access exceptions
     */
    private Throwable translate(final Throwable exception) {
        // Only one level of InvocationTargetException is unwrapped.
        Throwable result = exception;
        if (result instanceof InvocationTargetException) {
            result = ((InvocationTargetException) result).getTargetException();
        }
        // A DataAccessException is passed through ClassHelper.convert with its own runtime class;
        // every other exception is returned as it is.
        if (result instanceof DataAccessException) {
            return (Throwable) ClassHelper.convert(result, result.getClass());
        } else {
            return result;
        }
    }

}
