/*
 * An ItemValue whose item widget is built from the record's label by LabelWidgetResolver and gets
 * the itemValueText dependent style. Its text can be read or replaced when that widget implements
 * HasText.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

public class LabelItemValue<T> extends ItemValue<T> implements HasText {
    public LabelItemValue(T value) {
        this(value, DefaultLabelResolver.getInstance());
    }

    public LabelItemValue(T value, LabelResolver<T> labelResolver) {
        super(value, new LabelWidgetResolver<>(labelResolver), new SimpleStyleNameResolver<>("itemValueText"));
        addStyleDependentName("label");
    }

    public String getText() {
        Widget widget = getItemWidget();
        // Returns null when the item widget doesn't implement HasText, and setText does nothing in
        // that case.
        return widget instanceof HasText ? ((HasText) widget).getText() : null;
    }

    public void setText(String text) {
        Widget widget = getItemWidget();
        if (widget instanceof HasText) {
            ((HasText) widget).setText(text);
        }
    }

}
