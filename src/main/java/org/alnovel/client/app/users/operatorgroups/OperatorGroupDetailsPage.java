/*
 * Details page for an operator group. It loads and saves OperatorGroupDTO through the operator
 * group RPC service, used as a CRUD service keyed by UserLocatorVO, and shows the result in an
 * OperatorGroupForm built from the loaded data.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.OperatorGroupRpcService;
import org.alnovel.utils.Submodule;

/**
 * The page for the details of an operator group
 */
public class OperatorGroupDetailsPage extends DetailsPage<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> {

    private OperatorGroupRpcService operatorGroupService = OperatorGroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATOR_GROUPS, MessagingSubmodule.NOTIFICATION_SETTINGS);
    }

    @Override
    protected UserLocatorVO getDataParamsForNew() {
        // On the MY_DETAILS anchor the locator is the logged-in user's id. Elsewhere it comes from
        // the required userId page parameter.
        if (getPageAnchor() == OperatorGroupsPageAnchor.MY_DETAILS) {
            return new UserLocatorVO(LoggedUser.getUserId());
        } else {
            return new UserLocatorVO(parameters.getRequiredLong("userId"));
        }
    }

    @Override
    protected CRUDRpcService<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> getService() {
        // A raw cast, so the operator group service is passed as the generic CRUD service the base
        // page expects.
        return (CRUDRpcService) operatorGroupService;
    }

    @Override
    protected void initialize() {
        // data is the OperatorGroupData held by the base page and is handed to the form to build
        // its fields.
        final OperatorGroupForm form = new OperatorGroupForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.OperatorGroups.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.OperatorGroups.HEADING_NEW);
    }
}
