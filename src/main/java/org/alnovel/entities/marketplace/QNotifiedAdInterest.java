/*
 * Describes NotifiedAdInterest as a Querydsl path with an id taken from an inner QSimpleEntity and
 * one association, ad, typed as QBasicAd. The ad path is built in the constructor when the
 * PathInits mark it, or on the first ad() call otherwise, and is then cached.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QNotifiedAdInterest is a Querydsl query type for NotifiedAdInterest
 */
public class QNotifiedAdInterest extends EntityPathBase<NotifiedAdInterest> {

    private static final long serialVersionUID = 1656255348L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNotifiedAdInterest notifiedAdInterest = new QNotifiedAdInterest("notifiedAdInterest");

    /**
     * Built over this path, so id below is this entity's id property and not a separate root.
     */
    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    protected QBasicAd ad;

    public final NumberPath<Long> id = _super.id;

    public QNotifiedAdInterest(String variable) {
        this(NotifiedAdInterest.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNotifiedAdInterest(Path<? extends NotifiedAdInterest> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNotifiedAdInterest(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNotifiedAdInterest(PathMetadata metadata, PathInits inits) {
        this(NotifiedAdInterest.class, metadata, inits);
    }

    public QNotifiedAdInterest(Class<? extends NotifiedAdInterest> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes inits.get("ad") on, so the QBasicAd decides its own eager associations from that
        // sub-set.
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
    }

    /**
     * Builds the ad path with default inits if the constructor left it null, then returns the
     * cached object on later calls.
     */
    public QBasicAd ad() {
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

}
