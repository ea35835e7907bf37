/*
 * Query type for InternetAddressList, with paths for the addresses string, the lastResolutionDate
 * and a set of resolved address strings, plus id from the QSimpleEntity parent. It has no
 * associations, so it keeps no PathInits and its three constructors pass straight to
 * EntityPathBase.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QSimpleEntity;

/**
 * QInternetAddressList is a Querydsl query type for InternetAddressList
 */
@SuppressWarnings("all")
public class QInternetAddressList extends EntityPathBase<InternetAddressList> {

    private static final long serialVersionUID = 1922470654L;

    public static final QInternetAddressList internetAddressList = new QInternetAddressList("internetAddressList");

    public final QSimpleEntity _super = new QSimpleEntity(this);

    /**
     * Held as one string column, unlike resolvedAddresses, which is a collection.
     */
    public final StringPath addresses = createString("addresses");

    public final NumberPath<Long> id = _super.id;

    public final QDate lastResolutionDate = new QDate(forProperty("lastResolutionDate"));

    /**
     * Has String elements with StringPath element paths. Membership tests use
     * resolvedAddresses.contains(value), and per-element string conditions go through
     * resolvedAddresses.any().
     */
    public final SetPath<String, StringPath> resolvedAddresses = this.<String, StringPath>createSet("resolvedAddresses", String.class, StringPath.class, PathInits.DIRECT2);

    public QInternetAddressList(String variable) {
        super(InternetAddressList.class, PathMetadataFactory.forVariable(variable));
    }

    public QInternetAddressList(Path<? extends InternetAddressList> path) {
        super(path.getType(), path.getMetadata());
    }

    public QInternetAddressList(PathMetadata metadata) {
        super(InternetAddressList.class, metadata);
    }

}
