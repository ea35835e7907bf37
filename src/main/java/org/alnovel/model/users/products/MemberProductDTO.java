/*
 * Carries the full configuration of a member product as static property descriptors. Single
 * values, such as limits, credit amounts, time intervals, visibility choices and on-or-off flags,
 * are BasicProperty. Selections of VO or Operation-typed values are SetProperty. Per-item settings
 * are ListProperty of DTOs. Every accessor passes its descriptor to the get or set inherited
 * through ProductDTO, and the class declares no instance fields. The notification and operator
 * profile field accessors also satisfy IMemberOrBrokerProductDTO, shared with BrokerProductDTO.
 */
package org.alnovel.model.users.products;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Holds the fields of a member product.
 */
public class MemberProductDTO extends ProductDTO implements IMemberOrBrokerProductDTO {

    /**
     * The descriptors are static, so adding or removing one does not change the serialized form of
     * an instance.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A List keeps vouchers in the order given. BrokerProductDTO has the matching list under
     * userVouchers with ProductBrokerVoucherDTO.
     */
    public static final ListProperty<ProductMemberVoucherDTO, MemberProductDTO> VOUCHERS = new ListProperty<ProductMemberVoucherDTO, MemberProductDTO>("vouchers",
            ProductMemberVoucherDTO.class, MemberProductDTO.class);
    /**
     * A Set, so adding a MyMessagesOperation value twice leaves one entry, and the Set contract
     * promises no order.
     */
    public static final SetProperty<MyMessagesOperation, MemberProductDTO> MY_MESSAGES = new SetProperty<MyMessagesOperation, MemberProductDTO>("myMessages",
            MyMessagesOperation.class, MemberProductDTO.class);
    /**
     * A single AccountTypeWithCurrencyVO, not a collection, so a product holds one account type
     * here.
     */
    public static final BasicProperty<AccountTypeWithCurrencyVO, MemberProductDTO> USER_ACCOUNT = new BasicProperty<AccountTypeWithCurrencyVO, MemberProductDTO>("userAccount",
            AccountTypeWithCurrencyVO.class, MemberProductDTO.class);
    /**
     * Same name and Set of UserGroupVO as in BrokerProductDTO. The group sets further down use
     * BasicGroupVO instead.
     */
    public static final SetProperty<UserGroupVO, MemberProductDTO> USER_REGISTRATION_GROUPS = new SetProperty<UserGroupVO, MemberProductDTO>("userRegistrationGroups",
            UserGroupVO.class, MemberProductDTO.class);
    /**
     * The default and maximum publication times are both TimeIntervalDTO. Nothing in this class
     * checks that the default is within the maximum.
     */
    public static final BasicProperty<TimeIntervalDTO, MemberProductDTO> DEFAULT_AD_PUBLICATION_TIME = new BasicProperty<TimeIntervalDTO, MemberProductDTO>("defaultAdPublicationTime",
            TimeIntervalDTO.class, MemberProductDTO.class);
    public static final BasicProperty<TimeIntervalDTO, MemberProductDTO> MAX_AD_PUBLICATION_TIME = new BasicProperty<TimeIntervalDTO, MemberProductDTO>("maxAdPublicationTime",
            TimeIntervalDTO.class, MemberProductDTO.class);
    /**
     * A BigDecimal amount. The transfer type it goes with is the separate INITIAL_CREDIT_TYPE
     * property, and the two are not checked against each other here.
     */
    public static final BasicProperty<BigDecimal, MemberProductDTO> INITIAL_CREDIT = new BasicProperty<BigDecimal, MemberProductDTO>("initialCredit",
            BigDecimal.class, MemberProductDTO.class);
    /**
     * The user-search choice and the view-profile choice are separate UserGroupAccessibility
     * values. The group sets GROUPS_FOR_USER_SEARCH and GROUPS_FOR_VIEW_PROFILE are stored apart
     * and are not derived from these values by this class.
     */
    public static final BasicProperty<UserGroupAccessibility, MemberProductDTO> SEARCH_USERS_ON_GROUPS =
            new BasicProperty<UserGroupAccessibility, MemberProductDTO>("searchUsersOnGroups", UserGroupAccessibility.class, MemberProductDTO.class);
    public static final BasicProperty<UserGroupAccessibility, MemberProductDTO> VIEW_PROFILE_ON_GROUPS =
            new BasicProperty<UserGroupAccessibility, MemberProductDTO>("viewProfileOnGroups", UserGroupAccessibility.class, MemberProductDTO.class);
    /**
     * A Set of MessageCategoryVO, so each category appears at most once.
     */
    public static final SetProperty<MessageCategoryVO, MemberProductDTO> SEND_MESSAGES_TO_ADMIN = new SetProperty<MessageCategoryVO, MemberProductDTO>("sendMessagesToAdmin",
            MessageCategoryVO.class, MemberProductDTO.class);
    /**
     * The sets from here through MY_APPROVE_TICKET_PAYMENT_TYPES all hold TransferTypeVO and
     * differ only in name. The compiler cannot catch a value passed to the wrong one of these
     * setters.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> SELF_PAYMENTS = new SetProperty<TransferTypeVO, MemberProductDTO>("selfPayments",
            TransferTypeVO.class, MemberProductDTO.class);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> USER_PAYMENTS = new SetProperty<TransferTypeVO, MemberProductDTO>("userPayments",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * Kept apart from MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM although both hold TransferTypeVO.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> SYSTEM_PAYMENTS = new SetProperty<TransferTypeVO, MemberProductDTO>("systemPayments",
            TransferTypeVO.class, MemberProductDTO.class);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM =
            new SetProperty<TransferTypeVO, MemberProductDTO>("myPaymentRequestsSendToSystem", TransferTypeVO.class, MemberProductDTO.class);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_PAYMENT_REQUESTS_SEND_TO_USER = new SetProperty<TransferTypeVO, MemberProductDTO>("myPaymentRequestsSendToUser",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * This set of transfer types is distinct from MY_EXTERNAL_PAYMENTS, which holds
     * ExternalPaymentOperation values.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_EXTERNAL_PAYMENT_TYPES = new SetProperty<TransferTypeVO, MemberProductDTO>("myExternalPaymentTypes",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * The create and approve ticket type sets are stored separately; one does not imply the other
     * in this class.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_CREATE_TICKET_PAYMENT_TYPES = new SetProperty<TransferTypeVO, MemberProductDTO>("myCreateTicketPaymentTypes",
            TransferTypeVO.class, MemberProductDTO.class);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> MY_APPROVE_TICKET_PAYMENT_TYPES = new SetProperty<TransferTypeVO, MemberProductDTO>("myApproveTicketPaymentTypes",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * Each Boolean descriptor in this class, and only those, passes a trailing false argument. The
     * is-getters unbox what get returns, so a null there would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> USER_WEB_SHOP_VIEW = new BasicProperty<Boolean, MemberProductDTO>("userWebShopView", Boolean.class,
            MemberProductDTO.class, false);
    public static final BasicProperty<TransferTypeVO, MemberProductDTO> INITIAL_CREDIT_TYPE = new BasicProperty<TransferTypeVO, MemberProductDTO>("initialCreditType",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * One GroupVisibility value, from the users.users package.
     */
    public static final BasicProperty<GroupVisibility, MemberProductDTO> GROUP_VISIBILITY = new BasicProperty<GroupVisibility, MemberProductDTO>("groupVisibility",
            GroupVisibility.class, MemberProductDTO.class);
    /**
     * The limits declared as Integer rather than int let the getter hand back null. This class
     * applies no range check, so zero or negative numbers pass through as given.
     */
    public static final BasicProperty<Integer, MemberProductDTO> MAX_AD_DESCRIPTION_SIZE = new BasicProperty<Integer, MemberProductDTO>("maxAdDescriptionSize",
            Integer.class, MemberProductDTO.class);
    /**
     * Same name and type as MY_OPERATORS in BrokerProductDTO. MAX_OPERATORS is a separate Integer
     * next to it.
     */
    public static final SetProperty<MyOperatorsOperation, MemberProductDTO> MY_OPERATORS = new SetProperty<MyOperatorsOperation, MemberProductDTO>("myOperators",
            MyOperatorsOperation.class, MemberProductDTO.class);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_OPERATORS = new BasicProperty<Integer, MemberProductDTO>("maxOperators", Integer.class,
            MemberProductDTO.class);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_CATEGORIES_PER_AD = new BasicProperty<Integer, MemberProductDTO>("maxCategoriesPerAd",
            Integer.class, MemberProductDTO.class);
    /**
     * The three group sets from here through DEFAULT_FILTER_GROUPS hold BasicGroupVO, not the
     * UserGroupVO used by USER_REGISTRATION_GROUPS.
     */
    public static final SetProperty<BasicGroupVO, MemberProductDTO> GROUPS_FOR_USER_SEARCH = new SetProperty<BasicGroupVO, MemberProductDTO>("groupsForUserSearch",
            BasicGroupVO.class, MemberProductDTO.class);
    public static final SetProperty<BasicGroupVO, MemberProductDTO> GROUPS_FOR_VIEW_PROFILE = new SetProperty<BasicGroupVO, MemberProductDTO>("groupsForViewProfile",
            BasicGroupVO.class, MemberProductDTO.class);
    /**
     * Goes with the single GROUP_FILTER_DEFAULT value further down; this class does not check the
     * two against each other.
     */
    public static final SetProperty<BasicGroupVO, MemberProductDTO> DEFAULT_FILTER_GROUPS = new SetProperty<BasicGroupVO, MemberProductDTO>("defaultFilterGroups",
            BasicGroupVO.class, MemberProductDTO.class);
    public static final BasicProperty<Boolean, MemberProductDTO> USER_OPERATORS_PAY = new BasicProperty<Boolean, MemberProductDTO>("userOperatorsPay", Boolean.class,
            MemberProductDTO.class, false);
    /**
     * One AccountAccessibility value rather than a set.
     */
    public static final BasicProperty<AccountAccessibility, MemberProductDTO> ACCOUNT_ACCESSIBILITY = new BasicProperty<AccountAccessibility, MemberProductDTO>("accountAccessibility",
            AccountAccessibility.class, MemberProductDTO.class);
    /**
     * Holds ExternalPaymentOperation values, while MY_EXTERNAL_PAYMENT_TYPES above holds the
     * transfer types.
     */
    public static final SetProperty<ExternalPaymentOperation, MemberProductDTO> MY_EXTERNAL_PAYMENTS = new SetProperty<ExternalPaymentOperation, MemberProductDTO>("myExternalPayments",
            ExternalPaymentOperation.class, MemberProductDTO.class);
    public static final SetProperty<TransferTypeVO, MemberProductDTO> RECEIVE_PAYMENTS = new SetProperty<TransferTypeVO, MemberProductDTO>("receivePayments",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * Holds PaymentRequestOperation values. The send-to-system and send-to-user type sets are
     * separate properties.
     */
    public static final SetProperty<PaymentRequestOperation, MemberProductDTO> MY_PAYMENT_REQUESTS = new SetProperty<PaymentRequestOperation, MemberProductDTO>("myPaymentRequests",
            PaymentRequestOperation.class, MemberProductDTO.class);
    /**
     * The recurring, ticket, scheduled and authorized-payment permissions are each a Set of their
     * own Operation type, so values of one type cannot be put in another's set.
     */
    public static final SetProperty<RecurringPaymentsOperation, MemberProductDTO> MY_RECURRING_PAYMENTS =
            new SetProperty<RecurringPaymentsOperation, MemberProductDTO>("myRecurringPayments", RecurringPaymentsOperation.class, MemberProductDTO.class);
    public static final SetProperty<TicketsOperation, MemberProductDTO> MY_TICKETS = new SetProperty<TicketsOperation, MemberProductDTO>("myTickets",
            TicketsOperation.class, MemberProductDTO.class);
    public static final SetProperty<ScheduledPaymentsOperation, MemberProductDTO> MY_SCHEDULED_PAYMENTS =
            new SetProperty<ScheduledPaymentsOperation, MemberProductDTO>("myScheduledPayments", ScheduledPaymentsOperation.class, MemberProductDTO.class);
    /**
     * Uses AuthorizedPaymentsOperation, the same type BrokerProductDTO uses under
     * brokerAuthorizedPayments.
     */
    public static final SetProperty<AuthorizedPaymentsOperation, MemberProductDTO> MY_AUTHORIZED_PAYMENTS =
            new SetProperty<AuthorizedPaymentsOperation, MemberProductDTO>("myAuthorizedPayments", AuthorizedPaymentsOperation.class, MemberProductDTO.class);
    /**
     * Another TransferTypeVO set, stored apart from the payment sets above.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> CHARGEBACK_PAYMENT_TYPES = new SetProperty<TransferTypeVO, MemberProductDTO>("chargebackPaymentTypes",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * The ad and web shop flags from here through AD_INTERESTS are independent Booleans. Nothing
     * here makes a manage flag require its enable flag.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> USER_ADS_VIEW = new BasicProperty<Boolean, MemberProductDTO>("userAdsView", Boolean.class,
            MemberProductDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_ADS_ENABLE = new BasicProperty<Boolean, MemberProductDTO>("myAdsEnable", Boolean.class,
            MemberProductDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_ADS_MANAGE = new BasicProperty<Boolean, MemberProductDTO>("myAdsManage", Boolean.class,
            MemberProductDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_AD_QUESTIONS_ENABLE = new BasicProperty<Boolean, MemberProductDTO>("myAdQuestionsEnable",
            Boolean.class, MemberProductDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_WEB_SHOP_ENABLE = new BasicProperty<Boolean, MemberProductDTO>("myWebShopEnable", Boolean.class,
            MemberProductDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_WEB_SHOP_MANAGE = new BasicProperty<Boolean, MemberProductDTO>("myWebShopManage", Boolean.class,
            MemberProductDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductDTO> AD_INTERESTS = new BasicProperty<Boolean, MemberProductDTO>("adInterests", Boolean.class,
            MemberProductDTO.class, false);
    /**
     * A single MyMessagesForwardOperation value, unlike MY_MESSAGES, which is a set of
     * MyMessagesOperation.
     */
    public static final BasicProperty<MyMessagesForwardOperation, MemberProductDTO> FWD_MESSAGE_TO_EMAIL =
            new BasicProperty<MyMessagesForwardOperation, MemberProductDTO>("fwdMessageToEmail", MyMessagesForwardOperation.class, MemberProductDTO.class);
    /**
     * MY_REFERENCES and MY_TRANSACTION_FEEDBACKS share the element type MyReferencesOperation but
     * are separate sets, so granting a value in one does not grant it in the other.
     */
    public static final SetProperty<MyReferencesOperation, MemberProductDTO> MY_REFERENCES = new SetProperty<MyReferencesOperation, MemberProductDTO>("myReferences",
            MyReferencesOperation.class, MemberProductDTO.class);
    public static final SetProperty<MyReferencesOperation, MemberProductDTO> MY_TRANSACTION_FEEDBACKS = new SetProperty<MyReferencesOperation, MemberProductDTO>("myTransactionFeedbacks",
            MyReferencesOperation.class, MemberProductDTO.class);
    public static final BasicProperty<Boolean, MemberProductDTO> MY_INDIVIDUAL_DOCUMENTS = new BasicProperty<Boolean, MemberProductDTO>("myIndividualDocuments",
            Boolean.class, MemberProductDTO.class, false);
    /**
     * The default, individual and default upper credit limits are three separate BigDecimal
     * values. This class checks neither sign nor order between them.
     */
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_CREDIT_LIMIT = new BasicProperty<BigDecimal, MemberProductDTO>("defaultCreditLimit",
            BigDecimal.class, MemberProductDTO.class);
    public static final BasicProperty<BigDecimal, MemberProductDTO> INDIVIDUAL_CREDIT_LIMIT = new BasicProperty<BigDecimal, MemberProductDTO>("individualCreditLimit",
            BigDecimal.class, MemberProductDTO.class);
    /**
     * A single GroupFilterDefault value.
     */
    public static final BasicProperty<GroupFilterDefault, MemberProductDTO> GROUP_FILTER_DEFAULT = new BasicProperty<GroupFilterDefault, MemberProductDTO>("groupFilterDefault",
            GroupFilterDefault.class, MemberProductDTO.class);
    /**
     * Each entry is a MemberProductCustomOperationDTO bundling one custom operation with its
     * enabled, run and run-on-others flags. A List keeps entries in order and does not merge
     * duplicates.
     */
    public static final ListProperty<MemberProductCustomOperationDTO, MemberProductDTO> CUSTOM_OPERATIONS =
            new ListProperty<MemberProductCustomOperationDTO, MemberProductDTO>("customOperations", MemberProductCustomOperationDTO.class, MemberProductDTO.class);
    /**
     * Lists of per-field and per-token-type DTOs. Like every List descriptor in this class, they
     * hold DTOs, while every Set holds VO or Operation types.
     */
    public static final ListProperty<ProductMyAdFieldDTO, MemberProductDTO> MY_AD_FIELDS = new ListProperty<ProductMyAdFieldDTO, MemberProductDTO>("myAdFields",
            ProductMyAdFieldDTO.class, MemberProductDTO.class);
    public static final ListProperty<ProductMyTokenTypeDTO, MemberProductDTO> MY_TOKEN_TYPES = new ListProperty<ProductMyTokenTypeDTO, MemberProductDTO>("myTokenTypes",
            ProductMyTokenTypeDTO.class, MemberProductDTO.class);
    /**
     * An Integer limit, like the other maxima, with no bound enforced here.
     */
    public static final BasicProperty<Integer, MemberProductDTO> MAX_ADS = new BasicProperty<Integer, MemberProductDTO>("maxAds", Integer.class, MemberProductDTO.class);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_AD_IMAGES = new BasicProperty<Integer, MemberProductDTO>("maxAdImages", Integer.class,
            MemberProductDTO.class);
    /**
     * The two show-in-profile flags are independent Booleans with the trailing false argument.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> SHOW_ACTIVATION_DATE_IN_PROFILE = new BasicProperty<Boolean, MemberProductDTO>("showActivationDateInProfile",
            Boolean.class, MemberProductDTO.class, false);
    /**
     * Backs the operator profile field accessors required by IMemberOrBrokerProductDTO.
     */
    public static final ListProperty<ProductOperatorProfileFieldDTO, MemberProductDTO> OPERATOR_PROFILE_FIELDS =
            new ListProperty<ProductOperatorProfileFieldDTO, MemberProductDTO>("operatorProfileFields", ProductOperatorProfileFieldDTO.class, MemberProductDTO.class);
    /**
     * A Set here, while AdminProductData keeps the same element type as a List.
     */
    public static final SetProperty<TransferFilterWithAccountTypeVO, MemberProductDTO> MY_TRANSFER_FILTERS =
            new SetProperty<TransferFilterWithAccountTypeVO, MemberProductDTO>("myTransferFilters", TransferFilterWithAccountTypeVO.class, MemberProductDTO.class);
    public static final BasicProperty<Boolean, MemberProductDTO> SHOW_ACCOUNT_IN_PROFILE = new BasicProperty<Boolean, MemberProductDTO>("showAccountInProfile",
            Boolean.class, MemberProductDTO.class, false);
    public static final BasicProperty<BigDecimal, MemberProductDTO> DEFAULT_UPPER_CREDIT_LIMIT = new BasicProperty<BigDecimal, MemberProductDTO>("defaultUpperCreditLimit",
            BigDecimal.class, MemberProductDTO.class);
    /**
     * Kept apart from RECEIVE_PAYMENTS although both hold TransferTypeVO.
     */
    public static final SetProperty<TransferTypeVO, MemberProductDTO> RECEIVE_PAYMENT_REQUEST_TYPES = new SetProperty<TransferTypeVO, MemberProductDTO>("receivePaymentRequestTypes",
            TransferTypeVO.class, MemberProductDTO.class);
    /**
     * A Set of AccountFeeVO, so each fee is held at most once.
     */
    public static final SetProperty<AccountFeeVO, MemberProductDTO> ACCOUNT_FEES = new SetProperty<AccountFeeVO, MemberProductDTO>("accountFees", AccountFeeVO.class,
            MemberProductDTO.class);
    /**
     * Regular ads and web shop ads each have their own authorization flag.
     */
    public static final BasicProperty<Boolean, MemberProductDTO> ADS_REQUIRE_AUTHORIZATION = new BasicProperty<Boolean, MemberProductDTO>("adsRequireAuthorization",
            Boolean.class, MemberProductDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductDTO> WEB_SHOP_ADS_REQUIRE_AUTHORIZATION = new BasicProperty<Boolean, MemberProductDTO>("webShopAdsRequireAuthorization",
            Boolean.class, MemberProductDTO.class, false);
    /**
     * The per-ad address limit and the contact info limit are Integers, so either can be null.
     */
    public static final BasicProperty<Integer, MemberProductDTO> MAX_ADDRESSES_PER_AD = new BasicProperty<Integer, MemberProductDTO>("maxAddressesPerAd",
            Integer.class, MemberProductDTO.class);
    public static final BasicProperty<Integer, MemberProductDTO> MAX_CONTACT_INFOS = new BasicProperty<Integer, MemberProductDTO>("maxContactInfos", Integer.class,
            MemberProductDTO.class);
    /**
     * A Set of CustomFieldVO, separate from the MAX_CONTACT_INFOS count.
     */
    public static final SetProperty<CustomFieldVO, MemberProductDTO> CONTACT_INFO_FIELDS = new SetProperty<CustomFieldVO, MemberProductDTO>("contactInfoFields",
            CustomFieldVO.class, MemberProductDTO.class);
    /**
     * A Set of TokenPrincipalTypeVO.
     */
    public static final SetProperty<TokenPrincipalTypeVO, MemberProductDTO> ACTIVATE_USER_TOKEN_TYPES = new SetProperty<TokenPrincipalTypeVO, MemberProductDTO>("activateUserTokenTypes",
            TokenPrincipalTypeVO.class, MemberProductDTO.class);
    /**
     * One BrokerVisibility value, declared with no default argument. Callers should allow for null
     * besides the three constants.
     */
    public static final BasicProperty<BrokerVisibility, MemberProductDTO> SHOW_BROKERS = new BasicProperty<BrokerVisibility, MemberProductDTO>("showBrokers",
            BrokerVisibility.class, MemberProductDTO.class);
    /**
     * Backs the notification accessors required by IMemberOrBrokerProductDTO, under the same name
     * used in BrokerProductDTO.
     */
    public static final ListProperty<ProductNotificationDTO, MemberProductDTO> NOTIFICATIONS = new ListProperty<ProductNotificationDTO, MemberProductDTO>("notifications",
            ProductNotificationDTO.class, MemberProductDTO.class);

    /**
     * Returns what the inherited get holds. The getters here add no default or copy of their own.
     */
    public AccountAccessibility getAccountAccessibility() {
        return get(ACCOUNT_ACCESSIBILITY);
    }

    public Set<AccountFeeVO> getAccountFees() {
        return get(ACCOUNT_FEES);
    }

    public Set<TokenPrincipalTypeVO> getActivateUserTokenTypes() {
        return get(ACTIVATE_USER_TOKEN_TYPES);
    }

    public Set<TransferTypeVO> getChargebackPaymentTypes() {
        return get(CHARGEBACK_PAYMENT_TYPES);
    }

    public Set<CustomFieldVO> getContactInfoFields() {
        return get(CONTACT_INFO_FIELDS);
    }

    /**
     * Returns the list of MemberProductCustomOperationDTO entries, not bare CustomOperationVO
     * values as AdminProductData does.
     */
    public List<MemberProductCustomOperationDTO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public TimeIntervalDTO getDefaultAdPublicationTime() {
        return get(DEFAULT_AD_PUBLICATION_TIME);
    }

    public BigDecimal getDefaultCreditLimit() {
        return get(DEFAULT_CREDIT_LIMIT);
    }

    /**
     * Returns a Set of BasicGroupVO. Its link to getGroupFilterDefault is not enforced here.
     */
    public Set<BasicGroupVO> getDefaultFilterGroups() {
        return get(DEFAULT_FILTER_GROUPS);
    }

    public BigDecimal getDefaultUpperCreditLimit() {
        return get(DEFAULT_UPPER_CREDIT_LIMIT);
    }

    /**
     * Returns a single value, not a set.
     */
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return get(FWD_MESSAGE_TO_EMAIL);
    }

    public GroupFilterDefault getGroupFilterDefault() {
        return get(GROUP_FILTER_DEFAULT);
    }

    public GroupVisibility getGroupVisibility() {
        return get(GROUP_VISIBILITY);
    }

    public Set<BasicGroupVO> getGroupsForUserSearch() {
        return get(GROUPS_FOR_USER_SEARCH);
    }

    public Set<BasicGroupVO> getGroupsForViewProfile() {
        return get(GROUPS_FOR_VIEW_PROFILE);
    }

    public BigDecimal getIndividualCreditLimit() {
        return get(INDIVIDUAL_CREDIT_LIMIT);
    }

    public BigDecimal getInitialCredit() {
        return get(INITIAL_CREDIT);
    }

    public TransferTypeVO getInitialCreditType() {
        return get(INITIAL_CREDIT_TYPE);
    }

    /**
     * Returns Integer, so an unset limit can arrive as null; callers doing arithmetic have to
     * check for that first.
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

    public List<ProductMyAdFieldDTO> getMyAdFields() {
        return get(MY_AD_FIELDS);
    }

    public Set<TransferTypeVO> getMyApproveTicketPaymentTypes() {
        return get(MY_APPROVE_TICKET_PAYMENT_TYPES);
    }

    /**
     * Returns AuthorizedPaymentsOperation values, the type BrokerProductDTO also uses.
     */
    public Set<AuthorizedPaymentsOperation> getMyAuthorizedPayments() {
        return get(MY_AUTHORIZED_PAYMENTS);
    }

    public Set<TransferTypeVO> getMyCreateTicketPaymentTypes() {
        return get(MY_CREATE_TICKET_PAYMENT_TYPES);
    }

    public Set<TransferTypeVO> getMyExternalPaymentTypes() {
        return get(MY_EXTERNAL_PAYMENT_TYPES);
    }

    /**
     * Returns operations over external payments. getMyExternalPaymentTypes returns the transfer
     * types instead.
     */
    public Set<ExternalPaymentOperation> getMyExternalPayments() {
        return get(MY_EXTERNAL_PAYMENTS);
    }

    public Set<MyMessagesOperation> getMyMessages() {
        return get(MY_MESSAGES);
    }

    public Set<MyOperatorsOperation> getMyOperators() {
        return get(MY_OPERATORS);
    }

    public Set<PaymentRequestOperation> getMyPaymentRequests() {
        return get(MY_PAYMENT_REQUESTS);
    }

    public Set<TransferTypeVO> getMyPaymentRequestsSendToSystem() {
        return get(MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
    }

    public Set<TransferTypeVO> getMyPaymentRequestsSendToUser() {
        return get(MY_PAYMENT_REQUESTS_SEND_TO_USER);
    }

    public Set<RecurringPaymentsOperation> getMyRecurringPayments() {
        return get(MY_RECURRING_PAYMENTS);
    }

    /**
     * Reads a different set from getMyTransactionFeedbacks, although the element type is the same.
     */
    public Set<MyReferencesOperation> getMyReferences() {
        return get(MY_REFERENCES);
    }

    public Set<ScheduledPaymentsOperation> getMyScheduledPayments() {
        return get(MY_SCHEDULED_PAYMENTS);
    }

    public Set<TicketsOperation> getMyTickets() {
        return get(MY_TICKETS);
    }

    public List<ProductMyTokenTypeDTO> getMyTokenTypes() {
        return get(MY_TOKEN_TYPES);
    }

    public Set<MyReferencesOperation> getMyTransactionFeedbacks() {
        return get(MY_TRANSACTION_FEEDBACKS);
    }

    public Set<TransferFilterWithAccountTypeVO> getMyTransferFilters() {
        return get(MY_TRANSFER_FILTERS);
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

    public Set<TransferTypeVO> getReceivePaymentRequestTypes() {
        return get(RECEIVE_PAYMENT_REQUEST_TYPES);
    }

    public Set<TransferTypeVO> getReceivePayments() {
        return get(RECEIVE_PAYMENTS);
    }

    public UserGroupAccessibility getSearchUsersOnGroups() {
        return get(SEARCH_USERS_ON_GROUPS);
    }

    public Set<TransferTypeVO> getSelfPayments() {
        return get(SELF_PAYMENTS);
    }

    public Set<MessageCategoryVO> getSendMessagesToAdmin() {
        return get(SEND_MESSAGES_TO_ADMIN);
    }

    /**
     * Returns a BrokerVisibility constant, or whatever get yields when nothing was set.
     */
    public BrokerVisibility getShowBrokers() {
        return get(SHOW_BROKERS);
    }

    public Set<TransferTypeVO> getSystemPayments() {
        return get(SYSTEM_PAYMENTS);
    }

    public AccountTypeWithCurrencyVO getUserAccount() {
        return get(USER_ACCOUNT);
    }

    public Set<TransferTypeVO> getUserPayments() {
        return get(USER_PAYMENTS);
    }

    public Set<UserGroupVO> getUserRegistrationGroups() {
        return get(USER_REGISTRATION_GROUPS);
    }

    public UserGroupAccessibility getViewProfileOnGroups() {
        return get(VIEW_PROFILE_ON_GROUPS);
    }

    public List<ProductMemberVoucherDTO> getVouchers() {
        return get(VOUCHERS);
    }

    /**
     * The Boolean is unboxed to boolean here, as in every is-getter below, so a null from get
     * would throw NullPointerException.
     */
    public boolean isAdInterests() {
        return get(AD_INTERESTS);
    }

    public boolean isAdsRequireAuthorization() {
        return get(ADS_REQUIRE_AUTHORIZATION);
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

    public boolean isShowAccountInProfile() {
        return get(SHOW_ACCOUNT_IN_PROFILE);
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

    public boolean isWebShopAdsRequireAuthorization() {
        return get(WEB_SHOP_ADS_REQUIRE_AUTHORIZATION);
    }

    /**
     * Passes the argument to set unchanged. None of the setters in this class copy or null-check
     * their argument.
     */
    public void setAccountAccessibility(final AccountAccessibility accountAccessibility) {
        set(ACCOUNT_ACCESSIBILITY, accountAccessibility);
    }

    public void setAccountFees(final Set<AccountFeeVO> accountFees) {
        set(ACCOUNT_FEES, accountFees);
    }

    public void setActivateUserTokenTypes(final Set<TokenPrincipalTypeVO> activateUserTokenTypes) {
        set(ACTIVATE_USER_TOKEN_TYPES, activateUserTokenTypes);
    }

    /**
     * The primitive argument is autoboxed, so the Boolean setters never store null.
     */
    public void setAdInterests(final boolean adInterests) {
        set(AD_INTERESTS, adInterests);
    }

    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        set(ADS_REQUIRE_AUTHORIZATION, adsRequireAuthorization);
    }

    public void setChargebackPaymentTypes(final Set<TransferTypeVO> chargebackPaymentTypes) {
        set(CHARGEBACK_PAYMENT_TYPES, chargebackPaymentTypes);
    }

    public void setContactInfoFields(final Set<CustomFieldVO> contactInfoFields) {
        set(CONTACT_INFO_FIELDS, contactInfoFields);
    }

    /**
     * The caller's list goes to set as is, so entries keep the order the caller gave them.
     */
    public void setCustomOperations(final List<MemberProductCustomOperationDTO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setDefaultAdPublicationTime(final TimeIntervalDTO defaultAdPublicationTime) {
        set(DEFAULT_AD_PUBLICATION_TIME, defaultAdPublicationTime);
    }

    public void setDefaultCreditLimit(final BigDecimal defaultCreditLimit) {
        set(DEFAULT_CREDIT_LIMIT, defaultCreditLimit);
    }

    public void setDefaultFilterGroups(final Set<BasicGroupVO> defaultFilterGroups) {
        set(DEFAULT_FILTER_GROUPS, defaultFilterGroups);
    }

    public void setDefaultUpperCreditLimit(final BigDecimal defaultUpperCreditLimit) {
        set(DEFAULT_UPPER_CREDIT_LIMIT, defaultUpperCreditLimit);
    }

    public void setFwdMessageToEmail(final MyMessagesForwardOperation fwdMessageToEmail) {
        set(FWD_MESSAGE_TO_EMAIL, fwdMessageToEmail);
    }

    public void setGroupFilterDefault(final GroupFilterDefault groupFilterDefault) {
        set(GROUP_FILTER_DEFAULT, groupFilterDefault);
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        set(GROUP_VISIBILITY, groupVisibility);
    }

    public void setGroupsForUserSearch(final Set<BasicGroupVO> groupsForUserSearch) {
        set(GROUPS_FOR_USER_SEARCH, groupsForUserSearch);
    }

    public void setGroupsForViewProfile(final Set<BasicGroupVO> groupsForViewProfile) {
        set(GROUPS_FOR_VIEW_PROFILE, groupsForViewProfile);
    }

    public void setIndividualCreditLimit(final BigDecimal individualCreditLimit) {
        set(INDIVIDUAL_CREDIT_LIMIT, individualCreditLimit);
    }

    public void setInitialCredit(final BigDecimal initialCredit) {
        set(INITIAL_CREDIT, initialCredit);
    }

    public void setInitialCreditType(final TransferTypeVO initialCreditType) {
        set(INITIAL_CREDIT_TYPE, initialCreditType);
    }

    /**
     * Accepts null and any int value, and stores it as given.
     */
    public void setMaxAdDescriptionSize(final Integer maxAdDescriptionSize) {
        set(MAX_AD_DESCRIPTION_SIZE, maxAdDescriptionSize);
    }

    public void setMaxAdImages(final Integer maxAdImages) {
        set(MAX_AD_IMAGES, maxAdImages);
    }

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

    public void setMyApproveTicketPaymentTypes(final Set<TransferTypeVO> myApproveTicketPaymentTypes) {
        set(MY_APPROVE_TICKET_PAYMENT_TYPES, myApproveTicketPaymentTypes);
    }

    /**
     * Takes AuthorizedPaymentsOperation values.
     */
    public void setMyAuthorizedPayments(final Set<AuthorizedPaymentsOperation> myAuthorizedPayments) {
        set(MY_AUTHORIZED_PAYMENTS, myAuthorizedPayments);
    }

    public void setMyCreateTicketPaymentTypes(final Set<TransferTypeVO> myCreateTicketPaymentTypes) {
        set(MY_CREATE_TICKET_PAYMENT_TYPES, myCreateTicketPaymentTypes);
    }

    public void setMyExternalPaymentTypes(final Set<TransferTypeVO> myExternalPaymentTypes) {
        set(MY_EXTERNAL_PAYMENT_TYPES, myExternalPaymentTypes);
    }

    public void setMyExternalPayments(final Set<ExternalPaymentOperation> myExternalPayments) {
        set(MY_EXTERNAL_PAYMENTS, myExternalPayments);
    }

    public void setMyIndividualDocuments(final boolean myIndividualDocuments) {
        set(MY_INDIVIDUAL_DOCUMENTS, myIndividualDocuments);
    }

    public void setMyMessages(final Set<MyMessagesOperation> myMessages) {
        set(MY_MESSAGES, myMessages);
    }

    public void setMyOperators(final Set<MyOperatorsOperation> myOperators) {
        set(MY_OPERATORS, myOperators);
    }

    public void setMyPaymentRequests(final Set<PaymentRequestOperation> myPaymentRequests) {
        set(MY_PAYMENT_REQUESTS, myPaymentRequests);
    }

    public void setMyPaymentRequestsSendToSystem(final Set<TransferTypeVO> myPaymentRequestsSendToSystem) {
        set(MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, myPaymentRequestsSendToSystem);
    }

    public void setMyPaymentRequestsSendToUser(final Set<TransferTypeVO> myPaymentRequestsSendToUser) {
        set(MY_PAYMENT_REQUESTS_SEND_TO_USER, myPaymentRequestsSendToUser);
    }

    public void setMyRecurringPayments(final Set<RecurringPaymentsOperation> myRecurringPayments) {
        set(MY_RECURRING_PAYMENTS, myRecurringPayments);
    }

    public void setMyReferences(final Set<MyReferencesOperation> myReferences) {
        set(MY_REFERENCES, myReferences);
    }

    public void setMyScheduledPayments(final Set<ScheduledPaymentsOperation> myScheduledPayments) {
        set(MY_SCHEDULED_PAYMENTS, myScheduledPayments);
    }

    public void setMyTickets(final Set<TicketsOperation> myTickets) {
        set(MY_TICKETS, myTickets);
    }

    public void setMyTokenTypes(final List<ProductMyTokenTypeDTO> myTokenTypes) {
        set(MY_TOKEN_TYPES, myTokenTypes);
    }

    /**
     * Writes a different property from setMyReferences despite the shared element type.
     */
    public void setMyTransactionFeedbacks(final Set<MyReferencesOperation> myTransactionFeedbacks) {
        set(MY_TRANSACTION_FEEDBACKS, myTransactionFeedbacks);
    }

    public void setMyTransferFilters(final Set<TransferFilterWithAccountTypeVO> myTransferFilters) {
        set(MY_TRANSFER_FILTERS, myTransferFilters);
    }

    public void setMyWebShopEnable(final boolean myWebShopEnable) {
        set(MY_WEB_SHOP_ENABLE, myWebShopEnable);
    }

    public void setMyWebShopManage(final boolean myWebShopManage) {
        set(MY_WEB_SHOP_MANAGE, myWebShopManage);
    }

    /**
     * This setter implements the interface method, so code holding only IMemberOrBrokerProductDTO
     * can set notifications.
     */
    public void setNotifications(final List<ProductNotificationDTO> notifications) {
        set(NOTIFICATIONS, notifications);
    }

    public void setOperatorProfileFields(final List<ProductOperatorProfileFieldDTO> operatorProfileFields) {
        set(OPERATOR_PROFILE_FIELDS, operatorProfileFields);
    }

    public void setReceivePaymentRequestTypes(final Set<TransferTypeVO> receivePaymentRequestTypes) {
        set(RECEIVE_PAYMENT_REQUEST_TYPES, receivePaymentRequestTypes);
    }

    public void setReceivePayments(final Set<TransferTypeVO> receivePayments) {
        set(RECEIVE_PAYMENTS, receivePayments);
    }

    public void setSearchUsersOnGroups(final UserGroupAccessibility searchUsersOnGroups) {
        set(SEARCH_USERS_ON_GROUPS, searchUsersOnGroups);
    }

    public void setSelfPayments(final Set<TransferTypeVO> selfPayments) {
        set(SELF_PAYMENTS, selfPayments);
    }

    public void setSendMessagesToAdmin(final Set<MessageCategoryVO> sendMessagesToAdmin) {
        set(SEND_MESSAGES_TO_ADMIN, sendMessagesToAdmin);
    }

    public void setShowAccountInProfile(final boolean showAccountInProfile) {
        set(SHOW_ACCOUNT_IN_PROFILE, showAccountInProfile);
    }

    public void setShowActivationDateInProfile(final boolean showActivationDateInProfile) {
        set(SHOW_ACTIVATION_DATE_IN_PROFILE, showActivationDateInProfile);
    }

    /**
     * Stores a single BrokerVisibility value; null is passed on as given.
     */
    public void setShowBrokers(final BrokerVisibility showBrokers) {
        set(SHOW_BROKERS, showBrokers);
    }

    public void setSystemPayments(final Set<TransferTypeVO> systemPayments) {
        set(SYSTEM_PAYMENTS, systemPayments);
    }

    public void setUserAccount(final AccountTypeWithCurrencyVO userAccount) {
        set(USER_ACCOUNT, userAccount);
    }

    public void setUserAdsView(final boolean userAdsView) {
        set(USER_ADS_VIEW, userAdsView);
    }

    public void setUserOperatorsPay(final boolean userOperatorsPay) {
        set(USER_OPERATORS_PAY, userOperatorsPay);
    }

    public void setUserPayments(final Set<TransferTypeVO> userPayments) {
        set(USER_PAYMENTS, userPayments);
    }

    /**
     * Takes a Set of UserGroupVO. BrokerProductData, by contrast, copies a List of BasicGroupVO
     * for the same name.
     */
    public void setUserRegistrationGroups(final Set<UserGroupVO> userRegistrationGroups) {
        set(USER_REGISTRATION_GROUPS, userRegistrationGroups);
    }

    public void setUserWebShopView(final boolean userWebShopView) {
        set(USER_WEB_SHOP_VIEW, userWebShopView);
    }

    public void setViewProfileOnGroups(final UserGroupAccessibility viewProfileOnGroups) {
        set(VIEW_PROFILE_ON_GROUPS, viewProfileOnGroups);
    }

    public void setVouchers(final List<ProductMemberVoucherDTO> vouchers) {
        set(VOUCHERS, vouchers);
    }

    /**
     * Autoboxes the flag as the other Boolean setters do.
     */
    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        set(WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, webShopAdsRequireAuthorization);
    }
}
