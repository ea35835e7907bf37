package org.alnovel.model.messaging.notifications;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.utils.MessageKey;
import org.alnovel.utils.PrefixedEnum;

/**
 * A type of notification. Each family of types is an enum, identified by its prefix: the
 * administrator types, and one family of user types per {@link NotificationRootType}.
 */
public interface INotificationType extends PrefixedEnum {

    /**
     * The enum class of each family of notification types, by prefix
     */
    public static class Mapping {

        /**
         * The map is built on the first call to get and kept for later calls.
         */
        private static Map<String, Class<? extends PrefixedEnum>> mapping;

        /**
         * Returns the enum class of each family of notification types, keyed by prefix
         */
        public static Map<String, Class<? extends PrefixedEnum>> get() {
            if (mapping == null) {
                // LinkedHashMap keeps insertion order, so iteration lists the administrator types
                // first and then the user families in root type order.
                final Map<String, Class<? extends PrefixedEnum>> map = new LinkedHashMap<String, Class<? extends PrefixedEnum>>();
                map.put(AdminNotificationType.PREFIX, AdminNotificationType.class);
                map.put(NotificationRootType.PERSONAL.name(), PersonalNotificationType.class);
                map.put(NotificationRootType.ACCOUNT.name(), AccountNotificationType.class);
                map.put(NotificationRootType.BROKERING.name(), BrokeringNotificationType.class);
                map.put(NotificationRootType.FEEDBACK_AND_REFERENCE.name(), FeedbackAndReferenceNotificationType.class);
                map.put(NotificationRootType.MARKETPLACE_BUYER.name(), MarketplaceBuyerNotificationType.class);
                map.put(NotificationRootType.MARKETPLACE_SELLER.name(), MarketplaceSellerNotificationType.class);
                mapping = map;
            }
            return mapping;
        }

        /**
         * Returns the type written as <code>prefix.NAME</code>, or null
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public static INotificationType parse(final String value) {
            // Null input, or input without a dot, yields null.
            final int dot = value == null ? -1 : value.indexOf('.');
            // This splits at the first dot. An unknown prefix yields null.
            final Class<? extends PrefixedEnum> family = dot < 0 ? null : get().get(value.substring(0, dot));
            // A known prefix with an unknown name is not caught here, and Enum.valueOf throws
            // IllegalArgumentException. For example, "BROKERING.MEMBER_ASSIGNED" gives
            // BrokeringNotificationType.MEMBER_ASSIGNED.
            return family == null ? null : (INotificationType) Enum.valueOf((Class) family, value.substring(dot + 1));
        }

        private Mapping() {
        }
    }

    /**
     * Orders the administrator types first, then the user types by root type, and within the same
     * family by declaration order
     */
    public static final Comparator<INotificationType> COMPARATOR = new Comparator<INotificationType>() {
        @Override
        public int compare(final INotificationType t1, final INotificationType t2) {
            // Administrator types rank 0 and user types rank their root ordinal plus 1, so
            // PERSONAL ranks 1 and MARKETPLACE_SELLER ranks 6.
            final int r1 = t1 instanceof UserNotificationType ? ((UserNotificationType) t1).getRootType().ordinal() + 1 : 0;
            final int r2 = t2 instanceof UserNotificationType ? ((UserNotificationType) t2).getRootType().ordinal() + 1 : 0;
            if (r1 != r2) {
                // The ranks stay small, so this subtraction cannot overflow.
                return r1 - r2;
            }
            return t1.ordinal() - t2.ordinal();
        }
    };

    /**
     * The key of the notification text, which receives the notification arguments
     */
    MessageKey getKeyForText();

    /**
     * The key of the text sent by SMS, which receives the notification arguments
     */
    MessageKey getKeyForSms();

    /**
     * The key of the notification subject, also used as the label of the type
     */
    MessageKey getMessageKey();

    /**
     * These are declared so callers can use the enum methods through the interface; each
     * implementing enum already supplies them.
     */
    String name();

    int ordinal();

    /**
     * The prefix which identifies the family of this type
     */
    String prefix();
}
