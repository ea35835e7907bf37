/*
 * Wraps a Querydsl operation whose value is a tsvector, so functions producing text-search vectors
 * can be used wherever a tsvector expression is expected. The constructor builds an OperationImpl
 * from the operator and arguments, and visiting, argument access and the operator all forward to
 * it.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Operation;
import com.querydsl.core.types.OperationImpl;
import com.querydsl.core.types.Operator;
import com.querydsl.core.types.Visitor;

import java.util.List;

/**
 * An operation whose result is a PostgreSQL tsvector
 */
public class TsVectorOperation extends TsVectorExpression implements Operation<TsVector> {

    private static final long serialVersionUID = 1L;

    private final OperationImpl<TsVector> opMixin;

    public TsVectorOperation(final Operator op, final Expression<?>... args) {
        super(ExpressionUtils.operation(TsVector.class, op, args));
        // The cast relies on mixin being the OperationImpl that ExpressionUtils.operation built in
        // the super call.
        this.opMixin = (OperationImpl<TsVector>) mixin;
    }

    @Override
    public final <R, C> R accept(final Visitor<R, C> v, final C context) {
        // Visitors receive the OperationImpl, so they see the plain operator and its arguments.
        return v.visit(opMixin, context);
    }

    @Override
    public Expression<?> getArg(final int index) {
        return opMixin.getArg(index);
    }

    @Override
    public List<Expression<?>> getArgs() {
        return opMixin.getArgs();
    }

    @Override
    public Operator getOperator() {
        return opMixin.getOperator();
    }
}
