/*
 * Converts access clients between the REST layer and the model, and turns a client key into an id.
 * A key is either a numeric id or a token; ensureId accepts both, while toActionParams passes the
 * key through voFromString unchanged. Status and permission flags are copied from the model data
 * into the REST views, and base entity fields come from apiHelper.newEntity.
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
 * Helper class for the access clients API
 *
 */
@Component
public class ClientsApiHelper {
    @Autowired
    private AccessClientService accessClientService;
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * A key that parses as a long is returned directly, so "42" gives 42 with no lookup. Any other
     * key, including null since parseLong rejects it, is treated as a token: it is located through
     * AccessClientService and that client's id is returned.
     */
    public Long ensureId(String key) {
        try {
            return Long.parseLong(key);
        } catch (Exception e) {
            AccessClientLocatorVO locator = new AccessClientLocatorVO();
            locator.setToken(ModelHelper.locatorText(key));
            return accessClientService.locate(locator).getId();
        }
    }

    /**
     * Unlike ensureId, no lookup happens here. The key is left for voFromString to interpret.
     */
    public AccessClientActionParams toActionParams(String key, String confirmationPassword) {
        AccessClientActionParams params = new AccessClientActionParams();
        params.setAccessClient(ModelHelper.voFromString(AccessClientLocatorVO.class, key));
        params.setConfirmationPassword(confirmationPassword);
        return params;
    }

    /**
     * The token is copied as is. The client and its type are reduced to references.
     */
    public ActivateClientResult toActivateClientResult(ActivateAccessClientDTO dto) {
        ActivateClientResult result = new ActivateClientResult();
        result.setToken(dto.getToken());
        result.setAccessClient(apiHelper.toReference(dto.getAccessClient()));
        result.setAccessClientType(apiHelper.toReference(dto.getType()));
        return result;
    }

    /**
     * Base entity fields come from the DTO. The permission flags (activation code, block, unblock,
     * unassign) come from the surrounding data, not from the DTO.
     */
    public ClientView toClientView(AccessClientData data) {
        AccessClientDTO dto = data.getDto();
        ClientView view = apiHelper.newEntity(ClientView.class, dto);
        view.setStatus(toStatus(dto.getStatus()));
        view.setActivationDate(dto.getActivationDate());
        view.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        view.setCanGetActivationCode(data.isCanGetActivationCode());
        view.setCanBlock(data.isCanBlock());
        view.setCanUnblock(data.isCanUnblock());
        view.setCanUnassign(data.isCanUnassign());
        view.setUser(usersApiHelper.toUser(data.getDto().getUser()));
        return view;
    }

    /**
     * The entity fields describe the client type itself. The three flags are the permissions the
     * surrounding data grants for that type.
     */
    public UserClientTypePermissions toUserClientTypePermissions(AccessClientTypeData data) {
        UserClientTypePermissions result = apiHelper.newEntity(UserClientTypePermissions.class, data.getType());
        result.setCanCreateNew(data.isCanCreateNew());
        result.setCanManage(data.isCanManage());
        result.setHasUnassigned(data.isHasUnassigned());
        return result;
    }

    /**
     * Each status maps to the REST constant of the same name. A null status, or any constant not
     * listed, gives null.
     */
    private ClientStatusEnum toStatus(AccessClientStatus status) {
        if (status != null) {
            switch (status) {
                case ACTIVE:
                    return ClientStatusEnum.ACTIVE;
                case BLOCKED:
                    return ClientStatusEnum.BLOCKED;
                case REMOVED:
                    return ClientStatusEnum.REMOVED;
                case UNASSIGNED:
                    return ClientStatusEnum.UNASSIGNED;
            }
        }
        return null;
    }
}
