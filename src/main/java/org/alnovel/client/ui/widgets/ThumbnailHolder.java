/*
 * Shows one image thumbnail inside a focusable panel and exposes the panel's click and mouse hover
 * events. If there is no image, it shows a NoImage placeholder instead. The constructor stores the
 * size, max-size and tooltip options before calling setImage, because setImage reads all three.
 * Each call to setImage swaps the panel's single child. When max size is enforced, the pixel
 * limits come from the application's initialization data, chosen by thumbnail size. setNoImageSize
 * only swaps the placeholder and leaves a real image in place.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.DimensionsDTO;

public class ThumbnailHolder extends Composite implements HasClickHandlers {
    private ImageVO image;
    private FocusPanel panel;
    private Widget imageWidget;
    private ImageSize size;
    private boolean enfoceMaxSize;
    private boolean showToolTip;

    public ThumbnailHolder() {
        // Delegates with a null image, so a holder built this way starts with the NoImage
        // placeholder at SMALL size.
        this(null, ImageSize.SMALL, false, false);
    }

    public ThumbnailHolder(final ImageVO image) {
        this(image, ImageSize.SMALL, false, false);
    }

    public ThumbnailHolder(final ImageVO image, final boolean showToolTip) {
        this(image, ImageSize.SMALL, false, showToolTip);
    }

    public ThumbnailHolder(final ImageVO image, final ImageSize size, final boolean enfoceMaxSize,
            final boolean showToolTip) {
        this.size = size;
        this.enfoceMaxSize = enfoceMaxSize;
        this.showToolTip = showToolTip;

        panel = new FocusPanel();
        panel.setStylePrimaryName("thumbnail");
        // The lower-cased enum name becomes a GWT dependent style, so SMALL gives the panel the
        // extra class "thumbnail-small"; size must not be null here.
        panel.addStyleDependentName(size.name().toLowerCase());

        initWidget(panel);

        // Runs last because setImage reads size, showToolTip and enfoceMaxSize, which must already
        // be assigned.
        setImage(image);
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // Only holders that have been given a click handler get the "clickable" dependent style,
        // so unclickable thumbnails can be styled differently.
        panel.addStyleDependentName("clickable");
        return panel.addClickHandler(handler);
    }

    public HandlerRegistration addMouseOutHandler(final MouseOutHandler handler) {
        return panel.addMouseOutHandler(handler);
    }

    public HandlerRegistration addMouseOverHandler(final MouseOverHandler handler) {
        return panel.addMouseOverHandler(handler);
    }

    public ImageVO getImage() {
        return image;
    }

    public Widget getImageWidget() {
        return imageWidget;
    }

    @Override
    public Widget getWidget() {
        // Returns the panel's current child, which is the image or placeholder, rather than the
        // panel that the composite wraps.
        return panel.getWidget();
    }

    public void setImage(final ImageVO image) {
        // Stored even when null, so setNoImageSize can later tell that the placeholder is the one
        // showing.
        this.image = image;
        if (image == null) {
            imageWidget = new NoImage();
        } else {
            // The URL depends on the size fixed at construction, so a different size needs a new
            // holder.
            final String url = ImageHelper.resolveImageUrl(image, size);
            imageWidget = new Image(url);
            if (showToolTip) {
                // The tooltip is the image name and only applies to real images, never to the
                // placeholder.
                imageWidget.setTitle(image.getName());
            }
        }
        if (enfoceMaxSize) {
            InitializationData initializationData = Alnovel.getInitializationData();
            DimensionsDTO dimensions = null;
            // SMALL and MEDIUM use thumbnail limits, while LARGE uses the general maximum image
            // dimensions; any other size leaves dimensions null and applies no limit.
            switch (size) {
                case SMALL:
                    dimensions = initializationData.getMaxSmallThumbDimensions();
                    break;
                case MEDIUM:
                    dimensions = initializationData.getMaxMediumThumbDimensions();
                    break;
                case LARGE:
                    dimensions = initializationData.getMaxImageDimensions();
                    break;
                default:
                    break;
            }
            if (dimensions != null) {
                // The limits become inline max-width and max-height in pixels on the image or
                // placeholder element; for example, a width of 120 gives max-width:120px.
                final Style style = imageWidget.getElement().getStyle();
                style.setPropertyPx("maxWidth", dimensions.getWidth());
                style.setPropertyPx("maxHeight", dimensions.getHeight());
            }
        }
        // setWidget replaces the previous child, so repeated calls do not stack widgets in the
        // panel.
        panel.setWidget(imageWidget);
    }

    public void setNoImageSize(final NoImage.NoImageSize size) {
        // Ignored while a real image is set; it only resizes the placeholder.
        if (image == null) {
            imageWidget = new NoImage(size);
            panel.setWidget(imageWidget);
        }
    }
}
