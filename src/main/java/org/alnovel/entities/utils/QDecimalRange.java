/*
 * Query path for the DecimalRange embeddable, exposing min and max as decimal paths built under
 * this path's metadata.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

import ext.java.math.QBigDecimal;

/**
 * QDecimalRange is a Querydsl query type for DecimalRange
 */
public class QDecimalRange extends BeanPath<DecimalRange> {

    private static final long serialVersionUID = -1754103979L;

    /**
     * Root instance with the alias decimalRange; when the range is embedded in an entity, the
     * metadata constructor is used instead, so min and max sit under the owning property.
     */
    public static final QDecimalRange decimalRange = new QDecimalRange("decimalRange");

    public final QBigDecimal max = new QBigDecimal(forProperty("max"));

    public final QBigDecimal min = new QBigDecimal(forProperty("min"));

    public QDecimalRange(String variable) {
        super(DecimalRange.class, PathMetadataFactory.forVariable(variable));
    }

    public QDecimalRange(Path<? extends DecimalRange> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDecimalRange(PathMetadata metadata) {
        super(DecimalRange.class, metadata);
    }

}
