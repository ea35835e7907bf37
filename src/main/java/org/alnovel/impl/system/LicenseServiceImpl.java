/*
 * Exposes the installed license as value objects and passes license update requests on to the
 * instance handler. getLicense converts the details read from the license handler, then adds the
 * type, the current user count and one status derived from the expiration date and the user limit.
 * Finally it stamps the instance's last update time.
 */
package org.alnovel.impl.system;

import java.util.Date;

import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.license.model.licenses.LicenseDetails;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.licensing.BasicLicenseVO;
import org.alnovel.model.system.licensing.LicenseStatus;
import org.alnovel.model.system.licensing.LicenseType;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LicenseServiceImpl extends BaseServiceImpl implements LicenseServiceLocal {

    @Autowired
    private LicenseHandler licenseHandler;

    @Autowired
    private InstanceHandler instanceHandler;

    @Autowired
    private UserServiceLocal userService;

    @Override
    public BasicLicenseVO getBasicLicense() throws FrameworkException {
        // Converts the same details as getLicense but without the type, user count, status or last
        // update added there.
        return conversionHandler.convert(BasicLicenseVO.class, licenseHandler.getDetails());
    }

    @Override
    public LicenseVO getLicense() throws FrameworkException {
        LicenseDetails details = licenseHandler.getDetails();
        LicenseVO vo = conversionHandler.convert(LicenseVO.class, details);

        // Set some additional details
        if (details != null) {
            vo.setType(CoercionHelper.coerce(LicenseType.class, details.getLicenseRootType()));
            // Users are counted only when the license has a limit, so for unlimited licenses
            // currentUsers stays null and both user checks below are skipped.
            Integer currentUsers = null;
            Integer maxUsers = details.getMaxUsers();
            if (maxUsers != null) {
                currentUsers = userService.countTotalUsers();
                vo.setCurrentUsers(currentUsers);
            }
            Date expirationDate = details.getExpirationDate();
            LicenseStatus status = null;
            // Checks run in order and the first match wins, so an expired license reports EXPIRED
            // even if it is also over its user limit; when none match, the status stays null.
            if (expirationDate != null && expirationDate.before(new Date())) {
                status = LicenseStatus.EXPIRED;
            } else if (maxUsers != null && currentUsers != null && currentUsers >= maxUsers) {
                status = LicenseStatus.MAX_USERS_REACHED;
            } else if (expirationDate != null && DateHelper.subtract(expirationDate, TimeField.MONTHS, 1).before(new Date())) {
                status = LicenseStatus.ABOUT_TO_EXPIRE;
            } else if (maxUsers != null && currentUsers != null && currentUsers >= Math.floor(maxUsers * 0.95)) {
                status = LicenseStatus.MAX_USERS_ABOUT_TO_BE_REACHED;
            }
            vo.setStatus(status);
        }
        final Date lastUpdate = instanceHandler.getLastUpdate();
        vo.setLastUpdate(conversionHandler.toDateTime(lastUpdate));
        return vo;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    @Override
    public void offlineUpdate(final SerializableInputStream in) throws FrameworkException {
        instanceHandler.offlineUpdate(in);
    }

    @Override
    public void onlineUpdate() throws FrameworkException {
        instanceHandler.onlineUpdate();
    }

}
