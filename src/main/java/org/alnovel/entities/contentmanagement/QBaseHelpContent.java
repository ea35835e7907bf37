/*
 * Describes help-content rows as Querydsl paths so queries can filter and sort on them. Each
 * instance builds a QBaseStaticContent over the same type, metadata and inits, and re-exposes its
 * content, id, lastModified, nature and version paths, so both objects address identical
 * properties. Only definitionType is created on this object. The configuration association is
 * built lazily on the first call to configuration().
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
 * QBaseHelpContent is a Querydsl query type for BaseHelpContent
 */
@SuppressWarnings("all")
public class QBaseHelpContent extends EntityPathBase<BaseHelpContent> {

    private static final long serialVersionUID = -1912883287L;

    /**
     * Default init depth for nested entity paths, used by the String constructor and handed to
     * PathInits.getFor by the Path and metadata constructors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with alias baseHelpContent; a query that needs two help-content
     * variables must create another instance with a different variable name.
     */
    public static final QBaseHelpContent baseHelpContent = new QBaseHelpContent("baseHelpContent");

    /**
     * Path view of the parent type, assigned in the full constructor before the inherited fields
     * are copied from it.
     */
    public final QBaseStaticContent _super;

    // inherited
    protected QConfiguration configuration;

    public final StringPath content;

    public final EnumPath<HelpContentDefinitionType> definitionType = createEnum("definitionType", HelpContentDefinitionType.class);

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    // inherited
    public final ext.java.lang.QInteger version;

    public QBaseHelpContent(String variable) {
        this(BaseHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseHelpContent(Path<? extends BaseHelpContent> path) {
        // Reuses the given path's runtime type and metadata, so the new object addresses the same
        // alias or property.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseHelpContent(PathMetadata metadata, PathInits inits) {
        this(BaseHelpContent.class, metadata, inits);
    }

    public QBaseHelpContent(Class<? extends BaseHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies below, because each of them dereferences _super.
        this._super = new QBaseStaticContent(type, metadata, inits);
        // Copying the reference means a predicate on content here is the same expression as one
        // built on _super.content.
        this.content = _super.content;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    public QConfiguration configuration() {
        // The first call builds the path under the property configuration; later calls return that
        // same cached object.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
