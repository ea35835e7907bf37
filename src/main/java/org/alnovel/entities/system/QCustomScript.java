/*
 * Exposes a script's properties as Querydsl paths: dependencies as a set of further script paths,
 * a string-to-string function map, the run-as-system flag, parameters, type and network. id and
 * name are shared from the named-entity parent view, and version wraps that parent's version path.
 * network follows the eager-or-lazy rule used by the other relations. It is built in the
 * constructor when the inits ask for it, and otherwise by network().
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.model.system.scripts.ScriptType;

/**
 * QCustomScript is a Querydsl query type for CustomScript
 */
public class QCustomScript extends EntityPathBase<CustomScript> {

    private static final long serialVersionUID = -500593169L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomScript customScript = new QCustomScript("customScript");

    public final QNamedEntity _super = new QNamedEntity(this);

    /**
     * Elements of this set are typed as QCustomScript with two-level initialisation, so a script
     * can be filtered by properties of the scripts it depends on.
     */
    public final SetPath<CustomScript, QCustomScript> dependencies = this.<CustomScript, QCustomScript>createSet("dependencies", CustomScript.class, QCustomScript.class, PathInits.DIRECT2);

    /**
     * Keys and values are both strings; get(key) on this map yields a StringPath for that entry.
     */
    public final MapPath<String, String, StringPath> functions = this.<String, String, StringPath>createMap("functions", String.class, String.class, StringPath.class);

    //inherited
    public final NumberPath<Long> id;

    public final BooleanPath isRunAsSystem = createBoolean("isRunAsSystem");

    //inherited
    public final StringPath name;

    /**
     * Stays null until network() is called, unless the inits request it eagerly.
     */
    protected org.alnovel.entities.system.QNetwork network;

    public final StringPath parameters = createString("parameters");

    public final EnumPath<ScriptType> type = createEnum("type", ScriptType.class);

    public final ext.java.lang.QInteger version;

    public QCustomScript(String variable) {
        this(CustomScript.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomScript(Path<? extends CustomScript> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomScript(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomScript(PathMetadata metadata, PathInits inits) {
        this(CustomScript.class, metadata, inits);
    }

    public QCustomScript(Class<? extends CustomScript> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super was built by its field initialiser before this body runs, so its id and name
        // paths can be shared as they are.
        this.id = _super.id;
        this.name = _super.name;
        // inits.get("network") passes the remaining depth down, so the nested network gets one
        // level less of eager building.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        // Unlike id and name, version is not shared directly: the parent's version path is wrapped
        // in a new QInteger.
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    // Created on first access when not initialized eagerly
    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

}
