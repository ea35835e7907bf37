package org.alnovel.server.spring.javarpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;

import org.alnovel.server.utils.ServletHelper;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * Extends HttpInvokerServiceExporter to store the remote invocation objects in the request, in order to get access to
 * method parameters. Also checks for missing parameters which are annotated as required, and reads
 * only the classes that an invocation is made of
 */
public class JavaRpcRequestHandler extends HttpInvokerServiceExporter {

    /**
     * The classes that an invocation holds: Spring's invocation, the program's own types and the basic Java
     * types they are made of. Any other class is rejected before it is created
     */
    private static final ObjectInputFilter INVOCATION_CLASSES = ObjectInputFilter.Config.createFilter(
            "org.springframework.remoting.support.RemoteInvocation;org.alnovel.**;java.lang.*;java.util.*;java.math.*;!*");

    private Map<String, Method> methods;

    @Override
    public void prepare() {
        super.prepare();

        methods = new HashMap<>();
        for (Method method : getServiceInterface().getMethods()) {
            if (method.getDeclaringClass() != Object.class) {
                methods.put(method.getName() + Arrays.toString(method.getParameterTypes()), method);
            }

        }
    }

    @Override
    protected Object invoke(final RemoteInvocation invocation, final Object targetObject)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = methods.get(invocation.getMethodName() + Arrays.toString(invocation.getParameterTypes()));
        if (method == null) {
            throw new IllegalArgumentException("Invalid method: " + invocation.getMethodName());
        }
        Parameter[] params = method.getParameters();
        Object[] args = invocation.getArguments();
        int argCount = args == null ? 0 : args.length;
        if (params.length != argCount) {
            throw new IllegalArgumentException(
                    "Wrong parameter count (expected " + params.length + ", received " + argCount + ")");
        }
        for (int i = 0; i < params.length; i++) {
            Parameter param = params[i];
            if (args[i] == null && param.isAnnotationPresent(NotNull.class)) {
                throw new IllegalArgumentException("Missing parameter " + i);
            }
        }
        return super.invoke(invocation, targetObject);
    }

    @Override
    protected ObjectInputStream createObjectInputStream(final InputStream is) throws IOException {
        ObjectInputStream in = super.createObjectInputStream(is);
        in.setObjectInputFilter(INVOCATION_CLASSES);
        return in;
    }

    @Override
    protected RemoteInvocation readRemoteInvocation(final HttpServletRequest request)
            throws IOException, ClassNotFoundException {
        RemoteInvocation invocation = super.readRemoteInvocation(request);
        ServletHelper.setRemoteInvocation(request, invocation);
        return invocation;
    }
}
