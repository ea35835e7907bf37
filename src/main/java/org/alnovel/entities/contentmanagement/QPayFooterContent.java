/*
 * Gives query paths for pay-page footer content. Every constructor reaches the five-argument form.
 * That form builds a QBaseSectionContent over the same metadata and copies its content,
 * customized, id, last-modified, nature and version paths, so both views point at the same
 * objects. Only themed is declared directly on this type, and configuration is created lazily when
 * its accessor first runs.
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
 * QPayFooterContent is a Querydsl query type for PayFooterContent
 */
public class QPayFooterContent extends EntityPathBase<PayFooterContent> {

    private static final long serialVersionUID = 760236436L;

    /**
     * Root inits, forwarded to _super; this class checks none of its own associations against
     * them.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias payFooterContent; queries needing two references must create another instance
     * with a distinct variable.
     */
    public static final QPayFooterContent payFooterContent = new QPayFooterContent("payFooterContent");

    /**
     * Parent-type view on identical metadata, the source of all inherited fields including nature.
     */
    public final QBaseSectionContent _super;

    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final BooleanPath customized;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    /**
     * themed is declared on this type; every other plain path comes from the parent.
     */
    public final BooleanPath themed = createBoolean("themed");

    // inherited
    public final ext.java.lang.QInteger version;

    public QPayFooterContent(String variable) {
        this(PayFooterContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPayFooterContent(Path<? extends PayFooterContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayFooterContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayFooterContent(PathMetadata metadata, PathInits inits) {
        this(PayFooterContent.class, metadata, inits);
    }

    /**
     * _super must exist before the copies below; configuration is left null here whatever the
     * inits hold.
     */
    public QPayFooterContent(Class<? extends PayFooterContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseSectionContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    /**
     * Lazily builds the configuration path under this entity and caches it for later calls.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
