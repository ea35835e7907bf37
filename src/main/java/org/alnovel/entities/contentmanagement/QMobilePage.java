/*
 * Provides query paths for mobile pages. The parent view QOrderableEntity is created in a field
 * initializer from this object, so later initializers can read its id and name directly. Order and
 * version are not shared: each wraps the parent's path in a new QInteger. The constructor chain
 * ends in the five-argument form, which only decides whether configuration is built eagerly from
 * the inits; otherwise configuration() builds it on first use.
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
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;

/**
 * QMobilePage is a Querydsl query type for MobilePage
 */
public class QMobilePage extends EntityPathBase<MobilePage> {

    private static final long serialVersionUID = -313609265L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMobilePage mobilePage = new QMobilePage("mobilePage");

    /**
     * Must stay declared before id, name, order and version. Java runs field initializers in order
     * after super(...), so moving this later would make them read a null _super.
     */
    public final QOrderableEntity _super = new QOrderableEntity(this);

    protected QConfiguration configuration;

    public final StringPath content = createString("content");

    public final StringPath icon = createString("icon");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final EnumPath<MobilePageShowInOption> showIn = createEnum("showIn", MobilePageShowInOption.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Turns the variable name into root metadata and applies this class's default inits.
     */
    public QMobilePage(String variable) {
        this(MobilePage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Takes type and metadata from the given path; PathInits.getFor chooses the inits from that
     * metadata instead of always applying INITS.
     */
    public QMobilePage(Path<? extends MobilePage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobilePage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobilePage(PathMetadata metadata, PathInits inits) {
        this(MobilePage.class, metadata, inits);
    }

    public QMobilePage(Class<? extends MobilePage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When the inits mark configuration, it is built now with its nested inits; otherwise it
        // stays null until configuration() creates it.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
    }

    /**
     * Creates and caches the configuration path only if the constructor left it null.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
