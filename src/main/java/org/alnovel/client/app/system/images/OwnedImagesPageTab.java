package org.alnovel.client.app.system.images;

import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.OwnedImageVO;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;

/**
 * Tab with the images of an owner, such as a user or an ad. When editable, images can be
 * uploaded, up to the maximum number, renamed and removed.
 */
public abstract class OwnedImagesPageTab<VO extends OwnedImageVO> extends PageTab {

    private ImagesManagementResults<VO> results;
    /**
     * Created only when editable, together with upload.
     */
    private Label maxImagesLabel;
    /**
     * Null when not editable; updateMaxImages returns early on that.
     */
    private Upload upload;

    public OwnedImagesPageTab(final String id) {
        super(id);
    }

    /**
     * Creates the upload for new images
     */
    protected abstract Upload createUpload();

    /**
     * Returns the images shown when the tab opens
     */
    protected abstract List<VO> getInitialImages();

    /**
     * Returns the maximum number of images of the owner
     */
    protected abstract int getMaxImages();

    @Override
    protected void initialize() {
        final boolean editable = isEditable();
        // Resolved once for the listeners; listImages resolves the service again on every call.
        final BaseOwnedImageRpcService<VO> service = resolveService();

        if (editable) {
            final ActionPanel actions = new ActionPanel();
            maxImagesLabel = new Label(message(GeneralKeys.Ui.IMAGES_HAS_MAX_IMAGES, getMaxImages()));
            actions.addLeft(maxImagesLabel);
            upload = createUpload();
            // A finished upload reloads the list from the server, so the image limit is checked
            // again.
            upload.addUploadCompleteHandler(result -> listImages());
            actions.addLeft(upload);
            add(actions);
        }

        results = new ImagesManagementResults<VO>(editable, false);
        if (editable) {
            // A rename is saved without reloading the list, since the row already shows the new
            // name.
            results.setNameChangeListener(image -> service.saveName(image.getId(), image.getName(), RpcCallback.voidCallback()));
            // A removal reloads the list only after the server answers, which can show the upload
            // again.
            results.setRemoveListener(image -> service.remove(image.getId(), result -> listImages()));
        }
        results.render(getInitialImages());
        add(new ResultsWrapper(results));
        // Runs after render so the count covers the initial images.
        updateMaxImages();
    }

    /**
     * Returns whether the images can be managed
     */
    protected abstract boolean isEditable();

    /**
     * Returns the id of the images owner
     */
    protected abstract Long resolveOwnerId();

    /**
     * Returns the service of the images
     */
    protected abstract BaseOwnedImageRpcService<VO> resolveService();

    private void listImages() {
        resolveService().list(resolveOwnerId(), images -> {
            results.render(images);
            updateMaxImages();
        });
    }

    /**
     * With the maximum number of images reached, the upload is hidden and the limit is shown
     */
    private void updateMaxImages() {
        if (upload == null) {
            return;
        }
        // The limit is reached at or above the maximum. With a maximum of 5, five records hide the
        // upload and show the label; four show the upload and hide the label.
        final boolean hasMaxImages = results.getRecords().size() >= getMaxImages();
        maxImagesLabel.setVisible(hasMaxImages);
        upload.setVisible(!hasMaxImages);
    }
}
