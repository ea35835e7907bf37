/*
 * Validates a push subscription and registers it with SseEmitterHandler. The handler receives the
 * current servlet request and response, the client id, an event filter built from the params, and
 * pushApiHelper::getData as the function for obtaining event data.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.PushNotificationEventFilter;
import org.alnovel.server.rest.helpers.PushApiHelper;
import org.alnovel.server.root.SseEmitterHandler;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@Component()
public class PushApiImpl extends BaseApiImpl {

	public static final Logger LOG = LogManager.getLogger(PushApiImpl.class);


	@Autowired
	private SseEmitterHandler sseEmitterHandler;
	@Autowired
	private PushApiHelper pushApiHelper;

	/**
	 * Subscribes to push notifications using Server-sent events. 
	 * <br>The parameters of this operation are sent in query string format. 
	 */
	public ResponseEntity<SseEmitter> subscribeForPushNotifications(PushApi.SubscribeForPushNotificationsParams params) throws IOException    {
		// Check the required params
		if (CollectionHelper.isEmpty(params.kinds)) {
			// At least one event kind must be given; an empty list fails here with a
			// ValidationException before any subscription is created.
			throw new ValidationException("No event kinds specified");
		}

		// The handler gets the raw request and response from ServletHelper rather than through the
		// params.
		HttpServletRequest request = ServletHelper.getRequest();
		HttpServletResponse response = ServletHelper.getResponse();
		PushNotificationEventFilter filter = pushApiHelper.toPushNotificationEventFilter(params);
		SseEmitter sse = sseEmitterHandler.subscribe(request, response, params.clientId, filter, pushApiHelper::getData);
		// The emitter is returned with status 200, and events are then streamed through it.
		return new ResponseEntity<>(sse, HttpStatus.OK);

	}

}
