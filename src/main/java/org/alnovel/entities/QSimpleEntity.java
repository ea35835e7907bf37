/*
 * Querydsl path type for SimpleEntity. Unlike QBaseEntity and QNamedEntity it has no _super and
 * creates id directly with createNumber. Every constructor ends in the three-argument one, which
 * only passes type, metadata and inits to EntityPathBase. The one-string form roots the path at a
 * variable, and simpleEntity is the default instance with that name.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSimpleEntity is a Querydsl query type for SimpleEntity
 */
@SuppressWarnings("serial")
public class QSimpleEntity extends EntityPathBase<SimpleEntity> {

    private static final long serialVersionUID = 8717848041363866016L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSimpleEntity simpleEntity = new QSimpleEntity("simpleEntity");

    /**
     * The only property path here; it is built during field initialisation, after the
     * EntityPathBase constructor has set the metadata it uses.
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QSimpleEntity(String variable) {
        this(SimpleEntity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSimpleEntity(Path<? extends SimpleEntity> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSimpleEntity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSimpleEntity(PathMetadata metadata, PathInits inits) {
        this(SimpleEntity.class, metadata, inits);
    }

    public QSimpleEntity(Class<? extends SimpleEntity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
