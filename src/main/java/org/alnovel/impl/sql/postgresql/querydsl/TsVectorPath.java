/*
 * Lets a tsvector column act as a Querydsl path: it is built from path metadata, and it hands
 * visitors and every path question (annotated element, metadata, root) to the PathImpl created for
 * that metadata.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathImpl;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.Visitor;

import java.lang.reflect.AnnotatedElement;

/**
 * A column of type PostgreSQL tsvector
 */
public class TsVectorPath extends TsVectorExpression implements Path<TsVector> {

    private static final long serialVersionUID = 1L;

    private final PathImpl<TsVector> pathMixin;

    public TsVectorPath(final PathMetadata metadata) {
        super(ExpressionUtils.path(TsVector.class, metadata));
        // The cast relies on mixin being the PathImpl that ExpressionUtils.path produced in the
        // super call; keeping it typed spares a cast in each delegate.
        this.pathMixin = (PathImpl<TsVector>) mixin;
    }

    @Override
    public final <R, C> R accept(final Visitor<R, C> v, final C context) {
        // Visitors are given the PathImpl rather than this object, so they handle the column as an
        // ordinary path with the same metadata.
        return v.visit(pathMixin, context);
    }

    @Override
    public AnnotatedElement getAnnotatedElement() {
        return pathMixin.getAnnotatedElement();
    }

    @Override
    public PathMetadata getMetadata() {
        return pathMixin.getMetadata();
    }

    @Override
    public Path<?> getRoot() {
        return pathMixin.getRoot();
    }
}
