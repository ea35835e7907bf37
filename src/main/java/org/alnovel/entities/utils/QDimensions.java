/*
 * Query path for the Dimensions embeddable, exposing height and width as integer paths so queries
 * can compare or order by either side.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

/**
 * QDimensions is a Querydsl query type for Dimensions
 */
public class QDimensions extends BeanPath<Dimensions> {

    private static final long serialVersionUID = -561986314L;

    public static final QDimensions dimensions = new QDimensions("dimensions");

    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(forProperty("height"));

    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(forProperty("width"));

    public QDimensions(String variable) {
        super(Dimensions.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes type and metadata from an existing path, so height and width resolve under that path
     * rather than under a new alias.
     */
    public QDimensions(Path<? extends Dimensions> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDimensions(PathMetadata metadata) {
        super(Dimensions.class, metadata);
    }

}
