/*
 * Exposes the queryable properties of ScriptStorage as typed Querydsl paths: content, key,
 * creation and expiration dates, plus id and version taken from a QBaseEntity built on this
 * object. Property paths are set in field initializers, which run after the super call. The
 * network path is built in the constructor only when the inits ask for it, and otherwise by
 * network() on first call.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QScriptStorage is a Querydsl query type for ScriptStorage
 */
public class QScriptStorage extends EntityPathBase<ScriptStorage> {

    private static final long serialVersionUID = 888605501L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance whose paths render under the variable scriptStorage.
     */
    public static final QScriptStorage scriptStorage = new QScriptStorage("scriptStorage");

    /**
     * Built from this object itself, so its paths share this root. It is declared before id and
     * version because their initializers read it, and Java runs field initializers in textual
     * order.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath content = createString("content");

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    public final QDate expirationDate = new QDate(forProperty("expirationDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath key = createString("key");

    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QScriptStorage(String variable) {
        this(ScriptStorage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QScriptStorage(Path<? extends ScriptStorage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QScriptStorage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QScriptStorage(PathMetadata metadata, PathInits inits) {
        this(ScriptStorage.class, metadata, inits);
    }

    public QScriptStorage(Class<? extends ScriptStorage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With inits marking network, the path is built here with inits.get("network") for its own
        // references; otherwise it stays null until network().
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QNetwork network() {
        // Only reached when the constructor left network null; it is then built once under this
        // root and cached.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
