/*
 * Builds type-safe Querydsl paths for writing queries against FooterContent entities. Each
 * instance wraps a QBaseSectionContent delegate on the same path metadata and reuses its content,
 * customized, id, lastModified, nature and version paths, so the field on this class and the one
 * on _super are the same object. Only themed is created on this class itself. The configuration
 * association path is left unset until configuration() is first called, then cached on the
 * instance.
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
 * QFooterContent is a Querydsl query type for FooterContent
 */
@SuppressWarnings("all")
public class QFooterContent extends EntityPathBase<FooterContent> {

    private static final long serialVersionUID = -468952032L;

    /**
     * Root instances start with this initialisation depth; the constructors taking a Path or
     * PathMetadata pass it to PathInits.getFor together with that metadata to pick the inits
     * actually used.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance with root variable "footerContent"; for example, calling
     * configuration() on it yields the path footerContent.configuration.
     */
    public static final QFooterContent footerContent = new QFooterContent("footerContent");

    public final QBaseSectionContent _super;

    /**
     * Protected and not final so configuration() can fill it on demand; it stays null until then.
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

    //inherited
    public final EnumPath<org.alnovel.model.contentmanagement.staticcontents.StaticContentNature> nature;

    public final BooleanPath themed = createBoolean("themed");

    //inherited
    public final ext.java.lang.QInteger version;

    public QFooterContent(String variable) {
        this(FooterContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFooterContent(Path<? extends FooterContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFooterContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFooterContent(PathMetadata metadata, PathInits inits) {
        this(FooterContent.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. The delegate gets this instance's type, metadata and
     * inits, so the copied fields below point at paths under this same root.
     */
    public QFooterContent(Class<? extends FooterContent> type, PathMetadata metadata, PathInits inits) {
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
     * Creates the child path named "configuration" on first call and returns the cached one
     * afterwards; forProperty roots it under this path's metadata.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
