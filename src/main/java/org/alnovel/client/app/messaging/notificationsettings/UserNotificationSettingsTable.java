/*
 * Master/detail table of checkboxes where each row is a notification type and each column a
 * delivery channel: internal, email, or SMS. Rows are grouped under master rows that share the
 * type's root type. Before values are set, rules are registered that tie email and SMS to
 * internal. After values are set, channel cells the user has no setting for become read-only. Both
 * hooks get the user's data from the abstract getUserNotificationSettingsData, so subclasses must
 * return it before values are set.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;

/**
 * Table used to choose the user notification settings
 */
public abstract class UserNotificationSettingsTable extends BooleanRuledMasterTable<NotificationTypeSettingsDTO> {

    /**
     * The internal column is always first. Email and SMS are appended only when their flags are
     * set, so with both false the table has one boolean column.
     */
    private static List<Property<Boolean, ? super NotificationTypeSettingsDTO>> getColumns(final boolean showEmailColumn, final boolean showSmsColumn) {
        List<Property<Boolean, ? super NotificationTypeSettingsDTO>> cols = new ArrayList<Property<Boolean, ? super NotificationTypeSettingsDTO>>();
        cols.add(NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL);
        if (showEmailColumn) {
            cols.add(NotificationTypeSettingsDTO.NOTIFY_BY_EMAIL);
        }
        if (showSmsColumn) {
            cols.add(NotificationTypeSettingsDTO.NOTIFY_BY_SMS);
        }
        return cols;
    }

    private static LabelResolver<NotificationTypeSettingsDTO> labelResolver() {
        return value -> {
            // The cast assumes every row type is a UserNotificationType. The row label is the
            // translation of that type's own message key.
            UserNotificationType type = (UserNotificationType) value.getType();
            return Translation.message(type.getMessageKey());
        };
    }

    public UserNotificationSettingsTable(final boolean showEmailColumn, final boolean showSmsColumn) {
        super(labelResolver(), getColumns(showEmailColumn, showSmsColumn), false);
        // Column widths depend on the same flags used for the column list, so the two must match.
        setColumnWidths(showEmailColumn, showSmsColumn);

        addTableContainerStyleName("booleanRuledTable-panel");
        headerTable.removeStyleName("booleanRuledTable-headerTable");
        headerTable.removeStyleName("borderless");
        // Master rows start expanded, so every type row is visible without clicking its group.
        setExpandMasterRows(true);
    }

    @Override
    protected String getMasterLabelFor(final NotificationTypeSettingsDTO currentValue) {
        UserNotificationType type = (UserNotificationType) currentValue.getType();
        // The master row label comes from the root type, so all types sharing a root show one
        // common heading.
        return Translation.message(type.getRootType().getMessageKey());
    }

    protected abstract UserNotificationSettingsData getUserNotificationSettingsData();

    @Override
    protected void onAfterSetValue(final RuledStore<NotificationTypeSettingsDTO> store) {
        UserNotificationSettingsData data = getUserNotificationSettingsData();
        // When neither email nor SMS is allowed, only the internal column exists and nothing needs
        // to be marked read-only.
        if (!(data.isEmailAllowed() || data.isSmsAllowed())) {
            // Nothing to do
            return;
        }

        Collection<NotificationTypeSettingsDTO> values = store.getValues();
        for (NotificationTypeSettingsDTO dto : values) {
            // Set as read-only the columns where the user has no settings (can't choose)
            if (data.isEmailAllowed() && dto.getNotifyByEmail() == null) {
                store.setReadOnlyValue(dto, NotificationTypeSettingsDTO.NOTIFY_BY_EMAIL, true);
            }
            if (data.isSmsAllowed() && dto.getNotifyBySms() == null) {
                store.setReadOnlyValue(dto, NotificationTypeSettingsDTO.NOTIFY_BY_SMS, true);
            }
        }
    }

    @Override
    protected void onBeforeSetValue(final RuledStore<NotificationTypeSettingsDTO> store) {
        UserNotificationSettingsData data = getUserNotificationSettingsData();
        if (data.isEmailAllowed()) {
            // Needs to enable internal notification in order to send by email
            store.addEnableRule(
                    NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL, true,
                    NotificationTypeSettingsDTO.NOTIFY_BY_EMAIL, true,
                    false);
            // Uncheck email when uncheck internal notification
            store.addRuntimeValueRule(createDisableRuntimeRule(
                    NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL,
                    NotificationTypeSettingsDTO.NOTIFY_BY_EMAIL));
        }

        if (data.isSmsAllowed()) {
            // Needs to enable internal notification in order to send by SMS
            store.addEnableRule(
                    NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL, true,
                    NotificationTypeSettingsDTO.NOTIFY_BY_SMS, true,
                    false);
            // Uncheck sms when uncheck internal notification
            store.addRuntimeValueRule(createDisableRuntimeRule(
                    NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL,
                    NotificationTypeSettingsDTO.NOTIFY_BY_SMS));
        }
    }

    @Override
    protected String resolveColumnLabel(final Property<?, ? super NotificationTypeSettingsDTO> col) {
        // A null column stands for the label column and gets the type header. Any column other
        // than the three channels throws below.
        if (col == null) {
            return Translation.message(MessagingKeys.NotificationSettings.TYPE);
        } else if (col.equals(NotificationTypeSettingsDTO.NOTIFY_BY_INTERNAL)) {
            return Translation.message(MessagingKeys.NotificationSettings.ENABLED);
        } else if (col.equals(NotificationTypeSettingsDTO.NOTIFY_BY_EMAIL)) {
            return Translation.message(MessagingKeys.NotificationSettings.EMAIL);
        } else if (col.equals(NotificationTypeSettingsDTO.NOTIFY_BY_SMS)) {
            return Translation.message(MessagingKeys.NotificationSettings.SMS);
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    protected boolean sameMasterCondition(final NotificationTypeSettingsDTO em1, final NotificationTypeSettingsDTO em2) {
        // Two rows fall under the same master when their types have equal root types, matching how
        // getMasterLabelFor names the group.
        return ((UserNotificationType) em1.getType()).getRootType()
                .equals(((UserNotificationType) em2.getType()).getRootType());
    }

    private RuledStore<NotificationTypeSettingsDTO>.RuledStoreRule createDisableRuntimeRule(final Property<Boolean, ? super NotificationTypeSettingsDTO> prop1,
                                                                                            final Property<Boolean, ? super NotificationTypeSettingsDTO> prop2) {
        // The rule reacts only to changes of prop1. When prop1 becomes false, prop2 is unchecked
        // unless its value is null, meaning read-only, and it is then disabled. Turning prop1 back
        // on leaves re-enabling to the enable rule added in onBeforeSetValue.
        RuledStore<NotificationTypeSettingsDTO>.RuledStoreRule rule = store.new RuledStoreRule() {
            @Override
            public void apply(final NotificationTypeSettingsDTO e, final Property<?, ? super NotificationTypeSettingsDTO> property) {
                if (prop1.equals(property)) {
                    Boolean value = e.get(prop1);
                    if (!value) {
                        // Disabling true -> false
                        if (e.get(prop2) != null) {
                            // If the prop2 is not read-only, then uncheck
                            UserNotificationSettingsTable.this.store.setValue(e, prop2, false);
                        }
                        // Disable prop2 while prop1 is unchecked
                        UserNotificationSettingsTable.this.store.setEnabled(e, prop2, false);
                    }
                }
            }
        };
        return rule;
    }

    private void setColumnWidths(final boolean showEmailColumn, final boolean showSmsColumn) {
        // Column 0 holds type labels at 240px. The boolean columns run from index 1 to
        // lastColIndex. With email and SMS both shown, lastColIndex becomes 3, covering internal,
        // email and SMS at 120px each.
        setColumnWidth(0, "240px");
        int lastColIndex = 1;
        if (showEmailColumn) {
            lastColIndex++;
        }
        if (showSmsColumn) {
            lastColIndex++;
        }
        setColumnWidth(1, lastColIndex, "120px");
    }
}
