/*
 * Edits multi-line text in a TextArea, by default five lines tall and full width. Its read-only
 * view is an HTML widget filled with the escaped text. An empty area reads as null and null is
 * written as an empty area, so a null value survives a round trip. Validation errors toggle the
 * "invalid" dependent style on the area.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.StringHelper;

public class TextAreaField extends Field<String> {
    private TextArea textArea;
    /**
     * When true, the read-only view uses the "textArea-readOnly" style instead of the inherited
     * one.
     */
    private boolean delimited = false;

    public TextAreaField() {
        this(5);
    }

    public TextAreaField(final int lines) {
        textArea = new TextArea();
        // The shared default change, focus and blur handlers from Field are attached directly to
        // the inner area.
        textArea.addChangeHandler(defaultChangeHandler());
        textArea.addFocusHandler(defaultFocusHandler());
        textArea.addBlurHandler(defaultBlurHandler());
        textArea.setStylePrimaryName("inputField");
        textArea.setVisibleLines(lines);
        initWidget(textArea);
        setSize(FieldSize.FULL);
    }

    public TextAreaField(final String label) {
        this();
        setLabel(label);
    }

    public TextArea getTextArea() {
        return textArea;
    }

    @Override
    public String getValue() {
        final String value = textArea.getText();
        // Maps an empty string to null, the counterpart of doSetValue writing null as "".
        if (value == null || value.length() == 0) {
            return null;
        }
        return value;
    }

    public void setDelimited(final boolean delimited) {
        this.delimited = delimited;
    }

    public void setMaxLength(final int maxLength) {
        // Sets maxLength on the underlying DOM element through the native helper below.
        doSetMaxLength(textArea.getElement(), maxLength);
    }

    @Override
    protected void doSetValue(final String value) {
        textArea.setText(value == null ? "" : value);
    }

    @Override
    protected String getViewWidgetReadOnlyStyle() {
        return delimited ? "textArea-readOnly" : super.getViewWidgetReadOnlyStyle();
    }

    @Override
    protected Widget initViewWidget() {
        return new HTML();
    }

    @Override
    protected void onValidationChanged() {
        // Mark the text area with the invalid style when there are validation errors

        if (hasValidationErrors()) {
            textArea.addStyleDependentName("invalid");
        } else {
            textArea.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textArea;
    }

    @Override
    protected String resolveSizeClass(FieldSize size) {
        // A null size falls back to FULL here, while TextField falls back to MEDIUM.
        if (size == null) {
            size = FieldSize.FULL;
        }
        return super.resolveSizeClass(size);
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        final HTML view = (HTML) viewWidget;
        // A blank value shows a non-breaking space so the view element is not empty.
        if (StringHelper.isBlank(value)) {
            view.setHTML("&nbsp;");
        } else {
            // appendEscapedLines escapes the text and turns each line break into a break tag, so
            // the entered lines keep their layout.
            final SafeHtml html = new SafeHtmlBuilder().appendEscapedLines(value).toSafeHtml();
            view.setHTML(html);
        }
    }

    private native void doSetMaxLength(Element elem, int maxLength)/*-{
		elem.maxLength = maxLength;
	}-*/;
}
