/*
 * Tab listing a theme's custom images. When initialized, it renders the images already held in the
 * theme data. For an editable theme it also adds an auto-uploading image button whose completion
 * calls update(), plus a remove listener that calls the service with the inherited update
 * callback. A search asks the service for CUSTOM images only and stores the result in the shared
 * ThemeData before passing it to the list.
 */
package org.alnovel.client.app.contentmanagement.themes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.contentmanagement.ThemeImageRpcService;

/**
 * Tab page for theme custom images
 */
public class CustomImagesTab extends ListPageTab<ThemeImageVO> {

    private ThemeImageRpcService themeImageService = ThemeImageRpcService.get();
    private ThemeData data;

    public CustomImagesTab(ThemeData data) {
        super("customImages");
        this.data = data;
    }

    @Override
    protected void initialize() {
        Long themeId = data.getDto().getId();
        if (data.isEditable()) {
            // The upload target is built from the theme id; for example, theme 12 posts to
            // "/themes/12/image".
            Upload upload = Upload.getButtonInstance("/themes/" + themeId + "/image");
            upload.setAutoUpload(true);
            upload.setText(Translation.message(GeneralKeys.Ui.IMAGE_UPLOAD));
            upload.setMaxFiles(999);
            upload.setAcceptImagesOnly(true);
            upload.addUploadCompleteHandler(result -> update());
            addAction(upload);
        }

        ThemeCustomImagesResults results = new ThemeCustomImagesResults(themeId, data.isEditable());
        if (data.isEditable()) {
            results.setRemoveListener(record -> themeImageService.remove(record.getId(), updateCallback));
        }
        // The first render uses the images cached in ThemeData, so initializing makes no list call
        // to the service.
        results.render(data.getCustomImages());
        initResults(results);
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<ThemeImageVO>> callback) {
        Long themeId = data.getDto().getId();
        // Restricts the listing to CUSTOM so other image types of the theme are left out of this
        // tab.
        Set<ThemeImageType> types = new HashSet<>(Arrays.asList(ThemeImageType.CUSTOM));
        themeImageService.list(themeId, types, records -> {
            List<ThemeImageVO> result = records;
            // Writes the fresh list back into ThemeData, so the cached images used by initialize
            // match what was last shown.
            data.setCustomImages(result);
            callback.onSuccess(result);
        });
    }
}
