/*
 * Opens a server-sent events stream through which a client receives push notifications. The
 * request parameters become an event filter, and SseEmitterHandler registers the subscription for
 * the request and response obtained from ServletHelper under the given client id. It also receives
 * a callback that converts each event into its payload through PushApiHelper.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.server.rest.helpers.PushApiHelper;
import org.alnovel.server.spring.root.SseEmitterHandler;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.CollectionHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@Component
public class PushApiImpl extends BaseApiImpl {

    public static final Logger LOG = LoggerFactory.getLogger(PushApiImpl.class);

    @Autowired
    private SseEmitterHandler sseEmitterHandler;
    @Autowired
    private PushApiHelper pushApiHelper;

    public ResponseEntity<SseEmitter> subscribeForPushNotifications(final PushApi.SubscribeForPushNotificationsParams params) throws IOException {
        // At least one event kind is required; the check runs before any request, response or
        // emitter is touched.
        if (CollectionHelper.isEmpty(params.kinds)) {
            throw new ValidationException("No event kinds specified");
        }
        final HttpServletRequest request = ServletHelper.getRequest();
        final HttpServletResponse response = ServletHelper.getResponse();

        final PushNotificationEventFilter filter = pushApiHelper.toPushNotificationEventFilter(params);
        final SseEmitter sse = sseEmitterHandler.subscribe(
                request, response, params.clientId, filter,
                event -> pushApiHelper.getData(event));
        return new ResponseEntity<>(sse, HttpStatus.OK);
    }
}
