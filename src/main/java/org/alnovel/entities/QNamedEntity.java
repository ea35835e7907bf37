/*
 * Querydsl path type for NamedEntity that creates name itself and borrows id and version from a
 * QBaseEntity built with the same type, metadata and inits. Each inherited path therefore points
 * at the same property under this entity's variable. All constructors end in the three-argument
 * one, and namedEntity is the default instance with the variable namedEntity.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QNamedEntity is a Querydsl query type for NamedEntity
 */
@SuppressWarnings("serial")
public class QNamedEntity extends EntityPathBase<NamedEntity> {

    private static final long serialVersionUID = 8012642321280217521L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNamedEntity namedEntity = new QNamedEntity("namedEntity");

    public final QBaseEntity _super;

    //inherited
    public final NumberPath<Long> id;

    public final StringPath name = createString("name");

    //inherited
    public final ext.java.lang.QInteger version;

    public QNamedEntity(String variable) {
        this(NamedEntity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNamedEntity(Path<? extends NamedEntity> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNamedEntity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNamedEntity(PathMetadata metadata, PathInits inits) {
        this(NamedEntity.class, metadata, inits);
    }

    public QNamedEntity(Class<? extends NamedEntity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing the same metadata, rather than a child path, roots the parent type at the same
        // variable as this one instead of under a property of it.
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
    }

}
