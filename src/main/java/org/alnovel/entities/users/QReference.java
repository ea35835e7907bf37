/*
 * Provides Querydsl paths for Reference. These cover the comments text, the date, the level and
 * nature enums, and the from and to users. A QBaseEntity over the same metadata supplies id and
 * version. The value paths are created as fields are initialised. The from and to paths are built
 * in the constructor only when the inits include them. Otherwise the matching accessors create
 * them lazily and cache them.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QBaseEntity;

/**
 * QReference is a Querydsl query type for Reference
 */
@SuppressWarnings("serial")
public class QReference extends EntityPathBase<Reference> {

    private static final long serialVersionUID = -4675327297969937984L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QReference reference = new QReference("reference");

    public final QBaseEntity _super;

    public final StringPath comments = createString("comments");

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    protected QUser from;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Enum path typed to ReferenceLevel, so comparisons take values of that enum rather than
     * strings or ordinals.
     */
    public final EnumPath<org.alnovel.model.users.references.ReferenceLevel> level = createEnum("level", org.alnovel.model.users.references.ReferenceLevel.class);

    /**
     * Enum path typed to ReferenceNature, with the same typed comparisons as level.
     */
    public final EnumPath<org.alnovel.model.users.references.ReferenceNature> nature = createEnum("nature", org.alnovel.model.users.references.ReferenceNature.class);

    protected QUser to;

    //inherited
    public final ext.java.lang.QInteger version;

    public QReference(String variable) {
        this(Reference.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QReference(Path<? extends Reference> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QReference(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QReference(PathMetadata metadata, PathInits inits) {
        this(Reference.class, metadata, inits);
    }

    public QReference(Class<? extends Reference> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.from = inits.isInitialized("from") ? new QUser(forProperty("from"), inits.get("from")) : null;
        // from and to are both QUser paths under different property names, so a query can
        // constrain the giving and receiving user separately.
        this.to = inits.isInitialized("to") ? new QUser(forProperty("to"), inits.get("to")) : null;
    }

    public QUser from() {
        if (from == null) {
            from = new QUser(forProperty("from"));
        }
        return from;
    }

    /**
     * Returns the to path, creating it from its property name on first call when the constructor
     * left it null.
     */
    public QUser to() {
        if (to == null) {
            to = new QUser(forProperty("to"));
        }
        return to;
    }

}
