/*
 * Operator behind GeographyExpression.distance; type records its BigDecimal result, and its SQL
 * text comes from CustomPostgresTemplates.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

import java.math.BigDecimal;

/**
 * Custom operators on Geographys
 *
 */
public enum GeographyOperator implements Operator {
    DISTANCE(BigDecimal.class);

    private final Class<?> type;

    private GeographyOperator(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return this.type;
    }
}
