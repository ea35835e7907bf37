/*
 * Secures ad categories on top of the simple CRUD base class, which is given AD_CONFIGURATION_VIEW
 * for reads and AD_CONFIGURATION_MANAGE for writes. Bulk save, reordering and alphabetical sorting
 * check the manage permission before delegating to the local category service, and search checks
 * the view permission. isAccessible decides visibility for a whole session without looking at the
 * category. Guests depend on the configuration, and logged-in sessions on a set of ad and web shop
 * permissions.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCategoryServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.marketplace.AdCategoryService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdCategoryServiceSecurity extends
        SimpleCRUDServiceSecurity<AdCategoryDTO, AdCategory, AdCategoryData, AdCategoryVO> implements AdCategoryService {

    @Autowired
    private AdCategoryServiceLocal adCategoryService;

    public AdCategoryServiceSecurity() {
        super(AdCategory.class, Permission.AD_CONFIGURATION_VIEW, Permission.AD_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AdCategory category) {
        // A guest has no permissions, so the configuration decides. For example, a configuration
        // allowing guests to view user web shops but not user ads still returns true.
        if (sessionData.isGuest()) {
            ConfigurationAccessor configuration = sessionData.getConfiguration();
            return configuration.isAllowViewUserAd() || configuration.isAllowViewUserWebShop();
        }
        // Non-guest sessions are tested against user ad viewing, user web shop viewing, and the
        // own-ads and own-web-shop permissions.
        return hasPermission(Permission.USER_ADS_VIEW, Permission.USER_WEB_SHOP_VIEW, Permission.MY_ADS_ENABLE, Permission.MY_WEB_SHOP_ENABLE);
    }

    @Override
    protected AdCategoryServiceLocal getImplementation() {
        return adCategoryService;
    }

    @Override
    public void saveCategories(final List<AdCategoryDTO> categories) {
        checkManagePermission();
        adCategoryService.saveCategories(categories);
    }

    @Override
    public void saveOrder(final List<Long> categoryIds) {
        checkManagePermission();
        adCategoryService.saveOrder(categoryIds);
    }

    @Override
    public Page<AdCategoryDetailedVO> search(final AdCategoryQuery params) {
        checkViewPermission();
        return adCategoryService.search(params);
    }

    @Override
    public void sortAlphabetically(final AdCategoryVO adCategoryVO) {
        checkManagePermission();
        adCategoryService.sortAlphabetically(adCategoryVO);
    }

}
