/*
 * Shows a list of images as a modal lightbox: one image scaled to fit a share of the page body,
 * with a column of thumbnails paged five at a time beside it. The constructor builds the widget
 * tree and its handlers, works out the page count, sizes the image box and selects the first
 * image. Keys, side arrows and thumbnail clicks all end in selectImage, whose update step finds
 * the image's index, switches the gallery page if needed, highlights the thumbnail and rebuilds
 * the title and scaled image. The shared state is imageIndex, currentPage and thumbs. A window
 * resize listener is registered when the popup is shown and removed when it is hidden.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.BodyElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.utils.CollectionHelper;

public class ImagePopup extends Popup {
    /**
     * Width and height limits as fractions of the body's client size, applied in handleResize; for
     * example, a 1000 by 700 body gives a 600 by 560 image box.
     */
    private static final float MAX_IMAGE_WIDTH_PROPORTION = 0.6f;
    private static final float MAX_IMAGE_HEIGHT_PROPORTION = 0.8f;
    /**
     * Thumbnails per gallery page; setPages, getSelectedImagePage and the slice in updateGallery
     * all depend on it.
     */
    private static int IMAGES_PER_PAGE = 5;

    private FocusPanel container;
    private FlowPanel imageContainer;
    private FlowPanel imageWrapper;
    private FlowPanel titleContainer;
    private FlowPanel titleWrapper;
    private FlowPanel leftContainer;
    private FlowPanel rightContainer;
    private FlowPanel galleryContainer;
    private FlowPanel closeContainer;

    private HorizontalPanel galleryNavigationContainer;
    private VerticalPanel galleryWrapper;

    private Image upArrow;
    private Image downArrow;
    private Image leftArrow;
    private Image rightArrow;
    private Image close;
    private Image image;

    private int maxWidth;
    private int maxHeight;
    private List<? extends ImageVO> images;
    /**
     * Created by the first updateGallery call with one holder per image in list order, so
     * thumbs.get(i) belongs to images.get(i).
     */
    private List<ThumbnailHolder> thumbs;
    private ImageVO selectedImage;
    /**
     * Position of selectedImage within images; update recomputes it, and the arrow handlers move
     * it by one before selecting.
     */
    private int imageIndex = 0;
    private int pages;
    /**
     * One-based, running from 1 to pages.
     */
    private int currentPage;
    /**
     * Kept so that showPopup can replace the window resize listener and hidePopup can drop it,
     * leaving at most one registered.
     */
    private HandlerRegistration resizeRegistration;

    public ImagePopup(final List<? extends ImageVO> images) {
        this.images = images;
        initialize();
    }

    public void selectImage(final ImageVO image) {
        this.selectedImage = image;
        update();
    }

    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // Positioning is redone on every show because the image size may have changed while
            // hidden.
            position();
        }
    }

    @Override
    protected void hidePopup() {
        super.hidePopup();
        removeResizeRegistration();
    }

    @Override
    protected void showPopup() {
        super.showPopup();
        focus();
        // Removing any earlier registration first stops repeated showPopup calls from stacking
        // resize handlers.
        removeResizeRegistration();
        resizeRegistration = Window.addResizeHandler(event -> handleResize());
    }

    private void addArrowsHandler() {
        upArrow.addClickHandler(event -> this.showPreviousGallery());

        downArrow.addClickHandler(event -> this.showNextGallery());

        // The whole side container takes the click, not only the arrow image inside it.
        leftContainer.addDomHandler((ClickHandler) event -> {
            this.showPreviousImage();
        }, ClickEvent.getType());

        rightContainer.addDomHandler((ClickHandler) event -> {
            this.showNextImage();
        }, ClickEvent.getType());
    }

    private void addKeysHandler() {
        container.addKeyDownHandler(event -> {
            switch (event.getNativeKeyCode()) {
                case KeyCodes.KEY_ESCAPE:
                    hidePopup();
                    break;

                case KeyCodes.KEY_LEFT:
                    this.showPreviousImage();
                    break;

                case KeyCodes.KEY_UP:
                    this.showPreviousGallery();
                    break;

                case KeyCodes.KEY_RIGHT:
                    this.showNextImage();
                    break;

                case KeyCodes.KEY_DOWN:
                    this.showNextGallery();
                    break;
            }
            // Runs for every key, including ones the switch ignores, so keystrokes such as arrows
            // don't scroll or act on the page behind.
            event.preventDefault();
        });
    }

    private void addMouseHandler() {

        // Hovering over the image area reveals the title bar and side arrows, and leaving it hides
        // them again.
        imageContainer.addDomHandler((MouseOverHandler) event -> {
            this.showNavigation();
        }, MouseOverEvent.getType());

        imageContainer.addDomHandler((MouseOutHandler) event -> {
            this.hideNavigation();
        }, MouseOutEvent.getType());

        closeContainer.addDomHandler((ClickHandler) event -> {
            hidePopup();
        }, ClickEvent.getType());
    }

    private boolean areEquals(final ImageVO image1, final ImageVO image2) {
        // Images compare by id when the first one has an id, otherwise by name.
        if (image1.getId() == null) {
            return image1.getName().equals(image2.getName());
        } else {
            return image1.getId().equals(image2.getId());
        }
    }

    private void clearSelectedThumb(final int index) {
        // Does nothing while no thumbnails exist, as with a single-image list.
        if (CollectionHelper.isNotEmpty(thumbs)) {
            ThumbnailHolder thumb = thumbs.get(index);
            thumb.removeStyleDependentName("selected");
        }
    }

    private void displayArrow(final boolean show, final Image... arrows) {
        for (Image image : arrows) {
            // Each arrow is hidden through its parent element, the table cell the HorizontalPanel
            // wraps it in, so the cell's space is styled too.
            Element td = image.getElement().getParentElement();
            if (show) {
                td.removeClassName("hidden");
            } else {
                td.addClassName("hidden");
            }
        }
    }

    private void focus() {
        // Deferred so that focus lands after the current event and DOM changes finish, and the key
        // handler keeps receiving keys.
        Scheduler.get().scheduleDeferred(() -> ImagePopup.this.container.setFocus(true));
    }

    private int getSelectedImagePage() {
        int page = 1;

        // Steps up until the index falls below page times IMAGES_PER_PAGE, capped at pages; for
        // index 7 the check 7 >= 5 moves to page 2, then 7 >= 10 fails, so page 2.
        while ((imageIndex >= page * ImagePopup.IMAGES_PER_PAGE) && (page <= pages)) {
            page++;
        }

        return page;
    }

    private ClickHandler getThumbnailHandler() {
        return event -> {
            // The click source is the holder's inner FocusPanel, and its parent is the
            // ThumbnailHolder that carries the image.
            FocusPanel panel = (FocusPanel) event.getSource();
            if (panel != null) {
                ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
                // Clicking the thumbnail already selected does nothing; otherwise the old
                // highlight is cleared before update moves imageIndex.
                if (!areEquals(selectedImage, holder.getImage())) {
                    clearSelectedThumb(imageIndex);
                    selectImage(holder.getImage());
                    focus();
                }
            }
        };
    }

    private MouseOutHandler getThumbnailMouseOutHandler(final ThumbnailHolder owner) {
        return event -> owner.removeStyleDependentName("hover");
    }

    private MouseOverHandler getThumbnailMouseOverHandler(final ThumbnailHolder owner) {
        return event -> owner.addStyleDependentName("hover");
    }

    private void handleResize() {
        final BodyElement body = Document.get().getBody();
        // The limits come from the current body size, so every resize recomputes them before the
        // box is fixed in pixels.
        maxWidth = (int) (body.getClientWidth() * ImagePopup.MAX_IMAGE_WIDTH_PROPORTION);
        maxHeight = (int) (body.getClientHeight() * ImagePopup.MAX_IMAGE_HEIGHT_PROPORTION);

        Style style = imageWrapper.getElement().getStyle();
        style.setPropertyPx("width", maxWidth);
        style.setPropertyPx("height", maxHeight);

        if (image != null) {
            image = ImageHelper.image(selectedImage, maxWidth, maxHeight);
        }

        // Only a visible popup is repositioned, because setVisible positions it again when it is
        // shown.
        if (isVisible()) {
            position();
        }
    }

    private void hideNavigation() {
        titleWrapper.setVisible(false);
        leftContainer.setVisible(false);
        rightContainer.setVisible(false);
    }

    /**
     * Builds the focusable container, which receives the keys and holds a row with the display
     * area (title bar with close button and side arrows, then the image wrapper) and the gallery
     * column (thumbnails plus up and down arrows); the title, arrows and gallery start hidden.
     */
    private void initComponents() {

        // Top level panel
        setGlassStyle(GlassStyle.DARK);
        setModal(true);
        setAlignment(WidgetAlignment.CENTER);

        // Main panel
        container = new FocusPanel();
        container.setStyleName("imagePopup");
        container.addStyleName("unselectable");

        // Image container
        imageContainer = new FlowPanel();
        imageContainer.setStyleName("imagePopupDisplay");

        // Image title container
        titleContainer = new FlowPanel();
        titleContainer.setStyleName("imagePopupTitle");
        imageContainer.add(titleContainer);

        titleWrapper = new FlowPanel();
        titleWrapper.setStyleName("titleWrapper");
        titleWrapper.setVisible(false);
        titleContainer.add(titleWrapper);

        closeContainer = new FlowPanel();
        closeContainer.setStyleName("close");
        close = ImageHelper.image(Icon.CLOSE_DARK);
        closeContainer.add(close);
        titleContainer.add(closeContainer);

        // Left arrow
        leftContainer = new FlowPanel();
        leftContainer.setStyleName("left");
        leftContainer.setVisible(false);
        leftArrow = ImageHelper.image(Icon.LEFT_ARROW);
        leftContainer.add(leftArrow);
        titleContainer.add(leftContainer);

        // Right arrow
        rightContainer = new FlowPanel();
        rightContainer.setStyleName("right");
        rightContainer.setVisible(false);
        rightArrow = ImageHelper.image(Icon.RIGHT_ARROW);
        rightContainer.add(rightArrow);
        titleContainer.add(rightContainer);

        // Image wrapper
        imageWrapper = new FlowPanel();
        imageWrapper.setStyleName("imageWrapper");
        imageContainer.add(imageWrapper);

        // Gallery
        galleryContainer = new FlowPanel();
        galleryContainer.setStyleName("imagePopupThumbs");
        galleryContainer.setVisible(false);

        galleryWrapper = new VerticalPanel();
        galleryWrapper.setStyleName("galleryWrapper");
        galleryContainer.add(galleryWrapper);

        galleryNavigationContainer = new HorizontalPanel();
        galleryNavigationContainer.setStyleName("galleryNavigation");
        downArrow = ImageHelper.image(Icon.DOWN_ARROW);
        upArrow = ImageHelper.image(Icon.UP_ARROW);
        galleryNavigationContainer.add(downArrow);
        galleryNavigationContainer.add(upArrow);
        galleryContainer.add(galleryNavigationContainer);

        FlowPanel row = new FlowPanel();
        row.add(imageContainer);
        row.add(galleryContainer);
        container.add(row);
        super.setWidget(container);

        // Add handlers
        addKeysHandler();
        addMouseHandler();
        addArrowsHandler();
    }

    private void initialize() {
        // Order matters: widgets must exist before anything uses them, pages before the page math
        // in update, and size limits before selectImage scales the first image.
        initComponents();
        setPages();
        handleResize();
        this.selectImage(CollectionHelper.first(images));
    }

    private void removeResizeRegistration() {
        if (resizeRegistration != null) {
            resizeRegistration.removeHandler();
            resizeRegistration = null;
        }
    }

    private void setPages() {
        // Dividing by a Double avoids integer truncation: 12 images give ceil(2.4) = 3 pages, and
        // an empty list gives 0.
        pages = (int) Math.ceil(images.size() / new Double(IMAGES_PER_PAGE));
    }

    private void showNavigation() {
        titleWrapper.setVisible(true);
        updateImageArrows();
    }

    private void showNextGallery() {
        // Moving past the last page snaps back to it without redrawing; the selected image doesn't
        // change.
        currentPage++;
        if (currentPage <= pages) {
            updateGallery();
        } else {
            currentPage = pages;
        }
        focus();
    }

    private void showNextImage() {
        // The old index is kept so its highlight can be cleared; stepping past the end puts
        // imageIndex back on the last image.
        int lastIndex = imageIndex++;
        if (imageIndex < images.size()) {
            clearSelectedThumb(lastIndex);
            selectImage(images.get(imageIndex));
        } else {
            imageIndex = images.size() - 1;
        }
        focus();
    }

    private void showPreviousGallery() {
        // Stepping below page 1 snaps back to 1 without redrawing.
        currentPage--;
        if (currentPage > 0) {
            updateGallery();
        } else {
            currentPage = 1;
        }
        focus();
    }

    private void showPreviousImage() {
        int lastIndex = imageIndex--;
        if (imageIndex >= 0) {
            clearSelectedThumb(lastIndex);
            selectImage(images.get(imageIndex));
        } else {
            imageIndex = 0;
        }
        focus();
    }

    private void update() {
        // Clears the highlight at the old index before imageIndex changes; an image not found in
        // the list leaves imageIndex unchanged.
        clearSelectedThumb(imageIndex);
        if (selectedImage != null) {
            for (int i = 0; i < images.size(); i++) {
                if (areEquals(images.get(i), selectedImage)) {
                    imageIndex = i;
                    break;
                }
            }
        } else {
            imageIndex = 0;
        }

        final int selectedImagePage = getSelectedImagePage();
        // The gallery is only redrawn when the selected image's page differs from the one shown or
        // the wrapper is hidden.
        if (currentPage != selectedImagePage || !galleryWrapper.isVisible()) {
            currentPage = selectedImagePage;
            updateGallery();
        }

        if (selectedImage != null) {
            if (CollectionHelper.isNotEmpty(thumbs)) {
                ThumbnailHolder current = thumbs.get(imageIndex);
                current.addStyleDependentName("selected");
            }

            String description = selectedImage.getName();
            titleWrapper.clear();
            titleWrapper.add(new InlineLabel(description));
            updateImageArrows();

            // The image is rebuilt at the current size limits on every selection.
            image = ImageHelper.image(selectedImage, maxWidth, maxHeight);
            imageWrapper.clear();
            imageWrapper.add(image);
        }
    }

    private void updateGallery() {

        // With a single image no thumbnails are built, so thumbs stays empty and the gallery stays
        // hidden; this is why the thumbnail lookups check for an empty list first.
        if (images.size() == 1) {
            return;
        }

        if (CollectionHelper.isEmpty(thumbs)) {
            thumbs = new ArrayList<>();
            for (ImageVO image : images) {
                ThumbnailHolder holder = new ThumbnailHolder(image);
                holder.addStyleDependentName("popup");
                holder.addClickHandler(getThumbnailHandler());
                holder.addMouseOutHandler(getThumbnailMouseOutHandler(holder));
                holder.addMouseOverHandler(getThumbnailMouseOverHandler(holder));
                thumbs.add(holder);
            }
        }
        galleryWrapper.clear();
        // Takes the slice for the one-based page; page 3 of 12 images gives start 10 and end
        // min(15, 12) = 12, so thumbnails 10 and 11.
        int start = IMAGES_PER_PAGE * currentPage - IMAGES_PER_PAGE;
        int end = IMAGES_PER_PAGE * currentPage > images.size() ? images.size() : IMAGES_PER_PAGE * currentPage;
        for (int i = start; i < end; i++) {
            galleryWrapper.add(thumbs.get(i));
        }

        galleryContainer.setVisible(true);
        updateGalleryArrows();
    }

    private void updateGalleryArrows() {
        // Middle pages show both arrows, the first page shows only down when more pages follow,
        // the last page shows only up, and a single page hides both.
        if ((currentPage > 1) && (currentPage < pages)) {
            displayArrow(true, upArrow, downArrow);
        } else if (currentPage == 1) {
            if (pages > 1) {
                displayArrow(false, upArrow);
                displayArrow(true, downArrow);
            } else {
                displayArrow(false, upArrow, downArrow);
            }
        } else if (currentPage == pages) {
            displayArrow(true, upArrow);
            displayArrow(false, downArrow);
        }
    }

    private void updateImageArrows() {
        // Acts only while the title bar is shown, which means while hovering; the left arrow hides
        // at the first image and the right at the last, so a single image hides both.
        if (titleWrapper.isVisible()) {
            boolean leftVisible = true;
            boolean rightVisible = true;
            if (imageIndex == images.size() - 1) {
                rightVisible = false;
            }
            if (imageIndex == 0) {
                leftVisible = false;
            }
            leftContainer.setVisible(leftVisible);
            rightContainer.setVisible(rightVisible);
        }
    }
}
