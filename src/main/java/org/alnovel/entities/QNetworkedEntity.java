/*
 * Querydsl query type for NetworkedEntity that declares no properties of its own and exposes only
 * the id inherited through a QSimpleEntity built on this same path. The static networkedEntity
 * instance is the default variable, and the constructors accept a variable name, an existing path
 * or metadata.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

/**
 * QNetworkedEntity is a Querydsl query type for NetworkedEntity
 */
@SuppressWarnings("serial")
public class QNetworkedEntity extends EntityPathBase<NetworkedEntity> {

    private static final long serialVersionUID = -102808508L;

    public static final QNetworkedEntity networkedEntity = new QNetworkedEntity("networkedEntity");

    public final QSimpleEntity _super = new QSimpleEntity(this);

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public QNetworkedEntity(String variable) {
        super(NetworkedEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QNetworkedEntity(Path<? extends NetworkedEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNetworkedEntity(PathMetadata metadata) {
        super(NetworkedEntity.class, metadata);
    }

}
