/*
 * Reads, fills in and saves notification preferences for administrators and for members, brokers
 * and operators, holding each user's stored settings up against what that user's products allow. A
 * read loads the user's stored settings row and converts it to a DTO. It then removes types that
 * are no longer allowed, adds allowed types that are missing (with default channels), and blanks
 * email or SMS where the product forbids them. With no stored row, the whole DTO is built from
 * defaults. Permission checks for user notification types run under the target user's session
 * data. Saving validates, rejects a DTO whose id does not match the stored row, then converts and
 * persists new rows. The service also tests payment amounts against per-account ranges and lists
 * whom an incoming message should be forwarded to by email.
 */
package org.alnovel.impl.messaging;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.messaging.AdminNotificationSettings;
import org.alnovel.entities.messaging.BaseAccountNotificationSettings;
import org.alnovel.entities.messaging.IncomingMessage;
import org.alnovel.entities.messaging.Notification;
import org.alnovel.entities.messaging.NotificationSettings;
import org.alnovel.entities.messaging.NotificationTypeSettings;
import org.alnovel.entities.messaging.QAdminNotificationSettings;
import org.alnovel.entities.messaging.QAdminNotificationTypeSettings;
import org.alnovel.entities.messaging.QNotificationSettings;
import org.alnovel.entities.messaging.QUserNotificationSettings;
import org.alnovel.entities.messaging.QUserNotificationTypeSettings;
import org.alnovel.entities.messaging.UserAccountNotificationSettings;
import org.alnovel.entities.messaging.UserNotificationSettings;
import org.alnovel.entities.messaging.UserNotificationTypeSettings;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QOperatorGroup;
import org.alnovel.entities.users.QProductNotification;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.notifications.AccountNotificationCategory;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.BrokeringNotificationType;
import org.alnovel.model.messaging.notifications.FeedbackAndReferenceNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notifications.NotificationRootType;
import org.alnovel.model.messaging.notifications.OperatorNotificationPropagation;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.Range;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NotificationSettingsServiceImpl extends BaseServiceImpl implements NotificationSettingsServiceLocal {

    /**
     * Shared query root for the settings table. It is used for the lookup by user and for the
     * network mapping.
     */
    private final static QNotificationSettings qSettings = QNotificationSettings.notificationSettings;
    /**
     * Its paths (enabled, allowMail, allowSms, defaultMail, defaultSms) serve as keys into the
     * BooleanProperties that products hold for each user notification type.
     */
    private final static QProductNotification qProductNotification = QProductNotification.productNotification;
    @Autowired
    private TransferTypeServiceLocal         transferTypeService;
    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private OutboundSmsHandler               outboundSmsHandler;
    @Autowired
    private InvokerHandler                   invokerHandler;

    /**
     * Adds one rule to the given property that checks a list of account notification DTOs. With a
     * null owner nothing is added, so any value passes.
     */
    @Override
    public void appendAccountSettingsValidations(final BasicUser owner, final Property property) {
        if (owner == null) {
            return;
        }
        // The owner's account types are read once, when the rule is added, not each time it runs.
        // They stay null for restricted operators, whose rule rejects before it touches this list.
        final List<UserAccountType> accountTypes = owner.isRestrictedOperator() ? null //
                : productsHandler.getAccessor(owner).member().getUserAccounts();
        property.add((object, prop, value) -> {
            // Restricted operators may not hold their own account settings, so any value is
            // rejected for them.
            if (owner.isRestrictedOperator()) {
                return ValidationErrors.invalid();
            }
            List<AccountNotificationSettingsDTO> dtos;
            @SuppressWarnings("unchecked")
            final List<AccountNotificationSettingsDTO> cast = (List<AccountNotificationSettingsDTO>) value;
            dtos = cast;
            // Stops at the first failing DTO and returns its error. Returning null after the loop
            // means the whole list is valid.
            for (final AccountNotificationSettingsDTO dto : dtos) {
                // A DTO naming an account type that the owner's member product does not grant
                // makes the whole value invalid.
                final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, dto.getAccountType());
                if (!accountTypes.contains(accountType)) {
                    return ValidationErrors.invalid();
                }
                ValidationError paymentAmountResult;
                // Checks the payment amount range with both bounds optional, so a range with only
                // a minimum or only a maximum can still pass.
                paymentAmountResult = PropertyValidations.range(RangeOptionalType.BOTH_OPTIONAL).validate(dto.getPaymentAmount(), AccountNotificationSettingsDTO.PAYMENT_AMOUNT,
                        dto.getPaymentAmount());
                if (paymentAmountResult != null) {
                    return paymentAmountResult;
                }
            }
            return null;
        });
    }

    /**
     * Builds the admin settings screen data. It first collects the options each configurable type
     * can be narrowed to, then loads or builds the settings DTO against those options. Callers who
     * are not admins get IllegalActionException.
     */
    @Override
    public AdminNotificationSettingsData getAdminNotificationSettingsData() {
        final User user = getLoggedUser();
        if (!user.isAdmin()) {
            throw new IllegalActionException();
        }
        final AdminNotificationSettingsData data = new AdminNotificationSettingsData();
        // For USER_REGISTRATION, getAvailableOptionsFor returns Group entities, so they are
        // converted to VOs. The payment lists are already TransferTypeVO and are passed through as
        // they are.
        data.setNewUsers(conversionHandler.convertList(GroupVO.class, getAvailableOptionsFor(user, AdminNotificationType.USER_REGISTRATION)));
        data.setMessageCategories(conversionHandler.convertList(MessageCategoryVO.class, productsHandler.getAccessor(user).admin().getViewMessagesSentToSysWithCat()));
        // An explicit type witness is needed because getAvailableOptionsFor is generic in its
        // element type.
        data.setPayments(this.<TransferTypeVO> getAvailableOptionsFor(user, AdminNotificationType.PAYMENT_PERFORMED));
        // External payment options come from the admin product as entities and are converted here.
        data.setExternalPayments(conversionHandler.convertList(TransferTypeVO.class,
                getAvailableOptionsFor(user, AdminNotificationType.EXTERNAL_PAYMENT_EXPIRED)));
        data.setNewPendingPayments(this.<TransferTypeVO> getAvailableOptionsFor(user, AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION));
        data.setSystemAlerts(this.<SystemAlertType> getAvailableOptionsFor(user, AdminNotificationType.SYSTEM_ALERT));
        data.setUserAlerts(this.<UserAlertType> getAvailableOptionsFor(user, AdminNotificationType.USER_ALERT));
        // Voucher options come from the visible voucher configurations. The same list serves
        // GENERATED_VOUCHERS_EXPIRED, GENERATED_VOUCHERS_ABOUT_TO_EXPIRE and
        // VOUCHER_BUYING_ABOUT_TO_EXPIRE.
        data.setVoucherConfigurations(conversionHandler.convertList(VoucherConfigurationVO.class, getAvailableOptionsFor(user, AdminNotificationType.GENERATED_VOUCHERS_EXPIRED)));

        // The option lists above must be filled first. Both the default path and the reconcile
        // path read them through isAllowedNotificationSettingForType to decide which types get an
        // entry.
        final AdminNotificationSettings settings = findNotificationSettings(user);
        final AdminNotificationSettingsDTO settingsDTO;
        if (settings == null) {
            settingsDTO = createDefaultAdminNotificationSettingsDTO(data, user);
        } else {
            settingsDTO = conversionHandler.convert(AdminNotificationSettingsDTO.class, settings);
            applySettingsFromProducts(data, settingsDTO, user);
        }
        // Sorts entries by enum ordinal, so the list follows the declaration order of
        // AdminNotificationType whatever order the stored rows came in. Ordinals are small and
        // non-negative, so the subtraction cannot overflow.
        Collections.sort(settingsDTO.getNotificationTypeSettings(), (o1, o2) -> ((AdminNotificationType) o1.getType()).ordinal() - ((AdminNotificationType) o2.getType()).ordinal());
        data.setNotificationSettings(settingsDTO);

        // The current SMS usage and the product's monthly limit are sent along for display next to
        // the SMS options.
        data.setCurrentSmsCount(outboundSmsHandler.getCurrentSmsCountForUser(user));
        data.setMaxSmsPerMonth(getProducts().product().getMaxSmsPerMonth());

        return data;
    }

    /**
     * Returns the effective channels for a single notification's recipient and type. It uses the
     * stored per-type row when there is one, and otherwise defaults that depend on admin or user
     * kind and on the product.
     */
    @Override
    public NotificationTypeSettingsDTO getNotificationTypeSettings(final Notification notification) {
        final BasicUser user = notification.getUser();

        // Admin types are looked up through getTypeBasedOnSetting. For example, a
        // GENERATED_VOUCHERS_ABOUT_TO_EXPIRE notification reads the GENERATED_VOUCHERS_EXPIRED
        // row.
        final NotificationTypeSettings typeSettings = findNotificationTypePreference(user, notification.getType());
        final NotificationTypeSettingsDTO typeSettingsDTO;
        if (notification.getType() instanceof AdminNotificationType) {
            // admin notification
            if (typeSettings == null) {
                // An admin with no stored row for the type gets all channels false, so admin
                // notifications are opt-in.
                typeSettingsDTO = createDefaultTypeSettingsDTO(((AdminNotificationType) notification.getType()));
            } else {
                typeSettingsDTO = conversionHandler.convert(NotificationTypeSettingsDTO.class, typeSettings);
            }
        } else {
            // user notification
            final UserNotificationType type = (UserNotificationType) notification.getType();
            // These are the product flags for this type from the recipient's member or broker
            // product. Their enabled flag and channel flags drive everything below.
            final BooleanProperties productNotification = productsHandler.getAccessor(user).memberOrBroker().getNotifications().get(type);
            // The type counts as allowed only if the product enables it and the permission check
            // passes for the recipient. The check runs with no entity, so the entity-specific
            // checks on transactions are skipped.
            final boolean allowed = productNotification.isSet(qProductNotification.enabled)//
                    && isAllowedNotificationType(user, type, null);
            if (!allowed) {
                // A type that is not allowed gets every channel null, which marks it as
                // unavailable rather than switched off.
                typeSettingsDTO = createDisabledTypeSettingsDTO((UserNotificationType) notification.getType());
            } else if (typeSettings == null) {
                // With no stored row, defaults come from the product. Operators get false for
                // every channel they may use.
                typeSettingsDTO = createTypeSettingsDTO(notification.getType(), productNotification, user.isOperator());
            } else {
                typeSettingsDTO = conversionHandler.convert(NotificationTypeSettingsDTO.class, typeSettings);
                // The stored row is kept, but channels the product forbids become null, and
                // channels left unset get the product default.
                applySettingsFromProducts(productNotification, typeSettingsDTO);
            }
        }
        return typeSettingsDTO;
    }

    /**
     * Maps types that share their settings with another type. For example,
     * USER_IMPORT_REGISTRATION returns USER_REGISTRATION. Any type not listed maps to itself.
     */
    @Override
    public AdminNotificationType getTypeBasedOnSetting(final AdminNotificationType type) {
        switch (type) {
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                return AdminNotificationType.GENERATED_VOUCHERS_EXPIRED;
            case USER_IMPORT_REGISTRATION:
                return AdminNotificationType.USER_REGISTRATION;
            default:
                return type;
        }
    }

    /**
     * Builds the settings screen data for a non-admin user, found through the locator. Admins get
     * IllegalActionException. The product notification list, filtered to types that are enabled
     * and valid for the user, decides which types appear.
     */
    @Override
    public UserNotificationSettingsData getUserNotificationSettingsData(final UserLocatorVO locator) {
        final BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        if (user.isAdmin()) {
            throw new IllegalActionException();
        }
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final BooleanPropertiesHolder<UserNotificationType> productNotifications = products.memberOrBroker().getNotifications();
        // Drops types that the product disables or that are not valid for this user (owner-only
        // types for operators, or a role the user lacks). Each lookup and loop below sees only the
        // remaining entries.
        productNotifications.entries().removeIf(entry -> {
            return !entry.getValue().isSet(qProductNotification.enabled) || //
                    !isValidForUser(entry.getKey(), user);
        });
        // The email option is shown if at least one remaining type allows mail.
        final boolean allowEmail = productNotifications.isAnyKeySet(qProductNotification.allowMail);
        final OutboundSmsConfiguration outboundSms = configuration.getOutboundSmsConfiguration();
        // SMS needs an outbound SMS configuration that exists and is enabled, plus at least one
        // remaining type that allows SMS. Otherwise it is false.
        final boolean allowSms = outboundSms == null || !outboundSms.isEnabled() ? false : productNotifications.isAnyKeySet(qProductNotification.allowSms);

        final UserNotificationSettingsData data = new UserNotificationSettingsData();
        data.setEmailAllowed(allowEmail);
        data.setSmsAllowed(allowSms);

        data.setCurrentSmsCount(outboundSmsHandler.getCurrentSmsCountForUser(user.getUser()));
        data.setMaxSmsPerMonth(products.product().getMaxSmsPerMonth());
        data.setForwardAllowed(isForwardEnabled(user));

        final UserNotificationSettings settings = findNotificationSettings(user);
        final UserNotificationSettingsDTO dto;
        // With no stored row, one DTO is built per remaining product type, using product defaults.
        // Operators get false defaults.
        if (settings == null) {
            dto = new UserNotificationSettingsDTO();
            dto.setUser(conversionHandler.convert(BasicUserVO.class, user));
            final List<NotificationTypeSettingsDTO> typeSettings = new ArrayList<NotificationTypeSettingsDTO>();
            for (final Map.Entry<UserNotificationType, BooleanProperties> entry : productNotifications.entries()) {
                final UserNotificationType type = entry.getKey();
                final NotificationTypeSettingsDTO settingsDTO = createTypeSettingsDTO(type, entry.getValue(), user.isOperator());
                typeSettings.add(settingsDTO);
            }
            dto.setNotificationTypeSettings(typeSettings);
            // Forwarding starts on only when the member product's forward operation is
            // ENABLED_AND_DEFAULT.
            dto.setFwdMessageToEmail(isForwardEnabledByDefault(products));
        } else {
            dto = conversionHandler.convert(UserNotificationSettingsDTO.class, settings);
            // Reconciles the stored list in place. Types no longer offered are removed, the
            // channels of the kept types are adjusted, and offered types that are missing are
            // added with defaults.
            applySettingsFromProducts(productNotifications, dto.getNotificationTypeSettings(), user.isOperator());
            // If forward is not allowed, hide the property
            if (!data.isForwardAllowed()) {
                // When forwarding is not allowed, the returned DTO reports it as off, even if the
                // stored row has it on.
                dto.setFwdMessageToEmail(false);
            }
        }
        // Sorts by the type comparator, so the order does not depend on stored order or product
        // map order.
        dto.getNotificationTypeSettings().sort(Comparator.comparing(NotificationTypeSettingsDTO::getType, INotificationType.COMPARATOR));
        // This stays null for restricted operators, whose DTO then carries no account settings.
        List<AccountNotificationSettingsDTO> accountNotificationSettings = null;
        if (!user.isRestrictedOperator()) {
            final List<UserAccountType> userAccounts = products.member().getUserAccounts();
            accountNotificationSettings = new ArrayList<AccountNotificationSettingsDTO>(userAccounts.size());
            // Existing account settings are keyed by account type. Collectors.toMap throws
            // IllegalStateException if two stored rows share an account type.
            final Set<UserAccountNotificationSettings> existingAccountSettings = settings == null ? Collections.<UserAccountNotificationSettings> emptySet() : settings.getAccountNotificationSettings();
            final Map<UserAccountType, UserAccountNotificationSettings> byAccount = existingAccountSettings.stream().collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
            // Produces one entry per account the member product grants, in product order. Stored
            // rows for accounts no longer granted are left out. A granted account with no row gets
            // a new unsaved entity with only its account type set.
            for (final UserAccountType account : userAccounts) {
                UserAccountNotificationSettings accountSettings = byAccount.get(account);
                if (accountSettings == null) {
                    accountSettings = new UserAccountNotificationSettings();
                    accountSettings.setAccountType(account);
                }
                accountNotificationSettings.add(conversionHandler.convert(AccountNotificationSettingsDTO.class, accountSettings));
            }
        }
        dto.setAccountNotificationSettings(accountNotificationSettings);
        data.setNotificationSettings(dto);
        return data;
    }

    /**
     * Decides whether an admin may receive a given admin type. When an option is given (a payment
     * or a group), the decision is narrowed to that option.
     */
    @Override
    public boolean isAllowedNotificationType(AdminNotificationType type, final User user, final Object option) {
        final ProductsAccessor accessor = productsHandler.getAccessor(user);
        // Without MY_NOTIFICATIONS_ENABLE no admin type is allowed, whatever the type.
        if (!accessor.product().hasPermission(Permission.MY_NOTIFICATIONS_ENABLE)) {
            return false;
        }
        // Types that share settings are checked as the type they map to. For example,
        // USER_IMPORT_REGISTRATION is judged as USER_REGISTRATION.
        type = getTypeBasedOnSetting(type);
        switch (type) {
            case APPLICATION_ERROR:
                return accessor.product().hasPermission(Permission.ERROR_LOG_VIEW);
            case AD_PENDING_AUTHORIZATION:
                return accessor.product().hasPermission(Permission.USER_PENDING_ADS_MANAGE);
            case NETWORK_CREATED:
                return accessor.product().hasPermission(Permission.GLOBAL_CONFIGURATION_VIEW) || accessor.product().hasPermission(Permission.NETWORKS_REGISTER);
            case PAYMENT_PERFORMED:
            case PAYMENT_AWAITING_AUTHORIZATION:
                // For a BasePayment option, its transfer type must be among the admin's available
                // types. For any other option, null included, it is enough that at least one type
                // is available.
                final List<TransferTypeVO> ttOptions = getAvailableOptionsFor(user, type);
                if (option instanceof BasePayment) {
                    final BasePayment transaction = (BasePayment) option;
                    final TransferTypeVO ttVo = conversionHandler.convert(TransferTypeVO.class, transaction.getType());
                    boolean isAvailable = ttOptions.contains(ttVo);
                    // A payment awaiting authorization also needs the admin to view at least one
                    // of the roles required at the payment's next authorization level.
                    if (isAvailable && type == AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION) {
                        final Set<AuthorizationRole> visibleRoles = accessor.admin().getAuthorizationRoles().keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
                        if (!CollectionHelper.containsAny(visibleRoles, transaction.getNextAuthorizationLevel().getRoles())) {
                            isAvailable = false;
                        }
                    }
                    return isAvailable;
                } else {
                    return CollectionHelper.isNotEmpty(ttOptions);
                }
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
            case EXTERNAL_PAYMENT_EXPIRED:
                return accessor.product().hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW);
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
            case GENERATED_VOUCHERS_EXPIRED:
                return accessor.product().hasPermission(Permission.VOUCHERS_VIEW);
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                return accessor.product().hasPermission(Permission.VOUCHER_TYPES_VIEW);
            case USER_REGISTRATION:
            case USER_IMPORT_REGISTRATION:
                final List<Group> options = getAvailableOptionsFor(user, type);
                // A non-null option must be one of the user groups the admin can access. With
                // null, at least one accessible group is enough.
                return option != null ? options.contains(option) : CollectionHelper.isNotEmpty(options);
            case USER_ALERT:
                return accessor.product().hasPermission(Permission.USER_ALERTS_VIEW);
            case SYSTEM_ALERT:
                return accessor.product().hasPermission(Permission.SYSTEM_ALERTS_VIEW);
            default:
                // Every admin type needs a case here, or this method throws for it.
                throw new IllegalArgumentException("Unknown admin notification type: " + type);
        }
    }

    /**
     * Tells whether the internal channel is on for a user notification. The product and permission
     * check come first, then the user's own choice.
     */
    @Override
    public boolean isEnabled(final UserNotificationType type, final BasicUser user, final SimpleEntity entity) {
        // This is null when the product disables the type or the user lacks permission for it and
        // the entity.
        final BooleanProperties productNotification = getAllowedNotification(user, type, entity);
        if (productNotification == null) {
            return false;
        }
        final UserNotificationTypeSettings typePreference = findNotificationTypePreference(user, type);
        // When the product allows the type and the user never saved a preference for it, internal
        // delivery is on.
        if (typePreference == null) {
            // If no settings are defined by the user, default to enabled for allowed by product
            return true;
        }
        return typePreference.getNotifyByInternal();
    }

    /**
     * Tells whether an amount falls within the payment range configured for one account type.
     * Restricted operators read their operator group's settings, and everyone else reads their own
     * row.
     */
    @Override
    public boolean isPaymentAmountInRange(final BasicUser user, final UserAccountType accountType, final BigDecimal amount) {
        final Collection<? extends BaseAccountNotificationSettings> accounts;
        if (user.isRestrictedOperator()) {
            accounts = ((Operator) user).getGroup().getAccountNotificationSettings();
        } else {
            // Reads the row without the access check, so this works for any user, not only the
            // logged one.
            final UserNotificationSettings settings = findNotificationSettings(user, false);
            accounts = settings == null ? null : settings.getAccountNotificationSettings();
        }
        // Takes the first account setting for the account type. No row, or no setting for the
        // account, leads to a null range.
        final BaseAccountNotificationSettings accountSettings = CollectionHelper.orEmpty(accounts).stream().filter(s -> s.getAccountType().equals(accountType)).findFirst().orElse(null);
        final DecimalRange paymentAmount = accountSettings == null ? null : accountSettings.getPaymentAmount();
        // What a null range or open bound means is left to Range.includes.
        return Range.includes(paymentAmount, amount);
    }

    /**
     * The settings are validated before anything is loaded or written.
     */
    @Override
    public void saveAdmin(final AdminNotificationSettingsDTO dto) {
        validate(dto);
        doSave(dto, AdminNotificationSettings.class);
    }

    /**
     * Same flow as saveAdmin, converting to the user settings entity instead.
     */
    @Override
    public void saveUser(final UserNotificationSettingsDTO dto) {
        validate(dto);
        doSave(dto, UserNotificationSettings.class);
    }

    /**
     * Lists the users an incoming message should be forwarded to by email, according to its owner.
     * The returned iterator may wrap a database query, so callers must close it.
     */
    @Override
    public CloseableIterator<BasicUser> usersToForwardMessageIterator(final IncomingMessage message) {
        switch (message.getMessageOwner()) {
            // For system messages, the recipients are admins whose admin product can view the
            // message category and enables notifications, who have a non-empty email, and who
            // chose to forward that category.
            case SYSTEM: {
                final QUser u = QUser.user;
                final QAdminGroup ag = QAdminGroup.adminGroup;
                final QAdminProduct ap = QAdminProduct.adminProduct;
                final QAdminNotificationSettings ns = QAdminNotificationSettings.adminNotificationSettings;
                // Joins from settings through the user to the admin group and its product. Only
                // users with a settings row can match.
                return from(ns).//
                        join(ns.user(), u._super).//
                        join(u.group(), ag._super).//
                        join(ag.adminProduct(), ap).//
                        where(ap.viewMessagesSentToSysWithCat.contains(message.getCategory()), // Can view
                                // My notifications
                                ap.permissions.contains(Permission.MY_NOTIFICATIONS_ENABLE), //
                                // E-mail valid
                                u.email.isNotNull(), u.email.isNotEmpty(), //
                                // Filter categories
                                ns.fwdMessageCategoriesToEmail.contains(message.getCategory())).  //
                        iterate(u._super);
            }
            // For user messages, the recipients are the owner and then, if allowed, the owner's
            // operators.
            case USER:
                final User user = message.getOwner();

                // Starts empty. The unchecked casts on return are harmless because the iterator
                // only hands out values.
                CloseableIterator<? extends BasicUser> result = CloseableIteratorHelper.empty();

                // If the owner's product does not allow forwarding, nobody gets the message,
                // operators included.
                if (!isForwardEnabled(user)) {
                    return (CloseableIterator<BasicUser>) result;
                }

                final ProductsAccessor products = productsHandler.getAccessor(user);

                // Owner user
                if (StringHelper.isNotBlank(user.getEmail())) {
                    // The owner needs a non-blank email. The saved flag decides, or the product
                    // default when no settings are stored.
                    final UserNotificationSettings settings = findNotificationSettings(user);
                    final boolean isEnabled;
                    if (settings == null) {
                        isEnabled = isForwardEnabledByDefault(products);
                    } else {
                        isEnabled = settings.isFwdMessageToEmail();
                    }
                    if (isEnabled) {
                        result = CloseableIteratorHelper.singleton(user);
                    }
                }

                // Operators
                if (products.member().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
                    // Operators are added only when the owner's member product enables operators.
                    final QUserNotificationSettings ns = QUserNotificationSettings.userNotificationSettings;
                    final QOperator o = OperatorServiceLocal.op;
                    final QOperatorGroup g = QOperatorGroup.operatorGroup;
                    // Selects the owner's operators whose saved settings forward messages and who
                    // have an email. The group is left-joined, so operators without a group are
                    // included, while grouped operators need a group that allows messages.
                    final CloseableIterator<Operator> operators = from(ns).//
                            innerJoin(ns.user(), o._super).//
                            leftJoin(o.group(), g).//
                            where(ns.fwdMessageToEmail.isTrue(), //
                                    // Only operators of the message owner
                                    o.user().eq(user), //
                                    // Is allowed by the operator group
                                    g.isNull().or(g.messages.isTrue()), //
                                    // Email is valid
                                    o.email.isNotNull(), o.email.isNotEmpty()).  //
                            iterate(o);
                    // The owner, if included, comes before the operators.
                    result = CloseableIteratorHelper.chained(result, operators);
                }
                return (CloseableIterator<BasicUser>) result;
            default:
                // Owners other than SYSTEM and USER are rejected.
                throw new IllegalArgumentException("Unsupported message owner: " + message.getMessageOwner());
        }
    }

    /**
     * Settings rows are scoped to a network through their user's network.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(qSettings.user().network());
    }

    /**
     * Searches, without paging, for PAYMENT transfer types that go from or to any of the given
     * account types. For payments awaiting authorization, it keeps only types that require
     * authorization by the given roles. It is called once per currency group.
     */
    private List<TransferTypeVO> addTransferTypes(final boolean isPaymentAwaiting, final Set<AuthorizationRole> roles, final List<AccountType> accountTypes) {
        final TransferTypeQuery ttQuery = new TransferTypeQuery();
        ttQuery.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
        ttQuery.setUnlimited();
        ttQuery.setFromOrToAccountTypes(conversionHandler.convertSet(AccountTypeVO.class, accountTypes));
        if (isPaymentAwaiting) {
            ttQuery.setRequiresAuthorization(true);
            ttQuery.setAuthorizationRoles(conversionHandler.convertSet(AuthorizationRoleVO.class, roles));
        }
        return transferTypeService.search(ttQuery).getPageItems();
    }

    /**
     * Reconciles a stored admin DTO with the current options in data. Entries for types that are
     * no longer allowed are removed together with their chosen option values, and allowed types
     * that are missing get all-false entries.
     */
    private void applySettingsFromProducts(final AdminNotificationSettingsData data, final AdminNotificationSettingsDTO settingsDTO, final User user) {
        // Empty or missing type settings start from a new list, so defaults are still added.
        if (CollectionHelper.isEmpty(settingsDTO.getNotificationTypeSettings()))  {
            settingsDTO.setNotificationTypeSettings(new ArrayList<NotificationTypeSettingsDTO>());
        }

        // Add settings that doesn't exist
        final List<AdminNotificationType> typesNotFoundInSettings = new ArrayList<AdminNotificationType>(Arrays.asList(AdminNotificationType.values()));

        // Every stored type, kept or removed, is struck from typesNotFoundInSettings, so the loop
        // below adds only types that had no entry at all.
        final Iterator<NotificationTypeSettingsDTO> it = settingsDTO.getNotificationTypeSettings().iterator();
        while (it.hasNext()) {
            final NotificationTypeSettingsDTO typeDTO = it.next();
            final AdminNotificationType type = (AdminNotificationType) typeDTO.getType();
            // If the type is no longer allowed, remove it and its items
            if (!isAllowedNotificationSettingForType(type, data, user)) {
                removeAdminNotificationValuesByType(settingsDTO, type);
                // The entry is removed through the iterator so the loop over the same list can
                // continue.
                it.remove();
            }
            typesNotFoundInSettings.remove(typeDTO.getType());
        }

        // Without visible message categories, nothing is forwarded
        if (CollectionHelper.isEmpty(data.getMessageCategories())) {
            // With no visible message categories, nothing can be forwarded, so any stored category
            // choice is cleared.
            settingsDTO.setFwdMessageCategoriesToEmail(Collections.emptySet());
        }

        // For example, if a transfer type becomes visible and PAYMENT_PERFORMED was never stored,
        // it is added here with every channel false.
        for (final AdminNotificationType type : typesNotFoundInSettings) {
            if (isAllowedNotificationSettingForType(type, data, user)) {
                settingsDTO.getNotificationTypeSettings().add(createDefaultTypeSettingsDTO(type));
            }
        }

    }

    /**
     * Adjusts one type's email and SMS against the product flags. For example, if allowMail is
     * false, email becomes null. If allowMail is true and the stored value is null, email takes
     * defaultMail. A stored true or false is kept.
     */
    private void applySettingsFromProducts(final BooleanProperties allowed, final NotificationTypeSettingsDTO ntsDTO) {
        if (!allowed.isSet(qProductNotification.allowMail)) {
            ntsDTO.setNotifyByEmail(null);
        } else if (ntsDTO.getNotifyByEmail() == null) {
            ntsDTO.setNotifyByEmail(allowed.isSet(qProductNotification.defaultMail));
        }

        if (!allowed.isSet(qProductNotification.allowSms)) {
            ntsDTO.setNotifyBySms(null);
        } else if (ntsDTO.getNotifyBySms() == null) {
            ntsDTO.setNotifyBySms(allowed.isSet(qProductNotification.defaultSms));
        }
    }

    /**
     * Reconciles a user's stored type list in place against the product types already filtered by
     * the caller. The defaultFalse flag only affects the types appended at the end.
     */
    private void applySettingsFromProducts(final BooleanPropertiesHolder<UserNotificationType> allAllowed, final List<NotificationTypeSettingsDTO> userPreferences, final boolean defaultFalse) {
        final Set<UserNotificationType> alreadyAdded = new HashSet<UserNotificationType>();

        final Iterator<NotificationTypeSettingsDTO> it = userPreferences.iterator();
        while (it.hasNext()) {
            final NotificationTypeSettingsDTO dto = it.next();
            final UserNotificationType type = (UserNotificationType) dto.getType();
            // Stored types missing from the product list are removed, and the others have their
            // channels adjusted.
            if (allAllowed.containsKey(type)) {
                alreadyAdded.add(type);
                applySettingsFromProducts(allAllowed.get(type), dto);
            } else {
                it.remove();
            }
        }

        // Offered types without a stored entry are appended in the product map's order. The caller
        // sorts afterwards.
        for (final Map.Entry<UserNotificationType, BooleanProperties> entry : allAllowed.entries()) {
            if (alreadyAdded.contains(entry.getKey())) {
                continue;
            }
            userPreferences.add(createTypeSettingsDTO(entry.getKey(), entry.getValue(), defaultFalse));
        }

    }

    /**
     * This is the operator group's own rule for a root type, applied on top of the owner's check
     * for restricted operators. Personal types always pass, account types pass only if their
     * category propagates to restricted operators, seller types need ad management, and the other
     * roots are refused.
     */
    private boolean canReceiveNotification(final OperatorGroup group, final UserNotificationType type) {
        final NotificationRootType rootType = type.getRootType();
        switch (rootType) {
            case PERSONAL:
                return true;
            case ACCOUNT:
                return ((AccountNotificationType) type).getCategory().propagateToRestrictedOperators();
            case MARKETPLACE_BUYER:
                return false;
            case MARKETPLACE_SELLER:
                return group.isManageAdvertisements();
            case FEEDBACK_AND_REFERENCE:
                return false;
            case BROKERING:
                return false;
            default:
                throw new IllegalStateException("Unhandled notification root type: " + rootType);
        }
    }

    /**
     * Checks a user type against the permissions in the given session data, narrowing by the
     * entity when one is given. It is reached from doHasPermission, running as the recipient when
     * needed.
     */
    private boolean canReceiveNotification(final SessionData sessionData, final UserNotificationType type, final SimpleEntity entity) {
        final ProductsAccessor products = sessionData.getProducts();
        switch (type.getRootType()) {
            case PERSONAL:
                return true;
            case ACCOUNT:
                final AccountNotificationType account = (AccountNotificationType) type;
                // Every account category first needs the member's account accessibility to allow
                // access.
                if (!AccountAccessibility.isAccessible(products.member().getAccountAccessibility())) {
                    return false;
                }
                switch (account.getCategory()) {
                    case ACCOUNT:
                        return true;
                    case BOUGHT_VOUCHER:
                        // Bought voucher notices need either permission to view bought vouchers or
                        // permission to buy them.
                        if (!sessionData.hasPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT) && !sessionData.hasPermission(Permission.MY_VOUCHERS_BUY)) {
                            return false;
                        }
                        return true;
                    case TICKET:
                        return sessionData.hasPermission(Permission.MY_PAYMENT_TICKETS_CREATE);
                    case PERFORMED_TRANSACTION:
                        // For a transaction entity, the source account must be a user account
                        // whose own accessibility allows access. Other source account types
                        // refuse. Without a transaction entity, the check passes.
                        if (entity instanceof Trans) {
                            final AccountType accountType = ((Trans) entity).getSourceAccountLocator().getType();
                            if (accountType instanceof UserAccountType) {
                                return AccountAccessibility.isAccessible(products.member((UserAccountType) accountType).getAccountAccessibility());
                            }
                            return false;
                        }
                        return true;
                    case RECEIVED_TRANSACTION:
                        // This mirrors the performed case, using the destination account.
                        if (entity instanceof Trans) {
                            final AccountType accountType = ((Trans) entity).getDestinationAccountLocator().getType();
                            if (accountType instanceof UserAccountType) {
                                return AccountAccessibility.isAccessible(products.member((UserAccountType) accountType).getAccountAccessibility());
                            }
                            return false;
                        }
                        return true;
                }
                // Any account category without a case ends here.
                throw new IllegalStateException("Unhandled account notification category: " + account.getCategory());
            case MARKETPLACE_BUYER:
                return sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
            case MARKETPLACE_SELLER:
                return sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
            case FEEDBACK_AND_REFERENCE:
                final FeedbackAndReferenceNotificationType feedbackAndReference = (FeedbackAndReferenceNotificationType) type;
                switch (feedbackAndReference) {
                    case REFERENCE_CREATED:
                    case REFERENCE_CHANGED:
                        return sessionData.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                    case FEEDBACK_REQUIRED:
                    case FEEDBACK_OPTIONAL:
                    case FEEDBACK_REPLY_CREATED:
                    case FEEDBACK_EXPIRATION_REMINDER:
                        return sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_GIVE);
                    case FEEDBACK_CREATED:
                    case FEEDBACK_CHANGED:
                        return sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                }
                // Feedback types not listed fall out of the switch and reach the throw at the end.
                break;
            case BROKERING:
                final BrokeringNotificationType brokering = (BrokeringNotificationType) type;
                switch (brokering) {
                    case MEMBER_UNASSIGNED:
                    case MEMBER_ASSIGNED:
                        // Assignment notices go only to brokers.
                        return sessionData.isBroker();
                    case AD_PENDING_AUTHORIZATION:
                        return products.broker().hasPermission(Permission.USER_WEB_SHOP_MANAGE);
                    default:
                        throw new IllegalStateException("Unhandled brokering notification: " + brokering);
                }
        }
        // A root type or feedback type that no case returns for ends here.
        throw new IllegalStateException("Unhandled root notification type: " + type.getRootType());
    }

    /**
     * Builds admin defaults: one all-false entry for each type allowed by the options in data,
     * plus the user. Forwarding categories are left at the DTO's initial value.
     */
    private AdminNotificationSettingsDTO createDefaultAdminNotificationSettingsDTO(final AdminNotificationSettingsData data, final User user) {
        final AdminNotificationSettingsDTO settingsDto = new AdminNotificationSettingsDTO();
        final List<NotificationTypeSettingsDTO> typeSettings = new ArrayList<NotificationTypeSettingsDTO>();
        for (final AdminNotificationType type : AdminNotificationType.values()) {
            if (isAllowedNotificationSettingForType(type, data, user)) {
                typeSettings.add(createDefaultTypeSettingsDTO(type));
            }
        }
        settingsDto.setNotificationTypeSettings(typeSettings);
        settingsDto.setUser(conversionHandler.convert(UserVO.class, user));
        return settingsDto;
    }

    /**
     * Admin defaults turn off every channel, including internal.
     */
    private NotificationTypeSettingsDTO createDefaultTypeSettingsDTO(final AdminNotificationType type) {
        final NotificationTypeSettingsDTO typePreference = new NotificationTypeSettingsDTO();
        typePreference.setType(type);
        typePreference.setNotifyByInternal(false);
        typePreference.setNotifyByEmail(false);
        typePreference.setNotifyBySms(false);
        return typePreference;
    }

    /**
     * Null channels mean the type is unavailable, which is not the same as false, meaning
     * available but off.
     */
    private NotificationTypeSettingsDTO createDisabledTypeSettingsDTO(final UserNotificationType type) {
        final NotificationTypeSettingsDTO typePreference = new NotificationTypeSettingsDTO();
        typePreference.setType(type);
        typePreference.setNotifyByInternal(null);
        typePreference.setNotifyByEmail(null);
        typePreference.setNotifyBySms(null);
        return typePreference;
    }

    /**
     * Builds default channels from product flags. For example, with allowMail and defaultMail both
     * true, a member gets internal true and email true, while defaultFalse (operators) gives
     * internal false and email false. A channel the product forbids is null either way.
     */
    private NotificationTypeSettingsDTO createTypeSettingsDTO(final INotificationType type, final BooleanProperties booleanProperties, final boolean defaultFalse) {
        final NotificationTypeSettingsDTO typePreference = new NotificationTypeSettingsDTO();
        typePreference.setType(type);
        typePreference.setNotifyByInternal(!defaultFalse);
        typePreference.setNotifyByEmail(!booleanProperties.isSet(qProductNotification.allowMail) ? null : !defaultFalse && booleanProperties.isSet(qProductNotification.defaultMail));
        typePreference.setNotifyBySms(!booleanProperties.isSet(qProductNotification.allowSms) ? null : !defaultFalse && booleanProperties.isSet(qProductNotification.defaultSms));
        return typePreference;
    }

    /**
     * A persistent entity the session cannot access blocks the notice. Operators must pass the
     * user-level check first, and restricted operators must also pass their group's check.
     */
    private boolean doHasPermission(final SessionData sessionData, final UserNotificationType type, final SimpleEntity entity) {
        if (entity != null && entity.isPersistent() && !entityManagerHandler.isAccessible(entity)) {
            return false;
        }
        if (sessionData.isOperator()) {
            // First check user, then the operator group
            if (!canReceiveNotification(sessionData, type, entity)) {
                return false;
            }
            final OperatorGroup operatorGroup = sessionData.isRestrictedOperator() ? sessionData.getLoggedOperator().getGroup() : null;
            return operatorGroup == null ? true : canReceiveNotification(operatorGroup, type);
        } else {
            return canReceiveNotification(sessionData, type, entity);
        }
    }

    /**
     * Saves settings with an optimistic check. If a stored row exists, its id must equal the DTO
     * id. For example, stored id 5 and a DTO id of null throws StaleEntityException. Without a
     * stored row any DTO passes.
     */
    @SuppressWarnings("unchecked")
    private <T extends NotificationSettings> T doSave(final NotificationSettingsDTO dto, final Class<T> clazz) {
        final BasicUser user = conversionHandler.convert(BasicUser.class, dto.getUser());
        T settings = this.<T> findNotificationSettings(user);
        if (settings != null && !settings.getId().equals(dto.getId())) {
            throw new StaleEntityException();
        }
        // Conversion builds or updates the entity from the DTO. Only a transient result is
        // persisted.
        settings = conversionHandler.convert(clazz, dto);

        if (settings.isTransient()) {
            persist(settings);
        }
        return settings;
    }

    /**
     * Runs with the access check on. This is used for reads and saves made on behalf of the logged
     * user.
     */
    private <T extends NotificationSettings> T findNotificationSettings(final BasicUser user) {
        return findNotificationSettings(user, true);
    }

    @SuppressWarnings("unchecked")
    private <T extends NotificationSettings> T findNotificationSettings(final BasicUser user, final boolean checkAccess) {
        // Each user has at most one settings row. The caller chooses T to match the user's kind,
        // and a mismatch surfaces as ClassCastException at the caller's assignment.
        final T settings = (T) from(qSettings).where(qSettings.user().eq(user)).singleResult(qSettings);
        if (settings != null && checkAccess) {
            entityManagerHandler.checkAccess(settings);
        }
        return settings;
    }

    /**
     * Finds the stored per-type row for a user. Admin types are first mapped to the type whose
     * settings they share, while user types are matched by the user's id.
     */
    @SuppressWarnings("unchecked")
    private <T extends NotificationTypeSettings> T findNotificationTypePreference(final BasicUser user, final INotificationType type) {
        if (type instanceof AdminNotificationType) {
            final QAdminNotificationTypeSettings nts = QAdminNotificationTypeSettings.adminNotificationTypeSettings;
            return (T) from(nts).where(nts.notificationSettings().user().eq(user), //
                    nts.type.eq(getTypeBasedOnSetting((AdminNotificationType) type))//
                    ).singleResult(nts);
        } else {
            final QUserNotificationTypeSettings nts = QUserNotificationTypeSettings.userNotificationTypeSettings;
            return (T) from(nts).where(nts.notificationSettings().user().id.eq(user.getId()), //
                    nts.type.eq((UserNotificationType) type)//
                    ).singleResult(nts);
        }
    }

    /**
     * Returns the product flags for the type only when the product enables it and the permission
     * check passes for the user and entity. Otherwise it returns null.
     */
    private BooleanProperties getAllowedNotification(final BasicUser user, final UserNotificationType type, final SimpleEntity entity) {
        final BooleanProperties productNotification = productsHandler.getAccessor(user).memberOrBroker().getNotifications().get(type);
        if (!productNotification.isSet(qProductNotification.enabled)) {
            return null;
        }

        return isAllowedNotificationType(user, type, entity) ? productNotification : null;
    }

    /**
     * Lists the options an admin type can be narrowed to, such as transfer types, voucher
     * configurations, groups or alert types. The list is empty when the admin lacks
     * MY_NOTIFICATIONS_ENABLE or nothing applies.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> getAvailableOptionsFor(final User user, AdminNotificationType type) {
        final ProductsAccessor accessor = productsHandler.getAccessor(user);
        if (!accessor.product().hasPermission(Permission.MY_NOTIFICATIONS_ENABLE)) {
            return Collections.emptyList();
        }

        type = getTypeBasedOnSetting(type);
        final Set<AuthorizationRole> roles = new HashSet<AuthorizationRole>();
        switch (type) {
            case APPLICATION_ERROR:
            case AD_PENDING_AUTHORIZATION:
            case NETWORK_CREATED:
                // These types have no option list, so null is returned rather than an empty list.
                return null;
            case PAYMENT_PERFORMED:
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                // Collects the authorization roles the admin can view. With none, no pending
                // payment could be shown, so the result is empty.
                for (final Map.Entry<AuthorizationRole, BooleanProperties> entry : accessor.admin().getAuthorizationRoles().entries()) {
                    if (entry.getValue().isSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view)) {
                        roles.add(entry.getKey());
                    }
                }
                if (roles.isEmpty()) {
                    return Collections.emptyList();
                }
                break;
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
            case EXTERNAL_PAYMENT_EXPIRED:
                // System-to-user external payments and external payments made as a user are
                // combined into one list.
                final List<T> result = (List<T>) accessor.admin().getSystemToUserExternalPayments();
                result.addAll((List<T>) accessor.admin().getExternalPaymentsAsUser());
                return result;
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
            case GENERATED_VOUCHERS_EXPIRED:
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                return (List<T>) (List<?>) voucherConfigurationService.listVisible();

            case USER_REGISTRATION:
            case USER_IMPORT_REGISTRATION:
                // The accessible user groups are copied into a new list.
                return new ArrayList<T>((Collection<T>) groupsHandler.getAccessibleUserGroups(user));
            case USER_ALERT:
                return (List<T>) Arrays.asList(UserAlertType.values());
            case SYSTEM_ALERT:
                return (List<T>) Arrays.asList(SystemAlertType.values());
            default:
                throw new IllegalArgumentException("Unsupported admin notification type");
        }

        // Payment options cover transfer types linked to system accounts and to the user accounts
        // the admin can access. With neither, the result is empty.
        final List<TransferTypeVO> types = new ArrayList<TransferTypeVO>();
        final List<AccountType> accountTypes = new ArrayList<AccountType>();
        accountTypes.addAll(accessor.admin().getSystemAccounts());
        accountTypes.addAll(accessor.userManagement().getUserAccountsAccess());
        if (accountTypes.isEmpty()) {
            return Collections.emptyList();
        }
        final boolean isPaymentAwaiting = type == AdminNotificationType.PAYMENT_AWAITING_AUTHORIZATION;
        // Account types are grouped by currency and one search runs per group. With accounts in
        // two currencies, for example, two searches run and their results are concatenated.
        accountTypes.stream().collect(Collectors.groupingBy(AccountType::getCurrency)).values().forEach(l -> types.addAll(addTransferTypes(isPaymentAwaiting, roles, l)));
        return (List<T>) types;
    }

    /**
     * Decides whether a type gets its own entry in the admin settings. Types with options need a
     * non-empty option list in data, and the others use the permission check.
     * GENERATED_VOUCHERS_ABOUT_TO_EXPIRE and USER_IMPORT_REGISTRATION get no entry because they
     * share another type's settings.
     */
    private boolean isAllowedNotificationSettingForType(final AdminNotificationType type, final AdminNotificationSettingsData data, final User user) {
        switch (type) {
            case APPLICATION_ERROR:
            case AD_PENDING_AUTHORIZATION:
            case NETWORK_CREATED:
            case USER_ALERT:
            case SYSTEM_ALERT:
                return isAllowedNotificationType(type, user, null);
            case PAYMENT_PERFORMED:
                return CollectionHelper.isNotEmpty(data.getPayments());
            case PAYMENT_AWAITING_AUTHORIZATION:
                return CollectionHelper.isNotEmpty(data.getNewPendingPayments());
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
            case EXTERNAL_PAYMENT_EXPIRED:
                return CollectionHelper.isNotEmpty(data.getExternalPayments());
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
                return false;
            case GENERATED_VOUCHERS_EXPIRED:
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                return CollectionHelper.isNotEmpty(data.getVoucherConfigurations());

            case USER_REGISTRATION:
                return CollectionHelper.isNotEmpty(data.getNewUsers());
            case USER_IMPORT_REGISTRATION:
                return false;
            default:
                throw new IllegalArgumentException("Unknown admin notification type: " + type);
        }
    }

    /**
     * Checks a user type for a user who may not be the logged one. Type validity for the user
     * comes first, then the product and permission rules.
     */
    private boolean isAllowedNotificationType(final BasicUser user, final UserNotificationType type, final SimpleEntity entity) {

        if (!isValidForUser(type, user)) {
            return false;
        }

        final SessionData sessionData = getSessionData();
        // For the logged user, the current session is used as it is. For anyone else, the check
        // runs as that user, so their products and permissions decide.
        if (user.equals(sessionData.getLoggedBasicUser())) {
            return doHasPermission(sessionData, type, entity);
        } else {
            final SessionData runAs = new DirectUserSessionData(user, sessionData);
            return invokerHandler.runAs(runAs, () -> doHasPermission(runAs, type, entity));
        }
    }

    /**
     * Forwarding needs MY_MESSAGES_VIEW, plus a member forward operation that is set and not
     * DISABLED.
     */
    private boolean isForwardEnabled(final BasicUser user) {
        final ProductsAccessor accessor = productsHandler.getAccessor(user);
        if (!accessor.product().hasPermission(Permission.MY_MESSAGES_VIEW)) {
            return false;
        }
        final MyMessagesForwardOperation operation = accessor.member().getFwdMessageToEmail();
        if (operation == null || operation == MyMessagesForwardOperation.DISABLED) {
            return false;
        }
        return true;
    }

    /**
     * This only gives the initial value. Whether forwarding is allowed at all is decided by
     * isForwardEnabled.
     */
    private boolean isForwardEnabledByDefault(final ProductsAccessor products) {
        if (MyMessagesForwardOperation.ENABLED_AND_DEFAULT == products.member().getFwdMessageToEmail()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Operators never get OWNER_ONLY types. Everyone else needs the type's role.
     */
    private boolean isValidForUser(final UserNotificationType type, final BasicUser user) {
        if (user.isOperator() && type.getPropagation() == OperatorNotificationPropagation.OWNER_ONLY) {
            return false;
        }

        return PermissionHelper.hasRole(user, type.getRole());
    }

    /**
     * Clears the chosen option values of a type being removed. Types without options are left
     * alone.
     */
    private void removeAdminNotificationValuesByType(final AdminNotificationSettingsDTO settingsDTO, final AdminNotificationType type) {
        switch (type) {
            case PAYMENT_PERFORMED:
                settingsDTO.setPayments(Collections.emptySet());
                break;
            case PAYMENT_AWAITING_AUTHORIZATION:
                settingsDTO.setAuthorizablePayments(Collections.emptySet());
                break;
            case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                settingsDTO.setExternalPaymentsFailed(Collections.emptySet());
                break;
            case EXTERNAL_PAYMENT_EXPIRED:
                settingsDTO.setExternalPaymentsExpired(Collections.emptySet());
                break;
            case GENERATED_VOUCHERS_ABOUT_TO_EXPIRE:
            case GENERATED_VOUCHERS_EXPIRED:
            case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                settingsDTO.setVoucherConfigurations(Collections.emptySet());
                break;
            case USER_REGISTRATION:
                settingsDTO.setUserGroups(Collections.emptySet());
                break;
            case USER_ALERT:
                settingsDTO.setUserAlerts(Collections.emptySet());
                break;
            case SYSTEM_ALERT:
                settingsDTO.setSystemAlerts(Collections.emptySet());
                break;
            default:
                break;
        }
    }

    /**
     * The user is always required. Account settings are checked only for user DTOs whose user
     * resolves and whose account list is not empty.
     */
    private void validate(final NotificationSettingsDTO dto) {
        final Validator validator = new Validator();
        validator.property(UserNotificationSettingsDTO.USER, UsersKeys.Users.USER).required();
        if (dto instanceof UserNotificationSettingsDTO) {
            final UserNotificationSettingsDTO userDTO = (UserNotificationSettingsDTO) dto;
            final BasicUser user = conversionHandler.convert(BasicUser.class, userDTO.getUser());
            if (user != null && CollectionHelper.isNotEmpty(userDTO.getAccountNotificationSettings())) {
                final Property accountSettings = validator.property(UserNotificationSettingsDTO.ACCOUNT_NOTIFICATION_SETTINGS, MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT);
                appendAccountSettingsValidations(user, accountSettings);
            }
        }
        validate(validator, dto);
    }
}
