/*
 * Declares the images a color picker draws, as a GWT ClientBundle whose implementation GWT
 * generates.
 */
package org.alnovel.client.ui.widgets.colorpicker;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ColorPickerImages extends ClientBundle {
	ImageResource brightnessOverlay();

	ImageResource hueCursor();

	ImageResource hueSlider();

	ImageResource overlayCursor();

	ImageResource saturationOverlay();
}
