/*
 * Querydsl path type for BaseEntity in which every constructor funnels into the three-argument
 * one. That constructor builds a QNetworkedEntity over this path and takes its id, so id here and
 * id in the parent type are one path object. The static baseEntity instance uses the variable name
 * baseEntity. The Path and metadata constructors derive their inits from INITS with
 * PathInits.getFor.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QBaseEntity is a Querydsl query type for BaseEntity
 */
@SuppressWarnings("serial")
public class QBaseEntity extends EntityPathBase<BaseEntity> {

    private static final long serialVersionUID = 2638380263473783359L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseEntity baseEntity = new QBaseEntity("baseEntity");

    public final QNetworkedEntity _super;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Declared here rather than taken from _super, so it is built from this path's own metadata
     * during field initialisation, before _super is assigned.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(forProperty("version"));

    public QBaseEntity(String variable) {
        this(BaseEntity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseEntity(Path<? extends BaseEntity> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseEntity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseEntity(PathMetadata metadata, PathInits inits) {
        this(BaseEntity.class, metadata, inits);
    }

    public QBaseEntity(Class<? extends BaseEntity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
    }

}
