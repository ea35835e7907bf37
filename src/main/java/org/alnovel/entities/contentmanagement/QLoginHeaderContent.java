/*
 * Exposes Querydsl paths for querying LoginHeaderContent entities. Its content, customized, id,
 * lastModified and version fields reference the paths of a QBaseSectionContent delegate that is
 * built on the same metadata. The nature path is instead created locally with the
 * StaticContentNature enum type. The configuration() method builds the association path once on
 * demand and caches it, since the constructor leaves it unset.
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
 * QLoginHeaderContent is a Querydsl query type for LoginHeaderContent
 */
@SuppressWarnings("all")
public class QLoginHeaderContent extends EntityPathBase<LoginHeaderContent> {

    private static final long serialVersionUID = -2124889151L;

    /**
     * Init depth used for root instances; other entry points pass their metadata and this value
     * through PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance rooted at the variable "loginHeaderContent".
     */
    public static final QLoginHeaderContent loginHeaderContent = new QLoginHeaderContent("loginHeaderContent");

    public final QBaseSectionContent _super;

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
     * Created on this class as a child of its own path, typed with StaticContentNature, instead of
     * being taken from the delegate.
     */
    public final EnumPath<org.alnovel.model.contentmanagement.staticcontents.StaticContentNature> nature = createEnum("nature", org.alnovel.model.contentmanagement.staticcontents.StaticContentNature.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QLoginHeaderContent(String variable) {
        this(LoginHeaderContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLoginHeaderContent(Path<? extends LoginHeaderContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLoginHeaderContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLoginHeaderContent(PathMetadata metadata, PathInits inits) {
        this(LoginHeaderContent.class, metadata, inits);
    }

    /**
     * All constructors converge here; _super shares this instance's type, metadata and inits so
     * its copied paths resolve under the same root variable.
     */
    public QLoginHeaderContent(Class<? extends LoginHeaderContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseSectionContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.version = _super.version;
    }

    /**
     * On first call builds the "configuration" child path; later calls return that same cached
     * QConfiguration.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
