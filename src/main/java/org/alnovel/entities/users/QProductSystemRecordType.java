/*
 * Provides Querydsl paths for ProductSystemRecordType, which extends the record-type mapping. Its
 * _super is a full QProductRecordType rather than a QBaseEntity. The constructor copies from
 * _super the create, edit, remove and view flags, id, version and the productRecordCustomFields
 * list, so the same path objects serve both types. The product and recordType references are built
 * separately on this object, eagerly when the inits cover them. Otherwise they are built lazily by
 * their accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QProductSystemRecordType is a Querydsl query type for ProductSystemRecordType
 */
@SuppressWarnings("serial")
public class QProductSystemRecordType extends EntityPathBase<ProductSystemRecordType> {

    private static final long serialVersionUID = 4738841293185893246L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductSystemRecordType productSystemRecordType = new QProductSystemRecordType("productSystemRecordType");

    public final QProductRecordType _super;

    //inherited
    public final BooleanPath create;

    //inherited
    public final BooleanPath edit;

    //inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    //inherited
    public final ListPath<ProductRecordField, QProductRecordField> productRecordCustomFields;

    protected QRecordType recordType;

    //inherited
    public final BooleanPath remove;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final BooleanPath view;

    public QProductSystemRecordType(String variable) {
        this(ProductSystemRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductSystemRecordType(Path<? extends ProductSystemRecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductSystemRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductSystemRecordType(PathMetadata metadata, PathInits inits) {
        this(ProductSystemRecordType.class, metadata, inits);
    }

    public QProductSystemRecordType(Class<? extends ProductSystemRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super receives the same type, metadata and inits, so the fields copied from it name the
        // same properties under this path's root.
        this._super = new QProductRecordType(type, metadata, inits);
        this.create = _super.create;
        this.edit = _super.edit;
        this.id = _super.id;
        // The list path is shared by reference with _super; element paths from its any() are
        // QProductRecordField instances.
        this.productRecordCustomFields = _super.productRecordCustomFields;
        this.remove = _super.remove;
        this.version = _super.version;
        this.view = _super.view;
        // product and recordType are not copied from _super but built here from this object's own
        // property paths under the same inits test, so _super may hold separate instances of them.
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    /**
     * Returns this object's recordType path, creating it on first call if the constructor left it
     * null.
     */
    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
