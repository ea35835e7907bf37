/*
 * Builds the editing form for an operator group and binds each field to a property of the group
 * DTO. Each permission field appears only when the form data says it applies. The constructor
 * adds, in order: name and description, a notifications toggle that shows or hides the account
 * notification settings, the token operations field, an owner operations section and, when
 * allowed, a broker operations section. Token operations are not bound to one property. They are
 * read from four boolean flags on the model into a list of selected values, and each change writes
 * the whole selection back into those flags.
 */
package org.alnovel.client.app.users.operatorgroups;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.client.app.messaging.notificationsettings.AccountNotificationSettingsField;
import org.alnovel.client.app.users.products.OperationsField;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.MultipleUserSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Form for operator groups
 */
public class OperatorGroupForm extends DTOForm<OperatorGroupDTO, OperatorGroupData> {

    private TextField name;
    private TextAreaField description;

    /**
     * Null unless the group DTO lists account types. The payment type field and
     * restrictPaymentsToUsers depend on the DTO's payment types in the same way, and each
     * permission checkbox below depends on its matching flag in the form data.
     */
    private OperatorGroupAccountTypesField accountTypes;
    private OperatorGroupPaymentTypesField paymentTypes;
    private BooleanField editOwnProfile;
    private BooleanField notifications;
    private AccountNotificationSettingsField accountNotificationSettings;
    private BooleanField receivePayments;
    private BooleanField requestPayments;
    private BooleanField chargebackPayments;
    private BooleanField viewAdvertisements;
    private BooleanField manageAdvertisements;
    private BooleanField messages;
    private BooleanField redeemVouchers;
    /**
     * Holds the token operations as a set of options instead of a single bound property;
     * bindPrincipalTokenTypes and setSelectedOptions keep it in step with four model flags.
     */
    private OperationsField<OperatorOwnTokensOperation> tokenPrincipalTypes;
    private MultiSelectionField<RecordTypeVO> recordTypes;
    private MultiSelectionField<CustomOperationVO> customOperations;
    /**
     * Wraps a multiple user selection in a checkbox, so the restriction can be switched on or off
     * as a whole.
     */
    private CheckBoxWrapperField<Set<UserVO>> restrictPaymentsToUsers;
    private BooleanField registerUsersAsBroker;

    public OperatorGroupForm(final OperatorGroupData data) {
        super(data);
        // The DTO's own account type and payment type lists, not flags in the form data, decide
        // whether those two owner fields appear.
        final OperatorGroupDTO group = data.getDto();

        // bind returns the field so it can be configured before add; fields appear in the order
        // add is called.
        name = bind(OperatorGroupDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        add(name);
        description = bind(OperatorGroupDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION)));
        add(description);

        editOwnProfile = bind(OperatorGroupDTO.EDIT_OWN_PROFILE, new BooleanField(message(UsersKeys.OperatorGroups.EDIT_OWN_PROFILE)));
        add(editOwnProfile);

        notifications = bind(OperatorGroupDTO.NOTIFICATIONS, new BooleanField(message(UsersKeys.OperatorGroups.NOTIFICATIONS)));
        // The lambda reads the accountNotificationSettings field when the event fires, so it can
        // be registered before that field is assigned below.
        notifications.addChangeHandler(event -> setVisible(accountNotificationSettings, notifications.isChecked()));
        add(notifications);
        accountNotificationSettings = bind(
                OperatorGroupDTO.ACCOUNT_NOTIFICATION_SETTINGS,
                new AccountNotificationSettingsField(message(MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT)));
        add(accountNotificationSettings);
        // The change handler only covers later toggles; this call applies the state loaded from
        // the DTO when the form opens.
        setVisible(accountNotificationSettings, notifications.isChecked());

        // token type permissions
        OperatorOwnTokensOperation[] tokenTypePermissions = getOptions();
        // If the data grants none of the four token operations, getOptions returns an empty array.
        // The field is then never created, tokenPrincipalTypes stays null and setSelectedOptions
        // never runs.
        if (CollectionHelper.isNotEmpty(tokenTypePermissions)) {
            tokenPrincipalTypes = new OperationsField<OperatorOwnTokensOperation>(UsersKeys.OperatorGroups.OWN_TOKENS, OperatorOwnTokensOperation.ENABLE, tokenTypePermissions);
            // Must run after the field is constructed, because bindPrincipalTokenTypes
            // dereferences tokenPrincipalTypes.
            bindPrincipalTokenTypes();
            add(tokenPrincipalTypes);
        }

        // Owner operations
        startSection(message(UsersKeys.OperatorGroups.SECTION_OWNER_OPERATIONS));

        if (CollectionHelper.isNotEmpty(group.getAccountTypes())) {
            accountTypes = bind(OperatorGroupDTO.ACCOUNT_TYPES, new OperatorGroupAccountTypesField(message(UsersKeys.OperatorGroups.ACCOUNT_TYPES)));
            add(accountTypes);
        }
        // The field that restricts payments to users is only offered together with the payment
        // types field.
        if (CollectionHelper.isNotEmpty(group.getPaymentTypes())) {
            paymentTypes = bind(OperatorGroupDTO.PAYMENT_TYPES, new OperatorGroupPaymentTypesField(message(UsersKeys.OperatorGroups.PAYMENT_TYPES)));
            add(paymentTypes);

            MultipleUserSelectionField restrictPaymentsToUsersField = new MultipleUserSelectionField(message(UsersKeys.OperatorGroups.RESTRICT_PAYMENTS_TO_USERS));
            restrictPaymentsToUsers = bind(OperatorGroupDTO.RESTRICT_PAYMENTS_TO_USERS, new CheckBoxWrapperField<Set<UserVO>>(restrictPaymentsToUsersField));
            // The checkbox starts enabled only when the group already restricts payments to at
            // least one user.
            restrictPaymentsToUsers.setEnabled(CollectionHelper.isNotEmpty(group.getRestrictPaymentsToUsers()));
            add(restrictPaymentsToUsers);
        }
        // Each checkbox from here to the messages field is added only when the form data grants
        // that feature; otherwise its field stays null.
        if (data.isCanReceivePayments()) {
            receivePayments = bind(OperatorGroupDTO.RECEIVE_PAYMENTS, new BooleanField(message(UsersKeys.OperatorGroups.RECEIVE_PAYMENTS)));
            add(receivePayments);
        }
        if (data.isCanRequestPayments()) {
            requestPayments = bind(OperatorGroupDTO.REQUEST_PAYMENTS, new BooleanField(message(UsersKeys.OperatorGroups.REQUEST_PAYMENTS)));
            add(requestPayments);
        }
        if (data.isCanChargebackPayments()) {
            chargebackPayments = bind(OperatorGroupDTO.CHARGEBACK_PAYMENTS, new BooleanField(message(UsersKeys.OperatorGroups.CHARGEBACK_PAYMENTS)));
            add(chargebackPayments);
        }
        if (data.isCanViewAdvertisements()) {
            viewAdvertisements = bind(OperatorGroupDTO.VIEW_ADVERTISEMENTS, new BooleanField(message(UsersKeys.OperatorGroups.VIEW_ADVERTISEMENTS)));
            add(viewAdvertisements);
        }
        if (data.isCanManageAdvertisements()) {
            manageAdvertisements = bind(OperatorGroupDTO.MANAGE_ADVERTISEMENTS, new BooleanField(message(UsersKeys.OperatorGroups.MANAGE_ADVERTISEMENTS)));
            add(manageAdvertisements);
        }
        if (data.isCanRedeemVouchers()) {
            redeemVouchers = bind(OperatorGroupDTO.REDEEM_VOUCHERS, new BooleanField(message(UsersKeys.OperatorGroups.REDEEM_VOUCHERS)));
            add(redeemVouchers);
        }
        if (data.isCanHaveMessages()) {
            messages = bind(OperatorGroupDTO.MESSAGES, new BooleanField(message(UsersKeys.OperatorGroups.MESSAGES)));
            add(messages);
        }

        // The options come from the form data, while the chosen record types are bound to the DTO.
        if (CollectionHelper.isNotEmpty(data.getRecordTypes())) {
            recordTypes = bind(OperatorGroupDTO.RECORD_TYPES, new MultiSelectionField<RecordTypeVO>(message(UsersKeys.OperatorGroups.RECORD_TYPES)));
            recordTypes.setOptions(data.getRecordTypes());
            add(recordTypes);
        }

        if (CollectionHelper.isNotEmpty(data.getCustomOperations())) {
            customOperations = bind(OperatorGroupDTO.CUSTOM_OPERATIONS, new MultiSelectionField<CustomOperationVO>(message(UsersKeys.OperatorGroups.CUSTOM_OPERATIONS)));
            customOperations.setOptions(data.getCustomOperations());
            add(customOperations);
        }

        // Broker operations
        if (data.isCanRegisterUsersAsBroker()) {
            // The section is started inside the condition, so no empty broker heading appears when
            // registration is not allowed.
            startSection(message(UsersKeys.OperatorGroups.SECTION_BROKER_OPERATIONS));
            registerUsersAsBroker = bind(OperatorGroupDTO.REGISTER_USERS_AS_BROKER, new BooleanField(message(UsersKeys.OperatorGroups.REGISTER_USERS_AS_BROKER)));
            add(registerUsersAsBroker);
        }
    }

    /**
     * Loads the model's current flags into the field as its initial selection, then registers a
     * handler that writes every later change back to the model.
     */
    private void bindPrincipalTokenTypes() {
        tokenPrincipalTypes.setValue(getSelectedOptions());
        tokenPrincipalTypes.addChangeHandler(e -> setSelectedOptions());
    }

    /**
     * Walks every enum constant in declaration order and keeps those the form data allows. For
     * example, if only enable and cancel are granted, the result is [ENABLE, CANCEL]. The default
     * case throws for any constant without a matching case, so a new constant needs its own case
     * here and in getSelectedOptions.
     */
    private OperatorOwnTokensOperation[] getOptions() {
        List<OperatorOwnTokensOperation> result = new ArrayList<OperatorOwnTokensOperation>();
        for (OperatorOwnTokensOperation p : OperatorOwnTokensOperation.values()) {
            boolean add = false;
            switch (p) {
                case ENABLE:
                    add = data.isCanEnableTokenPrincipalTypes();
                    break;
                case BLOCK:
                    add = data.isCanBlockTokenPrincipalTypes();
                    break;
                case UNBLOCK:
                    add = data.isCanUnblockTokenPrincipalTypes();
                    break;
                case CANCEL:
                    add = data.isCanCancelTokenPrincipalTypes();
                    break;
                default:
                    throw new IllegalArgumentException("Unknow opertor permission: " + p);
            }
            if (add) {
                result.add(p);
            }
        }
        return result.toArray(new OperatorOwnTokensOperation[result.size()]);
    }

    /**
     * Same walk as getOptions, but it reads the model's stored flags, giving which operations are
     * currently selected.
     */
    private List<OperatorOwnTokensOperation> getSelectedOptions() {
        List<OperatorOwnTokensOperation> result = new ArrayList<OperatorOwnTokensOperation>();
        for (OperatorOwnTokensOperation p : OperatorOwnTokensOperation.values()) {
            boolean add = false;
            switch (p) {
                case ENABLE:
                    add = model.isEnableTokenPrincipalType();
                    break;
                case BLOCK:
                    add = model.isBlockTokenPrincipalType();
                    break;
                case UNBLOCK:
                    add = model.isUnblockTokenPrincipalType();
                    break;
                case CANCEL:
                    add = model.isCancelTokenPrincipalType();
                    break;
                default:
                    throw new IllegalArgumentException("Unknow selected operator operation: " + p);
            }
            if (add) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * Rewrites all four flags from the field's value, so any operation absent from the selection
     * becomes false, including ones getOptions did not offer. For example, a selection of {BLOCK}
     * sets enable false, block true, unblock false and cancel false.
     */
    private void setSelectedOptions() {
        Collection<OperatorOwnTokensOperation> selected = tokenPrincipalTypes.getValue();
        model.setEnableTokenPrincipalType(selected.contains(OperatorOwnTokensOperation.ENABLE));
        model.setBlockTokenPrincipalType(selected.contains(OperatorOwnTokensOperation.BLOCK));
        model.setUnblockTokenPrincipalType(selected.contains(OperatorOwnTokensOperation.UNBLOCK));
        model.setCancelTokenPrincipalType(selected.contains(OperatorOwnTokensOperation.CANCEL));
    }
}
