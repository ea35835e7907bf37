/*
 * Carries the fields of a broker product as static descriptors. Selections of groups and operation
 * values are SetProperty descriptors, and per-item settings are ListProperty descriptors of DTOs.
 * Each accessor passes its descriptor to the get or set inherited through
 * UserManagementProductDTO. The notifications and operator profile field accessors satisfy
 * IMemberOrBrokerProductDTO, so code can treat this class and MemberProductDTO alike for those two
 * lists.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.UserGroupVO;

/**
 * Holds the fields of a broker product.
 */
public class BrokerProductDTO extends UserManagementProductDTO implements IMemberOrBrokerProductDTO {

    /**
     * The descriptors are static and therefore are not part of the serialized form of an instance.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A List, so field entries keep their order. The same property name is used in
     * MemberProductDTO.
     */
    public static final ListProperty<ProductOperatorProfileFieldDTO, BrokerProductDTO> OPERATOR_PROFILE_FIELDS =
            new ListProperty<ProductOperatorProfileFieldDTO, BrokerProductDTO>("operatorProfileFields", ProductOperatorProfileFieldDTO.class, BrokerProductDTO.class);
    /**
     * Held as a Set of UserGroupVO, while BrokerProductData exposes a List of BasicGroupVO under
     * the same name userRegistrationGroups. Values moving between the two need converting.
     */
    public static final SetProperty<UserGroupVO, BrokerProductDTO> USER_REGISTRATION_GROUPS = new SetProperty<UserGroupVO, BrokerProductDTO>("userRegistrationGroups",
            UserGroupVO.class, BrokerProductDTO.class);
    /**
     * Typed by ProductBrokerVoucherDTO under the name userVouchers, where MemberProductDTO uses
     * ProductMemberVoucherDTO under the name vouchers.
     */
    public static final ListProperty<ProductBrokerVoucherDTO, BrokerProductDTO> USER_VOUCHERS = new ListProperty<ProductBrokerVoucherDTO, BrokerProductDTO>("userVouchers",
            ProductBrokerVoucherDTO.class, BrokerProductDTO.class);
    /**
     * A Set of BrokerMessagesOperation, so each operation counts once however many times it is
     * added.
     */
    public static final SetProperty<BrokerMessagesOperation, BrokerProductDTO> BROKER_MESSAGES = new SetProperty<BrokerMessagesOperation, BrokerProductDTO>("brokerMessages",
            BrokerMessagesOperation.class, BrokerProductDTO.class);
    /**
     * AuthorizedPaymentsOperation is also used by MemberProductDTO under myAuthorizedPayments.
     * Here the property name is brokerAuthorizedPayments.
     */
    public static final SetProperty<AuthorizedPaymentsOperation, BrokerProductDTO> BROKER_AUTHORIZED_PAYMENTS =
            new SetProperty<AuthorizedPaymentsOperation, BrokerProductDTO>("brokerAuthorizedPayments", AuthorizedPaymentsOperation.class, BrokerProductDTO.class);
    /**
     * Same name and element type as MY_OPERATORS in MemberProductDTO.
     */
    public static final SetProperty<MyOperatorsOperation, BrokerProductDTO> MY_OPERATORS = new SetProperty<MyOperatorsOperation, BrokerProductDTO>("myOperators",
            MyOperatorsOperation.class, BrokerProductDTO.class);
    /**
     * Backs getNotifications and setNotifications, which satisfy IMemberOrBrokerProductDTO.
     */
    public static final ListProperty<ProductNotificationDTO, BrokerProductDTO> NOTIFICATIONS = new ListProperty<ProductNotificationDTO, BrokerProductDTO>("notifications",
            ProductNotificationDTO.class, BrokerProductDTO.class);

    /**
     * Returns whatever the inherited get holds; nothing here copies the set or replaces a null
     * with an empty one.
     */
    public Set<AuthorizedPaymentsOperation> getBrokerAuthorizedPayments() {
        return get(BROKER_AUTHORIZED_PAYMENTS);
    }

    public Set<BrokerMessagesOperation> getBrokerMessages() {
        return get(BROKER_MESSAGES);
    }

    public Set<MyOperatorsOperation> getMyOperators() {
        return get(MY_OPERATORS);
    }

    /**
     * This getter implements IMemberOrBrokerProductDTO.getNotifications.
     */
    public List<ProductNotificationDTO> getNotifications() {
        return get(NOTIFICATIONS);
    }

    /**
     * This getter implements IMemberOrBrokerProductDTO.getOperatorProfileFields.
     */
    public List<ProductOperatorProfileFieldDTO> getOperatorProfileFields() {
        return get(OPERATOR_PROFILE_FIELDS);
    }

    /**
     * Returns a Set of UserGroupVO. It does not return the List that BrokerProductData gives under
     * the same name.
     */
    public Set<UserGroupVO> getUserRegistrationGroups() {
        return get(USER_REGISTRATION_GROUPS);
    }

    public List<ProductBrokerVoucherDTO> getUserVouchers() {
        return get(USER_VOUCHERS);
    }

    /**
     * Hands the caller's set to set unchanged, with no copy and no null check. The other setters
     * here do the same.
     */
    public void setBrokerAuthorizedPayments(final Set<AuthorizedPaymentsOperation> brokerAuthorizedPayments) {
        set(BROKER_AUTHORIZED_PAYMENTS, brokerAuthorizedPayments);
    }

    public void setBrokerMessages(final Set<BrokerMessagesOperation> brokerMessages) {
        set(BROKER_MESSAGES, brokerMessages);
    }

    public void setMyOperators(final Set<MyOperatorsOperation> myOperators) {
        set(MY_OPERATORS, myOperators);
    }

    public void setNotifications(final List<ProductNotificationDTO> notifications) {
        set(NOTIFICATIONS, notifications);
    }

    /**
     * This setter implements the interface method, so code that only sees
     * IMemberOrBrokerProductDTO can set these fields.
     */
    public void setOperatorProfileFields(final List<ProductOperatorProfileFieldDTO> operatorProfileFields) {
        set(OPERATOR_PROFILE_FIELDS, operatorProfileFields);
    }

    public void setUserRegistrationGroups(final Set<UserGroupVO> userRegistrationGroups) {
        set(USER_REGISTRATION_GROUPS, userRegistrationGroups);
    }

    /**
     * Takes ProductBrokerVoucherDTO items, not the member voucher type.
     */
    public void setUserVouchers(final List<ProductBrokerVoucherDTO> userVouchers) {
        set(USER_VOUCHERS, userVouchers);
    }
}
