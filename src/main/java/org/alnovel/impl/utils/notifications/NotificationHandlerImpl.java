/*
 * Creates in-app notifications for users and administrators, renders their SMS, mail subject and
 * HTML texts, stores them, publishes a push event and wakes the background notification processing
 * task. On the user path, notify builds a UserNotification, renders it in the recipient's own
 * session, checks the recipient's settings and amount filters, persists it, and then copies it to
 * related operators or their owner according to the type's propagation. On the admin path, notify
 * queries the admin notification settings for the ids of interested admins, loads each one in a
 * system context, drops those failing the network, permission or duplicate checks, and then goes
 * through the same private notify. Both paths set the recipient on the notification before
 * rendering, because rendering runs as that recipient.
 */
package org.alnovel.impl.utils.notifications;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.QAdminNotification;
import org.alnovel.entities.messaging.QAdminNotificationSettings;
import org.alnovel.entities.messaging.QAdminNotificationTypeSettings;
import org.alnovel.entities.messaging.QUserNotificationSettings;
import org.alnovel.entities.messaging.QUserNotificationTypeSettings;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.messaging.UserNotification;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.messaging.NotificationProcessingPollingTask;
import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.impl.messaging.NotificationSettingsServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notifications.AccountNotificationCategory;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notifications.OperatorNotificationPropagation;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NotificationHandlerImpl extends BaseNetworkedHandlerImpl implements NotificationHandlerImplementor {

    /**
     * Interfaces that the proxy returned by user(BasicUser) implements at once, so one object can
     * be cast to any of them; the first entry must stay UserNotificationsHandlerAccessor because
     * user() casts the proxy to it.
     */
    private static final Class<?>[] USER_INTERFACES = new Class<?>[] {
            UserNotificationsHandlerAccessor.class,
            AccountNotificationsHandler.class,
            MarketplaceBuyerNotificationsHandler.class,
            MarketplaceSellerNotificationsHandler.class,
            BrokeringNotificationsHandler.class,
            FeedbackAndReferenceNotificationsHandler.class,
            PersonalNotificationsHandler.class };

    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    private NotificationProcessingPollingTask notificationProcessingPollingTask;
    @Autowired
    private NotificationSettingsServiceLocal settingsService;
    @Autowired
    private AdminNotificationsHandler adminNotificationsHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private NetworkPathRegistry networkPathRegistry;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;
    @Autowired
    private NotificationServiceLocal notificationService;
    @Autowired
    private NotificationSettingsServiceLocal notificationSettingsService;

    /**
     * Returns the injected admin handler as it is; no per-call state is created.
     */
    @Override
    public AdminNotificationsHandler admin() {
        return adminNotificationsHandler;
    }

    /**
     * Entry point for a single user notification: it wraps the type in a new UserNotification and
     * passes scheduleAwake as true, so the processing task is woken once for this call.
     */
    @Override
    public void notify(final BasicUser user, final UserNotificationType type, final NotificationURL url, final User relatedUser, Object... arguments) {
        UserNotification notification = new UserNotification();
        notification.setType(type);
        notify(user, notification, url, relatedUser, true, arguments);
    }

    /**
     * A new proxy and invocation handler are built on every call, bound to the given user; every
     * method of the interfaces in USER_INTERFACES is dispatched to that handler.
     */
    @Override
    public UserNotificationsHandlerAccessor user(final BasicUser user) {
        return (UserNotificationsHandlerAccessor) createProxy(USER_INTERFACES, new NotificationsHandlerAccessorInvocationHandlerImpl(user, this, translationHandler));
    }

    /**
     * Returns an empty string for a null transaction or a blank description, so callers can append
     * the result to a message without checking either case themselves.
     */
    @Override
    public String withDescription(final Transaction transaction) {
        if (transaction != null) {
            if (!StringHelper.isBlank(transaction.getDescription())) {
                return message(MessagingKeys.Notifications.WITH_DESCRIPTION, transaction.getDescription());
            }
        }
        return "";
    }

    /**
     * Decides whether an admin may see a notification about an entity, based on the admin's
     * network and the entity's network. For example, an admin without a network and an entity
     * without a network pass the final equality check, while an admin in network A never sees a
     * non-global entity in network B.
     */
    protected boolean networkCheck(User admin, NetworkedEntity entity) {
        Network adminNetwork = admin.getNetwork();
        Network entityNetwork = entity.getNetwork();
        Class<?> entityClass = entity.getClass();

        // If the admin has a network and is not enabled, don't check him
        if (adminNetwork != null && !adminNetwork.isEnabled()) {
            // An admin whose own network is disabled is rejected before any entity check.
            return false;
        }
        if (networkPathRegistry.showGlobals((Class<? extends NetworkedEntity>) entityClass)) {
            // Global entities: check only the entity network, unless it's global
            if (entityNetwork != null && !entityNetwork.equals(adminNetwork)) {
                // For classes that show global entities, an entity with no network is visible to
                // every admin of an enabled network, and an entity with a network only to admins
                // of that same network.
                return false;
            }
        } else {
            // Entity to list: always allow system admins on error logs 
            if (entity instanceof ErrorLog && admin.isGlobal()) {
                // Global admins see error logs from any network; every other entity of this kind
                // needs an exact network match.
                return true;
            }
            // Both networks null counts as a match, so global admins see global entities of this
            // kind.
            if (!ObjectHelper.equalsOrBothNull(adminNetwork, entityNetwork)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The proxy is defined in the current thread's context class loader, which must be able to see
     * every interface passed in.
     */
    private Object createProxy(final Class<?>[] interfaces, final InvocationHandler handler) {
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), interfaces, handler);
    }

    /**
     * Builds the query over admin notification settings that selects the admins subscribed, for
     * internal delivery, to the given type. The filter entity must match the type, for example a
     * Transaction for the payment types or a Group for USER_REGISTRATION; a mismatched entity
     * fails with a ClassCastException in the casts below.
     */
    private DBQuery<?> getQueryFor(final NetworkedEntity filterBy, AdminNotificationType type) {
        // The null check comes before the switch, so even the types that add no filter still need
        // a non-null entity.
        if (filterBy == null) {
            throw new IllegalArgumentException("Can't filter by null in an admin notification settings");
        }
        QAdminNotificationSettings ns = QAdminNotificationSettings.adminNotificationSettings;
        QAdminNotificationTypeSettings nts = QAdminNotificationTypeSettings.adminNotificationTypeSettings;
        // The type is mapped through the settings service before it is used in the query and in
        // the switch, so the case chosen below is the mapped type, not necessarily the one the
        // caller passed.
        type = settingsService.getTypeBasedOnSetting(type);
        QUser u = QUser.user;
        // Joins each settings row to its user and to its per-type rows, keeping only admins who
        // have this type and internal delivery turned on.
        DBQuery<?> query =
                rawEntityManagerHandler.from(ns).innerJoin(ns.user(), u._super).innerJoin(nts).on(ns.eq(nts.notificationSettings()))
                        .where(nts.type.eq(type), nts.notifyByInternal.isTrue());
        // Each case narrows the admins to those whose settings list the specific payment type,
        // voucher configuration, group or alert type of the filter entity.
        switch (type) {
            case APPLICATION_ERROR:
            case AD_PENDING_AUTHORIZATION:
                // Don't filter by anything
                break;
            // For example, a network with no registering group reaches only admins in a global
            // admin group, while a network registered by group G also reaches admins whose group
            // is G.
            case NETWORK_CREATED:
                // Match only global admins, or admins of the group which registered the network
                Network network = (Network) filterBy;

                QAdminGroup adminGroup = QAdminGroup.adminGroup;
                BooleanExpression isGlobal = adminGroup.adminType.eq(AdminGroupType.GLOBAL);
                // The subquery matches the admin group equal to the user's group, so it exists
                // only when that group satisfies the global or registering-group condition.
                DBQuery<?> subQuery = subQuery(adminGroup).where(adminGroup.eq(u.group()), network.getRegisteredByGroup() == null ?
                        // When there is no group that registered, show only globals
                        isGlobal :
                        // When it has registered by group, show it also to its admin group
                        isGlobal.or(u.group().eq(network.getRegisteredByGroup())));
                // The subquery is attached with exists(), so admins are filtered without joining
                // admin groups into the outer query or repeating rows.
                query.where(subQuery.exists());
                break;
            case PAYMENT_PERFORMED:
                query.where(ns.payments.contains(((Transaction) filterBy).getType()));
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                query.where(ns.authorizablePayments.contains(((Transaction) filterBy).getType()));
                break;
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                query.where(ns.externalPaymentsFailed.contains(((Transaction) filterBy).getType()));
                break;
            case EXTERNAL_PAYMENT_EXPIRED:
                query.where(ns.externalPaymentsExpired.contains(((Transaction) filterBy).getType()));
                break;
            case GENERATED_VOUCHERS_EXPIRED:
                query.where(ns.voucherConfigurations.contains(((Voucher) filterBy).getConfiguration()));
                break;
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                query.where(ns.voucherConfigurationsBuying.contains(((VoucherType) filterBy).getConfiguration()));
                break;
            case USER_REGISTRATION:
                query.where(ns.userGroups.contains((Group) filterBy));
                break;
            case USER_ALERT:
                query.where(ns.userAlerts.contains(((UserAlert) filterBy).getType()));
                break;
            case SYSTEM_ALERT:
                query.where(ns.systemAlerts.contains(((SystemAlert) filterBy).getType()));
                break;
            // Any type not listed above is rejected, so adding a new admin notification type
            // requires a case here.
            default:
                throw new IllegalArgumentException("Unknown admin notification type: " + type);
        }
        return query;
    }

    /**
     * Returns the string to use on the html text notification, given the pattern
     * arguments
     */
    private String htmlText(final Notification notification, final Language language, final Object[] processedArgs, final Map<String, String> profileFieldVariables) {
        // The HTML body uses the type's text key with the email form of the arguments, and profile
        // field variables are replaced only after the pattern has been formatted.
        String text = message(MessageFormat.HTML, language, notification.getType().getKeyForText(), processedArgs);
        // Replace profile field variables
        text = StringHelper.replaceVariables(text, profileFieldVariables);
        return text;
    }

    /**
     * Returns an iterator with the identifiers of administrators to be notified by the given entity
     * filter criterias for administrator notifications.
     */
    private CloseableIterator<Long> iteratorFor(NetworkedEntity filterBy, AdminNotificationType type) {
        // Only admin user ids are projected, so the admin entities are loaded one at a time while
        // the batch is processed instead of all at once.
        return getQueryFor(filterBy, type).iterate(QAdminNotificationTypeSettings.adminNotificationTypeSettings.notificationSettings().user().id);
    }

    /**
     * Returns the subject to use the email notification, given the pattern
     * arguments
     */
    private String mailSubject(final Notification notification, final Language language, final Object[] processedArgs, final Map<String, String> profileFieldVariables) {
        // The subject is the type's message formatted in the recipient's language, then wrapped in
        // the general notification subject pattern; variables are replaced before wrapping, so the
        // outer pattern itself is never scanned.
        String text = message(language, notification.getType().getMessageKey(), processedArgs);
        // Replace profile field variables
        text = StringHelper.replaceVariables(text, profileFieldVariables);
        return message(language, GeneralKeys.Emails.NOTIFICATION_SUBJECT, text);
    }

    /**
     * Returns the push event data for the given new notification
     */
    private NewNotificationPushNotificationData newNotificationData(Notification notification) {
        // The push data is built as the notification's recipient, because the count of new
        // notifications is taken from the current session's user and not from an argument.
        SessionData runAs = new DirectUserSessionData(notification.getUser(), getSessionData());
        // The converted notification and the unread count come from the same run-as session, so
        // both describe the recipient.
        return invokerHandler.runAs(runAs, () -> {
            NewNotificationPushNotificationData data = new NewNotificationPushNotificationData();
            data.setNotification(conversionHandler.convert(NotificationVO.class, notification));
            data.setNewNotifications(notificationService.countNewNotifications());
            return data;
        });
    }

    private void notify(final BasicUser user, final Notification notification, final NotificationURL url, User relatedUser, boolean scheduleAwake, Object... arguments) {
        // Date, recipient and related user are set before setNotificationData, which reads the
        // recipient from the notification to choose the session, language and profile variables
        // used for rendering.
        notification.setDate(DateHelper.now());
        notification.setUser(user);
        notification.setRelatedUser(relatedUser);
        setNotificationData(notification, arguments);
        // Without a URL the notification keeps no location or entity id, and both the settings
        // check and the amount filter receive a null entity.
        if (url != null) {
            notification.setLocation(url.getLocation());
            notification.setEntityId(SimpleEntity.getId(url.getEntity()));
        }

        // User notifications are checked against the recipient's own settings, while admin
        // notifications arrive here already filtered by shouldSkipAdmin and are persisted
        // directly.
        if (notification instanceof UserNotification) {
            // This is an user notification
            UserNotificationType type = (UserNotificationType) notification.getType();
            // Check whether this user wishes this notification
            boolean userWishesIt = settingsService.isEnabled(type, user, url == null ? null : url.getEntity());
            // Propagation to operators runs whether or not the recipient wanted the notification,
            // so an owner who turned a type off can still have it delivered to their operators.
            if (userWishesIt) {
                persistAndSendPush(user, notification, url);
            }
            // Also notify operators, if they have enabled
            propagateToOperators((UserNotification) notification, url);
        } else {
            // It must be a administrator notification
            persistAndSendPush(user, notification, url);
        }

        // Schedule the task for processing the notifications
        if (scheduleAwake) {
            // Admin notifications pass false here, so the task is woken once after the whole batch
            // instead of once per admin.
            pollingTaskHandler.scheduleAwake(NotificationProcessingPollingTask.class);
        }
    }

    /**
     * Returns a flag indicating whether an admin already has a payment awaiting authorization notification for the
     * given transaction
     */
    private boolean paymentAwaitingAuthorizatonNotificationExists(User user, Transaction transaction) {
        // Non-admin users return false without running the query.
        if (!user.isAdmin()) {
            return false;
        }
        QAdminNotification an = QAdminNotification.adminNotification;
        // Matches on the transaction id stored as the entity id of an earlier
        // PAYMENT_AWAITING_AUTHORIZATION notification for the same admin, which keeps one such
        // notification per admin and transaction.
        return from(an).where(an.user().eq(user), an.entityId.eq(transaction.getId()), an.type.eq(AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION)).hasResults();
    }

    private void persistAndSendPush(BasicUser user, Notification notification, NotificationURL url) {
        // Only user notification types go through shouldSkipUser; admin types pass straight to
        // persisting.
        UserNotificationType userType = ObjectHelper.ifType(notification.getType(), UserNotificationType.class);
        if (userType != null && shouldSkipUser(userType, user, url)) {
            return;
        }
        // The notification is persisted before the push event is published, so the entity exists
        // when the push data is built.
        persist(notification);
        // Send a push notification
        PushNotificationEventContext<NewNotificationPushNotificationData> context = PushNotificationEventContext.user(PushNotificationEventType.NEW_NOTIFICATION, user.getId());
        // A supplier is passed rather than the data itself, so the conversion and count in
        // newNotificationData run whenever the push handler invokes it.
        pushNotificationHandler.publish(context, () -> newNotificationData(notification));
    }

    private Pair<Object, Object> processArgument(
            Object arg, int i, Notification notification, FormatterImpl formatter) {
        // Arguments are wrapped for data translation first, so the checks below and both returned
        // values see the wrapped object.
        if (arg instanceof ProcessableForDataTranslation) {
            arg = DataTranslationProxy.proxy((ProcessableForDataTranslation) arg, dataTranslationHandler);
        }
        // Returns a pair whose first value feeds the SMS text and whose second feeds the subject
        // and HTML body. A user becomes, for SMS, its short formatted name cut to at most 25
        // characters, while the email side keeps the user object.
        if (arg instanceof BasicUser) {
            // Users are treated specially, in order to show them shortly (with a limit)
            return Pair.create(
                    StringUtils.left(formatter.formatShort((BasicUser) arg), 25),
                    arg);
        }

        // For LIMIT_CHANGE only the second argument (index 1) is checked: if it is null or an
        // amount with no value, both outputs become the unlimited credit text. For example, the
        // arguments [account, null] render index 1 as that text instead of a zero amount.
        if (notification.getType().equals(AccountNotificationType.LIMIT_CHANGE)
                // Instead of showing a lot of zeros 0.00 0.00, change it to unlimited
                && i == 1 && (arg == null || (arg instanceof CurrencyAmount && ((CurrencyAmount) arg).getAmount() == null))) {
            String repl = message(BankingKeys.Accounts.CREDIT_LIMIT_UNLIMITED);
            return Pair.create(repl, repl);
        } else {
            return Pair.create(arg, arg);
        }
    }

    private void propagateToOperators(final UserNotification original, final NotificationURL url) {
        // Propagation only happens when the product of the recipient's getUser() user grants the
        // operator-enabling permission; otherwise the method stops before any query.
        final ProductsAccessor products = productsHandler.getAccessor(original.getUser().getUser());
        if (!products.product().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
            return;
        }
        UserNotificationType type = original.getType();
        OperatorNotificationPropagation propagation = type.getPropagation();
        // For example, a payment received by an operator gets DESTINATION_ONLY, so
        // resolveUsersToPropagate returns an empty iterator and neither the owner nor other
        // operators get a copy.
        if (type == AccountNotificationType.PAYMENT_RECEIVED && original.getUser().isOperator()) {
            // Only the destination operator will get the payment received notification
            propagation = OperatorNotificationPropagation.DESTINATION_ONLY;
        }
        // Each resolved user is checked against their own settings before a copy is made for them.
        CloseableIterator<BasicUser> users = resolveUsersToPropagate(original.getUser(), type, propagation);

        // Process each operator or their owner
        processBatch(users, u -> {
            // Check whether this operator wishes this notification
            boolean operatorWishesIt = notificationSettingsService.isEnabled(type, u, url == null ? null : url.getEntity());

            // Create the operator notification
            if (operatorWishesIt) {
                // Build the notification - based on the original
                UserNotification notif = new UserNotification();
                // The copy reuses the original date and target, so every copy points at the same
                // location and entity as the original notification.
                notif.setDate(original.getDate());
                notif.setUser(u);
                notif.setRelatedUser(original.getRelatedUser());
                notif.setType(type);
                notif.setLocation(original.getLocation());
                notif.setEntityId(original.getEntityId());
                // Texts are copied, not rendered again, so every copy keeps the original
                // recipient's language and profile field values.
                notif.setHtmlText(original.getHtmlText());
                notif.setSms(original.getSms());
                notif.setMailSubject(original.getMailSubject());

                // Persist
                persistAndSendPush(u, notif, url);
            }
        });
    }

    /**
     * Returns an iterator with the users to which a notification should be propagated: the owner, when the
     * destination is an operator, and the operators which have enabled the notification.
     */
    private CloseableIterator<BasicUser> resolveUsersToPropagate(BasicUser destination, UserNotificationType type, OperatorNotificationPropagation propagation) {
        // DESTINATION_ONLY means no one besides the original recipient is notified.
        if (propagation == OperatorNotificationPropagation.DESTINATION_ONLY) {
            return CloseableIteratorHelper.empty();
        }
        // Any propagation other than ALL_OPERATORS limits the query to operators with no group.
        boolean aliasOnly = propagation != OperatorNotificationPropagation.ALL_OPERATORS;
        // When the destination is an operator, the user returned by its getUser() is put first;
        // this entry bypasses the query's settings condition and is checked only later by
        // propagateToOperators.
        CloseableIterator<BasicUser> initial = destination.isOperator() ? CloseableIteratorHelper.singleton(destination.getUser()) : CloseableIteratorHelper.empty();
        QOperator o = OperatorServiceLocal.op;
        QUserNotificationSettings ns = QUserNotificationSettings.userNotificationSettings;
        QUserNotificationTypeSettings ts = QUserNotificationTypeSettings.userNotificationTypeSettings;
        // Selects operators of the destination's user who enabled this type for internal delivery.
        // The o.id.isNotNull() terms always hold and keep the argument list fixed when a condition
        // does not apply.
        CloseableIterator<Operator> operators =
                from(ts)
                        .join(ts.notificationSettings(), ns)
                        .join(ns.user(), o._super)
                        .where(
                                // The notification type:
                                ts.type.eq(type), ts.notifyByInternal.isTrue(),
                                o.user().eq(destination.getUser()),
                                aliasOnly ? o.group().isNull() : o.id.isNotNull(),

                                // When the destination is an operator, don't notify himself
                                destination.isOperator() ? ns.user().ne(destination) : o.id.isNotNull()
                        )
                        .iterate(o);
        // The fixed first entry comes before the queried operators; the caller then consumes the
        // chained iterator through processBatch.
        return CloseableIteratorHelper.chained(initial, operators);
    }

    private void setNotificationData(Notification notification, Object... args) {
        BasicUser user = notification.getUser();
        // Rendering runs as the recipient with every urgent situation flag set, so the recipient's
        // configuration, language and formatter are used.
        DirectUserSessionData runAs = new DirectUserSessionData(user, getSessionData(), EnumSet.allOf(UrgentSituation.class));
        invokerHandler.runAs(runAs, () -> {
            SessionData sessionData = getSessionData();

            ConfigurationAccessor configuration = sessionData.getConfiguration();

            FormatterImpl formatter = getFormatter(configuration);

            Language language = configuration.getLanguage();

            // With no arguments both arrays stay empty and the patterns are formatted without
            // arguments.
            Object[] processedArgsForSms = ArrayUtils.EMPTY_OBJECT_ARRAY;
            Object[] processedArgsForEmail = ArrayUtils.EMPTY_OBJECT_ARRAY;
            // Each argument is processed once and split into its SMS and email forms at the same
            // index, so positional placeholders line up in both.
            if (CollectionHelper.isNotEmpty(args)) {
                processedArgsForSms = new Object[args.length];
                processedArgsForEmail = new Object[args.length];
                for (int i = 0; i < args.length; ++i) {
                    Pair<Object, Object> processed = processArgument(args[i], i, notification, formatter);
                    processedArgsForSms[i] = processed.getFirst();
                    processedArgsForEmail[i] = processed.getSecond();
                }
            }

            // Profile field variables are loaded once and shared by the three texts.
            Map<String, String> profileFieldVariables = profileFieldHandler.getProfileFieldVariables(user);

            String smsText = smsText(notification, language, processedArgsForSms, profileFieldVariables);
            notification.setSms(smsText);

            // The subject and HTML body both use the email arguments, while the SMS text uses the
            // short forms built for it.
            String subject = mailSubject(notification, language, processedArgsForEmail, profileFieldVariables);
            notification.setMailSubject(subject);

            String body = htmlText(notification, language, processedArgsForEmail, profileFieldVariables);
            notification.setHtmlText(body);

            // The returned null only satisfies the value-returning callback taken by runAs; the
            // results are stored on the notification.
            return null;
        });
    }

    private boolean shouldSkipAdmin(AdminNotificationType type, User user, NetworkedEntity filterBy) {
        // An admin failing the network check or not allowed this type for the entity is skipped
        // before any type-specific check.
        if (!networkCheck(user, filterBy) || !settingsService.isAllowedNotificationType(type, user, filterBy)) {
            return true;
        }

        // Only two types have extra checks; every other type that passed the first check is kept.
        switch (type) {
            case PAYMENT_AWAITING_AUTHORIZATION:
                if (paymentAwaitingAuthorizatonNotificationExists(user, (Transaction) filterBy)) {
                    return true;
                }
                break;
            case USER_ALERT:
                // The alert is dropped when its user's group is not among the groups this admin
                // can access.
                if (!groupsHandler.getAccessibleUserGroups(user).contains(((UserAlert) filterBy).getUser().getGroup())) {
                    return true;
                }
                break;
        }
        // Reaching here means the admin gets the notification.
        return false;
    }

    private boolean shouldSkipUser(UserNotificationType type, BasicUser user, NotificationURL url) {
        // Restricted operators don't get notifications which are only for the owner
        if (user.isRestrictedOperator() && type.getPropagation() == OperatorNotificationPropagation.OWNER_ONLY) {
            return true;
        }

        // If this is an account type of payment performed or received, check whether an amount filter has been set
        SimpleEntity entity = url == null ? null : url.getEntity();
        // The amount filter applies only when the URL entity is a Trans and the type is an account
        // type; otherwise nothing more is checked here.
        if (entity instanceof Trans && type instanceof AccountNotificationType) {
            AccountNotificationType accountType = (AccountNotificationType) type;
            boolean isPerformed = accountType.getCategory() == AccountNotificationCategory.PERFORMED_TRANSACTION;
            boolean isReceived = accountType.getCategory() == AccountNotificationCategory.RECEIVED_TRANSACTION;
            Trans trans = (Trans) entity;
            // Performed transactions use the source account and received ones the destination
            // account; any other category gets a null locator, so no amount filter applies.
            AccountLocator locator = isPerformed ? trans.getSourceAccountLocator() : isReceived ? trans.getDestinationAccountLocator() : null;
            // Locators whose type is not a user account type leave the account null, skipping the
            // amount filter.
            UserAccountType account = locator == null ? null : ObjectHelper.ifType(locator.getType(), UserAccountType.class);
            if (account != null) {
                // The recipient's amount range for that account type decides; an amount outside it
                // drops the notification before it is persisted.
                if (!notificationSettingsService.isPaymentAmountInRange(user, account, trans.getAmount())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the string to use on the SMS notification, given the pattern
     * arguments
     */
    private String smsText(final Notification notification, final Language language, final Object[] processedArgs, Map<String, String> profileFieldVariables) {
        // The SMS uses the plain format and the type's SMS key with the short user names from
        // processArgument.
        String text = message(MessageFormat.PLAIN, language, notification.getType().getKeyForSms(), processedArgs);
        // Replace profile field variables
        text = StringHelper.replaceVariables(text, profileFieldVariables);
        return text;
    }

    /**
     * Notifies every admin subscribed to the type and matching the filter entity. The
     * try-with-resources closes the id iterator on normal exit, early return or exception.
     */
    void notify(final AdminNotificationType type, final NetworkedEntity filterBy, final NotificationURL url, final User relatedUser, final Object... arguments) {
        // Filter the notifications and return an iterator with the admin ids
        try (CloseableIterator<Long> it = iteratorFor(filterBy, type)) {
            // With no subscribed admins the call returns before switching to the system context or
            // waking the processing task.
            if (!it.hasNext()) {
                return;
            }

            // Run as system to notify without restrictions
            invokerHandler.runAs(InvocationContext.system(), () -> {
                // Each id is handled on its own, with the admin loaded only here, so one
                // notification per remaining admin is created.
                processBatch(it, id -> {
                    // Only load the admin now
                    User recipient = rawEntityManagerHandler.find(User.class, id);
                    // shouldSkipAdmin receives the original type and entity, not the mapped type
                    // used in the query.
                    if (shouldSkipAdmin(type, recipient, filterBy)) {
                        return;
                    }
                    // Notify the admin
                    org.alnovel.entities.messaging.AdminNotification notification = new org.alnovel.entities.messaging.AdminNotification();
                    // Only the type is set here; recipient, date and texts are filled by the
                    // private notify.
                    notification.setType(type);
                    // Passing false keeps the private notify from waking the task for every admin.
                    notify(recipient, notification, url, relatedUser, false, arguments);
                    // A notification already marked as processed after notify is handed to the
                    // processing task immediately instead of waiting for the scheduled run.
                    if (notification.isProcessed()) {
                        notificationProcessingPollingTask.processNow(notification);
                    }
                });
                // Schedule the task for processing the admin notifications
                pollingTaskHandler.scheduleAwake(NotificationProcessingPollingTask.class);
                // The task is woken once after the batch above, and the null return satisfies
                // runAs.
                return null;
            });
        }
    }
}
