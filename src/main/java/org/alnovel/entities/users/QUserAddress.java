/*
 * Exposes the queryable properties of a UserAddress entity as typed Querydsl paths. Every
 * constructor ends in the three-argument one, which builds a QGeoLocatedAddress over the same
 * type, metadata and inits and copies the address text, flags, id and version paths from it. The
 * ads, contact info and default-address paths are created directly. The owning user path is built
 * in the constructor when the inits mark it initialized, and otherwise by user() on first use. The
 * location path is built only by location().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.utils.QLatLong;

/**
 * QUserAddress is a Querydsl query type for UserAddress
 */
public class QUserAddress extends EntityPathBase<UserAddress> {

    private static final long serialVersionUID = -1613836169L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named userAddress; comparing two addresses in one query needs a second
     * instance with its own variable name.
     */
    public static final QUserAddress userAddress = new QUserAddress("userAddress");

    /**
     * Parent-entity paths; the street, city, zip and other shared fields below are the same
     * objects held here.
     */
    public final QGeoLocatedAddress _super;

    // inherited
    public final StringPath addressLine1;

    // inherited
    public final StringPath addressLine2;

    public final SetPath<org.alnovel.entities.marketplace.BasicAd, org.alnovel.entities.marketplace.QBasicAd> ads = this.<org.alnovel.entities.marketplace.BasicAd, org.alnovel.entities.marketplace.QBasicAd>createSet("ads", org.alnovel.entities.marketplace.BasicAd.class, org.alnovel.entities.marketplace.QBasicAd.class, PathInits.DIRECT2);

    // inherited
    public final StringPath buildingNumber;

    // inherited
    public final StringPath city;

    // inherited
    public final StringPath complement;

    public final SetPath<ContactInfo, QContactInfo> contactInfos = this.<ContactInfo, QContactInfo>createSet("contactInfos", ContactInfo.class, QContactInfo.class, PathInits.DIRECT2);

    /**
     * Carries no inherited marker yet is assigned from _super like the fields marked as inherited,
     * as are poBox, region and street.
     */
    public final StringPath country;

    public final BooleanPath defaultAddress = createBoolean("defaultAddress");

    // inherited
    public final BooleanPath hidden;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath located;

    /**
     * Never assigned by the constructor, so it is null until location() builds it.
     */
    protected QLatLong location;

    // inherited
    public final StringPath name;

    // inherited
    public final StringPath neighborhood;

    public final StringPath poBox;

    public final StringPath region;

    public final StringPath street;

    /**
     * Mutable so that user() can fill it when the constructor left it null.
     */
    protected QUser user;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final StringPath zip;

    public QLatLong location() {
        if(location == null) {
            location = new QLatLong(forProperty("location"));
        }
        return location;
    }

    /**
     * Returns the user path built by the constructor if there is one; otherwise creates it once
     * with inits derived from the property metadata.
     */
    public QUser user() {
        if(user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

    public QUserAddress(String variable) {
        this(UserAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserAddress(Path<? extends UserAddress> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserAddress(PathMetadata metadata, PathInits inits) {
        this(UserAddress.class, metadata, inits);
    }

    /**
     * Field initializers for ads, contactInfos and defaultAddress have run once super(...)
     * returns, before this body sets the remaining fields.
     */
    public QUserAddress(Class<? extends UserAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QGeoLocatedAddress(type, metadata, inits);
        this.addressLine1 = this._super.addressLine1;
        this.addressLine2 = this._super.addressLine2;
        this.buildingNumber = this._super.buildingNumber;
        this.city = this._super.city;
        this.complement = this._super.complement;
        this.country = this._super.country;
        this.hidden = this._super.hidden;
        this.id = this._super.id;
        this.located = this._super.located;
        this.name = this._super.name;
        this.neighborhood = this._super.neighborhood;
        this.poBox = this._super.poBox;
        this.region = this._super.region;
        this.street = this._super.street;
        // Built with inits.get("user") when the inits mark user as initialized. That nested set in
        // turn decides whether the QUser builds its own group and image paths.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
        this.version = this._super.version;
        this.zip = this._super.zip;
    }

}
