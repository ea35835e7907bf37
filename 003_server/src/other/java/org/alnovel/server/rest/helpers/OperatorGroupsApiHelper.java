/*
 * Converts operator group data between the service-layer DTOs and the REST API models, in both
 * directions. Incoming OperatorGroupNew or OperatorGroupEdit models, both of them
 * OperatorGroupManage, go through toOperatorGroupDTO, which turns null Boolean flags into false
 * and parses string identifiers into VOs. Outgoing models for the edit form, the new form, the
 * detail view and the per-user list are built from OperatorGroupData by generic factory methods,
 * which create the target class with ClassHelper.instantiate and fill the fields the subclasses
 * share. The manage models key account and payment settings by name or id, while the DTO keeps
 * notification settings in a separate list that is joined back by account type when reading.
 */
package org.alnovel.server.rest.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.OperatorGroupAccount;
import org.alnovel.server.rest.model.OperatorGroupAccountAccessEnum;
import org.alnovel.server.rest.model.OperatorGroupAccountView;
import org.alnovel.server.rest.model.OperatorGroupBasicData;
import org.alnovel.server.rest.model.OperatorGroupDataForEdit;
import org.alnovel.server.rest.model.OperatorGroupDataForNew;
import org.alnovel.server.rest.model.OperatorGroupEdit;
import org.alnovel.server.rest.model.OperatorGroupManage;
import org.alnovel.server.rest.model.OperatorGroupNew;
import org.alnovel.server.rest.model.OperatorGroupPayment;
import org.alnovel.server.rest.model.OperatorGroupPaymentView;
import org.alnovel.server.rest.model.OperatorGroupView;
import org.alnovel.server.rest.model.User;
import org.alnovel.server.rest.model.UserOperatorGroupsListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handles conversions for the operator groups API
 */
@Component
public class OperatorGroupsApiHelper {
    /**
     * Supplies base entities, references and decimal range conversions; the other injected helpers
     * convert users, operations, record types and account or transfer types.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private RecordsApiHelper recordsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * Returns null for null input; otherwise fills the shared capability data first and then adds
     * the editable group and permission flags.
     */
    public OperatorGroupDataForEdit toOperatorGroupDataForEdit(final OperatorGroupData data) {
        if (data == null) {
            return null;
        }
        final OperatorGroupDataForEdit result = newOperatorGroupBasicData(OperatorGroupDataForEdit.class, data);
        result.setOperatorGroup(toOperatorGroupEdit((OperatorGroupDTO) data.getDto()));
        result.setCanEdit(data.isEditable());
        result.setCanRemove(data.isRemovable());
        // The edit and remove properties carry the same values as canEdit and canRemove, so the
        // two pairs always agree.
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());
        // orEmpty lets a null user set act as empty; users are sorted by display name because the
        // DTO holds them as a set with no fixed order.
        CollectionHelper.orEmpty(((OperatorGroupDTO) data.getDto()).getRestrictPaymentsToUsers()).stream().map(usersApiHelper::toUser).sorted(Comparator.comparing(User::getDisplay)).forEach(result.getRestrictPaymentsToUsers()::add);
        return result;
    }

    /**
     * Same as the edit form but without edit or remove flags or restricted users, and the group
     * model has no version.
     */
    public OperatorGroupDataForNew toOperatorGroupDataForNew(final OperatorGroupData data) {
        if (data == null) {
            return null;
        }
        final OperatorGroupDataForNew result = newOperatorGroupBasicData(OperatorGroupDataForNew.class, data);
        result.setOperatorGroup(toOperatorGroupNew((OperatorGroupDTO) data.getDto()));
        return result;
    }

    /**
     * Reverse of newOperatorGroupManage: each Boolean flag becomes false when null or false, so an
     * omitted flag in the request is stored as disabled.
     */
    public OperatorGroupDTO toOperatorGroupDTO(final OperatorGroupManage group) {
        if (group == null) {
            return null;
        }
        final OperatorGroupDTO dto = new OperatorGroupDTO();
        dto.setName(group.getName());
        dto.setDescription(group.getDescription());
        dto.setEditOwnProfile(Boolean.TRUE.equals(group.getEditOwnProfile()));
        dto.setMessages(Boolean.TRUE.equals(group.getMessages()));
        dto.setNotifications(Boolean.TRUE.equals(group.getNotifications()));
        dto.setReceivePayments(Boolean.TRUE.equals(group.getReceivePayments()));
        dto.setChargebackPayments(Boolean.TRUE.equals(group.getChargebackPayments()));
        dto.setRedeemVouchers(Boolean.TRUE.equals(group.getRedeemVouchers()));
        dto.setBrokering(Boolean.TRUE.equals(group.getBrokering()));
        dto.setRequestPayments(Boolean.TRUE.equals(group.getRequestPayments()));
        dto.setViewAdvertisements(Boolean.TRUE.equals(group.getViewAdvertisements()));
        dto.setManageAdvertisements(Boolean.TRUE.equals(group.getManageAdvertisements()));
        dto.setEnableTokenPrincipalType(Boolean.TRUE.equals(group.getEnableToken()));
        dto.setCancelTokenPrincipalType(Boolean.TRUE.equals(group.getCancelToken()));
        dto.setBlockTokenPrincipalType(Boolean.TRUE.equals(group.getBlockToken()));
        dto.setUnblockTokenPrincipalType(Boolean.TRUE.equals(group.getUnblockToken()));
        // Each string is parsed with voFromString, and collecting into sets collapses duplicate
        // identifiers. These three lists are read without orEmpty, so the request model must
        // supply non-null lists.
        dto.setRestrictPaymentsToUsers(group.getRestrictPaymentsToUsers().stream().map(u -> (UserVO) ModelHelper.voFromString(UserVO.class, u)).collect(Collectors.toSet()));
        dto.setCustomOperations(group.getOperations().stream().map(op -> ModelHelper.voFromString(CustomOperationVO.class, op)).collect(Collectors.toSet()));
        dto.setRecordTypes(group.getRecords().stream().map(op -> ModelHelper.voFromString(RecordTypeVO.class, op)).collect(Collectors.toSet()));
        // The one accounts map feeds two DTO lists: notification settings here and access levels
        // on the next line, both keyed by the same parsed account type.
        dto.setAccountNotificationSettings(toAccountNotificationSettings(group.getAccounts()));
        dto.setAccountTypes(toAccountTypes(group.getAccounts()));
        dto.setPaymentTypes(toPaymentTypes(group.getPayments()));
        // Only the edit model carries a version; for a new group the DTO keeps whatever version it
        // has by default.
        if (group instanceof OperatorGroupEdit) {
            dto.setVersion(((OperatorGroupEdit) group).getVersion());
        }
        return dto;
    }

    /**
     * Unlike the other public methods, this one has no null check, so data and its DTO must be
     * non-null.
     */
    public OperatorGroupView toOperatorGroupView(final OperatorGroupData data) {
        final OperatorGroupDTO dto = (OperatorGroupDTO) data.getDto();
        final OperatorGroupView view = apiHelper.newEntity(OperatorGroupView.class, dto);
        view.setUser(usersApiHelper.toUser(dto.getUser()));
        view.setCanEdit(data.isEditable());
        // editable mirrors canEdit, as edit does in the edit form.
        view.setEditable(view.getCanEdit());
        view.setDescription(dto.getDescription());
        view.setEditOwnProfile(dto.isEditOwnProfile());
        view.setMessages(dto.isMessages());
        view.setNotifications(dto.isNotifications());
        view.setReceivePayments(dto.isReceivePayments());
        view.setRedeemVouchers(dto.isRedeemVouchers());
        view.setBrokering(dto.isBrokering());
        view.setRequestPayments(dto.isRequestPayments());
        view.setChargebackPayments(dto.isChargebackPayments());
        view.setViewAdvertisements(dto.isViewAdvertisements());
        view.setManageAdvertisements(dto.isManageAdvertisements());
        view.setEnableToken(dto.isEnableTokenPrincipalType());
        view.setCancelToken(dto.isCancelTokenPrincipalType());
        view.setBlockToken(dto.isBlockTokenPrincipalType());
        view.setUnblockToken(dto.isUnblockTokenPrincipalType());
        // Restricted users are sorted by display name; operations and records are added in the
        // set's iteration order.
        CollectionHelper.orEmpty(dto.getRestrictPaymentsToUsers()).stream().map(usersApiHelper::toUser).sorted(Comparator.comparing(User::getDisplay)).forEach(view.getRestrictPaymentsToUsers()::add);
        CollectionHelper.orEmpty(dto.getCustomOperations()).stream().map(operationsApiHelper::toOperation).forEach(view.getOperations()::add);
        CollectionHelper.orEmpty(dto.getRecordTypes()).stream().map(recordsApiHelper::toRecordType).forEach(view.getRecords()::add);
        // Uses the list form, which joins each account type with its notification amount and
        // embeds the full account type model rather than a key.
        view.setAccounts(toAccountsView(dto));
        CollectionHelper.orEmpty(dto.getPaymentTypes()).stream().map(this::toPaymentView).forEach(view.getPayments()::add);
        return view;
    }

    /**
     * Returns null for null input; canCreate, canEdit and canManage all come from the single
     * isCanManage flag.
     */
    public UserOperatorGroupsListData toUserOperatorGroupsListData(final OperatorGroupListData data) {
        if (data == null) {
            return null;
        }
        final UserOperatorGroupsListData result = new UserOperatorGroupsListData();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setCanCreate(data.isCanManage());
        result.setCanEdit(data.isCanManage());
        result.setCanManage(result.getCanEdit());
        CollectionHelper.orEmpty(data.getGroups()).stream().map(apiHelper::toReference).forEach(result.getOperatorGroups()::add);
        return result;
    }

    /**
     * Shared by the map form (toAccounts) and the list form (toAccountsView). The lookup is keyed
     * by AccountTypeWithCurrencyVO, so it relies on that type's equality. When no settings exist
     * for the account type, the notification amount is left unset rather than given an empty
     * range.
     */
    private <T extends OperatorGroupAccount> T newOperatorGroupAccount(final Class<T> type, final OperatorGroupAccountTypeDTO dto, final Map<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> notificationSettings) {
        final T result = ClassHelper.instantiate(type);
        result.setAccess(toOperatorGroupAccountAccessEnum(dto.getAccess()));
        final AccountNotificationSettingsDTO notifications = notificationSettings.get(dto.getAccountType());
        if (notifications != null) {
            result.setNotificationAmount(apiHelper.toDecimalRange(notifications.getPaymentAmount()));
        }
        return result;
    }

    /**
     * Fills what the owning user may grant and choose from, such as which capabilities can be
     * enabled and which operations, record types, account types and payment types are available,
     * all of which the form subclasses share.
     */
    private <D extends OperatorGroupBasicData> D newOperatorGroupBasicData(final Class<D> type, final OperatorGroupData data) {
        final D result = ClassHelper.instantiate(type);
        // The owner comes from the DTO, so data.getDto() must be an OperatorGroupDTO or the cast
        // fails.
        result.setUser(usersApiHelper.toUser(((OperatorGroupDTO) data.getDto()).getUser()));
        result.setCanChargebackPayments(data.isCanChargebackPayments());
        result.setCanReceivePayments(data.isCanReceivePayments());
        result.setCanRequestPayments(data.isCanRequestPayments());
        result.setCanRedeemVouchers(data.isCanRedeemVouchers());
        result.setCanViewAdvertisements(data.isCanViewAdvertisements());
        result.setCanManageAdvertisements(data.isCanManageAdvertisements());
        result.setCanBlockToken(data.isCanBlockTokenPrincipalTypes());
        result.setCanCancelToken(data.isCanCancelTokenPrincipalTypes());
        result.setCanEnableToken(data.isCanEnableTokenPrincipalTypes());
        result.setCanUnblockToken(data.isCanUnblockTokenPrincipalTypes());
        result.setBroker(data.isBroker());
        result.setCanHaveMessages(data.isCanHaveMessages());
        result.setCanHaveNotifications(data.isCanHaveNotifications());
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(operationsApiHelper::toOperation).forEach(result.getOperations()::add);
        CollectionHelper.orEmpty(data.getRecordTypes()).stream().map(recordsApiHelper::toRecordType).forEach(result.getRecordTypes()::add);
        // The group's account and payment entries are unwrapped to their plain account and
        // transfer types; the access and payment settings stay in the group model.
        CollectionHelper.orEmpty(((OperatorGroupDTO) data.getDto()).getAccountTypes()).stream().map(t -> accountsApiHelper.toAccountType(t.getAccountType())).forEach(result.getAccountTypes()::add);
        CollectionHelper.orEmpty(((OperatorGroupDTO) data.getDto()).getPaymentTypes()).stream().map(t -> accountsApiHelper.toTransferTypeWithCurrency(t.getPaymentType())).forEach(result.getPaymentTypes()::add);
        return result;
    }

    /**
     * Reverse of toOperatorGroupDTO, producing either the new or the edit model from the same DTO.
     */
    private <T extends OperatorGroupManage> T newOperatorGroupManage(final Class<T> type, final OperatorGroupDTO dto) {
        final T result = ClassHelper.instantiate(type);
        result.setName(dto.getName());
        result.setDescription(dto.getDescription());
        result.setEditOwnProfile(dto.isEditOwnProfile());
        result.setMessages(dto.isMessages());
        result.setNotifications(dto.isNotifications());
        result.setReceivePayments(dto.isReceivePayments());
        result.setChargebackPayments(dto.isChargebackPayments());
        result.setRedeemVouchers(dto.isRedeemVouchers());
        result.setBrokering(dto.isBrokering());
        result.setRequestPayments(dto.isRequestPayments());
        result.setViewAdvertisements(dto.isViewAdvertisements());
        result.setManageAdvertisements(dto.isManageAdvertisements());
        result.setEnableToken(dto.isEnableTokenPrincipalType());
        result.setCancelToken(dto.isCancelTokenPrincipalType());
        result.setBlockToken(dto.isBlockTokenPrincipalType());
        result.setUnblockToken(dto.isUnblockTokenPrincipalType());
        // Users become API ids, while operations and record types become internal names where
        // available and ids otherwise, the forms that voFromString reads back.
        CollectionHelper.orEmpty(dto.getRestrictPaymentsToUsers()).stream().map(u -> u.getId()).map(ApiHelper::toId).forEach(result.getRestrictPaymentsToUsers()::add);
        CollectionHelper.orEmpty(dto.getCustomOperations()).stream().map(ModelHelper::stringOrIdFromVO).forEach(result.getOperations()::add);
        CollectionHelper.orEmpty(dto.getRecordTypes()).stream().map(ModelHelper::stringOrIdFromVO).forEach(result.getRecords()::add);
        result.setAccounts(toAccounts(dto));
        // Payments are keyed by the payment type's internal name or id; if two entries yield the
        // same key, the later one replaces the earlier.
        for (final OperatorGroupPaymentTypeDTO pmt : CollectionHelper.orEmpty(dto.getPaymentTypes())) {
            result.getPayments().put(ModelHelper.internalNameOrId(pmt.getPaymentType()), toPayment(pmt));
        }
        return result;
    }

    /**
     * The API property perform maps to the DTO's enabled flag, and maxAmountPerDay is copied as
     * is, including null.
     */
    private <T extends OperatorGroupPayment> T newOperatorGroupPayment(final Class<T> type, final OperatorGroupPaymentTypeDTO dto) {
        final T result = ClassHelper.instantiate(type);
        result.setAuthorize(dto.isAuthorize());
        result.setPerform(dto.isEnabled());
        result.setRequiresAuthorization(dto.isRequiresAuthorization());
        result.setMaxAmountPerDay(dto.getMaxAmountPerDay());
        return result;
    }

    /**
     * A null or empty map yields an empty list; entries with a null value are skipped. Each key is
     * parsed back into an AccountTypeWithCurrencyVO, and the list holds one settings entry per
     * non-null account.
     */
    private List<AccountNotificationSettingsDTO> toAccountNotificationSettings(final Map<String, OperatorGroupAccount> accounts) {
        if (CollectionHelper.isEmpty(accounts)) {
            return Collections.emptyList();
        }
        final List<AccountNotificationSettingsDTO> list = new ArrayList<AccountNotificationSettingsDTO>(accounts.size());
        for (final Entry<String, OperatorGroupAccount> entry : accounts.entrySet()) {
            final OperatorGroupAccount value = entry.getValue();
            if (value == null) {
                continue;
            }
            final AccountNotificationSettingsDTO dto = new AccountNotificationSettingsDTO();
            dto.setAccountType(ModelHelper.voFromString(AccountTypeWithCurrencyVO.class, entry.getKey()));
            // A null notification amount is passed through to toDecimalRangeDTO unchanged, so that
            // method decides what an absent range becomes.
            dto.setPaymentAmount(apiHelper.toDecimalRangeDTO(value.getNotificationAmount()));
            list.add(dto);
        }
        return list;
    }

    /**
     * An empty or null account type list yields an empty map, so accounts are omitted even if
     * notification settings exist.
     */
    private Map<String, OperatorGroupAccount> toAccounts(final OperatorGroupDTO dto) {
        final List<OperatorGroupAccountTypeDTO> accountTypes = dto.getAccountTypes();
        if (CollectionHelper.isEmpty(accountTypes)) {
            return Collections.emptyMap();
        }
        // Collectors.toMap throws IllegalStateException if two settings share an account type, so
        // the DTO may hold at most one settings entry per account type.
        final Map<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> notificationSettings = CollectionHelper.orEmpty(dto.getAccountNotificationSettings()).stream().collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
        final Map<String, OperatorGroupAccount> map = new HashMap<String, OperatorGroupAccount>(accountTypes.size());
        for (final OperatorGroupAccountTypeDTO gaDTO : accountTypes) {
            final OperatorGroupAccount ga = newOperatorGroupAccount(OperatorGroupAccount.class, gaDTO, notificationSettings);
            // The key is the account type's internal name or id, which toAccountTypes later parses
            // back; two account types that yield the same key keep only the last one.
            map.put(ModelHelper.internalNameOrId(gaDTO.getAccountType()), ga);
        }
        return map;
    }

    /**
     * Same join as toAccounts, but returns a list that keeps the DTO's order and carries the
     * converted account type in each element instead of using it as a key.
     */
    private List<OperatorGroupAccountView> toAccountsView(final OperatorGroupDTO dto) {
        final List<OperatorGroupAccountTypeDTO> accountTypes = dto.getAccountTypes();
        if (CollectionHelper.isEmpty(accountTypes)) {
            return Collections.emptyList();
        }
        final Map<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> notificationSettings = CollectionHelper.orEmpty(dto.getAccountNotificationSettings()).stream().collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
        final List<OperatorGroupAccountView> list = new ArrayList<OperatorGroupAccountView>(accountTypes.size());
        for (final OperatorGroupAccountTypeDTO gaDTO : accountTypes) {
            final OperatorGroupAccountView ga = newOperatorGroupAccount(OperatorGroupAccountView.class, gaDTO, notificationSettings);
            ga.setAccountType(accountsApiHelper.toAccountType(gaDTO.getAccountType()));
            list.add(ga);
        }
        return list;
    }

    /**
     * Example: an entry keyed "x" with access OWN becomes a DTO whose account type is parsed from
     * "x" and whose access is OWN_PAYMENTS. Entries with a null value are skipped, matching
     * toAccountNotificationSettings.
     */
    private List<OperatorGroupAccountTypeDTO> toAccountTypes(final Map<String, OperatorGroupAccount> accounts) {
        if (CollectionHelper.isEmpty(accounts)) {
            return Collections.emptyList();
        }
        final List<OperatorGroupAccountTypeDTO> list = new ArrayList<OperatorGroupAccountTypeDTO>(accounts.size());
        for (final Entry<String, OperatorGroupAccount> entry : accounts.entrySet()) {
            final OperatorGroupAccount value = entry.getValue();
            if (value == null) {
                continue;
            }
            final OperatorGroupAccountTypeDTO dto = new OperatorGroupAccountTypeDTO();
            dto.setAccountType(ModelHelper.voFromString(AccountTypeWithCurrencyVO.class, entry.getKey()));
            dto.setAccess(toOperatorGroupAccountAccess(value.getAccess()));
            list.add(dto);
        }
        return list;
    }

    /**
     * Maps the API names to the model names (OWN to OWN_PAYMENTS, FULL to ALL_PAYMENTS, and so
     * on); null gives null, as does any constant not listed here.
     */
    private OperatorGroupAccountAccess toOperatorGroupAccountAccess(final OperatorGroupAccountAccessEnum access) {
        if (access != null) {
            switch (access) {
                case NONE:
                    return OperatorGroupAccountAccess.NONE;
                case OWN:
                    return OperatorGroupAccountAccess.OWN_PAYMENTS;
                case INCOMING:
                    return OperatorGroupAccountAccess.INCOMING_PAYMENTS;
                case OUTGOING:
                    return OperatorGroupAccountAccess.OUTGOING_PAYMENTS;
                case FULL:
                    return OperatorGroupAccountAccess.ALL_PAYMENTS;
            }
        }
        return null;
    }

    /**
     * Exact inverse of toOperatorGroupAccountAccess, so an access level keeps its value through a
     * read followed by a save.
     */
    private OperatorGroupAccountAccessEnum toOperatorGroupAccountAccessEnum(final OperatorGroupAccountAccess access) {
        if (access != null) {
            switch (access) {
                case NONE:
                    return OperatorGroupAccountAccessEnum.NONE;
                case OWN_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.OWN;
                case INCOMING_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.INCOMING;
                case OUTGOING_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.OUTGOING;
                case ALL_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.FULL;
            }
        }
        return null;
    }

    /**
     * Adds the DTO's version so a later save through toOperatorGroupDTO can carry it back.
     */
    private OperatorGroupEdit toOperatorGroupEdit(final OperatorGroupDTO dto) {
        if (dto == null) {
            return null;
        }
        final OperatorGroupEdit edit = newOperatorGroupManage(OperatorGroupEdit.class, dto);
        edit.setVersion(dto.getVersion());
        return edit;
    }

    /**
     * Null DTO gives null; otherwise only the shared manage fields are filled.
     */
    private OperatorGroupNew toOperatorGroupNew(final OperatorGroupDTO dto) {
        if (dto == null) {
            return null;
        }
        return newOperatorGroupManage(OperatorGroupNew.class, dto);
    }

    /**
     * Null gives null, so the payments map can end up holding null values, which toPaymentTypes
     * then skips.
     */
    private OperatorGroupPayment toPayment(final OperatorGroupPaymentTypeDTO dto) {
        if (dto == null) {
            return null;
        }
        return newOperatorGroupPayment(OperatorGroupPayment.class, dto);
    }

    /**
     * Each key is parsed into a TransferTypeWithCurrencyVO; null flags become false and entries
     * with a null value are skipped.
     */
    private List<OperatorGroupPaymentTypeDTO> toPaymentTypes(final Map<String, OperatorGroupPayment> payments) {
        if (CollectionHelper.isEmpty(payments)) {
            return Collections.emptyList();
        }
        final List<OperatorGroupPaymentTypeDTO> list = new ArrayList<OperatorGroupPaymentTypeDTO>(payments.size());
        for (final Entry<String, OperatorGroupPayment> entry : payments.entrySet()) {
            final OperatorGroupPayment value = entry.getValue();
            if (value == null) {
                continue;
            }
            final OperatorGroupPaymentTypeDTO dto = new OperatorGroupPaymentTypeDTO();
            dto.setPaymentType(ModelHelper.voFromString(TransferTypeWithCurrencyVO.class, entry.getKey()));
            dto.setAuthorize(Boolean.TRUE.equals(value.getAuthorize()));
            dto.setEnabled(Boolean.TRUE.equals(value.getPerform()));
            dto.setRequiresAuthorization(Boolean.TRUE.equals(value.getRequiresAuthorization()));
            dto.setMaxAmountPerDay(value.getMaxAmountPerDay());
            list.add(dto);
        }
        return list;
    }

    /**
     * Like toPayment, but also embeds the converted transfer type so the view needs no separate
     * key.
     */
    private OperatorGroupPaymentView toPaymentView(final OperatorGroupPaymentTypeDTO dto) {
        if (dto == null) {
            return null;
        }
        final OperatorGroupPaymentView view = newOperatorGroupPayment(OperatorGroupPaymentView.class, dto);
        view.setPaymentType(accountsApiHelper.toTransferTypeWithCurrency(dto.getPaymentType()));
        return view;
    }

}
