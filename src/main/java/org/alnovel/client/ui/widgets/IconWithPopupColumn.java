/*
 * Extends the icon column so that clicking a row's icon opens or closes a popup anchored to that
 * icon. resolveImage stores each row's image in a map keyed by the record, and the selected
 * listener looks it up and creates the popup on the first click through initPopup. cleanup empties
 * the map.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Image;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * Icon column that have a icon image that shows {@link Popup}s with
 * information on the record
 */
public abstract class IconWithPopupColumn<T> extends IconColumn<T> {
    private class Entry {
        private Image image;
        private ContainerPopup popup;
    }
    
    /**
     * Keyed by record, so it depends on T's equals and hashCode; rendering the same record again
     * replaces its entry and drops any popup already made for it.
     */
    private Map<T, Entry> entries = new HashMap<>();
    
    public IconWithPopupColumn(Icon icon) {
        super(icon);
        addRecordSelectedListener(record -> togglePopup(record));
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        entries.clear();
    }
    
    protected ContainerPopup initPopup(Image image, T record) {
        ContainerPopup popup = new ContainerPopup();
        popup.setAlignWidget(image);
        return popup;
    }
    
    @Override
    protected Image resolveImage(T record, int index, boolean last) {
        Entry entry = new Entry();
        entry.image = super.resolveImage(record, index, last);
        entries.put(record, entry);
        return entry.image;
    }
    
    private void togglePopup(T record) {
        Entry entry = entries.get(record);
        if (entry == null) {
            return;
        }
        // The popup is built only on the first click; overriding initPopup changes how it is built
        // for each record.
        if (entry.popup == null) {
            entry.popup = initPopup(entry.image, record);
        }
        entry.popup.toggle();
    }
    
}
