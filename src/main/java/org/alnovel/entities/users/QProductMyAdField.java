/*
 * Builds typed Querydsl paths for ad custom field settings of a product. The main constructor,
 * reached from every other one, builds a QProductAdField on the same metadata and copies its id,
 * manage, version and view paths. The enable flag is declared directly in this class. The
 * customField and product association paths are not set in the constructor; each accessor makes
 * its path on first use and stores it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.marketplace.QAdCustomField;

/**
 * QProductMyAdField is a Querydsl query type for ProductMyAdField
 */
public class QProductMyAdField extends EntityPathBase<ProductMyAdField> {

    private static final long serialVersionUID = 1455784206L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path aliased "productMyAdField".
     */
    public static final QProductMyAdField productMyAdField = new QProductMyAdField("productMyAdField");

    /**
     * Holds the parent entity's paths under this instance's alias, because both are built from the
     * same metadata.
     */
    public final QProductAdField _super;

    protected QAdCustomField customField;

    /**
     * Own property of this entity, created through createBoolean rather than copied from _super.
     */
    public final BooleanPath enable = createBoolean("enable");

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath manage;

    protected QProduct product;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final BooleanPath view;

    public QProductMyAdField(String variable) {
        this(ProductMyAdField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductMyAdField(Path<? extends ProductMyAdField> path) {
        // Reuses an existing path's type and metadata; the inits follow from PathInits.getFor.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductMyAdField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductMyAdField(PathMetadata metadata, PathInits inits) {
        this(ProductMyAdField.class, metadata, inits);
    }

    public QProductMyAdField(Class<? extends ProductMyAdField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned before the copies, which dereference it.
        this._super = new QProductAdField(type, metadata, inits);
        this.id = _super.id;
        this.manage = _super.manage;
        this.version = _super.version;
        this.view = _super.view;
    }

    public QAdCustomField customField() {
        // The first call stores the new path, so all later calls share one object.
        if (customField == null) {
            customField = new QAdCustomField(forProperty("customField"));
        }
        return customField;
    }

    public QProduct product() {
        // Built lazily for the same reason: the constructor never assigns product.
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
