/*
 * Builds the editing form for a user product. The constructor creates the fields, binds most of
 * them to ProductDTO properties and fills their options from ProductData. initializeComponents
 * then lays them out: addBasic, the addBeforeGeneral hook, a general section, and finally
 * addGeneral. Subclasses add their own fields through the empty hooks and the protected fields,
 * and they supply the product nature through getProductNature. Change handlers keep dependent
 * fields in step: the contacts checkbox shows or hides the contact fields, and the two group
 * accessibility radios show or hide their group pickers and the user directory choice.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.EntityCollectionLinksField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SimpleOptionResolver;
import org.alnovel.client.ui.widgets.StyleNameResolver;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Subclasses supply getProductNature and may override the hooks and boolean switches below. The
 * constructor must have finished before initializeComponents runs, because the layout only adds
 * fields the constructor created.
 */
public abstract class ProductForm extends ConfigurationEntityDTOForm<ProductDTO, ProductData> {

    /**
     * updateMaxMessageRecipients puts this value into maxMessageRecipients when messaging users is
     * allowed but no positive limit is set.
     */
    protected static final int DEFAULT_MAX_MESSAGE_RECIPIENTS = 10;

    /**
     * Label showing the product nature. It is not bound to a DTO property; its value is set once
     * from the model in the constructor.
     */
    private LabelField nature;
    protected MyProductPasswordsField myPasswordsActions;
    protected BooleanField myContactsEnable;
    protected ProductMyContactFieldsField myContactFields;
    protected BooleanField myInvite;
    protected BooleanField myChannelsAccessEnable;
    protected BooleanField myDashboardSettingsEnable;
    protected BooleanField myNotificationSettingsEnable;
    protected ProductDashboardActionField dashboardActions;
    protected MultiSelectionField<AgreementVO> agreements;
    protected ProductMyProfileFieldsField myProfileFields;
    protected ProductMyRecordTypesField myRecordTypes;
    protected ProductMyAccessClientField myAccessClients;
    protected IntegerField maxProfileImages;
    /**
     * Checkbox wrapper around maxCustomImages. It starts enabled only when the model already holds
     * a non-null custom image limit.
     */
    protected CheckBoxWrapperField<Integer> maxCustomImagesWrapper;
    protected IntegerField maxCustomImages;
    protected IntegerField maxAddresses;
    protected IntegerField maxMobilePhones;
    protected IntegerField maxSmsPerMonth;
    protected IntegerField maxLandlinePhones;
    /**
     * Created only for persistent products that can be used by several groups; otherwise it stays
     * null. Depending on the groups and the logged user's permission, it is either a label or a
     * collection of links.
     */
    private Field<?> usedByGroups;

    /**
     * Each wrapper's checkbox governs a multi-selection of channels or principal types. Each
     * starts enabled only if the model already holds a non-empty set.
     */
    private CheckBoxWrapperField<Set<ChannelVO>> appliedToChannels;
    private CheckBoxWrapperField<Set<PrincipalTypeVO>> appliedToPrincipalTypes;

    protected RadioButtonGroupField<UserGroupAccessibility> userGroupAccessibility;
    protected ProductUserProfileFieldsField userProfileFields;
    protected GroupMultiSelectionField accessibleUserGroups;
    protected RadioButtonGroupField<UserGroupAccessibility> userDirectoryGroups;
    protected GroupMultiSelectionField groupsForUserDirectory;
    protected ProductTransferStatusFlowsField transferStatusFlows;
    protected MultiSelectionField<CustomOperationVO> runTransferCustomOperations;
    protected IntegerField maxMessageRecipients;
    protected MultiSelectionField<CustomFieldVO> visibleTransactionFields;

    /**
     * Derives a style name for each transfer type from its ENABLED property. The option resolver
     * on the next line builds transfer type options using that style resolver.
     */
    protected StyleNameResolver<TransferTypeVO> transferTypeStyleNameResolver = new DisabledPropertyStyleNameResolver<TransferTypeVO>(TransferTypeVO.ENABLED);
    protected SimpleOptionResolver<TransferTypeVO> transferTypeOptionResolver = new ValueOptionResolver<TransferTypeVO>(transferTypeStyleNameResolver);

    public ProductForm(ProductData data) {
        super(data);

        nature = new LabelField(message(UsersKeys.Products.NATURE));
        nature.setValue(model.getNature());

        // Each composite field gets a read-only flag that is the inverse of data.isEditable(), so
        // a product that can't be edited shows these fields locked.
        myProfileFields = bind(ProductDTO.MY_PROFILE_FIELDS, new ProductMyProfileFieldsField(message(UsersKeys.Products.PROFILE_FIELDS), !data.isEditable()));
        // The anonymous subclass works out isUserManager from the subclass's product nature each
        // time it is asked, rather than fixing the answer at construction.
        ProductUserProfileFieldsField userProfileFieldsField = new ProductUserProfileFieldsField(message(UsersKeys.Products.USER_PROFILE_FIELDS), !data.isEditable()) {
            @Override
            protected boolean isUserManager() {
                return ProductForm.this.getProductNature().getRole().isUserManager();
            }
        };
        userProfileFields = bind(ProductDTO.USER_PROFILE_FIELDS, userProfileFieldsField);
        myRecordTypes = bind(ProductDTO.MY_RECORD_TYPE_FIELDS, new ProductMyRecordTypesField(message(UsersKeys.Products.MY_RECORD_TYPES), !data.isEditable()));
        myAccessClients = bind(ProductDTO.MY_ACCESS_CLIENTS, new ProductMyAccessClientField(message(UsersKeys.Products.MY_ACCESS_CLIENTS), !data.isEditable()));
        MyProductPasswordsField passwordsField = new MyProductPasswordsField(message(UsersKeys.Products.MY_PASSWORDS_MANAGE), !data.isEditable());
        myPasswordsActions = bind(ProductDTO.PASSWORD_ACTIONS, passwordsField);
        myChannelsAccessEnable = bind(ProductDTO.MY_CHANNELS_ACCESS_ENABLE, new BooleanField(UsersKeys.Products.MY_CHANNELS_ACCESS_ENABLE));
        myDashboardSettingsEnable = bind(ProductDTO.MY_DASHBOARD_SETTINGS_ENABLE, new BooleanField(UsersKeys.Products.MY_DASHBOARD_SETTINGS_ENABLE));

        myNotificationSettingsEnable = bind(ProductDTO.MY_NOTIFICATION_SETTINGS_ENABLE, new BooleanField(UsersKeys.Products.MY_NOTIFICATION_SETTINGS_ENABLE));
        myContactsEnable = bind(ProductDTO.MY_CONTACTS_ENABLE, new BooleanField(UsersKeys.Products.MY_CONTACTS_ENABLE));
        // Toggling the contacts checkbox reruns updateMyContactsEnable, so the contact fields are
        // visible only while the box is checked.
        myContactsEnable.addChangeHandler(e -> updateMyContactsEnable());
        myContactFields = bind(ProductDTO.MY_CONTACT_FIELDS, new ProductMyContactFieldsField(message(UsersKeys.Products.MY_CONTACT_FIELDS), !data.isEditable()));
        myInvite = bind(ProductDTO.USER_INVITE, new BooleanField(UsersKeys.Products.USER_INVITE));

        ProductDashboardActionField dashboardField = new ProductDashboardActionField(message(UsersKeys.Products.DASHBOARD_ACTIONS), !data.isEditable());
        dashboardActions = bind(ProductDTO.DASHBOARD_ACTIONS, dashboardField);

        userGroupAccessibility = bind(ProductDTO.USER_GROUP_ACCESSIBILITY, new RadioButtonGroupField<UserGroupAccessibility>(message(UsersKeys.Products.USER_GROUP_ACCESSIBILITY)));
        // Both accessibility radio groups take their options from
        // getAllowedUserGroupAccessibility. A subclass that narrows that list narrows both radio
        // groups.
        userGroupAccessibility.setOptions(getAllowedUserGroupAccessibility());
        // A change here cascades. updateAccessibleUserGroups can reset and hide the user directory
        // choice, and it then refreshes the directory group picker.
        userGroupAccessibility.addChangeHandler(event -> updateAccessibleUserGroups());
        accessibleUserGroups = bind(ProductDTO.ACCESSIBLE_USER_GROUPS, new GroupMultiSelectionField(message(UsersKeys.Products.ACCESSIBLE_USER_GROUPS)));
        accessibleUserGroups.setOptions(data.getUserGroups());
        // Marked required, but updateAccessibleUserGroups shows it only while SPECIFIC is
        // selected.
        accessibleUserGroups.setRequired(true);
        userDirectoryGroups = bind(ProductDTO.USER_DIRECTORY_ON_GROUPS, new RadioButtonGroupField<UserGroupAccessibility>(message(UsersKeys.Products.USER_DIRECTORY_ON_GROUPS)));
        userDirectoryGroups.setOptions(getAllowedUserGroupAccessibility());
        userDirectoryGroups.addChangeHandler(event -> updateUserDirectoryGroups());

        groupsForUserDirectory = bind(ProductDTO.GROUPS_FOR_USER_DIRECTORY, new GroupMultiSelectionField(message(UsersKeys.Products.GROUPS_FOR_USER_DIRECTORY)));
        groupsForUserDirectory.setOptions(data.getUserGroups());
        groupsForUserDirectory.setRequired(true);
        transferStatusFlows = bind(ProductDTO.TRANSFER_STATUS_FLOWS, new ProductTransferStatusFlowsField(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), !data.isEditable()));
        runTransferCustomOperations = bind(ProductDTO.RUN_TRANSFER_CUSTOM_OPERATIONS, new MultiSelectionField<CustomOperationVO>(message(UsersKeys.Products.RUN_TRANSFER_CUSTOM_OPERATIONS)));
        runTransferCustomOperations.setOptions(data.getTransferCustomOperations());
        visibleTransactionFields = bind(ProductDTO.VISIBLE_TRANSACTION_FIELDS, new MultiSelectionField<CustomFieldVO>(message(UsersKeys.Products.VISIBLE_TRANSACTION_FIELDS)));
        visibleTransactionFields.setOptions(data.getTransactionCustomFields());

        agreements = bind(ProductDTO.AGREEMENTS, new MultiSelectionField<AgreementVO>(message(UsersKeys.Products.AGREEMENTS)));
        agreements.setOptions(data.getAgreements());
        maxProfileImages = bind(ProductDTO.MAX_PROFILE_IMAGES, new IntegerField(message(UsersKeys.Products.MAX_PROFILE_IMAGES)));
        maxCustomImages = bind(ProductDTO.MAX_CUSTOM_IMAGES, new IntegerField(message(UsersKeys.Products.MAX_CUSTOM_IMAGES)));
        // The wrapper is built around the already bound maxCustomImages field, so the integer
        // stays bound to MAX_CUSTOM_IMAGES. The wrapper itself is not bound.
        maxCustomImagesWrapper = new CheckBoxWrapperField<Integer>(maxCustomImages);
        maxCustomImagesWrapper.setEnabled(getModel().getMaxCustomImages() != null);
        maxMessageRecipients = bind(ProductDTO.MAX_MESSAGE_RECIPIENTS, new IntegerField(message(UsersKeys.Products.MAX_MESSAGE_RECIPIENTS)));
        maxAddresses = bind(ProductDTO.MAX_ADDRESSES, new IntegerField(message(UsersKeys.Products.MAX_ADDRESSES)));
        maxMobilePhones = bind(ProductDTO.MAX_MOBILE_PHONES, new IntegerField(message(UsersKeys.Products.MAX_MOBILE_PHONES)));
        maxSmsPerMonth = bind(ProductDTO.MAX_SMS_PER_MONTH, new IntegerField(message(UsersKeys.Products.MAX_SMS_PER_MONTH)));
        maxLandlinePhones = bind(ProductDTO.MAX_LANDLINE_PHONES, new IntegerField(message(UsersKeys.Products.MAX_LANDLINE_PHONES)));

        // The wrapper is bound to CHANNELS. The inner multi-selection gets its options through
        // getWrapped, and the cast matches the type constructed just above.
        appliedToChannels = bind(ProductDTO.CHANNELS,
                new CheckBoxWrapperField<Set<ChannelVO>>(message(UsersKeys.Products.APPLIED_TO_CHANNELS_NOT_USED), new MultiSelectionField<ChannelVO>(
                        message(UsersKeys.Products.APPLIED_TO_CHANNELS))));
        ((MultiSelectionField<ChannelVO>) appliedToChannels.getWrapped()).setOptions(data.getChannels());
        // Starts enabled only when the model already restricts channels; an empty set leaves the
        // checkbox off. Principal types follow the same rule below.
        appliedToChannels.setEnabled(CollectionHelper.isNotEmpty(getModel().getChannels()));
        appliedToPrincipalTypes = bind(ProductDTO.PRINCIPAL_TYPES,
                new CheckBoxWrapperField<Set<PrincipalTypeVO>>(message(UsersKeys.Products.APPLIED_TO_PRINCIPAL_TYPES_NOT_USED), new MultiSelectionField<PrincipalTypeVO>(
                        message(UsersKeys.Products.APPLIED_TO_PRINCIPAL_TYPES))));
        ((MultiSelectionField<PrincipalTypeVO>) appliedToPrincipalTypes.getWrapped()).setOptions(data.getPrincipalTypes());
        appliedToPrincipalTypes.setEnabled(CollectionHelper.isNotEmpty(getModel().getPrincipalTypes()));

        // For persistent products, when we can be used by several groups, we need to show links to those groups (if any)
        ProductDTO dto = data.getDto();
        // addBasic checks the same condition, so usedByGroups always exists when addBasic adds it.
        if (dto.isPersistent() && canBeUsedBySeveralGroups()) {
            if (CollectionHelper.isEmpty(data.getUsedByGroups())) {
                // Warn the admin the product is not yet used by any group
                usedByGroups = new LabelField(UsersKeys.Products.USED_BY_GROUPS, message(UsersKeys.Products.NOT_ASSIGNED_TO_GROUP));
            } else {
                // Users with USER_CONFIGURATION_VIEW get links to each group's details page. Other
                // users see only the joined names; for example, groups A and B give the text "A,
                // B".
                if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
                    usedByGroups = new EntityCollectionLinksField<>(message(UsersKeys.Products.USED_BY_GROUPS), GroupsPageAnchor.DETAILS);
                    ((EntityCollectionLinksField) usedByGroups).setValue(data.getUsedByGroups());
                } else {
                    StringBuilder results = new StringBuilder("");
                    results.append(StringHelper.join(data.getUsedByGroups(), ", "));
                    usedByGroups = new LabelField(UsersKeys.Products.USED_BY_GROUPS, results.toString());
                }
            }
        }
    }

    /**
     * Implemented by each subclass. The user profile fields field reads its role to decide
     * isUserManager.
     */
    public abstract ProductNature getProductNature();

    /**
     * Lays the form out in a fixed order. It adds fields the constructor created, so it must be
     * called after construction.
     */
    public void initializeComponents() {
        addBasic();
        addBeforeGeneral();
        startSection(message(UsersKeys.Products.SECTION_GENERAL));
        addGeneral();
    }

    /**
     * Empty hooks that subclasses override to insert fields at fixed points in the layout: after
     * the invite checkbox, before the contacts checkbox, and before the general section starts.
     */
    protected void addAfterInvite() {

    }

    protected void addBeforeContacts() {

    }

    protected void addBeforeGeneral() {

    }

    @SuppressWarnings("deprecation")
    protected void addGeneral() {

        // Profile fields customization
        add(myProfileFields);

        // Record types
        add(myRecordTypes);

        // Dashboard actions
        add(dashboardActions);

        // The agreements
        add(agreements);

        // Can manage passwords
        add(myPasswordsActions);

        // Can view my channels access
        add(myChannelsAccessEnable);

        // Can view my dashboard settings
        add(myDashboardSettingsEnable);

        // Can view my contacts
        addBeforeContacts();
        // addBeforeContacts runs just above, so a subclass's fields land before this checkbox.
        add(myContactsEnable);
        add(myContactFields);

        // Invite
        add(myInvite);

        // Fields from addAfterInvite appear between the invite checkbox and the notification
        // settings.
        addAfterInvite();
        // Limit notification settings access
        add(myNotificationSettingsEnable);

        // my access clients
        add(myAccessClients);

        // Maximum number of addresses
        add(maxAddresses);

        // Maximum number of mobile phones
        add(maxMobilePhones);

        // Maximum number of landline phones
        add(maxLandlinePhones);

        // Maximum number of profile images
        add(maxProfileImages);

        // Runs once after layout so that the contact fields' initial visibility matches the loaded
        // checkbox value.
        updateMyContactsEnable();
    }

    /**
     * Whether to add the nature and the configuration entity fields
     */
    protected boolean addIdentificationFields() {
        // A subclass returning false removes both the nature label and the configuration entity
        // fields from addBasic.
        return true;
    }

    /**
     * Returns whether this product can be used by several groups
     */
    protected boolean canBeUsedBySeveralGroups() {
        // Read by both the constructor and addBasic. An override must give the same answer both
        // times, because the constructor creates usedByGroups only when this returns true.
        return true;
    }

    protected List<UserGroupAccessibility> getAllowedUserGroupAccessibility() {
        // By default every UserGroupAccessibility value is allowed.
        return Arrays.asList(UserGroupAccessibility.values());
    }

    @Override
    protected boolean isAddConfigurationEntityFields() {
        // addBasic adds the configuration entity fields explicitly, right after the nature label.
        return false;
    }

    protected void updateAccessibleUserGroups() {
        UserGroupAccessibility uga = userGroupAccessibility.getValue();
        // Only SPECIFIC needs an explicit group list, so the picker is hidden for any other
        // choice.
        boolean isSpecific = uga == UserGroupAccessibility.SPECIFIC;
        setVisible(accessibleUserGroups, isSpecific);

        ProductDTO product = getModel();
        // With NONE, the user directory on groups is set to NONE on the model and its radio is
        // hidden.
        boolean othersAllowed = uga != UserGroupAccessibility.NONE;
        if (!othersAllowed) {
            product.setUserDirectoryOnGroups(UserGroupAccessibility.NONE);
        }
        setVisible(userDirectoryGroups, othersAllowed);
        // Refreshes the directory group picker so its visibility follows the directory radio after
        // this change.
        updateUserDirectoryGroups();
    }

    protected void updateMaxMessageRecipients(boolean canSendMessageToUser) {
        // Example: when messaging is allowed, a null, 0 or -3 value becomes 10 while 5 is kept.
        // When messaging is not allowed, the limit is set to 0 and the field is hidden.
        if (canSendMessageToUser) {
            if (maxMessageRecipients.getValue() == null || maxMessageRecipients.getValue() != null && maxMessageRecipients.getValue() <= 0) {
                maxMessageRecipients.setValue(DEFAULT_MAX_MESSAGE_RECIPIENTS);
            }
        } else {
            maxMessageRecipients.setValue(0);
        }
        setVisible(maxMessageRecipients, canSendMessageToUser);
        // Fires a change event so that listeners on this field see the value set here.
        maxMessageRecipients.fireChangeEvent();
    }

    protected void updateMyContactsEnable() {
        boolean enabled = myContactsEnable.isChecked();
        setVisible(myContactFields, enabled);
    }

    protected void updateUserDirectoryGroups() {
        // Applies the same SPECIFIC rule as for accessible user groups, this time to the directory
        // group picker.
        boolean isSpecific = userDirectoryGroups.getValue() == UserGroupAccessibility.SPECIFIC;
        setVisible(groupsForUserDirectory, isSpecific);
    }

    /**
     * Adds the identification fields, the groups using the product and the channel / principal type restrictions
     */
    private void addBasic() {
        // The nature label and configuration entity fields come first, and only when
        // addIdentificationFields allows them.
        if (addIdentificationFields()) {
            add(nature);
            addConfigurationEntityFields();
        }
        ProductDTO dto = data.getDto();
        if (dto.isPersistent() && canBeUsedBySeveralGroups()) {
            add(usedByGroups);
        }
        // Admin products get no channel or principal type restrictions, so both wrappers are
        // skipped for AdminProductDTO.
        if (!(data.getDto() instanceof AdminProductDTO)) {
            add(appliedToChannels);
            add(appliedToPrincipalTypes);
        }
    }

}
