/*
 * Querydsl path model for Address, used to build type-safe queries. Each StringPath names one
 * mapped address property, and the shared static instance serves as the default alias. The id and
 * version properties of the base entity are not created here; they are taken from a QBaseEntity
 * built over the same metadata, so they resolve to the same paths. Every constructor ends in the
 * three-argument one, which builds that delegate and then copies its fields.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QBaseEntity;

/**
 * QAddress is a Querydsl query type for Address
 */
@SuppressWarnings("serial")
public class QAddress extends EntityPathBase<Address> {

    private static final long serialVersionUID = 724558723178895273L;

    /**
     * PathInits.DIRECT2 setting. Constructors that receive no PathInits of their own derive theirs
     * from it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias with the variable name address. A query that needs Address twice creates
     * another instance with a different variable name.
     */
    public static final QAddress address = new QAddress("address");

    /**
     * Delegate for the base-entity properties. id and version are copied from it rather than
     * created with createString or createNumber.
     */
    public final QBaseEntity _super;

    public final StringPath addressLine1 = createString("addressLine1");

    public final StringPath addressLine2 = createString("addressLine2");

    public final StringPath buildingNumber = createString("buildingNumber");

    public final StringPath city = createString("city");

    public final StringPath complement = createString("complement");

    public final StringPath country = createString("country");

    //inherited
    public final NumberPath<Long> id;

    public final StringPath neighborhood = createString("neighborhood");

    public final StringPath poBox = createString("poBox");

    public final StringPath region = createString("region");

    public final StringPath street = createString("street");

    //inherited
    public final ext.java.lang.QInteger version;

    public final StringPath zip = createString("zip");

    public QAddress(String variable) {
        // Root constructor. The type is fixed to Address and the path is a plain variable.
        this(Address.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAddress(Path<? extends Address> path) {
        // Copies type and metadata from an existing path and derives inits for that metadata from
        // INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAddress(PathMetadata metadata, PathInits inits) {
        this(Address.class, metadata, inits);
    }

    public QAddress(Class<? extends Address> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must exist before id and version are read from it. Both are final, so this
        // constructor is the only place they can be set.
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
    }

}
