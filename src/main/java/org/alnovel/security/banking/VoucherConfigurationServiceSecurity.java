/*
 * Applies access rules for voucher configurations on top of the generic CRUD security base. The
 * constructor passes the entity class and the view and manage permissions to that base, and
 * getImplementation hands it the local service that receives the CRUD calls. List calls require
 * the view permission before they delegate. canGenerateVouchers reads the admin voucher products
 * of the session, and VoucherServiceSecurity relies on it to check generation. isAccessible lets
 * through holders of the view permission, or users whose accessible currencies include the
 * configuration's currency.
 */
package org.alnovel.security.banking;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.VoucherConfigurationService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class VoucherConfigurationServiceSecurity extends
        SimpleCRUDServiceSecurity<VoucherConfigurationDTO, VoucherConfiguration, VoucherConfigurationData, CurrencyVO>
        implements VoucherConfigurationService {

    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private CurrencyServiceLocal             currencyService;

    public VoucherConfigurationServiceSecurity() {
        super(VoucherConfiguration.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    public boolean canGenerateVouchers(final VoucherConfiguration configuration) {
        BooleanPropertiesHolder<VoucherConfiguration> permissions = getSessionData().getProducts().admin().getVouchers();
        // The key set holds only the configurations whose admin voucher product has the generate
        // flag set. A configuration missing from the product map yields false.
        Set<VoucherConfiguration> allowedConfigurations = permissions.keysSet(QProductAdminVoucher.productAdminVoucher.generate);
        return allowedConfigurations.contains(configuration);
    }

    @Override
    public VoucherConfigurationListData getListData() throws FrameworkException {
        checkViewPermission();
        return voucherConfigurationService.getListData();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final VoucherConfiguration configuration) {
        // The configuration view permission alone grants access, whatever the currency.
        if (sessionData.hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW)) {
            return true;
        }
        // Without the permission, access follows the currency. For example, if listAccessible
        // returns {A} for the logged user, a configuration in currency A is accessible and one in
        // currency B is not.
        return currencyService.listAccessible(sessionData.getLoggedUser()).contains(configuration.getCurrency());
    }

    @Override
    public List<VoucherConfigurationDetailedVO> list() throws FrameworkException {
        checkViewPermission();
        return voucherConfigurationService.list();
    }

    @Override
    protected CRUDServiceLocal<VoucherConfiguration, VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> getImplementation() {
        // This is the local service that the base class delegates CRUD operations to.
        return voucherConfigurationService;
    }
}
