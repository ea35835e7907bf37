/*
 * Shows one mailing list read-only. The page reads the "id" parameter, loads the detailed entry
 * through the mailing list RPC service, and adds a MailingListForm for it when the load callback
 * runs.
 */
package org.alnovel.client.app.messaging.mailinglists;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.mailinglists.MailingListDetailedVO;
import org.alnovel.rpc.messaging.MailingListRpcService;
import org.alnovel.utils.Submodule;

public class MailingListDetailsPage extends Page {

    private MailingListRpcService mailingListService = MailingListRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.MAILING_LISTS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        // The id arrives in the history token that MailingListsResults builds with the "id" name,
        // so the two names must stay equal.
        Long id = parameters.getRequiredLong("id");
        // The form is added only inside the callback, so the page has no body until the load
        // returns.
        mailingListService.load(id, (MailingListDetailedVO entry) -> {
            MailingListForm form = new MailingListForm(entry);
            add(form);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.MailingLists.HEADING_DETAILS));
    }
}
