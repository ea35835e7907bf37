/*
 * Cycles through image and value pairs, showing one image at a time in a focusable panel. Each
 * click moves to the next pair, wrapping to the first, and fires a ValueChangeEvent; setValue
 * selects without an event unless asked to fire one. The images and values lists are kept in step
 * by add, and currentImage indexes both, with -1 meaning nothing is shown.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * <p>
 * Icon toggle lets the user select an icon (image) that can be toggled
 * </p>
 * <p>
 * The widget fires value change event on change
 * </p>
 */
public class IconToggle<T> extends Composite implements Focusable, HasValueChangeHandlers<T>, HasValue<T> {
    
    private FocusPanel container;
    private List<Image> images = new ArrayList<>();
    private List<T> values = new ArrayList<>();
    /**
     * Last value given to setValue; it lets a value set before its pair exists be selected later,
     * when add supplies that pair.
     */
    private T cachedValue;
    private int currentImage = -1;
    
    public IconToggle() {
        container = new FocusPanel();
        container.setStylePrimaryName("iconToggle");
        container.addClickHandler(event -> {
            if (values.isEmpty()) {
                return;
            }
            // With 3 values the clicks go 0→1, 1→2, 2→0; with nothing selected (-1) the first
            // click picks 0.
            int i = currentImage >= 0 && currentImage < values.size() - 1 ? currentImage + 1 : 0;
            select(i, true);
        });
        initWidget(container);
    }
    
    public IconToggle<T> add(Icon icon, T value) {
        return add(ImageHelper.image(icon), value);
    }
    
    public IconToggle<T> add(Image image, T value) {
        images.add(image);
        values.add(value);
        // Applies the remembered value once its pair arrives; this selection fires no event.
        if (cachedValue != null && cachedValue.equals(value)) {
            setValue(value);
        }
        return this;
    }
    
    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<T> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }
    
    @Override
    public int getTabIndex() {
        return container.getTabIndex();
    }
    
    @Override
    public T getValue() {
        return currentImage < 0 ? null : values.get(currentImage);
    }
    
    public void select(int i) {
        select(i, false);
    }
    
    @Override
    public void setAccessKey(char key) {
        container.setAccessKey(key);
    }
    
    @Override
    public void setFocus(boolean focused) {
        container.setFocus(focused);
    }
    
    @Override
    public void setTabIndex(int index) {
        container.setTabIndex(index);
    }
    
    @Override
    public void setValue(T value) {
        setValue(value, false);
    }
    
    @Override
    public void setValue(T value, boolean fireEvents) {
        cachedValue = value;
        // indexOf finds the first equal value; an unknown value gives -1, which select ignores, so
        // the old image stays while the value is still kept for a later add.
        select(values.indexOf(value), fireEvents);
    }
    
    private void select(int i, boolean fireEvent) {
        // Out-of-range indexes and picking the current index again do nothing, so they fire no
        // event.
        if (i < 0 || i >= values.size() || currentImage == i) {
            return;
        }
        currentImage = i;
        container.setWidget(images.get(i));
        if (fireEvent) {
            ValueChangeEvent.fire(this, getValue());
        }
    }
    
}
