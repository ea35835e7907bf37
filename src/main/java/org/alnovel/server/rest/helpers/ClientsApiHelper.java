/*
 * Converts access client data between the service layer and the REST models. It resolves a client
 * key that may be a numeric id or a token. It builds action parameters and maps DTOs and
 * permission data to views. It relies on the access client service for token lookup and on the
 * shared API and auth helpers.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.clients.AccessClientTypeData;
import org.alnovel.model.access.clients.ActivateAccessClientDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.ActivateClientResult;
import org.alnovel.server.rest.model.ClientStatusEnum;
import org.alnovel.server.rest.model.ClientView;
import org.alnovel.server.rest.model.UserClientTypePermissions;
import org.alnovel.services.access.AccessClientService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class with client data conversion methods
 */
@Component
public class ClientsApiHelper {

    @Autowired
    private AccessClientService accessClientService;
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * Ensures a client identifier, given the id or token
     */
    public Long ensureId(final String key) {
        // A key such as "42" parses straight to 42L without a service call. Any parse failure,
        // including a null key or a non-numeric key such as "abc", falls back to a token lookup.
        try {
            return Long.parseLong(key);
        } catch (final Exception e) {
            final AccessClientLocatorVO locator = new AccessClientLocatorVO();
            locator.setToken(ModelHelper.locatorText(key));
            return accessClientService.locate(locator).getId();
        }
    }

    public AccessClientActionParams toActionParams(final String key, final String confirmationPassword) {
        final AccessClientActionParams params = new AccessClientActionParams();
        // The key string is turned into a locator VO, so it may be an id or another form
        // voFromString accepts, and it is resolved later by the service.
        params.setAccessClient(ModelHelper.voFromString(AccessClientLocatorVO.class, key));
        params.setConfirmationPassword(confirmationPassword);
        return params;
    }

    public ActivateClientResult toActivateClientResult(final ActivateAccessClientDTO dto) {
        final ActivateClientResult result = new ActivateClientResult();
        result.setToken(dto.getToken());
        result.setAccessClient(apiHelper.toReference(dto.getAccessClient()));
        result.setAccessClientType(apiHelper.toReference(dto.getType()));
        return result;
    }

    /**
     * data and its DTO are dereferenced without a null check. The status is mapped and the
     * permission flags are copied as they are.
     */
    public ClientView toClientView(final AccessClientData data) {
        final AccessClientDTO dto = data.getDto();
        final ClientView view = apiHelper.newEntity(ClientView.class, dto);
        view.setStatus(this.toStatus(dto.getStatus()));
        view.setActivationDate(dto.getActivationDate());
        view.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        view.setCanGetActivationCode(data.isCanGetActivationCode());
        view.setCanBlock(data.isCanBlock());
        view.setCanUnblock(data.isCanUnblock());
        view.setCanUnassign(data.isCanUnassign());
        return view;
    }

    public UserClientTypePermissions toUserClientTypePermissions(final AccessClientTypeData data) {
        // The base entity fields come from the client type, not from the data wrapper.
        final UserClientTypePermissions result = apiHelper.newEntity(UserClientTypePermissions.class, data.getType());
        result.setCanCreateNew(data.isCanCreateNew());
        result.setCanManage(data.isCanManage());
        result.setHasUnassigned(data.isHasUnassigned());
        return result;
    }

    /**
     * A null status, or any constant not listed below, maps to null.
     */
    private ClientStatusEnum toStatus(final AccessClientStatus status) {
        if (status != null) {
            switch (status) {
                case UNASSIGNED:
                    return ClientStatusEnum.UNASSIGNED;
                case ACTIVE:
                    return ClientStatusEnum.ACTIVE;
                case BLOCKED:
                    return ClientStatusEnum.BLOCKED;
                case REMOVED:
                    return ClientStatusEnum.REMOVED;
            }
        }
        return null;
    }
}
