package org.alnovel.client.ui.panels;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;

/**
 * Specialization of {@link SearchFiltersForm} that makes it simpler to work with basic / advanced search.<br/>
 * Marking any added field as advanced will automatically add the buttons for the user to alternate between, and behaves properly
 * in respect to regular fields. If the user commits a search on basic mode and then switchs to advanced, the regular fields will
 * retain their values. If however the user sets some value on an advanced field and switches modes, the fields and values are
 * cleared.
 * 
 * @param <Q>
 *            The type used to keep query data by default.
 */
public abstract class BasicAdvancedSearchFiltersForm<Q extends QueryParameters> extends SearchFiltersForm<Q> {

    private ActionButton basicAdvanced;
    private boolean isBasic;
    private Set<Field<?>> advancedFields = new HashSet<Field<?>>();

    /**
     * The toggle button starts with empty text; setBasic(true) below sets its label and hides it
     * while no field is advanced.
     */
    public BasicAdvancedSearchFiltersForm(final int columns, final Q query) {
        super(columns, query);

        basicAdvanced = new ActionButton("");
        basicAdvanced.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                setBasic(!isBasic);
            }
        });
        setBasic(true);
    }

    public ActionButton getBasicAdvanced() {
        return basicAdvanced;
    }

    public boolean isBasic() {
        return isBasic;
    }

    public void setBasic(final boolean isBasic) {
        this.isBasic = isBasic;

        // Before a search handler exists, only the mode flag and button are updated; field
        // visibility is then handled by add and markAdvancedField.
        if (getSearchHandler() != null) {
            boolean changed = false;
            for (final Field<?> field : advancedFields) {
                // Advanced fields hidden in basic mode are cleared, so their values never apply to
                // a basic search.
                final boolean visible = isBasic ? false : shouldMakeAdvancedFieldVisible(field);
                this.setVisible(field, visible);
                if (!visible) {
                    final Object oldValue = field.getValue();
                    field.clearAndUpdate();
                    final Object newValue = field.getValue();
                    // Records whether any clearing changed a value; only then is the search rerun.
                    if (!changed) {
                        changed = !ObjectHelper.equalsOrBothNull(oldValue, newValue);
                    }
                }
            }
            if (changed) {
                setModified(false);
                // An IllegalStateException from the refresh is swallowed so switching modes still
                // updates the button.
                try {
                    updateSearchResults();
                } catch (IllegalStateException e) {
                    // Ignore
                }
            }

        }

        final MessageKey key = isBasic ? GeneralKeys.Ui.SEARCH_ADVANCED : GeneralKeys.Ui.SEARCH_BASIC;
        basicAdvanced.setText(Translation.message(key));
        basicAdvanced.resetStyle();
        // The button is shown only if at least one field is marked advanced.
        basicAdvanced.setVisible(!advancedFields.isEmpty());
    }

    @Override
    protected void add(final TableFlowPanel.WidgetData widgetData) {
        super.add(widgetData);

        // Fields marked advanced before being added are hidden as they arrive while in basic mode.
        if (this.isBasic && widgetData instanceof FieldsPanel.FieldWidgetData) {
            final FieldsPanel.FieldWidgetData data = (FieldsPanel.FieldWidgetData) widgetData;
            final Field<?> field = data.getField();
            if (advancedFields.contains(field)) {
                setVisible(widgetData, false);
            }
        }
    }

    protected void addAdvanced(final Field<?> field) {
        this.add(field);
        this.markAdvancedField(field);
    }

    /**
     * Adds a field as advanced, even it is already added to the form as regular one.<br/>
     * Changing the search mode back and forth will also handle the field's visibility.
     */
    protected void markAdvancedField(final Field<?> field) {
        if (field != null) {
            advancedFields.add(field);
            // Fields already in this form are hidden immediately; fields not yet added are hidden
            // by add.
            if (this.isBasic && field.getParent() == this) {
                this.setVisible(field, false);
            }
            if (!basicAdvanced.isVisible()) {
                basicAdvanced.setVisible(true);
            }
        }
    }

    /**
     * {@link #markAdvancedField(Field)} for several fields.
     */
    protected void markAdvancedFields(final Field<?>... fields) {
        for (final Field<?> field : fields) {
            markAdvancedField(field);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The toggle is added on each load unless already attached, so reattaching the form does
        // not add it twice.
        if (shouldAddBasicAdvancedButton()) {
            addAction(basicAdvanced, ActionPanel.Position.LEFT);
        }
    }

    /**
     * By default the basic / advanced button is added on the left panel, unless it is already attached
     */
    protected boolean shouldAddBasicAdvancedButton() {
        return !basicAdvanced.isAttached();
    }

    /**
     * If more complex rules are required to set this field back in the advanced mode, override this method.
     */
    protected boolean shouldMakeAdvancedFieldVisible(final Field<?> field) {
        return true;
    }
}
