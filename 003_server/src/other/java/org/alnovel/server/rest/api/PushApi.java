/*
 * Spring MVC controller for subscribing to push notifications over server-sent events at
 * /push/subscribe. The handler collects the query parameters and the lastEventId header into a
 * SubscribeForPushNotificationsParams and hands it to PushApiImpl, which returns the SseEmitter.
 * The mapping produces text/event-stream as well as JSON.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.PushNotificationEventKind;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

@Controller()
@RequestMapping(produces = "application/json" )
public class PushApi  
{
	@Autowired
	private PushApiImpl impl;

	// Operation patterns
	public static final String SUBSCRIBE_FOR_PUSH_NOTIFICATIONS = "/push/subscribe";

	/**
	 * Subscribes to push notifications using Server-sent events. 
	 * <br>The parameters of this operation are sent in query string format. 
	 */
	@RequestMapping(value = SUBSCRIBE_FOR_PUSH_NOTIFICATIONS, produces = { "text/event-stream", "application/json"}, method = RequestMethod.GET )
	public ResponseEntity<SseEmitter> subscribeForPushNotifications(@RequestParam(value = "clientId", required = true) String clientId, @RequestParam(value = "kinds", required = true) List<PushNotificationEventKind> kinds, @RequestParam(value = "accountIds", required = false) List<String> accountIds, @RequestParam(value = "ticketNumber", required = false) String ticketNumber, @RequestParam(value = "deviceConfirmationId", required = false) String deviceConfirmationId, @RequestParam(value = "identityProviderRequestId", required = false) String identityProviderRequestId, @RequestHeader(value = "lastEventId", required = false) String lastEventId, HttpServletRequest request) throws Exception {
		// The request, operation label and Error model class are stored as request attributes
		// before the parameters are gathered.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /push/subscribe");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Spring binds clientId and kinds as required, so a request missing either is rejected
		// before this point; the optional values are null when absent.
		SubscribeForPushNotificationsParams params = new SubscribeForPushNotificationsParams();
		params.clientId = clientId;
		params.kinds = kinds;
		params.accountIds = accountIds;
		params.ticketNumber = ticketNumber;
		params.deviceConfirmationId = deviceConfirmationId;
		params.identityProviderRequestId = identityProviderRequestId;
		// lastEventId is read from a request header, not from the query string like the others.
		params.lastEventId = lastEventId;
		return impl.subscribeForPushNotifications(params); 
	}

	/**
	 * Parameters for operation subscribeForPushNotifications 
	 */
	public static class SubscribeForPushNotificationsParams {
		/**
		 * Plain holder filled field by field by the controller; each value field is paired with a
		 * constant holding its request name.
		 */
		public String clientId;
		public static final String CLIENT_ID = "clientId";
		public List<PushNotificationEventKind> kinds;
		public static final String KINDS = "kinds";
		/**
		 * Optional; null when the query has no accountIds.
		 */
		public List<String> accountIds;
		public static final String ACCOUNT_IDS = "accountIds";
		public String ticketNumber;
		public static final String TICKET_NUMBER = "ticketNumber";
		public String deviceConfirmationId;
		public static final String DEVICE_CONFIRMATION_ID = "deviceConfirmationId";
		public String identityProviderRequestId;
		public static final String IDENTITY_PROVIDER_REQUEST_ID = "identityProviderRequestId";
		public String lastEventId;
		public static final String LAST_EVENT_ID = "lastEventId";
	}

}
