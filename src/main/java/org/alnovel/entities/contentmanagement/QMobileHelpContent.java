/*
 * Exposes typed query paths for mobile help content. All constructors funnel into the
 * five-argument form. That form builds a QBaseHelpContent over the same metadata and copies its
 * content, definition type, id, last-modified and version paths, so both views share them. The
 * nature path is created on this type instead of being taken from the parent. The configuration
 * association is built only when its accessor is first called.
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
 * QMobileHelpContent is a Querydsl query type for MobileHelpContent
 */
public class QMobileHelpContent extends EntityPathBase<MobileHelpContent> {

    private static final long serialVersionUID = -1302837064L;

    /**
     * Root inits; the constructor never checks them for any association, so they only reach
     * _super.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias; a query needing two independent references to this entity creates
     * another instance with a different variable.
     */
    public static final QMobileHelpContent mobileHelpContent = new QMobileHelpContent("mobileHelpContent");

    /**
     * Parent view over identical metadata; it must be assigned before the inherited fields, which
     * read from it.
     */
    public final QBaseHelpContent _super;

    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final EnumPath<HelpContentDefinitionType> definitionType;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    /**
     * Declared with the StaticContentNature enum on this class rather than copied from _super.
     */
    public final EnumPath<StaticContentNature> nature = createEnum("nature", StaticContentNature.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QMobileHelpContent(String variable) {
        this(MobileHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMobileHelpContent(Path<? extends MobileHelpContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobileHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobileHelpContent(PathMetadata metadata, PathInits inits) {
        this(MobileHelpContent.class, metadata, inits);
    }

    /**
     * configuration is not assigned here, so it remains null whatever the inits say, until
     * configuration() runs.
     */
    public QMobileHelpContent(Class<? extends MobileHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseHelpContent(type, metadata, inits);
        this.content = _super.content;
        this.definitionType = _super.definitionType;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.version = _super.version;
    }

    /**
     * First call creates the child path under this entity and stores it; later calls reuse the
     * stored path.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
