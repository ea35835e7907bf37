/*
 * Maps a possible value of a user custom field to Querydsl paths for typed queries. Its plain
 * properties are taken from a QCustomFieldPossibleValue that wraps this same path. Its two
 * references, category and field, point to the user-specific query types and are built either by
 * the constructor, when the PathInits ask, or lazily by their accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QCustomFieldPossibleValue;

/**
 * QUserCustomFieldPossibleValue is a Querydsl query type for UserCustomFieldPossibleValue
 */
public class QUserCustomFieldPossibleValue extends EntityPathBase<UserCustomFieldPossibleValue> {

    private static final long serialVersionUID = -146236716L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserCustomFieldPossibleValue userCustomFieldPossibleValue = new QUserCustomFieldPossibleValue("userCustomFieldPossibleValue");

    /**
     * Created from this in a field initialiser, which runs after the superclass constructor has
     * set the metadata. It must stay above the fields that read from it, because initialisers run
     * in declaration order and a later _super would still be null when they read it.
     */
    public final QCustomFieldPossibleValue _super = new QCustomFieldPossibleValue(this);

    protected QUserCustomFieldPossibleValueCategory category;

    // inherited
    public final BooleanPath defaultValue = _super.defaultValue;

    protected QUserCustomField field;

    // inherited
    public final NumberPath<Long> id = _super.id;

    // inherited
    public final StringPath internalName = _super.internalName;

    // inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    // inherited
    public final StringPath value = _super.value;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserCustomFieldPossibleValue(String variable) {
        this(UserCustomFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomFieldPossibleValue(Path<? extends UserCustomFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(UserCustomFieldPossibleValue.class, metadata, inits);
    }

    public QUserCustomFieldPossibleValue(Class<? extends UserCustomFieldPossibleValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each reference is built only if these inits name it, and it receives the nested inits
        // from inits.get. This keeps chains such as value to category to field from growing past a
        // fixed depth.
        this.category = inits.isInitialized("category") ? new QUserCustomFieldPossibleValueCategory(forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QUserCustomField(forProperty("field"), inits.get("field")) : null;
    }

    public QUserCustomFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QUserCustomFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Returns the cached field path, building it on first use when the constructor left it null.
     */
    public QUserCustomField field() {
        if (field == null) {
            field = new QUserCustomField(forProperty("field"));
        }
        return field;
    }

}
