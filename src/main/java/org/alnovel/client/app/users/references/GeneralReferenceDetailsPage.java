/*
 * Displays one general reference, or an empty one for a new reference, by filling in the overrides
 * that the DetailsPage base class declares. getService and getDataParamsForNew tell the base page
 * which RPC service to use and which recipient a new reference is for. initialize chooses the menu
 * entry to highlight, builds the form over the loaded data and, for an editable stored reference,
 * adds a remove action that deletes only after confirmation.
 */
package org.alnovel.client.app.users.references;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.GeneralReferenceRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page to details, add and manage a general reference
 */
public class GeneralReferenceDetailsPage extends DetailsPage<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    /**
     * The same service serves getService and the remove action, so both go through one RPC service
     * object.
     */
    private GeneralReferenceRpcService generalReferenceService = GeneralReferenceRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected GeneralReferenceDataParams getDataParamsForNew() {
        GeneralReferenceDataParams params = new GeneralReferenceDataParams();
        // A new reference needs the "to" page parameter; getRequiredLong reads the recipient's id
        // from it and wraps it as a user locator.
        params.setToUser(new UserLocatorVO(parameters.getRequiredLong("to")));
        return params;
    }

    @Override
    protected CRUDRpcService<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> getService() {
        return generalReferenceService;
    }

    @Override
    protected void initialize() {
        final GeneralReferenceDTO ref = getModel();

        // Set the menu anchor
        PageAnchor<?> menuTokenAnchor;
        // A reference addressed to the logged user highlights the "my references" entry; any other
        // recipient highlights the profile entry.
        if (ref.getTo().equals(LoggedUser.getUser())) {
            menuTokenAnchor = ReferencesPageAnchor.MY_REFERENCES_SEARCH;
        } else {
            menuTokenAnchor = UsersPageAnchor.PROFILE;
        }
        // menuPageAnchor maps the chosen anchor to the entry that is actually highlighted; for
        // example, MY_REFERENCES_SEARCH maps to itself.
        setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());

        // Add the fields
        GeneralReferenceForm form = new GeneralReferenceForm(data);

        // Add the remove action
        boolean editable = data.isEditable();
        // Removal is offered only when the data says editable and the reference is already stored,
        // because a reference being created has nothing to delete.
        if (editable && ref.isPersistent()) {
            final NotificationCallback confirmCallback = new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    // Runs only after the user accepts the confirmation; the id comes from the
                    // reference captured before the callbacks were built.
                    generalReferenceService.remove(ref.getId(), new RpcCallback<Void>() {
                        @Override
                        public void onSuccess(Void removeResult) {
                            // After a successful delete, backOrGo is called with the recipient's
                            // profile and its id, because the removed reference can no longer be
                            // displayed.
                            Navigation.backOrGo(UsersPageAnchor.PROFILE, "id", EntityVO.getId(ref.getTo()));
                        }
                    });
                }
            };
            // The action itself only opens the confirmation prompt; the actual delete lives in
            // confirmCallback.
            form.addAction(message(GeneralKeys.Ui.REMOVE),
                    param -> Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION, confirmCallback));
        }

        // Init the form
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        // Heading used when an existing reference is displayed; resolveHeadingForNew supplies the
        // one for creation.
        return message(UsersKeys.References.HEADING_DETAILS_GENERAL);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.References.HEADING_NEW_GENERAL);
    }
}
