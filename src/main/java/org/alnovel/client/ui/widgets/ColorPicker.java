/*
 * Builds a colour picker from three parts: a saturation and brightness square with a draggable
 * cursor, a vertical hue slider with its own cursor, and a table of RGB, HSV and hex fields with
 * new and current colour previews. Every edit path ends in setColor. Cursor drags go through
 * updateColorFromCursors and setColorHSV, and field edits go through setColorRGB or setColorHSV.
 * setColor then rewrites all fields, the new-colour preview, the hue background and, when asked,
 * the cursor positions. The committed value lives only in the current-colour preview's background
 * and changes only through setValue or reset. Two flags hold the drag state, and root-panel
 * listeners keep a drag going while the widget is attached.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.BorderStyle;
import com.google.gwt.dom.client.Style.Overflow;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.Text;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseEvent;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Collection;

import org.alnovel.client.ui.widgets.colorpicker.ColorPickerImages;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.ColorHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A colour picker widget.
 */
public class ColorPicker extends Composite implements HasValue<String> {

    /**
     * The distance from the left of the main container up to the hue slider
     */
    private static final int HUE_SLIDER_LEFT = 274;

    /**
     * The distance from the left of the main container up to the hue cursor
     */
    private static final int HUE_CURSOR_LEFT = 264;
    /**
     * Image bundle created through deferred binding and shared by every picker instance.
     */
    private static ColorPickerImages images = GWT.create(ColorPickerImages.class);
    /**
     * The main picker container
     */
    private FlowPanel container;
    /**
     * Overlay includes black and white
     */
    private FlowPanel overlayContainer;
    /**
     * Bottom layer of the square. setColor repaints its background with the pure current hue, and
     * its size is the reference for mapping cursor positions to saturation and brightness.
     */
    private Image overlaySaturation;
    /**
     * Top layer of the square (z-index 2, above the saturation layer), so it receives the presses
     * and moves. Its size also fixes the size of the clipping container.
     */
    private Image overlayBrightness;
    /**
     * The cursor of the overlay
     */
    private Image overlayCursor;
    /**
     * True between a mouse-down on the square or its cursor and the next mouse-up. Starting a hue
     * drag clears it, so at most one drag is active.
     */
    private boolean movingOverlayCursor;
    /**
     * Handlers are kept in fields because onLoad also registers the up and move handlers on the
     * root panel.
     */
    private MouseDownHandler startMovingOverlayCursorHandler;
    private MouseUpHandler stopMovingOverlayCursorHandler;
    private MouseMoveHandler moveOverlayCursorHandler;
    /**
     * The slider to select the hue
     */
    private Image hueSlider;
    /**
     * The cursor for the hue slider
     */
    private Image hueCursor;
    /**
     * Plays the same role as movingOverlayCursor, for the hue slider; each mouse-down clears the
     * other flag.
     */
    private boolean movingHueCursor;
    private MouseDownHandler startMovingHueCursorHandler;
    private MouseUpHandler stopMovingHueCursorHandler;
    private MouseMoveHandler moveHueCursorHandler;
    /**
     * Shows the new adjusted color
     */
    private Label newColor;
    /**
     * Shows the original color
     */
    private Label currentColor;
    /**
     * Rows are appended in creation order: two previews, spacer, RGB, spacer, HSV, spacer, hex.
     */
    private FlexTable fields;
    /**
     * RGB fields are capped at 255, hue at 360, saturation and brightness at 100, and all are
     * created with null disallowed.
     */
    private IntegerField red;
    private IntegerField green;
    private IntegerField blue;
    private IntegerField hue;
    private IntegerField saturation;
    private IntegerField brightness;
    private HexColorField hex;
    /**
     * Non-empty exactly while listeners are registered: onLoad fills it and onUnload removes and
     * clears it, so reattaching does not stack duplicate root listeners.
     */
    private Collection<HandlerRegistration> rootRegistrations = new ArrayList<HandlerRegistration>();

    /**
     * Order matters. The overlay, the hue controls and the field table must exist before
     * createContainer adds them. setValue runs last because it writes into all of them, and it
     * starts the picker at black without firing an event.
     */
    public ColorPicker() {
        createOverlay();
        createHueSlider();
        createFields();
        createContainer();

        initWidget(container);
        setValue("#000000", false);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<String> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    /**
     * Reads the colour being edited from the fields, not the committed value: hue in degrees,
     * saturation and brightness in percent.
     */
    public int[] getCurrentColorHSV() {
        return new int[] { hue.getValue(), saturation.getValue(), brightness.getValue() };
    }

    /**
     * RGB of the colour being edited, as shown in the fields, each component up to 255.
     */
    public int[] getCurrentColorRGB() {
        return new int[] { red.getValue(), green.getValue(), blue.getValue() };
    }

    @Override
    public String getValue() {
        // The committed colour is stored only as the inline background of the current-colour
        // preview, so this returns whatever that style holds.
        return currentColor.getElement().getStyle().getBackgroundColor();
    }

    public void reset() {
        // Re-parses the committed colour and redraws the fields and cursors from it, dropping
        // unselected edits; no event is fired.
        final int[] rgb = ColorHelper.parse(getValue());
        setValueInternal(rgb, true, false);
    }

    @Override
    public void setValue(final String value) {
        setValue(value, false);
    }

    @Override
    public void setValue(final String value, final boolean fireEvents) {
        // A value that fails to parse, or parses to null, falls back to the triple {0, 0, 0}
        // (black) instead of raising.
        int[] rgb;
        try {
            rgb = ColorHelper.parse(value);
            if (rgb == null) {
                throw new Exception();
            }
        } catch (final Exception e) {
            rgb = new int[3];
        }
        setValueInternal(rgb, true, fireEvents);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The guard keeps a repeated onLoad from registering the root listeners a second time.
        if (rootRegistrations.isEmpty()) {
            // Root-level listeners let a drag continue and end even when the pointer moves or is
            // released outside the picker's own images.
            addRootDomHandler(stopMovingOverlayCursorHandler, MouseUpEvent.getType());
            addRootDomHandler(moveOverlayCursorHandler, MouseMoveEvent.getType());

            addRootDomHandler(stopMovingHueCursorHandler, MouseUpEvent.getType());
            addRootDomHandler(moveHueCursorHandler, MouseMoveEvent.getType());
        }
    }

    @Override
    protected void onUnload() {
        super.onUnload();

        // Removes every root listener so a detached picker stops reacting to page-wide mouse
        // events.
        if (!rootRegistrations.isEmpty()) {
            for (final HandlerRegistration registration : rootRegistrations) {
                registration.removeHandler();
            }
            rootRegistrations.clear();
        }
    }

    /**
     * Adds a dom handler to the root panel, removing it when unloaded
     */
    private <H extends EventHandler> void addRootDomHandler(final H handler, final DomEvent.Type<H> type) {
        final HandlerRegistration registration = RootPanel.get().addDomHandler(handler, type);
        rootRegistrations.add(registration);
    }

    /**
     * Applies a black border at a style
     */
    private void applyBlackBorder(final Style style) {
        style.setBorderStyle(BorderStyle.SOLID);
        style.setBorderWidth(1, Unit.PX);
        style.setBorderColor("black");
    }

    /**
     * Creates and returns a image with absolute position
     */
    private Image createAbsolutePositionImage(final ImageResource imageResource, final int zIndex) {
        final Image image = new Image(imageResource);
        // Clears the default style name so only the inline absolute position and z-index apply;
        // callers then shift top or left as needed.
        image.setStyleName("");
        final Style style = image.getElement().getStyle();
        style.setPosition(Position.ABSOLUTE);
        style.setTop(0, Unit.PX);
        style.setLeft(0, Unit.PX);
        style.setZIndex(zIndex);
        return image;
    }

    private Label createColorPreview(final MessageKey key) {
        final Label label = new Label();
        label.setStyleName("colorPickerPreview");
        final Style style = label.getElement().getStyle();
        applyBlackBorder(style);
        // Appends a row at the current end of the table, with the translated label in column 0 and
        // the preview in column 1.
        int row = fields.getRowCount();
        fields.setText(row, 0, Translation.message(key));
        fields.setWidget(row, 1, label);

        return label;
    }

    /**
     * The left cell holds the absolutely positioned square and hue controls, and the right cell
     * holds the field table; the style classes set here govern the final layout.
     */
    private void createContainer() {
        container = new FlowPanel();
        container.setStylePrimaryName("colorPicker");
        final FlowPanel row = new FlowPanel();
        row.setStyleName("colorPickerRow");
        final FlowPanel leftContainer = new FlowPanel();
        leftContainer.setStyleName("colorPickerLeftCell");
        final FlowPanel rightContainer = new FlowPanel();
        rightContainer.setStyleName("colorPickerRightCell");
        leftContainer.add(overlayContainer);
        leftContainer.add(hueCursor);
        leftContainer.add(hueSlider);
        rightContainer.add(fields);
        row.add(leftContainer);
        row.add(rightContainer);
        container.add(row);
    }

    private void createFields() {
        fields = new FlexTable();
        fields.setStylePrimaryName("colorPickerFields");
        FlexCellFormatter cellFormatter = fields.getFlexCellFormatter();

        // The two previews are created first, so they occupy rows 0 and 1.
        newColor = createColorPreview(GeneralKeys.Ui.COLOR_PICKER_NEW);
        currentColor = createColorPreview(GeneralKeys.Ui.COLOR_PICKER_CURRENT);

        // Spacer rows carry a style name, which the loop at the end uses to skip them.
        createFieldsSpacer();
        red = createIntegerField(GeneralKeys.Ui.COLOR_PICKER_RED, null, 255, true);
        green = createIntegerField(GeneralKeys.Ui.COLOR_PICKER_GREEN, null, 255, true);
        blue = createIntegerField(GeneralKeys.Ui.COLOR_PICKER_BLUE, null, 255, true);

        createFieldsSpacer();
        // Hue tops out at 360, which the HSV handler folds to 0.
        hue = createIntegerField(GeneralKeys.Ui.COLOR_PICKER_HUE, "°", 360, false);
        saturation = createIntegerField(GeneralKeys.Ui.COLOR_PICKER_SATURATION, "%", 100, false);
        brightness = createIntegerField(GeneralKeys.Ui.COLOR_PICKER_BRIGHTNESS, "%", 100, false);

        createFieldsSpacer();
        hex = new HexColorField();
        hex.setSize(FieldSize.MEDIUM);
        // Typing in the hex field recomputes everything else from its RGB. An entry that yields
        // null or throws is ignored, so the other controls keep their values until the text
        // parses.
        hex.addInstantChangeHandler(event -> {
            try {
                final int[] rgb = hex.getRGB();
                if (rgb != null) {
                    setColorRGB(rgb, true);
                }
            } catch (final Exception e) {
            }

        });
        // Added after the last spacer, so the hex row is the table's final row.
        final int hexRow = fields.getRowCount();
        fields.setText(hexRow, 0, Translation.message(GeneralKeys.Ui.COLOR_PICKER_HEX));
        fields.setWidget(hexRow, 1, hex);

        // Rows without a style (all but the spacers) get the label / field styles
        for (int i = fields.getRowCount() - 1; i >= 0; i--) {
            if (StringHelper.isBlank(cellFormatter.getStyleName(i, 0))) {
                cellFormatter.setStyleName(i, 0, "colorPickerFields-label");
                cellFormatter.setStyleName(i, 1, "colorPickerFields-field");
            }
        }
    }

    private void createFieldsSpacer() {
        int row = fields.getRowCount();
        // The single cell spans both columns and holds only a non-breaking space.
        fields.setHTML(row, 0, "&nbsp;");
        final FlexCellFormatter cellFormatter = fields.getFlexCellFormatter();
        cellFormatter.setColSpan(row, 0, 2);
        cellFormatter.setStyleName(row, 0, "colorPickerFieldsSpacer");
    }

    private void createHueSlider() {
        // Pressing the slider or its cursor starts a hue drag and cancels any square drag. It
        // moves the cursor to the pointer's height and recomputes the colour. The event is stopped
        // and its default prevented, so no browser press action or outer handler runs.
        startMovingHueCursorHandler = event -> {
            movingHueCursor = true;
            movingOverlayCursor = false;
            final int[] pos = UIHelper.getRelativePosition((MouseEvent<?>) event, hueSlider);
            setHueCursor(pos[1] - 2);
            updateColorFromCursors();
            event.stopPropagation();
            event.preventDefault();
        };
        stopMovingHueCursorHandler = event -> {
            movingHueCursor = false;
            event.stopPropagation();
            event.preventDefault();
        };
        // Moves the cursor only while a hue drag is active. It is registered on both hue images
        // and, while attached, on the root panel.
        this.moveHueCursorHandler = event -> {
            if (movingHueCursor) {
                final int[] pos = UIHelper.getRelativePosition((MouseEvent<?>) event, hueSlider);
                setHueCursor(pos[1] - 2);
                updateColorFromCursors();
            }
        };

        // The cursor sits at z-index 1, below the slider at z-index 2, and 10 px further left (264
        // vs 274).
        hueCursor = createAbsolutePositionImage(images.hueCursor(), 1);
        final Style cursorStyle = hueCursor.getElement().getStyle();
        cursorStyle.setLeft(HUE_CURSOR_LEFT, Unit.PX);
        hueCursor.addMouseMoveHandler(moveHueCursorHandler);
        hueCursor.addMouseDownHandler(startMovingHueCursorHandler);
        hueCursor.addMouseUpHandler(stopMovingHueCursorHandler);

        hueSlider = createAbsolutePositionImage(images.hueSlider(), 2);
        final Style sliderStyle = hueSlider.getElement().getStyle();
        sliderStyle.setLeft(HUE_SLIDER_LEFT, Unit.PX);
        applyBlackBorder(sliderStyle);
        hueSlider.addMouseMoveHandler(moveHueCursorHandler);
        hueSlider.addMouseDownHandler(startMovingHueCursorHandler);
        hueSlider.addMouseUpHandler(stopMovingHueCursorHandler);
    }

    /**
     * isRGB decides which group the handler rebuilds from. Each edit reads all three fields of its
     * group, so changing one RGB field recomputes HSV, hex and cursors from the full triple, and
     * the same holds for HSV.
     */
    private IntegerField createIntegerField(final MessageKey key, final String suffix, final int maxValue,
            final boolean isRGB) {
        final IntegerField field = new IntegerField();
        field.setMaxValue(maxValue);
        field.setAllowNull(false);
        field.setSize(FieldSize.TINY);
        field.addInstantChangeHandler(event -> {
            if (isRGB) {
                final int r = red.getValue();
                final int g = green.getValue();
                final int b = blue.getValue();
                setColorRGB(new int[] { r, g, b }, true);
            } else {
                // 360° and 0° are the same hue, so 360 is folded to 0 before conversion.
                final int h = hue.getValue().intValue() == 360 ? 0 : hue.getValue().intValue();
                final int s = saturation.getValue();
                final int v = brightness.getValue();
                setColorHSV(new int[] { h, s, v }, true);
            }
        });

        int row = fields.getRowCount();
        fields.setText(row, 0, Translation.message(key));
        fields.setWidget(row, 1, field);
        // The suffix (for example "°" for hue) is appended as a bare text node after the field,
        // inside the same cell.
        if (suffix != null) {
            final Element element = fields.getCellFormatter().getElement(row, 1);
            final Text suffixNode = Document.get().createTextNode(" " + suffix);
            element.appendChild(suffixNode);
        }

        return field;
    }

    private void createOverlay() {

        // A press on the brightness layer moves the cursor to the pointer. A press on the cursor
        // itself only starts the drag, so grabbing the cursor does not shift it by the offset of
        // the click.
        startMovingOverlayCursorHandler = event -> {
            movingOverlayCursor = true;
            movingHueCursor = false;
            if (event.getSource() == overlayBrightness) {
                int[] pos = UIHelper.getRelativePosition((MouseEvent<?>) event, overlayBrightness);
                setOverlayCursor(pos[0], pos[1]);
                updateColorFromCursors();
            }

            event.stopPropagation();
            event.preventDefault();
        };

        stopMovingOverlayCursorHandler = event -> {
            movingOverlayCursor = false;
            event.stopPropagation();
            event.preventDefault();
        };

        // Positions are measured against the brightness layer, which shares its 0,0 origin with
        // the saturation layer.
        this.moveOverlayCursorHandler = event -> {
            if (movingOverlayCursor) {
                int[] pos = UIHelper.getRelativePosition((MouseEvent<?>) event, overlayBrightness);
                setOverlayCursor(pos[0], pos[1]);
                updateColorFromCursors();
            }
        };

        // Saturation and brightness layers
        overlaySaturation = createAbsolutePositionImage(images.saturationOverlay(), 1);
        overlayBrightness = createAbsolutePositionImage(images.brightnessOverlay(), 2);
        overlayBrightness.addMouseMoveHandler(moveOverlayCursorHandler);
        overlayBrightness.addMouseDownHandler(startMovingOverlayCursorHandler);
        overlayBrightness.addMouseUpHandler(stopMovingOverlayCursorHandler);

        // At z-index 3 the cursor is above both layers. It has no move handler of its own, and
        // moves over it reach the root-panel listener registered in onLoad.
        overlayCursor = createAbsolutePositionImage(images.overlayCursor(), 3);
        // The cursor lies over the overlay, so it also starts and stops the movement
        overlayCursor.addMouseDownHandler(startMovingOverlayCursorHandler);
        overlayCursor.addMouseUpHandler(stopMovingOverlayCursorHandler);

        // The container takes the brightness image's size and hides overflow, which clips the
        // cursor when it is centred on an edge.
        overlayContainer = new FlowPanel();
        final Style style = overlayContainer.getElement().getStyle();
        style.setPosition(Position.ABSOLUTE);
        style.setOverflow(Overflow.HIDDEN);
        style.setTop(0, Unit.PX);
        style.setWidth(overlayBrightness.getWidth(), Unit.PX);
        style.setHeight(overlayBrightness.getHeight(), Unit.PX);

        applyBlackBorder(style);

        overlayContainer.add(overlayBrightness);
        overlayContainer.add(overlaySaturation);
        overlayContainer.add(overlayCursor);
    }

    /**
     * Writes the given RGB and HSV into all six fields, the hex field and the new-colour preview.
     * It never touches the committed current colour.
     */
    private void setColor(final int[] rgb, final int[] hsv, final boolean updateCursors) {
        red.setValue(rgb[0]);
        green.setValue(rgb[1]);
        blue.setValue(rgb[2]);

        final int h = hsv[0];
        final int s = hsv[1];
        final int v = hsv[2];

        hue.setValue(h);
        saturation.setValue(s);
        brightness.setValue(v);

        hex.setValue(ColorHelper.formatRGBasHex(rgb));

        final String color = ColorHelper.formatRGBasHex(rgb);
        newColor.getElement().getStyle().setBackgroundColor(color);

        // The saturation layer's background becomes the current hue at 100% saturation and
        // brightness, the base colour beneath the overlay images.
        final String backColor = ColorHelper.formatRGBasHex(ColorHelper.fromHSVtoRGB(h, 100, 100));
        overlaySaturation.getElement().getStyle().setBackgroundColor(backColor);

        // Placement is the inverse of updateColorFromCursors. On a 256 px square, s = 50 and v =
        // 25 give x = 128 and y = 192. Hue runs from the bottom up, so h = 90 on a 256 px slider
        // gives z = 192.
        if (updateCursors) {
            final int x = (int) ((float) s / 100 * overlaySaturation.getWidth());
            final int y = (int) ((1 - (float) v / 100) * overlaySaturation.getHeight());
            final int z = (int) ((1 - (float) h / 360) * hueSlider.getHeight());
            setOverlayCursor(x, y);
            setHueCursor(z);
        }

    }

    private void setColorHSV(final int[] hsv, final boolean updateCursors) {
        final int[] rgb = ColorHelper.fromHSVtoRGB(hsv);
        setColor(rgb, hsv, updateCursors);
    }

    private void setColorRGB(final int[] rgb, final boolean updateCursors) {
        final int[] hsv = ColorHelper.fromRGBtoHSV(rgb);
        setColor(rgb, hsv, updateCursors);
    }

    /**
     * Clamps z to the range 0 to the slider height, then centres the cursor image on z; for
     * example, with an 8 px cursor, z = 100 sets top to 96.
     */
    private void setHueCursor(int z) {
        if (z < 0) {
            z = 0;
        } else if (z > hueSlider.getHeight()) {
            z = hueSlider.getHeight();
        }

        this.hueCursor.getElement().getStyle().setTop(z - hueCursor.getHeight() / 2, Unit.PX);
    }

    /**
     * Clamps both coordinates to the saturation layer's bounds, then centres the cursor image on
     * the point; for example, x = -5 becomes 0, so the cursor straddles the left edge.
     */
    private void setOverlayCursor(int x, int y) {
        if (x < 0) {
            x = 0;
        } else if (x > overlaySaturation.getWidth()) {
            x = overlaySaturation.getWidth();
        }
        if (y < 0) {
            y = 0;
        } else if (y > overlaySaturation.getHeight()) {
            y = overlaySaturation.getHeight();
        }

        final Style style = overlayCursor.getElement().getStyle();
        style.setLeft(x - overlayCursor.getWidth() / 2, Unit.PX);
        style.setTop(y - overlayCursor.getHeight() / 2, Unit.PX);
    }

    /**
     * Redraws everything, cursors included, then commits the colour as the current preview's
     * background. The old background is read before it is overwritten, so the event fires only
     * when the committed colour changes.
     */
    private void setValueInternal(final int[] rgb, final boolean updateFields, final boolean fireEvents) {
        setColorRGB(rgb, true);

        final String color = ColorHelper.formatRGBasHex(rgb);
        final Style style = currentColor.getElement().getStyle();
        final String oldValue = style.getBackgroundColor();
        style.setBackgroundColor(color);
        if (fireEvents) {
            ValueChangeEvent.fireIfNotEqual(this, oldValue, color);
        }
    }

    /**
     * Reads each cursor's centre from layout, relative to its track, and derives HSV. On a 360 px
     * slider, a centre 89 px down gives z = 90 and h = 270. Near the top, h comes out at 358 to
     * 360 and is snapped to 0, as is any negative value from a cursor below the track.
     */
    private void updateColorFromCursors() {
        final int x = Math.round(overlayCursor.getAbsoluteLeft() + overlayCursor.getOffsetWidth() / 2f
                - overlaySaturation.getAbsoluteLeft());
        final int y = Math.round(overlayCursor.getAbsoluteTop() + overlayCursor.getOffsetHeight() / 2f
                - overlaySaturation.getAbsoluteTop());

        final int z = Math.round(hueCursor.getAbsoluteTop() + hueCursor.getOffsetHeight() / 2f
                - hueSlider.getAbsoluteTop()) + 1;

        int h = 360 - Math.round((z * 360f) / hueSlider.getHeight());
        if (h >= 358 || h < 0) {
            h = 0;
        }
        // Saturation grows from left to right and brightness falls from top to bottom; on a 256 px
        // square, a centre at (64, 64) gives s = 25 and v = 75.
        final int s = Math.round((x * 100f) / this.overlaySaturation.getWidth());
        final int v = 100 - Math.round((y * 100f) / this.overlaySaturation.getHeight());
        final int[] hsv = { h, s, v };

        // Cursors are not repositioned here, so the cursor being dragged stays where the pointer
        // put it.
        setColorHSV(hsv, false);
    }
}
