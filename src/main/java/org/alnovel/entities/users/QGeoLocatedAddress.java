/*
 * Describes GeoLocatedAddress as a QueryDSL entity path: most address columns come from a QAddress
 * view of this same path, while hidden, located, name and the location relation are declared here.
 * Location is built in the constructor when the inits name it, otherwise on the first call of
 * location().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.utils.QLatLong;

public class QGeoLocatedAddress extends EntityPathBase<GeoLocatedAddress> {

    private static final long serialVersionUID = 868913729;

    /**
     * Declared before the static instance, whose constructor reads it through inits.isInitialized
     * and would fail on null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QGeoLocatedAddress geoLocatedAddress = new QGeoLocatedAddress("geoLocatedAddress");

    /**
     * Field initializers run in declaration order, so _super must stay above every field that
     * reads it; version wraps _super.version in a new object, while the other inherited fields
     * share _super's objects.
     */
    public final QAddress _super = new QAddress(this);

    //inherited
    public final StringPath addressLine1 = _super.addressLine1;

    //inherited
    public final StringPath addressLine2 = _super.addressLine2;

    //inherited
    public final StringPath buildingNumber = _super.buildingNumber;

    //inherited
    public final StringPath city = _super.city;

    //inherited
    public final StringPath complement = _super.complement;

    //inherited
    public final StringPath country = _super.country;

    public final BooleanPath hidden = createBoolean("hidden");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath located = createBoolean("located");

    protected QLatLong location;

    public final StringPath name = createString("name");

    //inherited
    public final StringPath neighborhood = _super.neighborhood;

    //inherited
    public final StringPath poBox = _super.poBox;

    //inherited
    public final StringPath region = _super.region;

    //inherited
    public final StringPath street = _super.street;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    //inherited
    public final StringPath zip = _super.zip;

    public QGeoLocatedAddress(String variable) {
        this(GeoLocatedAddress.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeoLocatedAddress(Path<? extends GeoLocatedAddress> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeoLocatedAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeoLocatedAddress(PathMetadata metadata, PathInits inits) {
        this(GeoLocatedAddress.class, metadata, inits);
    }

    public QGeoLocatedAddress(Class<? extends GeoLocatedAddress> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QLatLong is built from the property metadata alone, without inits.get, so this path's
        // inits are not passed down to it.
        this.location = inits.isInitialized("location") ? new QLatLong(forProperty("location")) : null;
    }

    /**
     * Creates and caches the location path when the constructor left it null.
     */
    public QLatLong location() {
        if (location == null) {
            location = new QLatLong(forProperty("location"));
        }
        return location;
    }

}
