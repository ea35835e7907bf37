/*
 * Defines a custom Querydsl operator whose getType reports its result's Java type, which is Date
 * for LAST_LOGIN.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

import java.util.Date;

public enum UserOperator implements Operator {
    LAST_LOGIN(Date.class);

    private final Class<?> type;

    UserOperator(final Class<?> type) {
        this.type = type;
    }

    @Override
    public Class<?> getType() {
        return type;
    }
}
