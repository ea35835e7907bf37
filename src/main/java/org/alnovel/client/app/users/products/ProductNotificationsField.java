/*
 * Builds a dropdown field listing ProductNotificationDTO rows, named through a lambda from each
 * notification type's message key. Rows are grouped under master rows by the type's root type.
 * getBooleanRuledTable makes an anonymous BooleanRuledMasterTable over five boolean columns for
 * enabled, mail and SMS settings. onBeforeSetValue registers enable rules, and onAfterSetValue
 * locks SMS cells for two specific notification types. The summary text uses the per-column
 * counters, and the first column is set to 200px wide.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.NotificationRootType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductNotificationDTO;

/**
 * Only the table is customised; the label and read-only flag go unchanged to
 * AbstractDropdownTableField.
 */
public class ProductNotificationsField extends AbstractDropdownTableField<ProductNotificationDTO> {

    public ProductNotificationsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductNotificationDTO> getBooleanRuledTable() {
        // Each row's caption comes from its type's message key, so getType() must not return null.
        final LabelResolver<ProductNotificationDTO> labelResolver = (final ProductNotificationDTO value) -> {
            final UserNotificationType type = value.getType();
            return Translation.message(type.getMessageKey());
        };
        // A LabelResolver is passed instead of a property for the row label. resolveColumnLabel
        // answers a null column with the TYPE caption.
        final BooleanRuledMasterTable<ProductNotificationDTO> t = new BooleanRuledMasterTable<ProductNotificationDTO>(labelResolver, getColumns(), true) {
            @Override
            protected String getMasterLabelFor(final ProductNotificationDTO currentValue) {
                final UserNotificationType type = currentValue.getType();
                final NotificationRootType rt = type.getRootType();
                // Master rows are captioned by the root type's message key; the root type must not
                // be null.
                return Translation.message(rt.getMessageKey());
            }

            @Override
            protected void onAfterSetValue(final RuledStore<ProductNotificationDTO> store) {
                // The flags let the loop stop once both special types have been seen. Rows after
                // that point are not examined, so a repeat of either type appearing later is left
                // unlocked.
                boolean isSmsPaymentFound = false;
                boolean isMaxPerMonthFound = false;

                for (final ProductNotificationDTO dto : store.getValues()) {
                    if (isMaxPerMonthFound && isSmsPaymentFound) {
                        break;
                    }
                    // MAX_SMS_PER_MONTH_REACHED gets ENABLED, ALLOW_SMS and DEFAULT_SMS locked,
                    // while SMS_PERFORMED_PAYMENT gets only the two SMS cells locked, so its
                    // ENABLED stays editable. The types are compared with equals.
                    if (dto.getType().equals(PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED)) {
                        store.setReadOnlyValue(dto, ProductNotificationDTO.ENABLED, true);
                        store.setReadOnlyValue(dto, ProductNotificationDTO.ALLOW_SMS, true);
                        store.setReadOnlyValue(dto, ProductNotificationDTO.DEFAULT_SMS, true);
                        isMaxPerMonthFound = true;
                    } else if (dto.getType().equals(AccountNotificationType.SMS_PERFORMED_PAYMENT)) {
                        store.setReadOnlyValue(dto, ProductNotificationDTO.ALLOW_SMS, true);
                        store.setReadOnlyValue(dto, ProductNotificationDTO.DEFAULT_SMS, true);
                        isSmsPaymentFound = true;
                    }
                }
            }

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductNotificationDTO> store) {
                // ENABLED false is paired with false on all four mail and SMS columns. ENABLED
                // true is paired with true only on ALLOW_MAIL and ALLOW_SMS, not on the defaults.
                // Each ALLOW column is paired with its DEFAULT column for both values. Example:
                // ENABLED true leads to ALLOW_SMS true, and ALLOW_SMS true is in turn the source
                // of the DEFAULT_SMS true rule.
                store.addEnableRule(ProductNotificationDTO.ENABLED, false, ProductNotificationDTO.DEFAULT_MAIL, false, false);
                store.addEnableRule(ProductNotificationDTO.ENABLED, false, ProductNotificationDTO.ALLOW_MAIL, false, false);
                store.addEnableRule(ProductNotificationDTO.ENABLED, false, ProductNotificationDTO.DEFAULT_SMS, false, false);
                store.addEnableRule(ProductNotificationDTO.ENABLED, false, ProductNotificationDTO.ALLOW_SMS, false, false);
                store.addEnableRule(ProductNotificationDTO.ENABLED, true, ProductNotificationDTO.ALLOW_MAIL, true, false);
                store.addEnableRule(ProductNotificationDTO.ENABLED, true, ProductNotificationDTO.ALLOW_SMS, true, false);
                store.addEnableRule(ProductNotificationDTO.ALLOW_MAIL, false, ProductNotificationDTO.DEFAULT_MAIL, false, false);
                store.addEnableRule(ProductNotificationDTO.ALLOW_SMS, false, ProductNotificationDTO.DEFAULT_SMS, false, false);
                store.addEnableRule(ProductNotificationDTO.ALLOW_MAIL, true, ProductNotificationDTO.DEFAULT_MAIL, true, false);
                store.addEnableRule(ProductNotificationDTO.ALLOW_SMS, true, ProductNotificationDTO.DEFAULT_SMS, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductNotificationDTO> col) {
                // The null test comes first so that the label column gets the TYPE caption and
                // col.equals is never called on null.
                if (col == null) {
                    return Translation.message(UsersKeys.Products.TYPE);
                } else if (col.equals(ProductNotificationDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.NOTIFICATIONS_ENABLED);
                } else if (col.equals(ProductNotificationDTO.ALLOW_MAIL)) {
                    return Translation.message(UsersKeys.Products.NOTIFICATIONS_ALLOW_MAIL);
                } else if (col.equals(ProductNotificationDTO.DEFAULT_MAIL)) {
                    return Translation.message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_MAIL);
                } else if (col.equals(ProductNotificationDTO.ALLOW_SMS)) {
                    return Translation.message(UsersKeys.Products.NOTIFICATIONS_ALLOW_SMS);
                } else if (col.equals(ProductNotificationDTO.DEFAULT_SMS)) {
                    return Translation.message(UsersKeys.Products.NOTIFICATIONS_DEFAULT_SMS);
                }
                // Any column other than the label column and these five throws, so a new column
                // needs a branch here.
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductNotificationDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductNotificationDTO>, Integer> masterCounters) {
                // Reads counters, not masterCounters, and passes the five counts in getColumns
                // order; a missing key gives null from Map.get.
                return Translation.message(UsersKeys.Products.NOTIFICATIONS_DISPLAY, counters.get(ProductNotificationDTO.ENABLED), counters.get(ProductNotificationDTO.ALLOW_MAIL), counters.get(ProductNotificationDTO.DEFAULT_MAIL), counters.get(ProductNotificationDTO.ALLOW_SMS), counters.get(ProductNotificationDTO.DEFAULT_SMS));
            }

            @Override
            protected boolean sameMasterCondition(final ProductNotificationDTO em1, final ProductNotificationDTO em2) {
                final NotificationRootType rt1 = em1.getType().getRootType();
                final NotificationRootType rt2 = em2.getType().getRootType();
                // Root types are compared by identity, so two notification types share a master
                // row only when getRootType returns the same instance.
                if (rt1 == rt2) {
                    return true;
                }
                return false;
            }
        };
        // Set on the finished instance; index 0 is the first column of the table.
        t.setColumnWidth(0, "200px");
        return t;
    }

    /**
     * A new list per call; this order is the order of the counts in resolveDisplay and of the
     * columns passed to the table.
     */
    private List<Property<Boolean, ? super ProductNotificationDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductNotificationDTO>> cols = new ArrayList<Property<Boolean, ? super ProductNotificationDTO>>();
        cols.add(ProductNotificationDTO.ENABLED);
        cols.add(ProductNotificationDTO.ALLOW_MAIL);
        cols.add(ProductNotificationDTO.DEFAULT_MAIL);
        cols.add(ProductNotificationDTO.ALLOW_SMS);
        cols.add(ProductNotificationDTO.DEFAULT_SMS);
        return cols;
    }
}
