/*
 * Describes the query paths of a menu item for Querydsl predicates and orderings. Each shorter
 * constructor resolves the entity class, metadata and inits and forwards to the five-argument one,
 * which does all setup. Fields marked inherited are copied from a QMenuEntry built over the same
 * metadata, so both views share identical path objects. Of the three association paths, only
 * customOperation can be built eagerly from the inits; configuration and group wait for their
 * accessors.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringExpression;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.utils.queryextensions.MenuEntryQueryExtensions;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;

/**
 * QMenuItem is a Querydsl query type for MenuItem
 */
public class QMenuItem extends EntityPathBase<MenuItem> {

    /**
     * Fixes the Java serialization version of this path object.
     */
    private static final long serialVersionUID = 2048061968L;

    /**
     * Default inits for root variables; the constructor consults them only for customOperation, so
     * configuration and group are never built here.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named menuItem; a query that references this entity twice needs a second
     * instance with another variable name, or both references render as the same alias.
     */
    public static final QMenuItem menuItem = new QMenuItem("menuItem");

    /**
     * Parent-type view over the same type, metadata and inits; it supplies every inherited field
     * and is the argument to the hierarchy ordering.
     */
    public final QMenuEntry _super;

    /**
     * Stays null until configuration() first runs, since no constructor assigns it.
     */
    protected QConfiguration configuration;

    public final StringPath content = createString("content");

    protected QCustomOperation customOperation;

    protected QMenuGroup group;

    // inherited
    public final StringPath icon;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final QDate lastModified;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<MenuEntryNature> nature;

    // inherited
    public final ext.java.lang.QInteger order;

    public final StringPath title = createString("title");

    public final EnumPath<MenuItemType> type = createEnum("type", MenuItemType.class);

    public final StringPath url = createString("url");

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final EnumPath<ContentItemVisibility> visibility;

    public QMenuItem(String variable) {
        this(MenuItem.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMenuItem(Path<? extends MenuItem> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMenuItem(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMenuItem(PathMetadata metadata, PathInits inits) {
        this(MenuItem.class, metadata, inits);
    }

    /**
     * super must run first so that forProperty can attach child paths to this entity; _super is
     * then built before the inherited fields are copied, because those assignments read its
     * fields.
     */
    public QMenuItem(Class<? extends MenuItem> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QMenuEntry(type, metadata, inits);
        // When the inits mark customOperation, it is built now with the nested inits from
        // inits.get; otherwise it stays null and customOperation() builds it later without nested
        // inits.
        this.customOperation = inits.isInitialized("customOperation") ? new QCustomOperation(forProperty("customOperation"), inits.get("customOperation")) : null;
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
     * Delegates to MenuEntryQueryExtensions.orderHierarchy with the parent view _super rather than
     * this, so the expression is built from the menu entry's paths.
     */
    public StringExpression orderHierarchy() {
        return MenuEntryQueryExtensions.orderHierarchy(_super);
    }

    /**
     * On the first call, creates the configuration path as a child property of this entity and
     * caches it; later calls return that same instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Returns the instance the constructor already built when the inits requested it; otherwise
     * builds and caches it here.
     */
    public QCustomOperation customOperation() {
        if (customOperation == null) {
            customOperation = new QCustomOperation(forProperty("customOperation"));
        }
        return customOperation;
    }

    /**
     * Same lazy pattern as configuration(), under the property name group.
     */
    public QMenuGroup group() {
        if (group == null) {
            group = new QMenuGroup(forProperty("group"));
        }
        return group;
    }

}
