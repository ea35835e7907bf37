/*
 * Serves GET /push-notifications as a Server-Sent Events subscription. It turns the request
 * parameters into a PushNotificationEventFilter and passes it to SseEmitterHandler, which owns the
 * emitter's lifecycle and delivery. Each event goes out with only its data payload in the SSE data
 * field.
 */
package org.alnovel.server.spring.push;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.spring.root.SseEmitterHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

/**
 * Controller that handles push notification requests
 */
@Controller
public class PushNotificationController {
    public static final Logger LOG = LoggerFactory.getLogger(PushNotificationController.class);

    @Autowired
    private SseEmitterHandler sseEmitterHandler;

    @RequestMapping(path = "/push-notifications", method = RequestMethod.GET)
    public SseEmitter subscribe(HttpServletRequest request,
                                HttpServletResponse response,
                                @RequestParam("clientId") String clientId,
                                @RequestParam(name = "accountIds", required = false) Set<Long> accountIds,
                                @RequestParam(name = "ticketNumber", required = false) String ticketNumber,
                                @RequestParam("eventTypes") Set<String> eventTypeNames) throws IOException {

        // eventTypes is required by default in @RequestParam, so a missing parameter is normally
        // rejected before this method runs; this check guards a null binding.
        if (eventTypeNames == null) {
            throw new ValidationException("No event types specified");
        }
        Set<PushNotificationEventType<?>> eventTypes;
        // Names that getByName cannot resolve come back null and are dropped. For example,
        // eventTypes=a,unknown keeps only the type for a. If nothing resolves, the set is empty
        // and SseEmitterHandler.subscribe rejects it with a ValidationException.
        eventTypes = eventTypeNames.stream()
                .map(PushNotificationEventType::getByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        final PushNotificationEventFilter filter = new PushNotificationEventFilter();
        filter.setTypes(eventTypes);
        // accountIds and ticketNumber are optional, so they may reach the filter as null.
        filter.setAccountIds(accountIds);
        filter.setTicketNumber(ticketNumber);

        // The function only chooses the payload; SseEmitterHandler writes the event id and type
        // name into the SSE id and event fields and serializes this payload as JSON.
        return sseEmitterHandler.subscribe(request, response, clientId, filter,
                // Just include the event data
                e -> e.getData());
    }

}
