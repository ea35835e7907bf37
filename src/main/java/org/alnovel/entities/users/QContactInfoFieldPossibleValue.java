/*
 * Provides query paths over ContactInfoFieldPossibleValue entities. Scalar paths come from a
 * QCustomFieldPossibleValue built from this path; order and version are wrapped in new QInteger
 * paths over those same properties. The category and field associations are created in the
 * constructor when the inits allow it, and otherwise by their accessors on first call.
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

public class QContactInfoFieldPossibleValue extends
        EntityPathBase<ContactInfoFieldPossibleValue> {

    private static final long serialVersionUID = 343535746;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactInfoFieldPossibleValue contactInfoFieldPossibleValue = new QContactInfoFieldPossibleValue(
            "contactInfoFieldPossibleValue");

    /**
     * Initialized with this before the constructor body runs, so it shares this path's metadata.
     * That is what lets the constructor copy its paths safely.
     */
    public final QCustomFieldPossibleValue _super = new QCustomFieldPossibleValue(this);

    /**
     * Null after construction unless the inits mark category as initialized; category() fills it
     * on demand.
     */
    protected QContactInfoFieldPossibleValueCategory category;

    // inherited
    public final BooleanPath defaultValue;

    protected QContactInfoField field;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath value;

    // inherited
    public final ext.java.lang.QInteger version;

    public QContactInfoFieldPossibleValue(String variable) {
        this(ContactInfoFieldPossibleValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoFieldPossibleValue(Path<? extends ContactInfoFieldPossibleValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoFieldPossibleValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoFieldPossibleValue(PathMetadata metadata, PathInits inits) {
        this(ContactInfoFieldPossibleValue.class, metadata, inits);
    }

    public QContactInfoFieldPossibleValue(
            Class<? extends ContactInfoFieldPossibleValue> type, PathMetadata metadata,
            PathInits inits) {
        super(type, metadata, inits);
        this.defaultValue = _super.defaultValue;
        this.id = _super.id;
        this.internalName = _super.internalName;
        // A new QInteger is wrapped around _super's path instead of sharing that path object. It
        // still names the same order property.
        this.order = new ext.java.lang.QInteger(_super.order);
        this.value = _super.value;
        this.version = new ext.java.lang.QInteger(_super.version);
        // Both associations are built only when the inits flag them, which bounds the mutual
        // recursion between this type, QContactInfoField and the category type. Each nested
        // constructor gets a narrower inits from inits.get, so the chain stops after the
        // configured depth.
        this.category = inits.isInitialized("category") ? new QContactInfoFieldPossibleValueCategory(
                forProperty("category"), inits.get("category")) : null;
        this.field = inits.isInitialized("field") ? new QContactInfoField(
                forProperty("field"), inits.get("field")) : null;
    }

    public QContactInfoFieldPossibleValueCategory category() {
        if (category == null) {
            category = new QContactInfoFieldPossibleValueCategory(forProperty("category"));
        }
        return category;
    }

    /**
     * Returns the eagerly built field path when there is one; otherwise it creates and caches a
     * new one under the field property.
     */
    public QContactInfoField field() {
        if (field == null) {
            field = new QContactInfoField(forProperty("field"));
        }
        return field;
    }

}
