/*
 * Supplies Querydsl paths for querying LoggedUserHomeContent entities. Most of its property paths
 * (content, customized, id, lastModified, title and version) are copied from a QBaseHomeContent
 * delegate built with the same type, metadata and inits. The nature path is created directly on
 * this class. The configuration association path is not created by the constructor;
 * configuration() builds it on demand and keeps it for reuse.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;

/**
 * QLoggedUserHomeContent is a Querydsl query type for LoggedUserHomeContent
 */
@SuppressWarnings("all")
public class QLoggedUserHomeContent extends EntityPathBase<LoggedUserHomeContent> {

    private static final long serialVersionUID = -863169617L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance with root variable "loggedUserHomeContent"; for example, its title field
     * renders as loggedUserHomeContent.title.
     */
    public static final QLoggedUserHomeContent loggedUserHomeContent = new QLoggedUserHomeContent("loggedUserHomeContent");

    public final QBaseHomeContent _super;

    /**
     * Filled only by configuration(); null until that method is first called.
     */
    protected QConfiguration configuration;

    //inherited
    public final StringPath content;

    //inherited
    public final BooleanPath customized;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.util.QDate lastModified;

    /**
     * A child of this path, typed with the StaticContentNature enum, rather than a reference to
     * the delegate's path.
     */
    public final EnumPath<org.alnovel.model.contentmanagement.staticcontents.StaticContentNature> nature = createEnum("nature", org.alnovel.model.contentmanagement.staticcontents.StaticContentNature.class);

    //inherited
    public final StringPath title;

    //inherited
    public final ext.java.lang.QInteger version;

    public QLoggedUserHomeContent(String variable) {
        this(LoggedUserHomeContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLoggedUserHomeContent(Path<? extends LoggedUserHomeContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLoggedUserHomeContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLoggedUserHomeContent(PathMetadata metadata, PathInits inits) {
        this(LoggedUserHomeContent.class, metadata, inits);
    }

    /**
     * Every constructor delegates here. Creating _super first is required because the inherited
     * fields below are read from it, and it must share this metadata for those paths to sit under
     * this root.
     */
    public QLoggedUserHomeContent(Class<? extends LoggedUserHomeContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseHomeContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.title = _super.title;
        this.version = _super.version;
    }

    /**
     * Builds the QConfiguration child path under "configuration" when first asked, then returns
     * the cached object on each later call.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
