/*
 * Local service contract for banners, combining the generic CRUD operations with the public
 * BannerService and adding an entity-level listing.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.services.contentmanagement.BannerService;

public interface BannerServiceLocal extends CRUDServiceLocal<Banner, BannerDTO, BannerData, ConfigurationVO>, BannerService {

    /**
     * Banners visible to the current visitor, returned as entities.
     */
    List<Banner> getBanners();

}
