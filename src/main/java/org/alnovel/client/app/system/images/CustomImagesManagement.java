/*
 * A composite widget that places an ImagesManagementResults table inside a ResultsWrapper. The
 * one-argument constructor uses the editable flag for both editing and ordering. clear renders an
 * empty list, and callers fill or reconfigure the table through getImageManagementResults.
 */
package org.alnovel.client.app.system.images;

import com.google.gwt.user.client.ui.Composite;

import java.util.Collections;

import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.model.system.images.CustomImageVO;

/**
 * A widget for managing custom images
 */
public class CustomImagesManagement<VO extends CustomImageVO> extends Composite {

    private ImagesManagementResults<VO> images;

    public CustomImagesManagement(final boolean editable) {
        this(editable, editable);
    }

    public CustomImagesManagement(final boolean editable, final boolean order) {
        images = new ImagesManagementResults<VO>(editable, order);
        initWidget(new ResultsWrapper(images));
    }

    public void clear() {
        images.render(Collections.<VO> emptyList());
    }

    public ImagesManagementResults<VO> getImageManagementResults() {
        return images;
    }

}
