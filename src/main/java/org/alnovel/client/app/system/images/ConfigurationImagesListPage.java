/*
 * Shows the images of one configuration, whose id comes from the required "configurationId"
 * parameter. initializeComponents loads the list data first; the private initialize then builds
 * the table and renders the data's images, so the automatic first update is turned off. Each later
 * update lists the configuration's images, and onAfterSearch hands the result to the table so the
 * image popup works on the current list. When the data is editable, removing an image or finishing
 * an upload triggers a new update.
 */
package org.alnovel.client.app.system.images;

import java.util.List;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.ConfigurationImagesListData;
import org.alnovel.rpc.system.ConfigurationImageRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page showing configuration images.
 */
public class ConfigurationImagesListPage extends ListPage<ConfigurationImageVO> {

    private ConfigurationImageRpcService configurationImageService;
    private Long configurationId;
    private ConfigurationImagesListData data;
    /**
     * Null until the list data arrives; onAfterSearch checks for that because a search may finish
     * first.
     */
    private ConfigurationImagesResults imageResults;

    public ConfigurationImagesListPage() {
        super();
        configurationImageService = ConfigurationImageRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.IMAGES, SystemSubmodule.CONFIGURATIONS);
    }

    @Override
    protected void initializeComponents() {
        configurationId = parameters.getRequiredLong("configurationId");
        configurationImageService.getListData(new ConfigurationVO(configurationId), result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Images.HEADING_CONFIGURATION_IMAGES));
    }

    @Override
    protected void onAfterSearch(final Iterable<ConfigurationImageVO> models) {
        if (imageResults != null) {
            // The cast relies on the search result being a List.
            imageResults.setImages((List<ConfigurationImageVO>) models);
        }
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<ConfigurationImageVO>> callback) {
        configurationImageService.list(new ConfigurationVO(configurationId), asListCallback(callback));
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // Avoid immediate update - we update on the initialize method
        return false;
    }

    private void initialize() {
        boolean editable = data.isEditable();
        imageResults = new ConfigurationImagesResults(data);
        if (editable) {
            // Removal is done by configuration and image type, not by the image's own id.
            imageResults.setRemoveListener(configurationImage -> configurationImageService.removeByConfigurationAndType(
                    new ConfigurationVO(configurationId), configurationImage.getType(), result -> update()));
            imageResults.setAfterUpload(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            });
        }
        imageResults.render(data.getImages());
        initResults(imageResults);
    }
}
