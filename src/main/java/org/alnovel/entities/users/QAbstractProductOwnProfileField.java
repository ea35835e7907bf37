/*
 * QueryDSL query type for AbstractProductOwnProfileField, which adds the enabled and
 * editableAtRegistration flags to the profile-field properties. The three-argument constructor
 * builds a QAbstractProductProfileField with the same type, metadata and inits as _super. It then
 * copies basicField, editable, id, version and visible from it, so they name the same properties
 * of the same variable. This constructor never assigns customField or product. Whatever PathInits
 * are passed, those two are created only on the first call to customField() or product(). They are
 * separate instances from the ones _super may have built for the same properties.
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

public class QAbstractProductOwnProfileField extends EntityPathBase<AbstractProductOwnProfileField> {

    private static final long serialVersionUID = 1273505724L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAbstractProductOwnProfileField abstractProductOwnProfileField = new QAbstractProductOwnProfileField("abstractProductOwnProfileField");

    /**
     * Parent-type query object built in the constructor, not in a field initializer, so it can
     * receive the constructor's type, metadata and inits.
     */
    public final QAbstractProductProfileField _super;

    //inherited
    public final EnumPath<BasicProfileField> basicField;

    protected QUserCustomField customField;

    //inherited
    public final BooleanPath editable;

    /**
     * Path for the editableAtRegistration flag of AbstractProductOwnProfileField.
     */
    public final BooleanPath editableAtRegistration = createBoolean("editableAtRegistration");

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final BooleanPath visible;

    public QAbstractProductOwnProfileField(String variable) {
        this(AbstractProductOwnProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAbstractProductOwnProfileField(Path<? extends AbstractProductOwnProfileField> path) {
        // The runtime type of the given path is passed on unchanged; the inits come from its
        // metadata via getFor.
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAbstractProductOwnProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAbstractProductOwnProfileField(PathMetadata metadata, PathInits inits) {
        this(AbstractProductOwnProfileField.class, metadata, inits);
    }

    public QAbstractProductOwnProfileField(Class<? extends AbstractProductOwnProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, because the inherited paths are read from this object.
        this._super = new QAbstractProductProfileField(type, metadata, inits);
        this.basicField = _super.basicField;
        this.editable = _super.editable;
        this.id = _super.id;
        this.version = _super.version;
        this.visible = _super.visible;
    }

    public QUserCustomField customField() {
        // Always null on the first call, since no constructor sets it; built with no explicit
        // inits and cached afterwards.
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
