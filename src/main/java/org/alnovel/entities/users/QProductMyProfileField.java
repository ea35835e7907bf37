/*
 * Builds typed Querydsl paths for a product's settings on user profile fields. The main
 * constructor, called by all the others, builds a QAbstractProductOwnProfileField on the same
 * metadata and copies its basicField, editable, editableAtRegistration, enabled, id, version and
 * visible paths into this object. The managePrivacy flag is the only property path made here
 * directly. The customField and product association paths are built lazily on first accessor call
 * and cached.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QProductMyProfileField is a Querydsl query type for ProductMyProfileField
 */
public class QProductMyProfileField extends EntityPathBase<ProductMyProfileField> {

    private static final long serialVersionUID = -175342406L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path aliased "productMyProfileField" for single-alias queries.
     */
    public static final QProductMyProfileField productMyProfileField = new QProductMyProfileField("productMyProfileField");

    /**
     * Holds the parent paths under the same alias, since it is built from this instance's
     * metadata.
     */
    public final QAbstractProductOwnProfileField _super;

    // inherited
    public final EnumPath<org.alnovel.model.users.users.BasicProfileField> basicField;

    protected QUserCustomField customField;

    // inherited
    public final BooleanPath editable;

    // inherited
    public final BooleanPath editableAtRegistration;

    // inherited
    public final BooleanPath enabled;

    // inherited
    public final NumberPath<Long> id;

    /**
     * Own property of this entity, made with createBoolean against this object's metadata rather
     * than taken from _super.
     */
    public final BooleanPath managePrivacy = createBoolean("managePrivacy");

    protected QProduct product;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath visible;

    public QProductMyProfileField(String variable) {
        this(ProductMyProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyProfileField(Path<? extends ProductMyProfileField> path) {
        // Takes type and metadata from the given path; for a root path, PathInits.getFor returns
        // INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyProfileField(PathMetadata metadata, PathInits inits) {
        this(ProductMyProfileField.class, metadata, inits);
    }

    public QProductMyProfileField(Class<? extends ProductMyProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Has to be built first, because every assignment below reads one of its fields.
        this._super = new QAbstractProductOwnProfileField(type, metadata, inits);
        this.basicField = _super.basicField;
        this.editable = _super.editable;
        this.editableAtRegistration = _super.editableAtRegistration;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.version = _super.version;
        this.visible = _super.visible;
    }

    public QUserCustomField customField() {
        // Made from forProperty on the first call and returned from the field on later ones.
        if (customField == null) {
            customField = new QUserCustomField(forProperty("customField"));
        }
        return customField;
    }

    public QProduct product() {
        // Same lazy pattern; the constructor leaves this field null.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
