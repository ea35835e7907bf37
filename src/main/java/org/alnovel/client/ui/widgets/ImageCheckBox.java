/*
 * Check box drawn with theme images: resolveIcon picks one of six StyleIcon images from whether it
 * is checked, whether it is enabled and whether it has focus. Focus only counts while enabled, so
 * a disabled box shows its disabled image whatever its focus.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.contentmanagement.themes.StyleIcon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;

/**
 * <p>
 * Implements {@link CheckBox} using custom image
 * </p>
 */
public class ImageCheckBox<T> extends CheckableImage<T> {
    
    public ImageCheckBox(T value) {
        this(value, null);
    }
    
    public ImageCheckBox(T value, String label) {
        super(value, label);
    }
    
    @Override
    protected ThemeImageEnum resolveIcon() {
        if (isChecked()) {
            if (isEnabled()) {
                return isFocused() ? StyleIcon.CHECKBOX_CHECKED_FOCUSED : StyleIcon.CHECKBOX_CHECKED_ENABLED;
            } else {
                return StyleIcon.CHECKBOX_CHECKED_DISABLED;
            }
        } else {
            if (isEnabled()) {
                return isFocused() ? StyleIcon.CHECKBOX_UNCHECKED_FOCUSED : StyleIcon.CHECKBOX_UNCHECKED_ENABLED;
            } else {
                return StyleIcon.CHECKBOX_UNCHECKED_DISABLED;
            }
        }
    }
    
}
