/*
 * Hierarchy indicator column whose indent level for a row is computed by the model helper from the
 * given parent property, not from the row's position.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.utils.ModelHelper;

/**
 * An hierarchy indicator that uses an instance property to obtain the level
 */
public class RecursiveHierarchyIndicatorColumn<T extends Bean> extends HierarchyIndicatorColumn<T> {

    private final Property<T, T> parentProperty;

    public RecursiveHierarchyIndicatorColumn(Property<T, T> parentProperty) {
        this.parentProperty = parentProperty;
    }

    public RecursiveHierarchyIndicatorColumn(String heading, Property<T, T> parentProperty) {
        this(parentProperty);
        setHeading(heading);
    }

    @Override
    protected int resolveLevel(T row, int index, boolean last) {
        // Index and last flag are ignored, so moving a row in the table does not change its level.
        return ModelHelper.getLevel(row, parentProperty);
    }

}
