/*
 * Querydsl paths for a category that groups possible values of a contact custom field. The
 * constructor builds a QCustomFieldPossibleValueCategory over the same type, metadata and inits
 * and copies description, id, internalName, name, order and version from it. The possibleValues
 * list path is created on this class during field initialisation, before the constructor body
 * runs. field may be created eagerly from the inits, while network is created only by its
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

/**
 * QContactCustomFieldPossibleValueCategory is a Querydsl query type for ContactCustomFieldPossibleValueCategory
 */
@SuppressWarnings("unused")
public class QContactCustomFieldPossibleValueCategory extends EntityPathBase<ContactCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 1562225955L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path under the variable name contactCustomFieldPossibleValueCategory.
     */
    public static final QContactCustomFieldPossibleValueCategory contactCustomFieldPossibleValueCategory = new QContactCustomFieldPossibleValueCategory("contactCustomFieldPossibleValueCategory");

    public final QCustomFieldPossibleValueCategory _super; // inherited

    public final StringPath description; // inherited

    protected QContactCustomField field;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    protected QNetwork network;

    public final ext.java.lang.QInteger order; // inherited

    /**
     * Element paths are QContactCustomFieldPossibleValue with DIRECT2 inits, so list operations
     * reach each value's own properties.
     */
    public final ListPath<org.alnovel.entities.users.ContactCustomFieldPossibleValue, org.alnovel.entities.users.QContactCustomFieldPossibleValue> possibleValues = this.<org.alnovel.entities.users.ContactCustomFieldPossibleValue, org.alnovel.entities.users.QContactCustomFieldPossibleValue>createList("possibleValues", org.alnovel.entities.users.ContactCustomFieldPossibleValue.class, org.alnovel.entities.users.QContactCustomFieldPossibleValue.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QContactCustomFieldPossibleValueCategory(String variable) {
        this(ContactCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QContactCustomFieldPossibleValueCategory(Path<? extends ContactCustomFieldPossibleValueCategory> path) {
        // Keeps the runtime type of the given path and derives the inits from its metadata.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    @SuppressWarnings("all")
    public QContactCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(ContactCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QContactCustomFieldPossibleValueCategory(Class<? extends ContactCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // Must precede the copies below, since each of them reads from _super.
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.description = this._super.description;
        // Only field is checked against the inits; network is left null here whatever the inits
        // contain.
        this.field = inits.isInitialized("field") ? new QContactCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = this._super.id;
        this.internalName = this._super.internalName;
        this.name = this._super.name;
        this.order = this._super.order;
        this.version = this._super.version;
    }

    /** Get the querydsl path for the property applied {@code field} */
    public QContactCustomField field() {
        // Returns the eagerly built path if there is one, and otherwise builds it once and caches
        // it.
        if(this.field == null) {
            this.field = new QContactCustomField(forProperty("field"));
        }
        return this.field;
    }

    /** Get the querydsl path for the property applied {@code network} */
    public QNetwork network() {
        // network() is the only place network is assigned, so the first call builds it and later
        // calls reuse it.
        if(this.network == null) {
            this.network = new QNetwork(forProperty("network"));
        }
        return this.network;
    }

}
