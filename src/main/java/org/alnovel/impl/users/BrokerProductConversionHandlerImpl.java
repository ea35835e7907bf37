/*
 * Converts broker products between entity and DTO form and maps their settings to permissions.
 * registerHandlers stacks three groups of handlers: the base user management ones, the ones shared
 * with member products, and broker-specific ones for authorized payments, custom images,
 * registration groups, messages and user vouchers. toDTO builds the DTO through the base class,
 * rebuilds its voucher list from all voucher configurations, then adds the shared member-or-broker
 * fields. enssureDTOConsistency clears voucher actions whose view option is off.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.ProductBrokerVoucher;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AuthorizedPaymentsOperation;
import org.alnovel.model.users.products.BrokerMessagesOperation;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.ProductBrokerVoucherDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Conversion handler implementation for {@link BrokerProduct}
 */
@Component
public class BrokerProductConversionHandlerImpl extends
        UserManagementProductConversionHandlerImpl<BrokerProduct, BrokerProductDTO, ActiveUserProductsData> {

    /**
     * Shared with member products; it contributes both permission handlers and DTO fields to this
     * broker handler.
     */
    @Autowired
    private MemberOrBrokerProductConversionHandlerImpl memberOrBrokerProductConversionHandler;

    @Override
    public ProductNature getProductNature() {
        return ProductNature.BROKER;
    }

    public BrokerProductConversionHandlerImpl() {
        super(BrokerProduct.class, BrokerProductDTO.class, ActiveUserProductsData.class);
    }

    @Override
    public Role getRole() {
        return Role.BROKER;
    }

    @Override
    public void registerHandlers() {
        super.registerHandlers();

        memberOrBrokerProductConversionHandler.registerHandlers(this);

        // Authorized payments and broker messages each register a view operation through master
        // and map one further operation to its own permission.
        register(new OperationPermissionHandler<>(
                BrokerProductDTO.BROKER_AUTHORIZED_PAYMENTS, ActiveUserProductsData.BROKER_AUTHORIZED_PAYMENTS)
                        .master(AuthorizedPaymentsOperation.VIEW, Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW)
                        .map(AuthorizedPaymentsOperation.AUTHORIZE, Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE));
        register(new MaxCustomImagesEnabledPermissionHandler());
        register(new CollectionPermissionHandler(Permission.USERS_REGISTER, BrokerProductDTO.USER_REGISTRATION_GROUPS));
        register(new OperationPermissionHandler<>(
                BrokerProductDTO.BROKER_MESSAGES, ActiveUserProductsData.BROKER_MESSAGES)
                        .master(BrokerMessagesOperation.VIEW, Permission.MY_MESSAGES_VIEW)
                        .map(BrokerMessagesOperation.SEND_TO_BROKERED, Permission.MY_MESSAGES_SEND_TO_BROKERED_USERS));
        // The DTO holds user voucher settings per voucher configuration, so this handler derives
        // four product-wide permissions from all of those entries together.
        register(new PermissionHandler() {
            @Override
            public Property<?, ? super BrokerProductDTO> getDTOProperty() {
                return BrokerProductDTO.USER_VOUCHERS;
            }

            @Override
            public List<Permission> getPermissions() {
                return Arrays.asList(Permission.USER_VOUCHERS_VIEW_REDEEMED, Permission.USER_VOUCHERS_REDEEM, Permission.USER_VOUCHERS_VIEW_BOUGHT, Permission.USER_VOUCHERS_BUY);
            }

            @Override
            public void writePermissions(final BrokerProductDTO dto, final Collection<Permission> permissions) {
                boolean hasViewRedeemed = false;
                boolean hasRedeem = false;
                boolean hasViewBought = false;
                boolean hasBuy = false;
                List<ProductBrokerVoucherDTO> pvs = dto.getUserVouchers();
                if (pvs != null) {
                    for (ProductBrokerVoucherDTO pv : pvs) {
                        if (pv.isViewRedeemed()) {
                            hasViewRedeemed = true;
                        }
                        if (pv.isRedeem()) {
                            hasRedeem = true;
                        }
                        if (pv.isViewBought()) {
                            hasViewBought = true;
                        }
                        if (pv.isBuy()) {
                            hasBuy = true;
                        }
                    }
                }
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_REDEEMED, hasViewRedeemed);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_REDEEM, hasRedeem);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_VIEW_BOUGHT, hasViewBought);
                CollectionHelper.addOrRemove(permissions, Permission.USER_VOUCHERS_BUY, hasBuy);
            }
        });
    }

    @Override
    public BrokerProductDTO toDTO(final BrokerProduct product) {
        BrokerProductDTO dto = super.toDTO(product);
        // ensureVouchers replaces the DTO's voucher list outright, so it runs after the base
        // conversion.
        ensureVouchers(product, dto);
        memberOrBrokerProductConversionHandler.fillToDTO(product, dto);
        return dto;
    }

    @Override
    protected void enssureDTOConsistency(final BrokerProductDTO dto) {
        super.enssureDTOConsistency(dto);
        CollectionHelper.orEmpty(dto.getUserVouchers()).forEach(pv -> {
            if (!pv.isViewRedeemed()) {
                pv.setRedeem(false);
            }
            if (!pv.isViewBought()) {
                pv.setBuy(false);
            }
        });
    }

    /**
     * Builds one entry per voucher configuration, in listAll order. Each entry is the product's
     * saved one when it exists, or else a new entry with only the converted configuration set.
     * Saved entries whose configuration is not listed are left out.
     */
    private void ensureVouchers(final BrokerProduct product, final BrokerProductDTO dto) {
        dto.setUserVouchers(new ArrayList<ProductBrokerVoucherDTO>());
        List<VoucherConfiguration> configurations = voucherConfigurationService.listAll();
        for (VoucherConfiguration configuration : configurations) {
            ProductBrokerVoucherDTO pvDTO = getProductVoucherDTO(configuration, product);
            if (pvDTO == null) {
                pvDTO = new ProductBrokerVoucherDTO();
                pvDTO.setConfiguration(conversionHandler.convert(VoucherConfigurationVO.class, configuration));
            }
            dto.getUserVouchers().add(pvDTO);
        }
    }

    /**
     * Returns the first of the product's entries whose configuration equals the given one,
     * converted to DTO, or null when none matches. It is called once per configuration and scans
     * the whole product list each time.
     */
    private ProductBrokerVoucherDTO getProductVoucherDTO(final VoucherConfiguration configuration, final BrokerProduct product) {
        for (ProductBrokerVoucher pv : product.getUserVouchers()) {
            if (pv.getConfiguration().equals(configuration)) {
                return conversionHandler.convert(ProductBrokerVoucherDTO.class, pv);
            }
        }
        return null;
    }

}
