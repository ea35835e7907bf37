/*
 * Base for search-criterion fields that wrap a single editor Field. Subclasses call initEditor in
 * their constructor; after that, binding, the view widget, validation display and focus are all
 * passed on to the editor. The change handler added to the editor, together with
 * delegateNestedChangeHandlers, lets edits in the editor fire change events for this field. Most
 * methods use editor directly and need initEditor to have run; only resolveFocusableElement checks
 * for a missing editor.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.model.Property;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;

/**
 * Base type field for search criteria for fields
 */
public abstract class BaseValueForSearchField<DTO extends BaseValueForSearchDTO>
        extends Field<DTO> implements HasTextField {

    protected Field editor;

    public BaseValueForSearchField() {
        delegateNestedChangeHandlers = true;
    }

    @Override
    public DTO getBoundBean() {
        // Unchecked cast: the editor's bound bean is taken to be this field's DTO type.
        return (DTO) editor.getBoundBean();
    }

    @Override
    public Property<? super DTO, ?> getBoundProperty() {
        return editor.getBoundProperty();
    }

    public Field<?> getEditor() {
        return editor;
    }

    @Override
    public TextField getTextField() {
        // Returns null when the editor has no text field to expose.
        return editor instanceof HasTextField ? ((HasTextField) editor).getTextField() : null;
    }

    protected void initEditor(final Field<?> editor) {
        this.editor = editor;
        editor.addChangeHandler(defaultChangeHandler());
        initWidget(editor);
    }

    @Override
    protected Widget initViewWidget() {
        return this.editor.initViewWidget();
    }

    @Override
    protected void onValidationChanged() {
        this.editor.setValidationErrors(this.validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return editor == null ? null : editor.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final DTO value) {
        // The value argument is ignored; the view shows the editor's current value instead.
        editor.updateViewWidget(viewWidget, editor.getValue());
    }
}
