/*
 * Builds the editing form for a broker product on top of UserManagementProductForm. The
 * constructor binds the broker-only fields (authorized payments, vouchers, broker messages, user
 * registration groups) to BrokerProductDTO properties, and the add* overrides place them into
 * sections when initializeComponents runs. Operator and notification fields come from a
 * MemberOrBrokerFormHelper built around this form. updateAccounts narrows each transfer-type
 * option list to the account types selected in userAccountsAccess. Change handlers keep dependent
 * fields in step: message operations drive the max-recipients field, and registration groups reset
 * and enable the pending-users field.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.alnovel.client.ui.panels.TableFlowPanel.SectionStyle;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.BrokerMessagesOperation;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.BrokerProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;

/**
 * Product form for Broker product
 */
public class BrokerProductForm extends UserManagementProductForm {

    private MultiSelectionField<UserGroupVO> userRegistration;

    private OperationsField<BrokerMessagesOperation> brokerMessages;
    private OperationsField<AuthorizedPaymentsOperation> brokerAuthorizedPayments;
    private ProductBrokerVouchersField vouchers;
    private MemberOrBrokerFormHelper<BrokerProductDTO> memberOrBrokerFormHelper;

    public BrokerProductForm(final BrokerProductData data) {
        super(data);
        // The helper reads form.getData() and its DTO in its own constructor, so it is created
        // only after super(data) has run.
        memberOrBrokerFormHelper = new MemberOrBrokerFormHelper<BrokerProductDTO>(this);

        // Brokers are offered just these two authorized-payment operations rather than every value
        // of the enum.
        AuthorizedPaymentsOperation[] authOperations = new AuthorizedPaymentsOperation[] {
                AuthorizedPaymentsOperation.VIEW, AuthorizedPaymentsOperation.AUTHORIZE };
        brokerAuthorizedPayments = bind(BrokerProductDTO.BROKER_AUTHORIZED_PAYMENTS,
                OperationsField.create(Products.BROKER_AUTHORIZED_PAYMENTS,
                        AuthorizedPaymentsOperation.VIEW, authOperations));

        // Both ads fields share one resolver that marks the VIEW option with an asterisk.
        userAdvertisements.setLabelResolver(getAdsResolver());
        userWebShop.setLabelResolver(getAdsResolver());

        // The vouchers table is read-only whenever the product data is not editable.
        vouchers = bind(BrokerProductDTO.USER_VOUCHERS, new ProductBrokerVouchersField(
                message(Products.USER_VOUCHERS), !data.isEditable()));

        // Broker messages
        brokerMessages = bind(BrokerProductDTO.BROKER_MESSAGES,
                OperationsField.create(Products.BROKER_MESSAGES, BrokerMessagesOperation.VIEW,
                        BrokerMessagesOperation.values()));
        // Any change to the message operations re-evaluates whether the max-recipients setting
        // applies.
        brokerMessages.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updateMaxMessageRecipients();
            }
        });

        // User registration
        userRegistration = bind(BrokerProductDTO.USER_REGISTRATION_GROUPS,
                new MultiSelectionField<UserGroupVO>(message(Products.USER_REGISTRATION)));
        userRegistration.setOptions(data.getUserRegistrationGroups());
        // Any change to the registration groups resets the pending-users choice (see
        // updatePendingUsers).
        userRegistration.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updatePendingUsers();
            }
        });

        // Run once at the end of construction so that the option lists and permissions match the
        // account access loaded with the data.
        updateAccounts();
        updateAccountsPermissions();
    }

    @Override
    public BrokerProductDTO getModel() {
        // The form is built from BrokerProductData, so the DTO held by the superclass is cast to
        // the broker type.
        return (BrokerProductDTO) super.getModel();
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.BROKER;
    }

    /**
     * The inherited sections are built first, then the broker messages section and the user
     * sections are appended.
     */
    @Override
    public void initializeComponents() {
        super.initializeComponents();

        // Messages
        startSection(message(Products.BROKER_MESSAGES));
        addMessages();
        addUserSections();

        // Evaluated after maxMessageRecipients has been added, so its initial state follows the
        // loaded broker messages.
        updateMaxMessageRecipients();
    }

    @Override
    protected void addGeneral() {
        super.addGeneral();
        add(maxCustomImagesWrapper);
        // addOperators also applies operator visibility, hiding max operators and operator profile
        // fields unless ENABLE is selected.
        memberOrBrokerFormHelper.addOperators();
    }

    @Override
    protected void addUserAccounts() {
        super.addUserAccounts();

        // Authorized payments
        add(brokerAuthorizedPayments);
        add(this.visibleTransactionFields);
        add(this.transferStatusFlows);
        add(this.runTransferCustomOperations);

        // Vouchers
        add(vouchers);
    }

    @Override
    protected void addUserData() {
        add(userAdvertisements);
        add(userWebShop);
        // The two ads fields are added before this section starts, so they stay in the section
        // already open; only what super.addUserData adds falls under the broker ads heading.
        startSection(message(Products.SECTION_BROKER_ADS), SectionStyle.REGULAR,
                SectionStyle.LIGHT, SectionStyle.TOP_BORDER);
        super.addUserData();
    }

    @Override
    protected void addUserManagement() {
        add(userActiveConfigurationAndProducts);
        add(userRegistration);
        add(userProfileFields);
        add(viewHiddenProfileFields);
        super.addUserManagement();
    }

    /**
     * Each list is filtered on the source account type (true) for payments the user makes, or on
     * the destination (false) for chargebacks and requests. Example: with access to account type A
     * only, a user-to-user type from A to B stays in userPaymentsAsUser but is dropped from
     * userPaymentRequestsSendToUser, because B is not selected.
     */
    @Override
    protected void updateAccounts() {
        final BrokerProductData data = (BrokerProductData) this.data;

        // Payments
        userPaymentsAsUser.setOptions(filterTransferTypes(data.getPaymentsAsUserToUser(), true));
        systemPaymentsAsUser.setOptions(filterTransferTypes(data.getPaymentsAsUserToSystem(), true));
        selfPaymentsAsUser.setOptions(filterTransferTypes(data.getPaymentsAsUserToSelf(), true));

        chargebackPaymentsToUser.setOptions(filterTransferTypes(
                data.getChargebackPaymentsToUser(), false));

        // Payment requests
        userPaymentRequestsSendToSystem.setOptions(filterTransferTypes(
                data.getPaymentsFromSystemToUser(), false));
        userPaymentRequestsSendToUser.setOptions(filterTransferTypes(
                data.getPaymentsAsUserToUser(), false));

        // Others
        userExternalPaymentsAsUser.setOptions(filterTransferTypes(
                data.getExternalPaymentsAsUser(), true));
        // Transfer filters are narrowed by the inherited filterTransferFilters against the same
        // account access field.
        userTransferFilters.setOptions(filterTransferFilters(data.getUserTransferFilters(),
                userAccountsAccess));
    }

    // Private-protected methods

    private void addMessages() {
        add(brokerMessages);
        add(maxMessageRecipients);
        add(maxSmsPerMonth);
        memberOrBrokerFormHelper.addNotifications();
    }

    /**
     * Returns an empty list when no account type is selected. Otherwise it builds a new list of
     * the types whose from (isFrom) or to account type is in the selection, in input order.
     */
    private Collection<TransferTypeVO> filterTransferTypes(
            final Collection<TransferTypeVO> transferTypes, final boolean isFrom) {
        final Collection<AccountTypeVO> accounts = userAccountsAccess.getValue();
        if (CollectionHelper.isEmpty(accounts)) {
            return Collections.emptyList();
        } else {
            Collection<TransferTypeVO> collection = new ArrayList<TransferTypeVO>();
            for (TransferTypeVO transferType : transferTypes) {
                if (accounts.contains(isFrom ? transferType.getFrom() : transferType.getTo())) {
                    collection.add(transferType);
                }
            }
            return collection;
        }
    }

    /**
     * Returns a resolver that appends an * to the view option
     */
    private LabelResolver<ViewManageOperation> getAdsResolver() {
        // Returns "" for null, otherwise the translated operation name, with " * " appended only
        // for VIEW.
        LabelResolver<ViewManageOperation> resolver = new LabelResolver<ViewManageOperation>() {
            @Override
            public String resolveLabelFor(ViewManageOperation value) {
                if (value == null) {
                    return "";
                }
                String label = message(value.getMessageKey());
                if (value == ViewManageOperation.VIEW) {
                    label += " * ";
                }
                return label;
            }
        };
        return resolver;
    }

    /**
     * A null set counts as no operations; the recipient limit applies only when SEND_TO_BROKERED
     * is selected.
     */
    private void updateMaxMessageRecipients() {
        final Set<BrokerMessagesOperation> brokerMgs = getModel().getBrokerMessages();
        final boolean canSendMessageToUser = brokerMgs != null
                && brokerMgs.contains(BrokerMessagesOperation.SEND_TO_BROKERED);
        updateMaxMessageRecipients(canSendMessageToUser);
    }

    /**
     * pendingUsers is reset to NONE on every change, even when groups stay selected, and is
     * enabled only while at least one registration group is chosen.
     */
    private void updatePendingUsers() {
        boolean canRegister = CollectionHelper.isNotEmpty(userRegistration.getValue());
        pendingUsers.setValue(ViewManageOperation.NONE);
        pendingUsers.setEnabled(canRegister);
    }
}
