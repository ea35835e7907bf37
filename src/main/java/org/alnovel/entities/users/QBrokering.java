/*
 * Describes a Brokering record for Querydsl queries: a dated link between a broker user and a
 * user, with a main flag. The inherited id and version come from a QBaseEntity built inline on
 * this same path. The broker and user relations are built in the constructor when the init
 * settings cover them; otherwise they are built on the first call to their accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QBrokering is a Querydsl query type for Brokering
 */
@SuppressWarnings("all")
public class QBrokering extends EntityPathBase<Brokering> {

    private static final long serialVersionUID = 1645155255L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBrokering brokering = new QBrokering("brokering");

    /**
     * Built inline, which runs before the constructor body, so _super already exists when the
     * constructor reads id and version from it.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QDate beginDate = new QDate(forProperty("beginDate"));

    /**
     * Null unless the init settings cover broker; read it through broker().
     */
    protected QUser broker;

//    //inherited
    public final NumberPath<Long> id;

    public final ext.java.util.QDate endDate = new ext.java.util.QDate(forProperty("endDate"));

    public final BooleanPath main = createBoolean("main");

    protected QUser user;

//    //inherited
    public final ext.java.lang.QInteger version;

    public QBrokering(String variable) {
        this(Brokering.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QBrokering(Path<? extends Brokering> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBrokering(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBrokering(PathMetadata metadata, PathInits inits) {
        this(Brokering.class, metadata, inits);
    }

    /**
     * id is shared with _super, but version is wrapped in a new QInteger made from the parent's
     * path. For the shared root instance, DIRECT2 covers both relations, so broker and user are
     * built here with the nested settings from inits.get.
     */
    public QBrokering(Class<? extends Brokering> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        this.version = new ext.java.lang.QInteger(_super.version);
        this.broker = inits.isInitialized("broker") ? new QUser(forProperty("broker"), inits.get("broker")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the broker path. It is built with forProperty only when the constructor left it
     * null, and later calls return the stored object.
     */
    public QUser broker() {
        if (broker == null) {
            broker = new QUser(forProperty("broker"));
        }
        return broker;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
