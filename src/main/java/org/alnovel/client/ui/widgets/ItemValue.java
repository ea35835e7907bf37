/*
 * Wraps one value in a composite that holds a widget built by the given WidgetResolver and a
 * remove image, both inside a FlowPanel styled itemValue. The remove image starts hidden and
 * appears once setOnRemove receives a non-null callback. Clicking it hands the wrapped value to
 * that callback, so the caller does the actual removal.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * A composite widget that has two parts: one widget to show the item's value, and a delete button
 */
public class ItemValue<T> extends Composite {
    protected final T value;
    protected FlowPanel container;
    protected Widget itemWidget;
    protected Image remove;
    protected Consumer<T> onRemove;

    public ItemValue(final T value, WidgetResolver<T> widgetResolver, StyleNameResolver<T> styleNameResolver) {
        this.value = value;
        itemWidget = widgetResolver.resolveWidgetFor(value);
        itemWidget.addStyleName("itemValueWidget");

        remove = ImageHelper.image(Icon.REMOVE_ELEMENT);
        remove.setVisible(false);
        remove.setStyleName("itemValueImage");
        // The handler reads onRemove when the click happens, so the callback set most recently
        // through setOnRemove is the one invoked.
        remove.addClickHandler(event -> onRemove.accept(ItemValue.this.value));

        container = new FlowPanel();
        container.setStyleName("itemValue");
        container.add(itemWidget);
        container.add(remove);

        // The style resolver is optional. When one is given, the name it returns for the value
        // becomes a dependent style of the itemValue primary style.
        if (styleNameResolver != null) {
            container.addStyleDependentName(styleNameResolver.resolveStyleNameFor(value));
        }
        initWidget(container);
    }

    public Widget getItemWidget() {
        return itemWidget;
    }

    public Consumer<T> getOnRemove() {
        return onRemove;
    }

    public T getValue() {
        return value;
    }

    /**
     * Shows the remove image only when a callback is given, and hides it again when null is
     * passed.
     */
    public void setOnRemove(Consumer<T> onRemove) {
        this.onRemove = onRemove;
        remove.setVisible(onRemove != null);
    }

    public void setRemoveVisible(boolean value) {
        if (remove != null) {
            remove.setVisible(value);
        }
    }

    public void setStandalone(boolean value) {
        setStyleName("itemValue-standalone", value);
    }

}
