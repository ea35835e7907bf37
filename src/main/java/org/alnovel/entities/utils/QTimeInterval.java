/*
 * Query path for the TimeInterval embeddable, pairing an integer amount with a TimeField enum
 * path.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;

import org.alnovel.model.utils.TimeField;

/**
 * QTimeInterval is a Querydsl query type for TimeInterval
 */
public class QTimeInterval extends BeanPath<TimeInterval> {

    private static final long serialVersionUID = -1028825701L;

    public static final QTimeInterval timeInterval = new QTimeInterval("timeInterval");

    /**
     * amount does not say which unit it counts, so queries comparing intervals need a matching
     * condition on field as well.
     */
    public final ext.java.lang.QInteger amount = new ext.java.lang.QInteger(forProperty("amount"));

    /**
     * Typed enum path; conditions take TimeField constants.
     */
    public final EnumPath<TimeField> field = createEnum("field", TimeField.class);

    public QTimeInterval(String variable) {
        super(TimeInterval.class, PathMetadataFactory.forVariable(variable));
    }

    public QTimeInterval(Path<? extends TimeInterval> path) {
        super(path.getType(), path.getMetadata());
    }

    public QTimeInterval(PathMetadata metadata) {
        super(TimeInterval.class, metadata);
    }

}
