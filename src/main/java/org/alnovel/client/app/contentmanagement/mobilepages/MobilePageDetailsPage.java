/*
 * Creates and edits one mobile page through the generic details page, using the mobile page RPC
 * service to load and save it and building a MobilePageForm from the loaded data. Mobile pages
 * belong to a configuration, so a new page is created with the configuration named by the
 * configurationId navigation parameter.
 */
package org.alnovel.client.app.contentmanagement.mobilepages;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.contentmanagement.MobilePageRpcService;
import org.alnovel.utils.Submodule;

public class MobilePageDetailsPage extends DetailsPage<MobilePageDTO, MobilePageData, ConfigurationVO> {

    private MobilePageRpcService mobilePageService = MobilePageRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.MOBILE_PAGES;
    }

    @Override
    protected ConfigurationVO getDataParamsForNew() {
        // The list page's add action pushes this page with configurationId set to the
        // configuration being listed, so a page created from there is attached to that
        // configuration.
        return new ConfigurationVO(parameters.getRequiredLong("configurationId"));
    }

    @Override
    protected MobilePageRpcService getService() {
        return mobilePageService;
    }

    @Override
    protected void initialize() {
        final MobilePageForm form = new MobilePageForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(ContentManagementKeys.MobilePages.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(ContentManagementKeys.MobilePages.HEADING_NEW);
    }
}
