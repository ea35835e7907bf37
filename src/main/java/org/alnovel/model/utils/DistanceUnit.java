package org.alnovel.model.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * The unit in which distances are shown and searched
 */
public enum DistanceUnit {
    /**
     * Meters per unit: 1000 for a kilometer, 1609.344 for a mile.
     */
    KILOMETER(1000d, GeneralKeys.Ui.DISTANCE_FROM_KILOMETER, GeneralKeys.Ui.DISTANCE_WITH_UNIT_KILOMETER),
    MILE(1609.344d, GeneralKeys.Ui.DISTANCE_FROM_MILE, GeneralKeys.Ui.DISTANCE_WITH_UNIT_MILE);

    /**
     * The distances offered when searching by distance
     */
    private static final int[] VALUES = { 1, 2, 5, 10, 20, 50, 100, 500 };

    /**
     * The distance selected by default when searching by distance
     */
    private static final int DEFAULT_VALUE = 10;

    /**
     * Returns the distances offered in a search by distance, in the given unit
     */
    public static List<BigDecimal> getValues(final DistanceUnit unit) {
        // Builds a new list on each call, so a caller may change it without affecting other
        // callers.
        final List<BigDecimal> values = new ArrayList<BigDecimal>();
        for (final int value : VALUES) {
            values.add(new BigDecimal(value));
        }
        return values;
    }

    /**
     * Resolves the text which follows a distance, such as "km from"
     */
    public static EnumMessageKeyResolver<DistanceUnit> resolverForDistanceFrom() {
        // A null unit resolves to no key, as does the resolver below.
        return unit -> unit == null ? null : unit.fromKey;
    }

    /**
     * Resolves the text of a distance with its unit, such as "{0} km"
     */
    public static EnumMessageKeyResolver<DistanceUnit> resolverForDistanceWithUnit() {
        return unit -> unit == null ? null : unit.withUnitKey;
    }

    private final double meters;
    private final MessageKey fromKey;
    private final MessageKey withUnitKey;

    private DistanceUnit(final double meters, final MessageKey fromKey, final MessageKey withUnitKey) {
        this.meters = meters;
        this.fromKey = fromKey;
        this.withUnitKey = withUnitKey;
    }

    /**
     * Converts a distance in meters to this unit
     */
    public Double fromMeters(final double distance) {
        // Example: 1609.344 meters gives 1.0 mile, and 5000 meters gives 5.0 kilometers.
        return distance / meters;
    }

    /**
     * The distance selected by default when searching by distance
     */
    public BigDecimal getDefaultValue() {
        return new BigDecimal(DEFAULT_VALUE);
    }

    /**
     * Converts a distance in this unit to meters
     */
    public double toMeters(final double distance) {
        // Example: 10 miles gives 16093.44 meters.
        return distance * meters;
    }
}
