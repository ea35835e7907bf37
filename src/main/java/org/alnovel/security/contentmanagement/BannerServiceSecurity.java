/*
 * Enforces access to banners, whose view and manage rights come from the configuration each banner
 * belongs to, as judged by ConfigurationServiceSecurity. The CRUD base class drives the standard
 * operations through the access hooks and checkCreateNew. list, getListData and move add their own
 * checks before calling the local banner service. Listing requires only that the configuration be
 * viewable, and list data is flagged editable when the caller may manage that configuration's
 * content.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.BannerServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.contentmanagement.contentitems.BannerVO;
import org.alnovel.model.contentmanagement.contentitems.BannersListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ConfigurationServiceSecurity;
import org.alnovel.services.contentmanagement.BannerService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class BannerServiceSecurity extends CRUDServiceSecurity<BannerDTO, Banner, BannerData, ConfigurationVO> implements BannerService {

    @Autowired
    private BannerServiceLocal bannerService;
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public BannerServiceSecurity() {
        super(Banner.class);
    }

    @Override
    public boolean doHasManageAccess(final Banner banner) {
        // Manage access means manage content rights on the banner's configuration.
        return configurationServiceSecurity.hasManageContent(banner.getConfiguration());
    }

    @Override
    public boolean doHasViewAccess(final Banner banner) {
        // View access is allowed when the banner's configuration is visible from the
        // configurations the caller manages.
        return configurationServiceSecurity.isVisibleFromManaged(banner.getConfiguration());
    }

    public BannersListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
        // Only check if the configuration is viewable
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkViewAccess(configuration);
        final BannersListData data = bannerService.getListData(configurationVO);
        // The editable flag is computed on its own, so a caller who can view but not manage
        // content still receives the data, flagged as not editable.
        data.setEditable(configurationServiceSecurity.hasManageContent(configuration));
        return data;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Banner entity) {
        // A banner is accessible only when it belongs to the current configuration and its
        // visibility allows the current logged-in state; a banner of any other configuration gives
        // false.
        if (getConfiguration().getConfiguration().equals(entity.getConfiguration())) {
            return entity.getVisibility().isVisible(isLoggedIn());
        } else {
            return false;
        }
    }

    public List<BannerVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        // Only check if the configuration is viewable
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkViewAccess(configuration);
        return bannerService.list(configurationVO);
    }

    public void move(final Long id, final boolean up) throws EntityNotFoundException {
        // The banner is loaded first so the manage check can see its configuration before any
        // reordering happens.
        final Banner banner = find(id);
        checkManageAccess(banner);
        bannerService.move(id, up);
    }

    @Override
    protected void checkCreateNew(final ConfigurationVO configurationVO) {
        // Creating a banner goes through checkManageContent on the target configuration, converted
        // from the VO.
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkManageContent(configuration);
    }

    @Override
    protected BannerServiceLocal getImplementation() {
        return bannerService;
    }
}
