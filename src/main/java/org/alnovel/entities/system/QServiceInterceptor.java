/*
 * Gives type-safe Querydsl paths for ServiceInterceptor entities. Shared paths such as id, name,
 * description and internalName come from a QConfigurationOrderableEntity view wrapped around this
 * path. The enabled, operations, scriptParameters and services paths are declared directly on this
 * path. The constructor creates the network and script associations when the PathInits allow it;
 * otherwise network() or script() creates each one on first call and caches it.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QServiceInterceptor is a Querydsl query type for ServiceInterceptor
 */
public class QServiceInterceptor extends EntityPathBase<ServiceInterceptor> {

    private static final long serialVersionUID = 1285171267L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is the default root instance for the variable serviceInterceptor. A self-join needs a
     * second instance under another variable name.
     */
    public static final QServiceInterceptor serviceInterceptor = new QServiceInterceptor("serviceInterceptor");

    /**
     * This field is declared before the fields that read it because field initializers run in
     * textual order after super(...) returns. If it sat lower, those fields would read null and
     * throw NullPointerException during construction.
     */
    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(this);

    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    public final NumberPath<Long> id = _super.id;

    public final StringPath internalName = _super.internalName;

    public final StringPath name = _super.name;

    protected QNetwork network;

    public final StringPath operations = createString("operations");

    /**
     * The order and version paths pass the parent view's paths to QInteger, so they address the
     * inherited properties rather than new ones.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public final StringPath services = createString("services");

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QServiceInterceptor(String variable) {
        this(ServiceInterceptor.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QServiceInterceptor(Path<? extends ServiceInterceptor> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QServiceInterceptor(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QServiceInterceptor(PathMetadata metadata, PathInits inits) {
        this(ServiceInterceptor.class, metadata, inits);
    }

    public QServiceInterceptor(Class<? extends ServiceInterceptor> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // inits.get hands over the nested settings for each property, so eager initialization
        // carries on one level into QNetwork and QCustomScript when the root inits allow it.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * When the constructor left network null, the first call creates it without nested inits, and
     * later calls reuse it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
