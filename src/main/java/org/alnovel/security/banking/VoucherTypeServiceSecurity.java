/*
 * Secures voucher types by evaluating the VOUCHER_TYPES_VIEW and VOUCHER_TYPES_MANAGE permissions
 * against each type's voucher configuration. The generic CRUD flow comes from CRUDServiceSecurity,
 * which this class supplies through its access hooks, checkCreateNew and getImplementation. The
 * extra listing operations check only the plain view permission. Session accessibility and the
 * voucher generation flag are delegated to VoucherConfigurationServiceSecurity.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.VoucherTypeServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeListData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.VoucherTypeService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class VoucherTypeServiceSecurity extends CRUDServiceSecurity<VoucherTypeDTO, VoucherType, VoucherTypeData, ConfigurationVO> implements VoucherTypeService {

    @Autowired
    private VoucherTypeServiceLocal voucherTypeService;
    @Autowired
    private VoucherConfigurationServiceSecurity voucherConfigurationServiceSecurity;

    /**
     * Passes the entity class to the base class so that the base find resolves VoucherType
     * records.
     */
    public VoucherTypeServiceSecurity() {
        super(VoucherType.class);
    }

    /**
     * View is granted when the view permission covers this type's configuration.
     */
    @Override
    public boolean doHasViewAccess(final VoucherType type) {
        return hasView(type.getConfiguration());
    }

    @Override
    public VoucherTypeListData getListData() throws FrameworkException {
        checkPermission(Permission.VOUCHER_TYPES_VIEW);
        return voucherTypeService.getListData();
    }

    /**
     * A type is accessible in a session exactly when its configuration is, as judged by the
     * configuration security.
     */
    @Override
    public boolean isAccessible(final SessionData sessionData, final VoucherType type) {
        return voucherConfigurationServiceSecurity.isAccessible(sessionData, type.getConfiguration());
    }

    @Override
    public List<VoucherTypeVO> list() throws FrameworkException {
        checkPermission(Permission.VOUCHER_TYPES_VIEW);
        return voucherTypeService.list();
    }

    /**
     * Creation is scoped by configuration: the VO is converted to the entity, and without manage
     * permission for it a PermissionDeniedException is thrown.
     */
    @Override
    protected void checkCreateNew(final ConfigurationVO configurationVO) {
        final VoucherConfiguration configuration = conversionHandler.convert(VoucherConfiguration.class, configurationVO);
        if (!hasManage(configuration)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected void customizeData(final VoucherTypeData data) {
        final VoucherTypeDTO dto = data.getDto();
        // Only a persisted DTO has a stored type whose configuration can be consulted, so for new
        // data the flag is left as the implementation set it.
        if (dto.isPersistent()) {
            final VoucherType type = find(dto.getId());
            data.setCanGenerateVouchers(voucherConfigurationServiceSecurity.canGenerateVouchers(type.getConfiguration()));
        }
    }

    @Override
    protected boolean doHasManageAccess(final VoucherType type) {
        return hasManage(type.getConfiguration());
    }

    @Override
    protected CRUDServiceLocal<VoucherType, VoucherTypeDTO, VoucherTypeData, ConfigurationVO> getImplementation() {
        return voucherTypeService;
    }

    /**
     * Asks whether the manage permission is granted for this specific configuration value, not
     * just in general.
     */
    private boolean hasManage(final VoucherConfiguration configuration) {
        return permission(Permission.VOUCHER_TYPES_MANAGE).value(configuration).granted();
    }

    private boolean hasView(final VoucherConfiguration configuration) {
        return permission(Permission.VOUCHER_TYPES_VIEW).value(configuration).granted();
    }
}
