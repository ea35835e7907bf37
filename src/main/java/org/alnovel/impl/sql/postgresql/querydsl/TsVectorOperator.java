/*
 * Operators behind TsVectorExpression, each with its result type, whose SQL text lives in
 * CustomPostgresTemplates.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

/**
 * Custom operators on TsVectors
 *
 */
public enum TsVectorOperator implements Operator {
    FULL_TEXT_SEARCH(Boolean.class), EMPTY(TsVector.class), CONCATENATE(TsVector.class), RANK(Double.class), GET_ADDRESSES_TSVECTOR(TsVector.class);

    private final Class<?> type;

    private TsVectorOperator(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return this.type;
    }
}
