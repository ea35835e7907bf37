package org.alnovel.client.ui.widgets;

import com.google.gwt.safehtml.client.HasSafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.TranslationMessageSpecification;

/**
 * A field that shows a label
 */
public class LabelField extends AbstractLabelField {

	public LabelField() {
	}

	public LabelField(MessageKey labelKey, Object value) {
		this(Translation.message(labelKey));
		setValue(value);
	}

	public LabelField(String label) {
		this();
		setLabel(label);
	}

	public LabelField(String label, LabelResolver<?> labelResolver, Object value) {
		this(label);
		// The raw cast drops the wildcard so any resolver can be installed; it is set before
		// setValue so the value is rendered with it.
		setLabelResolver((LabelResolver) labelResolver);
		setValue(value);
	}

	public LabelField(String label, Object value) {
		this(label);
		setValue(value);
	}

	public LabelField(TranslationMessageSpecification label, Object value) {
		this(Translation.message(label.getKey(), label.getArguments()));
		setValue(value);
	}

	/**
	 * Returns the text shown by the label. Notice this implementation does not use the {@link #setLabelResolver(LabelResolver)}
	 * method always returning the text shown in the label
	 */
	@Override
    public String getValue() {
	    // Returns the rendered text, so with a resolver this is the resolved label, not the object
	    // passed to setValue.
	    return getLabelComponent().getText();
	}

	/**
	 * Shows a text representation of the object, applying the {@link #setLabelResolver(LabelResolver)}
	 */
	@Override
    protected void doSetValue(Object value) {
		SafeHtmlBuilder builder = new SafeHtmlBuilder();
		// Escaping keeps markup inside values as literal text, while appendEscapedLines turns line
		// breaks into br elements.
		builder.appendEscapedLines(getLabelResolver().resolveLabelFor(value));
	    ((HasSafeHtml) getLabelComponent()).setHTML(builder.toSafeHtml());
	}

	@Override
    protected void updateViewWidget(Widget viewWidget, Object value) {
		// Just set the value as is
		setViewWidgetText(viewWidget, getValue());
	}

}
