/*
 * Builds typed query paths for ProductUserAdField, so queries can refer to its properties through
 * fields instead of strings. Each constructor passes through to the three-argument one. That
 * constructor builds a QProductAdField over the same type, metadata and inits, then copies its id,
 * manage, version and view paths, so those paths resolve against this entity's variable. The
 * constructor does not build the customField and product paths; their accessors create and cache
 * them on first use.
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
 * QProductUserAdField is a Querydsl query type for ProductUserAdField
 */
public class QProductUserAdField extends EntityPathBase<ProductUserAdField> {

    private static final long serialVersionUID = 503901519L;

    /**
     * Default PathInits given to the root instance; here it only reaches _super, because this
     * class creates its own association paths lazily.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path with the variable "productUserAdField", ready to use as the query alias when a
     * query needs only one alias for this entity.
     */
    public static final QProductUserAdField productUserAdField = new QProductUserAdField("productUserAdField");

    public final QProductAdField _super;

    protected QAdCustomField customField;

    public final NumberPath<Long> id;

    public final BooleanPath manage;

    protected QProduct product;

    public final ext.java.lang.QInteger version;

    public final BooleanPath view;

    public QProductUserAdField(String variable) {
        this(ProductUserAdField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserAdField(Path<? extends ProductUserAdField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserAdField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserAdField(PathMetadata metadata, PathInits inits) {
        this(ProductUserAdField.class, metadata, inits);
    }

    public QProductUserAdField(Class<? extends ProductUserAdField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QProductAdField(type, metadata, inits);
        this.id = _super.id;
        this.manage = _super.manage;
        this.version = _super.version;
        this.view = _super.view;
    }

    public QAdCustomField customField() {
        if (customField == null) {
            customField = new QAdCustomField(forProperty("customField"));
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
