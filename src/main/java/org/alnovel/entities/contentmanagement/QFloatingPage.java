/*
 * Typed Querydsl paths for a floating page, a kind of menu item. The common menu item properties
 * are copied from a QMenuItem view built over the same arguments, and nature is this type's own
 * enum path. configuration, customOperation and group are references created only when their
 * accessors are first called. orderHierarchy() hands the building of an ordering expression to
 * MenuEntryQueryExtensions.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QCustomOperation;

/**
 * QFloatingPage is a Querydsl query type for FloatingPage
 */
public class QFloatingPage extends com.querydsl.core.types.dsl.EntityPathBase<FloatingPage> {

    private static final long serialVersionUID = -342068813L;

    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    public static final QFloatingPage floatingPage = new QFloatingPage("floatingPage");

    /**
     * Menu item view of this path; the path held in its own _super field is what orderHierarchy()
     * passes on.
     */
    public final QMenuItem _super;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath content;

    /**
     * configuration, customOperation and group stay null after construction whatever the inits
     * say; only their accessors set them.
     */
    protected org.alnovel.entities.system.QConfiguration configuration;

    protected org.alnovel.entities.system.QCustomOperation customOperation;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath icon;

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    // inherited
    public final ext.java.util.QDate lastModified;

    protected QMenuGroup group;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name;

    /**
     * Created on this path with createEnum instead of being taken from _super, so it is not shared
     * with the QMenuItem view.
     */
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.contentmanagement.contentitems.MenuEntryNature> nature = createEnum("nature", org.alnovel.model.contentmanagement.contentitems.MenuEntryNature.class);

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath title;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.contentmanagement.contentitems.MenuItemType> type;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath url;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility> visibility;

    public QFloatingPage(String variable) {
        this(FloatingPage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFloatingPage(Path<? extends FloatingPage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFloatingPage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFloatingPage(PathMetadata metadata, PathInits inits) {
        this(FloatingPage.class, metadata, inits);
    }

    /**
     * super(...) must run before the view is built, and the view before any copy. Here
     * lastModified and version are reused as they are, whereas QDocumentFile wraps its copies in
     * new ext objects.
     */
    public QFloatingPage(Class<? extends FloatingPage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QMenuItem(type, metadata, inits);
        this.content = _super.content;
        this.icon = _super.icon;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.name = _super.name;
        this.order = _super.order;
        this.title = _super.title;
        this.type = _super.type;
        this.url = _super.url;
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    /**
     * Returns a StringExpression built by the shared extension from the path held in the QMenuItem
     * view's own _super, not from this path. It can be used wherever Querydsl accepts a string
     * expression, such as orderBy or select.
     */
    public com.querydsl.core.types.dsl.StringExpression orderHierarchy() {
        return org.alnovel.entities.utils.queryextensions.MenuEntryQueryExtensions.orderHierarchy(_super._super);
    }

    /**
     * Built under this path on the first call from the child metadata, then cached in the
     * protected field.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Same lazy build-and-cache pattern for customOperation.
     */
    public QCustomOperation customOperation() {
        if (customOperation == null) {
            customOperation = new QCustomOperation(forProperty("customOperation"));
        }
        return customOperation;
    }

    /**
     * group is typed QMenuGroup and, like the other references here, is built from the child
     * metadata only.
     */
    public QMenuGroup group() {
        if (group == null) {
            group = new QMenuGroup(forProperty("group"));
        }
        return group;
    }

}
