/*
 * Holds query paths for ProductUserRecordType. Apart from the product and recordType associations,
 * each property comes from a QProductRecordType built on the same type, metadata and inits,
 * including the productRecordCustomFields list path. The constructor does not set up the
 * associations. Their accessors build and keep them on the first call, so a query that never
 * touches them never creates them.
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
 * QProductUserRecordType is a Querydsl query type for ProductUserRecordType
 */
public class QProductUserRecordType extends EntityPathBase<ProductUserRecordType> {

    private static final long serialVersionUID = 362617203L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductUserRecordType productUserRecordType = new QProductUserRecordType("productUserRecordType");

    public final QProductRecordType _super;

    public final BooleanPath create;

    public final BooleanPath edit;

    public final NumberPath<Long> id;

    protected QProduct product;

    /**
     * List path whose elements are queried through QProductRecordField; it is taken from _super,
     * so a join or condition on it uses the same collection path object as _super's.
     */
    public final ListPath<org.alnovel.entities.users.ProductRecordField, QProductRecordField> productRecordCustomFields;

    protected QRecordType recordType;

    public final BooleanPath remove;

    public final ext.java.lang.QInteger version;

    public final BooleanPath view;

    public QProductUserRecordType(String variable) {
        this(ProductUserRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserRecordType(Path<? extends ProductUserRecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserRecordType(PathMetadata metadata, PathInits inits) {
        this(ProductUserRecordType.class, metadata, inits);
    }

    /**
     * Passing the incoming type instead of the fixed class lets a path typed to a subclass keep
     * that class. _super receives the same three values, so both objects describe one property
     * tree.
     */
    public QProductUserRecordType(Class<? extends ProductUserRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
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
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
