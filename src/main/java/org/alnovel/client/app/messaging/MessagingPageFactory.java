/*
 * Builds messaging pages behind a single GWT code-split point. The split point is named by the
 * MessagesPageInstantiator class literal, so the instantiators' code downloads only when a
 * messaging page is first requested. Once the fragment has loaded, the submodule, page token and
 * callback are passed, together with all seven messaging instantiators, to the inherited
 * instantiate method.
 */
package org.alnovel.client.app.messaging;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.messaging.alerts.AlertsPageInstantiator;
import org.alnovel.client.app.messaging.errorlogs.ErrorLogsPageInstantiator;
import org.alnovel.client.app.messaging.mailinglists.MailingListsPageInstantiator;
import org.alnovel.client.app.messaging.messagecategories.MessageCategoriesPageInstantiator;
import org.alnovel.client.app.messaging.messages.MessagesPageInstantiator;
import org.alnovel.client.app.messaging.notifications.NotificationsPageInstantiator;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.messaging.MessagingSubmodule;

public class MessagingPageFactory extends AbstractPageFactory<MessagingSubmodule> {

    public MessagingPageFactory() {
        // Gives the base class the submodule enum class that this factory serves.
        super(MessagingSubmodule.class);
    }

    @Override
    protected void build(final MessagingSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        // onSuccess runs only after the code fragment has downloaded; until then, no page is built
        // for the token.
        GWT.runAsync(MessagesPageInstantiator.class, new AbstractRunAsyncCallback() {
            public void onSuccess() {
                // The instantiators for every messaging submodule are passed at once, so any
                // messaging page can be resolved after that one fragment load.
                instantiate(submodule, pageToken, callback, MessagesPageInstantiator.instance(),
                        AlertsPageInstantiator.instance(),
                        ErrorLogsPageInstantiator.instance(),
                        MessageCategoriesPageInstantiator.instance(),
                        NotificationsPageInstantiator.instance(),
                        NotificationSettingsPageInstantiator.instance(),
                        MailingListsPageInstantiator.instance());
            };
        });
    }
}
