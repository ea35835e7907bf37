/*
 * Querydsl query type for ConfigurationOrderableEntity that adds an order path to the paths
 * inherited through a QConfigurationEntity, which in turn builds a QNamedEntity, all sharing this
 * path's metadata. The description, id, internalName and name paths are reused from _super, while
 * version is wrapped again in a new QInteger. The static instance is the default variable.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QConfigurationOrderableEntity is a Querydsl query type for ConfigurationOrderableEntity
 */
@SuppressWarnings("serial")
public class QConfigurationOrderableEntity extends EntityPathBase<ConfigurationOrderableEntity> {

    private static final long serialVersionUID = -252582495L;

    public static final QConfigurationOrderableEntity configurationOrderableEntity = new QConfigurationOrderableEntity("configurationOrderableEntity");

    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    //inherited
    public final StringPath description = _super.description;

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    /**
     * Built with forProperty on this path rather than taken from _super, making it the only
     * property this type declares itself.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QConfigurationOrderableEntity(String variable) {
        super(ConfigurationOrderableEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QConfigurationOrderableEntity(Path<? extends ConfigurationOrderableEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QConfigurationOrderableEntity(PathMetadata metadata) {
        super(ConfigurationOrderableEntity.class, metadata);
    }

}
