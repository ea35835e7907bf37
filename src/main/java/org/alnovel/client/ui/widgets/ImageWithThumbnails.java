/*
 * Lays out a collection of images as a gallery. Unless thumbsOnly is set, the first image becomes
 * a larger top image followed by a line break, and the rest become smaller bottom thumbnails. Each
 * image is wrapped in a ThumbnailHolder kept in a list. addClickHandler attaches one handler to
 * every holder at once, so a click on any image reaches it.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;

public class ImageWithThumbnails extends Composite implements HasClickHandlers {

    /**
     * Holders in the iteration order of the given collection, created only by the constructor.
     */
    private List<ThumbnailHolder> thumbnails;

    /**
     * Create a new image with thumbnails, using images from the given collection
     */
    public ImageWithThumbnails(final Collection<? extends ImageVO> images) {
        this(images, false);
    }

    /**
     * Create a new image with thumbnails, using images from the given collection
     */
    public ImageWithThumbnails(final Collection<? extends ImageVO> images, final boolean thumbsOnly) {
        this(images, thumbsOnly, null);
    }

    /**
     * Create a new image with thumbnails, using images from the given collection
     */
    public ImageWithThumbnails(final Collection<? extends ImageVO> images, final boolean thumbsOnly, ImageSize size) {
        FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("imageWithThumbnails");
        container.setStyleDependentName("thumbsOnly", thumbsOnly);
        initWidget(container);

        thumbnails = new ArrayList<ThumbnailHolder>();

        // first depends on the container's widget count, so only the very first image can be top.
        // Example with three images and thumbsOnly false: the first gets MEDIUM plus a line break,
        // and the other two get SMALL. An empty collection leaves an empty container.
        for (ImageVO img : images) {
            boolean first = container.getWidgetCount() == 0;
            boolean top = thumbsOnly ? false : first;

            // An explicit size replaces the MEDIUM/SMALL default for every image, top included.
            ImageSize imageSize = size;
            if (imageSize == null) {
                imageSize = top ? ImageSize.MEDIUM : ImageSize.SMALL;
            }

            ThumbnailHolder holder = new ThumbnailHolder(img, imageSize, top, false);
            // Dependent style names combine the size name in lower case, such as "small", with
            // exactly one of top or bottom.
            holder.addStyleDependentName(imageSize.name().toLowerCase());
            holder.setStyleDependentName("top", top);
            holder.setStyleDependentName("bottom", !top);
            container.add(holder);
            thumbnails.add(holder);
            if (top) {
                // Break the line
                container.add(new LineBreak());
            }
        }
    }

    /**
     * Create a new image with thumbnails, using images from the given collection
     */
    public ImageWithThumbnails(final Collection<? extends ImageVO> images, final ImageSize size) {
        this(images, false, size);
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // Registers the same handler on each holder and returns one registration whose removal
        // detaches it from all of them.
        final List<HandlerRegistration> registrations = new ArrayList<HandlerRegistration>(thumbnails.size());
        for (ThumbnailHolder t : thumbnails) {
            registrations.add(t.addClickHandler(handler));
        }
        return () -> {
            for (HandlerRegistration hr : registrations) {
                hr.removeHandler();
            }
        };
    }

    public List<ThumbnailHolder> getThumbnails() {
        return thumbnails;
    }
}
