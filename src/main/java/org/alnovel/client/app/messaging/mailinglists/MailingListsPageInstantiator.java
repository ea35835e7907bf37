/*
 * Single shared factory that creates a page for each mailing list anchor. The base class is given
 * the MAILING_LISTS submodule and the anchor enum.
 */
package org.alnovel.client.app.messaging.mailinglists;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

public class MailingListsPageInstantiator extends BasePageInstantiator<MailingListsPageAnchor> {

    private static final MailingListsPageInstantiator INSTANCE = new MailingListsPageInstantiator();

    public static MailingListsPageInstantiator instance() {
        return INSTANCE;
    }

    private MailingListsPageInstantiator() {
        super(MessagingSubmodule.MAILING_LISTS, MailingListsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(MailingListsPageAnchor pageAnchor) {
        // Each call builds a fresh page, and the switch handles all three anchor constants.
        switch (pageAnchor) {
            case SEND:
                return new SendMailingListPage();
            case SEARCH:
                return new MailingListsSearchPage();
            case DETAILS:
                return new MailingListDetailsPage();
        }
        return null;
    }
}
