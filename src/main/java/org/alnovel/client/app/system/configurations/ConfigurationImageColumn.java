/*
 * Renders each configuration image record as a thumbnail inside a clickable focus panel that also
 * carries the record. Thumb size comes from the small-thumb dimensions in the initialization data.
 * It serves both as the column width and as each image's max width and height. An optional click
 * handler set beforehand is attached to each panel as it is built.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.utils.DimensionsDTO;

/**
 * Column that shows a configuration image
 */
public class ConfigurationImageColumn extends WidgetColumn<ConfigurationImageVO> {
    /**
     * A focusable wrapper lets the image take click handlers. It keeps the record, so a handler
     * can cast the event source to ImageWithVO and call getVo.
     */
    public class ImageWithVO extends FocusPanel {
        private Image image;
        private ConfigurationImageVO vo;

        public ImageWithVO(Image image, ConfigurationImageVO vo) {
            this.image = image;
            this.vo = vo;
            setStyleName("clickable");
            add(image);
        }

        public Image getImage() {
            return image;
        }

        public ConfigurationImageVO getVo() {
            return vo;
        }
    }

    private DimensionsDTO thumbDimensions = Alnovel.getInitializationData()
            .getMaxSmallThumbDimensions();
    private ClickHandler imageClickHandler;

    public ConfigurationImageColumn() {
        // Use the small thumb dimensions as width
        setWidth(thumbDimensions.getWidth() + "px");
        setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    }

    /**
     * Holds one handler, and a later call replaces it. Panels already built by resolveWidget keep
     * whatever handler they got when they were created.
     */
    public void addImageClickHandler(ClickHandler imageClickHandler) {
        this.imageClickHandler = imageClickHandler;
    }

    @Override
    public Widget resolveWidget(ConfigurationImageVO vo, int index, boolean last) {
        Image image = new Image(ImageHelper.resolveConfigurationImageUrl(vo));
        Style style = image.getElement().getStyle();
        // Caps the image to the thumb box, while smaller images keep their own size.
        style.setPropertyPx("maxWidth", thumbDimensions.getWidth());
        style.setPropertyPx("maxHeight", thumbDimensions.getHeight());

        // Add the click handler, if any
        ImageWithVO imageWithVO = new ImageWithVO(image, vo);
        if (imageClickHandler != null) {
            imageWithVO.addClickHandler(imageClickHandler);
        }
        return imageWithVO;
    }
}
