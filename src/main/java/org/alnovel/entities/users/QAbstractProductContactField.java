/*
 * QueryDSL query type for AbstractProductContactField: it builds typed paths for the entity's
 * properties so that queries can refer to editable, visible, id, version and the customField and
 * product associations. Every constructor ends in the three-argument one, which builds the two
 * association paths right away when the PathInits ask for them. Otherwise it leaves them null, and
 * customField() or product() creates them on first call. With the default DIRECT2 inits,
 * isInitialized returns true for both associations. The static instance therefore has them built
 * at construction, and their own associations are one level deeper.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;

public class QAbstractProductContactField extends EntityPathBase<AbstractProductContactField> {

    private static final long serialVersionUID = -882599275L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAbstractProductContactField abstractProductContactField = new QAbstractProductContactField("abstractProductContactField");

    /**
     * Base-entity paths share this instance as parent, so id and version resolve to properties of
     * this entity.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Not final because it stays null when the inits skip it and is then filled by customField().
     */
    protected QContactCustomField customField;

    public final BooleanPath editable = createBoolean("editable");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QProduct product;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath visible = createBoolean("visible");

    public QAbstractProductContactField(String variable) {
        this(AbstractProductContactField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAbstractProductContactField(Path<? extends AbstractProductContactField> path) {
        // Uses the runtime type of the given path, so a path to a subclass keeps that subclass as
        // its type.
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAbstractProductContactField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAbstractProductContactField(PathMetadata metadata, PathInits inits) {
        this(AbstractProductContactField.class, metadata, inits);
    }

    public QAbstractProductContactField(Class<? extends AbstractProductContactField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get passes the remaining depth on, so under DIRECT2 the custom field's own
        // associations are built one level down.
        this.customField = inits.isInitialized("customField") ? new QContactCustomField(forProperty("customField"), inits.get("customField")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QContactCustomField customField() {
        // A path is built on first call only and then reused, so repeated calls return the same
        // instance.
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
