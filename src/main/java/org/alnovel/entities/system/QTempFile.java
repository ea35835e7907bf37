/*
 * Gives queries typed paths for TempFile properties. Properties shared with the parent file type
 * come from a QRawFile view built over this same path, so both name the same query variable;
 * guestKey is created here. Every constructor ends in the main one, which builds the byUser and
 * network paths at once only when the given inits mark them. Otherwise byUser() and network()
 * build them on first call and keep them.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.utils.QRawFile;

/**
 * QTempFile is a Querydsl query type for TempFile
 */
public class QTempFile extends EntityPathBase<TempFile> {

    private static final long serialVersionUID = 1054876483L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with the variable name tempFile; a query that joins TempFile to itself
     * needs a second instance with another variable name.
     */
    public static final QTempFile tempFile = new QTempFile("tempFile");

    /**
     * This field initializer runs before the inherited fields below read from it, so it has to
     * stay declared above them or they would read a null.
     */
    public final QRawFile _super = new QRawFile(this);

    // inherited
    protected org.alnovel.entities.users.QUser byUser;

    //inherited
    public final StringPath contentType = _super.contentType;

    public final StringPath guestKey = createString("guestKey");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final ext.java.util.QDate lastModified = new QDate(_super.lastModified);

    //inherited
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    //inherited
    public final StringPath metadata = _super.metadata;

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final EnumPath<org.alnovel.model.utils.RawFileNature> nature = _super.nature;

    // inherited
    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QTempFile(String variable) {
        this(TempFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTempFile(Path<? extends TempFile> path) {
        // The raw cast passes the runtime type of the given path through, so a path typed to a
        // TempFile subclass keeps its own class.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTempFile(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTempFile(PathMetadata metadata, PathInits inits) {
        this(TempFile.class, metadata, inits);
    }

    public QTempFile(Class<? extends TempFile> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A marked property gets the nested inits passed on; an unmarked one stays null until its
        // accessor builds it from the property metadata alone.
        this.byUser = inits.isInitialized("byUser") ? new org.alnovel.entities.users.QUser(forProperty("byUser"), inits.get("byUser")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Fills byUser once on first use; the unsynchronized check lets concurrent first calls each
     * build a path.
     */
    public org.alnovel.entities.users.QUser byUser() {
        if (byUser == null) {
            byUser = new org.alnovel.entities.users.QUser(forProperty("byUser"));
        }
        return byUser;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
