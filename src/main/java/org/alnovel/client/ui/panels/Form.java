package org.alnovel.client.ui.panels;

import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;

/**
 * A form which is bound to a model
 */
public class Form<T extends Bean> extends FieldsPanel {

    protected T model;

    public Form(final int fieldColumns, final int widgetColumns, final T model) {
        this(fieldColumns, widgetColumns, model, false);
    }

    public Form(final int fieldColumns, final int widgetColumns, final T model, final boolean showDetailsColumn) {
        super(fieldColumns, widgetColumns, showDetailsColumn);
        this.model = model;
    }

    public Form(final int numberOfColumns, final T model) {
        this(numberOfColumns, model, false);
    }

    public Form(final int numberOfColumns, final T model, final boolean showDetailsColumn) {
        this(numberOfColumns, 0, model, showDetailsColumn);
    }

    public Form(final T model) {
        this(model, false);
    }

    public Form(final T model, final boolean showDetailsColumn) {
        this(1, model, showDetailsColumn);
    }

    /**
     * Adds and returns an action button
     */
    public ActionButton addAction(final String label, final Consumer<T> actionHandler) {
        return addAction(label, actionHandler, ActionPanel.Position.RIGHT);
    }

    /**
     * Adds and returns an action button, which runs the specified handler with the model when clicked
     */
    public ActionButton addAction(final String label, final Consumer<T> actionHandler, final ActionPanel.Position position) {
        ActionButton button = new ActionButton(label);
        // The model is read at click time, so the handler gets the model in effect when clicked.
        button.addClickHandler(event -> actionHandler.accept(model));
        addAction(button, position);
        return button;
    }

    /**
     * Returns the model for which this form is setting the data
     */
    public T getModel() {
        return model;
    }

    /**
     * Binds a field to the model and returns the same field
     */
    protected <P, B extends Bean, F extends Field<? super P>> F bind(final Property<P, ? super B> property, final F field) {
        // The field reads and writes the model held by this form, so the model should be set
        // before binding.
        field.bind(model, (Property) property);
        return field;
    }

    /**
     * Binds a field to the model and returns the same field.
     * The bound field value should be a set containing only zero or one element
     */
    protected <P, B extends Bean, F extends Field<? super P>> F bindSingleton(final Property<Set<P>, ? super B> property, final F field) {
        // The set property is shown as a single value; an empty set means no value.
        field.bindSingleton(model, (Property) property);
        return field;
    }
}
