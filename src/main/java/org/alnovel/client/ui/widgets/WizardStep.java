/*
 * Wraps one content widget as a composite and carries a heading and an information text beside it;
 * the Wizard reads the information text when showing the step.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

/**
 * A step for the {@link Wizard}
 */
public class WizardStep extends Composite {

	private String heading;
	private String informationText;

	public WizardStep(Widget child) {
		initWidget(child);
	}

	public WizardStep(Widget child, String heading) {
		this(child);
		setHeading(heading);
	}

	public WizardStep(Widget child, String heading, String informationText) {
		this(child);
		setHeading(heading);
		setInformationText(informationText);
	}

	public String getHeading() {
		return heading;
	}

	public String getInformationText() {
		return informationText;
	}

	@Override
	public Widget getWidget() {
		return super.getWidget();
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setInformationText(String informationText) {
		this.informationText = informationText;
	}
}
