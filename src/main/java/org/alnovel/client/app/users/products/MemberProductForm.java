/*
 * Builds the client-side editor for member products: the constructor creates each widget, binds it
 * to a property of the MemberProductDTO and wires change handlers, and `initializeComponents` with
 * the `add*` hooks lays the widgets out in titled sections. The selected user account type drives
 * most of the accounts section. `updateAccounts` narrows the transfer types, transfer filters and
 * account fees from MemberProductData to those tied to that account type, sets the single currency
 * on the amount fields, and clears account-only values when no account type is chosen. The other
 * `update*` methods cascade visibility and reset model values when a controlling option is turned
 * off. `initializeComponents` must run after the constructor, since it reads the fields the
 * constructor creates and then syncs every dependent field with the loaded values.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.NoticeAddedField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MemberProductData;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.MyMessagesOperation;
import org.alnovel.model.users.products.MyReferencesOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.RecurringPaymentsOperation;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Adds member-only settings to the inherited ProductForm. Some widgets placed here come from the
 * base class, such as `maxMessageRecipients`, `visibleTransactionFields`, `transferStatusFlows`,
 * `userGroupAccessibility` and `accessibleUserGroups`. Their creation and binding happen there, so
 * they need no setup in this class.
 */
public class MemberProductForm extends ProductForm {

    /**
     * Describes how a transfer type must relate to the currently selected account type to be
     * offered as an option. `filterTransferTypes` calls `matches` for each candidate and keeps the
     * ones that return true.
     */
    private enum TTFilterDirection {
        FROM {
            @Override
            public boolean matches(TransferTypeVO transferType, AccountTypeVO accountType) {
                // True only when the transfer's source account type equals the selected one; the
                // destination is ignored.
                return transferType.getFrom().equals(accountType);
            }
        },
        TO {
            @Override
            public boolean matches(TransferTypeVO transferType, AccountTypeVO accountType) {
                // True only when the transfer's destination account type equals the selected one;
                // the source is ignored.
                return transferType.getTo().equals(accountType);
            }
        },
        FROM_OR_TO {
            @Override
            public boolean matches(TransferTypeVO transferType, AccountTypeVO accountType) {
                // Rejects only when neither side matches. For example, a transfer from account
                // type A to B is kept for selected A or for selected B, and dropped for selected
                // C.
                if (!transferType.getFrom().equals(accountType) && !transferType.getTo().equals(accountType)) {
                    return false;
                }
                return true;
            }
        };

        public abstract boolean matches(TransferTypeVO transferType, AccountTypeVO accountType);
    }

    /**
     * When this is SPECIFIC, `updateSearchUsersOnGroups` shows `groupsForUserSearch` so the groups
     * can be picked; otherwise that list stays hidden.
     */
    private RadioButtonGroupField<UserGroupAccessibility> searchUsersOnGroups;
    private GroupMultiSelectionField groupsForUserSearch;
    private RadioButtonGroupField<UserGroupAccessibility> viewProfileOnGroups;
    private GroupMultiSelectionField groupsForViewProfile;
    /**
     * Its value decides whether `groupFilterDefault` is shown and whether OWN_GROUP is among its
     * options; see `updateGroupFilterDefault`.
     */
    private SingleSelectionField<GroupVisibility> groupVisibility;
    private RadioButtonGroupField<GroupFilterDefault> groupFilterDefault;
    private GroupMultiSelectionField defaultFilterGroups;
    private MultiSelectionField<UserGroupVO> memberRegistrationGroups;
    /**
     * The account type chosen for the product; may be empty. Every filter method reads its current
     * value, so changing it requires `updateAccounts` to rebuild the dependent option lists.
     */
    private SingleSelectionField<AccountTypeWithCurrencyVO> userAccount;
    /**
     * Wraps `userAccount` so a notice text can be shown beside it. The wrapper, not `userAccount`
     * itself, is what gets added to the layout.
     */
    private NoticeAddedField<AccountTypeWithCurrencyVO> noticedUserAccount;
    private SingleSelectionField<AccountAccessibility> accountAccessibility;
    private TransferFilterMultiSelectionField myTransferFilters;
    private ProductMemberVouchersField vouchers;
    private BooleanField userOperatorsPay;
    private BooleanField showAccountInProfile;
    /**
     * Checkbox wrapper around the initial credit amount. Its enabled state, not just the amount,
     * controls whether `initialCreditType` is shown.
     */
    private CheckBoxWrapperField<CurrencyAmountDTO> initialCredit;
    private SingleSelectionField<TransferTypeVO> initialCreditType;
    private CurrencyAmountField defaultCreditLimit;
    private CurrencyAmountField individualCreditLimit;
    private UpperCreditLimitField defaultUpperCreditLimit;
    private MultiSelectionField<TransferTypeVO> systemPayments;
    private MultiSelectionField<TransferTypeVO> userPayments;
    private MultiSelectionField<TransferTypeVO> selfPayments;
    private MultiSelectionField<TransferTypeVO> receivePayments;
    private MultiSelectionField<TransferTypeVO> chargebackPayments;
    private OperationsField<PaymentRequestOperation> myPaymentRequests;
    private MultiSelectionField<TransferTypeVO> myPaymentRequestsSendToSystem;
    private MultiSelectionField<TransferTypeVO> myPaymentRequestsSendToUser;
    private MultiSelectionField<TransferTypeVO> receivePaymentRequestTypes;
    private OperationsField<RecurringPaymentsOperation> myRecurringPayments;
    private OperationsField<TicketsOperation> myTickets;
    private OperationsField<ScheduledPaymentsOperation> myScheduledPayments;
    private OperationsField<AuthorizedPaymentsOperation> myAuthorizedPayments;
    private MultiSelectionField<AccountFeeVO> accountFees;
    private IntegerField maxAds;
    private IntegerField maxCategoriesPerAd;
    private IntegerField maxAddressesPerAd;
    private IntegerField maxAdDescriptionSize;
    private IntegerField maxAdImages;
    private TimeIntervalField defaultAdPublicationTime;
    private TimeIntervalField maxAdPublicationTime;
    private BooleanField myAdsEnable;
    private BooleanField myAdsManage;
    private BooleanField myAdQuestionsEnable;
    private BooleanField adsRequireAuth;
    private BooleanField myWebShopEnable;
    private BooleanField myWebShopManage;
    private BooleanField webShopAdsRequireAuth;
    private BooleanField userAdsView;
    private BooleanField userWebShopView;
    private BooleanField adInterests;
    private IntegerField maxContactInfos;
    private MultiSelectionField<CustomFieldVO> contactInfoFields;
    private OperationsField<MyMessagesOperation> myMessages;
    private MultiSelectionField<MessageCategoryVO> sendMessagesToAdmin;
    private SingleSelectionField<MyMessagesForwardOperation> fwdMessageToEmail;
    private OperationsField<MyReferencesOperation> personalReferences;
    private OperationsField<MyReferencesOperation> transactionFeedbacks;
    private BooleanField myIndividualDocuments;
    private MultiSelectionField<DocumentCategoryVO> documentCategoryView;
    private MemberProductCustomOperationsField customOperations;
    private SingleSelectionField<BrokerVisibility> showBrokers;
    private BooleanField showActivationDateInProfile;
    /**
     * Holds the section that shows settings for the selected account type. It stays null until
     * `addAccounts` runs, which is why `updateAccounts` checks it before use.
     */
    private TableFlowPanel.Section accountSection;
    private ProductMyTokenTypeField myTokenTypes;
    private ProductMyAdFieldsField myAdFields;
    private MultiSelectionField<TokenPrincipalTypeVO> activateUserTokenTypes;
    private MultiSelectionField<TransferTypeVO> myExternalPaymentTypes;
    private OperationsField<ExternalPaymentOperation> myExternalPayments;
    private MultiSelectionField<TransferTypeVO> myCreateTicketPayments;
    private MultiSelectionField<TransferTypeVO> myApproveTicketPayments;

    /**
     * Created while the fields are initialized, which happens right after `super(data)` returns
     * and before the rest of the constructor body. It receives this form and later adds the
     * operator and notification widgets.
     */
    private MemberOrBrokerFormHelper<MemberProductDTO> memberOrBrokerFormHelper = new MemberOrBrokerFormHelper<MemberProductDTO>(this);

    public MemberProductForm(final MemberProductData data) {
        super(data);

        // The edited product, cast from the data DTO. The initial credit handler below captures it
        // and writes directly to it.
        final MemberProductDTO product = (MemberProductDTO) data.getDto();

        // User accounts
        userAccount = bind(MemberProductDTO.USER_ACCOUNT, new SingleSelectionField<AccountTypeWithCurrencyVO>(message(UsersKeys.Products.USER_ACCOUNT)));
        // An empty choice means the product has no account. `updateAccounts` then empties every
        // account-dependent option list and clears the account values.
        userAccount.setAllowEmpty(true);
        userAccount.setEmptyLabel(message(UsersKeys.Products.USER_ACCOUNT_NONE));
        // Every selection change rebuilds the account-dependent options and currencies, so the
        // lists always match the chosen account type.
        userAccount.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateAccounts();
            }
        });
        userAccount.setOptions(data.getUserAccounts());
        // The notice wrapper is built only after the handler and options are set on the inner
        // field, so it wraps a fully configured selector.
        noticedUserAccount = new NoticeAddedField<AccountTypeWithCurrencyVO>(userAccount);

        accountAccessibility = bind(MemberProductDTO.ACCOUNT_ACCESSIBILITY, new SingleSelectionField<AccountAccessibility>(message(UsersKeys.Products.ACCOUNT_ACCESSIBILITY)));
        accountAccessibility.setOptions(Arrays.asList(AccountAccessibility.values()));
        myTransferFilters = bind(MemberProductDTO.MY_TRANSFER_FILTERS, new TransferFilterMultiSelectionField(message(UsersKeys.Products.MY_TRANSFER_FILTERS)));
        // The voucher editor is read-only when the data is not editable; it is bound separately
        // after construction.
        vouchers = new ProductMemberVouchersField(message(UsersKeys.Products.MY_VOUCHERS), !data.isEditable());
        bind(MemberProductDTO.VOUCHERS, vouchers);
        userOperatorsPay = bind(MemberProductDTO.USER_OPERATORS_PAY, new BooleanField(message(UsersKeys.Products.USER_OPERATORS_PAY)));
        showAccountInProfile = bind(MemberProductDTO.SHOW_ACCOUNT_IN_PROFILE, new BooleanField(message(UsersKeys.Products.SHOW_ACCOUNT_IN_PROFILE)));
        final CurrencyAmountField initialCreditField = new CurrencyAmountField();
        // The amount is bound as a bare decimal to INITIAL_CREDIT. Its currency comes only from
        // `setSingleCurrency`, based on the selected account.
        initialCreditField.bindDecimal(getModel(), MemberProductDTO.INITIAL_CREDIT);
        initialCreditType = new SingleSelectionField<TransferTypeVO>(message(UsersKeys.Products.INITIAL_CREDIT_TYPE));
        initialCredit = new CheckBoxWrapperField<CurrencyAmountDTO>(initialCreditField);
        initialCredit.setLabel(message(UsersKeys.Products.INITIAL_CREDIT));
        // Reacts to the checkbox. Checking it keeps an existing credit type, or preselects the
        // first available one. Unchecking removes both the amount and the type from the model, so
        // a disabled credit is never saved with leftover values.
        initialCredit.getEnabledField().addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                if (initialCredit.isEnabled()) {
                    if (product.getInitialCreditType() == null) {
                        // Runs only when no type is chosen yet, so re-checking the box after
                        // picking a type leaves that choice alone.
                        initialCreditType.selectFirst(true);
                    }
                } else {
                    product.setInitialCredit(null);
                    product.setInitialCreditType(null);
                }
                // Called in both branches, so the type selector appears or disappears with the
                // checkbox.
                updateInitialCreditType();
            }
        });
        // The type selector is bound after the handler exists, and it is required whenever it is
        // visible.
        initialCreditType.bind(getModel(), MemberProductDTO.INITIAL_CREDIT_TYPE);
        initialCreditType.setRequired(true);
        // The box starts checked only for a non-null, non-zero stored credit. For example, a
        // stored 0 or null shows the box unchecked, while 50 shows it checked with 50 filled in.
        initialCredit.setEnabled(getModel().getInitialCredit() != null && !BigDecimalHelper.isZero(getModel().getInitialCredit()));
        // Both credit limit fields use the NEGATIVE signal and are bound as decimals, so only the
        // amount is stored and the currency comes from the account.
        defaultCreditLimit = new CurrencyAmountField(AmountField.Signal.NEGATIVE, message(UsersKeys.Products.DEFAULT_CREDIT_LIMIT));
        defaultCreditLimit.bindDecimal(getModel(), MemberProductDTO.DEFAULT_CREDIT_LIMIT);
        individualCreditLimit = new CurrencyAmountField(AmountField.Signal.NEGATIVE, message(UsersKeys.Products.INDIVIDUAL_CREDIT_LIMIT));
        individualCreditLimit.bindDecimal(getModel(), MemberProductDTO.INDIVIDUAL_CREDIT_LIMIT);
        defaultUpperCreditLimit = bind(MemberProductDTO.DEFAULT_UPPER_CREDIT_LIMIT, new UpperCreditLimitField(message(UsersKeys.Products.DEFAULT_UPPER_CREDIT_LIMIT)));
        // This local variable hides the `userAccount` field for the rest of the constructor. Here
        // it is the product's stored account type, not the selector widget.
        AccountTypeWithCurrencyVO userAccount = product.getUserAccount();
        if (userAccount != null) {
            initialCreditField.setSingleCurrency(userAccount.getCurrency());
            defaultCreditLimit.setSingleCurrency(userAccount.getCurrency());
            individualCreditLimit.setSingleCurrency(userAccount.getCurrency());
            defaultUpperCreditLimit.setCurrency(userAccount.getCurrency());
            // An empty limit defaults to zero in the account currency, so a product with an
            // account always shows a numeric limit. `updateAccounts` applies the same default when
            // the account changes.
            if (defaultCreditLimit.getAmountField().getValue() == null) {
                defaultCreditLimit.setValue(ModelHelper.currencyAmount(defaultCreditLimit.getCurrency(), BigDecimal.ZERO));
            }
            if (individualCreditLimit.getAmountField().getValue() == null) {
                individualCreditLimit.setValue(ModelHelper.currencyAmount(individualCreditLimit.getCurrency(), BigDecimal.ZERO));
            }
        }
        // Fired even when no account is set, so the values just placed in these fields are
        // announced as a change.
        defaultCreditLimit.fireChangeEvent();
        individualCreditLimit.fireChangeEvent();

        // Transaction fields
        systemPayments = bind(MemberProductDTO.SYSTEM_PAYMENTS, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SYSTEM_PAYMENTS)));
        // All transfer-type multi-selections share the inherited `transferTypeOptionResolver`.
        // Their options stay unset until `updateAccounts` filters them by account.
        systemPayments.setOptionResolver(transferTypeOptionResolver);
        userPayments = bind(MemberProductDTO.USER_PAYMENTS, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.USER_PAYMENTS)));
        userPayments.setOptionResolver(transferTypeOptionResolver);
        selfPayments = bind(MemberProductDTO.SELF_PAYMENTS, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SELF_PAYMENTS)));
        selfPayments.setOptionResolver(transferTypeOptionResolver);
        receivePayments = bind(MemberProductDTO.RECEIVE_PAYMENTS, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.RECEIVE_PAYMENTS)));
        receivePayments.setOptionResolver(transferTypeOptionResolver);
        myCreateTicketPayments = bind(MemberProductDTO.MY_CREATE_TICKET_PAYMENT_TYPES, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.MY_CREATE_TICKET_PAYMENT_TYPES)));
        myCreateTicketPayments.setOptionResolver(transferTypeOptionResolver);
        myApproveTicketPayments = bind(MemberProductDTO.MY_APPROVE_TICKET_PAYMENT_TYPES, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.MY_APPROVE_TICKET_PAYMENT_TYPES)));
        myApproveTicketPayments.setOptionResolver(transferTypeOptionResolver);
        chargebackPayments = bind(MemberProductDTO.CHARGEBACK_PAYMENT_TYPES, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.CHARGEBACK_PAYMENT_TYPES)));
        chargebackPayments.setOptionResolver(transferTypeOptionResolver);

        //Payments request
        myPaymentRequests = bind(MemberProductDTO.MY_PAYMENT_REQUESTS, OperationsField
                .create(UsersKeys.Products.MY_PAYMENT_REQUESTS, PaymentRequestOperation.VIEW, PaymentRequestOperation.values()));
        myPaymentRequestsSendToSystem = bind(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM)));
        myPaymentRequestsSendToSystem.setOptionResolver(transferTypeOptionResolver);
        myPaymentRequestsSendToUser = bind(MemberProductDTO.MY_PAYMENT_REQUESTS_SEND_TO_USER,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_USER)));
        myPaymentRequestsSendToUser.setOptionResolver(transferTypeOptionResolver);
        receivePaymentRequestTypes = bind(MemberProductDTO.RECEIVE_PAYMENT_REQUEST_TYPES,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.RECEIVE_PAYMENT_REQUEST_TYPES)));
        receivePaymentRequestTypes.setOptionResolver(transferTypeOptionResolver);

        myExternalPayments = bind(MemberProductDTO.MY_EXTERNAL_PAYMENTS, OperationsField
                .create(UsersKeys.Products.MY_EXTERNAL_PAYMENTS, ExternalPaymentOperation.VIEW, ExternalPaymentOperation.values()));
        myExternalPaymentTypes = bind(MemberProductDTO.MY_EXTERNAL_PAYMENT_TYPES, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.MY_EXTERNAL_PAYMENT_TYPES)));
        myExternalPaymentTypes.setOptionResolver(transferTypeOptionResolver);
        myRecurringPayments = bind(MemberProductDTO.MY_RECURRING_PAYMENTS, OperationsField
                .create(UsersKeys.Products.MY_RECURRING_PAYMENTS, RecurringPaymentsOperation.VIEW, RecurringPaymentsOperation.values()));
        myTickets = bind(MemberProductDTO.MY_TICKETS, OperationsField
                .create(UsersKeys.Products.MY_TICKETS, TicketsOperation.VIEW, TicketsOperation.values()));
        myScheduledPayments = bind(MemberProductDTO.MY_SCHEDULED_PAYMENTS, OperationsField
                .create(UsersKeys.Products.MY_SCHEDULED_PAYMENTS, ScheduledPaymentsOperation.VIEW, ScheduledPaymentsOperation.values()));
        myAuthorizedPayments = bind(MemberProductDTO.MY_AUTHORIZED_PAYMENTS, OperationsField
                .create(UsersKeys.Products.MY_AUTHORIZED_PAYMENTS, AuthorizedPaymentsOperation.VIEW, AuthorizedPaymentsOperation.values()));
        // Options are filled later from the fees of the selected account type only.
        accountFees = bind(MemberProductDTO.ACCOUNT_FEES, new MultiSelectionField<AccountFeeVO>(message(UsersKeys.Products.ACCOUNT_FEES)));
        // Each fee option gets a style name from its ENABLED property, through the resolver.
        accountFees.setOptionResolver(new ValueOptionResolver<AccountFeeVO>(new DisabledPropertyStyleNameResolver(AccountFeeVO.ENABLED)));

        // My ads
        ChangeHandler updateAdsHandler = new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateAds();
            }
        };
        userAdsView = bind(MemberProductDTO.USER_ADS_VIEW, new BooleanField(message(UsersKeys.Products.USER_ADS_VIEW)));
        userAdsView.addChangeHandler(updateAdsHandler);
        userWebShopView = bind(MemberProductDTO.USER_WEB_SHOP_VIEW, new BooleanField(message(UsersKeys.Products.USER_WEB_SHOP_VIEW)));
        userWebShopView.addChangeHandler(updateAdsHandler);
        // This field has no handler of its own. `updateAds` shows it only while users may view ads
        // or web shops, and resets it to false otherwise.
        adInterests = bind(MemberProductDTO.AD_INTERESTS, new BooleanField(message(UsersKeys.Products.AD_INTERESTS)));

        myAdsEnable = bind(MemberProductDTO.MY_ADS_ENABLE, new BooleanField(message(UsersKeys.Products.MY_ADS_ENABLE)));
        myAdsEnable.addChangeHandler(updateAdsHandler);
        myAdsManage = bind(MemberProductDTO.MY_ADS_MANAGE, new BooleanField(message(UsersKeys.Products.MY_ADS_MANAGE)));
        myAdsManage.addChangeHandler(updateAdsHandler);
        // This field has no handler; its visibility follows `myAdsManage` in `updateAds`.
        myAdQuestionsEnable = bind(MemberProductDTO.MY_AD_QUESTIONS_ENABLE, new BooleanField(message(UsersKeys.Products.MY_AD_QUESTIONS_ENABLE)));
        adsRequireAuth = bind(MemberProductDTO.ADS_REQUIRE_AUTHORIZATION, new BooleanField(message(UsersKeys.Products.ADS_REQUIRE_AUTHORIZATION)));
        adsRequireAuth.addChangeHandler(updateAdsHandler);
        myWebShopEnable = bind(MemberProductDTO.MY_WEB_SHOP_ENABLE, new BooleanField(message(UsersKeys.Products.MY_WEB_SHOP_ENABLE)));
        myWebShopEnable.addChangeHandler(updateAdsHandler);
        myWebShopManage = bind(MemberProductDTO.MY_WEB_SHOP_MANAGE, new BooleanField(message(UsersKeys.Products.MY_WEB_SHOP_MANAGE)));
        myWebShopManage.addChangeHandler(updateAdsHandler);
        webShopAdsRequireAuth = bind(MemberProductDTO.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, new BooleanField(message(UsersKeys.Products.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION)));
        webShopAdsRequireAuth.addChangeHandler(updateAdsHandler);
        maxAds = bind(MemberProductDTO.MAX_ADS, new IntegerField(message(UsersKeys.Products.MAX_ADS)));
        maxCategoriesPerAd = bind(MemberProductDTO.MAX_CATEGORIES_PER_AD, new IntegerField(message(UsersKeys.Products.MAX_CATEGORIES_PER_AD)));
        maxAddressesPerAd = bind(MemberProductDTO.MAX_ADDRESSES_PER_AD, new IntegerField(message(UsersKeys.Products.MAX_ADDRESSES_PER_AD)));
        maxAdDescriptionSize = new IntegerField(message(UsersKeys.Products.MAX_AD_DESCRIPTION_SIZE));
        // The upper bound is set on the widget before it is bound to MAX_AD_DESCRIPTION_SIZE.
        maxAdDescriptionSize.setMaxValue(1048576);
        bind(MemberProductDTO.MAX_AD_DESCRIPTION_SIZE, maxAdDescriptionSize);
        maxAdImages = bind(MemberProductDTO.MAX_AD_IMAGES, new IntegerField(message(UsersKeys.Products.MAX_AD_IMAGES)));
        defaultAdPublicationTime = bind(MemberProductDTO.DEFAULT_AD_PUBLICATION_TIME, new TimeIntervalField(message(UsersKeys.Products.DEFAULT_AD_PUBLICATION_TIME)));
        maxAdPublicationTime = bind(MemberProductDTO.MAX_AD_PUBLICATION_TIME, new TimeIntervalField(message(UsersKeys.Products.MAX_AD_PUBLICATION_TIME)));

        // Contact info fields
        maxContactInfos = bind(MemberProductDTO.MAX_CONTACT_INFOS, new IntegerField(message(UsersKeys.Products.MAX_CONTACT_INFOS)));
        // Editing the maximum shows or hides the field selection. For example, 0 or an empty value
        // hides it, and 2 shows it.
        maxContactInfos.addChangeHandler(e -> updateContactInfoFields());
        contactInfoFields = bind(MemberProductDTO.CONTACT_INFO_FIELDS, new MultiSelectionField<>(message(UsersKeys.Products.CONTACT_INFO_FIELDS)));
        // The options come straight from MemberProductData and are not filtered by account.
        contactInfoFields.setOptions(data.getContactInfoFields());

        // My Token Types
        myTokenTypes = bind(MemberProductDTO.MY_TOKEN_TYPES, new ProductMyTokenTypeField(message(UsersKeys.Products.MY_TOKEN_TYPES), !data.isEditable()));
        myAdFields = bind(MemberProductDTO.MY_AD_FIELDS, new ProductMyAdFieldsField(message(UsersKeys.Products.MY_AD_FIELDS), !data.isEditable()));

        //Activate user token types
        activateUserTokenTypes = bind(MemberProductDTO.ACTIVATE_USER_TOKEN_TYPES, new MultiSelectionField<TokenPrincipalTypeVO>(message(UsersKeys.Products.ACTIVATE_USER_TOKEN_TYPES)));
        activateUserTokenTypes.setOptions(data.getActivateUserTokenTypes());

        // Messages and notifications
        myMessages = bind(MemberProductDTO.MY_MESSAGES, OperationsField
                .create(UsersKeys.Products.MY_MESSAGES, MyMessagesOperation.VIEW, MyMessagesOperation.values()));
        // Passes true so that clearing the admin message categories fires their change event.
        // `initializeComponents` passes false instead.
        myMessages.addChangeHandler(event -> updateMessages(true));

        // personal Reference
        personalReferences = bind(MemberProductDTO.MY_REFERENCES, OperationsField.create(UsersKeys.Products.MY_REFERENCES, MyReferencesOperation.values()));
        personalReferences.setLabel(UsersKeys.Products.MY_REFERENCES);
        CheckableImage<MyReferencesOperation> referenceView = personalReferences.getCheckable(MyReferencesOperation.VIEW);
        CheckableImage<MyReferencesOperation> referenceGive = personalReferences.getCheckable(MyReferencesOperation.GIVE);
        // Applies the loaded state once. If VIEW is not granted, GIVE is unchecked and disabled
        // from the start.
        disableGiveCheck(referenceView, referenceGive);
        // After the first sync, every toggle of VIEW re-checks whether GIVE may be used.
        personalReferences.getCheckable(MyReferencesOperation.VIEW).addChangeHandler((event) -> {
            enableGiveCheck(referenceView, referenceGive, personalReferences);
        });

        // Transaction Reference
        transactionFeedbacks = bind(MemberProductDTO.MY_TRANSACTION_FEEDBACKS, OperationsField.create(UsersKeys.Products.MY_TRANSACTION_FEEDBACKS, MyReferencesOperation.values()));
        CheckableImage<MyReferencesOperation> feedbackView = transactionFeedbacks.getCheckable(MyReferencesOperation.VIEW);
        CheckableImage<MyReferencesOperation> feedbackGive = transactionFeedbacks.getCheckable(MyReferencesOperation.GIVE);
        // The same VIEW/GIVE rule as for personal references, applied to transaction feedbacks
        // with its own checkables.
        disableGiveCheck(feedbackView, feedbackGive);
        transactionFeedbacks.getCheckable(MyReferencesOperation.VIEW).addChangeHandler((event) -> {
            enableGiveCheck(feedbackView, feedbackGive, transactionFeedbacks);
        });
        // Unlike personal references, this label is set after the handlers are wired; the order
        // has no effect on the shown logic.
        transactionFeedbacks.setLabel(UsersKeys.Products.MY_TRANSACTION_FEEDBACKS);

        fwdMessageToEmail = bind(MemberProductDTO.FWD_MESSAGE_TO_EMAIL, new SingleSelectionField<MyMessagesForwardOperation>(message(UsersKeys.Products.FWD_MESSAGE_TO_EMAIL)));
        // The forward options are the full enum. `updateMessages` hides this selector when viewing
        // messages is not granted.
        fwdMessageToEmail.setOptions(Arrays.asList(MyMessagesForwardOperation.values()));

        sendMessagesToAdmin = bind(MemberProductDTO.SEND_MESSAGES_TO_ADMIN, new MultiSelectionField<MessageCategoryVO>(message(UsersKeys.Products.SEND_MESSAGES_TO_ADMIN)));
        // The admin message categories come from MemberProductData. They are hidden and cleared
        // when VIEW messages is not granted.
        sendMessagesToAdmin.setOptions(data.getSendAdminMessages());

        showBrokers = bind(MemberProductDTO.SHOW_BROKERS, new SingleSelectionField<BrokerVisibility>(message(UsersKeys.Products.SHOW_BROKERS)));
        showBrokers.setOptions(Arrays.asList(BrokerVisibility.values()));
        showActivationDateInProfile = bind(MemberProductDTO.SHOW_ACTIVATION_DATE_IN_PROFILE, new BooleanField(message(UsersKeys.Products.SHOW_ACTIVATION_DATE_IN_PROFILE)));

        myIndividualDocuments = bind(MemberProductDTO.MY_INDIVIDUAL_DOCUMENTS, new BooleanField(message(UsersKeys.Products.MY_INDIVIDUAL_DOCUMENTS)));
        documentCategoryView = bind(MemberProductDTO.DOCUMENT_CATEGORY_VIEW, new MultiSelectionField<DocumentCategoryVO>(message(UsersKeys.Products.DOCUMENT_CATEGORY_VIEW)));
        documentCategoryView.setOptions(data.getDocumentCategories());

        customOperations = bind(MemberProductDTO.CUSTOM_OPERATIONS, new MemberProductCustomOperationsField(message(UsersKeys.Products.CUSTOM_OPERATIONS), !data.isEditable()));

        //Accessibility
        LabelResolver<UserGroupAccessibility> groupsLabelResolver = value -> {
            if (value == UserGroupAccessibility.ALL) {
                return message(UsersKeys.Products.ALL_ACCESSIBLE_GROUPS);
            }
            return message(value.getMessageKey());
        };

        // Both accessibility radios list all UserGroupAccessibility values, and each one toggles
        // its own group list through a change handler.
        searchUsersOnGroups = bind(MemberProductDTO.SEARCH_USERS_ON_GROUPS, new RadioButtonGroupField<UserGroupAccessibility>(message(UsersKeys.Products.SEARCH_USERS_ON_GROUPS)));
        searchUsersOnGroups.setLabelResolver(groupsLabelResolver);
        searchUsersOnGroups.setOptions(Arrays.asList(UserGroupAccessibility.values()));
        searchUsersOnGroups.addChangeHandler(event -> updateSearchUsersOnGroups());
        groupsForUserSearch = bind(MemberProductDTO.GROUPS_FOR_USER_SEARCH, new GroupMultiSelectionField(message(UsersKeys.Products.GROUPS_FOR_USER_SEARCH)));
        groupsForUserSearch.setOptions(data.getUserGroups());
        // The group list is required, yet shown only for SPECIFIC; see
        // `updateSearchUsersOnGroups`.
        groupsForUserSearch.setRequired(true);

        viewProfileOnGroups = bind(MemberProductDTO.VIEW_PROFILE_ON_GROUPS, new RadioButtonGroupField<UserGroupAccessibility>(message(UsersKeys.Products.VIEW_PROFILE_ON_GROUPS)));
        viewProfileOnGroups.setLabelResolver(groupsLabelResolver);
        viewProfileOnGroups.setOptions(Arrays.asList(UserGroupAccessibility.values()));
        viewProfileOnGroups.addChangeHandler(event -> updateViewProfileOnGroups());
        groupsForViewProfile = bind(MemberProductDTO.GROUPS_FOR_VIEW_PROFILE, new GroupMultiSelectionField(message(UsersKeys.Products.GROUPS_FOR_VIEW_PROFILE)));
        groupsForViewProfile.setOptions(data.getUserGroups());
        groupsForViewProfile.setRequired(true);

        groupVisibility = bind(MemberProductDTO.GROUP_VISIBILITY, new SingleSelectionField<GroupVisibility>(message(UsersKeys.Products.GROUP_VISIBILITY)));
        groupVisibility.setOptions(Arrays.asList(GroupVisibility.values()));
        // Changing visibility re-runs `updateGroupFilterDefault`, which may narrow or widen the
        // default filter options.
        groupVisibility.addChangeHandler(event -> updateGroupFilterDefault());
        groupFilterDefault = bind(MemberProductDTO.GROUP_FILTER_DEFAULT, new RadioButtonGroupField<GroupFilterDefault>(message(UsersKeys.Products.GROUP_FILTER_DEFAULT)));
        groupFilterDefault.setOptions(Arrays.asList(GroupFilterDefault.values()));
        // A default filter change shows or hides `defaultFilterGroups`, which is visible only for
        // SPECIFIC.
        groupFilterDefault.addChangeHandler(event -> updateDefaultFilterGroups());
        defaultFilterGroups = bind(MemberProductDTO.DEFAULT_FILTER_GROUPS, new GroupMultiSelectionField(message(UsersKeys.Products.DEFAULT_FILTER_GROUPS)));
        defaultFilterGroups.setOptions(data.getUserGroups());
        defaultFilterGroups.setRequired(true);

        memberRegistrationGroups = bind(MemberProductDTO.USER_REGISTRATION_GROUPS, new MultiSelectionField<UserGroupVO>(message(UsersKeys.Products.USER_REGISTRATION)));
        // Registration groups come from MemberProductData and are placed right after the invite
        // settings in `addAfterInvite`.
        memberRegistrationGroups.setOptions(data.getUserRegistrationGroups());

        // Drop the send to user operation when the maximum of message recipients becomes zero
        maxMessageRecipients.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateSendToUser();
            }
        });
    }

    @Override
    public MemberProductDTO getModel() {
        // The cast holds because the constructor's data always carries a MemberProductDTO, as
        // shown by the cast at the top of the constructor.
        return (MemberProductDTO) super.getModel();
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.MEMBER;
    }

    @Override
    public void initializeComponents() {
        // The base layout is built first, so the member sections follow it.
        super.initializeComponents();

        add(showBrokers);
        add(showActivationDateInProfile);
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS));
        addAccounts();
        startSection(message(UsersKeys.Products.SECTION_ADVERTISEMENTS));
        addAdvertisements();
        startSection(message(UsersKeys.Products.SECTION_MESSAGES_AND_NOTIFICATIONS));
        addMessages();
        startSection(message(UsersKeys.Products.SECTION_REFERENCES));
        addReferences();

        // These calls come last on purpose. They need every widget added and `accountSection`
        // created, so that visibility, options and model values match the loaded product before
        // the user edits anything.
        updateAccounts();
        // Passes false because this is the initial sync, not a user change.
        updateMessages(false);
        updateAds();
        updateInitialCreditType();
        updateGroupFilterDefault();

    }

    /**
     * A saved product keeps its account type fixed: the selector is read-only and the notice is
     * shown only while it can still be chosen.
     */
    protected void addAccounts() {
        boolean isReadOnly = getModel().isPersistent();
        // This part is shown only for new products or when a user account is selected
        accountSection = startSection(message(UsersKeys.Products.SECTION_ACCOUNTS_THIS),
                new TableFlowPanel.SectionStyle[] { TableFlowPanel.SectionStyle.REGULAR, TableFlowPanel.SectionStyle.LIGHT, TableFlowPanel.SectionStyle.NO_MARGIN });
        add(noticedUserAccount);
        setReadOnly(noticedUserAccount, isReadOnly);
        if (!isReadOnly) {
            noticedUserAccount.setText(message(UsersKeys.Products.ACCOUNT_NOTICE));
        }
        add(accountAccessibility);
        add(showAccountInProfile);
        add(myTransferFilters);
        add(initialCredit);
        add(initialCreditType);
        add(defaultCreditLimit);
        add(individualCreditLimit);
        add(defaultUpperCreditLimit);
        add(systemPayments);
        add(userPayments);
        add(selfPayments);
        add(myExternalPaymentTypes);
        add(receivePayments);
        add(myCreateTicketPayments);
        add(myApproveTicketPayments);
        add(chargebackPayments);
        add(myPaymentRequestsSendToSystem);
        add(myPaymentRequestsSendToUser);
        add(receivePaymentRequestTypes);
        add(accountFees);
        // Visible for a new product even without an account, so the account can be chosen. For a
        // saved product it is visible only when an account exists. `updateAccounts` repeats this
        // check on later changes.
        accountSection.setVisible(getModel().isTransient() || userAccount.getValue() != null);

        // This part will be always shown
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS_ALL),
                new TableFlowPanel.SectionStyle[] { TableFlowPanel.SectionStyle.REGULAR, TableFlowPanel.SectionStyle.LIGHT,
                        userAccount.getValue() == null ? TableFlowPanel.SectionStyle.NO_MARGIN : TableFlowPanel.SectionStyle.TOP_BORDER });
        add(visibleTransactionFields);
        add(myTickets);
        add(myPaymentRequests);
        add(myRecurringPayments);
        add(myScheduledPayments);
        add(myAuthorizedPayments);
        add(myExternalPayments);
        add(transferStatusFlows);
        add(runTransferCustomOperations);
        add(vouchers);
        add(userOperatorsPay);
    }

    protected void addAdvertisements() {
        add(userAdsView);
        add(userWebShopView);
        add(adInterests);
        add(myAdsEnable);
        add(myAdsManage);
        add(myAdQuestionsEnable);
        add(adsRequireAuth);
        add(myWebShopEnable);
        add(myWebShopManage);
        add(webShopAdsRequireAuth);
        add(maxAds);
        add(maxCategoriesPerAd);
        add(maxAddressesPerAd);
        add(maxAdDescriptionSize);
        add(maxAdImages);
        add(defaultAdPublicationTime);
        add(maxAdPublicationTime);
        add(myAdFields);
    }

    @Override
    protected void addAfterInvite() {
        // Registration groups are added before the base class adds its own widgets after the
        // invite settings.
        add(memberRegistrationGroups);
        super.addAfterInvite();
    }

    @Override
    protected void addBeforeGeneral() {
        // A title section plus a lighter warning section, both placed ahead of the general
        // settings.
        startSection(message(UsersKeys.Products.SECTION_USER_ACCESIBILITY));
        startSection(message(UsersKeys.Products.SECTION_USER_ACCESIBILITY_WARNING),
                new TableFlowPanel.SectionStyle[] { TableFlowPanel.SectionStyle.REGULAR, TableFlowPanel.SectionStyle.LIGHT, TableFlowPanel.SectionStyle.NO_MARGIN });
        addUserAccessibility();
    }

    @Override
    protected void addGeneral() {
        super.addGeneral();
        // The base general widgets come first; `maxCustomImagesWrapper` is inherited.
        add(maxCustomImagesWrapper);
        add(maxContactInfos);
        add(contactInfoFields);
        // Runs right after both widgets are added, so the field list matches the loaded maximum
        // from the start.
        updateContactInfoFields();
        // The helper adds the operator widgets at this point in the general section.
        memberOrBrokerFormHelper.addOperators();
        add(myIndividualDocuments);
        add(documentCategoryView);
        add(customOperations);
        add(myTokenTypes);
        add(activateUserTokenTypes);
    }

    protected void addMessages() {
        add(myMessages);
        add(sendMessagesToAdmin);
        add(maxMessageRecipients);
        add(maxSmsPerMonth);
        add(fwdMessageToEmail);
        // Notification widgets are added by the shared member/broker helper, after the message
        // widgets.
        memberOrBrokerFormHelper.addNotifications();
    }

    protected void addReferences() {
        add(personalReferences);
        add(transactionFeedbacks);
    }

    protected void addUserAccessibility() {
        add(userGroupAccessibility);
        add(accessibleUserGroups);
        add(searchUsersOnGroups);
        add(groupsForUserSearch);
        add(viewProfileOnGroups);
        add(groupsForViewProfile);
        add(userDirectoryGroups);
        add(groupsForUserDirectory);
        add(userProfileFields);
        add(groupVisibility);
        add(groupFilterDefault);
        add(defaultFilterGroups);

        // Syncs each dependent widget with the loaded values once everything in this section has
        // been added.
        updateAccessibleUserGroups();
        updateSearchUsersOnGroups();
        updateViewProfileOnGroups();
        updateUserDirectoryGroups();
        updateDefaultFilterGroups();
    }

    @Override
    protected void updateAccessibleUserGroups() {
        // The base behavior runs first; this override then applies the member-only rules below.
        super.updateAccessibleUserGroups();
        MemberProductDTO product = getModel();
        UserGroupAccessibility uga = userGroupAccessibility.getValue();
        // Any value other than NONE allows access to other groups.
        boolean othersAllowed = uga != UserGroupAccessibility.NONE;
        if (!othersAllowed) {
            // With NONE, the three dependent settings are forced to NONE on the model itself, so
            // hidden widgets do not keep stale choices.
            product.setSearchUsersOnGroups(UserGroupAccessibility.NONE);
            product.setViewProfileOnGroups(UserGroupAccessibility.NONE);
            product.setGroupVisibility(GroupVisibility.NONE);
        }
        setVisible(searchUsersOnGroups, othersAllowed);
        setVisible(viewProfileOnGroups, othersAllowed);
        setVisible(groupVisibility, othersAllowed);

        // Cascades so the dependent group lists and the default filter follow the new values.
        updateSearchUsersOnGroups();
        updateViewProfileOnGroups();
        updateGroupFilterDefault();
        updateDefaultFilterGroups();
    }

    protected void updateGroupFilterDefault() {
        // With group visibility NONE, the default filter is forced to ALL and hidden. The change
        // event lets the handler registered in the constructor re-run `updateDefaultFilterGroups`.
        if (groupVisibility.getValue() == GroupVisibility.NONE) {
            groupFilterDefault.setValue(GroupFilterDefault.ALL);
            groupFilterDefault.fireChangeEvent();
            setVisible(groupFilterDefault, false);
        } else if (groupVisibility.getValue() == GroupVisibility.GROUP_SET) {
            if (groupFilterDefault.getValue() == GroupFilterDefault.OWN_GROUP) {
                groupFilterDefault.setValue(GroupFilterDefault.ALL);
            }
            groupFilterDefault.setOptions(EnumSet.complementOf(EnumSet.of(GroupFilterDefault.OWN_GROUP)));
            groupFilterDefault.fireChangeEvent();
            setVisible(groupFilterDefault, true);
        } else {
            // Any other visibility puts OWN_GROUP back if an earlier GROUP_SET removed it. No
            // change event is fired here, since the current value is kept.
            if (!groupFilterDefault.getOptions().contains(GroupFilterDefault.OWN_GROUP)) {
                groupFilterDefault.addOptions(Arrays.asList(GroupFilterDefault.OWN_GROUP));
            }
            setVisible(groupFilterDefault, true);
        }
    }

    /**
     * Used once per references field at construction. It only turns GIVE off; turning it back on
     * is left to `enableGiveCheck`.
     */
    private void disableGiveCheck(CheckableImage<MyReferencesOperation> view, CheckableImage<MyReferencesOperation> give) {
        if (!view.isChecked()) {
            give.setChecked(false);
            give.setEnabled(false);
        }
    }

    /**
     * Keeps GIVE usable only while VIEW is checked; unchecking VIEW also unchecks GIVE.
     */
    private void enableGiveCheck(CheckableImage<MyReferencesOperation> view, CheckableImage<MyReferencesOperation> give, OperationsField<MyReferencesOperation> operationsField) {
        boolean wasChecked = give.isChecked();
        boolean checked = view.isChecked();
        if (checked) {
            give.setEnabled(true);
        } else {
            give.setChecked(false);
            give.setEnabled(false);
        }
        // The event fires only when GIVE was checked before this call. For example, unchecking
        // VIEW while GIVE is checked clears GIVE and fires the field's event. Checking VIEW while
        // GIVE is unchecked fires nothing.
        if (wasChecked) {
            operationsField.fireChangeEvent();
        }
    }

    /**
     * Returns an empty list when no account type is selected. Otherwise it keeps, in input order,
     * the fees whose account type equals the selected one.
     */
    private Collection<AccountFeeWithTypeVO> filterAccountFees(Collection<AccountFeeWithTypeVO> accountFees) {
        AccountTypeVO account = userAccount.getValue();
        if (account == null) {
            return Collections.emptyList();
        }
        Collection<AccountFeeWithTypeVO> collection = new ArrayList<AccountFeeWithTypeVO>();
        for (AccountFeeWithTypeVO accountFee : accountFees) {
            if (account.equals(accountFee.getAccountType())) {
                collection.add(accountFee);
            }
        }
        return collection;
    }

    /**
     * Same rule as `filterAccountFees`: with no selected account the result is empty; otherwise
     * only transfer filters of that account type are kept.
     */
    private Collection<TransferFilterWithAccountTypeVO> filterTransferFilters(Collection<TransferFilterWithAccountTypeVO> transferFilters) {
        AccountTypeVO account = userAccount.getValue();
        if (account == null) {
            return Collections.emptyList();
        }
        Collection<TransferFilterWithAccountTypeVO> collection = new ArrayList<TransferFilterWithAccountTypeVO>();
        for (TransferFilterWithAccountTypeVO transferFilter : transferFilters) {
            if (account.equals(transferFilter.getAccountType())) {
                collection.add(transferFilter);
            }
        }
        return collection;
    }

    /**
     * Returns an empty list when no account is selected. Otherwise it keeps, in input order, each
     * transfer type for which `direction.matches` is true against the selected account.
     */
    private <T> Collection<TransferTypeVO> filterTransferTypes(Collection<TransferTypeVO> transferTypes, TTFilterDirection direction) {
        AccountTypeVO account = userAccount.getValue();
        if (account == null) {
            return Collections.emptyList();
        }
        Collection<TransferTypeVO> collection = new ArrayList<TransferTypeVO>();
        for (TransferTypeVO transferType : transferTypes) {
            if (direction.matches(transferType, account)) {
                collection.add(transferType);
            }
        }
        return collection;
    }

    private void updateAccounts() {
        MemberProductDTO product = getModel();

        AccountTypeWithCurrencyVO account = userAccount.getValue();
        boolean hasAccount = account != null;
        // The option sources come from the form's data, cast to the member data type.
        MemberProductData data = (MemberProductData) this.data;
        myTransferFilters.setOptions(filterTransferFilters(data.getTransferFilters()));
        // Payments made by the member are those leaving the account (FROM); chargebacks and
        // received payments are those arriving (TO); self payments may be either.
        systemPayments.setOptions(filterTransferTypes(data.getSystemPayments(), TTFilterDirection.FROM));
        userPayments.setOptions(filterTransferTypes(data.getUserPayments(), TTFilterDirection.FROM));
        chargebackPayments.setOptions(filterTransferTypes(data.getChargebackPayments(), TTFilterDirection.TO));
        selfPayments.setOptions(filterTransferTypes(data.getSelfPayments(), TTFilterDirection.FROM_OR_TO));
        receivePayments.setOptions(filterTransferTypes(data.getPosPayments(), TTFilterDirection.TO));
        // The initial credit types are the generated system-to-user types that credit the selected
        // account.
        initialCreditType.setOptions(filterTransferTypes(data.getSystemToUserGeneratedTypes(), TTFilterDirection.TO));
        accountFees.setOptions(filterAccountFees(data.getAccountFees()));
        // The request targets use TO: requests to the system draw on system-to-user payments into
        // this account, and requests to users draw on user payments into it.
        myPaymentRequestsSendToSystem.setOptions(filterTransferTypes(data.getSystemToUserPayments(), TTFilterDirection.TO));
        myPaymentRequestsSendToUser.setOptions(filterTransferTypes(data.getUserPayments(), TTFilterDirection.TO));
        myExternalPaymentTypes.setOptions(filterTransferTypes(data.getMyExternalPayments(), TTFilterDirection.FROM));
        // Both ticket lists draw on user payments. Approvals keep types leaving the account
        // (FROM), and creations keep types arriving (TO).
        myApproveTicketPayments.setOptions(filterTransferTypes(data.getUserPayments(), TTFilterDirection.FROM));
        myCreateTicketPayments.setOptions(filterTransferTypes(data.getUserPayments(), TTFilterDirection.TO));

        // Requests the member may receive combine system and user payments. The list is sorted
        // with the natural ordering of TransferTypeVO, then reduced to types leaving the selected
        // account.
        List<TransferTypeVO> receivePaymentRequestsTTs = new ArrayList<>();
        receivePaymentRequestsTTs.addAll(data.getSystemPayments());
        receivePaymentRequestsTTs.addAll(data.getUserPayments());
        Collections.sort(receivePaymentRequestsTTs);
        receivePaymentRequestTypes.setOptions(filterTransferTypes(receivePaymentRequestsTTs, TTFilterDirection.FROM));

        // This method can run before `addAccounts` has created the section, so the null check
        // avoids touching it too early.
        if (accountSection != null) {
            accountSection.setVisible(getModel().isTransient() || hasAccount);
        }
        // The credit type is shown only with an account and a non-null initial credit value.
        setVisible(initialCreditType, hasAccount && initialCredit.getValue() != null);
        if (hasAccount) {
            ((CurrencyAmountField) initialCredit.getWrapped()).setSingleCurrency(account.getCurrency());
            defaultCreditLimit.setSingleCurrency(account.getCurrency());
            individualCreditLimit.setSingleCurrency(account.getCurrency());
            defaultUpperCreditLimit.setCurrency(account.getCurrency());
            // A product that gets an account and has no accessibility set defaults to ALWAYS. An
            // existing choice is kept.
            if (product.getAccountAccessibility() == null) {
                // default accessibility is always
                product.setAccountAccessibility(AccountAccessibility.ALWAYS);
            }

            // As in the constructor, empty limits become zero in the new account's currency.
            if (defaultCreditLimit.getAmountField().getValue() == null) {
                defaultCreditLimit.setValue(ModelHelper.currencyAmount(defaultCreditLimit.getCurrency(), BigDecimal.ZERO));
            }
            if (individualCreditLimit.getAmountField().getValue() == null) {
                individualCreditLimit.setValue(ModelHelper.currencyAmount(individualCreditLimit.getCurrency(), BigDecimal.ZERO));
            }
        } else {
            // Without an account, every account-only value is cleared, so none of them outlives
            // the account it belonged to.
            myTransferFilters.clear();
            showAccountInProfile.clear();
            initialCredit.clear();
            initialCreditType.clear();
            defaultCreditLimit.clear();
            individualCreditLimit.clear();
            defaultUpperCreditLimit.clear();
        }
    }

    private void updateAds() {
        // Ads may be viewed when either simple ads or web shop ads are viewable. The ad limits
        // apply when either kind can be published.
        boolean allowViewAds = userAdsView.isChecked() || userWebShopView.isChecked();
        boolean enabledSimple = myAdsEnable.isChecked();
        boolean enabledWebShop = myWebShopEnable.isChecked();
        boolean enabledAds = enabledSimple || enabledWebShop;

        // Each manage and authorization flag is shown only while its kind of ad is enabled.
        setVisible(adInterests, allowViewAds);
        setVisible(myAdsManage, enabledSimple);
        setVisible(myWebShopManage, enabledWebShop);
        setVisible(adsRequireAuth, enabledSimple);
        setVisible(webShopAdsRequireAuth, enabledWebShop);

        MemberProductDTO product = getModel();
        if (!allowViewAds) {
            // When viewing is off, the hidden interest flag is reset to false both in the widget
            // and on the model.
            adInterests.setValue(allowViewAds);
            product.setAdInterests(allowViewAds);
        }
        if (!enabledSimple) {
            myAdsManage.setValue(enabledSimple);
            product.setMyAdsEnable(enabledSimple);
        }
        if (!enabledWebShop) {
            myWebShopManage.setValue(enabledWebShop);
            product.setMyWebShopEnable(enabledWebShop);
        }
        // This is read after the reset above, so a manage flag that was just cleared also hides
        // and clears questions.
        boolean isMyAdsManage = myAdsManage.isChecked();
        if (!isMyAdsManage) {
            myAdQuestionsEnable.setValue(false);
            product.setMyAdQuestionsEnable(false);
        }
        setVisible(myAdQuestionsEnable, isMyAdsManage);
        // All the limit fields follow `enabledAds`; the ad fields editor also stays visible when
        // only viewing is allowed.
        setVisible(maxAds, enabledAds);
        setVisible(maxCategoriesPerAd, enabledAds);
        setVisible(maxAdDescriptionSize, enabledAds);
        setVisible(maxAdImages, enabledAds);
        setVisible(maxAddressesPerAd, enabledAds);
        setVisible(defaultAdPublicationTime, enabledAds);
        setVisible(maxAdPublicationTime, enabledAds);
        setVisible(myAdFields, enabledAds || allowViewAds);

        // With no ad publishing, every limit is stored as null rather than kept hidden with old
        // values.
        if (!enabledAds) {
            product.setMaxAds(null);
            product.setMaxCategoriesPerAd(null);
            product.setMaxAddressesPerAd(null);
            product.setMaxAdDescriptionSize(null);
            product.setMaxAdImages(null);
            product.setDefaultAdPublicationTime(null);
            product.setMaxAdPublicationTime(null);
        } else if (product.isTransient()) {
            maxCategoriesPerAd.setValue(1);
            maxCategoriesPerAd.fireChangeEvent();
        }
    }

    private void updateContactInfoFields() {
        // An empty maximum counts as 0, which hides the field selection.
        int max = ObjectHelper.defaultValue(maxContactInfos.getValue(), 0);
        setVisible(contactInfoFields, max > 0);
    }

    private void updateDefaultFilterGroups() {
        // The group list is visible only when the default filter is SPECIFIC.
        boolean isSpecific = groupFilterDefault.getValue() == GroupFilterDefault.SPECIFIC;
        setVisible(defaultFilterGroups, isSpecific);
    }

    private void updateInitialCreditType() {
        // Follows the checkbox's enabled state, so checking initial credit reveals the type
        // selector at once.
        setVisible(initialCreditType, initialCredit.isEnabled());
    }

    private void updateMessages(boolean fireEvent) {
        // Read from the model, so it reflects the operations as currently bound, not the widget's
        // pending state.
        Collection<MyMessagesOperation> myMsgs = getModel().getMyMessages();
        boolean canViewMessages = myMsgs != null && myMsgs.contains(MyMessagesOperation.VIEW);
        setVisible(sendMessagesToAdmin, canViewMessages);
        setVisible(fwdMessageToEmail, canViewMessages);
        // Without VIEW, the admin categories are cleared. The forward option is only hidden, not
        // reset.
        if (!canViewMessages) {
            sendMessagesToAdmin.clear();
            if (fireEvent) {
                sendMessagesToAdmin.fireChangeEvent();
            }
        }
        // Whether SEND_TO_USER is granted is passed to the inherited `updateMaxMessageRecipients`.
        boolean canSendMessageToUser = myMsgs != null && myMsgs.contains(MyMessagesOperation.SEND_TO_USER);
        updateMaxMessageRecipients(canSendMessageToUser);
    }

    private void updateSearchUsersOnGroups() {
        // Shows the search group list only for SPECIFIC; any other value hides it.
        boolean isSpecific = searchUsersOnGroups.getValue() == UserGroupAccessibility.SPECIFIC;
        setVisible(groupsForUserSearch, isSpecific);
    }

    private void updateSendToUser() {
        Collection<MyMessagesOperation> myMsgs = getModel().getMyMessages();
        boolean canSendMessageToUser = myMsgs != null && myMsgs.contains(MyMessagesOperation.SEND_TO_USER);
        // An empty recipient limit is read as zero. The operation is dropped only when the limit
        // is zero and SEND_TO_USER is
        // currently granted; firing the change event lets listeners of the messages field react to
        // the removal.
        if (canSendMessageToUser && ObjectHelper.defaultValue(maxMessageRecipients.getValue(), 0) == 0) {
            // The current operations collection has SEND_TO_USER removed and is then set back on
            // the widget, so the widget holds the reduced set.
            Collection<MyMessagesOperation> msgs = myMessages.getValue();
            msgs.remove(MyMessagesOperation.SEND_TO_USER);
            myMessages.setValue(msgs);
            myMessages.fireChangeEvent();
        }
    }

    private void updateViewProfileOnGroups() {
        // Same rule as for user search: the profile group list is shown only for SPECIFIC.
        boolean isSpecific = viewProfileOnGroups.getValue() == UserGroupAccessibility.SPECIFIC;
        setVisible(groupsForViewProfile, isSpecific);
    }

}
