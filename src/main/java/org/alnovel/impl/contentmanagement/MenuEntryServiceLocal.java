/*
 * Local menu entry service contract that joins the public MenuEntryService with the generic CRUD
 * operations for MenuEntry, its DTO, data and data params types. It adds menu listings, a listing
 * of entities by configuration and a listing for the sitemap.
 */
package org.alnovel.impl.contentmanagement;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.services.contentmanagement.MenuEntryService;

public interface MenuEntryServiceLocal extends CRUDServiceLocal<MenuEntry, MenuEntryDTO, MenuEntryData, MenuEntryDataParams>, MenuEntryService {

    List<MenuEntryVO> getMenu();

    List<MenuEntryVO> getMenuAndFloatingPages();

    List<MenuEntry> list(Configuration configuration, boolean main, Collection<ContentItemVisibility> visibilityFilter, boolean includeSubentries);

    /**
     * SitemapServiceImpl.getSitemapData places these items right after the home page item and
     * before the ads.
     */
    List<SitemapItemVO> listForSitemap();
}
