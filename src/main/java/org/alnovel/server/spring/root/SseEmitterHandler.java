package org.alnovel.server.spring.root;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

/**
 * Class that registers, handles and completes SSE subscriptions
 */
@Component
public class SseEmitterHandler {
    public static final Logger LOG = LoggerFactory.getLogger(SseEmitterHandler.class);
    private static final Runnable NO_OP = () -> {
    };

    @Autowired
    private ServiceFacade serviceFacade;
    /**
     * Keyed by subscription id; a reconnect with the same id replaces the previous emitter.
     */
    private Map<String, SseEmitter> emittersBySub = new ConcurrentHashMap<>();

    /**
     * Subscribes to push notifications matching the given filter
     */
    public SseEmitter subscribe(HttpServletRequest request,
                                HttpServletResponse response,
                                String clientId,
                                PushNotificationEventFilter filter,
                                Function<PushNotificationEvent<?>, Object> getData) throws IOException {
        final InvocationData invocationData = ServletHelper.resolveInvocationData(request);
        final RequestData requestData = ServletHelper.getRequestData();
        // Reached with an empty set when every requested event type name was unknown.
        if (filter == null || CollectionHelper.isEmpty(filter.getTypes())) {
            throw new ValidationException("No valid event types specified");
        }
        // A reconnecting browser sends the last id it received so missed events can be replayed.
        final String lastEventId = StringHelper.trimToNull(request.getHeader("Last-Event-ID"));
        final MutableObject<String> id = new MutableObject<>();

        try {
            final Consumer<PushNotificationEvent<?>> handle =
                    (e) -> handle(request, response, requestData, id, e, getData);
            id.set(serviceFacade.subscribe(invocationData, clientId, lastEventId, filter, handle));
        } catch (InvalidSessionDataException e) {
            // An invalid session with LOGGED_OUT requested gets a one-shot LOGGED_OUT stream, so
            // the client learns it is logged out instead of getting an error.
            if (filter.getTypes().contains(PushNotificationEventType.LOGGED_OUT)) {
                // Just send a LOGGED OUT event and return
                response.setContentType(MediaType.TEXT_EVENT_STREAM_VALUE);
                response.setCharacterEncoding("UTF-8");
                PrintWriter out = response.getWriter();
                out.write("event: " + PushNotificationEventType.LOGGED_OUT.getName() + "\n");
                out.write("data: " + "\n\n");
                out.close();
                // Null tells Spring the response was already written.
                return null;
            } else {
                throw e;
            }
        }

        // Times out after 40 seconds; the client is expected to reconnect, resuming from
        // Last-Event-ID.
        SseEmitter sse = new SseEmitter(40000L);
        final SseEmitter previous = emittersBySub.put(id.get(), sse);
        if (previous != null) {
            // The previous emitter belongs to an older request; detach it from the subscription
            previous.onCompletion(NO_OP);
            previous.onTimeout(NO_OP);
        }

        // Dispose references when this emitter is completed
        sse.onCompletion(() -> {
            discardSse(id.get());
            // Close the subscription unless this completion was caused by a recent timeout
            Long timestamp = (Long) request.getAttribute("timeout");
            // A completion within 1000 ms of a timeout is treated as caused by it, so the
            // subscription is kept open for the reconnect; e.g. timeout at t=5000 and completion
            // at t=5400 does not close it.
            if (timestamp == null || timestamp < System.currentTimeMillis() - 1000) {
                serviceFacade.closeSubscription(id.get());
            }
        });
        // When a timeout is reached, mark the request and notify the subscription timeout
        sse.onTimeout(() -> {
            // Marks the request so the timeout is not reported as an error, and records when it
            // happened for the completion check.
            request.setAttribute("ignoreError", true);
            request.setAttribute("timeout", System.currentTimeMillis());
            serviceFacade.timeoutSubscription(id.get());
        });
        return sse;
    }

    private void discardSse(String id) {
        final SseEmitter sse = emittersBySub.remove(id);
        if (sse != null) {
            // Guarantee no errors happen if accessed again
            sse.onCompletion(NO_OP);
            sse.onTimeout(NO_OP);
        }
    }

    /**
     * Sends the event to the client of the subscription whose id is given by the supplier
     */
    private void handle(HttpServletRequest request, HttpServletResponse response,
                        RequestData requestData,
                        Supplier<String> supplier,
                        PushNotificationEvent<?> event,
                        Function<PushNotificationEvent<?>, Object> getData) {
        // Resolved when the event arrives because the id is only known after subscribe returns.
        final String id = supplier.get();
        final SseEmitter sse = emittersBySub.get(id);
        // The emitter may already be discarded; events arriving afterwards are dropped.
        if (sse == null) {
            return;
        }
        try {
            // Binds the subscribing request to this thread so data conversion sees the original
            // request context; the finally clears it because this thread may be reused.
            ServletHelper.CURRENT_REQUEST.set(request);
            ServletHelper.CURRENT_RESPONSE.set(response);
            ServletHelper.REQUEST_DATA_LOCAL.set(requestData);
            Object data = getData.apply(event);
            sse.send(SseEmitter.event()
                    .id(event.getId())
                    .name(event.getType().getName())
                    .data(data, MediaType.APPLICATION_JSON_UTF8));
        } catch (IOException | IllegalStateException e) {
            // Ignore errors sending the event, such as when the emitter was already completed
            LOG.debug("Error sending a push notification", e);
        } finally {
            ServletHelper.CURRENT_REQUEST.remove();
            ServletHelper.CURRENT_RESPONSE.remove();
            ServletHelper.REQUEST_DATA_LOCAL.remove();
        }
        // Special case - close the subscription if a logout event was sent
        if (event.getType() == PushNotificationEventType.LOGGED_OUT) {
            sse.complete();
            emittersBySub.remove(id);
        }
    }

}
