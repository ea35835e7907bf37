/*
 * Query path for the NumberGeneration embeddable, exposing padLength as an integer path and prefix
 * and suffix as string paths.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QNumberGeneration is a Querydsl query type for NumberGeneration
 */
public class QNumberGeneration extends BeanPath<NumberGeneration> {

    private static final long serialVersionUID = 544922538L;

    /**
     * Root instance with the alias numberGeneration; embedded uses reach these paths through the
     * metadata constructor.
     */
    public static final QNumberGeneration numberGeneration = new QNumberGeneration("numberGeneration");

    public final ext.java.lang.QInteger padLength = new ext.java.lang.QInteger(forProperty("padLength"));

    /**
     * prefix and suffix are string paths, so they take text conditions such as like or startsWith,
     * while padLength takes numeric comparison.
     */
    public final StringPath prefix = createString("prefix");

    public final StringPath suffix = createString("suffix");

    public QNumberGeneration(String variable) {
        super(NumberGeneration.class, PathMetadataFactory.forVariable(variable));
    }

    public QNumberGeneration(Path<? extends NumberGeneration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNumberGeneration(PathMetadata metadata) {
        super(NumberGeneration.class, metadata);
    }

}
