/*
 * Supplies Querydsl paths for MenuGroup queries, treating a group as a kind of menu entry: a
 * QMenuEntry delegate on the same metadata provides the icon, id, lastModified, name, nature,
 * order, version and visibility paths. On top of those, the class adds entries, a list path whose
 * elements are QMenuEntry paths, and position. Its own configuration and group paths are separate
 * from the delegate's and are built lazily on first call. orderHierarchy() works through the
 * delegate rather than this instance.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;

/**
 * QMenuGroup is a Querydsl query type for MenuGroup
 */
@SuppressWarnings("all")
public class QMenuGroup extends EntityPathBase<MenuGroup> {

    private static final long serialVersionUID = -936485086L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance rooted at "menuGroup"; for example menuGroup.entries addresses the list of
     * entries of that group.
     */
    public static final QMenuGroup menuGroup = new QMenuGroup("menuGroup");

    /**
     * Building this delegate runs QMenuEntry's constructor with the same inits, which may in turn
     * build an eager group path on the delegate.
     */
    public final QMenuEntry _super;

    protected QConfiguration configuration;

    /**
     * List path for the group's entries; each element is a QMenuEntry initialised with DIRECT2, so
     * element paths get their own group association as that constructor decides.
     */
    public final ListPath<MenuEntry, QMenuEntry> entries = this.<MenuEntry, QMenuEntry> createList("entries", MenuEntry.class, QMenuEntry.class, PathInits.DIRECT2);

    /**
     * Separate from _super.group; the constructor never assigns it, so only group() ever fills it.
     */
    protected QMenuGroup group;

    // inherited
    public final StringPath icon;

    // inherited
    public final NumberPath<Long> id;

    //inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<org.alnovel.model.contentmanagement.contentitems.MenuEntryNature> nature;

    // inherited
    public final ext.java.lang.QInteger order;

    public final EnumPath<org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition> position = createEnum("position", org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition.class);

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final EnumPath<org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility> visibility;

    public QMenuGroup(String variable) {
        this(MenuGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMenuGroup(Path<? extends MenuGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMenuGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMenuGroup(PathMetadata metadata, PathInits inits) {
        this(MenuGroup.class, metadata, inits);
    }

    /**
     * End of the constructor chain. The QMenuEntry delegate shares this type, metadata and inits,
     * so all the inherited fields below are the delegate's own path objects under this root.
     */
    public QMenuGroup(Class<? extends MenuGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QMenuEntry(type, metadata, inits);
        this.icon = _super.icon;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    /**
     * Passes the QMenuEntry delegate rather than this, so the extension receives the entry view
     * over the same path.
     */
    public com.querydsl.core.types.dsl.StringExpression orderHierarchy() {
        return org.alnovel.entities.utils.queryextensions.MenuEntryQueryExtensions.orderHierarchy(_super);
    }

    /**
     * Builds this instance's own "configuration" child path on first use and reuses it afterwards;
     * it is a separate object from any path held by _super.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Lazily creates the "group" child path under this group's metadata and caches it on the
     * instance.
     */
    public QMenuGroup group() {
        if (group == null) {
            group = new QMenuGroup(forProperty("group"));
        }
        return group;
    }

}
