/*
 * Read-only field whose widget is a single HTML element styled as a spaced label, with no
 * focusable element and no validation styling. Its label resolver defaults to DefaultLabelResolver
 * and can be replaced through the setter.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;

/**
 * Field showing just a label
 */
public abstract class AbstractLabelField extends Field<Object> {
	
	private HTML labelComponent;
	private LabelResolver<Object> labelResolver = DefaultLabelResolver.getInstance();
	
	public AbstractLabelField() {
		labelComponent  = new HTML();
		labelComponent.setStyleName("spacedLabel");
		initWidget(labelComponent);
	}
	
	public HTML getLabelComponent() {
		return labelComponent;
	}
	
	public LabelResolver<Object> getLabelResolver() {
		return labelResolver;
	}

	public void setLabelResolver(LabelResolver<Object> labelResolver) {
		this.labelResolver = labelResolver;
	}

	@Override
	protected void onValidationChanged() {
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return null;
	}
}
