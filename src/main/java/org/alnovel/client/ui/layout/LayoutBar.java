package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;

import org.alnovel.client.ui.layout.MainLayout.LayoutSize;

/**
 * A part of the main layout
 * 
 */
public abstract class LayoutBar extends Composite {
	/**
	 * Structure is full > optional sized container > sized. Subclasses add their widgets to sized.
	 */
	protected final String styleNamePrefix;
	protected FlowPanel full;
	protected FlowPanel sized;

	public LayoutBar(final String styleNamePrefix) {
		this.styleNamePrefix = styleNamePrefix;
		full = new FlowPanel();
		full.setStyleName(styleNamePrefix + "Full");
		sized = new FlowPanel();
		sized.setStyleName(styleNamePrefix + "Sized");

		// Called from the constructor before subclass field initializers run, so overrides must
		// not depend on their own fields.
		final Panel sizedContainer = resolveSizedContainer();
		if (sizedContainer != null) {
			sizedContainer.add(sized);
			full.add(sizedContainer);
		} else {
			full.add(sized);
		}

		initWidget(full);
	}

	public void clear() {
		;
	}

	public FlowPanel getFull() {
		return full;
	}

	public FlowPanel getSized() {
		return sized;
	}

	/**
	 * Initializes this part of the layout
	 */
	public void initialize() {

	}

	/**
	 * Responds to a client size change
	 */
	public void onResize(final LayoutSize layoutSize) {
		// Exactly one layout size style stays on sized; the styles of the other sizes are removed.
		for (final LayoutSize ls : LayoutSize.values()) {
			sized.setStyleName(ls.getLayoutBarStyle(), layoutSize == ls);
		}
	}

	/**
	 * Updates the contents of this part of the layout
	 */
	public void update() {
		;
	}

	protected Panel resolveSizedContainer() {
		return null;
	}
}
