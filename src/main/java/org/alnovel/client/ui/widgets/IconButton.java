/*
 * Push button whose face is an image, with primary style "customButton". The Icon and ToolbarIcon
 * constructors build the image through ImageHelper and remember the source enum, so at most one of
 * getIcon and getToolbarIcon is non-null; the Image constructor leaves both null.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PushButton;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;

/**
 * <p>
 * Button with a Icon (image) inside and no text
 * </p>
 */
public class IconButton extends PushButton {
    
    private Icon icon;
    private ToolbarIcon toolbarIcon;
    
    public IconButton(Icon icon) {
        this(ImageHelper.image(icon));
        this.icon = icon;
    }
    
    public IconButton(Image icon) {
        super(icon);
        setStylePrimaryName("customButton");
    }
    
    public IconButton(ToolbarIcon icon) {
        this(ImageHelper.image(icon));
        toolbarIcon = icon;
    }
    
    public Icon getIcon() {
        return icon;
    }
    
    public ToolbarIcon getToolbarIcon() {
        return toolbarIcon;
    }
}
