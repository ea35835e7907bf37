/*
 * Supplies query paths for ProductUserContactField in the same shape as QProductUserAdField. The
 * main constructor creates a QAbstractProductContactField on the same type, metadata and inits,
 * then reuses its editable, id, version and visible paths as this object's own. The customField
 * path is typed as QContactCustomField. Like product, its accessor makes it on demand and caches
 * it in a protected field.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QProductUserContactField is a Querydsl query type for ProductUserContactField
 */
public class QProductUserContactField extends EntityPathBase<ProductUserContactField> {

    private static final long serialVersionUID = -38803198L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductUserContactField productUserContactField = new QProductUserContactField("productUserContactField");

    public final QAbstractProductContactField _super;

    protected QContactCustomField customField;

    public final BooleanPath editable;

    public final NumberPath<Long> id;

    protected QProduct product;

    public final ext.java.lang.QInteger version;

    public final BooleanPath visible;

    public QProductUserContactField(String variable) {
        this(ProductUserContactField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes the type and metadata from an existing path, so a path typed to a subclass keeps its
     * narrower class; PathInits.getFor works out the inits for that metadata from INITS.
     */
    public QProductUserContactField(Path<? extends ProductUserContactField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserContactField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserContactField(PathMetadata metadata, PathInits inits) {
        this(ProductUserContactField.class, metadata, inits);
    }

    public QProductUserContactField(Class<? extends ProductUserContactField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAbstractProductContactField(type, metadata, inits);
        this.editable = _super.editable;
        this.id = _super.id;
        this.version = _super.version;
        this.visible = _super.visible;
    }

    /**
     * The first call builds the path from forProperty("customField") and stores it; later calls
     * return the stored object instead of building another one.
     */
    public QContactCustomField customField() {
        if (customField == null) {
            customField = new QContactCustomField(forProperty("customField"));
        }
        return customField;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
