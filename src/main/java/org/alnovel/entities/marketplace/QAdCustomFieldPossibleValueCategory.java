/*
 * Querydsl query type for a category that groups the possible values of an ad custom field.
 * Inherited scalar paths are copied from a QCustomFieldPossibleValueCategory built on the same
 * type, metadata and inits, so they share this path's root. The constructor can build the field
 * association when the inits mark it. network is only ever built by network(), on its first call.
 * possibleValues exposes the category's values as a list path for any() and get() conditions.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAdCustomFieldPossibleValueCategory is a Querydsl query type for AdCustomFieldPossibleValueCategory
 */
public class QAdCustomFieldPossibleValueCategory extends EntityPathBase<AdCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 264425639L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCustomFieldPossibleValueCategory adCustomFieldPossibleValueCategory = new QAdCustomFieldPossibleValueCategory("adCustomFieldPossibleValueCategory");

    /**
     * Assigned in the constructor rather than in an initializer, because it needs the same type,
     * metadata and inits that the constructor receives.
     */
    public final org.alnovel.entities.system.QCustomFieldPossibleValueCategory _super;

    // inherited
    public final StringPath description;

    protected QAdCustomField field;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    /**
     * The constructor never touches this, so it stays null until network() runs.
     */
    protected org.alnovel.entities.system.QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order;

    /**
     * Queried as, for example, category.possibleValues.any().value.eq(x), with the element types
     * built at DIRECT2 depth.
     */
    public final ListPath<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue> possibleValues = this.<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue>createList("possibleValues", AdCustomFieldPossibleValue.class, QAdCustomFieldPossibleValue.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version;

    public QAdCustomFieldPossibleValueCategory(String variable) {
        this(AdCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCustomFieldPossibleValueCategory(Path<? extends AdCustomFieldPossibleValueCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(AdCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    public QAdCustomFieldPossibleValueCategory(Class<? extends AdCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built before the copies that follow, since each of them reads a path from it.
        this._super = new org.alnovel.entities.system.QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.description = _super.description;
        // Eager only when inits mark field, and then it gets that property's nested inits;
        // otherwise it is null until field() is called.
        this.field = inits.isInitialized("field") ? new QAdCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
    }

    public QAdCustomField field() {
        if (field == null) {
            field = new QAdCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Creates a QNetwork under property network on the first call and returns that same instance
     * on every later call.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
