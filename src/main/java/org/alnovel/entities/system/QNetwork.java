/*
 * Querydsl path model for the Network entity, with typed paths for its own properties (creation
 * date, enabled and default flags, managing groups) and for those inherited from the configuration
 * base. Inherited paths are taken from the _super view built on this instance, so they share its
 * alias. The three single-valued associations, administrators, defaultConfiguration and
 * registeredByGroup, are created in the constructor when the PathInits enable them. Any that stay
 * null are built by their accessor on first use.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.QAdminGroup;

/**
 * QNetwork is a Querydsl query type for Network
 */
public class QNetwork extends EntityPathBase<Network> {

    private static final long serialVersionUID = -1404955653L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named network; self-joins or a second network in one query need their own
     * instance.
     */
    public static final QNetwork network = new QNetwork("network");

    /**
     * Supertype view over this instance; the inherited field initializers below read from it, so
     * it must stay declared before them.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * administrators and registeredByGroup are both QAdminGroup paths, but they point at different
     * properties and so produce different joins.
     */
    protected QAdminGroup administrators;

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    protected QConfiguration defaultConfiguration;

    public final BooleanPath defaultNetwork = createBoolean("defaultNetwork");

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    /**
     * Collection path of admin groups, separate from the single-valued administrators and
     * registeredByGroup associations.
     */
    public final SetPath<AdminGroup, QAdminGroup> managedByGroups = this.<AdminGroup, QAdminGroup>createSet("managedByGroups", AdminGroup.class, QAdminGroup.class, PathInits.DIRECT2);

    //inherited
    public final StringPath name = _super.name;

    protected QAdminGroup registeredByGroup;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QNetwork(String variable) {
        this(Network.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNetwork(Path<? extends Network> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNetwork(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNetwork(PathMetadata metadata, PathInits inits) {
        this(Network.class, metadata, inits);
    }

    /**
     * Each association is built with inits.get for its own property name, so nesting depth follows
     * the policy passed in rather than the static INITS.
     */
    public QNetwork(Class<? extends Network> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.administrators = inits.isInitialized("administrators") ? new QAdminGroup(forProperty("administrators"), inits.get("administrators")) : null;
        this.defaultConfiguration = inits.isInitialized("defaultConfiguration") ? new QConfiguration(forProperty("defaultConfiguration"), inits.get("defaultConfiguration")) : null;
        this.registeredByGroup = inits.isInitialized("registeredByGroup") ? new QAdminGroup(forProperty("registeredByGroup"), inits.get("registeredByGroup")) : null;
    }

    /**
     * Lazily builds and caches the administrators path with default inits when the constructor
     * left it null.
     */
    public QAdminGroup administrators() {
        if (administrators == null) {
            administrators = new QAdminGroup(forProperty("administrators"));
        }
        return administrators;
    }

    /**
     * Same lazy creation as administrators(), for the defaultConfiguration association.
     */
    public QConfiguration defaultConfiguration() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new QConfiguration(forProperty("defaultConfiguration"));
        }
        return defaultConfiguration;
    }

    /**
     * Same lazy creation again, for registeredByGroup; the result is kept separate from the
     * administrators path.
     */
    public QAdminGroup registeredByGroup() {
        if (registeredByGroup == null) {
            registeredByGroup = new QAdminGroup(forProperty("registeredByGroup"));
        }
        return registeredByGroup;
    }

}
