/*
 * Query path for the FileSize embeddable, holding size as an integer path and unit as a
 * FileSizeUnit enum path.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;

import org.alnovel.model.utils.FileSizeUnit;

/**
 * QFileSize is a Querydsl query type for FileSize
 */
public class QFileSize extends BeanPath<FileSize> {

    private static final long serialVersionUID = 251127558L;

    public static final QFileSize fileSize = new QFileSize("fileSize");

    /**
     * size carries no unit of its own, so comparing sizes across rows only makes sense together
     * with a condition on unit.
     */
    public final ext.java.lang.QInteger size = new ext.java.lang.QInteger(forProperty("size"));

    /**
     * Typed enum path, so conditions on unit take FileSizeUnit constants instead of raw strings or
     * ordinals.
     */
    public final EnumPath<FileSizeUnit> unit = createEnum("unit", FileSizeUnit.class);

    public QFileSize(String variable) {
        super(FileSize.class, PathMetadataFactory.forVariable(variable));
    }

    public QFileSize(Path<? extends FileSize> path) {
        super(path.getType(), path.getMetadata());
    }

    public QFileSize(PathMetadata metadata) {
        super(FileSize.class, metadata);
    }

}
