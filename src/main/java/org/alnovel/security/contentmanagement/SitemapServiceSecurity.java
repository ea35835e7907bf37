/*
 * Lets sitemap data through only after checkGuest passes, then hands each call to the local
 * sitemap service. getContent adds per-item checks first: a menu item must be visible and of the
 * CONTENT type, and an ad must pass the ad security's view check. A failing item is reported with
 * EntityNotFoundException, so the caller gets the same answer as for an id that doesn't exist. The
 * other methods do only the guest check before delegating.
 */
package org.alnovel.security.contentmanagement;

import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.contentmanagement.SitemapServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.marketplace.AdServiceSecurity;
import org.alnovel.server.model.contentmanagement.contentitems.NetworkInfoVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapIndexData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemContentVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemType;
import org.alnovel.services.contentmanagement.SitemapService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Secure {@link SitemapService} implementation
 */
@Security
public class SitemapServiceSecurity extends BaseServiceSecurity implements SitemapService {

    @Autowired
    private SitemapServiceLocal sitemapService;
    @Autowired
    private AdServiceSecurity adServiceSecurity;

    @Override
    public SitemapItemContentVO getContent(final SitemapItemType type, final Long itemId) throws FrameworkException {
        checkGuest();
        // Item types other than MENU_ITEM and AD match no case, so they get no extra check beyond
        // checkGuest before delegation.
        switch (type) {
            case MENU_ITEM:
                MenuItem menuItem = find(MenuItem.class, itemId);
                // Hidden menu items and menu items that aren't content pages are both rejected
                // here, using the not-found exception rather than a permission error.
                if (!menuItem.getVisibility().isVisible(false) || menuItem.getType() != MenuItemType.CONTENT) {
                    throw new EntityNotFoundException(MenuItem.class, itemId);
                }
                break;
            case AD:
                BasicAd ad = find(BasicAd.class, itemId);
                // Whether the ad may be seen is decided by the ad security's hasViewAccess on the
                // loaded entity.
                if (!adServiceSecurity.hasViewAccess(ad)) {
                    throw new EntityNotFoundException(BasicAd.class, itemId);
                }
                break;
        }
        return sitemapService.getContent(type, itemId);
    }

    @Override
    public SitemapIndexData getIndexData() throws FrameworkException {
        checkGuest();
        return sitemapService.getIndexData();
    }

    @Override
    public String getLastModifiedInMillis() {
        checkGuest();
        return sitemapService.getLastModifiedInMillis();
    }

    @Override
    public NetworkInfoVO getNetworkInfo() throws FrameworkException {
        checkGuest();
        return sitemapService.getNetworkInfo();
    }

    @Override
    public SitemapData getSitemapData() {
        checkGuest();
        return sitemapService.getSitemapData();
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
