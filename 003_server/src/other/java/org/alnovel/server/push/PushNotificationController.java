/*
 * Opens a server-sent events subscription for push notifications. The GET handler turns the
 * requested event type names and the optional account, ticket, device confirmation and identity
 * provider request values into a PushNotificationEventFilter. It then hands the request, response,
 * client id and filter to SseEmitterHandler and returns that handler's emitter to Spring, which
 * keeps the stream open. The lambda passed last maps an event to its getData() value.
 */
package org.alnovel.server.push;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.root.SseEmitterHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@Controller
public class PushNotificationController {

    public static final Logger LOG = LogManager.getLogger(PushNotificationController.class);

    @Autowired
    private SseEmitterHandler sseEmitterHandler;

    @RequestMapping(path = "/push-notifications", method = RequestMethod.GET)
    public SseEmitter subscribe(
            final HttpServletRequest request,
            final HttpServletResponse response,
            @RequestParam("clientId") final String clientId,
            @RequestParam(name = "accountIds", required = false) final Set<Long> accountIds,
            @RequestParam(name = "ticketNumber", required = false) final String ticketNumber,
            @RequestParam(name = "deviceConfirmationId", required = false) final Long deviceConfirmationId,
            @RequestParam(name = "identityProviderRequestId", required = false) final String identityProviderRequestId,
            @RequestParam("eventTypes") final Set<String> eventTypeNames) throws IOException {
        // Guards against a null set only; an empty set passes this check.
        if (eventTypeNames == null) {
            throw new ValidationException("No event types specified");
        }
        // Names that getByName maps to null are dropped without error. So two names of which one
        // is unknown yield a one-element set, and a request with only unknown names yields an
        // empty set.
        final Set<PushNotificationEventType<?>> eventTypes = eventTypeNames.stream()
                .map(PushNotificationEventType::getByName).filter(Objects::nonNull).collect(Collectors.toSet());
        final PushNotificationEventFilter filter = new PushNotificationEventFilter();
        // Optional parameters left out of the query arrive as null and are stored as null in the
        // filter.
        filter.setTypes(eventTypes);
        filter.setAccountIds(accountIds);
        filter.setTicketNumber(ticketNumber);
        filter.setDeviceConfirmationId(deviceConfirmationId);
        filter.setIdentityProviderRequestId(identityProviderRequestId);
        return sseEmitterHandler.subscribe(request, response, clientId, filter, e -> e.getData());
    }
}
