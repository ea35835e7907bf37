/*
 * Puts a notice label next to a wrapped field. Value, label widget, validation errors and focus
 * all go to the wrapped field. The notice text is also kept in noticeText, so the view widget can
 * set it again when it takes over the same label.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

public class NoticeAddedField<T> extends Field<T> implements HasText {

    private final Field<T> wrapped;
    private Label notice;
    private String noticeText;
    private HorizontalPanel container;

    public NoticeAddedField(final Field<T> wrapped) {
        this(wrapped, null);
    }

    public NoticeAddedField(final Field<T> wrapped, final String text) {
        this(wrapped, text, "notice");
    }

    public NoticeAddedField(final Field<T> wrapped, final String text, final String styleName) {
        this.wrapped = wrapped;
        delegateNestedChangeHandlers = true;
        // The wrapped field's changes are passed through this field's default change handler.
        wrapped.addChangeHandler(defaultChangeHandler());
        notice = new Label();
        notice.setStylePrimaryName(styleName);
        // With null text, the label stays empty and getText returns null.
        if (text != null) {
            noticeText = text;
            notice.setText(text);
        }

        container = new HorizontalPanel();
        container.add(wrapped);
        container.add(new Space());
        container.add(notice);

        initWidget(container);
    }

    @Override
    public FieldLabel getLabelWidget() {
        // Uses the wrapped field's label, so the caption comes from that field.
        return wrapped.getLabelWidget();
    }

    public Label getNotice() {
        return notice;
    }

    @Override
    public String getText() {
        return noticeText;
    }

    @Override
    public T getValue() {
        return wrapped.getValue();
    }

    public Field<T> getWrapped() {
        return wrapped;
    }

    public void setFullSize() {
        // Only the edit container is widened; the view container keeps its own width.
        container.setWidth("100%");
    }

    @Override
    public void setText(final String text) {
        this.noticeText = text;
        notice.setText(text);
    }

    @Override
    protected void doSetValue(final T value) {
        wrapped.setValue(value);
    }

    @Override
    protected Widget initViewWidget() {
        HorizontalPanel viewContainer = new HorizontalPanel();
        // Reuses the notice label, which GWT moves out of the edit container because a widget has
        // one parent; its text is then set again from noticeText.
        viewContainer.add(wrapped.getViewWidget());
        viewContainer.add(new Space());
        viewContainer.add(notice);
        notice.setText(noticeText);
        return viewContainer;
    }

    @Override
    protected void onValidationChanged() {
        wrapped.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return wrapped;
    }

}
