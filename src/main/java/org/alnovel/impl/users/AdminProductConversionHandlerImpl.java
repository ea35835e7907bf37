/*
 * Converts admin products between the AdminProduct entity and the AdminProductDTO edited on
 * screen, and maps DTO settings to and from the product's permission collection. registerHandlers
 * links DTO properties to entity paths and registers handlers. Each handler derives permissions
 * from one DTO property, and some of them also read permissions back into the DTO. toDTO builds on
 * the superclass conversion, then fills lists that cover every authorization role, voucher
 * configuration and product in the system, using the product's own setting where one exists and a
 * blank entry otherwise. toEntity first adjusts the DTO: it forces configuration access from the
 * admin group type and filters payment types by the chosen system accounts. It then converts
 * through the superclass and trims collections on the resulting entity.
 */
package org.alnovel.impl.users;

import static org.alnovel.model.access.Permission.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductAuthorizationRole;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductAdminVoucher;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.QAdminProduct;
import org.alnovel.impl.banking.AuthorizationRoleServiceLocal;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.AdminProductAuthorizationRoleDTO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.ImportOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductAdminVoucherDTO;
import org.alnovel.model.users.products.ProductManagementDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.RecurringPaymentsOperation;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.SpecificConfigurationAccess;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AdminProductConversionHandlerImpl extends UserManagementProductConversionHandlerImpl<AdminProduct, AdminProductDTO, ActiveAdminProductsData> {

    /**
     * Supplies the full list of authorization roles, so that ensureAuthorizationRoles can add an
     * entry for every role and not only for the roles already configured on the product.
     */
    @Autowired
    private AuthorizationRoleServiceLocal authorizationRoleService;

    public AdminProductConversionHandlerImpl() {
        // The three class literals tie this handler to the admin product entity, its DTO and its
        // active-products data type for the generic superclass.
        super(AdminProduct.class, AdminProductDTO.class, ActiveAdminProductsData.class);
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.ADMIN;
    }

    @Override
    public Role getRole() {
        return Role.ADMIN;
    }

    @Override
    public void registerHandlers() {
        // Runs the superclass registrations first, so the shared user-management mappings are in
        // place before the admin-specific ones are added below.
        super.registerHandlers();

        final QAdminProduct ap = QAdminProduct.adminProduct;

        // The system-to-system and system-to-user DTO properties both map to the single entity
        // path ap.systemPayments. For that reason toEntity merges the two DTO lists and sets the
        // combined result on the product itself after the superclass conversion.
        registerPropertyMapping(AdminProductDTO.SYSTEM_TO_SYSTEM_PAYMENTS, ap.systemPayments);
        registerPropertyMapping(AdminProductDTO.SYSTEM_TO_USER_PAYMENTS, ap.systemPayments);
        registerPropertyMapping(AdminProductDTO.SYSTEM_TO_USER_EXTERNAL_PAYMENTS, ap.systemToUserExternalPayments);

        // Two permissions share each entity collection here. Both specific-configuration
        // permissions use manageConfigurations, and both voucher-type permissions use
        // accessibleVoucherConfigurations.
        registerAdditionalCollectionMapping(SPECIFIC_CONFIGURATION_MANAGE, ap.manageConfigurations);
        registerAdditionalCollectionMapping(SPECIFIC_CONFIGURATION_MANAGE_CONTENT, ap.manageConfigurations);
        registerAdditionalCollectionMapping(VOUCHER_TYPES_VIEW, ap.accessibleVoucherConfigurations);
        registerAdditionalCollectionMapping(VOUCHER_TYPES_MANAGE, ap.accessibleVoucherConfigurations);

        register(new ViewManagePermissionHandler(GLOBAL_CONFIGURATION_VIEW, GLOBAL_CONFIGURATION_MANAGE, AdminProductDTO.GLOBAL_CONFIGURATION, ActiveAdminProductsData.GLOBAL_CONFIGURATION));
        register(new ViewManagePermissionHandler(SYSTEM_CONFIGURATION_VIEW, SYSTEM_CONFIGURATION_MANAGE, AdminProductDTO.SYSTEM_CONFIGURATION, ActiveAdminProductsData.SYSTEM_CONFIGURATION));
        // Folds the two specific-configuration permissions into one DTO access setting, in both
        // directions.
        register(new PermissionHandler() {

            @Override
            public Property<?, ? super AdminProductDTO> getDTOProperty() {
                return AdminProductDTO.SPECIFIC_CONFIGURATION_ACCESS;
            }

            @Override
            public List<Permission> getPermissions() {
                return Arrays.asList(SPECIFIC_CONFIGURATION_MANAGE, SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
            }

            @Override
            public void readPermissions(final Collection<Permission> permissions, final AdminProductDTO dto) {
                // Reading permissions into the DTO adds nothing when no configurations are
                // selected, whatever the access level is. It also adds nothing when the access
                // level is null.
                if (CollectionHelper.isEmpty(dto.getManageConfigurations())) {
                    return;
                }
                final SpecificConfigurationAccess specificConfigurationAccess = dto.getSpecificConfigurationAccess();
                if (specificConfigurationAccess == null) {
                    return;
                }
                // Any non-null access grants MANAGE_CONTENT, and only MANAGE also grants
                // SPECIFIC_CONFIGURATION_MANAGE. For example, with selected configurations and
                // access MANAGE, both permissions are added. With any other non-null access, only
                // MANAGE_CONTENT is added.
                permissions.add(SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
                if (specificConfigurationAccess == SpecificConfigurationAccess.MANAGE) {
                    permissions.add(SPECIFIC_CONFIGURATION_MANAGE);
                }
            }

            @Override
            public void writePermissions(final AdminProductDTO dto, final Collection<Permission> permissions) {
                // The content permission depends only on whether configurations are selected, not
                // on the access value. A null or empty list removes both permissions, even when
                // the access is MANAGE.
                final boolean hasSpecificConfigurations = CollectionHelper.isNotEmpty(dto.getManageConfigurations());
                final boolean hasManageContent = hasSpecificConfigurations;
                final boolean hasManage = hasSpecificConfigurations && dto.getSpecificConfigurationAccess() == SpecificConfigurationAccess.MANAGE;
                CollectionHelper.addOrRemove(permissions, SPECIFIC_CONFIGURATION_MANAGE_CONTENT, hasManageContent);
                CollectionHelper.addOrRemove(permissions, SPECIFIC_CONFIGURATION_MANAGE, hasManage);
            }
        });
        register(new ViewManagePermissionHandler(ACCOUNT_CONFIGURATION_VIEW, ACCOUNT_CONFIGURATION_MANAGE, AdminProductDTO.ACCOUNT_CONFIGURATION, ActiveAdminProductsData.ACCOUNT_CONFIGURATION));
        register(new ViewManagePermissionHandler(USER_CONFIGURATION_VIEW, USER_CONFIGURATION_MANAGE, AdminProductDTO.USER_CONFIGURATION, ActiveAdminProductsData.USER_CONFIGURATION));
        register(new ViewManagePermissionHandler(ACCESSIBLE_GROUPS_VIEW, ACCESSIBLE_GROUPS_MANAGE, AdminProductDTO.ACCESSIBLE_GROUPS, ActiveAdminProductsData.ACCESSIBLE_GROUPS));
        register(new ViewManagePermissionHandler(SYSTEM_ALERTS_VIEW, SYSTEM_ALERTS_MANAGE, AdminProductDTO.SYSTEM_ALERTS, ActiveAdminProductsData.SYSTEM_ALERTS));
        register(new ViewManagePermissionHandler(ERROR_LOG_VIEW, ERROR_LOG_MANAGE, AdminProductDTO.ERROR_LOG, ActiveAdminProductsData.ERROR_LOG));
        register(new ViewManagePermissionHandler(AD_CONFIGURATION_VIEW, AD_CONFIGURATION_MANAGE, AdminProductDTO.AD_CONFIGURATION, ActiveAdminProductsData.AD_CONFIGURATION));
        register(new ViewManagePermissionHandler(MESSAGE_CATEGORIES_VIEW, MESSAGE_CATEGORIES_MANAGE, AdminProductDTO.MESSAGE_CATEGORIES, ActiveAdminProductsData.MESSAGE_CATEGORIES));
        register(new ViewManagePermissionHandler(SYSTEM_REPORTS_VIEW, SYSTEM_REPORTS_MANAGE, AdminProductDTO.SYSTEM_REPORTS, ActiveAdminProductsData.SYSTEM_REPORTS));
        register(new BooleanPermissionHandler(SYSTEM_USERS_REPORTS_VIEW, AdminProductDTO.SYSTEM_REPORTS_USERS, ActiveAdminProductsData.SYSTEM_REPORTS_USERS));
        register(new BooleanPermissionHandler(SMS_MESSAGES_VIEW, AdminProductDTO.SMS_MESSAGES, ActiveAdminProductsData.SMS_MESSAGES));

        register(new ViewManagePermissionHandler(Permission.SYSTEM_IMAGE_CATEGORY_VIEW, Permission.SYSTEM_IMAGE_CATEGORY_MANAGE, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES, ActiveAdminProductsData.SYSTEM_IMAGE_CATEGORIES));

        register(new ViewManagePermissionHandler(DOCUMENT_CATEGORY_VIEW, DOCUMENT_CATEGORY_MANAGE, AdminProductDTO.DOCUMENT_CATEGORIES, ActiveAdminProductsData.DOCUMENT_CATEGORIES));

        register(new CollectionPermissionHandler(SYSTEM_ACCOUNTS_VIEW, AdminProductDTO.SYSTEM_ACCOUNTS));
        register(new CollectionPermissionHandler(SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, AdminProductDTO.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER));

        // VIEW is registered through master(), apart from the map() entries, and each of the other
        // request operations maps to its own permission.
        register(new OperationPermissionHandler<>(AdminProductDTO.SYSTEM_PAYMENT_REQUESTS, ActiveAdminProductsData.SYSTEM_PAYMENT_REQUESTS).master(PaymentRequestOperation.VIEW, SYSTEM_PAYMENT_REQUESTS_VIEW).map(PaymentRequestOperation.ACCEPT, SYSTEM_PAYMENT_REQUESTS_ACCEPT).map(PaymentRequestOperation.CANCEL, SYSTEM_PAYMENT_REQUESTS_CANCEL).map(PaymentRequestOperation.CHANGE_EXPIRATION_DATE, SYSTEM_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));

        register(new OperationPermissionHandler<>(AdminProductDTO.SYSTEM_EXTERNAL_PAYMENTS, ActiveAdminProductsData.SYSTEM_EXTERNAL_PAYMENTS).master(ExternalPaymentOperation.VIEW, SYSTEM_EXTERNAL_PAYMENTS_VIEW).map(ExternalPaymentOperation.CANCEL, SYSTEM_EXTERNAL_PAYMENTS_CANCEL));
        register(new OperationPermissionHandler<>(AdminProductDTO.SYSTEM_RECURRING_PAYMENTS, ActiveAdminProductsData.SYSTEM_RECURRING_PAYMENTS).master(RecurringPaymentsOperation.VIEW, SYSTEM_RECURRING_PAYMENTS_VIEW).map(RecurringPaymentsOperation.CANCEL, SYSTEM_RECURRING_PAYMENTS_CANCEL));
        // The scheduled-payment operations follow the same shape: VIEW goes through master(), and
        // the cancel, block, unblock, process and settle operations each map to a distinct
        // permission.
        register(new OperationPermissionHandler<>(AdminProductDTO.SYSTEM_SCHEDULED_PAYMENTS, ActiveAdminProductsData.SYSTEM_SCHEDULED_PAYMENTS).master(ScheduledPaymentsOperation.VIEW, SYSTEM_SCHEDULED_PAYMENTS_VIEW).map(ScheduledPaymentsOperation.CANCEL, SYSTEM_SCHEDULED_PAYMENTS_CANCEL).map(ScheduledPaymentsOperation.BLOCK, SYSTEM_SCHEDULED_PAYMENTS_BLOCK).map(ScheduledPaymentsOperation.UNBLOCK, SYSTEM_SCHEDULED_PAYMENTS_UNBLOCK).map(ScheduledPaymentsOperation.PROCESS_INSTALLMENT, SYSTEM_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT).map(ScheduledPaymentsOperation.SETTLE_INSTALLMENT, SYSTEM_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT));

        register(new BooleanPermissionHandler(SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, AdminProductDTO.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, ActiveAdminProductsData.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL));

        // Grants ADMIN_AUTHORIZATIONS_MANAGE when at least one role entry is marked manage. A null
        // or empty role list, or one with no manage flag set, removes the permission. Only
        // writePermissions is overridden in this handler.
        register(new PermissionHandler() {

            @Override
            public Property<?, ? super AdminProductDTO> getDTOProperty() {
                return AdminProductDTO.AUTHORIZATION_ROLES;
            }

            @Override
            public List<Permission> getPermissions() {
                return Collections.singletonList(ADMIN_AUTHORIZATIONS_MANAGE);
            }

            @Override
            public void writePermissions(final AdminProductDTO dto, final Collection<Permission> permissions) {
                final List<AdminProductAuthorizationRoleDTO> authorizationRoles = dto.getAuthorizationRoles();
                boolean canAuthorize = false;
                if (authorizationRoles != null) {
                    // The loop stops at the first entry marked manage, because one such entry is
                    // enough to grant the permission.
                    for (final AdminProductAuthorizationRoleDTO productRole : authorizationRoles) {
                        if (productRole.isManage()) {
                            canAuthorize = true;
                            break;
                        }
                    }
                }
                CollectionHelper.addOrRemove(permissions, ADMIN_AUTHORIZATIONS_MANAGE, canAuthorize);
            }
        });

        // Checks the same AUTHORIZATION_ROLES property for the view flag, independently of the
        // manage handler above. A role marked manage but not view therefore grants
        // ADMIN_AUTHORIZATIONS_MANAGE without ADMIN_AUTHORIZATIONS_VIEW.
        register(new PermissionHandler() {

            @Override
            public Property<?, ? super AdminProductDTO> getDTOProperty() {
                return AdminProductDTO.AUTHORIZATION_ROLES;
            }

            @Override
            public List<Permission> getPermissions() {
                return Collections.singletonList(ADMIN_AUTHORIZATIONS_VIEW);
            }

            @Override
            public void writePermissions(final AdminProductDTO dto, final Collection<Permission> permissions) {
                final List<AdminProductAuthorizationRoleDTO> authorizationRoles = dto.getAuthorizationRoles();
                boolean canView = false;
                if (authorizationRoles != null) {
                    for (final AdminProductAuthorizationRoleDTO productRole : authorizationRoles) {
                        if (productRole.isView()) {
                            canView = true;
                            break;
                        }
                    }
                }
                CollectionHelper.addOrRemove(permissions, ADMIN_AUTHORIZATIONS_VIEW, canView);
            }
        });

        // The first two handlers read the DTO lists that share the ap.systemPayments entity path,
        // so each permission follows its own DTO list rather than the merged entity set.
        register(new CollectionPermissionHandler(SYSTEM_PAYMENTS_PAY_TO_SYSTEM, AdminProductDTO.SYSTEM_TO_SYSTEM_PAYMENTS));
        register(new CollectionPermissionHandler(SYSTEM_PAYMENTS_PAY_TO_USER, AdminProductDTO.SYSTEM_TO_USER_PAYMENTS));
        register(new CollectionPermissionHandler(SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER, AdminProductDTO.SYSTEM_TO_USER_EXTERNAL_PAYMENTS));
        register(new CollectionPermissionHandler(SYSTEM_PAYMENTS_CHARGEBACK, AdminProductDTO.CHARGEBACK_PAYMENTS_TO_SYSTEM));
        register(new ViewManagePermissionHandler(ACCOUNT_FEE_LOGS_VIEW, ACCOUNT_FEE_LOGS_MANAGE, AdminProductDTO.ACCOUNT_FEE_CHARGES, ActiveAdminProductsData.ACCOUNT_FEE_CHARGES));
        register(new ViewManagePermissionHandler(VOUCHER_TYPES_VIEW, VOUCHER_TYPES_MANAGE, AdminProductDTO.VOUCHER_TYPES, ActiveAdminProductsData.VOUCHER_TYPES));
        register(new BooleanPermissionHandler(MY_NOTIFICATIONS_ENABLE, AdminProductDTO.NOTIFICATIONS, ActiveAdminProductsData.NOTIFICATIONS));
        register(new CollectionPermissionHandler(PRODUCTS_ASSIGN_TO_USER, AdminProductDTO.MANAGE_INDIVIDUAL_PRODUCTS));
        register(new ViewManagePermissionHandler(USER_ALERTS_VIEW, USER_ALERTS_MANAGE, AdminProductDTO.USER_ALERTS, ActiveAdminProductsData.USER_ALERTS));
        register(new BooleanPermissionHandler(USERS_REGISTER, AdminProductDTO.USER_REGISTRATION, ActiveAdminProductsData.USER_REGISTRATION));
        register(new BooleanPermissionHandler(CONNECTED_USERS_LOGIN, AdminProductDTO.LOGIN_USERS, ActiveAdminProductsData.LOGIN_USERS));

        // No master operation is set for imports, so each import kind maps only to its own
        // permission.
        register(new OperationPermissionHandler<>(AdminProductDTO.IMPORTS, ActiveAdminProductsData.IMPORTS).map(ImportOperation.IMPORT_USERS, IMPORT_USERS).map(ImportOperation.IMPORT_ADS, IMPORT_ADS).map(ImportOperation.IMPORT_RECORDS, IMPORT_RECORDS).map(ImportOperation.IMPORT_TRANSFERS, IMPORT_TRANSFERS).map(ImportOperation.IMPORT_PAYMENTS, IMPORT_PAYMENTS).map(ImportOperation.IMPORT_GENERAL_REFERENCES, IMPORT_GENERAL_REFERENCES).map(ImportOperation.IMPORT_TOKENS, IMPORT_TOKENS));
        register(new ViewManagePermissionHandler(Permission.USER_GROUP_VIEW, Permission.USER_GROUP_MANAGE, AdminProductDTO.USER_GROUP, ActiveAdminProductsData.USER_GROUP));
        register(new CollectionPermissionHandler(Permission.SYSTEM_MESSAGES_VIEW, AdminProductDTO.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT));
        // Message permissions each follow their own category collection. toEntity later limits the
        // send and manage collections to the categories that are also viewable.
        register(new CollectionPermissionHandler(Permission.SYSTEM_MESSAGES_MANAGE, AdminProductDTO.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT));
        register(new CollectionPermissionHandler(Permission.SYSTEM_MESSAGES_SEND_TO_USER, AdminProductDTO.SEND_MESSAGES_FROM_SYS_WITH_CAT));
        register(new BooleanPermissionHandler(Permission.SYSTEM_MESSAGES_SEND_TO_GROUPS, AdminProductDTO.SEND_MESSAGES_TO_GROUPS, ActiveAdminProductsData.SEND_MESSAGES_TO_GROUPS));
        register(new CollectionPermissionHandler(Permission.APPLICATION_TRANSLATION_ENABLE, AdminProductDTO.APPLICATION_TRANSLATION));

        register(new CollectionPermissionHandler(Permission.SYSTEM_CUSTOM_IMAGES_VIEW, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_VIEW));
        register(new CollectionPermissionHandler(Permission.SYSTEM_CUSTOM_IMAGES_MANAGE, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_MANAGE));
        register(new CollectionPermissionHandler(Permission.DOCUMENTS_MANAGE, AdminProductDTO.DOCUMENT_CATEGORY_MANAGE));
        // Derives six voucher permissions from the per-configuration voucher entries. Each flag
        // becomes true if any entry sets it. The view flag alone drives three permissions.
        register(new PermissionHandler() {

            @Override
            public Property<?, ? super AdminProductDTO> getDTOProperty() {
                return AdminProductDTO.VOUCHERS;
            }

            @Override
            public List<Permission> getPermissions() {
                return Arrays.asList(Permission.VOUCHERS_VIEW, Permission.VOUCHERS_GENERATE, Permission.USER_VOUCHERS_VIEW_REDEEMED, Permission.USER_VOUCHERS_REDEEM, Permission.USER_VOUCHERS_VIEW_BOUGHT, Permission.USER_VOUCHERS_BUY);
            }

            @Override
            public void writePermissions(final AdminProductDTO dto, final Collection<Permission> permissions) {
                boolean hasGenerate = false;
                boolean hasRedeem = false;
                boolean hasView = false;
                boolean hasBuy = false;
                final List<ProductAdminVoucherDTO> pvs = dto.getVouchers();
                if (pvs != null) {
                    // Every entry is visited with no early exit, because four flags are collected
                    // at once. For example, entries {view} and {buy} add VOUCHERS_VIEW, both
                    // USER_VOUCHERS_VIEW permissions and USER_VOUCHERS_BUY, and they remove
                    // VOUCHERS_GENERATE and USER_VOUCHERS_REDEEM.
                    for (final ProductAdminVoucherDTO pv : pvs) {
                        if (pv.isView()) {
                            hasView = true;
                        }
                        if (pv.isGenerate()) {
                            hasGenerate = true;
                        }
                        if (pv.isRedeem()) {
                            hasRedeem = true;
                        }
                        if (pv.isBuy()) {
                            hasBuy = true;
                        }
                    }
                }
                // Every permission is either added or removed here, so a permission left over from
                // an earlier setting is dropped when no entry still grants it.
                CollectionHelper.addOrRemove(permissions, Permission.VOUCHERS_VIEW, hasView);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_BOUGHT, hasView);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_REDEEMED, hasView);
                CollectionHelper.addOrRemove(permissions, Permission.VOUCHERS_GENERATE, hasGenerate);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_REDEEM, hasRedeem);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_BUY, hasBuy);
            }
        });
    }

    @Override
    public AdminProductDTO toDTO(final AdminProduct product) {
        // The superclass conversion runs first. The ensure steps that follow then replace the
        // record field, authorization role, voucher and managed product lists with ones built from
        // the system-wide lists.
        final AdminProductDTO dto = super.toDTO(product);
        ensureSystemRecordTypes(product, dto);
        ensureAuthorizationRoles(product, dto);
        ensureVouchers(product, dto);
        ensureProductManagement(product, dto);
        return dto;
    }

    @Override
    public AdminProduct toEntity(final AdminProductDTO dto) {
        // Only a persisted DTO loads the stored product and its admin group, so a new product
        // skips the group-based overrides below.
        if (dto.isPersistent()) {
            final AdminProduct product = find(AdminProduct.class, dto.getId());
            final AdminGroup group = product.getAdminGroup();
            if (group != null) {
                final AdminGroupType adminType = group.getAdminType();
                // A product in a GLOBAL admin group can be saved only when isSystem() is true;
                // otherwise IllegalActionException is thrown. After that check, global
                // configuration is forced to MANAGE for GLOBAL groups and to NONE for every other
                // group, whatever value was submitted.
                if (adminType == AdminGroupType.GLOBAL) {
                    if (!isSystem()) {
                        throw new IllegalActionException();
                    }
                    dto.setGlobalConfiguration(ViewManageOperation.MANAGE);
                } else {
                    dto.setGlobalConfiguration(ViewManageOperation.NONE);
                }

                // Any group with a type gets MANAGE for system and user configuration, and NETWORK
                // groups also get it for account configuration. These values are set on the DTO
                // before super.toEntity runs, so the conversion works from the forced values.
                if (adminType != null) {
                    dto.setSystemConfiguration(ViewManageOperation.MANAGE);
                    dto.setUserConfiguration(ViewManageOperation.MANAGE);
                }
                if (adminType == AdminGroupType.NETWORK) {
                    dto.setAccountConfiguration(ViewManageOperation.MANAGE);
                }
            }
        }
        // The selected system accounts are converted once and passed to each filter. The filtered
        // payment, chargeback and transfer-filter lists are written back to the DTO before
        // super.toEntity converts it.
        final Set<SystemAccountType> systemAccounts = conversionHandler.convertSet(SystemAccountType.class, dto.getSystemAccounts());
        dto.setSystemToSystemPayments(filterPaymentTypes(dto.getSystemToSystemPayments(), TransferTypeDirection.SYSTEM_TO_SYSTEM, systemAccounts));
        dto.setSystemToUserPayments(filterPaymentTypes(dto.getSystemToUserPayments(), TransferTypeDirection.SYSTEM_TO_USER, systemAccounts));
        dto.setChargebackPaymentsToSystem(filterChargebackTypes(dto.getChargebackPaymentsToSystem(), systemAccounts));
        dto.setSystemTransferFilters(filterTransferFilters(dto.getSystemTransferFilters(), systemAccounts));
        final AdminProduct product = super.toEntity(dto);
        // The two payment lists are merged after the superclass conversion because both share the
        // ap.systemPayments path. A null or empty list is skipped, so a product with neither ends
        // up with an empty set of system payments.
        final List<TransferTypeVO> paymentTypeVOs = new ArrayList<TransferTypeVO>();
        if (CollectionHelper.isNotEmpty(dto.getSystemToSystemPayments())) {
            paymentTypeVOs.addAll(dto.getSystemToSystemPayments());
        }
        if (CollectionHelper.isNotEmpty(dto.getSystemToUserPayments())) {
            paymentTypeVOs.addAll(dto.getSystemToUserPayments());
        }
        final Set<PaymentTransferType> paymentTypes = conversionHandler.convertSet(PaymentTransferType.class, paymentTypeVOs);
        product.setSystemPayments(paymentTypes);

        // Document categories that can be managed are limited to those that can also be viewed.
        // For example, manage {A, B} with view {A} leaves manage {A}.
        product.getDocumentCategoryManage().retainAll(product.getDocumentCategoryView());
        // View is implicit for messages categories send and manage
        product.getSendMessagesFromSysWithCat().retainAll(product.getViewMessagesSentToSysWithCat());
        // The manage collection for messages is limited in the same way as the send collection
        // above: against the categories viewable by this product.
        product.getManageMessagesSentToSysWithCat().retainAll(product.getViewMessagesSentToSysWithCat());

        // Handle system record types enabling
        recordFieldHandler.toEntityProductRecordTypes(product, product.getSystemRecordTypes(), dto.getSystemRecordTypeFields(), ProductSystemRecordType.class);

        return product;
    }

    private void ensureAuthorizationRoles(final AdminProduct product, final AdminProductDTO dto) {
        // A fresh list replaces whatever the superclass conversion put in the DTO, so the result
        // holds exactly one entry per role returned by listAll, in that order.
        dto.setAuthorizationRoles(new ArrayList<AdminProductAuthorizationRoleDTO>());

        final List<AuthorizationRole> authorizationRoles = authorizationRoleService.listAll();
        for (final AuthorizationRole role : authorizationRoles) {
            AdminProductAuthorizationRoleDTO par = getAdminProductAuthorizationRoleDTO(role, product);
            // A role the product has no setting for gets a blank entry that carries only the role,
            // so it still appears in the DTO and can be switched on.
            if (par == null) {
                par = new AdminProductAuthorizationRoleDTO();
                par.setAuthorizationRole(conversionHandler.convert(AuthorizationRoleVO.class, role));
            }
            dto.getAuthorizationRoles().add(par);
        }
    }

    private void ensureProductManagement(final AdminProduct product, final AdminProductDTO dto) {
        // Builds one entry for each product returned by productService. A product this admin
        // product does not manage gets a blank entry holding only the converted product.
        dto.setManagedProducts(new ArrayList<ProductManagementDTO>());

        final List<Product> products = productService.listEntities();
        for (final Product p : products) {
            ProductManagementDTO pm = getProductManagementDTO(p, product);
            if (pm == null) {
                pm = new ProductManagementDTO();
                pm.setManagedProduct(conversionHandler.convert(ProductVO.class, p));
            }
            dto.getManagedProducts().add(pm);
        }
    }

    private void ensureSystemRecordTypes(final AdminProduct product, final AdminProductDTO dto) {
        // The record field handler builds the system record type fields from the product, and
        // toEntity sends them back through toEntityProductRecordTypes.
        dto.setSystemRecordTypeFields(recordFieldHandler.getProductRecordFields(product, ProductSystemRecordType.class));
    }

    private void ensureVouchers(final AdminProduct product, final AdminProductDTO dto) {
        // Follows the same pattern as the authorization roles: one entry per voucher
        // configuration, either from the product's own setting or as a blank entry holding only
        // the configuration.
        dto.setVouchers(new ArrayList<ProductAdminVoucherDTO>());

        final List<VoucherConfiguration> configurations = voucherConfigurationService.listAll();
        for (final VoucherConfiguration configuration : configurations) {
            ProductAdminVoucherDTO pvDTO = getProductVoucherDTO(configuration, product);
            if (pvDTO == null) {
                pvDTO = new ProductAdminVoucherDTO();
                pvDTO.setConfiguration(conversionHandler.convert(VoucherConfigurationVO.class, configuration));
            }
            dto.getVouchers().add(pvDTO);
        }
    }

    private AdminProductAuthorizationRoleDTO getAdminProductAuthorizationRoleDTO(final AuthorizationRole role, final AdminProduct adminProduct) {
        // A linear scan that returns the first entry whose role equals the given one. It returns
        // null when none matches, and ensureAuthorizationRoles then builds a blank entry.
        for (final AdminProductAuthorizationRole par : adminProduct.getAuthorizationRoles()) {
            if (par.getAuthorizationRole().equals(role)) {
                return conversionHandler.convert(AdminProductAuthorizationRoleDTO.class, par);
            }
        }
        return null;
    }

    private ProductManagementDTO getProductManagementDTO(final Product p, final AdminProduct adminProduct) {
        // The first managed product equal to p is converted. When none matches, null is passed to
        // convert, and ensureProductManagement builds a blank entry whenever the result is null.
        return conversionHandler.convert(ProductManagementDTO.class, adminProduct.getManagedProducts().stream().filter(mp -> mp.getManagedProduct().equals(p)).findFirst().orElse(null));
    }

    private ProductAdminVoucherDTO getProductVoucherDTO(final VoucherConfiguration configuration, final AdminProduct adminProduct) {
        // Matches the product's voucher entries to the configuration by equals and converts the
        // first match. It returns null when none matches, so ensureVouchers can supply a blank
        // entry.
        for (final ProductAdminVoucher pv : adminProduct.getVouchers()) {
            if (pv.getConfiguration().equals(configuration)) {
                return conversionHandler.convert(ProductAdminVoucherDTO.class, pv);
            }
        }
        return null;
    }
}
