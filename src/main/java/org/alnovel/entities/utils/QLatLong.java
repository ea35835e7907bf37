/*
 * Query path for the LatLong embeddable, with latitude and longitude as decimal paths so
 * coordinate filters can bound each axis separately.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;

import ext.java.math.QBigDecimal;

/**
 * QLatLong is a Querydsl query type for LatLong
 */
public class QLatLong extends BeanPath<LatLong> {

    private static final long serialVersionUID = -2093701070L;

    /**
     * Root instance with the alias latLong.
     */
    public static final QLatLong latLong = new QLatLong("latLong");

    public final QBigDecimal latitude = new QBigDecimal(forProperty("latitude"));

    public final QBigDecimal longitude = new QBigDecimal(forProperty("longitude"));

    public QLatLong(String variable) {
        super(LatLong.class, PathMetadataFactory.forVariable(variable));
    }

    public QLatLong(Path<? extends LatLong> path) {
        super(path.getType(), path.getMetadata());
    }

    public QLatLong(PathMetadata metadata) {
        super(LatLong.class, metadata);
    }

}
