/*
 * Querydsl query type for Banner, used to build typed query expressions over its properties. All
 * constructors end in the (type, metadata, inits) one, which builds a QContentItem over the same
 * metadata and copies its id, name, order, version and visibility paths into this object. The
 * content, position and themed paths are created directly here, and the configuration path only on
 * the first call to configuration(). The static banner instance is the default query root.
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
import org.alnovel.model.contentmanagement.contentitems.BannerPosition;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;

/**
 * QBanner is a Querydsl query type for Banner
 */
public class QBanner extends EntityPathBase<Banner> {

    private static final long serialVersionUID = 702503850L;

    /**
     * Default initialization settings for new roots; the path and metadata constructors narrow
     * them with PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root named "banner", the variable name used in expressions built from it.
     */
    public static final QBanner banner = new QBanner("banner");

    /**
     * Parent query type sharing this object's metadata; the inherited fields are references to its
     * paths.
     */
    public final QContentItem _super;

    protected QConfiguration configuration;

    public final StringPath content = createString("content");

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath name;

    //inherited
    public final ext.java.lang.QInteger order;

    /**
     * Enum path created on this type, so it compares BannerPosition values as the entity stores
     * them.
     */
    public final EnumPath<BannerPosition> position = createEnum("position", BannerPosition.class);

    public final BooleanPath themed = createBoolean("themed");

    // inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final EnumPath<ContentItemVisibility> visibility;

    public QBanner(String variable) {
        this(Banner.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes type and metadata from an existing path, so a join alias or subquery path can be
     * wrapped in a QBanner.
     */
    public QBanner(Path<? extends Banner> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBanner(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBanner(PathMetadata metadata, PathInits inits) {
        this(Banner.class, metadata, inits);
    }

    /**
     * _super is built first because the final inherited fields that follow are copied from it.
     */
    public QBanner(Class<? extends Banner> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QContentItem(type, metadata, inits);
        this.id = _super.id;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    /**
     * Created on first call for property "configuration" and cached; the check is unsynchronized,
     * so concurrent first calls may each build an instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
