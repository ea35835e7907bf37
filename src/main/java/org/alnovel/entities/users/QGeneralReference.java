/*
 * Describes GeneralReference as a QueryDSL entity path between two users. Inherited properties
 * such as comments, date, level and nature come from a QReference view built with the same type,
 * metadata and inits. The from and to user paths are created only when their accessors are first
 * called.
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

public class QGeneralReference extends EntityPathBase<GeneralReference> {

    private static final long serialVersionUID = 1931483445;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default alias; a query that joins two references needs a second instance with another
     * variable name.
     */
    public static final QGeneralReference generalReference = new QGeneralReference("generalReference");

    public final QReference _super;

    //inherited
    public final StringPath comments;

    //inherited
    public final ext.java.util.QDate date;

    /**
     * Unlike the inherited fields, from and to are never set in the constructor, so the inits have
     * no effect on them.
     */
    protected QUser from;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<org.alnovel.model.users.references.ReferenceLevel> level;

    //inherited
    public final EnumPath<org.alnovel.model.users.references.ReferenceNature> nature;

    protected QUser to;

    //inherited
    public final ext.java.lang.QInteger version;

    public QGeneralReference(String variable) {
        this(GeneralReference.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGeneralReference(Path<? extends GeneralReference> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGeneralReference(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGeneralReference(PathMetadata metadata, PathInits inits) {
        this(GeneralReference.class, metadata, inits);
    }

    /**
     * All other constructors delegate here, so each final inherited field is copied from _super
     * exactly once.
     */
    public QGeneralReference(Class<? extends GeneralReference> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QReference(type, metadata, inits);
        this.comments = _super.comments;
        this.date = _super.date;
        this.id = _super.id;
        this.level = _super.level;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    /**
     * Creates the user path on first call and caches it, so from() and to() each return a stable
     * instance rooted at this path.
     */
    public QUser from() {
        if (from == null) {
            from = new QUser(forProperty("from"));
        }
        return from;
    }

    public QUser to() {
        if (to == null) {
            to = new QUser(forProperty("to"));
        }
        return to;
    }

}
