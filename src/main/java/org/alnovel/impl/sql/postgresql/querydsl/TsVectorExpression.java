/*
 * Query expression over a tsvector that builds operations rendered through
 * CustomPostgresTemplates: full-text match, ranking and concatenation. It also has factories for
 * an empty vector and an addresses vector, and wrap adapts any TsVector expression.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.Visitor;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.SimpleExpression;

import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;

/**
 * Custom ts_vector expression extension to support ts_vector operations
 *
 */
public abstract class TsVectorExpression extends SimpleExpression<TsVector> {

    private static final long serialVersionUID = 1L;

    /**
     * Renders as to_tsvector(''), a neutral starting point for a chain of concatenate calls.
     */
    public static TsVectorExpression empty() {
        return new TsVectorOperation(TsVectorOperator.EMPTY);
    }

    /**
     * Renders as get_addresses_tsvector(userId, includeHidden).
     */
    public static TsVectorExpression getAddressesTsVectors(Expression<Long> userId, Expression<Boolean> includeHidden) {
        return new TsVectorOperation(TsVectorOperator.GET_ADDRESSES_TSVECTOR, userId, includeHidden);
    }

    /**
     * Forwards accept to the wrapped expression so it serializes unchanged.
     */
    public static TsVectorExpression wrap(Expression<TsVector> exp) {
        return new TsVectorExpression(exp) {
            private static final long serialVersionUID = 1L;

            @Override
            public <R, C> R accept(Visitor<R, C> v, C context) {
                return exp.accept(v, context);
            }
        };
    }

    public TsVectorExpression(Expression<TsVector> mixin) {
        super(mixin);
    }

    /**
     * In SQL a null other vector is replaced by an empty one, so the left side is kept.
     */
    public TsVectorExpression concatenate(Expression<TsVector> other) {
        return new TsVectorOperation(TsVectorOperator.CONCATENATE, this, other);
    }

    /**
     * Both overloads render "vector @@ query"; this one takes a tsquery path, the next takes a
     * built TsQueryExpression.
     */
    public Predicate matches(STsQuery query) {
        return Expressions.booleanOperation(TsVectorOperator.FULL_TEXT_SEARCH, this, query);
    }

    public Predicate matches(TsQueryExpression query) {
        return Expressions.booleanOperation(TsVectorOperator.FULL_TEXT_SEARCH, this, query);
    }

    public NumberExpression<Double> rank(STsQuery query) {
        return Expressions.numberOperation(Double.class, TsVectorOperator.RANK, this, query);
    }
}
