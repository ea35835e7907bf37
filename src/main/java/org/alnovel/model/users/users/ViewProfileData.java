/*
 * Gathers what a profile view of a user needs: the user status, group and group set, admin and
 * broker flags, the brokers, the security answer status, several permission flags, images, address
 * and contact data, accounts, products, the configuration hierarchy, pending agreements,
 * activities and actions. These are added to the shared profile view data of the superclass. Each
 * value is stored in the inherited Bean under one property constant and is read or written through
 * the matching getter and setter. Nested data objects such as the address list or contact data are
 * held as single values, not spread into this bean.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductLevelData;

/**
 * Data for viewing the profile of a user.
 */
public class ViewProfileData extends AbstractViewProfileData {

    private static final long serialVersionUID = 1L;

    /**
     * The status is a UserStatus constant, whose getMessageKey supplies its display label.
     */
    public static final BasicProperty<UserStatus, ViewProfileData> STATUS = new BasicProperty<UserStatus, ViewProfileData>("status", UserStatus.class,
            ViewProfileData.class);
    /**
     * Group and group set are two separate properties with their own setters, so one can be set
     * without the other.
     */
    public static final BasicProperty<GroupVO, ViewProfileData> GROUP = new BasicProperty<GroupVO, ViewProfileData>("group", GroupVO.class, ViewProfileData.class);
    public static final BasicProperty<GroupSetVO, ViewProfileData> GROUP_SET = new BasicProperty<GroupSetVO, ViewProfileData>("groupSet", GroupSetVO.class,
            ViewProfileData.class);
    /**
     * Admin and broker both get an extra false argument. isAdmin and isBroker unbox the stored
     * Boolean into a primitive, so they rely on get returning non-null for these keys.
     */
    public static final BasicProperty<Boolean, ViewProfileData> ADMIN = new BasicProperty<Boolean, ViewProfileData>("admin", Boolean.class, ViewProfileData.class, false);
    public static final BasicProperty<Boolean, ViewProfileData> BROKER = new BasicProperty<Boolean, ViewProfileData>("broker", Boolean.class, ViewProfileData.class,
            false);
    /**
     * The main broker is a single UserVO, while the other brokers are a separate ListProperty of
     * UserVO, so the main broker is kept apart from that list rather than being one of its
     * entries.
     */
    public static final BasicProperty<UserVO, ViewProfileData> MAIN_BROKER = new BasicProperty<UserVO, ViewProfileData>("mainBroker", UserVO.class,
            ViewProfileData.class);
    public static final ListProperty<UserVO, ViewProfileData> OTHER_BROKERS = new ListProperty<UserVO, ViewProfileData>("otherBrokers", UserVO.class,
            ViewProfileData.class);
    /**
     * The security answer status is a value of its own type, SecurityAnswerStatus, independent of
     * the UserStatus held above.
     */
    public static final BasicProperty<SecurityAnswerStatus, ViewProfileData> SECURITY_ANSWER_STATUS = new BasicProperty<SecurityAnswerStatus, ViewProfileData>("securityAnswerStatus",
            SecurityAnswerStatus.class, ViewProfileData.class);
    /**
     * canManage, canPhysicallyRemove, canHaveImages, manageUserImages and hasVisibleDocuments are
     * each a Boolean with an extra false argument. Each is-getter unboxes the stored value, so all
     * five rely on get not returning null.
     */
    public static final BasicProperty<Boolean, ViewProfileData> CAN_MANAGE = new BasicProperty<Boolean, ViewProfileData>("canManage", Boolean.class,
            ViewProfileData.class, false);
    public static final BasicProperty<Boolean, ViewProfileData> CAN_PHYSICALLY_REMOVE = new BasicProperty<Boolean, ViewProfileData>("canPhysicallyRemove",
            Boolean.class, ViewProfileData.class, false);
    public static final BasicProperty<Boolean, ViewProfileData> CAN_HAVE_IMAGES = new BasicProperty<Boolean, ViewProfileData>("canHaveImages", Boolean.class,
            ViewProfileData.class, false);
    public static final BasicProperty<Boolean, ViewProfileData> MANAGE_USER_IMAGES = new BasicProperty<Boolean, ViewProfileData>("manageUserImages", Boolean.class,
            ViewProfileData.class, false);
    public static final BasicProperty<Boolean, ViewProfileData> HAS_VISIBLE_DOCUMENTS = new BasicProperty<Boolean, ViewProfileData>("hasVisibleDocuments",
            Boolean.class, ViewProfileData.class, false);
    /**
     * Images are a list of UserImageVO, stored apart from the canHaveImages and manageUserImages
     * flags, so the list can be set whatever those flags hold.
     */
    public static final ListProperty<UserImageVO, ViewProfileData> IMAGES = new ListProperty<UserImageVO, ViewProfileData>("images", UserImageVO.class,
            ViewProfileData.class);
    /**
     * The address configuration and the address list data are two separate values, typed
     * AddressConfigurationData and UserAddressListData, each set through its own setter.
     */
    public static final BasicProperty<AddressConfigurationData, ViewProfileData> ADDRESS_CONFIGURATION =
            new BasicProperty<AddressConfigurationData, ViewProfileData>("addressConfiguration", AddressConfigurationData.class, ViewProfileData.class);
    public static final BasicProperty<UserAddressListData, ViewProfileData> ADDRESS_LIST_DATA = new BasicProperty<UserAddressListData, ViewProfileData>("addressListData",
            UserAddressListData.class, ViewProfileData.class);
    /**
     * Contact info list data and contact data come from two different packages, contactinfos and
     * contacts, and are kept as two independent values.
     */
    public static final BasicProperty<ContactInfoListData, ViewProfileData> CONTACT_INFO_LIST_DATA = new BasicProperty<ContactInfoListData, ViewProfileData>("contactInfoListData",
            ContactInfoListData.class, ViewProfileData.class);
    public static final BasicProperty<ContactData, ViewProfileData> CONTACT_DATA = new BasicProperty<ContactData, ViewProfileData>("contactData", ContactData.class,
            ViewProfileData.class);
    /**
     * A ListProperty of UserAccountData, read back as a java.util.List through getAccountsData.
     */
    public static final ListProperty<UserAccountData, ViewProfileData> ACCOUNTS_DATA = new ListProperty<UserAccountData, ViewProfileData>("accountsData",
            UserAccountData.class, ViewProfileData.class);
    /**
     * Products hold a single ProductLevelData value, not a collection, under the name products.
     */
    public static final BasicProperty<ProductLevelData, ViewProfileData> PRODUCTS = new BasicProperty<ProductLevelData, ViewProfileData>("products",
            ProductLevelData.class, ViewProfileData.class);
    /**
     * A ListProperty of ConfigurationVO, read back as a java.util.List through
     * getConfigurationHierarchy.
     */
    public static final ListProperty<ConfigurationVO, ViewProfileData> CONFIGURATION_HIERARCHY = new ListProperty<ConfigurationVO, ViewProfileData>("configurationHierarchy",
            ConfigurationVO.class, ViewProfileData.class);
    /**
     * Pending agreements are a list of AgreementVO, read back through getPendingAgreements.
     */
    public static final ListProperty<AgreementVO, ViewProfileData> PENDING_AGREEMENTS = new ListProperty<AgreementVO, ViewProfileData>("pendingAgreements",
            AgreementVO.class, ViewProfileData.class);
    /**
     * Activities and actions are each one nested data object, ActivitiesData and
     * ProfileActionsData, stored whole under a single property.
     */
    public static final BasicProperty<ActivitiesData, ViewProfileData> ACTIVITIES = new BasicProperty<ActivitiesData, ViewProfileData>("activities",
            ActivitiesData.class, ViewProfileData.class);
    public static final BasicProperty<ProfileActionsData, ViewProfileData> ACTIONS = new BasicProperty<ProfileActionsData, ViewProfileData>("actions",
            ProfileActionsData.class, ViewProfileData.class);

    public List<UserAccountData> getAccountsData() {
        return get(ACCOUNTS_DATA);
    }

    public ProfileActionsData getActions() {
        return get(ACTIONS);
    }

    public ActivitiesData getActivities() {
        return get(ACTIVITIES);
    }

    public AddressConfigurationData getAddressConfiguration() {
        return get(ADDRESS_CONFIGURATION);
    }

    public UserAddressListData getAddressListData() {
        return get(ADDRESS_LIST_DATA);
    }

    public List<ConfigurationVO> getConfigurationHierarchy() {
        return get(CONFIGURATION_HIERARCHY);
    }

    public ContactData getContactData() {
        return get(CONTACT_DATA);
    }

    public ContactInfoListData getContactInfoListData() {
        return get(CONTACT_INFO_LIST_DATA);
    }

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public GroupSetVO getGroupSet() {
        return get(GROUP_SET);
    }

    public List<UserImageVO> getImages() {
        return get(IMAGES);
    }

    public UserVO getMainBroker() {
        return get(MAIN_BROKER);
    }

    public List<UserVO> getOtherBrokers() {
        return get(OTHER_BROKERS);
    }

    public List<AgreementVO> getPendingAgreements() {
        return get(PENDING_AGREEMENTS);
    }

    public ProductLevelData getProducts() {
        return get(PRODUCTS);
    }

    public SecurityAnswerStatus getSecurityAnswerStatus() {
        return get(SECURITY_ANSWER_STATUS);
    }

    public UserStatus getStatus() {
        return get(STATUS);
    }

    public boolean isAdmin() {
        return get(ADMIN);
    }

    public boolean isBroker() {
        return get(BROKER);
    }

    /**
     * The two image flags are read separately, so a view can hold canHaveImages and
     * manageUserImages with different values.
     */
    public boolean isCanHaveImages() {
        return get(CAN_HAVE_IMAGES);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public boolean isCanPhysicallyRemove() {
        return get(CAN_PHYSICALLY_REMOVE);
    }

    public boolean isHasVisibleDocuments() {
        return get(HAS_VISIBLE_DOCUMENTS);
    }

    public boolean isManageUserImages() {
        return get(MANAGE_USER_IMAGES);
    }

    public void setAccountsData(final List<UserAccountData> accountsData) {
        set(ACCOUNTS_DATA, accountsData);
    }

    public void setActions(final ProfileActionsData actions) {
        set(ACTIONS, actions);
    }

    public void setActivities(final ActivitiesData activities) {
        set(ACTIVITIES, activities);
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        set(ADDRESS_CONFIGURATION, addressConfiguration);
    }

    public void setAddressListData(final UserAddressListData addressListData) {
        set(ADDRESS_LIST_DATA, addressListData);
    }

    /**
     * Takes a primitive boolean, which is boxed when stored, so this setter cannot store null for
     * admin.
     */
    public void setAdmin(final boolean admin) {
        set(ADMIN, admin);
    }

    public void setBroker(final boolean broker) {
        set(BROKER, broker);
    }

    public void setCanHaveImages(final boolean canHaveImages) {
        set(CAN_HAVE_IMAGES, canHaveImages);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setCanPhysicallyRemove(final boolean canPhysicallyRemove) {
        set(CAN_PHYSICALLY_REMOVE, canPhysicallyRemove);
    }

    public void setConfigurationHierarchy(final List<ConfigurationVO> configurationHierarchy) {
        set(CONFIGURATION_HIERARCHY, configurationHierarchy);
    }

    public void setContactData(final ContactData contactData) {
        set(CONTACT_DATA, contactData);
    }

    public void setContactInfoListData(final ContactInfoListData contactInfoListData) {
        set(CONTACT_INFO_LIST_DATA, contactInfoListData);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        set(GROUP_SET, groupSet);
    }

    public void setHasVisibleDocuments(final boolean hasVisibleDocuments) {
        set(HAS_VISIBLE_DOCUMENTS, hasVisibleDocuments);
    }

    public void setImages(final List<UserImageVO> images) {
        set(IMAGES, images);
    }

    /**
     * Sets only the main broker; the other brokers list is changed separately through
     * setOtherBrokers.
     */
    public void setMainBroker(final UserVO mainBroker) {
        set(MAIN_BROKER, mainBroker);
    }

    public void setManageUserImages(final boolean manageUserImages) {
        set(MANAGE_USER_IMAGES, manageUserImages);
    }

    /**
     * Replaces the other brokers list as a whole; this class has no method that adds a single
     * broker.
     */
    public void setOtherBrokers(final List<UserVO> otherBrokers) {
        set(OTHER_BROKERS, otherBrokers);
    }

    public void setPendingAgreements(final List<AgreementVO> pendingAgreements) {
        set(PENDING_AGREEMENTS, pendingAgreements);
    }

    public void setProducts(final ProductLevelData products) {
        set(PRODUCTS, products);
    }

    public void setSecurityAnswerStatus(final SecurityAnswerStatus securityAnswerStatus) {
        set(SECURITY_ANSWER_STATUS, securityAnswerStatus);
    }

    public void setStatus(final UserStatus status) {
        set(STATUS, status);
    }
}
