/*
 * Querydsl paths for content items, which are ordered entities that carry a visibility setting and
 * a configuration association. Base paths come from a QOrderableEntity view built on this object.
 * Id and name are the same objects as the parent's, while order and version are QInteger objects
 * built from the parent's paths. The constructor creates configuration immediately when the inits
 * mark it, and configuration() creates it on demand otherwise.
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

import org.alnovel.entities.QOrderableEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;

/**
 * QContentItem is a Querydsl query type for ContentItem
 */
@SuppressWarnings("all")
public class QContentItem extends EntityPathBase<ContentItem> {

    private static final long serialVersionUID = -193232530L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContentItem contentItem = new QContentItem("contentItem");

    /**
     * Must stay above the fields that read it, since initializers run in declaration order right
     * after super(...).
     */
    public final QOrderableEntity _super = new QOrderableEntity(this);

    protected QConfiguration configuration;

    //inherited
    public final NumberPath<Long> id = _super.id;

    // inherited
    public final StringPath name = _super.name;

    // inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * The only property path declared on this level itself.
     */
    public final EnumPath<ContentItemVisibility> visibility = createEnum("visibility", ContentItemVisibility.class);

    /**
     * Any variable name works as the alias; contentItem is the one used by the static instance.
     */
    public QContentItem(String variable) {
        this(ContentItem.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentItem(Path<? extends ContentItem> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContentItem(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContentItem(PathMetadata metadata, PathInits inits) {
        this(ContentItem.class, metadata, inits);
    }

    public QContentItem(Class<? extends ContentItem> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The child inits from inits.get decide how deep the configuration path builds its own
        // associations.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
    }

    public QConfiguration configuration() {
        // Created without inits when the constructor did not build it, so its nested associations
        // use QConfiguration's defaults.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
