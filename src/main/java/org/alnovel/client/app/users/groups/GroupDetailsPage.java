/*
 * Builds the details page for one group of any kind, both when creating and when viewing it. The
 * heading and the form subclass are chosen from the concrete type of the loaded DTO, and the
 * shared data object is cast to the matching data class. Only stored groups then get extra tabs:
 * admin permissions, products and configuration. Each tab is added to the page and hooked to a
 * click handler on the form, so the form must exist before the tabs are wired. Loading and saving
 * go through the group RPC service that getService returns.
 */
package org.alnovel.client.app.users.groups;

import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.products.ProductsTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.PageTab;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupSetDTO;
import org.alnovel.model.users.groups.GroupSetData;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.GroupRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class GroupDetailsPage extends DetailsPage<BasicGroupDTO, BasicGroupData, BasicGroupNature> {
    /**
     * One service instance per page, returned by getService for the generic CRUD handling in
     * DetailsPage.
     */
    private GroupRpcService groupService = GroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Merges the groups submodule with the others listed, such as products, channels, accounts
        // and configurations, into a single aggregate Submodule.
        return Submodules.aggregate(UsersSubmodule.GROUPS, UsersSubmodule.PRODUCTS, AccessSubmodule.CHANNELS, MessagingSubmodule.MESSAGES,
                MessagingSubmodule.NOTIFICATION_SETTINGS, BankingSubmodule.ACCOUNT_TYPES, BankingSubmodule.ACCOUNTS,
                SystemSubmodule.CHANNEL_CONFIGURATIONS, SystemSubmodule.CONFIGURATIONS, UsersSubmodule.ADDRESSES,
                SystemSubmodule.LANGUAGES, SystemSubmodule.OPERATIONS, UsersSubmodule.USERS);
    }

    @Override
    protected BasicGroupNature getDataParamsForNew() {
        // On the global details anchor a new group can only be an admin group, so no parameter is
        // read; on other anchors the nature comes from the required "nature" page parameter.
        if (getPageAnchor() == GroupsPageAnchor.GLOBAL_DETAILS) {
            return BasicGroupNature.ADMIN_GROUP;
        }
        return getParameters().getRequiredEnum("nature", BasicGroupNature.class);
    }

    @Override
    protected CRUDRpcService<BasicGroupDTO, BasicGroupData, BasicGroupNature> getService() {
        return groupService;
    }

    @Override
    protected void initialize() {
        BasicGroupDTO group = getModel();
        boolean isGroupSet = group instanceof GroupSetDTO;
        MessageKey headingKey = null;
        // A null id means a new group is being created, which selects a "new" heading; group sets
        // and other groups each have their own heading key.
        if (resolveId() == null) {
            headingKey = isGroupSet ? UsersKeys.Groups.HEADING_NEW_GROUP_SET : UsersKeys.Groups.HEADING_NEW_GROUP;
        } else {
            headingKey = isGroupSet ? UsersKeys.Groups.HEADING_DETAILS_GROUP_SET : UsersKeys.Groups.HEADING_DETAILS_GROUP;
        }
        // Setup the heading
        setHeading(message(headingKey));

        // Setup the form
        BasicGroupForm form = null;
        // Group set is tested first, then admin group, then user group; any other DTO type throws
        // IllegalArgumentException before a form is set up.
        if (isGroupSet) {
            form = new GroupSetForm((GroupSetData) data);
        } else if (group instanceof AdminGroupDTO) {
            form = new AdminGroupForm((AdminGroupData) data);
        } else if (group instanceof UserGroupDTO) {
            form = new UserGroupForm((UserGroupData) data);
        } else {
            throw new IllegalArgumentException();
        }
        initForm(form);

        // Only display the tabs for persistent groups
        BasicGroupDTO dto = data.getDto();
        // Tabs are keyed on the group's id, so a group not yet stored shows only the form.
        if (dto.isPersistent()) {

            // If editing an existent admin group and the current user is not global admin, display the permissions tab
            if (dto instanceof AdminGroupDTO && !LoggedUser.isGlobalAdmin()) {
                AdminGroupData adminData = (AdminGroupData) data;
                if (adminData.isCanViewProduct()) {
                    AdminGroupDTO adminDTO = (AdminGroupDTO) dto;
                    AdminGroupType adminType = adminDTO.getAdminType();
                    addTab(message(UsersKeys.Groups.ADMIN_PRODUCT_TAB), new PermissionsTab(adminType, adminDTO.getAdminProduct()));
                }
            }

            // If this group can have products (group set or user group), add the products tab
            if (dto instanceof GroupSetDTO || dto instanceof UserGroupDTO) {
                // Only group sets and user groups can hold products; the form's products link is
                // pointed at this tab.
                ProductsTab productsTab = new ProductsTab(group.getId(), true);
                addTab(message(UsersKeys.Groups.PRODUCTS), productsTab);
                form.addProductsClickHandler(createClickHandlerToTab(productsTab));
            }

            // Add the configuration
            ConfigurationForGroupTab configurationTab = new ConfigurationForGroupTab(group.getId());
            addTab(message(UsersKeys.Groups.HEADING_CONFIGURATION), configurationTab);
            form.addConfigurationClickHandler(createClickHandlerToTab(configurationTab));
        }
    }

    private ClickHandler createClickHandlerToTab(final PageTab tab) {
        // The lambda captures the tab, so each handler selects the tab it was created for.
        return event -> selectTab(tab);
    }

}
