/*
 * Lets QueryDSL queries refer to AdminProductAuthorizationRole properties as typed paths. The id
 * and version come from the QBaseEntity view of the same path, and view and manage are boolean
 * flags on this entity. The links to an authorization role and to a product are either built by
 * the constructor or, when it skips them, built on first call to their accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.banking.QAuthorizationRole;

public class QAdminProductAuthorizationRole extends EntityPathBase<AdminProductAuthorizationRole> {

    private static final long serialVersionUID = 235300125;

    /**
     * Root instances build association paths two levels deep, and anything deeper is left to the
     * accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias. A query that needs this entity twice, such as a self-join, must create a
     * second instance with another variable name.
     */
    public static final QAdminProductAuthorizationRole adminProductAuthorizationRole = new QAdminProductAuthorizationRole("adminProductAuthorizationRole");

    public final QBaseEntity _super = new QBaseEntity(this);

    protected QAuthorizationRole authorizationRole;

    public final NumberPath<Long> id = _super.id;

    public final BooleanPath manage = createBoolean("manage");

    protected QAdminProduct product;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final BooleanPath view = createBoolean("view");

    public QAdminProductAuthorizationRole(String variable) {
        this(AdminProductAuthorizationRole.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminProductAuthorizationRole(Path<? extends AdminProductAuthorizationRole> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminProductAuthorizationRole(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminProductAuthorizationRole(PathMetadata metadata, PathInits inits) {
        this(AdminProductAuthorizationRole.class, metadata, inits);
    }

    public QAdminProductAuthorizationRole(Class<? extends AdminProductAuthorizationRole> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // An association is built here only when inits names it, and it receives its child inits
        // so the remaining depth keeps shrinking. Otherwise the field stays null until
        // authorizationRole() or product() is called.
        this.authorizationRole = inits.isInitialized("authorizationRole") ? new QAuthorizationRole(forProperty("authorizationRole"), inits.get("authorizationRole")) : null;
        this.product = inits.isInitialized("product") ? new QAdminProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QAuthorizationRole authorizationRole() {
        // Fallback for paths built with shallow inits. The new path is cached in the field, so
        // later calls return the same object.
        if (authorizationRole == null) {
            authorizationRole = new QAuthorizationRole(forProperty("authorizationRole"));
        }
        return authorizationRole;
    }

    public QAdminProduct product() {
        if (product == null) {
            product = new QAdminProduct(forProperty("product"));
        }
        return product;
    }

}
