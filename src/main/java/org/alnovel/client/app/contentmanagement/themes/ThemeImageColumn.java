/*
 * Renders each theme image row as a thumbnail loaded from its external URL. The column width and
 * the image's maximum size both come from the small-thumbnail dimensions in the initialization
 * data, read once when the column is built.
 */
package org.alnovel.client.app.contentmanagement.themes;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.utils.DimensionsDTO;

/**
 * Displays a theme image
 */
public class ThemeImageColumn extends WidgetColumn<ThemeImageVO> {

    private Long themeId;
    private DimensionsDTO thumbDimensions;

    public ThemeImageColumn(final Long themeId) {
        this.themeId = themeId;
        this.thumbDimensions = Alnovel.getInitializationData().getMaxSmallThumbDimensions();
        // The column width equals the thumbnail width, for example 120 becomes "120px".
        this.setWidth(this.thumbDimensions.getWidth() + "px");
        this.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
    }

    @Override
    public Widget resolveWidget(final ThemeImageVO row, final int index, final boolean last) {
        // The URL is built from the theme id given at construction plus the row's image type and
        // name.
        String url = ImageHelper.externalUrl(this.themeId, row.getType(), row.getName());
        // Add a date to avoid web cache
        url += "&rand=" + new Date().getTime();
        // A new Image widget with a fresh timestamp is created on every call, so each render
        // requests the image again.
        final Image image = new Image(url);
        final Style style = image.getElement().getStyle();
        // Force a max dimensions (when the image is too big for some reason)
        style.setPropertyPx("maxWidth", this.thumbDimensions.getWidth());
        style.setPropertyPx("maxHeight", this.thumbDimensions.getHeight());
        return image;
    }

}
