/*
 * Query path for the DateRange embeddable, exposing its min and max bounds as typed date paths
 * built as properties of this path.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

import ext.java.util.QDate;

/**
 * QDateRange is a Querydsl query type for DateRange
 */
public class QDateRange extends BeanPath<DateRange> {

    private static final long serialVersionUID = 261269478L;

    /**
     * Root instance with the alias dateRange; nesting under an entity goes through the
     * PathMetadata constructor.
     */
    public static final QDateRange dateRange = new QDateRange("dateRange");

    public final QDate max = new QDate(forProperty("max"));

    public final QDate min = new QDate(forProperty("min"));

    public QDateRange(String variable) {
        super(DateRange.class, PathMetadataFactory.forVariable(variable));
    }

    public QDateRange(Path<? extends DateRange> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDateRange(PathMetadata metadata) {
        super(DateRange.class, metadata);
    }

}
