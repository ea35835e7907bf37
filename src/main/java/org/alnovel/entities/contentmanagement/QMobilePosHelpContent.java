/*
 * Supplies query paths for mobile point-of-sale help content, with the same structure as the
 * mobile help type. The five-argument constructor, reached from every other one, builds a
 * QBaseHelpContent on the same metadata. It then copies that view's content, definition type, id,
 * last-modified and version paths so the two share them. Nature is a separate enum path on this
 * class, and configuration is created lazily by its accessor, never in the constructor.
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
 * QMobilePosHelpContent is a Querydsl query type for MobilePosHelpContent
 */
public class QMobilePosHelpContent extends EntityPathBase<MobilePosHelpContent> {

    private static final long serialVersionUID = -140952508L;

    /**
     * Root inits, passed to _super; no association of this class is checked against them.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias mobilePosHelpContent; self-joins need a second instance with its own variable
     * name.
     */
    public static final QMobilePosHelpContent mobilePosHelpContent = new QMobilePosHelpContent("mobilePosHelpContent");

    /**
     * Parent view sharing this entity's metadata, so its paths render under the same alias.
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
     * Created here with createEnum rather than taken from _super.
     */
    public final EnumPath<StaticContentNature> nature = createEnum("nature", StaticContentNature.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QMobilePosHelpContent(String variable) {
        this(MobilePosHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the given path's type and metadata and lets PathInits.getFor derive the inits from
     * that metadata.
     */
    public QMobilePosHelpContent(Path<? extends MobilePosHelpContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobilePosHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobilePosHelpContent(PathMetadata metadata, PathInits inits) {
        this(MobilePosHelpContent.class, metadata, inits);
    }

    /**
     * The order matters: super(...) first, then _super, then the copies that read _super's fields.
     */
    public QMobilePosHelpContent(Class<? extends MobilePosHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseHelpContent(type, metadata, inits);
        this.content = _super.content;
        this.definitionType = _super.definitionType;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.version = _super.version;
    }

    /**
     * Builds the configuration child path on first request and returns the cached one afterwards.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
