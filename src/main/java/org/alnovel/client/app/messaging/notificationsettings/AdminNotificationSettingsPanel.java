/*
 * Builds the administrator's notification settings screen once setData supplies the data: a top
 * panel for forwarding message categories to email, a table with one row per notification type, a
 * save button and an SMS status panel. Each row binds an options field plus email, SMS and
 * internal flags to that type's settings DTO, and the options field's value enables or disables
 * the row's email and SMS checkboxes. Header checkboxes act as select-all for the email and SMS
 * columns and are paired with row checkboxes by position. The constructor only prepares the save
 * handler and phones link, so setData must run before getDto.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class AdminNotificationSettingsPanel extends SimplePanel {

    /**
     * Null until setData is called; every builder method reads it, so none of them may run
     * earlier.
     */
    private AdminNotificationSettingsData data;
    /**
     * Created only when the data has message categories, otherwise it stays null.
     */
    private MultiSelectionField<MessageCategoryVO> fwdMessageCategoriesToEmail;
    /**
     * Assigned in initialize before table.initialize runs, because addRow adds its cells through
     * this outer reference.
     */
    private NotificationsTable table;
    /**
     * Supplied by the owning page and attached to the save button in getActionsPanel.
     */
    private ClickHandler saveHandler;
    private HyperlinkPanel phonesLink;

    /**
     * A class for keeping info about the master checkbox enabled
     */
    private class NotificationMasterDescriptor {
        /**
         * Order is email then SMS, which must match the order of
         * NotificationTableRowDescriptor.mediums because linkDependents pairs the two lists by
         * index.
         */
        private List<SelectAllBooleanField> mediums;

        public NotificationMasterDescriptor() {
            initialize();
        }

        public List<SelectAllBooleanField> getMediums() {
            return mediums;
        }

        private void initialize() {
            mediums = new ArrayList<SelectAllBooleanField>();

            // Add the medium checkboxes
            SelectAllBooleanField b = new SelectAllBooleanField();
            b.setText(message(MessagingKeys.NotificationSettings.EMAIL));
            mediums.add(b);

            b = new SelectAllBooleanField();
            b.setText(message(MessagingKeys.NotificationSettings.SMS));
            mediums.add(b);

        }
    }

    /**
     * Describes a row with the options field of a notification type and
     * the mediums's checkboxes of this type of notification
     */
    private class NotificationTableRowDescriptor {
        private NotificationMasterDescriptor masterDescriptor;
        private NotificationTypeSettingsDTO typeDTO;
        private Field<?> optionsField;
        private List<BooleanField> mediums = new ArrayList<BooleanField>();
        /**
         * Bound to NOTIFY_BY_INTERNAL but kept out of mediums, so it is neither linked to a header
         * checkbox nor added to the table.
         */
        private BooleanField internalMedium;

        public NotificationTableRowDescriptor(NotificationTypeSettingsDTO typeDTO,
                NotificationMasterDescriptor masterDescriptor) {
            this.typeDTO = typeDTO;
            this.masterDescriptor = masterDescriptor;
            initialize();
        }

        public List<BooleanField> getMediums() {
            return mediums;
        }

        /**
         * Binds the multi-selection to a set property of the model and enables the row's mediums
         * only while at least one option is selected. The final fireChangeEvent applies that rule
         * to the initial selection at once: an empty selection calls enableMediums(false), which
         * clears and disables the email and SMS boxes.
         */
        private <T, B extends Bean> Field<?> bind(B model,
                final MultiSelectionField<T> multiSelectionField,
                SetProperty<T, B> property, List<T> options) {

            final ChangeHandler multiSelectionChangeHandler = new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    enableMediums(!multiSelectionField.getOptionList()
                            .getSelected().isEmpty());
                }
            };
            multiSelectionField.bind(model, property);
            multiSelectionField.setOptions(options);
            multiSelectionField.addChangeHandler(multiSelectionChangeHandler);
            multiSelectionField.fireChangeEvent();

            return multiSelectionField;
        }

        /**
         * Shows the Boolean property as an Enabled/Disabled choice; the row's mediums are enabled
         * exactly when the chosen value is true.
         */
        private <B extends Bean> Field<?> bind(B model,
                final SingleSelectionField<Boolean> singleSelectionField,
                Property<Boolean, B> property) {

            final ChangeHandler multiSelectionChangeHandler = new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    enableMediums(singleSelectionField.getValue().booleanValue());
                }
            };

            singleSelectionField.bind(model, property);
            singleSelectionField
                    .setOptionResolver(new ValueOptionResolver<Boolean>(
                            new BooleanLabelResolver(
                                    message(GeneralKeys.Ui.ENABLED),
                                    message(GeneralKeys.Ui.DISABLED))));
            // This way false will be first
            singleSelectionField.setOptions(Arrays.asList(Boolean.FALSE,
                    Boolean.TRUE));
            singleSelectionField.addChangeHandler(multiSelectionChangeHandler);
            // Fired once so the mediums reflect the stored value before the user changes anything.
            singleSelectionField.fireChangeEvent();
            return singleSelectionField;
        }

        /**
         * Email is added before SMS so index 0 and 1 line up with the header checkboxes.
         */
        private void bindMediums() {
            // Add the medium checkboxes

            BooleanField b = new BooleanField();
            b.bind(typeDTO,
                    NotificationTypeSettingsDTO.NOTIFY_BY_EMAIL);
            mediums.add(b);

            b = new BooleanField();
            b.bind(typeDTO,
                    NotificationTypeSettingsDTO.NOTIFY_BY_SMS);
            mediums.add(b);

            internalMedium = new BooleanField();
            internalMedium.bind(typeDTO,
                    NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL);

        }

        /**
         * Binds the options field of a single notification depending on the
         * notification's type
         */
        private void bindOptions() {
            AdminNotificationSettingsDTO model = data.getNotificationSettings();
            // The cast requires every type in the admin settings list to be an
            // AdminNotificationType.
            AdminNotificationType type = (AdminNotificationType) typeDTO.getType();
            String label = message(AdminNotificationType.resolverForSettings().resolveKey(type));
            // The first three cases bind a single Enabled/Disabled choice to the row's own DTO;
            // every other case binds a multi-selection to a set property of the shared settings
            // model.
            switch (type) {
                case APPLICATION_ERROR:
                    optionsField = bind(typeDTO,
                            new SingleSelectionField<Boolean>(label), 
                            NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL);
                    break;
                case AD_PENDING_AUTHORIZATION:
                    optionsField = bind(typeDTO,
                            new SingleSelectionField<Boolean>(label), 
                            NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL);
                    break;
                case NETWORK_CREATED:
                    optionsField = bind(typeDTO,
                            new SingleSelectionField<Boolean>(label), 
                            NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL);
                    break;
                case PAYMENT_PERFORMED:
                    optionsField = bind(model,
                            new MultiSelectionField<>(
                                    label), 
                            AdminNotificationSettingsDTO.PAYMENTS,
                            data.getPayments());
                    break;
                case PAYMENT_AWAITING_AUTHORIZATION:
                    optionsField = bind(
                            model,
                            new MultiSelectionField<>(label),
                            AdminNotificationSettingsDTO.AUTHORIZABLE_PAYMENTS,
                            data.getNewPendingPayments());
                    break;
                // Both external payment cases offer the same option list but store the selection
                // in different properties.
                case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                    optionsField = bind(
                            model,
                            new MultiSelectionField<>(label),
                            AdminNotificationSettingsDTO.EXTERNAL_PAYMENTS_FAILED,
                            data.getExternalPayments());
                    break;
                case EXTERNAL_PAYMENT_EXPIRED:
                    optionsField = bind(
                            model,
                            new MultiSelectionField<>(label),
                            AdminNotificationSettingsDTO.EXTERNAL_PAYMENTS_EXPIRED,
                            data.getExternalPayments());
                    break;
                // The two voucher cases share the voucher configuration list but write to separate
                // properties.
                case GENERATED_VOUCHERS_EXPIRED:
                    MultiSelectionField<VoucherConfigurationVO> voucherConfigurations = null;
                    voucherConfigurations = new MultiSelectionField<VoucherConfigurationVO>(
                            label);
                    optionsField = bind(model,
                            voucherConfigurations,
                            AdminNotificationSettingsDTO.VOUCHER_CONFIGURATIONS,
                            data.getVoucherConfigurations());
                    break;
                case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                    MultiSelectionField<VoucherConfigurationVO> voucherConfigurationsBuying = null;
                    voucherConfigurationsBuying = new MultiSelectionField<VoucherConfigurationVO>(
                            label);
                    optionsField = bind(
                            model,
                            voucherConfigurationsBuying,
                            AdminNotificationSettingsDTO.VOUCHER_CONFIGURATIONS_BUYING,
                            data.getVoucherConfigurations());
                    break;
                case USER_REGISTRATION:
                    optionsField = bind(model,
                            new MultiSelectionField<>(label), 
                            AdminNotificationSettingsDTO.USER_GROUPS, data.getNewUsers());
                    break;
                case USER_ALERT:
                    MultiSelectionField<UserAlertType> userAlerts = null;
                    userAlerts = new MultiSelectionField<UserAlertType>(label);
                    optionsField = bind(model, userAlerts,
                            AdminNotificationSettingsDTO.USER_ALERTS, data.getUserAlerts());
                    break;
                case SYSTEM_ALERT:
                    MultiSelectionField<SystemAlertType> systemAlerts = null;
                    systemAlerts = new MultiSelectionField<SystemAlertType>(label);
                    optionsField = bind(model, systemAlerts,
                            AdminNotificationSettingsDTO.SYSTEM_ALERTS,
                            data.getSystemAlerts());
                    break;
                // Unhandled types throw here, so a row never reaches the table without an options
                // field.
                default:
                    throw new IllegalArgumentException(
                            "Unknown admin notification type: " + type);
            }
        }

        /**
         * Enable or disable the mediums
         * 
         * @param enabled
         */
        private void enableMediums(boolean enabled) {
            // For these two types the options field is already bound to NOTIFY_BY_INTERNAL, so it
            // is left as that field sets it; for the rest the internal flag follows the enabled
            // state.
            if (typeDTO.getType() != AdminNotificationType.APPLICATION_ERROR &&
             typeDTO.getType() != AdminNotificationType.NETWORK_CREATED) {
                internalMedium.setValue(enabled);
                internalMedium.fireChangeEvent();
            }
            for (int i = 0; i < mediums.size(); i++) {
                BooleanField b = mediums.get(i);
                // Disabling also unchecks, so a disabled medium is never left true in the DTO;
                // enabling keeps the current value. The change event lets the linked header
                // checkbox recompute its own state.
                if (!enabled) {
                    b.setValue(false);
                }
                b.setEnabled(enabled);
                b.fireChangeEvent();
            }
        }

        /**
         * bindMediums must come first because bindOptions fires a change event that calls
         * enableMediums on mediums and internalMedium; linking comes last, after the mediums have
         * their initial enabled state.
         */
        private void initialize() {
            bindMediums();
            bindOptions();
            linkDependents();
        }

        /**
         * Link each "mastered" 'hierarchical' checkbox to its "master" checkbox
         */
        private void linkDependents() {
            // Guards the index pairing below; both lists currently hold two entries, email and
            // SMS.
            if (masterDescriptor.getMediums().size() != getMediums().size()) {
                throw new IllegalStateException(
                        "The masters and mastered boolean fields count must be the same!");
            }
            for (int i = 0; i < masterDescriptor.getMediums().size(); i++) {
                SelectAllBooleanField all = masterDescriptor.getMediums().get(i);
                all.addDependent(getMediums().get(i));
            }
        }

    }

    /**
     * Represents single boolean field which select all dependent fields
     */
    private class SelectAllBooleanField extends BooleanField {
        List<BooleanField> dependentFields = new ArrayList<BooleanField>();

        /**
         * Registers two handlers. A change on this header box copies its checked state to the
         * dependent, and a change on the dependent recomputes whether any dependent is enabled,
         * unchecking this box when none is. The immediate setEnabled covers dependents already
         * disabled by their row's initial change event. For example, if every row has an empty
         * selection, the email header box ends up disabled.
         */
        private void addDependent(final BooleanField field) {
            dependentFields.add(field);
            addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    // Disabled dependents are skipped, so select-all leaves rows whose options are
                    // off untouched.
                    if (field.isEnabled()) {
                        field.setValue(isChecked());
                        field.fireChangeEvent();
                    }
                }
            });

            setEnabled(hasEnabledDependent());
            field.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    boolean hasEnabled = hasEnabledDependent();
                    if (!hasEnabled) {
                        setValue(false);
                    }
                    setEnabled(hasEnabled);
                }
            });
        }

        /**
         * Returns false when the list is empty, which keeps a header box without dependents
         * disabled.
         */
        private boolean hasEnabledDependent() {
            for (BooleanField b : dependentFields) {
                if (b.isEnabled()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The table which shows the settings information
     */
    private class NotificationsTable extends TableFlowPanel {
        private List<NotificationTableRowDescriptor> notificationRows = new ArrayList<NotificationTableRowDescriptor>();
        private NotificationMasterDescriptor masterDescriptor;

        public NotificationsTable() {
            // Four cells per row: in the header the title, internal-notification label and two
            // select-all boxes; in each row the label, options field, email and SMS.
            super(4);
            setStylePrimaryName("dataTable");
        }

        private void addHeader() {
            add(new Label(message(MessagingKeys.NotificationSettings.PLURAL)));
            add(new Label(message(MessagingKeys.NotificationSettings.INTERNAL_NOTIFICATION)));
            for (SelectAllBooleanField b : masterDescriptor.getMediums()) {
                add(b);
            }
            // The header occupies row 0.
            getRowFormatter().setStyleName(0, "dataTableRow dataTableRow-header");
        }

        /**
         * Add a row with the label and options field of the type of
         * notification and a checkbox of each medium of the same type of
         * notification
         * 
         * @param typeDTO
         */
        private NotificationTableRowDescriptor addRow(NotificationTypeSettingsDTO typeDTO) {
            NotificationTableRowDescriptor row = new NotificationTableRowDescriptor(typeDTO, masterDescriptor);
            Field<?> optionsField = row.optionsField;
            // Rows without an options field are left out of the table and the row list.
            if (optionsField == null) {
                return null;
            }

            // Add the row to the rows list
            notificationRows.add(row);

            // Add the type of notification label and options

            AdminNotificationSettingsPanel.this.table.add(new Label(optionsField.getLabelWidget()
                    .getText()));

            AdminNotificationSettingsPanel.this.table.add(row.optionsField);
            for (BooleanField b : row.getMediums()) {
                AdminNotificationSettingsPanel.this.table.add(b);
            }
            // Because the header is row 0, the n-th added row sits at index n, which equals the
            // list size right after adding it.
            getRowFormatter().setStyleName(notificationRows.size(), "dataTableRow");
            return row;
        }

        private void initialize() {
            // The master descriptor must exist before any row is built, since each row links its
            // mediums to it.
            AdminNotificationSettingsDTO model = data.getNotificationSettings();
            masterDescriptor = new NotificationMasterDescriptor();
            addHeader();
            for (NotificationTypeSettingsDTO typeDTO : model.getNotificationTypeSettings()) {
                addRow(typeDTO);
            }
        }
    }

    public AdminNotificationSettingsPanel(ClickHandler saveHandler) {
        this.saveHandler = saveHandler;
        // Built here, apart from the data, and placed later in the status panel.
        this.phonesLink = new HyperlinkPanel(message(MessagingKeys.NotificationSettings.PHONES_LINK));
        phonesLink.setHistoryToken(Pages.token(UsersPageAnchor.EDIT_MY_PROFILE, "phones", null));
    }

    private Widget getActionsPanel() {
        ActionButton saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
        saveButton.addClickHandler(saveHandler);
        ActionPanel actions = new ActionPanel();
        actions.addRight(saveButton);
        return actions;
    }

    private Widget getStatusPanel() {
        FlowPanel panel = new FlowPanel();
        Label label = new Label(Translation.message(MessagingKeys.NotificationSettings.SMS_COUNT,
                data.getCurrentSmsCount(), data.getMaxSmsPerMonth()));
        label.setStyleName("bottomSpace");
        panel.add(label);
        panel.add(phonesLink);
        return panel;
    }

    /**
     * Returns an empty fields panel when there are no message categories.
     */
    private Widget getTopPanel() {
        AdminNotificationSettingsDTO model = data.getNotificationSettings();
        FieldsPanel panel = new FieldsPanel();
        panel.setDefaultLabelWidth("40%");

        if (CollectionHelper.isNotEmpty(data.getMessageCategories())) {
            this.fwdMessageCategoriesToEmail = new MultiSelectionField<MessageCategoryVO>(message(MessagingKeys.NotificationSettings.FWD_MESSAGE_TO_EMAIL));
            fwdMessageCategoriesToEmail.bind(model,
                    AdminNotificationSettingsDTO.FWD_MESSAGE_CATEGORIES_TO_EMAIL);
            fwdMessageCategoriesToEmail.setOptions(data.getMessageCategories());
            panel.add(fwdMessageCategoriesToEmail);
        }
        return panel;
    }

    private void initialize() {
        FlowPanel mainPanel = new FlowPanel();
        // With nothing to configure, only an information notification is shown and an empty main
        // panel is added.
        if (!isAvailableSettings()) {
            Notification.informationFull(message(MessagingKeys.NotificationSettings.NOT_AVAILABLE_SETTINGS));
        } else {
            mainPanel.add(getTopPanel());

            table = new NotificationsTable();
            table.initialize();
            mainPanel.add(table);

            mainPanel.add(getActionsPanel());

            mainPanel.add(getStatusPanel());
        }
        add(mainPanel);
    }

    /**
     * Tells whether there are available admin notification settings for
     * particular instance of the page
     */
    private boolean isAvailableSettings() {
        // Settings are available when either the message categories or the notification type
        // settings are non-empty.
        if (!CollectionHelper.isNotEmpty(data.getMessageCategories())
                && !CollectionHelper.isNotEmpty(data.getNotificationSettings()
                        .getNotificationTypeSettings())) {
            return false;
        }
        return true;
    }

    private String message(MessageKey key) {
        return Translation.message(key);
    }

    /**
     * Get the admin notification settings DTO
     */
    AdminNotificationSettingsDTO getDto() {
        // Returns the same settings object the fields were bound to, and it is sent on save.
        return data.getNotificationSettings();
    }

    void setData(AdminNotificationSettingsData data) {
        // Builds the whole UI from the new data, so it must be called before getDto or any save.
        this.data = data;
        initialize();
    }

}
