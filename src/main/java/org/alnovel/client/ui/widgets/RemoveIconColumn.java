/*
 * Icon column with the remove icon, a translated remove title and a translated remove confirmation
 * message.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

/**
 * Icon column with the Remove icon
 */
public class RemoveIconColumn<T> extends IconColumn<T> {
    public RemoveIconColumn() {
        // The cast selects the String constructor, so no image style is given.
        this((String) null);
    }

    public RemoveIconColumn(String imageStyle) {
        super(Icon.REMOVE, imageStyle, Translation.message(GeneralKeys.Ui.REMOVE));
        setConfirmationMessage(Translation.message(GeneralKeys.Ui.REMOVE_CONFIRMATION));
    }
}
