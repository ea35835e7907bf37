/*
 * Carries out the access client operations behind ClientsApi. Each method turns the raw request
 * values into service inputs through ClientsApiHelper or ModelHelper and calls
 * AccessClientService. Results with a body are converted back to REST models by the same helper
 * and wrapped by ok from BaseApiImpl, with the fields selection where the endpoint offers one;
 * unassign returns an empty 204.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientTypeData;
import org.alnovel.model.access.clients.ActivateAccessClientDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ClientsApiHelper;
import org.alnovel.server.rest.model.ActivateClientResult;
import org.alnovel.server.rest.model.ClientView;
import org.alnovel.server.rest.model.UserClientTypePermissions;
import org.alnovel.services.access.AccessClientService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ClientsApiImpl extends BaseApiImpl {

	@Autowired
	private AccessClientService accessClientService;
	@Autowired
	private ClientsApiHelper clientsApiHelper;

	public ResponseEntity<ActivateClientResult> activateClient(final String code, final String prefix) {
		final ActivateAccessClientDTO dto = accessClientService.activate(code, prefix);
		final ActivateClientResult result = clientsApiHelper.toActivateClientResult(dto);
		return ok(result);
	}

	public ResponseEntity<List<UserClientTypePermissions>> listClientTypesForUser(final String user, final List<String> fields,
			final String channel) {
		// user and channel arrive as strings and are converted to UserLocatorVO and ChannelVO by
		// ModelHelper.voFromString. channel may be null because the endpoint treats it as
		// optional.
		final List<AccessClientTypeData> typeData = accessClientService.getTypeData(ModelHelper.voFromString(UserLocatorVO.class, user),
				ModelHelper.voFromString(ChannelVO.class, channel));
		// Converts each type entry one to one, keeping the service's order, so an empty service
		// list gives an empty result list.
		final List<UserClientTypePermissions> result = typeData.stream().map(clientType -> clientsApiHelper.toUserClientTypePermissions(clientType))
				.collect(Collectors.toList());
		// fields is handed to ok together with the converted list; the mapping above does not look
		// at it.
		return ok(result, fields);
	}

	public ResponseEntity<Void> unassignClient(final String key, final String confirmationPassword) {
		// The key, which may be an id or a token, and the optional password are combined into one
		// params object for the service.
		final AccessClientActionParams params = clientsApiHelper.toActionParams(key, confirmationPassword);
		accessClientService.unassign(params);
		// No body is returned, matching the 204 status documented on the controller.
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<ClientView> viewClient(final String key, final List<String> fields) {
		// The key may be a token, so it is turned into a numeric id first, because getData looks
		// clients up by id.
		final Long id = clientsApiHelper.ensureId(key);
		final AccessClientData data = accessClientService.getData(id);
		final ClientView view = clientsApiHelper.toClientView(data);
		return ok(view, fields);
	}
}
