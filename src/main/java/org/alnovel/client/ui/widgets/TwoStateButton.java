/*
 * GWT toggle button whose face is an image that ImageHelper builds from either a theme icon or a
 * toolbar icon.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.ToggleButton;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;

public class TwoStateButton extends ToggleButton {

	public TwoStateButton(Icon icon) {
		super(ImageHelper.image(icon));
	}

	public TwoStateButton(ToolbarIcon icon) {
		super(ImageHelper.image(icon));
	}

}
