/*
 * Query expression over a geography value. Its distance method builds a BigDecimal operation that
 * CustomPostgresTemplates renders as ST_Distance(this, geo).
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.SimpleExpression;

import java.math.BigDecimal;

import org.alnovel.impl.sql.postgresql.querytypes.SGeography;

/**
 * Custom geography expression extension to support geography operations
 *
 */
public abstract class GeographyExpression extends SimpleExpression<Geography> {

    private static final long serialVersionUID = 1L;

    public GeographyExpression(Expression<Geography> mixin) {
        super(mixin);
    }

    /**
     * The result is a number expression, so it can be compared or used for ordering like any
     * numeric value.
     */
    public NumberExpression<BigDecimal> distance(SGeography geo) {
        return Expressions.numberOperation(BigDecimal.class, GeographyOperator.DISTANCE, this, geo);
    }
}
