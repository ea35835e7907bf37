/*
 * Field whose string value is the name of a MaterialPalette constant, chosen from a drop-down of
 * all palettes. A swatch beside the drop-down is painted in the selected palette's color. The
 * swatch is refreshed at construction, on each selection change and on each programmatic value
 * set, so it always reflects the current selection.
 */
package org.alnovel.client.app.contentmanagement.themes;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.contentmanagement.themes.MaterialPalette;
import org.alnovel.utils.StringHelper;

/**
 * Material Pallette field implementation.
 */
public class MaterialPalleteField extends Field<String> {

    private SingleSelectionField<MaterialPalette> palette;
    private SimplePanel color;
    private Style colorStyle;

    public MaterialPalleteField() {
        delegateNestedChangeHandlers = true;
        final LabelResolver<MaterialPalette> labelResolver = p -> StringHelper.capitalize(p.name().replace('_', ' '));

        palette = new SingleSelectionField<>();
        palette.setWidth("150px");
        palette.addChangeHandler(defaultChangeHandler());
        // The first handler tells this field's listeners about the change and the second repaints
        // the swatch.
        palette.addChangeHandler(e -> updateColor());
        palette.setOptionResolver(new ValueOptionResolver<>(labelResolver));
        palette.setOptions(Arrays.asList(MaterialPalette.values()));

        color = new SimplePanel();
        color.setStylePrimaryName("colorFieldPreview");
        // The swatch's style is kept so updateColor can change the background without looking up
        // the element again.
        colorStyle = color.getElement().getStyle();
        colorStyle.setMarginLeft(1, Style.Unit.EM);

        HorizontalPanel container = new HorizontalPanel();
        container.add(palette);
        container.add(color);
        initWidget(container);
        updateColor();
    }

    public MaterialPalleteField(String label) {
        this();
        setLabel(label);
    }

    @Override
    public String getValue() {
        MaterialPalette value = palette.getValue();
        // Returns null when nothing is selected and otherwise the constant name, the inverse of
        // the valueOf call in doSetValue.
        return value == null ? null : value.name();
    }

    @Override
    protected void doSetValue(String value) {
        // valueOf accepts only an exact, case-sensitive constant name and throws
        // IllegalArgumentException for any other string; null clears the selection.
        palette.setValue(value == null ? null : MaterialPalette.valueOf(value));
        updateColor();
    }

    @Override
    protected void onValidationChanged() {
        palette.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return palette;
    }

    private void updateColor() {
        MaterialPalette value = palette.getValue();
        // A cleared selection sets the swatch transparent instead of leaving the previous
        // palette's color.
        if (value == null) {
            colorStyle.setBackgroundColor("transparent");
        } else {
            colorStyle.setBackgroundColor(value.color());
        }
    }
    
}
