/*
 * Querydsl query type for the VoucherTypeImage entity, giving typed paths for its properties so
 * queries can filter and sort images. Nearly all of those paths come from the QOwnedImage delegate
 * in _super, and the numeric and date ones are rewrapped in the QInteger and QDate types. The only
 * reference declared here, voucherType, is built in the constructor when the PathInits ask for it
 * and otherwise on the first call to voucherType().
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QVoucherTypeImage is a Querydsl query type for VoucherTypeImage
 */
public class QVoucherTypeImage extends EntityPathBase<VoucherTypeImage> {

    private static final long serialVersionUID = -1193980985L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose alias in queries is "voucherTypeImage".
     */
    public static final QVoucherTypeImage voucherTypeImage = new QVoucherTypeImage("voucherTypeImage");

    /**
     * Receives this instance as its parent, so each inherited path below lives under this query
     * type's variable.
     */
    public final org.alnovel.entities.system.QOwnedImage _super = new org.alnovel.entities.system.QOwnedImage(this);

    //inherited
    public final StringPath contentType = _super.contentType;

    //inherited
    public final BooleanPath convertedToJpeg = _super.convertedToJpeg;

    //inherited
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath key = _super.key;

    //inherited
    public final ext.java.util.QDate lastModified = new ext.java.util.QDate(_super.lastModified);

    //inherited
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    //inherited
    public final StringPath metadata = _super.metadata;

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final EnumPath<org.alnovel.model.utils.StoredFileNature> nature = _super.nature;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Back reference to the owning voucher type; it stays null unless the inits request it, so
     * read it through voucherType().
     */
    protected QVoucherType voucherType;

    //inherited
    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    public QVoucherTypeImage(String variable) {
        this(VoucherTypeImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the given path's type and metadata, letting an existing path be viewed through this
     * query type.
     */
    public QVoucherTypeImage(Path<? extends VoucherTypeImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVoucherTypeImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVoucherTypeImage(PathMetadata metadata, PathInits inits) {
        this(VoucherTypeImage.class, metadata, inits);
    }

    /**
     * All other constructors end here; super has to store the metadata before forProperty can
     * derive child paths.
     */
    public QVoucherTypeImage(Class<? extends VoucherTypeImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the nested inits for voucherType, so the created QVoucherType can set up its own
        // references eagerly.
        this.voucherType = inits.isInitialized("voucherType") ? new QVoucherType(forProperty("voucherType"), inits.get("voucherType")) : null;
    }

    /**
     * Builds the reference on first use with default inits and caches it, so repeated calls return
     * the same path object.
     */
    public QVoucherType voucherType() {
        if (voucherType == null) {
            voucherType = new QVoucherType(forProperty("voucherType"));
        }
        return voucherType;
    }

}
