package org.alnovel.impl;

import java.lang.reflect.Method;

import org.alnovel.entities.system.Network;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ServiceInterceptorContext;
import org.alnovel.impl.utils.logging.LogContext;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.services.Service;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;

/**
 * Interface used to handle invokations to services
 */
public interface ServiceInvokerHandler {

    /**
     * Generate an error log
     */
    void generateErrorLog(Long memberId, Long warningRatesId, String diffText, Long loadTicket, String message, Throwable e);

    /**
     * Returns the request data using the provided network
     */
    RequestData getRequestDataWithNetwork(Network network);

    /**
     * Get an access log
     */
    LogContext getLogContext(SessionData sessionData, String instanceUid, String loadTicket, Object... params);

    /**
     * Invokes a service from given service invocation data which references its full parameters and the SessionData
     */
    InvocationResult invoke(InvocationData data) throws IllegalInvocationException;

    /**
     * Given a network and a service class/method, resolves and returns an accessor allowing the invocation of the custom scripts' code.
     */
    ServiceInterceptorsAccessor resolveInterceptors(Network network, Class<? extends Service> serviceClass, Method method, ServiceInterceptorContext interceptorContext);

    /**
     * Resolve the session data to use for the given invocation data
     */
    SessionData resolveSessionData(InvocationData data);
}
