package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * Shows a waiting information with a spin loader
 */
public class LoadingInformation extends Composite {

	protected FlowPanel container = new FlowPanel();

	public LoadingInformation(String label) {
		// The spinner image comes before the label, both inside one container styled
		// loaderInformation.
		container.setStyleName("loaderInformation");

		// Add the loader image
		Image image = ImageHelper.image(Icon.LOADER);
		// Rotating the element animates the loader icon while the message is shown.
		ImageHelper.rotate(image.getElement());
		container.add(image);

		// Add the label
		container.add(new InlineLabel(label));

		initWidget(container);
	}
}
