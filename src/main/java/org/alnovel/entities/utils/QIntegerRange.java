/*
 * Query path for the IntegerRange embeddable, with min and max as integer paths built as
 * properties of this path's metadata.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

/**
 * QIntegerRange is a Querydsl query type for IntegerRange
 */
public class QIntegerRange extends BeanPath<IntegerRange> {

    private static final long serialVersionUID = 1347599752L;

    /**
     * Root instance with the alias integerRange; an embedded range uses the metadata constructor
     * so its bounds render under the owning property.
     */
    public static final QIntegerRange integerRange = new QIntegerRange("integerRange");

    public final ext.java.lang.QInteger max = new ext.java.lang.QInteger(forProperty("max"));

    public final ext.java.lang.QInteger min = new ext.java.lang.QInteger(forProperty("min"));

    public QIntegerRange(String variable) {
        super(IntegerRange.class, PathMetadataFactory.forVariable(variable));
    }

    public QIntegerRange(Path<? extends IntegerRange> path) {
        super(path.getType(), path.getMetadata());
    }

    public QIntegerRange(PathMetadata metadata) {
        super(IntegerRange.class, metadata);
    }

}
