/*
 * Querydsl query type for OrderableEntity, giving typed paths for building queries. Inherited
 * paths are read from a QNamedEntity that wraps this same root, so they resolve against one query
 * variable.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QOrderableEntity is a Querydsl query type for OrderableEntity
 */
public class QOrderableEntity extends EntityPathBase<OrderableEntity> {

    private static final long serialVersionUID = -1262221729L;

    /**
     * Shared default instance whose query variable is "orderableEntity".
     */
    public static final QOrderableEntity orderableEntity = new QOrderableEntity("orderableEntity");

    /**
     * Wraps this path, not a new variable, so id, name and version refer to this entity's alias.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QOrderableEntity(String variable) {
        super(OrderableEntity.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes both type and metadata from the given path, so a subtype path keeps its own type.
     */
    public QOrderableEntity(Path<? extends OrderableEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QOrderableEntity(PathMetadata metadata) {
        super(OrderableEntity.class, metadata);
    }

}
