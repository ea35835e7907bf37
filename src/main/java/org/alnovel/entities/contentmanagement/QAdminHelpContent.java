/*
 * Querydsl query type for AdminHelpContent, used to build typed query expressions over its
 * properties. Every constructor ends in the (type, metadata, inits) one, which builds a
 * QBaseHelpContent over the same metadata and copies its content, definitionType, id, lastModified
 * and version paths into this object's fields, so both objects share those paths. Only nature is
 * created directly here, and the configuration path is created lazily by configuration(). The
 * static adminHelpContent instance serves as the default query root.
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

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QAdminHelpContent is a Querydsl query type for AdminHelpContent
 */
public class QAdminHelpContent extends EntityPathBase<AdminHelpContent> {

    private static final long serialVersionUID = 1075914279L;

    /**
     * Default initialization settings used when a caller gives none; the path and metadata
     * constructors pass them through PathInits.getFor for the given metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root named "adminHelpContent", so expressions built from it refer to that variable
     * name.
     */
    public static final QAdminHelpContent adminHelpContent = new QAdminHelpContent("adminHelpContent");

    /**
     * Parent query type over the same metadata and inits; the inherited fields below are its
     * paths, not new ones.
     */
    public final QBaseHelpContent _super;

    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final EnumPath<HelpContentDefinitionType> definitionType;

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    public final EnumPath<StaticContentNature> nature = createEnum("nature", StaticContentNature.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QAdminHelpContent(String variable) {
        this(AdminHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the runtime type and metadata of an existing path, so the new query type addresses
     * the same expression, for example a join alias.
     */
    public QAdminHelpContent(Path<? extends AdminHelpContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminHelpContent(PathMetadata metadata, PathInits inits) {
        this(AdminHelpContent.class, metadata, inits);
    }

    /**
     * _super must be assigned before the inherited final fields, since each of them is read from
     * it.
     */
    public QAdminHelpContent(Class<? extends AdminHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseHelpContent(type, metadata, inits);
        this.content = _super.content;
        this.definitionType = _super.definitionType;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.version = _super.version;
    }

    /**
     * Lazy and unsynchronized: the first call creates a QConfiguration for property
     * "configuration" and later calls return that same instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
