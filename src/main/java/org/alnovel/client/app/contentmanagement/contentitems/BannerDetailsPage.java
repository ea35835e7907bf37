/*
 * Details page for creating and editing a single banner through BannerRpcService. A new banner is
 * tied to the configuration named by the page's configurationId parameter. When the inherited data
 * is ready, initialize wraps it in a BannerForm shown in a plain container. The headings come from
 * content items message keys.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.BannerRpcService;
import org.alnovel.utils.Submodule;

public class BannerDetailsPage extends DetailsPage<BannerDTO, BannerData, ConfigurationVO> {

    private BannerRpcService bannerService = BannerRpcService.get();

    /**
     * CONTENT_ITEMS is reported as the submodule whose translations this page needs, matching the
     * ContentItems keys used for its headings.
     */
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.CONTENT_ITEMS;
    }

    @Override
    protected ConfigurationVO getDataParamsForNew() {
        // The owner of a new banner comes from the required configurationId parameter, e.g.
        // configurationId=5 yields a ConfigurationVO with id 5.
        return new ConfigurationVO(parameters.getRequiredLong("configurationId"));
    }

    @Override
    protected CRUDRpcService<BannerDTO, BannerData, ConfigurationVO> getService() {
        // Raw cast so the banner service can be returned as the generic CRUD service the base page
        // expects.
        return (CRUDRpcService) bannerService;
    }

    @Override
    protected void initialize() {
        // The form reads the DTO and its configuration from the inherited data, so this step needs
        // data to be loaded already.
        BannerForm form = new BannerForm(data);

        setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(ContentManagementKeys.ContentItems.HEADING_DETAILS_BANNER);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(ContentManagementKeys.ContentItems.HEADING_NEW_BANNER);
    }

}
