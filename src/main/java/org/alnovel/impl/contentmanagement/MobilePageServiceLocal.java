/*
 * Local mobile page service that adds three entity lists for the current configuration to
 * MobilePageService and the CRUD contract.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.services.contentmanagement.MobilePageService;

public interface MobilePageServiceLocal extends MobilePageService, CRUDServiceLocal<MobilePage, MobilePageDTO, MobilePageData, ConfigurationVO> {

    List<MobilePage> getMobilePages();

    /**
     * The implementation keeps pages shown in POS or in both app and POS; getUserMobilePages does
     * the same for the app.
     */
    List<MobilePage> getPosMobilePages();

    List<MobilePage> getUserMobilePages();

}
