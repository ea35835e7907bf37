/*
 * Querydsl paths for section content, which adds a customized flag to the static-content fields.
 * Construction wraps a QBaseStaticContent over the same type, metadata and inits and copies its
 * content, id, lastModified, nature and version references, so both views produce identical
 * expressions. QBaseHomeContent builds on this class the same way, and configuration() creates its
 * association path lazily.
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
 * QBaseSectionContent is a Querydsl query type for BaseSectionContent
 */
@SuppressWarnings("all")
public class QBaseSectionContent extends EntityPathBase<BaseSectionContent> {

    private static final long serialVersionUID = -1234906493L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root instance with alias baseSectionContent.
     */
    public static final QBaseSectionContent baseSectionContent = new QBaseSectionContent("baseSectionContent");

    public final QBaseStaticContent _super;

    // inherited
    protected QConfiguration configuration;

    /**
     * Final with no initializer because the constructor assigns it from _super.content.
     */
    public final StringPath content;

    /**
     * Created here under the property name customized, so it resolves against this object's
     * metadata.
     */
    public final BooleanPath customized = createBoolean("customized");

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    // inherited
    public final ext.java.lang.QInteger version;

    public QBaseSectionContent(String variable) {
        this(BaseSectionContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseSectionContent(Path<? extends BaseSectionContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseSectionContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseSectionContent(PathMetadata metadata, PathInits inits) {
        // Fixes the runtime type to BaseSectionContent; callers that need a subclass type pass it
        // to the three-argument constructor.
        this(BaseSectionContent.class, metadata, inits);
    }

    public QBaseSectionContent(Class<? extends BaseSectionContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The parent view gets the caller's type rather than BaseSectionContent.class, so subclass
        // paths keep their own type.
        this._super = new QBaseStaticContent(type, metadata, inits);
        this.content = _super.content;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    public QConfiguration configuration() {
        // Built without explicit inits, so nested paths under it use QConfiguration's own
        // defaults.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
