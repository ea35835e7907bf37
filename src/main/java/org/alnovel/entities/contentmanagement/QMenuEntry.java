/*
 * Supplies Querydsl paths for MenuEntry queries. The id, name, order, version and visibility paths
 * come from a QContentItem delegate on the same metadata, while icon, lastModified and nature are
 * created on this class. The group association is built either eagerly in the constructor, when
 * the inits ask for it, or lazily through group(); configuration is always built lazily.
 * orderHierarchy() hands this path to MenuEntryQueryExtensions and returns the string expression
 * it produces.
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

import org.alnovel.entities.system.QConfiguration;

/**
 * QMenuEntry is a Querydsl query type for MenuEntry
 */
@SuppressWarnings("all")
public class QMenuEntry extends EntityPathBase<MenuEntry> {

    private static final long serialVersionUID = -938446571L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance named "menuEntry"; with the DIRECT2 inits it is built through the main
     * constructor like any other root.
     */
    public static final QMenuEntry menuEntry = new QMenuEntry("menuEntry");

    public final QContentItem _super;

    protected QConfiguration configuration;

    /**
     * Either set by the constructor when the inits request it, or left null until group() creates
     * it.
     */
    protected QMenuGroup group;

    public final StringPath icon = createString("icon");

    // inherited
    public final NumberPath<Long> id;

    /**
     * Made here as a QDate child of this path rather than copied from the QContentItem delegate.
     */
    public final ext.java.util.QDate lastModified = new ext.java.util.QDate(forProperty("lastModified"));

    // inherited
    public final StringPath name;

    public final EnumPath<org.alnovel.model.contentmanagement.contentitems.MenuEntryNature> nature = createEnum("nature", org.alnovel.model.contentmanagement.contentitems.MenuEntryNature.class);

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final EnumPath<org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility> visibility;

    public QMenuEntry(String variable) {
        this(MenuEntry.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMenuEntry(Path<? extends MenuEntry> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMenuEntry(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMenuEntry(PathMetadata metadata, PathInits inits) {
        this(MenuEntry.class, metadata, inits);
    }

    public QMenuEntry(Class<? extends MenuEntry> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QContentItem(type, metadata, inits);
        // When the inits mark group as initialised, the path is built now and given the nested
        // inits from inits.get("group") rather than this instance's own; otherwise it stays null
        // for group() to fill on demand.
        this.group = inits.isInitialized("group") ? new QMenuGroup(forProperty("group"), inits.get("group")) : null;
        this.id = _super.id;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    /**
     * Passes this entry path to MenuEntryQueryExtensions.orderHierarchy and returns whatever
     * string expression that builds from it.
     */
    public com.querydsl.core.types.dsl.StringExpression orderHierarchy() {
        return org.alnovel.entities.utils.queryextensions.MenuEntryQueryExtensions.orderHierarchy(this);
    }

    /**
     * Created on first call under the "configuration" property and cached for later calls.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Covers the case where the constructor left group null; the one-argument QMenuGroup
     * constructor picks its own inits from the new metadata.
     */
    public QMenuGroup group() {
        if (group == null) {
            group = new QMenuGroup(forProperty("group"));
        }
        return group;
    }

}
