/*
 * Manages the operator groups a user owns and moves that user's operators between them, keeping a
 * dated history of each move. toDTO combines the owner's current accounts, payment types and
 * notification settings with the rows the group has stored, and fills any gaps with defaults.
 * toEntity writes the edited rows back onto the entity. resolveValidator checks the chosen account
 * access against enabled payment types, notification amounts and the transactional flags, and
 * onBeforeSave clears settings that depend on flags which are switched off. changeGroup closes the
 * newest OperatorGroupLog and persists a new one, which relies on logs being read newest first.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountNotificationSettings;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.OperatorGroupLog;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.entities.users.QOperatorGroup;
import org.alnovel.entities.users.QOperatorGroupAccountType;
import org.alnovel.entities.users.QOperatorGroupLog;
import org.alnovel.entities.users.QOperatorGroupPaymentType;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UrgentSituation;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.messaging.NotificationSettingsServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.operatorgroups.OperatorGroupLogVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.Range;
import org.alnovel.server.utils.CallableRunnable;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperatorGroupServiceImpl extends
        CRUDServiceImpl<OperatorGroup, QOperatorGroup, OperatorGroupDTO, OperatorGroupData, UserLocatorVO> implements
        OperatorGroupServiceLocal {

    /**
     * Keys skipped by the generic property copy in both directions, because toDTO and toEntity
     * build these three collections by hand; getExcludedPropertiesToDTO and
     * getExcludedPropertiesToEntity share this one array.
     */
    private static final Object[] EXCLUDED_PROPERTIES = { OperatorGroupDTO.ACCOUNT_TYPES, OperatorGroupDTO.PAYMENT_TYPES,
            OperatorGroupDTO.ACCOUNT_NOTIFICATION_SETTINGS };

    /**
     * Used only by toDTO, to load accounts and products while running under a session built for
     * the group's owner.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    @Autowired
    private NotificationSettingsServiceLocal notificationSettingsService;

    public OperatorGroupServiceImpl() {
        super(OperatorGroup.class, QOperatorGroup.operatorGroup, OperatorGroupDTO.class);
    }

    /**
     * Moves an operator to another group of the same owner, or out of any group when the new group
     * is null, and returns the id of the history entry it persists.
     */
    @Override
    public Long changeGroup(final ChangeOperatorGroupDTO dto) throws FrameworkException {
        final Operator operator = conversionHandler.convert(Operator.class, dto.getOperator());
        // Removed operators cannot change group.
        if (operator.isRemoved()) {
            throw new IllegalActionException();
        }
        final OperatorGroup newGroup = conversionHandler.convert(OperatorGroup.class, dto.getGroup());
        // A group owned by another user is reported as not found, so the caller cannot tell it
        // apart from a missing one.
        if (newGroup != null && !newGroup.getUser().equals(operator.getUser())) {
            throw new EntityNotFoundException();
        }
        // A null new group is accepted only if the operator currently has a group; when both are
        // null, a required-field error is raised on GROUP, with the translated label as its
        // argument.
        if (operator.getGroup() == null && newGroup == null) {
            String propertyLabel = message(UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP);
            String message = message(GeneralKeys.Errors.REQUIRED, propertyLabel);
            throw new ValidationException(ChangeOperatorGroupDTO.GROUP.getName(), message);
        }

        // Disconnect the operator if changing group
        connectedUserService.disconnect(new UserLocatorVO(operator.getId()));

        // Change the operator group and log
        operator.setGroup(newGroup);
        // The same timestamp closes the previous entry and opens the new one, so the two periods
        // meet with no gap and no overlap.
        Date now = new Date();
        // The last log is read before the new one is persisted; read afterwards, the new entry
        // could come first in the newest-first order and be closed at once.
        OperatorGroupLog lastLog = getLastLog(operator);
        if (lastLog != null) {
            lastLog.setEndDate(now);
        }
        // createLog takes the group from operator.getGroup(), so it must run after the new group
        // is set above; the new entry has no end date and stays open until the next change.
        OperatorGroupLog log = createLog(operator, now, dto.getComment());
        return log.getId();
    }

    /**
     * Opens the first history entry with the current time and a translated description; unlike
     * changeGroup it closes no earlier entry.
     */
    @Override
    public OperatorGroupLog createInitialGroupHistoryLog(Operator operator) throws FrameworkException {
        return createLog(operator, new Date(), message(UsersKeys.Operators.INITIAL_LOG_DESCRIPTION));
    }

    /**
     * Only operators are accepted; any other kind of located user is reported as not found.
     * Possible new groups exclude the current one and are empty for removed operators, and logs
     * come newest first.
     */
    @Override
    public ChangeOperatorGroupData getChangeGroupData(UserLocatorVO locator) throws FrameworkException {
        BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
        if (!(basicUser instanceof Operator)) {
            throw new EntityNotFoundException();
        }
        Operator operator = (Operator) basicUser;
        List<OperatorGroup> possibleNewGroups = getPossibleNewGroups(operator);
        List<OperatorGroupLog> logs = getOperatorGroupLogs(operator);
        ChangeOperatorGroupData result = new ChangeOperatorGroupData();
        result.setOperator(conversionHandler.convert(OperatorVO.class, operator));
        result.setRemoved(operator.isRemoved());
        result.setCurrentGroup(conversionHandler.convert(OperatorGroupVO.class, operator.getGroup()));
        result.setPossibleNewGroups(conversionHandler.convertList(OperatorGroupVO.class, possibleNewGroups));
        result.setLogs(conversionHandler.convertList(OperatorGroupLogVO.class, logs));
        return result;
    }

    /**
     * Lists the owner's groups for display; canManage is false once the owner is removed, although
     * the groups are still listed.
     */
    @Override
    public OperatorGroupListData getListData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.locate(locator).getUser();
        final OperatorGroupListData data = new OperatorGroupListData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        data.setGroups(conversionHandler.convertList(OperatorGroupVO.class, list(user)));
        data.setCanManage(!user.isRemoved());
        return data;
    }

    @Override
    public List<OperatorGroup> list(final User user) {
        // Groups are filtered by owner and sorted by name in ascending order.
        return from().where($.user().eq(user)).orderBy($.name.asc()).list($);
    }

    /**
     * Starts a new, unsaved group bound to its owner; an unresolvable locator fails with
     * IllegalArgumentException.
     */
    @Override
    public OperatorGroup newEntity(final UserLocatorVO userLocatorVO) {
        final User user = conversionHandler.convert(User.class, userLocatorVO);
        if (user == null) {
            throw new IllegalArgumentException();
        }
        final OperatorGroup group = new OperatorGroup();
        group.setUser(user);
        return group;
    }

    /**
     * Builds the edit form for a group. After the generic conversion, it runs under a session for
     * the owner, with the current channel and request data and every UrgentSituation, to collect
     * the account types of the owner's accounts and the owner's system, user and self payment
     * types. It then emits one access row per account type, one row per payment type and one
     * notification row per product user account, using stored rows where present and defaults
     * elsewhere.
     */
    @Override
    public OperatorGroupDTO toDTO(final OperatorGroup group) {
        final SessionData sessionData = getSessionData();
        final User user = group.getUser();
        final OperatorGroupDTO dto = super.toDTO(group);
        // Add all accounts and payment types
        final SessionData userSessionData = new DirectUserSessionData(sessionData.getChannelName(), user,
                principalTypeService.getUsername(), sessionData.getRequestData(), EnumSet.allOf(UrgentSituation.class));
        // Plain lists filled inside the callback, because runAs takes a runnable with no return
        // value.
        final List<UserAccountType> accountTypes = new ArrayList<UserAccountType>();
        final List<PaymentTransferType> paymentTypes = new ArrayList<PaymentTransferType>();
        invokerHandler.runAs(userSessionData, new CallableRunnable() {
            @Override
            public void run() {
                // Load all accounts
                for (final Account account : accountService.list(user)) {
                    // Each account of the owner adds its type, so the account type list follows
                    // the accounts the owner actually holds.
                    accountTypes.add((UserAccountType) account.getType());
                }
                // Load the payment types
                final MemberProductAccessor memberProducts = getProducts().member();
                paymentTypes.addAll(memberProducts.getSystemPayments());
                paymentTypes.addAll(memberProducts.getUserPayments());
                paymentTypes.addAll(memberProducts.getSelfPayments());
                // Don't include the payment types to which this user doesn't
                // have access
                paymentTypes.removeIf(tt -> !accountTypes.contains(tt.getFrom()));
            }
        });
        // Add the account types (creating non yet defined)
        final List<OperatorGroupAccountTypeDTO> accountTypeDTOs = new ArrayList<OperatorGroupAccountTypeDTO>();
        // Each collected account type yields exactly one row.
        for (final UserAccountType accountType : accountTypes) {
            OperatorGroupAccountType groupAccountType = group.getAccountType(accountType);
            // A missing row defaults to NONE access; it is linked to the group but not added to
            // the group's own set, so the entity is left unchanged.
            if (groupAccountType == null) {
                groupAccountType = new OperatorGroupAccountType();
                groupAccountType.setGroup(group);
                groupAccountType.setAccountType(accountType);
                groupAccountType.setAccess(OperatorGroupAccountAccess.NONE);
            }
            accountTypeDTOs.add(conversionHandler.convert(OperatorGroupAccountTypeDTO.class, groupAccountType));
        }
        dto.setAccountTypes(accountTypeDTOs);
        // Add the payment types (creating non yet defined)
        final List<OperatorGroupPaymentTypeDTO> paymentTypeDTOs = new ArrayList<OperatorGroupPaymentTypeDTO>();
        for (final PaymentTransferType paymentType : paymentTypes) {
            OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
            // A missing payment row keeps the constructor defaults for enabled and max amount per
            // day and is not added to the group.
            if (groupPaymentType == null) {
                groupPaymentType = new OperatorGroupPaymentType();
                groupPaymentType.setGroup(group);
                groupPaymentType.setPaymentType(paymentType);
            }
            paymentTypeDTOs.add(conversionHandler.convert(OperatorGroupPaymentTypeDTO.class, groupPaymentType));
        }
        dto.setPaymentTypes(paymentTypeDTOs);

        // Add the notifications settings (creating none yet defined)
        List<UserAccountType> userAccounts = productsHandler.getAccessor(user).member().getUserAccounts();
        final List<AccountNotificationSettingsDTO> accountNotificationSettings = new ArrayList<>(userAccounts.size());

        // Collectors.toMap throws IllegalStateException on a duplicate key, so the group is
        // expected to hold at most one setting per account type.
        final Map<UserAccountType, OperatorGroupAccountNotificationSettings> byAccount = group.getAccountNotificationSettings()
                .stream().collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
        // Stored settings for account types no longer in the product are left out of the form.
        for (UserAccountType account : userAccounts) {
            OperatorGroupAccountNotificationSettings accountSettings = byAccount.get(account);
            if (accountSettings == null) {
                accountSettings = new OperatorGroupAccountNotificationSettings();
                accountSettings.setAccountType(account);
            }
            accountNotificationSettings.add(conversionHandler.convert(AccountNotificationSettingsDTO.class, accountSettings));
        }
        dto.setAccountNotificationSettings(accountNotificationSettings);
        return dto;
    }

    /**
     * Applies the edited form to the entity. Account and payment rows are merged: matching rows
     * are updated, missing ones are created and added, and stored rows the form does not mention
     * are kept. A null list leaves its collection untouched. Notification settings, by contrast,
     * are replaced as a whole.
     */
    @Override
    public OperatorGroup toEntity(final OperatorGroupDTO dto) {
        final OperatorGroup group = super.toEntity(dto);
        // Handle the account types
        final Set<OperatorGroupAccountType> accountTypes = group.getAccountTypes();
        if (dto.getAccountTypes() != null) {
            for (final OperatorGroupAccountTypeDTO groupAccountTypeDTO : dto.getAccountTypes()) {
                final UserAccountType accountType = conversionHandler.convert(UserAccountType.class,
                        groupAccountTypeDTO.getAccountType());
                // Looks up an existing row for this account type, so posting a type twice updates
                // the same row and the last access wins.
                OperatorGroupAccountType groupAccountType = group.getAccountType(accountType);
                if (groupAccountType == null) {
                    groupAccountType = new OperatorGroupAccountType();
                    groupAccountType.setGroup(group);
                    groupAccountType.setAccountType(accountType);
                    accountTypes.add(groupAccountType);
                }
                // Access is copied even for rows that already existed, which is how an update from
                // the form takes effect.
                groupAccountType.setAccess(groupAccountTypeDTO.getAccess());
            }
        }
        // Handle the payment types
        final Set<OperatorGroupPaymentType> paymentTypes = group.getPaymentTypes();
        if (dto.getPaymentTypes() != null) {
            for (final OperatorGroupPaymentTypeDTO groupPaymentTypeDTO : dto.getPaymentTypes()) {
                final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class,
                        groupPaymentTypeDTO.getPaymentType());
                OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
                if (groupPaymentType == null) {
                    groupPaymentType = new OperatorGroupPaymentType();
                    groupPaymentType.setGroup(group);
                    groupPaymentType.setPaymentType(paymentType);
                    paymentTypes.add(groupPaymentType);
                }
                // Both the enabled flag and the daily maximum come from the form, so an absent
                // maximum replaces any stored one.
                groupPaymentType.setEnabled(groupPaymentTypeDTO.isEnabled());
                groupPaymentType.setMaxAmountPerDay(groupPaymentTypeDTO.getMaxAmountPerDay());
            }
        }
        // Handle account notifications settings
        group.setAccountNotificationSettings(CollectionHelper.orEmpty(dto.getAccountNotificationSettings()).stream()
                .map(conversionHandler.convertingFunction(OperatorGroupAccountNotificationSettings.class))
                .map(s -> { s.setGroup(group); return s; }).collect(Collectors.toSet()));
        // Return the entity
        return group;
    }

    @Override
    protected OperatorGroupData getData(final OperatorGroup group) {
        final OperatorGroupData data = new OperatorGroupData();
        data.setDto(toDTO(group));

        // Every capability below is read from the owner's product, not from the group.
        final ProductsAccessor products = productsHandler.getAccessor(group.getUser());
        // Set whether operators of this group can have messages
        data.setCanHaveMessages(products.product().hasPermission(Permission.MY_MESSAGES_VIEW));
        // Set whether operators of this group have the owner's notification
        // settings
        data.setCanHaveNotifications(products.product().hasPermission(Permission.MY_NOTIFICATIONS_ENABLE));

        // Owner's payment permissions
        data.setCanReceivePayments(products.product().hasPermission(Permission.MY_PAYMENTS_RECEIVE));
        data.setCanRequestPayments(products.product().hasPermission(Permission.MY_PAYMENT_REQUESTS_VIEW));
        data.setCanChargebackPayments(products.product().hasPermission(Permission.MY_PAYMENTS_CHARGEBACK));

        // Owner's classified ads permissions
        data.setCanManageAdvertisements(products.product().hasPermission(Permission.MY_ADS_MANAGE)
                || products.product().hasPermission(Permission.MY_WEB_SHOP_MANAGE));
        data.setCanViewAdvertisements(products.product().hasPermission(Permission.USER_ADS_VIEW)
                || products.product().hasPermission(Permission.USER_WEB_SHOP_VIEW));
        data.setCanRedeemVouchers(products.product().hasPermission(Permission.MY_VOUCHERS_REDEEM));

        // Set the assignable record types
        final Set<UserRecordType> recordTypes = products.member().getMyRecordTypes()
                .<UserRecordType> keysSet(QProductRecordType.productRecordType.view);
        data.setRecordTypes(conversionHandler.convertList(RecordTypeVO.class, CollectionHelper.sort(recordTypes)));

        // Owner's token permissions
        data.setCanEnableTokenPrincipalTypes(products.member().getMyTokenTypes()
                .isAnyKeySet(QProductMyTokenType.productMyTokenType.enable));
        data.setCanBlockTokenPrincipalTypes(products.member().getMyTokenTypes()
                .isAnyKeySet(QProductMyTokenType.productMyTokenType.block));
        data.setCanUnblockTokenPrincipalTypes(products.member().getMyTokenTypes()
                .isAnyKeySet(QProductMyTokenType.productMyTokenType.unblock));
        data.setCanCancelTokenPrincipalTypes(products.member().getMyTokenTypes()
                .isAnyKeySet(QProductMyTokenType.productMyTokenType.cancel));

        // Add the custom operations
        final QMemberProductCustomOperation po = QMemberProductCustomOperation.memberProductCustomOperation;
        final BooleanPropertiesHolder<CustomOperation> operationPermissions = products.member().getCustomOperations();
        // Operations the owner may run on themselves or on others are merged; an operation in both
        // sets appears once.
        final Set<CustomOperation> customOperations = operationPermissions.<CustomOperation> keysSet(po.run);
        customOperations.addAll(operationPermissions.<CustomOperation> keysSet(po.runOnOthers));
        // Set the operations sorted by scope and order
        final List<CustomOperation> ops = CollectionHelper.sort(
                customOperations,
                Comparator.comparing(CustomOperation::getScope).thenComparing(
                        ConfigurationOrderableEntity::getOrder, Comparator.nullsLast(Comparator.naturalOrder())));
        data.setCustomOperations(conversionHandler.convertList(CustomOperationVO.class, ops));

        // Broker registration is offered only when the owner's broker product lists at least one
        // user registration group.
        data.setCanRegisterUsersAsBroker(CollectionHelper.isNotEmpty(products.broker().getUserRegistrationGroups()));
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final OperatorGroup entity) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final OperatorGroupDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    /**
     * Normalizes the group before saving: block, unblock and cancel are forced off unless enabling
     * token principal types is on, and account notification settings are emptied when
     * notifications are off. Returns null.
     */
    @Override
    protected Object onBeforeSave(OperatorGroup group, OperatorGroup currentCopy) {
        // Reset the block/unblock/cancel when enable is not set
        if (!group.isEnableTokenPrincipalType()) {
            group.setBlockTokenPrincipalType(false);
            group.setUnblockTokenPrincipalType(false);
            group.setCancelTokenPrincipalType(false);
        }

        if (!group.isNotifications()) {
            group.getAccountNotificationSettings().clear();
        }

        return null;
    }

    /**
     * Registers the owner's network path for groups and for their account type and payment type
     * rows, so that all three are tied to the network of the group's owner.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.user().network());
        networkPathRegistry.register(QOperatorGroupAccountType.operatorGroupAccountType.group().user().network());
        networkPathRegistry.register(QOperatorGroupPaymentType.operatorGroupPaymentType.group().user().network());
    }

    /**
     * Builds the validation rules for a group form. The owner comes from the DTO for a new group
     * and from the stored group otherwise. If there is no owner (a new group without a user), only
     * the required-user rule applies and the cross-checks below are skipped.
     */
    @Override
    protected Validator resolveValidator(final OperatorGroupDTO dto) {
        final Validator validator = new Validator();
        User owner;
        if (dto.isTransient()) {
            // Validate on insert
            validator.property(OperatorGroupDTO.USER, UsersKeys.Users.USER).required();
            owner = conversionHandler.convert(User.class, dto.getUser());
        } else {
            // Get the existing group, if any
            OperatorGroup group = find(dto.getId());
            owner = group.getUser();
        }
        if (owner != null) {
            // Collects the account types the form sets to NONE access; the checks that follow all
            // measure the form against this list.
            List<UserAccountType> noneVsibleAccounts = CollectionHelper.orEmpty(dto.getAccountTypes()).stream()
                    .filter(at -> at.getAccess().equals(OperatorGroupAccountAccess.NONE))
                    .map(at -> at.getAccountType())
                    .map(conversionHandler.convertingFunction(UserAccountType.class))
                    .collect(Collectors.toList());
            // Validate payment types that include from not supervised account types
            if (CollectionHelper.isNotEmpty(noneVsibleAccounts)) {
                // Enabled payment types whose source account type has NONE access are invalid.
                // Example: if the only NONE account is Savings and the enabled Transfer type
                // debits Savings, the error lists Transfer and Savings; names are sorted and
                // joined with a comma.
                List<String> invalidPaymentTypes = CollectionHelper.orEmpty(dto.getPaymentTypes()).stream()
                    .filter(pt -> pt.isEnabled())
                    .map(pt -> pt.getPaymentType())
                    .map(conversionHandler.convertingFunction(PaymentTransferType.class))
                    .filter(pt -> noneVsibleAccounts.contains(pt.getFrom()))
                    .map(dataTranslationHandler::getName)
                    .sorted()
                    .collect(Collectors.toList());
                // Only one error is raised, naming every offending payment type and every NONE
                // account, not one error per payment.
                if (CollectionHelper.isNotEmpty(invalidPaymentTypes)) {
                    List<String> noneVisibleAccountNames = noneVsibleAccounts.stream().map(dataTranslationHandler::getName).sorted().collect(Collectors.toList());
                    validator.property(OperatorGroupDTO.PAYMENT_TYPES, UsersKeys.OperatorGroups.PAYMENT_TYPES)
                            .invalid(new ValidationError(
                                    UsersKeys.OperatorGroups.ERROR_PAYMENT_TYPES_ACCOUNT_NOT_VISIBLE,
                                    CollectionHelper.join(invalidPaymentTypes, ", "),
                                    CollectionHelper.join(noneVisibleAccountNames, ", ")));
                }

                // Validate account notifications when none visible

                // ... don't validate when notifications aren't enabled
                if (dto.isNotifications()) {
                    // Only payment amount can generate problems (of course)
                    List<String> invalidAccountNotificationSettings = CollectionHelper
                            .orEmpty(dto.getAccountNotificationSettings())
                            .stream()
                            .filter(s -> !Range.isEmpty(s.getPaymentAmount()))
                            .map(s -> s.getAccountType())
                            .map(conversionHandler.convertingFunction(UserAccountType.class))
                            .filter(noneVsibleAccounts::contains)
                            .map(dataTranslationHandler::getName)
                            .sorted()
                            .collect(Collectors.toList());
                    // A payment amount range set on an account that has NONE access is rejected,
                    // but only while notifications are on, because onBeforeSave discards the
                    // settings otherwise.
                    if (CollectionHelper.isNotEmpty(invalidAccountNotificationSettings)) {
                        validator.property(
                                OperatorGroupDTO.ACCOUNT_NOTIFICATION_SETTINGS,
                                MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT)
                                .invalid(new ValidationError(
                                        UsersKeys.OperatorGroups.ERROR_ACCOUNT_NOTIFICATION_ACCOUNT_NOT_VISIBLE,
                                        CollectionHelper.join(invalidAccountNotificationSettings, ", ")));
                    }
                }
                // True when every listed account type is NONE; example: two types, both NONE,
                // gives 2 == 2. The account types list cannot be null here, because the non-empty
                // NONE list came from it.
                if (noneVsibleAccounts.size() == dto.getAccountTypes().size()) {
                    // When none account is visible, don't allow any transactional capabilities
                    if (dto.isChargebackPayments()) {
                        validator.property(
                                OperatorGroupDTO.CHARGEBACK_PAYMENTS,
                                UsersKeys.OperatorGroups.CHARGEBACK_PAYMENTS)
                                .invalid(
                                        new ValidationError(UsersKeys.OperatorGroups.CHARGEBACK_PAYMENTS_ACCOUNT_ACCESS)
                                );
                    }
                    if (dto.isReceivePayments()) {
                        validator.property(
                                OperatorGroupDTO.RECEIVE_PAYMENTS,
                                UsersKeys.OperatorGroups.RECEIVE_PAYMENTS)
                                .invalid(
                                        new ValidationError(UsersKeys.OperatorGroups.RECEIVE_PAYMENTS_ACCOUNT_ACCESS)
                                );
                    }
                    if (dto.isRequestPayments()) {
                        validator.property(
                                OperatorGroupDTO.REQUEST_PAYMENTS,
                                UsersKeys.OperatorGroups.REQUEST_PAYMENTS)
                                .invalid(
                                        new ValidationError(UsersKeys.OperatorGroups.REQUEST_PAYMENTS_ACCOUNT_ACCESS)
                                );
                    }
                    if (dto.isRedeemVouchers()) {
                        validator.property(
                                OperatorGroupDTO.REDEEM_VOUCHERS,
                                UsersKeys.OperatorGroups.REDEEM_VOUCHERS)
                                .invalid(
                                        new ValidationError(UsersKeys.OperatorGroups.REDEEM_VOUCHERS_ACCOUNT_ACCESS)
                                );
                    }
                }
            }

            // Validate that the current group's user have access to the
            // authorized users
            if (CollectionHelper.isNotEmpty(dto.getRestrictPaymentsToUsers())) {
                // Keeps only the users the owner has no relation to; any left over are named,
                // together with the owner, in a single error.
                Set<User> users = conversionHandler.convertSet(User.class, dto.getRestrictPaymentsToUsers());
                users.removeIf(u -> authHandler.relatesTo(owner, u));
                if (!users.isEmpty()) {
                    validator.property(OperatorGroupDTO.RESTRICT_PAYMENTS_TO_USERS, UsersKeys.OperatorGroups.RESTRICT_PAYMENTS_TO_USERS)
                        .invalid(new ValidationError(UsersKeys.OperatorGroups.RESTRICT_PAYMENTS_TO_USERS_ERROR_NOT_VISIBLE, owner, users));
                }
            }

            // Validations for account notification settings
            if (CollectionHelper.isNotEmpty(dto.getAccountNotificationSettings())) {
                // Further checks on account notification settings come from the notification
                // service, applied for this owner.
                org.alnovel.impl.utils.validation.Property accountSettings = validator.property(
                        UserNotificationSettingsDTO.ACCOUNT_NOTIFICATION_SETTINGS,
                        MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT
                        );
                notificationSettingsService.appendAccountSettingsValidations(owner, accountSettings);
            }
        }

        return validator;
    }

    /**
     * Persists a new history entry for the operator's current group, recording who made the
     * change; the end date stays unset.
     */
    private OperatorGroupLog createLog(Operator operator, Date startDate, String comment) {
        OperatorGroupLog log = new OperatorGroupLog();
        log.setOperator(operator);
        log.setGroup(operator.getGroup());
        log.setStartDate(startDate);
        log.setComment(comment);
        log.setBy(getLoggedBasicUser());
        persist(log);
        return log;
    }

    /**
     * Returns the newest entry, since the list is ordered by start date in descending order, or
     * null when the operator has no history.
     */
    private OperatorGroupLog getLastLog(Operator operator) {
        List<OperatorGroupLog> list = getOperatorGroupLogs(operator);
        if (CollectionHelper.isEmpty(list)) {
            return null;
        } else {
            return CollectionHelper.first(list);
        }
    }

    /**
     * All history entries of one operator, newest start date first; getLastLog and the
     * change-group screen both rely on this order.
     */
    private List<OperatorGroupLog> getOperatorGroupLogs(Operator operator) {
        QOperatorGroupLog ogl = QOperatorGroupLog.operatorGroupLog;
        return from(ogl)
                .where(ogl.operator().eq(operator))
                .orderBy(ogl.startDate.desc())
                .list(ogl);
    }

    /**
     * Removed operators get no options; otherwise all groups of the owner except the current one
     * are offered, and a null current group removes nothing.
     */
    private List<OperatorGroup> getPossibleNewGroups(Operator operator) {
        if (operator.isRemoved()) {
            return Collections.emptyList();
        } else {
            List<OperatorGroup> groups = list(operator.getUser());
            groups.remove(operator.getGroup());
            return groups;
        }
    }
}
