/*
 * Provides query paths over ContactInfoFieldPossibleValueCategory entities. The constructor builds
 * a QCustomFieldPossibleValueCategory on the same type, metadata and inits, then copies its scalar
 * paths. The possibleValues list path is created by a field initializer. The field association may
 * be built eagerly depending on the inits, while network is only ever created through its
 * accessor.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValueCategory;
import org.alnovel.entities.system.QNetwork;

public class QContactInfoFieldPossibleValueCategory extends
        EntityPathBase<ContactInfoFieldPossibleValueCategory> {

    private static final long serialVersionUID = 86470560;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactInfoFieldPossibleValueCategory contactInfoFieldPossibleValueCategory = new QContactInfoFieldPossibleValueCategory(
            "contactInfoFieldPossibleValueCategory");

    /**
     * Assigned in the constructor rather than in the declaration, so it is null until the
     * constructor body starts. Field initializers therefore must not read it.
     */
    public final QCustomFieldPossibleValueCategory _super;

    // inherited
    public final StringPath description;

    /**
     * Eagerly set only when the inits flag field; otherwise field() creates it.
     */
    protected QContactInfoField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    /**
     * The constructor never assigns this, so it stays null until network() is called.
     */
    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    /**
     * Each element gets a QContactInfoFieldPossibleValue path with DIRECT2 inits, which in turn
     * may build that element's own category and field paths.
     */
    public final ListPath<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> possibleValues = this
            .<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> createList(
                    "possibleValues", ContactInfoFieldPossibleValue.class,
                    QContactInfoFieldPossibleValue.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    public QContactInfoFieldPossibleValueCategory(String variable) {
        this(ContactInfoFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoFieldPossibleValueCategory(
            Path<? extends ContactInfoFieldPossibleValueCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(ContactInfoFieldPossibleValueCategory.class, metadata, inits);
    }

    public QContactInfoFieldPossibleValueCategory(
            Class<? extends ContactInfoFieldPossibleValueCategory> type, PathMetadata metadata,
            PathInits inits) {
        // The superclass must be set up before _super can be built on the same arguments, and
        // _super must exist before the description, id, name, order and version paths can be
        // copied from it.
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.description = _super.description;
        // Under a root with DIRECT2, field is initialized here. Its nested QContactInfoField then
        // receives the inits one level deeper.
        this.field = inits.isInitialized("field") ? new QContactInfoField(
                forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
    }

    public QContactInfoField field() {
        if (field == null) {
            field = new QContactInfoField(forProperty("field"));
        }
        return field;
    }

    /**
     * Creates the network path on first call without explicit inits, then returns the cached
     * instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
