/*
 * Builds the home page once the home data arrives asynchronously from the initialization service.
 * It lays out reminders for pending, expired and reset passwords and for a missing security
 * question, each with a button to the password pages. It also adds dashboard actions for users who
 * are not global admins, fills the layout's dashboard status, and places the home content either
 * in a titled section or directly on the page. A license status that is not OK raises a warning or
 * error notification. setDashboardStatus only has an effect after the callback has built the
 * dashboard container.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.users.dashboard.DashboardActions;
import org.alnovel.client.ui.NavigateClickHandler;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.layout.DashboardStatus;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContentHTML;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.staticcontents.HomeContentVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.licensing.LicenseStatus;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.rpc.access.InitializationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class UserHomePage extends Page {

    private InitializationRpcService initializationService = InitializationRpcService.get();

    private FlowPanel remindersContainer;
    private FlowPanel dashboardContainer;
    private DashboardStatus dashboardStatus;
    private PageSection messageBoard;

    @Override
    public boolean isHelpVisible() {
        // Help is offered to global admins only.
        return LoggedUser.isGlobalAdmin();
    }

    @Override
    public void onActivate() {
        // Reset the content whenever the page is activated
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        // The dashboard's actions and status links, and the license type it shows
        return Submodules.aggregate(UsersSubmodule.DASHBOARD, SystemSubmodule.LICENSING);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    public void setDashboardStatus(DashboardStatus dashboardStatus) {
        // dashboardContainer is created only in initialize and only when there are dashboard
        // actions; before the callback runs, or without actions, this call does nothing.
        if (dashboardContainer == null) {
            // Not used in this case
            return;
        }

        boolean hasStatus = dashboardStatus != null;
        if (hasStatus) {
            dashboardContainer.add(dashboardStatus);
        }
        // The withStatus style is toggled both ways; passing null clears the style but does not
        // remove a status widget added by an earlier call.
        dashboardContainer.setStyleDependentName("withStatus", hasStatus);
    }

    @Override
    protected void initializeComponents() {
        // All page widgets are built inside this callback, so the container fields stay null until
        // the response arrives.
        initializationService.getHomeData(result -> initialize(result));
    }

    @Override
    protected void initializeHeading() {
        setBreadCrumbDetails(message(GeneralKeys.Menu.HOME));
    }

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(UsersPageAnchor.HOME);
    }

    /**
     * A null list adds nothing; each password type gets its own reminder, with the message
     * formatted for that type and a button to the user's own passwords, e.g. two expired types
     * give two reminders.
     */
    private void addReminders(MessageKey key, List<PasswordTypeVO> passwordTypes) {
        if (passwordTypes == null) {
            return;
        }
        for (PasswordTypeVO passwordType : passwordTypes) {
            String message = message(key, passwordType);
            NotificationDisplay display = new NotificationDisplay(NotificationDisplay.Type.REMINDER, message, false);
            ActionButton proceed = new ActionButton(message(GeneralKeys.Ui.HOME_REMINDER_PROCEED));
            proceed.addClickHandler(new NavigateClickHandler(PasswordsPageAnchor.MINE));
            display.getContainer().add(proceed);
            remindersContainer.add(display);
        }
    }

    private void addSecurityQuestionReminder() {
        String message = message(GeneralKeys.Ui.HOME_REMINDER_SECURITY_QUESTION);
        NotificationDisplay display = new NotificationDisplay(NotificationDisplay.Type.REMINDER, message, false);
        ActionButton proceed = new ActionButton(message(GeneralKeys.Ui.HOME_REMINDER_PROCEED));
        proceed.addClickHandler(new NavigateClickHandler(PasswordsPageAnchor.SET_SECURITY_QUESTION));
        display.getContainer().add(proceed);
        remindersContainer.add(display);
    }

    private void initialize(HomeData data) {
        // Add the reminders
        remindersContainer = new FlowPanel();
        remindersContainer.setStylePrimaryName("remindersContainer");
        addReminders(GeneralKeys.Ui.HOME_REMINDER_PENDING_PASSWORD, data.getPendingPasswords());
        addReminders(GeneralKeys.Ui.HOME_REMINDER_EXPIRED_PASSWORD, data.getExpiredPasswords());
        addReminders(GeneralKeys.Ui.HOME_REMINDER_RESET_PASSWORD, data.getResetPasswords());
        if (data.isPendingSecurityQuestion()) {
            addSecurityQuestionReminder();
        }
        // The reminders container is attached only when at least one reminder was added, so an
        // empty box never shows.
        if (remindersContainer.getWidgetCount() > 0) {
            add(remindersContainer);
        }

        List<DashboardAction> dashboardActions = data.getDashboardActions();
        // Actions show only when the list is non-empty and the user is neither a global admin on
        // the network nor a global admin.
        boolean hasDashboardActions = CollectionHelper.isNotEmpty(dashboardActions) && !Alnovel.getUserInitializationData().isGlobalAdminOnNetwork() && !LoggedUser.isGlobalAdmin();
        if (hasDashboardActions) {
            dashboardContainer = new FlowPanel();
            dashboardContainer.setStylePrimaryName("dashboardContainer");
            dashboardContainer.add(new DashboardActions(dashboardActions));
            dashboardContainer.setVisible(true);
            add(dashboardContainer);
        }

        // Add dashboard status
        LicenseVO license = data.getLicense();
        // The status widget belongs to the shared layout and is not added to this page; show fills
        // it with last login, license, accounts and counters.
        dashboardStatus = Alnovel.getLayout().getDashboardStatus();
        dashboardStatus.show(data.getLastLogin(), license, data.getAccounts(), data.getDashboardStatusCounters());

        // Add home content to the page, if any
        HomeContentVO homePage = data.getHomeContent();
        if (homePage != null) {
            // With dashboard actions, the home content goes into its own titled section below
            // them; otherwise its title becomes the page heading and its content is added straight
            // to the page.
            if (hasDashboardActions) {
                messageBoard = new PageSection(homePage.getTitle());
                messageBoard.setNoMargins(true);
                messageBoard.add(new ContentHTML(homePage.getContent()));
                add(messageBoard);
            } else {
                // No dashboard actions - put the home content into the page itself
                setHeading(homePage.getTitle());
                add(new ContentHTML(homePage.getContent()));
            }
        }

        if (license != null) {
            LicenseStatus status = license.getStatus();
            // A null or OK status shows nothing; otherwise the status message is joined by a line
            // break to an HTML footer with the license server URL, shown as a warning when
            // isWarning is true and as an error otherwise.
            if (status != null && !status.isOk()) {
                String message = message(status.getMessageKey());
                message = message + "<br>" + message(MessageFormat.HTML, GeneralKeys.Ui.LICENSE_MESSAGE_FOOTER, Alnovel.getUserInitializationData().getLicenseServerUrl());
                if (status.isWarning()) {
                    Notification.warning(message);
                } else {
                    Notification.error(message);
                }
            }
        }
    }
}
