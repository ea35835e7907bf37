/*
 * Querydsl query type for AdAddress, used to build type-safe query expressions over its
 * properties. Every constructor funnels into the three-argument one, which builds a
 * QGeoLocatedAddress over the same metadata and copies its property paths into this class's own
 * fields. The address-to-ad link is created eagerly only when the path inits ask for it and
 * otherwise on first call to ad(); the location path is never built in the constructor and is only
 * created lazily by location().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QGeoLocatedAddress;
import org.alnovel.entities.utils.QLatLong;

/**
 * QAdAddress is a Querydsl query type for AdAddress
 */
@SuppressWarnings("all")
public class QAdAddress extends EntityPathBase<AdAddress> {

    private static final long serialVersionUID = 882167330;

    /**
     * DIRECT2 is a Querydsl setting that initializes the direct properties of a root path two
     * levels deep; it is used when this type is the root of a query.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance whose query variable is named adAddress.
     */
    public static final QAdAddress adAddress = new QAdAddress("adAddress");

    /**
     * Built from the same type, metadata and inits as this path rather than as a child of it, so
     * each copied field refers to the same property on the same alias.
     */
    public final QGeoLocatedAddress _super;

    /**
     * Not final: it stays null unless inits requested it, and ad() then fills it in.
     */
    protected QBasicAd ad;

    //inherited
    public final StringPath addressLine1;

    //inherited
    public final StringPath addressLine2;

    //inherited
    public final StringPath buildingNumber;

    //inherited
    public final StringPath city;

    //inherited
    public final StringPath complement;

    //inherited
    public final StringPath country;

    //inherited
    public final BooleanPath hidden;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final BooleanPath located;

    /**
     * Always null after construction; location() is its only initializer.
     */
    protected QLatLong location;

    //inherited
    public final StringPath name;

    //inherited
    public final StringPath neighborhood;

    //inherited
    public final StringPath poBox;

    //inherited
    public final StringPath region;

    //inherited
    public final StringPath street;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final StringPath zip;

    public QAdAddress(String variable) {
        this(AdAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdAddress(Path<? extends AdAddress> path) {
        // Takes type and metadata from an existing path; PathInits.getFor picks which inits apply
        // from that metadata, using INITS for a root path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdAddress(PathMetadata metadata, PathInits inits) {
        this(AdAddress.class, metadata, inits);
    }

    public QAdAddress(Class<? extends AdAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QGeoLocatedAddress(type, metadata, inits);
        // Eager creation only when inits mark "ad" as initialized, passing the nested inits down
        // so depth stays bounded; otherwise left for ad().
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
        this.addressLine1 = _super.addressLine1;
        this.addressLine2 = _super.addressLine2;
        this.buildingNumber = _super.buildingNumber;
        this.city = _super.city;
        this.complement = _super.complement;
        this.country = _super.country;
        this.hidden = _super.hidden;
        this.id = _super.id;
        this.located = _super.located;
        this.name = _super.name;
        this.neighborhood = _super.neighborhood;
        this.poBox = _super.poBox;
        this.region = _super.region;
        this.street = _super.street;
        this.version = _super.version;
        this.zip = _super.zip;
    }

    /**
     * Creates the ad path on first use and caches it in the field, so later calls return the same
     * object.
     */
    public QBasicAd ad() {
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

    /**
     * Same lazy pattern as ad(): built from the "location" property on first call and reused
     * afterwards.
     */
    public QLatLong location() {
        if (location == null) {
            location = new QLatLong(forProperty("location"));
        }
        return location;
    }

}
