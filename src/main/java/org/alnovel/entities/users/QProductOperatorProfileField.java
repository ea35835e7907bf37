/*
 * Provides Querydsl paths for ProductOperatorProfileField. It has an operatorList flag of its own,
 * and it takes the basic field, the edit, enable and visibility flags, id and version from
 * QAbstractProductOwnProfileField. Links to a user custom field and a product are set in the
 * constructor when inits name them, and are otherwise built by their accessors on the first call.
 * The inherited fields are the parent helper's own path objects, so reaching them through _super
 * or directly gives the same expressions.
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
 * QProductOperatorProfileField is a Querydsl query type for ProductOperatorProfileField
 */
@SuppressWarnings("serial")
public class QProductOperatorProfileField extends EntityPathBase<ProductOperatorProfileField> {

    private static final long serialVersionUID = 2439809444192268889L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductOperatorProfileField productOperatorProfileField = new QProductOperatorProfileField("productOperatorProfileField");

    /**
     * A parent helper built over the same type, metadata and inits. The constructor copies seven
     * of its paths.
     */
    public final QAbstractProductOwnProfileField _super;

    //inherited
    public final EnumPath<BasicProfileField> basicField;

    protected QUserCustomField customField;

    //inherited
    public final BooleanPath editable;

    //inherited
    public final BooleanPath editableAtRegistration;

    //inherited
    public final BooleanPath enabled;

    //inherited
    public final NumberPath<Long> id;

    /**
     * The only boolean column declared by this type itself rather than copied from _super.
     */
    public final BooleanPath operatorList = createBoolean("operatorList");

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final BooleanPath visible;

    public QProductOperatorProfileField(String variable) {
        this(ProductOperatorProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes type and metadata from an existing path and chooses inits by its depth through
     * PathInits.getFor.
     */
    public QProductOperatorProfileField(Path<? extends ProductOperatorProfileField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProductOperatorProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProductOperatorProfileField(PathMetadata metadata, PathInits inits) {
        this(ProductOperatorProfileField.class, metadata, inits);
    }

    public QProductOperatorProfileField(Class<? extends ProductOperatorProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must precede the seven copies that follow, as each one reads a field of _super.
        this._super = new QAbstractProductOwnProfileField(type, metadata, inits);
        this.basicField = _super.basicField;
        this.editable = _super.editable;
        this.editableAtRegistration = _super.editableAtRegistration;
        this.enabled = _super.enabled;
        this.id = _super.id;
        this.version = _super.version;
        this.visible = _super.visible;
        // Under the default DIRECT2 both links are built here, each with one level of depth left
        // for its own associations.
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    /**
     * If inits left customField null, it is built here once without nested inits and returned on
     * every later call.
     */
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
