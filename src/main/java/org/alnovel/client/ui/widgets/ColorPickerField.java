/*
 * Edits a hex colour string through three controls: an inline hex field, a clickable swatch, and a
 * popup holding a ColorPicker. The hex field and the popup's Select action both call setValue and
 * then fire a change event. The doSetValue override keeps the hex field, swatch and picker in step
 * and hides the popup. The picker is built on the first opening of the popup and reset to its
 * committed colour on each later opening. A separate view widget shows the swatch and hex text.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.ColorHelper;
import org.alnovel.utils.StringHelper;

/**
 * A picker to a RGB hex colour. It shows the preview of the selected colour,
 * and lets the user edit and select a different colour
 */
public class ColorPickerField extends AbstractFieldWithPopup<String> {
    /**
     * Display-only pair of a swatch panel and the hex text, both filled in by updateViewWidget.
     */
    private class ViewWidget extends Composite {

        private Label hexCode;
        private SimplePanel preview;
        private Style previewStyle;

        public ViewWidget() {
            preview = new SimplePanel();
            preview.setStylePrimaryName("colorFieldPreview");
            preview.addStyleDependentName("readonly");
            previewStyle = preview.getElement().getStyle();

            hexCode = new Label();
            hexCode.setStylePrimaryName("colorFieldReadonlyHexCode");

            final FlowPanel container = new FlowPanel();
            container.add(preview);
            container.add(hexCode);

            initWidget(container);
        }

    }

    protected FocusPanel preview;

    protected IconButton button;

    private HexColorField hexCode;

    private ColorPicker colorPicker;

    public ColorPickerField() {
        super();

        delegateNestedChangeHandlers = true;

        final FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("colorField");

        initWidget(container);

        hexCode = new HexColorField();
        hexCode.addChangeHandler(defaultChangeHandler());
        // Each keystroke that yields a parseable colour commits it in hex form. A failing parse or
        // format is swallowed, leaving the last value.
        hexCode.addInstantChangeHandler(event -> {
            try {
                final int[] rgb = hexCode.getRGB();
                setValue(ColorHelper.formatRGBasHex(rgb));
                fireChangeEvent();
            } catch (final Exception e) {
            }
        });
        container.add(hexCode);

        // Create the preview
        preview = new FocusPanel();
        preview.setStylePrimaryName("colorFieldPreview");
        // Clicking the swatch opens or closes the popup.
        preview.addClickHandler(event -> {
            togglePopup();
        });
        container.add(preview);

        final ContainerPopup popup = getPopup();
        popup.setAlignWidget(container, Popup.WidgetAlignment.CENTER, false);
        // Cancel only hides the popup; the next opening discards the picker's edits through reset.
        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false),
                ActionPanel.Position.LEFT);
        // Select commits the colour being edited in the picker, not its committed value, then
        // fires a change event.
        popup.addAction(Translation.message(GeneralKeys.Ui.SELECT), () -> {
            final int[] rgb = colorPicker.getCurrentColorRGB();
            setValue(ColorHelper.formatRGBasHex(rgb));
            fireChangeEvent();
        }, ActionPanel.Position.RIGHT);
    }

    public ColorPickerField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public ContainerPopup getPopup() {
        return (ContainerPopup) super.getPopup();
    }

    @Override
    public String getValue() {
        // The value is read back from the hex field, which doSetValue keeps in sync.
        return hexCode.getValue();
    }

    @Override
    public Widget initViewWidget() {
        return new ViewWidget();
    }

    @Override
    protected void doSetValue(final String value) {
        // Hide the popup
        getPopup().setVisible(false);

        // Edit widget
        hexCode.setValue(value);

        // Preview widget
        final String color = StringHelper.isBlank(value) ? "#ffffff" : value;
        // A blank value shows a white swatch instead of an empty background.
        preview.getElement().getStyle().setBackgroundColor(color);

        // Color picker
        if (colorPicker != null) {
            // Skipped until the picker exists; onBeforeShowPopup seeds a newly built picker from
            // getValue instead.
            colorPicker.setValue(value, false);
        }
    }

    @Override
    protected Popup initPopup() {
        return new ContainerPopup();
    }

    @Override
    protected void onBeforeShowPopup() {
        super.onBeforeShowPopup();
        // The first opening builds the picker and seeds it with the current value. Later openings
        // reset it to its committed colour, discarding edits that were never selected.
        if (colorPicker == null) {
            colorPicker = new ColorPicker();
            colorPicker.setValue(getValue());
            colorPicker.addValueChangeHandler(event -> {
                setValue(event.getValue());
                fireChangeEvent();
            });
            getPopup().setWidget(colorPicker);
        } else {
            colorPicker.reset();
        }
    }

    @Override
    protected void onValidationChanged() {
        hexCode.setValidationErrors(validationErrors);
        // Validation errors appear on the hex field and as an "invalid" style on the swatch.
        if (hasValidationErrors()) {
            preview.addStyleDependentName("invalid");
        } else {
            preview.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to button when it is set, otherwise to the swatch.
        return button == null ? preview : button;
    }

    @Override
    protected String resolveSizeClass(final FieldSize size) {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget widget, final String value) {
        final ViewWidget viewWidget = (ViewWidget) widget;

        // Hex code
        viewWidget.hexCode.setText(value);

        // Preview
        String previewColor = value;
        // Blank values show a white swatch, matching doSetValue.
        if (StringHelper.isBlank(previewColor)) {
            previewColor = "#ffffff";
        }
        viewWidget.previewStyle.setBackgroundColor(previewColor);
    }

}
