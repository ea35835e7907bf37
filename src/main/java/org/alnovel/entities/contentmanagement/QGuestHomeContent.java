/*
 * Provides Querydsl paths for GuestHomeContent queries. Its content, customized, id, lastModified,
 * title and version paths are taken from a QBaseHomeContent delegate built on the same metadata,
 * so they resolve under this instance's root. The nature path is created directly on this class
 * rather than taken from the delegate. The configuration association path is built lazily the
 * first time configuration() is called and is reused after that.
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
 * QGuestHomeContent is a Querydsl query type for GuestHomeContent
 */
@SuppressWarnings("all")
public class QGuestHomeContent extends EntityPathBase<GuestHomeContent> {

    private static final long serialVersionUID = -1712445280L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance whose root variable is "guestHomeContent"; its paths read as
     * guestHomeContent.title, guestHomeContent.nature and so on.
     */
    public static final QGuestHomeContent guestHomeContent = new QGuestHomeContent("guestHomeContent");

    public final QBaseHomeContent _super;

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
     * Not copied from _super: created here as a child of this path, typed with the
     * StaticContentNature enum.
     */
    public final EnumPath<org.alnovel.model.contentmanagement.staticcontents.StaticContentNature> nature = createEnum("nature", org.alnovel.model.contentmanagement.staticcontents.StaticContentNature.class);

    //inherited
    public final StringPath title;

    //inherited
    public final ext.java.lang.QInteger version;

    public QGuestHomeContent(String variable) {
        this(GuestHomeContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QGuestHomeContent(Path<? extends GuestHomeContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QGuestHomeContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QGuestHomeContent(PathMetadata metadata, PathInits inits) {
        this(GuestHomeContent.class, metadata, inits);
    }

    /**
     * Target of all other constructors. Building _super with the same type, metadata and inits
     * lets the inherited fields be plain references to the delegate's paths rather than new ones.
     */
    public QGuestHomeContent(Class<? extends GuestHomeContent> type, PathMetadata metadata, PathInits inits) {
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
     * The constructor never sets configuration, so this null check is the only place it is
     * created; later calls return the same QConfiguration.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
