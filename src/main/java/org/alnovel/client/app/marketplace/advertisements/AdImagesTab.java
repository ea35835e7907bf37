/*
 * Supplies ad images to the generic OwnedImagesPageTab by reading everything from the shared
 * AdDetailsData: the ad's id serves as the image owner and upload target, the data's image limit
 * bounds the uploads, and AdImageRpcService performs the image calls.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.List;

import org.alnovel.client.app.system.images.OwnedImagesPageTab;
import org.alnovel.client.ui.widgets.ImageUpload;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.rpc.marketplace.AdImageRpcService;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;

public class AdImagesTab extends OwnedImagesPageTab<AdImageVO> {
    private AdDetailsData data;
    private AdImageRpcService imageService = AdImageRpcService.get();

    public AdImagesTab(AdDetailsData data) {
        // Registers the tab under the id that AdDetailsPage defines.
        super(AdDetailsPage.IMAGES_TAB);
        this.data = data;
    }

    @Override
    protected Upload createUpload() {
        // Uploads are tied to the ad's id and limited by the same maximum that getMaxImages
        // reports.
        return ImageUpload.getOwnedImageUpload(ImageNature.AD, data.getDto().getId(), data.getMaxImages());
    }

    @Override
    protected List<AdImageVO> getInitialImages() {
        return data.getImages();
    }

    @Override
    protected int getMaxImages() {
        return data.getMaxImages();
    }

    @Override
    protected boolean isEditable() {
        return data.isEditable();
    }

    @Override
    protected Long resolveOwnerId() {
        return data.getDto().getId();
    }

    @Override
    protected BaseOwnedImageRpcService<AdImageVO> resolveService() {
        return imageService;
    }
}
