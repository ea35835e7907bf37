/*
 * Builds lookup tables of every user notification type once, at class load, from the
 * root-name-to-enum-class mapping supplied by INotificationType.Mapping. It also reads the
 * notification type from a method's annotation. Every root type must have an enum class, and the
 * tables are immutable once built. The invocation handler calls getAnnotatedType on every proxied
 * call, while the other static lookups serve callers by root, by name or as a full list.
 */
package org.alnovel.impl.utils.notifications;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.NotificationRootType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.utils.PrefixedEnum;

/**
 * Maps notification types to proper method annotations and enum class
 */
public class UserNotificationMapping {
    private static final Map<NotificationRootType, Class<UserNotificationType>> CLASSES_BY_ROOT;
    private static final Map<NotificationRootType, List<UserNotificationType>> TYPES_BY_ROOT;
    private static final Map<String, UserNotificationType> TYPES_BY_NAME;
    private static final List<UserNotificationType> ALL_TYPES;
    static {
        // Keys are root constant names; a root with no entry makes class initialization fail with
        // IllegalStateException.
        Map<String, Class<? extends PrefixedEnum>> mapping = INotificationType.Mapping.get();

        Map<NotificationRootType, Class<UserNotificationType>> classesByRoot = new EnumMap<NotificationRootType, Class<UserNotificationType>>(
                NotificationRootType.class);
        Map<NotificationRootType, List<UserNotificationType>> typesByRoot = new EnumMap<NotificationRootType, List<UserNotificationType>>(
                NotificationRootType.class);
        Map<String, UserNotificationType> typesByName = new HashMap<String, UserNotificationType>();
        List<UserNotificationType> allTypes = new ArrayList<UserNotificationType>();

        for (NotificationRootType root : NotificationRootType.values()) {
            Class<? extends PrefixedEnum> enumClass = mapping.get(root.name());
            if (enumClass == null) {
                throw new IllegalStateException("No mapping provided for root type " + root);
            }
            // Raw casts take the mapped enum class as implementing UserNotificationType. EnumSet
            // iterates in declaration order, and the per-root lists keep that order.
            Set<UserNotificationType> types = EnumSet.allOf((Class) enumClass);
            classesByRoot.put(root, (Class<UserNotificationType>) enumClass);
            typesByRoot.put(root, ImmutableList.copyOf(types));
            // Names are keyed without their root, so if two enum classes share a constant name,
            // the later root's constant replaces the earlier one.
            types.forEach(t -> typesByName.put(t.name(), t));
            // The full list is ordered by root declaration order, then by constant order within
            // each root.
            allTypes.addAll(types);
        }
        CLASSES_BY_ROOT = ImmutableMap.copyOf(classesByRoot);
        TYPES_BY_ROOT = ImmutableMap.copyOf(typesByRoot);
        TYPES_BY_NAME = ImmutableMap.copyOf(typesByName);
        ALL_TYPES = ImmutableList.copyOf(allTypes);
    }

    public static Class<? extends UserNotificationType> classByRoot(NotificationRootType root) {
        return CLASSES_BY_ROOT.get(root);
    }

    /**
     * Return the notification type by given method annotation, or null if not
     * annotated
     */
    public static UserNotificationType getAnnotatedType(Method method) {
        // Annotations are tried in a fixed order and the first present wins. A method with none
        // returns null, which the invocation handler answers without sending anything.
        PersonalNotification personal = method.getAnnotation(PersonalNotification.class);
        if (personal != null) {
            return personal.value();
        }
        AccountNotification account = method.getAnnotation(AccountNotification.class);
        if (account != null) {
            return account.value();
        }
        MarketplaceBuyerNotification buyer = method.getAnnotation(MarketplaceBuyerNotification.class);
        if (buyer != null) {
            return buyer.value();
        }
        MarketplaceSellerNotification seller = method.getAnnotation(MarketplaceSellerNotification.class);
        if (seller != null) {
            return seller.value();
        }
        FeedbackAndReferenceNotification feedbackAndReference = method.getAnnotation(FeedbackAndReferenceNotification.class);
        if (feedbackAndReference != null) {
            return feedbackAndReference.value();
        }
        BrokeringNotification brokering = method.getAnnotation(BrokeringNotification.class);
        if (brokering != null) {
            return brokering.value();
        }
        return null;
    }

    /**
     * Matches exact constant names; for example, "PAYMENT_RECEIVED" gives
     * AccountNotificationType.PAYMENT_RECEIVED unless a later root defines the same name. Unknown
     * names give null.
     */
    public static UserNotificationType getByName(String name) {
        return TYPES_BY_NAME.get(name);
    }

    public static List<UserNotificationType> list() {
        return ALL_TYPES;
    }

    public static List<UserNotificationType> listByRoot(NotificationRootType root) {
        return TYPES_BY_ROOT.get(root);
    }
}
