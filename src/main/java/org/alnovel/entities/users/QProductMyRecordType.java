/*
 * Builds typed Querydsl paths for a product's settings on record types. The main constructor,
 * reached from every other constructor, builds a QProductRecordType on the same metadata. It
 * copies that object's create, edit, id, remove, version and view flags and its
 * productRecordCustomFields list path. The enabled flag is declared here. The product and
 * recordType association paths are created by their accessors on first use and then reused.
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
 * QProductMyRecordType is a Querydsl query type for ProductMyRecordType
 */
public class QProductMyRecordType extends EntityPathBase<ProductMyRecordType> {

    private static final long serialVersionUID = -1769309868L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path aliased "productMyRecordType".
     */
    public static final QProductMyRecordType productMyRecordType = new QProductMyRecordType("productMyRecordType");

    public final QProductRecordType _super;

    // inherited
    public final BooleanPath create;

    // inherited
    public final BooleanPath edit;

    /**
     * Belongs to this entity alone, so it is created here rather than copied from _super.
     */
    public final BooleanPath enabled = createBoolean("enabled");

    // inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    // inherited
    public final ListPath<ProductRecordField, QProductRecordField> productRecordCustomFields;

    protected QRecordType recordType;

    // inherited
    public final BooleanPath remove;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath view;

    public QProductMyRecordType(String variable) {
        this(ProductMyRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyRecordType(Path<? extends ProductMyRecordType> path) {
        // Keeps the given path's type and metadata; the inits come from PathInits.getFor.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyRecordType(PathMetadata metadata, PathInits inits) {
        this(ProductMyRecordType.class, metadata, inits);
    }

    public QProductMyRecordType(Class<? extends ProductMyRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned before the copies, which all dereference it; the final fields are unset until
        // then.
        this._super = new QProductRecordType(type, metadata, inits);
        this.create = _super.create;
        this.edit = _super.edit;
        this.id = _super.id;
        this.productRecordCustomFields = _super.productRecordCustomFields;
        this.remove = _super.remove;
        this.version = _super.version;
        this.view = _super.view;
    }

    public QProduct product() {
        // The first call builds and stores the path, so repeat calls return the same object.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    public QRecordType recordType() {
        // Lazy like product(); the constructor never assigns recordType.
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
