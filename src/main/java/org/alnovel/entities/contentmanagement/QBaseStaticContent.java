/*
 * Querydsl paths for static content, the level that the help, section and home content paths
 * reuse. Base-entity paths come from a QBaseEntity view built on this object, and id and version
 * are taken from it, while content, lastModified and nature are created here. The configuration
 * association is built in the constructor when the inits mark it; otherwise it is built on the
 * first configuration() call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QBaseStaticContent is a Querydsl query type for BaseStaticContent
 */
@SuppressWarnings("all")
public class QBaseStaticContent extends EntityPathBase<BaseStaticContent> {

    private static final long serialVersionUID = 1429214108L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseStaticContent baseStaticContent = new QBaseStaticContent("baseStaticContent");

    /**
     * Declared before id and version because field initializers run top to bottom and both of
     * those read _super.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QConfiguration configuration;

    public final StringPath content = createString("content");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Built as a QDate under the property lastModified of this object.
     */
    public final QDate lastModified = new QDate(forProperty("lastModified"));

    public final EnumPath<StaticContentNature> nature = createEnum("nature", StaticContentNature.class);

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBaseStaticContent(String variable) {
        this(BaseStaticContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseStaticContent(Path<? extends BaseStaticContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseStaticContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseStaticContent(PathMetadata metadata, PathInits inits) {
        this(BaseStaticContent.class, metadata, inits);
    }

    public QBaseStaticContent(Class<? extends BaseStaticContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When inits marks configuration, the nested path is created at once with the child inits
        // from inits.get; otherwise the field stays null and configuration() creates it later.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
    }

    public QConfiguration configuration() {
        // Later calls reuse the cached object, so repeated calls return the identical path.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
