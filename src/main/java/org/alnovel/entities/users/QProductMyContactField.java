/*
 * Builds typed Querydsl paths for contact custom field settings of a product. Every constructor
 * leads into the five-argument one. That one builds a QAbstractProductContactField on the same
 * metadata and copies its editable, id, version and visible paths, so the two objects expose
 * identical paths. The enabled flag is defined here directly. The customField and product paths
 * are created lazily by their accessors and kept in protected fields.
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
 * QProductMyContactField is a Querydsl query type for ProductMyContactField
 */
public class QProductMyContactField extends EntityPathBase<ProductMyContactField> {

    private static final long serialVersionUID = -121318237L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path aliased "productMyContactField"; make a fresh instance from a variable name
     * when a second alias is needed.
     */
    public static final QProductMyContactField productMyContactField = new QProductMyContactField("productMyContactField");

    public final QAbstractProductContactField _super;

    /**
     * Typed as QContactCustomField, so joins through customField() expose that type's paths.
     */
    protected QContactCustomField customField;

    // inherited
    public final BooleanPath editable;

    /**
     * Declared in this class only; it is not part of the copies from _super.
     */
    public final BooleanPath enabled = createBoolean("enabled");

    // inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath visible;

    public QProductMyContactField(String variable) {
        this(ProductMyContactField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyContactField(Path<? extends ProductMyContactField> path) {
        // Built from an existing path's type and metadata, with inits chosen by PathInits.getFor.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyContactField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyContactField(PathMetadata metadata, PathInits inits) {
        this(ProductMyContactField.class, metadata, inits);
    }

    public QProductMyContactField(Class<? extends ProductMyContactField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Created before the field copies below, which read from it.
        this._super = new QAbstractProductContactField(type, metadata, inits);
        this.editable = _super.editable;
        this.id = _super.id;
        this.version = _super.version;
        this.visible = _super.visible;
    }

    public QContactCustomField customField() {
        // Null until the first call; after that, the same path object is returned.
        if (customField == null) {
            customField = new QContactCustomField(forProperty("customField"));
        }
        return customField;
    }

    public QProduct product() {
        // The constructor never sets product, so this accessor is the only place it is created.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
