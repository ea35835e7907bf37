/*
 * Shows notification settings either for administrators or for a single user. An admin with no
 * userId parameter gets the admin panel; otherwise the user panel is built for the given user or,
 * without the parameter, the logged-in user. Data arrives asynchronously through the RPC service,
 * and on save the panel's DTO is sent, after which the page resets and shows a saved notice.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.rpc.messaging.NotificationSettingsRpcService;
import org.alnovel.utils.Submodule;

public class NotificationSettingsPage extends Page{
    
    private NotificationSettingsRpcService notificationSettingsService = NotificationSettingsRpcService.get();
    
    private AdminNotificationSettingsPanel adminSettingsPanel;
    private UserNotificationSettingsPanel userSettingsPanel;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MessagingSubmodule.MESSAGES,
                MessagingSubmodule.ALERTS,
                MessagingSubmodule.NOTIFICATION_SETTINGS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        // The page exposes no current form.
        return null;
    }

    @Override
    protected void initializeComponents() {
        Long userId = getParameters().getLong("userId");

        // The admin panel is added at once and filled in the callback, while the user panel is
        // created only in the callback because its constructor takes the loaded data.
        if (userId == null && LoggedUser.isAdmin()) {
            adminSettingsPanel = new AdminNotificationSettingsPanel(getClickHandler(true));
            add(adminSettingsPanel);
            notificationSettingsService.getAdminNotificationSettingsData(
                    (AdminNotificationSettingsData result) -> adminSettingsPanel.setData(result));
        } else {
            if (userId == null) {
                userId = LoggedUser.getBasicUserId();
            }
            // Effectively final copy so the lambda can capture the resolved id.
            final Long fUserId = userId;
            notificationSettingsService.getUserNotificationSettingsData(UsersHelper.getLocator(fUserId),
                    (UserNotificationSettingsData result) -> {
                        userSettingsPanel = new UserNotificationSettingsPanel(getClickHandler(false), fUserId, result);
                        add(userSettingsPanel);
                    });
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.NotificationSettings.NOTIFICATION_SETTINGS));
    }
    
    /**
     * The handler is created before either panel exists, but it reads the panel fields only at
     * click time; isAdmin selects which panel's DTO and which save call are used.
     */
    private ClickHandler getClickHandler(final boolean isAdmin){
        return new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if(isAdmin){
                    notificationSettingsService.saveAdmin(adminSettingsPanel.getDto(),
                            (Void result) -> notifyAndReloadPage());
                } else {
                    notificationSettingsService.saveUser(userSettingsPanel.getDto(),
                            (Void result) -> notifyAndReloadPage());
                }
            }
        };
    }
    
    private void notifyAndReloadPage() {
        // Resets the page after a successful save, then confirms with a saved message.
        reset();
        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
    }
    
}
