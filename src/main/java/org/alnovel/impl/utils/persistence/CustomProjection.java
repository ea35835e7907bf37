/*
 * A QueryDSL factory expression whose argument list is the set of expressions a subclass registers
 * through add, in registration order. QueryDSL reads getArgs to build the projection and hands
 * each fetched row to newInstance, which stores the values and calls the subclass's instantiate.
 * Inside instantiate, get maps an expression back to its position and coerces the raw value to the
 * expression's type. Because newInstance overwrites the stored row, get only reflects the row
 * currently being built.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionBase;
import com.querydsl.core.types.FactoryExpression;
import com.querydsl.core.types.Visitor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * An implementation of a factory expression that can be easily extended
 */
public abstract class CustomProjection<T> extends ExpressionBase<T> implements FactoryExpression<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Insertion order is kept so that the key order returned by getArgs matches the stored
     * indexes; for example add(a, b) then add(c) maps a to 0, b to 1, c to 2 and getArgs yields
     * [a, b, c].
     */
    private Map<Expression<?>, Integer> mappings = new LinkedHashMap<Expression<?>, Integer>();
    private Object[] args;

    public CustomProjection(final Class<T> projectionType) {
        super(projectionType);
    }

    @SuppressWarnings({ "unchecked" })
    public <R, C> R accept(final Visitor<R, C> v, final C context) {
        return v.visit(this, context);
    }

    public final List<Expression<?>> getArgs() {
        final Set<Expression<?>> keys = mappings.keySet();
        return new ArrayList<Expression<?>>(keys);
    }

    public final T newInstance(final Object... args) {
        this.args = args;
        return instantiate();
    }

    /**
     * Add a given expression so it's result appears in the {@link #get(Expression)} calls
     */
    protected void add(final Expression<?>... expressions) {
        // Numbering starts at the current size so repeated add calls continue the sequence instead
        // of restarting at zero.
        int ix = mappings.size();
        for (Expression<?> expression : expressions) {
            final Integer oldValue = mappings.put(expression, ix++);
            if (oldValue != null) {
                throw new IllegalStateException("Query projection expression already added: " + expression);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <E> E get(final Expression<E> expression) {
        // The index points into the row passed to the most recent newInstance call; expressions
        // never registered with add are rejected.
        final Integer ix = mappings.get(expression);
        if (ix == null) {
            throw new IllegalStateException("Unmapped projection expression: " + expression);
        }
        return (E) CoercionHelper.coerce(expression.getType(), args[ix]);
    }

    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }

    /**
     * Constructs the instance taking into account the arguments passed to the
     * template and which can be retrieved using {@link #get(Expression)}
     */
    protected abstract T instantiate();

}
