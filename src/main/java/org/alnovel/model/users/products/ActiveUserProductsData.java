/*
 * Holds, as one value object, the settings that a member or broker's active products grant, keyed
 * by 64 static property constants rather than by instance fields. Each constant pairs a name
 * string with the runtime class of its value (for lists, of its elements) and with this owning
 * class. Every getter reads through the inherited get(CONSTANT) and every setter writes through
 * set(CONSTANT, value), so the constant is the only link between an accessor and its storage slot.
 * Each constant has exactly one getter and one setter, and each name string equals the accessor
 * name without its get, is or set prefix; no accessor validates, combines or converts values
 * beyond Java's autoboxing.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The permissions a member or broker has from his active products.
 */
public class ActiveUserProductsData extends ActiveProductsData {

    /**
     * Java serialization uses this value to check class compatibility, so changing it makes
     * instances serialized under the old value fail to deserialize; the static property constants
     * below are not part of any instance's serialized state.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constants come in two shapes: ListProperty takes name, element class and owner class, and
     * BasicProperty takes name, value class, owner class and, for Boolean values only, a trailing
     * false. The Class arguments carry at runtime the type that the generic parameters lose to
     * erasure, so a new constant must pass the class that matches its type argument, as
     * ProductNotificationDTO.class does here for List<ProductNotificationDTO>.
     */
    public static final ListProperty<ProductNotificationDTO, ActiveUserProductsData> NOTIFICATIONS = new ListProperty<ProductNotificationDTO, ActiveUserProductsData>("notifications",
            ProductNotificationDTO.class, ActiveUserProductsData.class);
    /**
     * GroupVisibility is stored with no trailing argument, and getGroupVisibility returns the
     * object type, so null is a legal result type here, unlike for the boolean getters. Its broker
     * counterpart, GROUP_VISIBILITY_AS_BROKER, is a separate slot with the same value class.
     */
    public static final BasicProperty<GroupVisibility, ActiveUserProductsData> GROUP_VISIBILITY = new BasicProperty<GroupVisibility, ActiveUserProductsData>("groupVisibility",
            GroupVisibility.class, ActiveUserProductsData.class);
    /**
     * First of 16 Boolean properties; each passes false as the fourth constructor argument and is
     * read by an is-prefixed getter whose primitive boolean return unboxes the stored Boolean, so
     * those getters need a non-null value in the slot, since unboxing null throws
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, ActiveUserProductsData> USER_WEB_SHOP_VIEW = new BasicProperty<Boolean, ActiveUserProductsData>("userWebShopView",
            Boolean.class, ActiveUserProductsData.class, false);
    /**
     * VOUCHERS and USER_VOUCHERS hold different element types, ProductMemberVoucherDTO and
     * ProductBrokerVoucherDTO, so the compiler keeps their setters from accepting each other's
     * lists.
     */
    public static final ListProperty<ProductMemberVoucherDTO, ActiveUserProductsData> VOUCHERS = new ListProperty<ProductMemberVoucherDTO, ActiveUserProductsData>("vouchers",
            ProductMemberVoucherDTO.class, ActiveUserProductsData.class);
    public static final ListProperty<ProductBrokerVoucherDTO, ActiveUserProductsData> USER_VOUCHERS =
            new ListProperty<ProductBrokerVoucherDTO, ActiveUserProductsData>("userVouchers", ProductBrokerVoucherDTO.class, ActiveUserProductsData.class);
    /**
     * No method in this class adds or removes single list elements; callers change a list-valued
     * property only by passing a whole list to its setter.
     */
    public static final ListProperty<ActiveUserAccountData, ActiveUserProductsData> ACCOUNTS = new ListProperty<ActiveUserAccountData, ActiveUserProductsData>("accounts",
            ActiveUserAccountData.class, ActiveUserProductsData.class);
    /**
     * The three "all" flags, ALL_SEARCH_USERS_ON_GROUPS, ALL_VIEW_PROFILE_ON_GROUPS and
     * ALL_GROUP_FILTER_DEFAULT, live in slots separate from the similarly named BasicGroupVO
     * lists, and no method here writes a flag and a list together.
     */
    public static final BasicProperty<Boolean, ActiveUserProductsData> ALL_SEARCH_USERS_ON_GROUPS = new BasicProperty<Boolean, ActiveUserProductsData>("allSearchUsersOnGroups",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> ALL_VIEW_PROFILE_ON_GROUPS = new BasicProperty<Boolean, ActiveUserProductsData>("allViewProfileOnGroups",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> ALL_GROUP_FILTER_DEFAULT = new BasicProperty<Boolean, ActiveUserProductsData>("allGroupFilterDefault",
            Boolean.class, ActiveUserProductsData.class, false);
    /**
     * Several properties come in a plain and an AsBroker form with the same value class
     * (GROUP_VISIBILITY, VISIBLE_TRANSACTION_FIELDS, USER_REGISTRATION_GROUPS);
     * USER_PROFILE_FIELDS_AS_BROKER has no plain counterpart in this class.
     */
    public static final ListProperty<ProductUserProfileFieldDTO, ActiveUserProductsData> USER_PROFILE_FIELDS_AS_BROKER =
            new ListProperty<ProductUserProfileFieldDTO, ActiveUserProductsData>("userProfileFieldsAsBroker", ProductUserProfileFieldDTO.class, ActiveUserProductsData.class);
    /**
     * Same GroupVisibility value class as GROUP_VISIBILITY, so either setter accepts the same
     * value; only the constant decides which slot is written.
     */
    public static final BasicProperty<GroupVisibility, ActiveUserProductsData> GROUP_VISIBILITY_AS_BROKER =
            new BasicProperty<GroupVisibility, ActiveUserProductsData>("groupVisibilityAsBroker", GroupVisibility.class, ActiveUserProductsData.class);
    /**
     * MY_OPERATORS is a list of MyOperatorsOperation, while USER_OPERATORS_PAY is a Boolean flag
     * and MAX_OPERATORS an Integer; the three are independent slots.
     */
    public static final ListProperty<MyOperatorsOperation, ActiveUserProductsData> MY_OPERATORS = new ListProperty<MyOperatorsOperation, ActiveUserProductsData>("myOperators",
            MyOperatorsOperation.class, ActiveUserProductsData.class);
    /**
     * AuthorizedPaymentsOperation is the element type of both BROKER_AUTHORIZED_PAYMENTS and
     * MY_AUTHORIZED_PAYMENTS, so the compiler accepts either list in either setter, and mixing
     * them up would not be caught at compile time.
     */
    public static final ListProperty<AuthorizedPaymentsOperation, ActiveUserProductsData> BROKER_AUTHORIZED_PAYMENTS =
            new ListProperty<AuthorizedPaymentsOperation, ActiveUserProductsData>("brokerAuthorizedPayments", AuthorizedPaymentsOperation.class, ActiveUserProductsData.class);
    /**
     * BROKER_MESSAGES and MY_MESSAGES use distinct operation types, BrokerMessagesOperation and
     * MyMessagesOperation, so these two lists cannot be swapped by mistake.
     */
    public static final ListProperty<BrokerMessagesOperation, ActiveUserProductsData> BROKER_MESSAGES =
            new ListProperty<BrokerMessagesOperation, ActiveUserProductsData>("brokerMessages", BrokerMessagesOperation.class, ActiveUserProductsData.class);
    public static final BasicProperty<Boolean, ActiveUserProductsData> USER_OPERATORS_PAY = new BasicProperty<Boolean, ActiveUserProductsData>("userOperatorsPay",
            Boolean.class, ActiveUserProductsData.class, false);
    /**
     * Each of the five payment lists, MY_EXTERNAL_PAYMENTS, MY_PAYMENT_REQUESTS,
     * MY_RECURRING_PAYMENTS, MY_SCHEDULED_PAYMENTS and MY_AUTHORIZED_PAYMENTS, has its own
     * constant; only the last shares its element type with another property.
     */
    public static final ListProperty<ExternalPaymentOperation, ActiveUserProductsData> MY_EXTERNAL_PAYMENTS =
            new ListProperty<ExternalPaymentOperation, ActiveUserProductsData>("myExternalPayments", ExternalPaymentOperation.class, ActiveUserProductsData.class);
    public static final ListProperty<PaymentRequestOperation, ActiveUserProductsData> MY_PAYMENT_REQUESTS =
            new ListProperty<PaymentRequestOperation, ActiveUserProductsData>("myPaymentRequests", PaymentRequestOperation.class, ActiveUserProductsData.class);
    public static final ListProperty<RecurringPaymentsOperation, ActiveUserProductsData> MY_RECURRING_PAYMENTS =
            new ListProperty<RecurringPaymentsOperation, ActiveUserProductsData>("myRecurringPayments", RecurringPaymentsOperation.class, ActiveUserProductsData.class);
    public static final ListProperty<TicketsOperation, ActiveUserProductsData> MY_TICKETS = new ListProperty<TicketsOperation, ActiveUserProductsData>("myTickets",
            TicketsOperation.class, ActiveUserProductsData.class);
    public static final ListProperty<ScheduledPaymentsOperation, ActiveUserProductsData> MY_SCHEDULED_PAYMENTS =
            new ListProperty<ScheduledPaymentsOperation, ActiveUserProductsData>("myScheduledPayments", ScheduledPaymentsOperation.class, ActiveUserProductsData.class);
    public static final ListProperty<AuthorizedPaymentsOperation, ActiveUserProductsData> MY_AUTHORIZED_PAYMENTS =
            new ListProperty<AuthorizedPaymentsOperation, ActiveUserProductsData>("myAuthorizedPayments", AuthorizedPaymentsOperation.class, ActiveUserProductsData.class);
    /**
     * USER_ADS_VIEW through AD_INTERESTS are seven consecutive Boolean properties, each built with
     * the trailing false and read through a primitive boolean getter like USER_WEB_SHOP_VIEW.
     */
    public static final BasicProperty<Boolean, ActiveUserProductsData> USER_ADS_VIEW = new BasicProperty<Boolean, ActiveUserProductsData>("userAdsView",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_ADS_ENABLE = new BasicProperty<Boolean, ActiveUserProductsData>("myAdsEnable",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_ADS_MANAGE = new BasicProperty<Boolean, ActiveUserProductsData>("myAdsManage",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_AD_QUESTIONS_ENABLE = new BasicProperty<Boolean, ActiveUserProductsData>("myAdQuestionsEnable",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_WEB_SHOP_ENABLE = new BasicProperty<Boolean, ActiveUserProductsData>("myWebShopEnable",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_WEB_SHOP_MANAGE = new BasicProperty<Boolean, ActiveUserProductsData>("myWebShopManage",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> AD_INTERESTS = new BasicProperty<Boolean, ActiveUserProductsData>("adInterests",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final ListProperty<MyMessagesOperation, ActiveUserProductsData> MY_MESSAGES = new ListProperty<MyMessagesOperation, ActiveUserProductsData>("myMessages",
            MyMessagesOperation.class, ActiveUserProductsData.class);
    /**
     * MY_REFERENCES and MY_TRANSACTION_FEEDBACKS both hold MyReferencesOperation; only the name
     * strings "myReferences" and "myTransactionFeedbacks" tell the two slots apart.
     */
    public static final ListProperty<MyReferencesOperation, ActiveUserProductsData> MY_REFERENCES = new ListProperty<MyReferencesOperation, ActiveUserProductsData>("myReferences",
            MyReferencesOperation.class, ActiveUserProductsData.class);
    public static final ListProperty<MyReferencesOperation, ActiveUserProductsData> MY_TRANSACTION_FEEDBACKS =
            new ListProperty<MyReferencesOperation, ActiveUserProductsData>("myTransactionFeedbacks", MyReferencesOperation.class, ActiveUserProductsData.class);
    public static final BasicProperty<Boolean, ActiveUserProductsData> MY_INDIVIDUAL_DOCUMENTS = new BasicProperty<Boolean, ActiveUserProductsData>("myIndividualDocuments",
            Boolean.class, ActiveUserProductsData.class, false);
    /**
     * USER_REGISTRATION_GROUPS holds UserGroupVO while the search, profile and filter group lists
     * hold BasicGroupVO; Java generics are invariant, so a List<UserGroupVO> cannot be passed to
     * setGroupsForUserSearch or its siblings even if UserGroupVO were a subtype.
     */
    public static final ListProperty<UserGroupVO, ActiveUserProductsData> USER_REGISTRATION_GROUPS = new ListProperty<UserGroupVO, ActiveUserProductsData>("userRegistrationGroups",
            UserGroupVO.class, ActiveUserProductsData.class);
    /**
     * First of seven Integer properties (MAX_CONTACT_INFOS, MAX_OPERATORS, MAX_ADS,
     * MAX_AD_DESCRIPTION_SIZE, MAX_CATEGORIES_PER_AD, MAX_ADDRESSES_PER_AD, MAX_AD_IMAGES); none
     * takes a fourth argument, and getter and setter both use boxed Integer, so null is accepted
     * by the setter and no range check rejects zero or negative values.
     */
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_CONTACT_INFOS = new BasicProperty<Integer, ActiveUserProductsData>("maxContactInfos",
            Integer.class, ActiveUserProductsData.class);
    /**
     * CustomFieldVO is the element type of CONTACT_INFO_FIELDS, VISIBLE_TRANSACTION_FIELDS and
     * VISIBLE_TRANSACTION_FIELDS_AS_BROKER, so each of their setters accepts the others' lists.
     */
    public static final ListProperty<CustomFieldVO, ActiveUserProductsData> CONTACT_INFO_FIELDS = new ListProperty<CustomFieldVO, ActiveUserProductsData>("contactInfoFields",
            CustomFieldVO.class, ActiveUserProductsData.class);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_OPERATORS = new BasicProperty<Integer, ActiveUserProductsData>("maxOperators",
            Integer.class, ActiveUserProductsData.class);
    /**
     * CUSTOM_OPERATIONS holds MemberProductCustomOperationDTO, while
     * RUN_TRANSFER_CUSTOM_OPERATIONS holds CustomOperationVO; the two lists have different
     * declared element types.
     */
    public static final ListProperty<MemberProductCustomOperationDTO, ActiveUserProductsData> CUSTOM_OPERATIONS =
            new ListProperty<MemberProductCustomOperationDTO, ActiveUserProductsData>("customOperations", MemberProductCustomOperationDTO.class, ActiveUserProductsData.class);
    /**
     * ACTIVATE_USER_TOKEN_TYPES holds TokenPrincipalTypeVO, MY_TOKEN_TYPES holds
     * ProductMyTokenTypeDTO and PRINCIPAL_TYPES holds PrincipalTypeVO, three separate slots with
     * three element types.
     */
    public static final ListProperty<TokenPrincipalTypeVO, ActiveUserProductsData> ACTIVATE_USER_TOKEN_TYPES =
            new ListProperty<TokenPrincipalTypeVO, ActiveUserProductsData>("activateUserTokenTypes", TokenPrincipalTypeVO.class, ActiveUserProductsData.class);
    /**
     * SHOW_BROKERS takes a BrokerVisibility value, not a Boolean, so it has no trailing false and
     * getShowBrokers returns the object type.
     */
    public static final BasicProperty<BrokerVisibility, ActiveUserProductsData> SHOW_BROKERS = new BasicProperty<BrokerVisibility, ActiveUserProductsData>("showBrokers",
            BrokerVisibility.class, ActiveUserProductsData.class);
    public static final BasicProperty<Boolean, ActiveUserProductsData> SHOW_ACTIVATION_DATE_IN_PROFILE = new BasicProperty<Boolean, ActiveUserProductsData>("showActivationDateInProfile",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final ListProperty<CustomFieldVO, ActiveUserProductsData> VISIBLE_TRANSACTION_FIELDS =
            new ListProperty<CustomFieldVO, ActiveUserProductsData>("visibleTransactionFields", CustomFieldVO.class, ActiveUserProductsData.class);
    public static final ListProperty<CustomOperationVO, ActiveUserProductsData> RUN_TRANSFER_CUSTOM_OPERATIONS =
            new ListProperty<CustomOperationVO, ActiveUserProductsData>("runTransferCustomOperations", CustomOperationVO.class, ActiveUserProductsData.class);
    public static final ListProperty<BasicGroupVO, ActiveUserProductsData> GROUPS_FOR_USER_SEARCH = new ListProperty<BasicGroupVO, ActiveUserProductsData>("groupsForUserSearch",
            BasicGroupVO.class, ActiveUserProductsData.class);
    public static final ListProperty<BasicGroupVO, ActiveUserProductsData> GROUPS_FOR_VIEW_PROFILE = new ListProperty<BasicGroupVO, ActiveUserProductsData>("groupsForViewProfile",
            BasicGroupVO.class, ActiveUserProductsData.class);
    public static final ListProperty<BasicGroupVO, ActiveUserProductsData> GROUP_FILTER_DEFAULT = new ListProperty<BasicGroupVO, ActiveUserProductsData>("groupFilterDefault",
            BasicGroupVO.class, ActiveUserProductsData.class);
    /**
     * ADS_REQUIRE_AUTHORIZATION and WEB_SHOP_ADS_REQUIRE_AUTHORIZATION are separate Boolean slots;
     * setting one has no counterpart write to the other in this class.
     */
    public static final BasicProperty<Boolean, ActiveUserProductsData> ADS_REQUIRE_AUTHORIZATION = new BasicProperty<Boolean, ActiveUserProductsData>("adsRequireAuthorization",
            Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveUserProductsData> WEB_SHOP_ADS_REQUIRE_AUTHORIZATION =
            new BasicProperty<Boolean, ActiveUserProductsData>("webShopAdsRequireAuthorization", Boolean.class, ActiveUserProductsData.class, false);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_ADS = new BasicProperty<Integer, ActiveUserProductsData>("maxAds", Integer.class,
            ActiveUserProductsData.class);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_AD_DESCRIPTION_SIZE = new BasicProperty<Integer, ActiveUserProductsData>("maxAdDescriptionSize",
            Integer.class, ActiveUserProductsData.class);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_CATEGORIES_PER_AD = new BasicProperty<Integer, ActiveUserProductsData>("maxCategoriesPerAd",
            Integer.class, ActiveUserProductsData.class);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_ADDRESSES_PER_AD = new BasicProperty<Integer, ActiveUserProductsData>("maxAddressesPerAd",
            Integer.class, ActiveUserProductsData.class);
    public static final BasicProperty<Integer, ActiveUserProductsData> MAX_AD_IMAGES = new BasicProperty<Integer, ActiveUserProductsData>("maxAdImages",
            Integer.class, ActiveUserProductsData.class);
    /**
     * DEFAULT_AD_PUBLICATION_TIME and MAX_AD_PUBLICATION_TIME are independent TimeIntervalDTO
     * values; no method here compares them.
     */
    public static final BasicProperty<TimeIntervalDTO, ActiveUserProductsData> DEFAULT_AD_PUBLICATION_TIME =
            new BasicProperty<TimeIntervalDTO, ActiveUserProductsData>("defaultAdPublicationTime", TimeIntervalDTO.class, ActiveUserProductsData.class);
    public static final BasicProperty<TimeIntervalDTO, ActiveUserProductsData> MAX_AD_PUBLICATION_TIME =
            new BasicProperty<TimeIntervalDTO, ActiveUserProductsData>("maxAdPublicationTime", TimeIntervalDTO.class, ActiveUserProductsData.class);
    public static final ListProperty<ProductMyAdFieldDTO, ActiveUserProductsData> MY_AD_FIELDS = new ListProperty<ProductMyAdFieldDTO, ActiveUserProductsData>("myAdFields",
            ProductMyAdFieldDTO.class, ActiveUserProductsData.class);
    public static final ListProperty<ProductMyTokenTypeDTO, ActiveUserProductsData> MY_TOKEN_TYPES = new ListProperty<ProductMyTokenTypeDTO, ActiveUserProductsData>("myTokenTypes",
            ProductMyTokenTypeDTO.class, ActiveUserProductsData.class);
    public static final ListProperty<ProductOperatorProfileFieldDTO, ActiveUserProductsData> OPERATOR_PROFILE_FIELDS =
            new ListProperty<ProductOperatorProfileFieldDTO, ActiveUserProductsData>("operatorProfileFields", ProductOperatorProfileFieldDTO.class, ActiveUserProductsData.class);
    public static final ListProperty<CustomFieldVO, ActiveUserProductsData> VISIBLE_TRANSACTION_FIELDS_AS_BROKER =
            new ListProperty<CustomFieldVO, ActiveUserProductsData>("visibleTransactionFieldsAsBroker", CustomFieldVO.class, ActiveUserProductsData.class);
    public static final ListProperty<UserGroupVO, ActiveUserProductsData> USER_REGISTRATION_GROUPS_AS_BROKER =
            new ListProperty<UserGroupVO, ActiveUserProductsData>("userRegistrationGroupsAsBroker", UserGroupVO.class, ActiveUserProductsData.class);
    public static final ListProperty<UserProductPasswordActionDTO, ActiveUserProductsData> USER_PASSWORD_ACTIONS =
            new ListProperty<UserProductPasswordActionDTO, ActiveUserProductsData>("userPasswordActions", UserProductPasswordActionDTO.class, ActiveUserProductsData.class);
    /**
     * SEND_MESSAGES_TO_ADMIN is a list of MessageCategoryVO, whereas FWD_MESSAGE_TO_EMAIL below is
     * a single MyMessagesForwardOperation built with BasicProperty, not ListProperty.
     */
    public static final ListProperty<MessageCategoryVO, ActiveUserProductsData> SEND_MESSAGES_TO_ADMIN =
            new ListProperty<MessageCategoryVO, ActiveUserProductsData>("sendMessagesToAdmin", MessageCategoryVO.class, ActiveUserProductsData.class);
    public static final BasicProperty<MyMessagesForwardOperation, ActiveUserProductsData> FWD_MESSAGE_TO_EMAIL =
            new BasicProperty<MyMessagesForwardOperation, ActiveUserProductsData>("fwdMessageToEmail", MyMessagesForwardOperation.class, ActiveUserProductsData.class);
    /**
     * A new property needs a constant here plus one getter and one setter below that pass that
     * same constant, keeping the name string equal to the accessor suffix as every existing
     * constant does.
     */
    public static final ListProperty<ChannelVO, ActiveUserProductsData> CHANNELS = new ListProperty<ChannelVO, ActiveUserProductsData>("channels", ChannelVO.class,
            ActiveUserProductsData.class);
    public static final ListProperty<PrincipalTypeVO, ActiveUserProductsData> PRINCIPAL_TYPES = new ListProperty<PrincipalTypeVO, ActiveUserProductsData>("principalTypes",
            PrincipalTypeVO.class, ActiveUserProductsData.class);

    /**
     * Reads the ACCOUNTS slot through the inherited get; the constant's type parameters type the
     * result as List<ActiveUserAccountData>, so no cast is needed here.
     */
    public List<ActiveUserAccountData> getAccounts() {
        return get(ACCOUNTS);
    }

    public List<TokenPrincipalTypeVO> getActivateUserTokenTypes() {
        return get(ACTIVATE_USER_TOKEN_TYPES);
    }

    /**
     * Returns the broker slot; getMyAuthorizedPayments returns the same element type from a
     * different slot, so which getter is called matters.
     */
    public List<AuthorizedPaymentsOperation> getBrokerAuthorizedPayments() {
        return get(BROKER_AUTHORIZED_PAYMENTS);
    }

    public List<BrokerMessagesOperation> getBrokerMessages() {
        return get(BROKER_MESSAGES);
    }

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public List<CustomFieldVO> getContactInfoFields() {
        return get(CONTACT_INFO_FIELDS);
    }

    public List<MemberProductCustomOperationDTO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    /**
     * Returns a TimeIntervalDTO; any check against getMaxAdPublicationTime is left to callers.
     */
    public TimeIntervalDTO getDefaultAdPublicationTime() {
        return get(DEFAULT_AD_PUBLICATION_TIME);
    }

    /**
     * Returns one MyMessagesForwardOperation, not a list, because FWD_MESSAGE_TO_EMAIL is a
     * BasicProperty.
     */
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return get(FWD_MESSAGE_TO_EMAIL);
    }

    /**
     * One of three getters returning List<BasicGroupVO>, with getGroupsForUserSearch and
     * getGroupsForViewProfile; each reads its own constant.
     */
    public List<BasicGroupVO> getGroupFilterDefault() {
        return get(GROUP_FILTER_DEFAULT);
    }

    /**
     * Returns the object type GroupVisibility, so a null result is possible by type, unlike the
     * is-prefixed boolean getters.
     */
    public GroupVisibility getGroupVisibility() {
        return get(GROUP_VISIBILITY);
    }

    public GroupVisibility getGroupVisibilityAsBroker() {
        return get(GROUP_VISIBILITY_AS_BROKER);
    }

    public List<BasicGroupVO> getGroupsForUserSearch() {
        return get(GROUPS_FOR_USER_SEARCH);
    }

    public List<BasicGroupVO> getGroupsForViewProfile() {
        return get(GROUPS_FOR_VIEW_PROFILE);
    }

    /**
     * The Integer getters from here down to getMaxOperators return boxed values; assigning the
     * result to an int unboxes it, which throws NullPointerException if the result is null.
     */
    public Integer getMaxAdDescriptionSize() {
        return get(MAX_AD_DESCRIPTION_SIZE);
    }

    public Integer getMaxAdImages() {
        return get(MAX_AD_IMAGES);
    }

    public TimeIntervalDTO getMaxAdPublicationTime() {
        return get(MAX_AD_PUBLICATION_TIME);
    }

    public Integer getMaxAddressesPerAd() {
        return get(MAX_ADDRESSES_PER_AD);
    }

    public Integer getMaxAds() {
        return get(MAX_ADS);
    }

    public Integer getMaxCategoriesPerAd() {
        return get(MAX_CATEGORIES_PER_AD);
    }

    public Integer getMaxContactInfos() {
        return get(MAX_CONTACT_INFOS);
    }

    public Integer getMaxOperators() {
        return get(MAX_OPERATORS);
    }

    /**
     * Returns the ProductMyAdFieldDTO list from MY_AD_FIELDS.
     */
    public List<ProductMyAdFieldDTO> getMyAdFields() {
        return get(MY_AD_FIELDS);
    }

    public List<AuthorizedPaymentsOperation> getMyAuthorizedPayments() {
        return get(MY_AUTHORIZED_PAYMENTS);
    }

    public List<ExternalPaymentOperation> getMyExternalPayments() {
        return get(MY_EXTERNAL_PAYMENTS);
    }

    public List<MyMessagesOperation> getMyMessages() {
        return get(MY_MESSAGES);
    }

    public List<MyOperatorsOperation> getMyOperators() {
        return get(MY_OPERATORS);
    }

    public List<PaymentRequestOperation> getMyPaymentRequests() {
        return get(MY_PAYMENT_REQUESTS);
    }

    public List<RecurringPaymentsOperation> getMyRecurringPayments() {
        return get(MY_RECURRING_PAYMENTS);
    }

    /**
     * Returns the same element type as getMyTransactionFeedbacks, but from the MY_REFERENCES slot.
     */
    public List<MyReferencesOperation> getMyReferences() {
        return get(MY_REFERENCES);
    }

    public List<ScheduledPaymentsOperation> getMyScheduledPayments() {
        return get(MY_SCHEDULED_PAYMENTS);
    }

    public List<TicketsOperation> getMyTickets() {
        return get(MY_TICKETS);
    }

    public List<ProductMyTokenTypeDTO> getMyTokenTypes() {
        return get(MY_TOKEN_TYPES);
    }

    /**
     * Reads MY_TRANSACTION_FEEDBACKS, whose elements are MyReferencesOperation, the same type as
     * getMyReferences.
     */
    public List<MyReferencesOperation> getMyTransactionFeedbacks() {
        return get(MY_TRANSACTION_FEEDBACKS);
    }

    public List<ProductNotificationDTO> getNotifications() {
        return get(NOTIFICATIONS);
    }

    public List<ProductOperatorProfileFieldDTO> getOperatorProfileFields() {
        return get(OPERATOR_PROFILE_FIELDS);
    }

    public List<PrincipalTypeVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public List<CustomOperationVO> getRunTransferCustomOperations() {
        return get(RUN_TRANSFER_CUSTOM_OPERATIONS);
    }

    public List<MessageCategoryVO> getSendMessagesToAdmin() {
        return get(SEND_MESSAGES_TO_ADMIN);
    }

    /**
     * Returns a BrokerVisibility value, not a boolean, despite the Show prefix.
     */
    public BrokerVisibility getShowBrokers() {
        return get(SHOW_BROKERS);
    }

    public List<UserProductPasswordActionDTO> getUserPasswordActions() {
        return get(USER_PASSWORD_ACTIONS);
    }

    /**
     * No plain getUserProfileFields exists beside this AsBroker getter.
     */
    public List<ProductUserProfileFieldDTO> getUserProfileFieldsAsBroker() {
        return get(USER_PROFILE_FIELDS_AS_BROKER);
    }

    public List<UserGroupVO> getUserRegistrationGroups() {
        return get(USER_REGISTRATION_GROUPS);
    }

    public List<UserGroupVO> getUserRegistrationGroupsAsBroker() {
        return get(USER_REGISTRATION_GROUPS_AS_BROKER);
    }

    public List<ProductBrokerVoucherDTO> getUserVouchers() {
        return get(USER_VOUCHERS);
    }

    public List<CustomFieldVO> getVisibleTransactionFields() {
        return get(VISIBLE_TRANSACTION_FIELDS);
    }

    public List<CustomFieldVO> getVisibleTransactionFieldsAsBroker() {
        return get(VISIBLE_TRANSACTION_FIELDS_AS_BROKER);
    }

    public List<ProductMemberVoucherDTO> getVouchers() {
        return get(VOUCHERS);
    }

    /**
     * get(AD_INTERESTS) yields a Boolean that the return statement unboxes to boolean; the same
     * unboxing applies to every is-prefixed getter down to isWebShopAdsRequireAuthorization.
     */
    public boolean isAdInterests() {
        return get(AD_INTERESTS);
    }

    public boolean isAdsRequireAuthorization() {
        return get(ADS_REQUIRE_AUTHORIZATION);
    }

    /**
     * Reads only the flag; the matching BasicGroupVO list is read separately through
     * getGroupFilterDefault.
     */
    public boolean isAllGroupFilterDefault() {
        return get(ALL_GROUP_FILTER_DEFAULT);
    }

    public boolean isAllSearchUsersOnGroups() {
        return get(ALL_SEARCH_USERS_ON_GROUPS);
    }

    public boolean isAllViewProfileOnGroups() {
        return get(ALL_VIEW_PROFILE_ON_GROUPS);
    }

    public boolean isMyAdQuestionsEnable() {
        return get(MY_AD_QUESTIONS_ENABLE);
    }

    public boolean isMyAdsEnable() {
        return get(MY_ADS_ENABLE);
    }

    public boolean isMyAdsManage() {
        return get(MY_ADS_MANAGE);
    }

    public boolean isMyIndividualDocuments() {
        return get(MY_INDIVIDUAL_DOCUMENTS);
    }

    public boolean isMyWebShopEnable() {
        return get(MY_WEB_SHOP_ENABLE);
    }

    public boolean isMyWebShopManage() {
        return get(MY_WEB_SHOP_MANAGE);
    }

    public boolean isShowActivationDateInProfile() {
        return get(SHOW_ACTIVATION_DATE_IN_PROFILE);
    }

    public boolean isUserAdsView() {
        return get(USER_ADS_VIEW);
    }

    public boolean isUserOperatorsPay() {
        return get(USER_OPERATORS_PAY);
    }

    public boolean isUserWebShopView() {
        return get(USER_WEB_SHOP_VIEW);
    }

    /**
     * Last of the 16 primitive boolean getters; like the others it unboxes the stored Boolean on
     * return.
     */
    public boolean isWebShopAdsRequireAuthorization() {
        return get(WEB_SHOP_ADS_REQUIRE_AUTHORIZATION);
    }

    /**
     * Each list setter hands its argument to the inherited set under its own constant, with no
     * null check, copy or element validation in this class.
     */
    public void setAccounts(final List<ActiveUserAccountData> accounts) {
        set(ACCOUNTS, accounts);
    }

    public void setActivateUserTokenTypes(final List<TokenPrincipalTypeVO> activateUserTokenTypes) {
        set(ACTIVATE_USER_TOKEN_TYPES, activateUserTokenTypes);
    }

    /**
     * The primitive boolean parameter is autoboxed to Boolean when passed to set, so the boolean
     * setters cannot store null, unlike the Integer and object setters.
     */
    public void setAdInterests(final boolean adInterests) {
        set(AD_INTERESTS, adInterests);
    }

    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        set(ADS_REQUIRE_AUTHORIZATION, adsRequireAuthorization);
    }

    public void setAllGroupFilterDefault(final boolean allGroupFilterDefault) {
        set(ALL_GROUP_FILTER_DEFAULT, allGroupFilterDefault);
    }

    public void setAllSearchUsersOnGroups(final boolean allSearchUsersOnGroups) {
        set(ALL_SEARCH_USERS_ON_GROUPS, allSearchUsersOnGroups);
    }

    public void setAllViewProfileOnGroups(final boolean allViewProfileOnGroups) {
        set(ALL_VIEW_PROFILE_ON_GROUPS, allViewProfileOnGroups);
    }

    /**
     * Takes the same List<AuthorizedPaymentsOperation> type as setMyAuthorizedPayments, so the
     * compiler cannot catch a list passed to the wrong one of the two.
     */
    public void setBrokerAuthorizedPayments(final List<AuthorizedPaymentsOperation> brokerAuthorizedPayments) {
        set(BROKER_AUTHORIZED_PAYMENTS, brokerAuthorizedPayments);
    }

    public void setBrokerMessages(final List<BrokerMessagesOperation> brokerMessages) {
        set(BROKER_MESSAGES, brokerMessages);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    /**
     * Accepts the same List<CustomFieldVO> type as setVisibleTransactionFields and
     * setVisibleTransactionFieldsAsBroker.
     */
    public void setContactInfoFields(final List<CustomFieldVO> contactInfoFields) {
        set(CONTACT_INFO_FIELDS, contactInfoFields);
    }

    public void setCustomOperations(final List<MemberProductCustomOperationDTO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setDefaultAdPublicationTime(final TimeIntervalDTO defaultAdPublicationTime) {
        set(DEFAULT_AD_PUBLICATION_TIME, defaultAdPublicationTime);
    }

    /**
     * Stores a single MyMessagesForwardOperation value rather than a list.
     */
    public void setFwdMessageToEmail(final MyMessagesForwardOperation fwdMessageToEmail) {
        set(FWD_MESSAGE_TO_EMAIL, fwdMessageToEmail);
    }

    /**
     * Writes only the group list; the separate ALL_GROUP_FILTER_DEFAULT flag is set through
     * setAllGroupFilterDefault.
     */
    public void setGroupFilterDefault(final List<BasicGroupVO> groupFilterDefault) {
        set(GROUP_FILTER_DEFAULT, groupFilterDefault);
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        set(GROUP_VISIBILITY, groupVisibility);
    }

    public void setGroupVisibilityAsBroker(final GroupVisibility groupVisibilityAsBroker) {
        set(GROUP_VISIBILITY_AS_BROKER, groupVisibilityAsBroker);
    }

    public void setGroupsForUserSearch(final List<BasicGroupVO> groupsForUserSearch) {
        set(GROUPS_FOR_USER_SEARCH, groupsForUserSearch);
    }

    public void setGroupsForViewProfile(final List<BasicGroupVO> groupsForViewProfile) {
        set(GROUPS_FOR_VIEW_PROFILE, groupsForViewProfile);
    }

    /**
     * The Integer setters from here to setMaxOperators take boxed values, so null is accepted, and
     * no bounds check is made here; for example, -1 or 0 reaches set unchanged.
     */
    public void setMaxAdDescriptionSize(final Integer maxAdDescriptionSize) {
        set(MAX_AD_DESCRIPTION_SIZE, maxAdDescriptionSize);
    }

    public void setMaxAdImages(final Integer maxAdImages) {
        set(MAX_AD_IMAGES, maxAdImages);
    }

    /**
     * Writes the maximum independently of setDefaultAdPublicationTime; no ordering between the two
     * calls is required here.
     */
    public void setMaxAdPublicationTime(final TimeIntervalDTO maxAdPublicationTime) {
        set(MAX_AD_PUBLICATION_TIME, maxAdPublicationTime);
    }

    public void setMaxAddressesPerAd(final Integer maxAddressesPerAd) {
        set(MAX_ADDRESSES_PER_AD, maxAddressesPerAd);
    }

    public void setMaxAds(final Integer maxAds) {
        set(MAX_ADS, maxAds);
    }

    public void setMaxCategoriesPerAd(final Integer maxCategoriesPerAd) {
        set(MAX_CATEGORIES_PER_AD, maxCategoriesPerAd);
    }

    public void setMaxContactInfos(final Integer maxContactInfos) {
        set(MAX_CONTACT_INFOS, maxContactInfos);
    }

    public void setMaxOperators(final Integer maxOperators) {
        set(MAX_OPERATORS, maxOperators);
    }

    public void setMyAdFields(final List<ProductMyAdFieldDTO> myAdFields) {
        set(MY_AD_FIELDS, myAdFields);
    }

    public void setMyAdQuestionsEnable(final boolean myAdQuestionsEnable) {
        set(MY_AD_QUESTIONS_ENABLE, myAdQuestionsEnable);
    }

    public void setMyAdsEnable(final boolean myAdsEnable) {
        set(MY_ADS_ENABLE, myAdsEnable);
    }

    public void setMyAdsManage(final boolean myAdsManage) {
        set(MY_ADS_MANAGE, myAdsManage);
    }

    public void setMyAuthorizedPayments(final List<AuthorizedPaymentsOperation> myAuthorizedPayments) {
        set(MY_AUTHORIZED_PAYMENTS, myAuthorizedPayments);
    }

    public void setMyExternalPayments(final List<ExternalPaymentOperation> myExternalPayments) {
        set(MY_EXTERNAL_PAYMENTS, myExternalPayments);
    }

    /**
     * Boolean setter; the argument is boxed when passed to set.
     */
    public void setMyIndividualDocuments(final boolean myIndividualDocuments) {
        set(MY_INDIVIDUAL_DOCUMENTS, myIndividualDocuments);
    }

    public void setMyMessages(final List<MyMessagesOperation> myMessages) {
        set(MY_MESSAGES, myMessages);
    }

    public void setMyOperators(final List<MyOperatorsOperation> myOperators) {
        set(MY_OPERATORS, myOperators);
    }

    public void setMyPaymentRequests(final List<PaymentRequestOperation> myPaymentRequests) {
        set(MY_PAYMENT_REQUESTS, myPaymentRequests);
    }

    public void setMyRecurringPayments(final List<RecurringPaymentsOperation> myRecurringPayments) {
        set(MY_RECURRING_PAYMENTS, myRecurringPayments);
    }

    /**
     * Takes the same element type as setMyTransactionFeedbacks; the constant decides the slot.
     */
    public void setMyReferences(final List<MyReferencesOperation> myReferences) {
        set(MY_REFERENCES, myReferences);
    }

    public void setMyScheduledPayments(final List<ScheduledPaymentsOperation> myScheduledPayments) {
        set(MY_SCHEDULED_PAYMENTS, myScheduledPayments);
    }

    public void setMyTickets(final List<TicketsOperation> myTickets) {
        set(MY_TICKETS, myTickets);
    }

    public void setMyTokenTypes(final List<ProductMyTokenTypeDTO> myTokenTypes) {
        set(MY_TOKEN_TYPES, myTokenTypes);
    }

    /**
     * Writes MY_TRANSACTION_FEEDBACKS, which shares its element type MyReferencesOperation with
     * setMyReferences.
     */
    public void setMyTransactionFeedbacks(final List<MyReferencesOperation> myTransactionFeedbacks) {
        set(MY_TRANSACTION_FEEDBACKS, myTransactionFeedbacks);
    }

    public void setMyWebShopEnable(final boolean myWebShopEnable) {
        set(MY_WEB_SHOP_ENABLE, myWebShopEnable);
    }

    public void setMyWebShopManage(final boolean myWebShopManage) {
        set(MY_WEB_SHOP_MANAGE, myWebShopManage);
    }

    public void setNotifications(final List<ProductNotificationDTO> notifications) {
        set(NOTIFICATIONS, notifications);
    }

    public void setOperatorProfileFields(final List<ProductOperatorProfileFieldDTO> operatorProfileFields) {
        set(OPERATOR_PROFILE_FIELDS, operatorProfileFields);
    }

    public void setPrincipalTypes(final List<PrincipalTypeVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }

    public void setRunTransferCustomOperations(final List<CustomOperationVO> runTransferCustomOperations) {
        set(RUN_TRANSFER_CUSTOM_OPERATIONS, runTransferCustomOperations);
    }

    public void setSendMessagesToAdmin(final List<MessageCategoryVO> sendMessagesToAdmin) {
        set(SEND_MESSAGES_TO_ADMIN, sendMessagesToAdmin);
    }

    public void setShowActivationDateInProfile(final boolean showActivationDateInProfile) {
        set(SHOW_ACTIVATION_DATE_IN_PROFILE, showActivationDateInProfile);
    }

    /**
     * Takes a BrokerVisibility object, so null is a legal argument by type here.
     */
    public void setShowBrokers(final BrokerVisibility showBrokers) {
        set(SHOW_BROKERS, showBrokers);
    }

    public void setUserAdsView(final boolean userAdsView) {
        set(USER_ADS_VIEW, userAdsView);
    }

    public void setUserOperatorsPay(final boolean userOperatorsPay) {
        set(USER_OPERATORS_PAY, userOperatorsPay);
    }

    /**
     * Stores the UserProductPasswordActionDTO list under USER_PASSWORD_ACTIONS.
     */
    public void setUserPasswordActions(final List<UserProductPasswordActionDTO> userPasswordActions) {
        set(USER_PASSWORD_ACTIONS, userPasswordActions);
    }

    public void setUserProfileFieldsAsBroker(final List<ProductUserProfileFieldDTO> userProfileFieldsAsBroker) {
        set(USER_PROFILE_FIELDS_AS_BROKER, userProfileFieldsAsBroker);
    }

    /**
     * Takes List<UserGroupVO>, which the invariant generics keep separate from the
     * List<BasicGroupVO> group setters.
     */
    public void setUserRegistrationGroups(final List<UserGroupVO> userRegistrationGroups) {
        set(USER_REGISTRATION_GROUPS, userRegistrationGroups);
    }

    public void setUserRegistrationGroupsAsBroker(final List<UserGroupVO> userRegistrationGroupsAsBroker) {
        set(USER_REGISTRATION_GROUPS_AS_BROKER, userRegistrationGroupsAsBroker);
    }

    public void setUserVouchers(final List<ProductBrokerVoucherDTO> userVouchers) {
        set(USER_VOUCHERS, userVouchers);
    }

    /**
     * Boolean setter for USER_WEB_SHOP_VIEW, the first Boolean constant declared; the primitive
     * parameter cannot be null.
     */
    public void setUserWebShopView(final boolean userWebShopView) {
        set(USER_WEB_SHOP_VIEW, userWebShopView);
    }

    public void setVisibleTransactionFields(final List<CustomFieldVO> visibleTransactionFields) {
        set(VISIBLE_TRANSACTION_FIELDS, visibleTransactionFields);
    }

    /**
     * Writes the AsBroker field list, a slot separate from the one setVisibleTransactionFields
     * writes, though both take List<CustomFieldVO>.
     */
    public void setVisibleTransactionFieldsAsBroker(final List<CustomFieldVO> visibleTransactionFieldsAsBroker) {
        set(VISIBLE_TRANSACTION_FIELDS_AS_BROKER, visibleTransactionFieldsAsBroker);
    }

    /**
     * Takes ProductMemberVoucherDTO elements, so a ProductBrokerVoucherDTO list meant for
     * setUserVouchers does not compile here.
     */
    public void setVouchers(final List<ProductMemberVoucherDTO> vouchers) {
        set(VOUCHERS, vouchers);
    }

    /**
     * Last of the 16 boolean setters; each boxes its argument before calling set, matching the
     * primitive boolean its is-prefixed getter returns.
     */
    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        set(WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, webShopAdsRequireAuthorization);
    }
}
