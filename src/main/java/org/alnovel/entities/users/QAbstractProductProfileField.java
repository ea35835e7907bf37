/*
 * QueryDSL query type for AbstractProductProfileField, exposing paths for basicField, editable,
 * visible, id, version and the customField and product associations. Every constructor ends in the
 * three-argument one. It builds the customField and product paths right away when the PathInits
 * mark them as initialized and leaves them null otherwise. The accessors customField() and
 * product() then create the path on first call and return it afterwards. Under the default DIRECT2
 * inits both are marked, so the static instance has them built at construction.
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

import org.alnovel.entities.QBaseEntity;
import org.alnovel.model.users.users.BasicProfileField;

public class QAbstractProductProfileField extends EntityPathBase<AbstractProductProfileField> {

    private static final long serialVersionUID = -936623444L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAbstractProductProfileField abstractProductProfileField = new QAbstractProductProfileField("abstractProductProfileField");

    /**
     * Base-entity paths share this instance as parent, so id and version resolve to properties of
     * this entity.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Typed enum path, so conditions on it compare against BasicProfileField constants.
     */
    public final EnumPath<BasicProfileField> basicField = createEnum("basicField", BasicProfileField.class);

    protected QUserCustomField customField;

    public final BooleanPath editable = createBoolean("editable");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QAbstractProductProfileField(String variable) {
        this(AbstractProductProfileField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAbstractProductProfileField(Path<? extends AbstractProductProfileField> path) {
        // The path's runtime type is kept, so a subclass path remains typed as that subclass.
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAbstractProductProfileField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAbstractProductProfileField(PathMetadata metadata, PathInits inits) {
        this(AbstractProductProfileField.class, metadata, inits);
    }

    public QAbstractProductProfileField(Class<? extends AbstractProductProfileField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Points to QUserCustomField, whereas the contact-field query type uses
        // QContactCustomField for the property of the same name.
        this.customField = inits.isInitialized("customField") ? new QUserCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QUserCustomField customField() {
        // Reached only when the inits did not cover this association; the path built here has no
        // explicit inits and is reused on later calls.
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
