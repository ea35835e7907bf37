/*
 * A 7-by-10 grid of fixed colors whose value is the hex string of the selected cell's background
 * color. The static block turns each hex entry into an int color and records its row and column in
 * COLOR_POSITIONS, so a value given as text can be mapped back to its cell. Selection marks a
 * single cell with the selectedColor class and an empty border color; clear restores the border to
 * the cell's background.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasValue;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.utils.ColorHelper;

/**
 * Implements the widget used to choose colors
 */
public class ColorPallete extends Composite implements HasValue<String> {
	private static final int ROWS = 7;
	private static final int COLS = 10;

	/**
	 * Int form of each table color, indexed by row and column, used to paint the grid.
	 */
	private static final int[][] COLORS = new int[ROWS][COLS];
	private static final Map<Integer, int[]> COLOR_POSITIONS = new HashMap<Integer, int[]>();
	static {
		String[][] colors = new String[][] {
			{ "#ffffff", "#ffcccc", "#ffcc99", "#ffff99", "#ffffcc", "#99ff99", "#99ffff", "#ccffff", "#ccccff", "#ffccff" },
			{ "#cccccc", "#ff6666", "#ff9966", "#ffff66", "#ffff33", "#66ff99", "#33ffff", "#66ffff", "#9999ff", "#ff99ff" },
			{ "#c0c0c0", "#ff0000", "#ff9900", "#ffcc66", "#ffff00", "#33ff33", "#66cccc", "#33ccff", "#6666cc", "#cc66cc" },
			{ "#999999", "#cc0000", "#ff6600", "#ffcc33", "#ffcc00", "#33cc00", "#00cccc", "#3366ff", "#6633ff", "#cc33cc" },
			{ "#666666", "#990000", "#cc6600", "#cc9933", "#999900", "#009900", "#339999", "#3333ff", "#6600cc", "#993399" },
			{ "#333333", "#660000", "#993300", "#996633", "#666600", "#006600", "#336666", "#000099", "#333399", "#663366" },
			{ "#000000", "#330000", "#663300", "#663333", "#333300", "#003300", "#003333", "#000066", "#330099", "#330033" } };
		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLS; j++) {
				String hex = colors[i][j];
				// Hex is parsed to RGB components and packed into an int, which is both the grid
				// entry and the position-lookup key.
				int color = ColorHelper.toRGB(ColorHelper.parseRGBfromHex(hex));
				COLORS[i][j] = color;
				COLOR_POSITIONS.put(color, new int[] { i, j });
			}
		}
	}

	private Grid pallete = new Grid(ROWS, COLS);
	private Element selectedCell;

	public ColorPallete() {
		pallete.setStylePrimaryName("colorPallete");
		HTMLTable.CellFormatter cellFormatter = pallete.getCellFormatter();
		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLS; j++) {
				String color = ColorHelper.formatRGBasHex(ColorHelper.fromRGB(COLORS[i][j]));
				Style style = cellFormatter.getElement(i, j).getStyle();
				style.setBackgroundColor(color);
				// Border and background share the same color, so a cell shows no visible border
				// until it is selected.
				style.setBorderColor(color);
			}
		}
		pallete.addClickHandler(event -> {
            HTMLTable.Cell cell = pallete.getCellForEvent(event);
            // No cell is found when the click falls outside any cell, e.g. on grid spacing.
            if (cell != null) {
                ColorPallete.this.setValueInternal(cell.getElement(), true);
            }
        });
		initWidget(pallete);
	}

	@Override
	public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<String> handler) {
		return this.addHandler(handler, ValueChangeEvent.getType());
	}

	public void clear() {
		if (selectedCell != null) {
			Style style = selectedCell.getStyle();
			// Restores the border to the background color, undoing the emptied border set on
			// selection.
			style.setBorderColor(style.getBackgroundColor());
			selectedCell.setClassName("");
			selectedCell = null;
		}
	}

	@Override
	public String getValue() {
		if (selectedCell == null) {
			return null;
		}
		// Read back from the cell style and reformatted, so the result follows formatRGBasHex
		// rather than the string passed to setValue.
		int[] rgb = ColorHelper.parse(selectedCell.getStyle().getBackgroundColor());
		return ColorHelper.formatRGBasHex(rgb);
	}

	public boolean maybeSetValue(final String value, final boolean fireEvents) {
		int color;
		try {
			// Any parse failure maps to -1 before the lookup.
			color = ColorHelper.toRGB(ColorHelper.parse(value));
		} catch (Exception e) {
			color = -1;
		}
		int[] position = COLOR_POSITIONS.get(color);
		// A color not in the table finds no position and returns false without touching the
		// current selection.
		if (position != null) {
			Element element = pallete.getCellFormatter().getElement(position[0], position[1]);
			setValueInternal(element, fireEvents);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setValue(final String value) {
		setValue(value, false);
	}

	@Override
	public void setValue(final String value, final boolean fireEvents) {
		// An unknown color clears the selection, so getValue then returns null.
		if (!maybeSetValue(value, fireEvents)) {
			clear();
		}
	}

	private void setValueInternal(final Element cell, final boolean fireEvents) {
		// Clearing first keeps at most one cell selected.
		clear();
		selectedCell = cell;
		Style style = selectedCell.getStyle();
		style.setBorderColor("");
		selectedCell.setClassName("selectedColor");
		if (fireEvents) {
			// The event carries the hex value read back from the new cell.
			ValueChangeEvent.fire(this, getValue());
		}
	}

}
