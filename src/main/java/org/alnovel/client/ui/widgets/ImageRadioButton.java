/*
 * Draws a radio button as a themed icon: the value, an optional label and the group go to
 * CheckableImage, and resolveIcon picks one of six icons from the checked, enabled and focused
 * states.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.contentmanagement.themes.StyleIcon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;

public class ImageRadioButton<T> extends CheckableImage<T> {
    public ImageRadioButton(final CheckableImageGroup<T> group, final T value) {
        this(group, value, null);
    }

    public ImageRadioButton(final CheckableImageGroup<T> group, final T value, final String label) {
        super(value, label, group);
    }

    @Override
    protected ThemeImageEnum resolveIcon() {
        // Focus changes the icon only while the button is enabled; a disabled button shows the
        // disabled icon for its checked state.
        if (isChecked()) {
            if (isEnabled()) {
                return isFocused() ? StyleIcon.RADIOBUTTON_CHECKED_FOCUSED : StyleIcon.RADIOBUTTON_CHECKED_ENABLED;
            } else {
                return StyleIcon.RADIOBUTTON_CHECKED_DISABLED;
            }
        } else if (isEnabled()) {
            return isFocused() ? StyleIcon.RADIOBUTTON_UNCHECKED_FOCUSED : StyleIcon.RADIOBUTTON_UNCHECKED_ENABLED;
        } else {
            return StyleIcon.RADIOBUTTON_UNCHECKED_DISABLED;
        }
    }
}
