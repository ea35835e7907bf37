/*
 * Query paths for ProductAdField rows, which link a product to an ad custom field with view and
 * manage flags, for use in Querydsl filters and joins. Both links are built in the constructor
 * when the inits cover them, and lazily by their accessors otherwise.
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
 * QProductAdField is a Querydsl query type for ProductAdField
 */
@SuppressWarnings("all")
public class QProductAdField extends EntityPathBase<ProductAdField> {

    private static final long serialVersionUID = 960627994L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductAdField productAdField = new QProductAdField("productAdField");

    /**
     * Parent-type view; id and version are taken from it, so they are shared path objects.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    protected org.alnovel.entities.marketplace.QAdCustomField customField;

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QProductAdField(String variable) {
        this(ProductAdField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductAdField(Path<? extends ProductAdField> path) {
        // Reuses another path's type and metadata, letting getFor choose the inits from where that
        // metadata sits, with INITS for a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductAdField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductAdField(PathMetadata metadata, PathInits inits) {
        this(ProductAdField.class, metadata, inits);
    }

    public QProductAdField(Class<? extends ProductAdField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // isInitialized decides per link. With the root alias both links are built here, each
        // given inits.get, so their own links are built one level deep and no further.
        this.customField = inits.isInitialized("customField") ? new org.alnovel.entities.marketplace.QAdCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * Fallback when the constructor left the field null: builds the path with default inits once
     * and returns the cached object afterwards.
     */
    public org.alnovel.entities.marketplace.QAdCustomField customField() {
        if (customField == null) {
            customField = new org.alnovel.entities.marketplace.QAdCustomField(forProperty("customField"));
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
