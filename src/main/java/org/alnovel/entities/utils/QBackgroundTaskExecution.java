/*
 * Describes the BackgroundTaskExecution entity for Querydsl queries, with string paths for
 * className and context and a numeric id taken from the QSimpleEntity view of the same root, so
 * every property renders against one alias.
 */
package org.alnovel.entities.utils;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QSimpleEntity;

/**
 * QBackgroundTaskExecution is a Querydsl query type for BackgroundTaskExecution
 */
public class QBackgroundTaskExecution extends EntityPathBase<BackgroundTaskExecution> {

    private static final long serialVersionUID = -1601014276L;

    /**
     * Shared root instance with the alias backgroundTaskExecution; a query that needs the entity
     * twice must build a second instance with another alias through the String constructor.
     */
    public static final QBackgroundTaskExecution backgroundTaskExecution = new QBackgroundTaskExecution("backgroundTaskExecution");

    /**
     * Built over this instance, so its paths sit under the same alias; it must stay declared
     * before id, because field initializers run in order and id reads _super.id.
     */
    public final QSimpleEntity _super = new QSimpleEntity(this);

    public final StringPath className = createString("className");

    public final StringPath context = createString("context");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public QBackgroundTaskExecution(String variable) {
        super(BackgroundTaskExecution.class, PathMetadataFactory.forVariable(variable));
    }

    public QBackgroundTaskExecution(Path<? extends BackgroundTaskExecution> path) {
        super(path.getType(), path.getMetadata());
    }

    public QBackgroundTaskExecution(PathMetadata metadata) {
        super(BackgroundTaskExecution.class, metadata);
    }

}
