/*
 * Describes the entity property log entity as a typed query path, so queries can name its columns
 * and its entity log link through fields rather than strings. The public constructors all pass
 * through the last one. There the library sets up the path, and then, depending on the init
 * policy, the entityLog reference is either built at once or left for entityLog() to create on
 * first use. The id path comes from a supertype view that sits on this same path.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNetworkedEntity;

public class QEntityPropertyLog extends EntityPathBase<EntityPropertyLog> {

    private static final long serialVersionUID = -864999719L;

    /**
     * The DIRECT2 policy has the library build referenced entity paths and their own direct
     * references eagerly when this object is a root variable.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is a ready-made root alias, so queries can use it without creating a new variable.
     */
    public static final QEntityPropertyLog entityPropertyLog = new QEntityPropertyLog("entityPropertyLog");

    /**
     * The supertype view wraps this object, so its id is the same property node of the same query
     * variable as the id field below.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final NumberPath<Long> customFieldId = createNumber("customFieldId", Long.class);

    protected QEntityLog entityLog;

    public final NumberPath<Long> id = _super.id;

    public final StringPath name = createString("name");

    public final StringPath newValue = createString("newValue");

    public final StringPath oldValue = createString("oldValue");

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    public final StringPath propertyName = createString("propertyName");

    public QEntityPropertyLog(String variable) {
        this(EntityPropertyLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QEntityPropertyLog(Path<? extends EntityPropertyLog> path) {
        // PathInits.getFor applies INITS only when the metadata is a root variable; a nested path
        // gets no eager inits, which keeps reference chains from expanding without end.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QEntityPropertyLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QEntityPropertyLog(PathMetadata metadata, PathInits inits) {
        this(EntityPropertyLog.class, metadata, inits);
    }

    public QEntityPropertyLog(Class<? extends EntityPropertyLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The reference stays null unless the inits ask for it, and that keeps construction cheap
        // for nested paths.
        this.entityLog = inits.isInitialized("entityLog") ? new QEntityLog(forProperty("entityLog"), inits.get("entityLog")) : null;
    }

    /**
     * Returns the instance the constructor built when there is one; otherwise it creates the path
     * once without nested inits and caches it in the field.
     */
    public QEntityLog entityLog() {
        if (entityLog == null) {
            entityLog = new QEntityLog(forProperty("entityLog"));
        }
        return entityLog;
    }

}
