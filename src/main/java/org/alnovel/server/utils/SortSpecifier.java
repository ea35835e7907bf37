/*
 * Describes one sort key as a property name plus a direction. Instances are built only through the
 * asc and desc factories, which turn a Querydsl path or a model Property into a name via
 * PropertyHelper. The getters are read by SortHelper, which builds one PropertyComparator per
 * specifier.
 */
package org.alnovel.server.utils;

import com.querydsl.core.types.Path;

import org.alnovel.model.Property;

/**
 * Class that specifies how to sort results
 */
public class SortSpecifier {

    public static SortSpecifier asc(final Path<?> path) {
        return new SortSpecifier(PropertyHelper.getPropertyName(path), true);
    }

    public static SortSpecifier asc(final Property<?, ?> property) {
        return new SortSpecifier(PropertyHelper.getPropertyName(property), true);
    }

    public static SortSpecifier desc(final Path<?> path) {
        return new SortSpecifier(PropertyHelper.getPropertyName(path), false);
    }

    public static SortSpecifier desc(final Property<?, ?> property) {
        return new SortSpecifier(PropertyHelper.getPropertyName(property), false);
    }

    private final String property;
    private final boolean ascending;

    private SortSpecifier(final String property, final boolean ascending) {
        this.property = property;
        this.ascending = ascending;
    }

    public String getProperty() {
        return property;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public String toString() {
        // A specifier for property name sorted descending prints as name DESC.
        return property + (ascending ? " ASC" : " DESC");
    }
}
