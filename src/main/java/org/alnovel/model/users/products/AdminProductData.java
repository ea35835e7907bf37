/*
 * Holds the lists of choices offered when an administrator product is edited, such as groups,
 * system account types, transfer filters, transfer types, roles, products, image categories,
 * languages, configurations, voucher configurations, message categories and custom operations.
 * Each list is declared once as a static ListProperty that pairs a name with the element class and
 * this owner class. Every getter and setter passes its descriptor to the get or set inherited
 * through UserManagementProductData, and the class declares no instance fields. Adding a list
 * therefore takes a new descriptor plus a getter and setter that name it.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Data for editing an administrator product.
 */
public class AdminProductData extends UserManagementProductData {

    /**
     * Only the descriptors are declared here, and they are static, so they are not part of the
     * serialized form of an instance.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The first argument is the property name and matches the accessor stem: adminGroups goes with
     * getAdminGroups and setAdminGroups. Keep the string and the accessor names in step when
     * renaming.
     */
    public static final ListProperty<GroupVO, AdminProductData> ADMIN_GROUPS = new ListProperty<GroupVO, AdminProductData>("adminGroups", GroupVO.class,
            AdminProductData.class);
    /**
     * Typed by AccountTypeWithCurrencyVO, so this list cannot take the plain TransferTypeVO
     * entries used by the payment lists below.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, AdminProductData> SYSTEM_ACCOUNTS = new ListProperty<AccountTypeWithCurrencyVO, AdminProductData>("systemAccounts",
            AccountTypeWithCurrencyVO.class, AdminProductData.class);
    /**
     * Typed by TransferFilterWithAccountTypeVO. MemberProductDTO keeps a Set of the same type
     * under myTransferFilters, while this class keeps a List.
     */
    public static final ListProperty<TransferFilterWithAccountTypeVO, AdminProductData> SYSTEM_TRANSFER_FILTERS =
            new ListProperty<TransferFilterWithAccountTypeVO, AdminProductData>("systemTransferFilters", TransferFilterWithAccountTypeVO.class, AdminProductData.class);
    /**
     * The five payment lists from here down to USER_TO_SYSTEM_PAYMENTS all hold TransferTypeVO and
     * differ only by name. Swapping two of them in a call still compiles, so the right descriptor
     * has to be picked by name.
     */
    public static final ListProperty<TransferTypeVO, AdminProductData> SYSTEM_TO_SYSTEM_PAYMENTS = new ListProperty<TransferTypeVO, AdminProductData>("systemToSystemPayments",
            TransferTypeVO.class, AdminProductData.class);
    public static final ListProperty<TransferTypeVO, AdminProductData> SYSTEM_TO_USER_PAYMENTS = new ListProperty<TransferTypeVO, AdminProductData>("systemToUserPayments",
            TransferTypeVO.class, AdminProductData.class);
    /**
     * This one is a separate property from SYSTEM_TO_USER_PAYMENTS even though both hold
     * TransferTypeVO; the two lists are stored and returned apart.
     */
    public static final ListProperty<TransferTypeVO, AdminProductData> SYSTEM_TO_USER_EXTERNAL_PAYMENTS =
            new ListProperty<TransferTypeVO, AdminProductData>("systemToUserExternalPayments", TransferTypeVO.class, AdminProductData.class);
    /**
     * Shares TransferTypeVO with the other payment lists; only its name sets it apart.
     */
    public static final ListProperty<TransferTypeVO, AdminProductData> CHARGEBACK_PAYMENTS_TO_SYSTEM = new ListProperty<TransferTypeVO, AdminProductData>("chargebackPaymentsToSystem",
            TransferTypeVO.class, AdminProductData.class);
    public static final ListProperty<TransferTypeVO, AdminProductData> USER_TO_SYSTEM_PAYMENTS = new ListProperty<TransferTypeVO, AdminProductData>("userToSystemPayments",
            TransferTypeVO.class, AdminProductData.class);
    /**
     * Typed by AuthorizationRoleVO, which no other list in this class uses.
     */
    public static final ListProperty<AuthorizationRoleVO, AdminProductData> AUTHORIZATION_ROLES = new ListProperty<AuthorizationRoleVO, AdminProductData>("authorizationRoles",
            AuthorizationRoleVO.class, AdminProductData.class);
    /**
     * ProductVO comes from this same package, so it needs no import. The list holds products
     * rather than groups.
     */
    public static final ListProperty<ProductVO, AdminProductData> POSSIBLE_INDIVIDUAL_PRODUCTS = new ListProperty<ProductVO, AdminProductData>("possibleIndividualProducts",
            ProductVO.class, AdminProductData.class);
    /**
     * Holds SystemImageCategoryVO entries.
     */
    public static final ListProperty<SystemImageCategoryVO, AdminProductData> SYSTEM_IMAGE_CATEGORIES = new ListProperty<SystemImageCategoryVO, AdminProductData>("systemImageCategories",
            SystemImageCategoryVO.class, AdminProductData.class);
    /**
     * Holds LanguageVO entries.
     */
    public static final ListProperty<LanguageVO, AdminProductData> APP_TRANSLATION_LANGUAGES = new ListProperty<LanguageVO, AdminProductData>("appTranslationLanguages",
            LanguageVO.class, AdminProductData.class);
    /**
     * Typed by ConfigurationDetailedVO.
     */
    public static final ListProperty<ConfigurationDetailedVO, AdminProductData> CONFIGURATIONS = new ListProperty<ConfigurationDetailedVO, AdminProductData>("configurations",
            ConfigurationDetailedVO.class, AdminProductData.class);
    /**
     * Holds VoucherConfigurationVO entries.
     */
    public static final ListProperty<VoucherConfigurationVO, AdminProductData> VOUCHER_CONFIGURATIONS =
            new ListProperty<VoucherConfigurationVO, AdminProductData>("voucherConfigurations", VoucherConfigurationVO.class, AdminProductData.class);
    /**
     * Holds MessageCategoryVO entries. MemberProductDTO keeps a Set of the same type under
     * sendMessagesToAdmin.
     */
    public static final ListProperty<MessageCategoryVO, AdminProductData> MESSAGE_CATEGORIES = new ListProperty<MessageCategoryVO, AdminProductData>("messageCategories",
            MessageCategoryVO.class, AdminProductData.class);
    /**
     * Holds CustomOperationVO entries. MemberProductDTO instead wraps each custom operation in a
     * MemberProductCustomOperationDTO.
     */
    public static final ListProperty<CustomOperationVO, AdminProductData> SYSTEM_CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, AdminProductData>("systemCustomOperations",
            CustomOperationVO.class, AdminProductData.class);

    /**
     * Returns whatever the inherited get yields for ADMIN_GROUPS. This class adds no default, copy
     * or null check of its own; the other getters below follow the same pattern.
     */
    public List<GroupVO> getAdminGroups() {
        return get(ADMIN_GROUPS);
    }

    public List<LanguageVO> getAppTranslationLanguages() {
        return get(APP_TRANSLATION_LANGUAGES);
    }

    public List<AuthorizationRoleVO> getAuthorizationRoles() {
        return get(AUTHORIZATION_ROLES);
    }

    /**
     * Returns the chargeback list. It is kept apart from USER_TO_SYSTEM_PAYMENTS although both
     * hold TransferTypeVO.
     */
    public List<TransferTypeVO> getChargebackPaymentsToSystem() {
        return get(CHARGEBACK_PAYMENTS_TO_SYSTEM);
    }

    public List<ConfigurationDetailedVO> getConfigurations() {
        return get(CONFIGURATIONS);
    }

    public List<MessageCategoryVO> getMessageCategories() {
        return get(MESSAGE_CATEGORIES);
    }

    /**
     * Returns products, not groups, although the element type is the only sign of that at the call
     * site.
     */
    public List<ProductVO> getPossibleIndividualProducts() {
        return get(POSSIBLE_INDIVIDUAL_PRODUCTS);
    }

    public List<AccountTypeWithCurrencyVO> getSystemAccounts() {
        return get(SYSTEM_ACCOUNTS);
    }

    public List<CustomOperationVO> getSystemCustomOperations() {
        return get(SYSTEM_CUSTOM_OPERATIONS);
    }

    public List<SystemImageCategoryVO> getSystemImageCategories() {
        return get(SYSTEM_IMAGE_CATEGORIES);
    }

    public List<TransferTypeVO> getSystemToSystemPayments() {
        return get(SYSTEM_TO_SYSTEM_PAYMENTS);
    }

    /**
     * Reads the external list, which is a different property from the one getSystemToUserPayments
     * reads.
     */
    public List<TransferTypeVO> getSystemToUserExternalPayments() {
        return get(SYSTEM_TO_USER_EXTERNAL_PAYMENTS);
    }

    public List<TransferTypeVO> getSystemToUserPayments() {
        return get(SYSTEM_TO_USER_PAYMENTS);
    }

    public List<TransferFilterWithAccountTypeVO> getSystemTransferFilters() {
        return get(SYSTEM_TRANSFER_FILTERS);
    }

    public List<TransferTypeVO> getUserToSystemPayments() {
        return get(USER_TO_SYSTEM_PAYMENTS);
    }

    public List<VoucherConfigurationVO> getVoucherConfigurations() {
        return get(VOUCHER_CONFIGURATIONS);
    }

    /**
     * Hands the caller's list straight to set without copying it. By contrast,
     * BrokerProductData.setUserRegistrationGroups copies its argument first. The other setters
     * here do the same as this one.
     */
    public void setAdminGroups(final List<GroupVO> adminGroups) {
        set(ADMIN_GROUPS, adminGroups);
    }

    public void setAppTranslationLanguages(final List<LanguageVO> appTranslationLanguages) {
        set(APP_TRANSLATION_LANGUAGES, appTranslationLanguages);
    }

    public void setAuthorizationRoles(final List<AuthorizationRoleVO> authorizationRoles) {
        set(AUTHORIZATION_ROLES, authorizationRoles);
    }

    public void setChargebackPaymentsToSystem(final List<TransferTypeVO> chargebackPaymentsToSystem) {
        set(CHARGEBACK_PAYMENTS_TO_SYSTEM, chargebackPaymentsToSystem);
    }

    public void setConfigurations(final List<ConfigurationDetailedVO> configurations) {
        set(CONFIGURATIONS, configurations);
    }

    public void setMessageCategories(final List<MessageCategoryVO> messageCategories) {
        set(MESSAGE_CATEGORIES, messageCategories);
    }

    /**
     * Takes ProductVO entries, unlike the group and type lists around it.
     */
    public void setPossibleIndividualProducts(final List<ProductVO> possibleIndividualProducts) {
        set(POSSIBLE_INDIVIDUAL_PRODUCTS, possibleIndividualProducts);
    }

    public void setSystemAccounts(final List<AccountTypeWithCurrencyVO> systemAccounts) {
        set(SYSTEM_ACCOUNTS, systemAccounts);
    }

    public void setSystemCustomOperations(final List<CustomOperationVO> systemCustomOperations) {
        set(SYSTEM_CUSTOM_OPERATIONS, systemCustomOperations);
    }

    public void setSystemImageCategories(final List<SystemImageCategoryVO> systemImageCategories) {
        set(SYSTEM_IMAGE_CATEGORIES, systemImageCategories);
    }

    public void setSystemToSystemPayments(final List<TransferTypeVO> systemToSystemPayments) {
        set(SYSTEM_TO_SYSTEM_PAYMENTS, systemToSystemPayments);
    }

    /**
     * Stores under SYSTEM_TO_USER_EXTERNAL_PAYMENTS, so it does not replace the list set by
     * setSystemToUserPayments.
     */
    public void setSystemToUserExternalPayments(final List<TransferTypeVO> systemToUserExternalPayments) {
        set(SYSTEM_TO_USER_EXTERNAL_PAYMENTS, systemToUserExternalPayments);
    }

    public void setSystemToUserPayments(final List<TransferTypeVO> systemToUserPayments) {
        set(SYSTEM_TO_USER_PAYMENTS, systemToUserPayments);
    }

    public void setSystemTransferFilters(final List<TransferFilterWithAccountTypeVO> systemTransferFilters) {
        set(SYSTEM_TRANSFER_FILTERS, systemTransferFilters);
    }

    public void setUserToSystemPayments(final List<TransferTypeVO> userToSystemPayments) {
        set(USER_TO_SYSTEM_PAYMENTS, userToSystemPayments);
    }

    /**
     * This is the last setter. As with the others, a null argument is passed on to set unchanged.
     */
    public void setVoucherConfigurations(final List<VoucherConfigurationVO> voucherConfigurations) {
        set(VOUCHER_CONFIGURATIONS, voucherConfigurations);
    }
}
