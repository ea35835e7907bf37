/*
 * Abstract base for product configuration, holding what a product grants: limits such as maximum
 * addresses, phones, images, SMS per month and message recipients, on/off switches for personal
 * features, sets of reachable groups, channels, agreements and custom operations, ordered lists of
 * per-field and per-action settings, and a set of Permission values. Every value lives behind a
 * public static property descriptor (BasicProperty, SetProperty or ListProperty) and is read and
 * written through the get and set inherited from ConfigurationEntityDTO; the accessors add nothing
 * beyond that.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Holds the fields common to all products, which grant permissions to the users of the groups they are assigned to.
 */
public abstract class ProductDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Document categories granted for viewing; as a SetProperty it holds a java.util.Set, so
     * duplicates collapse by the elements' equals.
     */
    public static final SetProperty<DocumentCategoryVO, ProductDTO> DOCUMENT_CATEGORY_VIEW = new SetProperty<DocumentCategoryVO, ProductDTO>("documentCategoryView",
            DocumentCategoryVO.class, ProductDTO.class);
    /**
     * Password actions are MyProductPasswordActionDTO entries, each adding the atRegistration flag
     * to ProductPasswordActionDTO; kept in a set, not a list.
     */
    public static final SetProperty<MyProductPasswordActionDTO, ProductDTO> PASSWORD_ACTIONS = new SetProperty<MyProductPasswordActionDTO, ProductDTO>("passwordActions",
            MyProductPasswordActionDTO.class, ProductDTO.class);
    /**
     * The product's nature as a ProductNature; this descriptor and the Integer limits below take
     * no trailing argument, unlike the Boolean switches.
     */
    public static final BasicProperty<ProductNature, ProductDTO> NATURE = new BasicProperty<ProductNature, ProductDTO>("nature", ProductNature.class, ProductDTO.class);
    /**
     * The Integer limits are returned boxed, without unboxing, unlike the boolean switches;
     * callers that compare them as numbers must unbox themselves.
     */
    public static final BasicProperty<Integer, ProductDTO> MAX_CUSTOM_IMAGES = new BasicProperty<Integer, ProductDTO>("maxCustomImages", Integer.class, ProductDTO.class);
    /**
     * Two UserGroupAccessibility settings, one for the user directory and one for group
     * accessibility; each sits beside a BasicGroupVO set of the same topic
     * (groupsForUserDirectory, accessibleUserGroups).
     */
    public static final BasicProperty<UserGroupAccessibility, ProductDTO> USER_DIRECTORY_ON_GROUPS = new BasicProperty<UserGroupAccessibility, ProductDTO>("userDirectoryOnGroups",
            UserGroupAccessibility.class, ProductDTO.class);
    public static final BasicProperty<UserGroupAccessibility, ProductDTO> USER_GROUP_ACCESSIBILITY = new BasicProperty<UserGroupAccessibility, ProductDTO>("userGroupAccessibility",
            UserGroupAccessibility.class, ProductDTO.class);
    /**
     * Boolean switches pass false as a fourth constructor argument; their getters unbox to
     * boolean, so a null stored value would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, ProductDTO> USER_INVITE = new BasicProperty<Boolean, ProductDTO>("userInvite", Boolean.class, ProductDTO.class, false);
    public static final BasicProperty<Integer, ProductDTO> MAX_ADDRESSES = new BasicProperty<Integer, ProductDTO>("maxAddresses", Integer.class, ProductDTO.class);
    public static final BasicProperty<Integer, ProductDTO> MAX_LANDLINE_PHONES = new BasicProperty<Integer, ProductDTO>("maxLandlinePhones", Integer.class,
            ProductDTO.class);
    public static final BasicProperty<Integer, ProductDTO> MAX_MOBILE_PHONES = new BasicProperty<Integer, ProductDTO>("maxMobilePhones", Integer.class, ProductDTO.class);
    public static final BasicProperty<Integer, ProductDTO> MAX_SMS_PER_MONTH = new BasicProperty<Integer, ProductDTO>("maxSmsPerMonth", Integer.class, ProductDTO.class);
    public static final BasicProperty<Integer, ProductDTO> MAX_PROFILE_IMAGES = new BasicProperty<Integer, ProductDTO>("maxProfileImages", Integer.class,
            ProductDTO.class);
    /**
     * Reachable groups and directory groups are separate sets of the same element type, so one
     * group may sit in both.
     */
    public static final SetProperty<BasicGroupVO, ProductDTO> ACCESSIBLE_USER_GROUPS = new SetProperty<BasicGroupVO, ProductDTO>("accessibleUserGroups",
            BasicGroupVO.class, ProductDTO.class);
    public static final SetProperty<BasicGroupVO, ProductDTO> GROUPS_FOR_USER_DIRECTORY = new SetProperty<BasicGroupVO, ProductDTO>("groupsForUserDirectory",
            BasicGroupVO.class, ProductDTO.class);
    /**
     * Named runTransferCustomOperations here, while ProductData lists the same element type under
     * transferCustomOperations.
     */
    public static final SetProperty<CustomOperationVO, ProductDTO> RUN_TRANSFER_CUSTOM_OPERATIONS = new SetProperty<CustomOperationVO, ProductDTO>("runTransferCustomOperations",
            CustomOperationVO.class, ProductDTO.class);
    /**
     * Field-level settings are lists rather than sets, so they keep the order in which they were
     * given: profile fields for the user himself and for other users, record type fields, access
     * clients, contact fields, dashboard actions and transfer status flows.
     */
    public static final ListProperty<ProductMyProfileFieldDTO, ProductDTO> MY_PROFILE_FIELDS = new ListProperty<ProductMyProfileFieldDTO, ProductDTO>("myProfileFields",
            ProductMyProfileFieldDTO.class, ProductDTO.class);
    public static final ListProperty<ProductUserProfileFieldDTO, ProductDTO> USER_PROFILE_FIELDS = new ListProperty<ProductUserProfileFieldDTO, ProductDTO>("userProfileFields",
            ProductUserProfileFieldDTO.class, ProductDTO.class);
    /**
     * Declared for ProductMyRecordFieldDTO, but setMyRecordTypeFields accepts any
     * ProductRecordFieldDTO subtype; see that setter.
     */
    public static final ListProperty<ProductMyRecordFieldDTO, ProductDTO> MY_RECORD_TYPE_FIELDS = new ListProperty<ProductMyRecordFieldDTO, ProductDTO>("myRecordTypeFields",
            ProductMyRecordFieldDTO.class, ProductDTO.class);
    public static final ListProperty<ProductMyAccessClientDTO, ProductDTO> MY_ACCESS_CLIENTS = new ListProperty<ProductMyAccessClientDTO, ProductDTO>("myAccessClients",
            ProductMyAccessClientDTO.class, ProductDTO.class);
    /**
     * Four personal feature switches follow: channel access, dashboard settings, notification
     * settings and contacts; contacts sit beside the MY_CONTACT_FIELDS list below.
     */
    public static final BasicProperty<Boolean, ProductDTO> MY_CHANNELS_ACCESS_ENABLE = new BasicProperty<Boolean, ProductDTO>("myChannelsAccessEnable",
            Boolean.class, ProductDTO.class, false);
    public static final BasicProperty<Boolean, ProductDTO> MY_DASHBOARD_SETTINGS_ENABLE = new BasicProperty<Boolean, ProductDTO>("myDashboardSettingsEnable",
            Boolean.class, ProductDTO.class, false);
    public static final BasicProperty<Boolean, ProductDTO> MY_NOTIFICATION_SETTINGS_ENABLE = new BasicProperty<Boolean, ProductDTO>("myNotificationSettingsEnable",
            Boolean.class, ProductDTO.class, false);
    public static final BasicProperty<Boolean, ProductDTO> MY_CONTACTS_ENABLE = new BasicProperty<Boolean, ProductDTO>("myContactsEnable", Boolean.class,
            ProductDTO.class, false);
    public static final ListProperty<ProductMyContactFieldDTO, ProductDTO> MY_CONTACT_FIELDS = new ListProperty<ProductMyContactFieldDTO, ProductDTO>("myContactFields",
            ProductMyContactFieldDTO.class, ProductDTO.class);
    /**
     * Each entry is a ProductDashboardActionDTO with its own enabled and enabledByDefault flags.
     */
    public static final ListProperty<ProductDashboardActionDTO, ProductDTO> DASHBOARD_ACTIONS = new ListProperty<ProductDashboardActionDTO, ProductDTO>("dashboardActions",
            ProductDashboardActionDTO.class, ProductDTO.class);
    public static final ListProperty<ProductTransferStatusFlowDTO, ProductDTO> TRANSFER_STATUS_FLOWS = new ListProperty<ProductTransferStatusFlowDTO, ProductDTO>("transferStatusFlows",
            ProductTransferStatusFlowDTO.class, ProductDTO.class);
    /**
     * Transaction custom fields made visible, as a set of CustomFieldVO.
     */
    public static final SetProperty<CustomFieldVO, ProductDTO> VISIBLE_TRANSACTION_FIELDS = new SetProperty<CustomFieldVO, ProductDTO>("visibleTransactionFields",
            CustomFieldVO.class, ProductDTO.class);
    /**
     * Agreements tied to the product, as a set; ProductData holds the same element type as a list.
     */
    public static final SetProperty<AgreementVO, ProductDTO> AGREEMENTS = new SetProperty<AgreementVO, ProductDTO>("agreements", AgreementVO.class, ProductDTO.class);
    /**
     * Cap on recipients per message, an Integer like the other limits.
     */
    public static final BasicProperty<Integer, ProductDTO> MAX_MESSAGE_RECIPIENTS = new BasicProperty<Integer, ProductDTO>("maxMessageRecipients", Integer.class,
            ProductDTO.class);
    /**
     * Channel and principal type sets, each mirrored by a same-typed list in ProductData.
     */
    public static final SetProperty<ChannelVO, ProductDTO> CHANNELS = new SetProperty<ChannelVO, ProductDTO>("channels", ChannelVO.class, ProductDTO.class);
    public static final SetProperty<PrincipalTypeVO, ProductDTO> PRINCIPAL_TYPES = new SetProperty<PrincipalTypeVO, ProductDTO>("principalTypes",
            PrincipalTypeVO.class, ProductDTO.class);
    /**
     * Separate from MY_NOTIFICATION_SETTINGS_ENABLE; the two are stored under different names and
     * set independently.
     */
    public static final BasicProperty<Boolean, ProductDTO> NOTIFICATIONS = new BasicProperty<Boolean, ProductDTO>("notifications", Boolean.class, ProductDTO.class,
            false);
    /**
     * The product's permissions, which the conversion copies to and from the product: those which no permission handler
     * of the product's converter owns are granted here
     */
    public static final SetProperty<Permission, ProductDTO> PERMISSIONS = new SetProperty<Permission, ProductDTO>("permissions", Permission.class,
            ProductDTO.class);

    /**
     * Collection getters return the Set or List stored under the descriptor; these accessors do
     * not wrap or copy it themselves.
     */
    public Set<BasicGroupVO> getAccessibleUserGroups() {
        return get(ACCESSIBLE_USER_GROUPS);
    }

    public Set<AgreementVO> getAgreements() {
        return get(AGREEMENTS);
    }

    public Set<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public List<ProductDashboardActionDTO> getDashboardActions() {
        return get(DASHBOARD_ACTIONS);
    }

    public Set<DocumentCategoryVO> getDocumentCategoryView() {
        return get(DOCUMENT_CATEGORY_VIEW);
    }

    public Set<BasicGroupVO> getGroupsForUserDirectory() {
        return get(GROUPS_FOR_USER_DIRECTORY);
    }

    /**
     * Limit getters return Integer without unboxing, so no NullPointerException can arise here
     * even if no value is stored.
     */
    public Integer getMaxAddresses() {
        return get(MAX_ADDRESSES);
    }

    public Integer getMaxCustomImages() {
        return get(MAX_CUSTOM_IMAGES);
    }

    public Integer getMaxLandlinePhones() {
        return get(MAX_LANDLINE_PHONES);
    }

    public Integer getMaxMessageRecipients() {
        return get(MAX_MESSAGE_RECIPIENTS);
    }

    public Integer getMaxMobilePhones() {
        return get(MAX_MOBILE_PHONES);
    }

    public Integer getMaxProfileImages() {
        return get(MAX_PROFILE_IMAGES);
    }

    public Integer getMaxSmsPerMonth() {
        return get(MAX_SMS_PER_MONTH);
    }

    /**
     * Access client settings come back in their stored order.
     */
    public List<ProductMyAccessClientDTO> getMyAccessClients() {
        return get(MY_ACCESS_CLIENTS);
    }

    public List<ProductMyContactFieldDTO> getMyContactFields() {
        return get(MY_CONTACT_FIELDS);
    }

    public List<ProductMyProfileFieldDTO> getMyProfileFields() {
        return get(MY_PROFILE_FIELDS);
    }

    public List<ProductMyRecordFieldDTO> getMyRecordTypeFields() {
        return get(MY_RECORD_TYPE_FIELDS);
    }

    /**
     * Returns MyProductPasswordActionDTO entries, the subclass that adds atRegistration.
     */
    public Set<MyProductPasswordActionDTO> getPasswordActions() {
        return get(PASSWORD_ACTIONS);
    }

    /**
     * Permissions live in a plain set of Permission, beside the dedicated properties above.
     */
    public Set<Permission> getPermissions() {
        return get(PERMISSIONS);
    }

    public Set<PrincipalTypeVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    /**
     * Returns the ProductNature as stored; it is an object, so no unboxing happens.
     */
    public ProductNature getNature() {
        return get(NATURE);
    }

    public Set<CustomOperationVO> getRunTransferCustomOperations() {
        return get(RUN_TRANSFER_CUSTOM_OPERATIONS);
    }

    /**
     * Returns entries in list order; transfer status flows are not deduplicated as a set would be.
     */
    public List<ProductTransferStatusFlowDTO> getTransferStatusFlows() {
        return get(TRANSFER_STATUS_FLOWS);
    }

    public UserGroupAccessibility getUserDirectoryOnGroups() {
        return get(USER_DIRECTORY_ON_GROUPS);
    }

    public UserGroupAccessibility getUserGroupAccessibility() {
        return get(USER_GROUP_ACCESSIBILITY);
    }

    public List<ProductUserProfileFieldDTO> getUserProfileFields() {
        return get(USER_PROFILE_FIELDS);
    }

    public Set<CustomFieldVO> getVisibleTransactionFields() {
        return get(VISIBLE_TRANSACTION_FIELDS);
    }

    /**
     * Each is* getter reads one Boolean descriptor; none combines several flags, so
     * isMyContactsEnable does not consult MY_CONTACT_FIELDS.
     */
    public boolean isMyChannelsAccessEnable() {
        return get(MY_CHANNELS_ACCESS_ENABLE);
    }

    public boolean isMyContactsEnable() {
        return get(MY_CONTACTS_ENABLE);
    }

    public boolean isMyDashboardSettingsEnable() {
        return get(MY_DASHBOARD_SETTINGS_ENABLE);
    }

    public boolean isMyNotificationSettingsEnable() {
        return get(MY_NOTIFICATION_SETTINGS_ENABLE);
    }

    public boolean isNotifications() {
        return get(NOTIFICATIONS);
    }

    public boolean isUserInvite() {
        return get(USER_INVITE);
    }

    /**
     * Collection setters pass the argument straight to set, with no copy or null check in this
     * class.
     */
    public void setAccessibleUserGroups(final Set<BasicGroupVO> accessibleUserGroups) {
        set(ACCESSIBLE_USER_GROUPS, accessibleUserGroups);
    }

    public void setAgreements(final Set<AgreementVO> agreements) {
        set(AGREEMENTS, agreements);
    }

    public void setChannels(final Set<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public void setDashboardActions(final List<ProductDashboardActionDTO> dashboardActions) {
        set(DASHBOARD_ACTIONS, dashboardActions);
    }

    public void setDocumentCategoryView(final Set<DocumentCategoryVO> documentCategoryView) {
        set(DOCUMENT_CATEGORY_VIEW, documentCategoryView);
    }

    public void setGroupsForUserDirectory(final Set<BasicGroupVO> groupsForUserDirectory) {
        set(GROUPS_FOR_USER_DIRECTORY, groupsForUserDirectory);
    }

    /**
     * Limit setters take Integer, so null can be passed through to set.
     */
    public void setMaxAddresses(final Integer maxAddresses) {
        set(MAX_ADDRESSES, maxAddresses);
    }

    /**
     * Sets the nature; nothing in this class checks it against the product's other settings.
     */
    public void setNature(final ProductNature nature) {
        set(NATURE, nature);
    }

    public void setMaxCustomImages(final Integer maxCustomImages) {
        set(MAX_CUSTOM_IMAGES, maxCustomImages);
    }

    public void setMaxLandlinePhones(final Integer maxLandlinePhones) {
        set(MAX_LANDLINE_PHONES, maxLandlinePhones);
    }

    public void setMaxMessageRecipients(final Integer maxMessageRecipients) {
        set(MAX_MESSAGE_RECIPIENTS, maxMessageRecipients);
    }

    public void setMaxMobilePhones(final Integer maxMobilePhones) {
        set(MAX_MOBILE_PHONES, maxMobilePhones);
    }

    public void setMaxProfileImages(final Integer maxProfileImages) {
        set(MAX_PROFILE_IMAGES, maxProfileImages);
    }

    public void setMaxSmsPerMonth(final Integer maxSmsPerMonth) {
        set(MAX_SMS_PER_MONTH, maxSmsPerMonth);
    }

    public void setMyAccessClients(final List<ProductMyAccessClientDTO> myAccessClients) {
        set(MY_ACCESS_CLIENTS, myAccessClients);
    }

    /**
     * Boolean setters take a primitive, which autoboxes to a non-null Boolean, so these can never
     * store null.
     */
    public void setMyChannelsAccessEnable(final boolean myChannelsAccessEnable) {
        set(MY_CHANNELS_ACCESS_ENABLE, myChannelsAccessEnable);
    }

    public void setMyContactFields(final List<ProductMyContactFieldDTO> myContactFields) {
        set(MY_CONTACT_FIELDS, myContactFields);
    }

    public void setMyContactsEnable(final boolean myContactsEnable) {
        set(MY_CONTACTS_ENABLE, myContactsEnable);
    }

    public void setMyDashboardSettingsEnable(final boolean myDashboardSettingsEnable) {
        set(MY_DASHBOARD_SETTINGS_ENABLE, myDashboardSettingsEnable);
    }

    public void setMyNotificationSettingsEnable(final boolean myNotificationSettingsEnable) {
        set(MY_NOTIFICATION_SETTINGS_ENABLE, myNotificationSettingsEnable);
    }

    public void setMyProfileFields(final List<ProductMyProfileFieldDTO> myProfileFields) {
        set(MY_PROFILE_FIELDS, myProfileFields);
    }

    /**
     * The double cast through List<?> lets a list of any ProductRecordFieldDTO subtype be stored
     * under a property typed for ProductMyRecordFieldDTO. Generics are erased, so nothing checks
     * the elements here; callers must pass only ProductMyRecordFieldDTO entries, or
     * getMyRecordTypeFields will later hand out elements that fail with ClassCastException when
     * used as ProductMyRecordFieldDTO.
     */
    @SuppressWarnings("unchecked")
    public void setMyRecordTypeFields(final List<? extends ProductRecordFieldDTO> myRecordTypeFields) {
        set(MY_RECORD_TYPE_FIELDS, (List<ProductMyRecordFieldDTO>) (List<?>) myRecordTypeFields);
    }

    public void setNotifications(final boolean notifications) {
        set(NOTIFICATIONS, notifications);
    }

    public void setPasswordActions(final Set<MyProductPasswordActionDTO> passwordActions) {
        set(PASSWORD_ACTIONS, passwordActions);
    }

    /**
     * Replaces the whole permission set in one call; this class has no add for a single
     * Permission.
     */
    public void setPermissions(final Set<Permission> permissions) {
        set(PERMISSIONS, permissions);
    }

    public void setPrincipalTypes(final Set<PrincipalTypeVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }

    public void setRunTransferCustomOperations(final Set<CustomOperationVO> runTransferCustomOperations) {
        set(RUN_TRANSFER_CUSTOM_OPERATIONS, runTransferCustomOperations);
    }

    /**
     * List order is kept as given, since this is a List property.
     */
    public void setTransferStatusFlows(final List<ProductTransferStatusFlowDTO> transferStatusFlows) {
        set(TRANSFER_STATUS_FLOWS, transferStatusFlows);
    }

    /**
     * The two UserGroupAccessibility setters write different descriptors, so setting one never
     * touches the other.
     */
    public void setUserDirectoryOnGroups(final UserGroupAccessibility userDirectoryOnGroups) {
        set(USER_DIRECTORY_ON_GROUPS, userDirectoryOnGroups);
    }

    public void setUserGroupAccessibility(final UserGroupAccessibility userGroupAccessibility) {
        set(USER_GROUP_ACCESSIBILITY, userGroupAccessibility);
    }

    /**
     * Only stores the invite switch; no group or limit is consulted.
     */
    public void setUserInvite(final boolean userInvite) {
        set(USER_INVITE, userInvite);
    }

    public void setUserProfileFields(final List<ProductUserProfileFieldDTO> userProfileFields) {
        set(USER_PROFILE_FIELDS, userProfileFields);
    }

    /**
     * Takes a set, so a field appears at most once, as its equals defines.
     */
    public void setVisibleTransactionFields(final Set<CustomFieldVO> visibleTransactionFields) {
        set(VISIBLE_TRANSACTION_FIELDS, visibleTransactionFields);
    }
}
