/*
 * Gives typed Querydsl paths for a category of possible values of a user custom field. Shared
 * properties come from a QCustomFieldPossibleValueCategory built on the same type, metadata and
 * inits, and the constructor copies them into this object's final fields. The field reference may
 * be built up front depending on the PathInits, while network is built only on demand.
 * possibleValues lets a query reach the values in the category.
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
 * QUserCustomFieldPossibleValueCategory is a Querydsl query type for UserCustomFieldPossibleValueCategory
 */
public class QUserCustomFieldPossibleValueCategory extends EntityPathBase<UserCustomFieldPossibleValueCategory> {

    private static final long serialVersionUID = 697804786L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserCustomFieldPossibleValueCategory userCustomFieldPossibleValueCategory = new QUserCustomFieldPossibleValueCategory("userCustomFieldPossibleValueCategory");

    /**
     * Assigned in the constructor rather than at declaration, so every final field that copies
     * from it must also be assigned there, after it.
     */
    public final QCustomFieldPossibleValueCategory _super;

    // inherited
    public final StringPath description;

    protected QUserCustomField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    /**
     * Never set by the constructor, unlike field, so it stays null until network() is called.
     */
    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    /**
     * Elements of this list are QUserCustomFieldPossibleValue paths, so a condition written
     * through any() can go on to that value's category or field.
     */
    public final ListPath<org.alnovel.entities.users.UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue> possibleValues = this.<org.alnovel.entities.users.UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue>createList("possibleValues", org.alnovel.entities.users.UserCustomFieldPossibleValue.class, QUserCustomFieldPossibleValue.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    public QUserCustomFieldPossibleValueCategory(String variable) {
        this(UserCustomFieldPossibleValueCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomFieldPossibleValueCategory(Path<? extends UserCustomFieldPossibleValueCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomFieldPossibleValueCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomFieldPossibleValueCategory(PathMetadata metadata, PathInits inits) {
        this(UserCustomFieldPossibleValueCategory.class, metadata, inits);
    }

    /**
     * _super must be assigned before anything reads from it. field is built here only when the
     * inits request it, using the nested inits from inits.get.
     */
    public QUserCustomFieldPossibleValueCategory(Class<? extends UserCustomFieldPossibleValueCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomFieldPossibleValueCategory(type, metadata, inits);
        this.description = _super.description;
        this.field = inits.isInitialized("field") ? new QUserCustomField(forProperty("field"), inits.get("field")) : null;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
    }

    public QUserCustomField field() {
        if (field == null) {
            field = new QUserCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Builds the network path on the first call and returns the same cached object afterwards.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
