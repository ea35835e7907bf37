/*
 * Holds the form state for creating or editing an operator group. The inherited EntityData is
 * parameterized with OperatorGroupDTO, and this class adds the flags and lists beside it. Most
 * Boolean properties carry a can prefix and line up by name with OperatorGroupDTO's permission
 * flags; broker and removable have no can counterpart. Record types and custom operations are kept
 * as Lists of value objects. All values go through the get and set inherited from EntityData,
 * keyed by the static property constants.
 */
package org.alnovel.model.users.operatorgroups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for creating or editing an operator group, with the permissions its user can grant.
 */
public class OperatorGroupData extends EntityData<OperatorGroupDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Every Boolean property in this class gets false as its last constructor argument. The
     * is-getters return a primitive boolean by unboxing the result of get, and a null there would
     * raise NullPointerException.
     */
    public static final BasicProperty<Boolean, OperatorGroupData> BROKER = new BasicProperty<Boolean, OperatorGroupData>("broker", Boolean.class,
            OperatorGroupData.class, false);
    /**
     * OperatorGroupDTO has no removable field, so this flag exists only on the data object.
     */
    public static final BasicProperty<Boolean, OperatorGroupData> REMOVABLE = new BasicProperty<Boolean, OperatorGroupData>("removable", Boolean.class,
            OperatorGroupData.class, false);
    /**
     * These two names put "have" between can and the DTO flag name (messages, notifications). The
     * others prefix can directly, as canReceivePayments does beside receivePayments.
     */
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_HAVE_MESSAGES = new BasicProperty<Boolean, OperatorGroupData>("canHaveMessages", Boolean.class,
            OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_HAVE_NOTIFICATIONS = new BasicProperty<Boolean, OperatorGroupData>("canHaveNotifications",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_REGISTER_USERS_AS_BROKER = new BasicProperty<Boolean, OperatorGroupData>("canRegisterUsersAsBroker",
            Boolean.class, OperatorGroupData.class, false);
    /**
     * Pairs by name with OperatorGroupDTO's receivePayments once the can prefix is dropped. The
     * request, chargeback, voucher and advertisement flags follow the same pattern.
     */
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_RECEIVE_PAYMENTS = new BasicProperty<Boolean, OperatorGroupData>("canReceivePayments",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_REQUEST_PAYMENTS = new BasicProperty<Boolean, OperatorGroupData>("canRequestPayments",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_CHARGEBACK_PAYMENTS = new BasicProperty<Boolean, OperatorGroupData>("canChargebackPayments",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_REDEEM_VOUCHERS = new BasicProperty<Boolean, OperatorGroupData>("canRedeemVouchers",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_VIEW_ADVERTISEMENTS = new BasicProperty<Boolean, OperatorGroupData>("canViewAdvertisements",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_MANAGE_ADVERTISEMENTS = new BasicProperty<Boolean, OperatorGroupData>("canManageAdvertisements",
            Boolean.class, OperatorGroupData.class, false);
    /**
     * These names are plural here and singular in OperatorGroupDTO (enableTokenPrincipalType), so
     * code that maps the two by name must allow for the trailing s.
     */
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_ENABLE_TOKEN_PRINCIPAL_TYPES = new BasicProperty<Boolean, OperatorGroupData>("canEnableTokenPrincipalTypes",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_BLOCK_TOKEN_PRINCIPAL_TYPES = new BasicProperty<Boolean, OperatorGroupData>("canBlockTokenPrincipalTypes",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_UNBLOCK_TOKEN_PRINCIPAL_TYPES = new BasicProperty<Boolean, OperatorGroupData>("canUnblockTokenPrincipalTypes",
            Boolean.class, OperatorGroupData.class, false);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_CANCEL_TOKEN_PRINCIPAL_TYPES = new BasicProperty<Boolean, OperatorGroupData>("canCancelTokenPrincipalTypes",
            Boolean.class, OperatorGroupData.class, false);
    /**
     * This is a List here, while OperatorGroupDTO keeps recordTypes as a Set. The two properties
     * share the name recordTypes but differ in collection type, so values moving between them must
     * be converted from List to Set or back.
     */
    public static final ListProperty<RecordTypeVO, OperatorGroupData> RECORD_TYPES = new ListProperty<RecordTypeVO, OperatorGroupData>("recordTypes",
            RecordTypeVO.class, OperatorGroupData.class);
    /**
     * Same List-versus-Set split as recordTypes, set against OperatorGroupDTO's customOperations
     * Set.
     */
    public static final ListProperty<CustomOperationVO, OperatorGroupData> CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, OperatorGroupData>("customOperations",
            CustomOperationVO.class, OperatorGroupData.class);

    /**
     * Returns the stored List of CustomOperationVO. No default is declared for this property, so
     * nothing in this class guarantees a non-null list.
     */
    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public List<RecordTypeVO> getRecordTypes() {
        return get(RECORD_TYPES);
    }

    /**
     * The boolean return unboxes the stored Boolean, which is why the false given at the
     * declaration of BROKER matters here.
     */
    public boolean isBroker() {
        return get(BROKER);
    }

    public boolean isCanBlockTokenPrincipalTypes() {
        return get(CAN_BLOCK_TOKEN_PRINCIPAL_TYPES);
    }

    public boolean isCanCancelTokenPrincipalTypes() {
        return get(CAN_CANCEL_TOKEN_PRINCIPAL_TYPES);
    }

    public boolean isCanChargebackPayments() {
        return get(CAN_CHARGEBACK_PAYMENTS);
    }

    public boolean isCanEnableTokenPrincipalTypes() {
        return get(CAN_ENABLE_TOKEN_PRINCIPAL_TYPES);
    }

    public boolean isCanHaveMessages() {
        return get(CAN_HAVE_MESSAGES);
    }

    public boolean isCanHaveNotifications() {
        return get(CAN_HAVE_NOTIFICATIONS);
    }

    public boolean isCanManageAdvertisements() {
        return get(CAN_MANAGE_ADVERTISEMENTS);
    }

    public boolean isCanReceivePayments() {
        return get(CAN_RECEIVE_PAYMENTS);
    }

    public boolean isCanRedeemVouchers() {
        return get(CAN_REDEEM_VOUCHERS);
    }

    public boolean isCanRegisterUsersAsBroker() {
        return get(CAN_REGISTER_USERS_AS_BROKER);
    }

    public boolean isCanRequestPayments() {
        return get(CAN_REQUEST_PAYMENTS);
    }

    public boolean isCanUnblockTokenPrincipalTypes() {
        return get(CAN_UNBLOCK_TOKEN_PRINCIPAL_TYPES);
    }

    public boolean isCanViewAdvertisements() {
        return get(CAN_VIEW_ADVERTISEMENTS);
    }

    public boolean isRemovable() {
        return get(REMOVABLE);
    }

    public void setBroker(final boolean broker) {
        set(BROKER, broker);
    }

    public void setCanBlockTokenPrincipalTypes(final boolean canBlockTokenPrincipalTypes) {
        set(CAN_BLOCK_TOKEN_PRINCIPAL_TYPES, canBlockTokenPrincipalTypes);
    }

    public void setCanCancelTokenPrincipalTypes(final boolean canCancelTokenPrincipalTypes) {
        set(CAN_CANCEL_TOKEN_PRINCIPAL_TYPES, canCancelTokenPrincipalTypes);
    }

    public void setCanChargebackPayments(final boolean canChargebackPayments) {
        set(CAN_CHARGEBACK_PAYMENTS, canChargebackPayments);
    }

    public void setCanEnableTokenPrincipalTypes(final boolean canEnableTokenPrincipalTypes) {
        set(CAN_ENABLE_TOKEN_PRINCIPAL_TYPES, canEnableTokenPrincipalTypes);
    }

    public void setCanHaveMessages(final boolean canHaveMessages) {
        set(CAN_HAVE_MESSAGES, canHaveMessages);
    }

    public void setCanHaveNotifications(final boolean canHaveNotifications) {
        set(CAN_HAVE_NOTIFICATIONS, canHaveNotifications);
    }

    public void setCanManageAdvertisements(final boolean canManageAdvertisements) {
        set(CAN_MANAGE_ADVERTISEMENTS, canManageAdvertisements);
    }

    public void setCanReceivePayments(final boolean canReceivePayments) {
        set(CAN_RECEIVE_PAYMENTS, canReceivePayments);
    }

    public void setCanRedeemVouchers(final boolean canRedeemVouchers) {
        set(CAN_REDEEM_VOUCHERS, canRedeemVouchers);
    }

    public void setCanRegisterUsersAsBroker(final boolean canRegisterUsersAsBroker) {
        set(CAN_REGISTER_USERS_AS_BROKER, canRegisterUsersAsBroker);
    }

    public void setCanRequestPayments(final boolean canRequestPayments) {
        set(CAN_REQUEST_PAYMENTS, canRequestPayments);
    }

    public void setCanUnblockTokenPrincipalTypes(final boolean canUnblockTokenPrincipalTypes) {
        set(CAN_UNBLOCK_TOKEN_PRINCIPAL_TYPES, canUnblockTokenPrincipalTypes);
    }

    public void setCanViewAdvertisements(final boolean canViewAdvertisements) {
        set(CAN_VIEW_ADVERTISEMENTS, canViewAdvertisements);
    }

    /**
     * Takes a List, whereas OperatorGroupDTO.setCustomOperations takes a Set. Passing values
     * across needs a conversion such as new HashSet<>(list).
     */
    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        set(RECORD_TYPES, recordTypes);
    }

    /**
     * This is the only setter for removable. Nothing in this class derives it from the other
     * flags, so whoever fills this object must set it explicitly.
     */
    public void setRemovable(final boolean removable) {
        set(REMOVABLE, removable);
    }
}
