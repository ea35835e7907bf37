/*
 * Query paths for ConfigurationImage. The type enum and the configuration relation belong to this
 * entity, while key, name, length, dimensions, content type and the other stored-file properties
 * come from the QImage supertype view, so they resolve to the same property names. The
 * three-argument constructor builds configuration at once when the PathInits cover it, and
 * configuration() is the lazy fallback.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.utils.StoredFileNature;

/**
 * QConfigurationImage is a Querydsl query type for ConfigurationImage
 */
@SuppressWarnings("all")
public class QConfigurationImage extends EntityPathBase<ConfigurationImage> {

    private static final long serialVersionUID = -1103625704L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QConfigurationImage configurationImage = new QConfigurationImage("configurationImage");

    /**
     * Must precede every inherited field, since contentType through width copy or wrap its paths
     * while fields are initialised in textual order.
     */
    public final QImage _super = new QImage(this);

    protected QConfiguration configuration;

    //inherited
    public final StringPath contentType = _super.contentType;

    //inherited
    public final BooleanPath convertedToJpeg = _super.convertedToJpeg;

    //inherited
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath key = _super.key;

    //inherited
    public final QDate lastModified = new QDate(_super.lastModified);

    //inherited
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    //inherited
    public final StringPath metadata = _super.metadata;

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final EnumPath<StoredFileNature> nature = _super.nature;

    /**
     * Declared on this entity, unlike the inherited fields around it, so its path is created from
     * this entity's own metadata.
     */
    public final EnumPath<ConfigurationImageType> type = createEnum("type", ConfigurationImageType.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    //inherited
    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    public QConfigurationImage(String variable) {
        this(ConfigurationImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QConfigurationImage(Path<? extends ConfigurationImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QConfigurationImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QConfigurationImage(PathMetadata metadata, PathInits inits) {
        this(ConfigurationImage.class, metadata, inits);
    }

    public QConfigurationImage(Class<? extends ConfigurationImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Under the static instance's DIRECT2 setting this builds QConfiguration and passes it the
        // next level down of inits. Under shallower settings the field stays null until
        // configuration() runs.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
    }

    /**
     * On the first call it builds and stores the path, and later calls reuse that stored instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
