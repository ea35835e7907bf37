/*
 * Provides Querydsl paths for ProductRecordType. These cover the create, edit, remove and view
 * flags, the product and recordType references, and the productRecordCustomFields list of
 * ProductRecordField. Id and version come from a QBaseEntity built over the same type, metadata
 * and inits. The constructor creates the two references only when the resolved inits name them.
 * Otherwise product() and recordType() create them on first use and cache them in the protected
 * fields. The list path always exists from field initialisation, so it needs no accessor.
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
import org.alnovel.entities.QBaseEntity;

/**
 * QProductRecordType is a Querydsl query type for ProductRecordType
 */
@SuppressWarnings("serial")
public class QProductRecordType extends EntityPathBase<ProductRecordType> {

    private static final long serialVersionUID = -6961410032724637969L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductRecordType productRecordType = new QProductRecordType("productRecordType");

    public final QBaseEntity _super;

    public final BooleanPath create = createBoolean("create");

    public final BooleanPath edit = createBoolean("edit");

    //inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    /**
     * List-valued path over ProductRecordField; its any() or get(index) yields a
     * QProductRecordField to filter or join on, created with DIRECT2 inits for its own references.
     */
    public final ListPath<ProductRecordField, QProductRecordField> productRecordCustomFields = this.<ProductRecordField, QProductRecordField>createList("productRecordCustomFields", ProductRecordField.class, QProductRecordField.class, PathInits.DIRECT2);

    protected QRecordType recordType;

    public final BooleanPath remove = createBoolean("remove");

    //inherited
    public final ext.java.lang.QInteger version;

    public final BooleanPath view = createBoolean("view");

    public QProductRecordType(String variable) {
        this(ProductRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductRecordType(Path<? extends ProductRecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductRecordType(PathMetadata metadata, PathInits inits) {
        this(ProductRecordType.class, metadata, inits);
    }

    public QProductRecordType(Class<? extends ProductRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // Each reference is created here only when the inits name it; a null left here is filled
        // in later by the matching accessor.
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
     * Lazily builds the recordType path from its property name if the constructor did not, then
     * returns the cached instance.
     */
    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
