/*
 * Lists contact info fields and lets users with the configuration-manage permission create,
 * reorder and remove them. initializeComponents builds the results table first, then wires the New
 * action and the order and remove listeners only when the user may edit. onSearch fills the table
 * from the RPC list call. Reordering sends the full current id order to the server, and removal
 * reloads the list through update once the server answers.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.users.ContactInfoFieldRpcService;
import org.alnovel.utils.Submodule;

public class ContactInfoFieldsListPage extends ListPage<CustomFieldVO> {

    private ContactInfoFieldRpcService contactCustomFieldService = ContactInfoFieldRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.CONTACT_INFO_FIELDS);
    }

    @Override
    protected void initializeComponents() {
        // The permission is read only here, when components are built, so the actions and
        // listeners below reflect the permission at that moment.
        boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
        ContactInfoFieldResults results = new ContactInfoFieldResults(editable);
        initResults(results);

        if (editable) {
            addAction(
                    message(GeneralKeys.Ui.NEW),
                    () -> Navigation.push(ContactInfoFieldsPageAnchor.DETAILS),
                    ActionPanel.Position.LEFT
            );
            // Any move saves the whole record order rather than the single changed position, so
            // oldPosition and newPosition are ignored.
            results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
            results.setRemoveListener(record -> contactCustomFieldService.remove(record.getId(), result -> update()));
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.ContactInfoFields.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<CustomFieldVO>> callback) {
        contactCustomFieldService.list(asListCallback(callback));
    }

    /**
     * Collects the ids of all rows in their current table order, so the server receives the
     * complete sequence after each move.
     */
    private void saveOrder() {
        contactCustomFieldService.saveOrder(EntityVO.getIds(getResults().getRecords()),
                SilentAsyncCallback.instance());
    }
}
