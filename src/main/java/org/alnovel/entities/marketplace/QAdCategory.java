/*
 * Querydsl query type for AdCategory, the path object used to build type-safe queries over
 * categories. Inherited properties come from a QConfigurationOrderableEntity created with this
 * path as its parent, and the constructor copies them into local fields, wrapping order and
 * version into QInteger. Categories form a tree, so parent is itself a QAdCategory; it and network
 * are built in the constructor only when the inits request them, and otherwise lazily by their
 * accessors. orderHierarchy hands this path to AdCategoryQueryExtensions to build a string
 * expression.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringExpression;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.queryextensions.AdCategoryQueryExtensions;

/**
 * QAdCategory is a Querydsl query type for AdCategory
 */
@SuppressWarnings("all")
public class QAdCategory extends EntityPathBase<AdCategory> {

    private static final long serialVersionUID = -1448357744;

    /**
     * DIRECT2 is a Querydsl setting that initializes the direct properties of a root path two
     * levels deep; it is used when this type is the root of a query.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCategory adCategory = new QAdCategory("adCategory");

    /**
     * A field initializer, so it runs after super() and before the constructor body, which reads
     * its description, id, internalName, name, order and version.
     */
    public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

    public final BooleanPath active = createBoolean("active");

    /**
     * Child categories as a list path whose element paths are QAdCategory, so list conditions can
     * reach nested category properties.
     */
    public final ListPath<AdCategory, QAdCategory> children = this.<AdCategory, QAdCategory>createList("children", AdCategory.class, QAdCategory.class, PathInits.DIRECT2);

    /**
     * countOffer and countSearch use the project's QInteger wrapper instead of a plain NumberPath.
     */
    public final ext.java.lang.QInteger countOffer = new ext.java.lang.QInteger(forProperty("countOffer"));

    public final ext.java.lang.QInteger countSearch = new ext.java.lang.QInteger(forProperty("countSearch"));

    //inherited
    public final StringPath description;

    //inherited
    public final NumberPath<Long> id;

    public final SetPath<AdCategoryImage, QAdCategoryImage> images = this.<AdCategoryImage, QAdCategoryImage>createSet("images", AdCategoryImage.class, QAdCategoryImage.class, PathInits.DIRECT2);

    //inherited
    public final StringPath internalName;

    //inherited
    public final StringPath name;

    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order;

    /**
     * Self-referencing path; it is built eagerly only while the inits still allow that depth,
     * which is what keeps the parent chain from being constructed without end.
     */
    protected QAdCategory parent;

    //inherited
    public final ext.java.lang.QInteger version;

    public QAdCategory(String variable) {
        this(AdCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCategory(Path<? extends AdCategory> path) {
        // Takes type and metadata from an existing path; PathInits.getFor picks which inits apply
        // from that metadata, using INITS for a root path.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCategory(PathMetadata metadata, PathInits inits) {
        this(AdCategory.class, metadata, inits);
    }

    public QAdCategory(Class<? extends AdCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // Wraps the inherited paths in QInteger so order and version match the type used by this
        // class's other integer fields.
        this.order = new ext.java.lang.QInteger(_super.order);
        // Passes inits.get("parent") down so each level only builds as many nested parents as the
        // remaining inits allow.
        this.parent = inits.isInitialized("parent") ? new QAdCategory(forProperty("parent"), inits.get("parent")) : null;
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    /**
     * Returns whatever string expression AdCategoryQueryExtensions builds for this path; the
     * result is not cached.
     */
    public StringExpression orderHierarchy() {
        return AdCategoryQueryExtensions.orderHierarchy(this);
    }

    /**
     * Lazily creates and caches the network path when the constructor did not build it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Creates the parent path on first call with inits chosen from its metadata, then returns the
     * cached instance.
     */
    public QAdCategory parent() {
        if (parent == null) {
            parent = new QAdCategory(forProperty("parent"));
        }
        return parent;
    }

}
