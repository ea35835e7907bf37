/*
 * Operators for the two tsquery builders in TsQueryExpression, rendered as to_tsquery and
 * to_tsquery_net by CustomPostgresTemplates.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

/**
 * Custom operators on TsQueries
 *
 */
public enum TsQueryOperator implements Operator {
    TO_TSQUERY(TsQueryExpression.class), TO_TSQUERY_NET(TsQueryExpression.class);

    private final Class<?> type;

    private TsQueryOperator(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return this.type;
    }
}
