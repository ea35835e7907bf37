/*
 * Query path for the DatePeriod embeddable, giving typed date paths for begin and end that render
 * under whatever alias or parent path this instance carries.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

import ext.java.util.QDate;

/**
 * QDatePeriod is a Querydsl query type for DatePeriod
 */
public class QDatePeriod extends BeanPath<DatePeriod> {

    private static final long serialVersionUID = -544023496L;

    /**
     * Root instance with the alias datePeriod; an embedded period reaches these paths through the
     * metadata constructor instead.
     */
    public static final QDatePeriod datePeriod = new QDatePeriod("datePeriod");

    public final QDate begin = new QDate(forProperty("begin"));

    public final QDate end = new QDate(forProperty("end"));

    public QDatePeriod(String variable) {
        super(DatePeriod.class, PathMetadataFactory.forVariable(variable));
    }

    public QDatePeriod(Path<? extends DatePeriod> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDatePeriod(PathMetadata metadata) {
        super(DatePeriod.class, metadata);
    }

}
