/*
 * Builds the notification settings form for one user from a UserNotificationSettingsData. The
 * constructor adds its parts in a fixed order: a top form with the forward-to-email checkbox and
 * account payment settings, the per-type notification table, the save button, and the SMS usage
 * line with a link to phone settings. Each part is added only when the data allows it. The top
 * form fields are bound to the settings DTO that getDto returns, so the save handler reads edited
 * values from there.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class UserNotificationSettingsPanel extends FlowPanel {

    private ActionButton saveButton;
    private UserNotificationSettingsTable notificationField;
    private UserNotificationSettingsData data;
    private FieldsPanel topForm;
    private BooleanField fwdMessageToEmail;
    private AccountNotificationSettingsField accountNotificationSettings;
    private Label smsCountLabel = new Label();
    private HyperlinkPanel phonesLink;
    private Long userId;

    public UserNotificationSettingsPanel(final ClickHandler saveHandler, final Long userId,
                                         final UserNotificationSettingsData data) {
        // userId and data must be assigned before the add methods run, because each of them reads
        // these fields.
        this.userId = userId;
        this.data = data;
        addTopForm();
        addNotificationSettings();
        addSaveButton(saveHandler);
        addSmsStatus();
    }

    private void addNotificationSettings() {
        // The table is built only when there is at least one notification type setting; otherwise
        // notificationField stays null.
        if (hasPreferences()) {
            // The email and SMS flags choose which delivery columns the table shows. The anonymous
            // subclass hands the table this panel's data for its rule hooks.
            notificationField = new UserNotificationSettingsTable(data.isEmailAllowed(), data.isSmsAllowed()) {
                @Override
                protected UserNotificationSettingsData getUserNotificationSettingsData() {
                    return UserNotificationSettingsPanel.this.data;
                }
            };
            // Users who cannot manage the settings see the table, but cannot change it.
            if (!data.isCanManage()) {
                notificationField.setReadOnly(true);
            }
            notificationField.setValue(data.getNotificationSettings().getNotificationTypeSettings());
            add(notificationField);
            add(new Label(""));
        }
    }

    private void addSaveButton(final ClickHandler saveHandler) {
        // Save appears only when the user can manage and there is something to save, meaning
        // forwarding or type preferences. Account settings on their own do not count, as hasData
        // shows.
        if (data.isCanManage() && hasData()) {
            saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
            saveButton.addClickHandler(saveHandler);
            ActionPanel actionPanel = new ActionPanel();
            actionPanel.add(saveButton, ActionPanel.Position.RIGHT);
            add(actionPanel);
            add(new Label(""));
        }
    }

    private void addSmsStatus() {
        if (data.isSmsAllowed()) {
            Integer currentSmsCount = data.getCurrentSmsCount();
            Integer maxSmsPerMonth = data.getMaxSmsPerMonth();
            // The current count and the monthly maximum fill the message arguments, for example 3
            // and 10.
            String message = message(MessagingKeys.NotificationSettings.SMS_COUNT, currentSmsCount, maxSmsPerMonth);
            smsCountLabel.setText(message);
            smsCountLabel.setStyleName("bottomSpace");
            add(smsCountLabel);

            phonesLink = new HyperlinkPanel(message(MessagingKeys.NotificationSettings.PHONES_LINK));
            // For the logged-in user's own settings, the link goes to the operator's or the user's
            // own edit page. For anyone else it goes to that user's profile edit with an id
            // parameter. All three tokens point at "phones".
            if (LoggedUser.getBasicUserId().equals(userId)) {
                if (LoggedUser.isOperator()) {
                    phonesLink.setHistoryToken(Pages.token(OperatorsPageAnchor.MY_EDIT, "phones", null));
                } else {
                    phonesLink.setHistoryToken(Pages.token(UsersPageAnchor.EDIT_MY_PROFILE, "phones", null));
                }
            } else {
                phonesLink.setHistoryToken(Pages.token(UsersPageAnchor.EDIT_USER_PROFILE, "phones", new Parameters("id", userId)));
            }

            add(phonesLink);
        }
    }

    private void addTopForm() {
        UserNotificationSettingsDTO settings = data.getNotificationSettings();
        boolean forwardMessages = data.isForwardAllowed();
        // The size check counts account settings, so two or more accounts switch to a section
        // layout, as in the example of 2 accounts giving true.
        boolean hasAccountSettings = CollectionHelper.isNotEmpty(settings.getAccountNotificationSettings());
        boolean hasMultipleAccounts = CollectionHelper.size(settings.getAccountNotificationSettings()) > 1;

        // With neither forwarding nor account settings, no top form is added and topForm stays
        // null.
        if (!forwardMessages && !hasAccountSettings) {
            // Nothing to do
            return;
        }

        // Set the panel form
        topForm = new FieldsPanel();
        topForm.setCompact(true);
        topForm.addStyleName("bottomSpace-medium");
        topForm.setDefaultLabelWidth("25%");
        topForm.setDefaultFieldWidth("75%");

        if (forwardMessages) {
            // Add the Forward messages checkbox
            fwdMessageToEmail = new BooleanField(message(MessagingKeys.NotificationSettings.MESSAGES));
            fwdMessageToEmail.bind(settings, UserNotificationSettingsDTO.FWD_MESSAGE_TO_EMAIL);
            fwdMessageToEmail.setText(message(MessagingKeys.NotificationSettings.FWD_MESSAGE_TO_EMAIL));
            topForm.add(fwdMessageToEmail);
        }
        if (hasAccountSettings) {
            if (hasMultipleAccounts) {
                // If there are multiple accounts, set a common section header
                topForm.startSection(message(MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT));
            }
            // With a single account the field keeps its own label. With several, the label is
            // hidden below and the section header started above shows the same text.
            accountNotificationSettings = new AccountNotificationSettingsField(message(MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT));
            if (hasMultipleAccounts) {
                // If there are multiple accounts, the section header is used instead of the field label
                accountNotificationSettings.setLabelPosition(Field.LabelPosition.HIDDEN);
            }
            accountNotificationSettings.bind(settings, UserNotificationSettingsDTO.ACCOUNT_NOTIFICATION_SETTINGS);
            topForm.add(accountNotificationSettings);
        }
        add(topForm);

        // Runs after the form is added. With several accounts, a "notifications" section is opened
        // to head what follows.
        if (hasMultipleAccounts) {
            topForm.startSection(message(MessagingKeys.NotificationSettings.NOTIFICATIONS));
        }
    }

    private boolean hasData() {
        // Returns true when forwarding is allowed or type preferences exist, for example
        // forwarding off with one preference gives true.
        if (!data.isForwardAllowed() && !hasPreferences()) {
            return false;
        }
        return true;
    }

    private boolean hasPreferences() {
        return CollectionHelper.isNotEmpty(data.getNotificationSettings().getNotificationTypeSettings());
    }

    private String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    /**
     * Package-private, so the page can read the settings DTO that the top form fields are bound
     * to.
     */
    UserNotificationSettingsDTO getDto() {
        return data.getNotificationSettings();
    }
}
