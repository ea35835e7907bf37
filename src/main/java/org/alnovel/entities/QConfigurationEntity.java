/*
 * Querydsl query type for ConfigurationEntity, with its own description and internalName paths and
 * the id, name and version paths taken from a QNamedEntity built over this same path. The static
 * configurationEntity instance serves as the default variable, and the three constructors accept a
 * variable name, an existing path or metadata.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QConfigurationEntity is a Querydsl query type for ConfigurationEntity
 */
@SuppressWarnings("serial")
public class QConfigurationEntity extends EntityPathBase<ConfigurationEntity> {

    private static final long serialVersionUID = 2021722413L;

    public static final QConfigurationEntity configurationEntity = new QConfigurationEntity("configurationEntity");

    /**
     * Must stay above id, name and version, whose initializers read it in declaration order.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    public final StringPath description = createString("description");

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final StringPath internalName = createString("internalName");

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QConfigurationEntity(String variable) {
        super(ConfigurationEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QConfigurationEntity(Path<? extends ConfigurationEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QConfigurationEntity(PathMetadata metadata) {
        super(ConfigurationEntity.class, metadata);
    }

}
