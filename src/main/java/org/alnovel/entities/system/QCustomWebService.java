/*
 * Lets queries address a custom web service configuration. That covers its HTTP method, run-as
 * mode, credentials, URL mappings, script with parameters, network and address whitelist.
 * Description, id, internal name and name are shared from the configuration-entity parent view,
 * and version is re-wrapped in a QInteger. Network, script and whitelist each sit in a protected
 * field that the constructor fills only when the inits name it. A matching accessor builds the
 * path the first time it is read while still null.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.model.system.webservices.HttpMethod;
import org.alnovel.model.system.webservices.RunAs;

/**
 * QCustomWebService is a Querydsl query type for CustomWebService
 */
public class QCustomWebService extends EntityPathBase<CustomWebService> {

    private static final long serialVersionUID = 1391163365L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomWebService customWebService = new QCustomWebService("customWebService");

    /**
     * Built by field initialiser before the constructor body runs, which is why the constructor
     * can read its description, id, internal name and name paths.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    //inherited
    public final StringPath description;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath internalName;

    public final EnumPath<HttpMethod> method = createEnum("method", HttpMethod.class);

    //inherited
    public final StringPath name;

    /**
     * Null unless eagerly initialised, so callers should go through network().
     */
    protected org.alnovel.entities.system.QNetwork network;

    /**
     * Like username, this is only a string path over the property for use in query predicates; it
     * holds no value.
     */
    public final StringPath password = createString("password");

    public final EnumPath<RunAs> runAs = createEnum("runAs", RunAs.class);

    protected org.alnovel.entities.system.QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public final StringPath urlMappings = createString("urlMappings");

    public final StringPath username = createString("username");

    //inherited
    public final ext.java.lang.QInteger version;

    /**
     * Both the constructor and whitelist() build this from forProperty alone, without passing any
     * child inits.
     */
    protected org.alnovel.entities.system.QInternetAddressList whitelist;

    public QCustomWebService(String variable) {
        this(CustomWebService.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomWebService(Path<? extends CustomWebService> path) {
        // Non-root metadata gets the default inits from PathInits.getFor, so network, script and
        // whitelist all start null here.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomWebService(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomWebService(PathMetadata metadata, PathInits inits) {
        this(CustomWebService.class, metadata, inits);
    }

    public QCustomWebService(Class<? extends CustomWebService> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        // inits.get("network") hands the remaining depth to the nested path; under the root's
        // DIRECT2 this leaves it one level of initialisation.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        // Same rule as network: eager only if named in the inits, and otherwise left for script().
        this.script = inits.isInitialized("script") ? new org.alnovel.entities.system.QCustomScript(forProperty("script"), inits.get("script")) : null;
        // The parent's version path is wrapped in a new QInteger rather than shared as is.
        this.version = new ext.java.lang.QInteger(_super.version);
        this.whitelist = inits.isInitialized("whitelist") ? new org.alnovel.entities.system.QInternetAddressList(forProperty("whitelist")) : null;
    }

    // Created on first access when not initialized eagerly
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

    // Created on first access when not initialized eagerly
    public org.alnovel.entities.system.QCustomScript script() {
        if (script == null) {
            script = new org.alnovel.entities.system.QCustomScript(forProperty("script"));
        }
        return script;
    }

    // Created on first access when not initialized eagerly
    public org.alnovel.entities.system.QInternetAddressList whitelist() {
        if (whitelist == null) {
            whitelist = new org.alnovel.entities.system.QInternetAddressList(forProperty("whitelist"));
        }
        return whitelist;
    }

}
