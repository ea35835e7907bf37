/*
 * Bridges push notification subscriptions from the service layer to server-sent event streams.
 * subscribe registers a callback with ServiceFacade and stores a fresh 40-second SseEmitter in a
 * shared map, keyed by the subscription id that comes back. It then wires completion and timeout
 * listeners. Each event delivered to the callback goes through handle, which looks the emitter up
 * by that id and writes the event as JSON. The map is the state these paths share, so an event
 * whose id has no stored emitter is dropped.
 */
package org.alnovel.server.root;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.PushNotificationEvent;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.ServiceFacade;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

/**
 * Keeps one SseEmitter per push subscription id; a subscribe call that gets back an id already in
 * use replaces the previous emitter.
 */
@Component
public class SseEmitterHandler {

    public static final Logger LOG = LogManager.getLogger(SseEmitterHandler.class);

    /**
     * Swapping an emitter's completion and timeout callbacks for this no-op detaches them, so a
     * replaced or discarded emitter can no longer remove the map entry or close the subscription,
     * and the lambdas holding the request are released.
     */
    private static final Runnable NO_OP = () -> {
        // Placeholder used to remove the listeners of an SseEmitter
    };

    @Autowired
    private ServiceFacade serviceFacade;

    /**
     * Maps a subscription id to its current emitter; it is concurrent because subscribe, the
     * emitter callbacks and event delivery all read or change it.
     */
    private Map<String, SseEmitter> emittersBySub = new ConcurrentHashMap<>();

    /**
     * Subscribes to the push notifications matching the given filter
     */
    public SseEmitter subscribe(final HttpServletRequest request, HttpServletResponse response, String clientId, PushNotificationEventFilter filter, Function<PushNotificationEvent<?>, Object> getData) throws IOException {
        // Both are captured here because handle later puts requestData and the request back into
        // ServletHelper's thread-locals when an event arrives.
        InvocationData invocationData = ServletHelper.resolveInvocationData(request);
        final RequestData requestData = ServletHelper.getRequestData();
        if (filter == null || CollectionHelper.isEmpty(filter.getTypes())) {
            throw new ValidationException("No valid event types specified");
        }
        // Last-Event-ID is the header an event-source client resends when it reconnects; it is
        // passed to the facade so the subscription can resume from that event, and a blank header
        // counts as absent.
        final String lastEventId = StringHelper.trimToNull(request.getHeader("Last-Event-ID"));

        // The holder is created before the callback so the lambda can capture it; it stays empty
        // until serviceFacade.subscribe returns.
        final MutableObject<String> id = new MutableObject<>();
        try {
            Consumer<PushNotificationEvent<?>> handle = event -> handle(request, response, requestData, id, event, getData);
            id.set(serviceFacade.subscribe(invocationData, clientId, lastEventId, filter, handle));
        } catch (InvalidSessionDataException e) {
            // Without a valid session, a client whose filter includes LOGGED_OUT gets one
            // logged-out event written straight to the response and a null emitter; for any other
            // filter the exception propagates.
            if (filter.getTypes().contains(PushNotificationEventType.LOGGED_OUT)) {
                response.setContentType("text/event-stream");
                response.setCharacterEncoding("UTF-8");
                PrintWriter out = response.getWriter();
                out.write("event: " + PushNotificationEventType.LOGGED_OUT.getName() + "\n");
                out.write("data: \n\n");
                out.close();
            } else {
                throw e; // Some other requests that are not logged_out
            }
            return null;
        }
        // Create a new emitter for the subscription
        SseEmitter sse = new SseEmitter(40_000L); // 40 seconds
        // put returns the emitter of an earlier request that used the same subscription id, if
        // there is one.
        SseEmitter previous = emittersBySub.put(id.get(), sse);
        if (previous != null) {
            // The previous emitter belongs to an older request; detach it from the subscription
            previous.onCompletion(NO_OP);
            previous.onTimeout(NO_OP);
        }
        // Starts the stream with an SSE comment line, which event-source clients ignore.
        sse.send(SseEmitter.event().comment("Initialized"));
        // Unregister listeners and close the subscription when needed
        sse.onCompletion(() -> {
            // Completion always drops the map entry, but it closes the subscription only when no
            // timeout was recorded or the timeout is more than one second old. Example: timeout at
            // 10000 ms and completion at 10400 gives 10000 < 9400, which is false, so the
            // subscription stays open; completion at 11500 gives 10000 < 10500, so it is closed.
            discardSse(id.get());

            Long timestamp = (Long) request.getAttribute("timeout");
            if (timestamp == null || timestamp < System.currentTimeMillis() - 1000) {
                // No timeout or was too late to the timeout
                serviceFacade.closeSubscription(id.get());
            }
        });
        // A timeout only marks the subscription as timed out in the facade; the timestamp stored
        // on the request lets the completion callback tell this case apart.
        sse.onTimeout(() -> {
            // Mark the request so the timeout isn't reported as an error
            request.setAttribute("ignoreError", true);
            request.setAttribute("timeout", System.currentTimeMillis());
            serviceFacade.timeoutSubscription(id.get());
        });
        return sse;
    }

    /**
     * Called from the completion callback; besides removing the entry, it detaches the emitter's
     * listeners.
     */
    private void discardSse(String id) {
        SseEmitter sse = emittersBySub.remove(id);
        if (sse != null) {
            // Free the internal references of the sse
            sse.onCompletion(NO_OP);
            sse.onTimeout(NO_OP);
        }
    }

    /**
     * Handles sending a push notification
     */
    private void handle(HttpServletRequest request, HttpServletResponse response, RequestData requestData, Supplier<String> supplier, PushNotificationEvent<?> event, final Function<PushNotificationEvent<?>, Object> getData) {
        // The holder can still be empty, or the emitter not yet stored, if an event arrives while
        // subscribe is running; such events are dropped here.
        String id = supplier.get();
        SseEmitter sse = id == null ? null : emittersBySub.get(id);
        if (sse == null) {
            return;
        }
        try {
            // getData may read ServletHelper's current request, response and request data, so they
            // are set to the subscriber's values for the call and cleared in finally so they do
            // not stay on this thread.
            ServletHelper.CURRENT_REQUEST.set(request);
            ServletHelper.CURRENT_RESPONSE.set(response);
            ServletHelper.REQUEST_DATA_LOCAL.set(requestData);
            // A null result from getData is sent as an empty JSON object.
            Object data = ObjectHelper.defaultValue(getData.apply(event), Collections.EMPTY_MAP);
            sse.send(SseEmitter.event().id(event.getId()).name(event.getType().getName()).data(data, MediaType.APPLICATION_JSON));
        } catch (IOException | IllegalStateException e) {
            LOG.debug("Error sending a push notification", e);
        } finally {
            ServletHelper.CURRENT_REQUEST.remove();
            ServletHelper.CURRENT_RESPONSE.remove();
            ServletHelper.REQUEST_DATA_LOCAL.remove();
        }
        // A LOGGED_OUT event ends the stream once it has been sent.
        if (event.getType() == PushNotificationEventType.LOGGED_OUT) {
            // Close the sse
            sse.complete();
            emittersBySub.remove(id);
        }
    }
}
