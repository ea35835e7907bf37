package org.alnovel.services.access;

import java.util.function.Consumer;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;

/**
 * Entry point used by the server layer to reach the application: service invocations, custom web
 * services, inbound SMS and push notification subscriptions
 */
public interface ServiceFacade {

    /**
     * Closes the push notification subscription with the given id
     */
    void closeSubscription(String id);

    /**
     * Returns the key appended to resource URLs, which changes whenever cached resources change
     */
    String getResourceCacheKey();

    /**
     * Handles an SMS received by the gateway
     */
    ResponseInfo handleInboundSms(RequestInfo request);

    /**
     * Invokes the service method described by the given data
     */
    InvocationResult invoke(InvocationData data) throws FrameworkException, IllegalInvocationException;

    /**
     * Resolves the request data (network and configuration) for the given URL
     */
    RequestData resolveRequestData(boolean proxy, String protocol, String remoteAddress, String rootUrl, String uri) throws FrameworkException;

    /**
     * Runs the custom web service that handles the given request
     */
    ResponseInfo runCustomWebService(InvocationData invocationData, RequestInfo request);

    /**
     * Subscribes to push notifications, returning the subscription id
     */
    String subscribe(InvocationData invocation, String clientId, String lastEventId, PushNotificationEventFilter filter, Consumer<PushNotificationEvent<?>> listener);

    /**
     * Marks the push notification subscription with the given id as timed out
     */
    void timeoutSubscription(String id);
}
