/*
 * Shows a collection-valued field as a dropdown whose popup holds a BooleanRuledTable supplied by
 * the subclass. The first opening takes two passes: onBeforeShowPopup hides and suppresses the
 * popup and shows the loading label. A deferred task from onAfterShowPopup then fills the table,
 * measures it, and hides and shows the popup again at that width. Values set before that first
 * opening go to the table's initDisplay, and later ones go to its setValue.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityModel;
import org.alnovel.model.general.GeneralKeys;

/**
 * A select input field that shows the data using a ruled table with boolean columns render as checkboxes. The organization of the
 * table is described at the {@link BooleanRuledTable} file
 * 
 * @see BooleanRuledTable
 */
public abstract class AbstractDropdownTableField<T extends EntityModel> extends AbstractDropdownWidgetField<Collection<T>> {

    private Collection<T> value;
    /**
     * Assigned in initWidget, which runs inside the superclass constructor; because this field has
     * no initializer, that assignment survives when this class's own field initializers run
     * afterwards.
     */
    private BooleanRuledTable<T> table;
    private boolean firstShow = true;

    public AbstractDropdownTableField() {
        delegateNestedChangeHandlers = true;
    }

    public AbstractDropdownTableField(final String label, final boolean readOnly) {
        // this() completes the superclass constructor first, so table exists before setReadOnly
        // uses it.
        this();
        setLabel(label);
        setReadOnly(readOnly);
    }

    @Override
    public Collection<T> getValue() {
        return value;
    }

    @Override
    public void setReadOnly(final boolean readOnly) {
        table.setReadOnly(readOnly);
    }

    @Override
    protected void doSetValue(final Collection<T> value) {
        this.value = value;
        if (firstShow) {
            // Until the popup has been shown once, the table only prepares its display; the
            // deferred first-show task later passes the stored value to setValue.
            table.initDisplay(value);
        } else {
            table.setValue(value);
        }
    }

    protected abstract BooleanRuledTable<T> getBooleanRuledTable();

    @Override
    protected Widget initViewWidget() {
        // The view is a separate read-only field instance wrapping a read-only clone of this
        // table, handed out through the anonymous subclass's getBooleanRuledTable.
        final BooleanRuledTable<T> viewTable = table.readOnlyClone();

        return new AbstractDropdownTableField<T>(getLabel(), true) {
            @Override
            protected BooleanRuledTable<T> getBooleanRuledTable() {
                return viewTable;
            }
        };
    }

    @Override
    protected void initWidget(final Widget widget) {
        super.initWidget(widget);
        display.setText(Translation.message(GeneralKeys.Ui.MULTI_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS));
        // getBooleanRuledTable runs during superclass construction, so implementations cannot rely
        // on their own initialized instance fields; it also runs before the superclass constructor
        // calls resolveWidget, which returns this table.
        table = getBooleanRuledTable();
        table.registerDisplay(display);
        table.addChangeHandler(defaultChangeHandler());
    }

    @Override
    protected final void onAfterShowPopup() {
        if (firstShow) {
            // Deferred so that the hidden table has been laid out before its width is read.
            Scheduler.get().scheduleDeferred(() -> {
                // Release the suppressed popup and fill the table with the value
                getPopup().setSuppressed(false);
                getPopup().setVisible(true);
                table.setValue(value);

                if (!table.isReadOnly()) {
                    loadingDisplay.setVisible(false);
                    display.setVisible(true);
                }
                final Widget widget = getPopup().getWidget();
                final int width = resolveWidgetWidth(widget);

                // Hide and show again, now visible
                hidePopup();
                final Style style = widget.getElement().getStyle();
                style.clearVisibility();
                // This show goes through the hooks with firstShow already false, so the task is
                // not scheduled a second time.
                showPopup();

                widget.setWidth(width + "px");
            });
        }
        // Cleared at once, before the deferred task runs.
        firstShow = false;
    }

    @Override
    protected final void onBeforeShowPopup() {
        super.onBeforeShowPopup();
        if (firstShow) {
            // Firstly show the popup without display, so that we can get the appropriate size
            final Style style = getPopup().getWidget().getElement().getStyle();
            // Hidden visibility still takes layout space, so the popup can be measured without
            // being seen.
            style.setVisibility(Style.Visibility.HIDDEN);
            // The field's current width is read before the loading label replaces the display
            // label and is fixed as its width below, so the field does not resize while loading.
            final int width = containerPanel.getOffsetWidth();
            getPopup().setSuppressed(true);
            if (!table.isReadOnly()) {
                loadingDisplay.setVisible(true);
                display.setVisible(false);
            }

            // Set the minimum width
            containerPanel.setWidth(width + "px");
        }
    }

    @Override
    protected Widget resolveWidget() {
        return table;
    }

    /**
     * Width applied to the popup widget after the first show; by default it is the widget's offset
     * width.
     */
    protected int resolveWidgetWidth(final Widget widget) {
        return widget.getOffsetWidth();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Collection<T> value) {
        final AbstractDropdownTableField<T> view = (AbstractDropdownTableField<T>) viewWidget;
        view.setValue(value);
    }

}
