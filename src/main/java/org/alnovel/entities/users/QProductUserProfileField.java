/*
 * Exposes query paths for ProductUserProfileField, combining paths reached through a
 * QAbstractProductProfileField with nine boolean flags declared here. The main constructor copies
 * basicField, editable, id, version and visible from _super. The local flags are created by field
 * initializers with createBoolean, each under its own property name. Both kinds hang off the same
 * metadata, so in a query they all address properties of one entity alias. The customField and
 * product association paths are built lazily by their accessors.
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

import org.alnovel.model.users.users.BasicProfileField;

/**
 * QProductUserProfileField is a Querydsl query type for ProductUserProfileField
 */
public class QProductUserProfileField extends EntityPathBase<ProductUserProfileField> {

    private static final long serialVersionUID = -92827367L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductUserProfileField productUserProfileField = new QProductUserProfileField("productUserProfileField");

    public final QAbstractProductProfileField _super;

    /**
     * Field initializers like this one run after super(...) returns but before the constructor
     * body, so createBoolean already has this object's metadata to attach "adFilter" to.
     */
    public final BooleanPath adFilter = createBoolean("adFilter");

    public final BooleanPath adKeywords = createBoolean("adKeywords");

    /**
     * Typed by BasicProfileField, so comparisons in a query take constants of that enum; the
     * constructor assigns it from _super instead of creating it here.
     */
    public final EnumPath<BasicProfileField> basicField;

    protected QUserCustomField customField;

    public final BooleanPath editable;

    public final NumberPath<Long> id;

    public final BooleanPath mapFilter = createBoolean("mapFilter");

    public final BooleanPath mapResult = createBoolean("mapResult");

    protected QProduct product;

    public final BooleanPath recordFilter = createBoolean("recordFilter");

    public final BooleanPath recordKeywords = createBoolean("recordKeywords");

    public final BooleanPath userFilter = createBoolean("userFilter");

    public final BooleanPath userKeywords = createBoolean("userKeywords");

    public final BooleanPath userList = createBoolean("userList");

    public final ext.java.lang.QInteger version;

    public final BooleanPath visible;

    public QProductUserProfileField(String variable) {
        this(ProductUserProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductUserProfileField(Path<? extends ProductUserProfileField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductUserProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductUserProfileField(PathMetadata metadata, PathInits inits) {
        this(ProductUserProfileField.class, metadata, inits);
    }

    public QProductUserProfileField(Class<? extends ProductUserProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QAbstractProductProfileField(type, metadata, inits);
        // These assignments read paths that _super built in its own constructor on the same
        // metadata, so a path such as id here is the same object that _super holds.
        this.basicField = _super.basicField;
        this.editable = _super.editable;
        this.id = _super.id;
        this.version = _super.version;
        this.visible = _super.visible;
    }

    public QUserCustomField customField() {
        if (customField == null) {
            customField = new QUserCustomField(forProperty("customField"));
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
