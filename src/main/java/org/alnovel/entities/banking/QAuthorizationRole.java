/*
 * Querydsl path model for AuthorizationRole, linking it to its levels, to the admin product roles
 * in usedOnProducts, and to a network. Name, description, internalName, id and version are taken
 * from the configuration-entity path held in _super, which is built on this instance, so those
 * fields belong to this path's alias. The network path is built in the constructor when the inits
 * include network, and otherwise on the first call to network().
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.AdminProductAuthorizationRole;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;

public class QAuthorizationRole extends EntityPathBase<AuthorizationRole> {

    private static final long serialVersionUID = -623670661L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAuthorizationRole authorizationRole = new QAuthorizationRole("authorizationRole");

    /**
     * Its field initializer has to run before description, id, internalName, name and version,
     * which copy its paths.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final StringPath description = _super.description;

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    /**
     * QAuthorizationLevel declares a matching roles set of QAuthorizationRole, so queries can join
     * between roles and levels starting from either class.
     */
    public final SetPath<AuthorizationLevel, QAuthorizationLevel> levels = this.<AuthorizationLevel, QAuthorizationLevel>createSet("levels", AuthorizationLevel.class, QAuthorizationLevel.class, PathInits.DIRECT2);

    public final StringPath name = _super.name;

    protected QNetwork network;

    public final SetPath<AdminProductAuthorizationRole, QAdminProductAuthorizationRole> usedOnProducts = this.<AdminProductAuthorizationRole, QAdminProductAuthorizationRole>createSet("usedOnProducts", AdminProductAuthorizationRole.class, QAdminProductAuthorizationRole.class, PathInits.DIRECT2);

    /**
     * Wraps the parent's version path rather than creating a new property, so it refers to the
     * same property path.
     */
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAuthorizationRole(String variable) {
        this(AuthorizationRole.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAuthorizationRole(Path<? extends AuthorizationRole> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAuthorizationRole(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAuthorizationRole(PathMetadata metadata, PathInits inits) {
        this(AuthorizationRole.class, metadata, inits);
    }

    public QAuthorizationRole(Class<? extends AuthorizationRole> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the network path with default inits on first call if the constructor left it null,
     * then keeps returning it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
