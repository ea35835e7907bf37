/*
 * Details page for a user custom field, plugging the user-specific RPC services, page anchors,
 * form and heading texts into the shared custom field details page. The base page calls these
 * overrides: getService for the field itself, the possible value and category services and anchors
 * for the nested value pages, createForm to build the editing form from loaded data, and one of
 * the two heading resolvers depending on whether the field is new or existing.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.UserCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.UserCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.UserCustomFieldRpcService;
import org.alnovel.utils.Submodule;

public class UserCustomFieldDetailsPage extends BaseCustomFieldDetailsPage<UserCustomFieldDTO, UserCustomFieldData, Void, UserCustomFieldForm> {

    /**
     * Obtained once per page instance and returned by getService, so every call from the base page
     * uses this same service object.
     */
    private UserCustomFieldRpcService userCustomFieldRpcService = UserCustomFieldRpcService.get();

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return UsersFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return UserCustomFieldPossibleValueCategoryRpcService.get();
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return UsersFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return UserCustomFieldPossibleValueRpcService.get();
    }

    @Override
    public UserCustomFieldRpcService getService() {
        return userCustomFieldRpcService;
    }

    @Override
    public Submodule requiredTranslation() {
        // Aggregates the system and user fields submodules so message keys from both can be
        // resolved on this page.
        return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.FIELDS);
    }

    @Override
    protected UserCustomFieldForm createForm(UserCustomFieldData data) {
        return new UserCustomFieldForm(data);
    }

    @Override
    protected Void getDataParamsForNew() {
        // User custom fields take no extra parameters when a new one is created, which is why the
        // type parameter is Void and the value is null.
        return null;
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.Fields.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.Fields.HEADING_NEW);
    }
}
