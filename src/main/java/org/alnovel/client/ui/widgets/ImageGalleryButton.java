/*
 * Toolbar button that opens an image gallery popup centred on itself. Choosing an image opens a
 * settings popup for it, and confirming those settings stores them and fires a DOM change event on
 * the button, after which listeners read getImageSettings.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;

/**
 * <p>
 * A button that show the gallery when clicked
 * </p>
 */
public class ImageGalleryButton extends IconButton {
    
    private ImageGalleryPopup gallery;
    private ImageSettingsPopup settings;
    private ImageSettingsPopup.ImageSettings imageSettings;
    
    public ImageGalleryButton(ToolbarIcon icon) {
        this(icon, null);
    }
    
    public ImageGalleryButton(ToolbarIcon icon, Long configurationId) {
        super(icon);
        // Must come before setConfigurationId, because the gallery that setConfigurationId uses
        // stays null until initialize creates it.
        initialize();
        if (configurationId != null) {
            setConfigurationId(configurationId);
        }
    }
    
    public void fireChangeEvent() {
        // A synthetic native change event, so handlers on the button get it the same way as a
        // change from the browser.
        NativeEvent event = Document.get().createChangeEvent();
        DomEvent.fireNativeEvent(event, this);
    }
    
    public ImageSettingsPopup.ImageSettings getImageSettings() {
        return imageSettings;
    }
    
    public void setConfigurationId(Long configurationId) {
        gallery.setConfigurationId(configurationId);
    }
    
    public void setImageSettings(ImageSettingsPopup.ImageSettings imageSettings) {
        this.imageSettings = imageSettings;
    }
    
    private void initialize() {
        addClickHandler(event -> {
            // A gallery that is already visible is left alone, so further clicks do not move it.
            if (!gallery.isVisible()) {
                gallery.setAlignWidget(ImageGalleryButton.this, Popup.WidgetAlignment.CENTER);
                gallery.setVisible(true);
                gallery.position();
            }
        });
        gallery = new ImageGalleryPopup();
        gallery.addHandler((ChangeHandler) changeEvent -> {
            ImageVO vo = gallery.getValue();
            Image image;
            // Images with an id, and configuration images, load through the large-size URL; the
            // others use their key as the image source.
            if (vo.getId() != null || vo instanceof ConfigurationImageVO) {
                image = new Image(ImageHelper.resolveImageUrl(gallery.getValue(), ImageSize.LARGE));
            } else {
                image = new Image(vo.getKey());
            }
            
            // A new settings popup is made for each choice in the gallery and replaces the
            // previous one in the settings field.
            settings = new ImageSettingsPopup(image.getElement(), vo, ImageSettingsPopup.SettingsMode.NEW);
            settings.addHandler((ChangeHandler) event -> {
                setImageSettings(settings.getImageSettings());
                fireChangeEvent();
            }, ChangeEvent.getType());
            
            if (!settings.isVisible()) {
                settings.setAlignWidget(ImageGalleryButton.this, Popup.WidgetAlignment.CENTER);
                settings.setVisible(true);
                settings.position();
            }
        }, ChangeEvent.getType());
    }
}
