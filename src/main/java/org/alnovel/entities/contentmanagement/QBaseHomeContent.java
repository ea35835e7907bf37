/*
 * Querydsl paths for home-page content, one level below section content in the hierarchy. The full
 * constructor builds a QBaseSectionContent, which in turn wraps a QBaseStaticContent, over the
 * same type, metadata and inits. Content, customized, id, lastModified, nature and version are
 * taken from it, so they are the same path objects. Only title is created on this object, and
 * configuration() fills configuration on demand.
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

import ext.java.util.QDate;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QBaseHomeContent is a Querydsl query type for BaseHomeContent
 */
@SuppressWarnings("all")
public class QBaseHomeContent extends EntityPathBase<BaseHomeContent> {

    private static final long serialVersionUID = 913417291L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias baseHomeContent, for queries that need only one home-content variable.
     */
    public static final QBaseHomeContent baseHomeContent = new QBaseHomeContent("baseHomeContent");

    /**
     * Parent path view; its own constructor creates the static-content level, so one constructor
     * call here yields three path objects that share one metadata.
     */
    public final QBaseSectionContent _super;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final BooleanPath customized;

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    /**
     * Field initializers run right after super(...) and before the constructor body, so title
     * exists before _super is assigned.
     */
    public final StringPath title = createString("title");

    // inherited
    public final ext.java.lang.QInteger version;

    public QBaseHomeContent(String variable) {
        this(BaseHomeContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseHomeContent(Path<? extends BaseHomeContent> path) {
        // For a path named home, the new object builds properties such as home.title, and
        // path.getType() keeps a subclass type if one was given.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseHomeContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseHomeContent(PathMetadata metadata, PathInits inits) {
        this(BaseHomeContent.class, metadata, inits);
    }

    public QBaseHomeContent(Class<? extends BaseHomeContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned before any copy, since every line below reads from _super.
        this._super = new QBaseSectionContent(type, metadata, inits);
        this.content = _super.content;
        // customized is declared on the section level, not the static level, which is why the
        // section path is the parent here.
        this.customized = _super.customized;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    public QConfiguration configuration() {
        // Only this object's field is checked; any configuration paths inside _super are separate
        // instances.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
