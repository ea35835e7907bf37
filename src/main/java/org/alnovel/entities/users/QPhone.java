/*
 * Query paths for Phone rows (raw and normalized number, nature, hidden flag, the inherited id,
 * name and version, and the owning user) for Querydsl filters and joins. The user link is built
 * eagerly when the inits cover it and lazily through user() otherwise.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QPhone is a Querydsl query type for Phone
 */
@SuppressWarnings("all")
public class QPhone extends EntityPathBase<Phone> {

    private static final long serialVersionUID = -662551876L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPhone phone = new QPhone("phone");

    /**
     * Parent-type view; id and name below are taken from it, so they are the same path objects as
     * in the parent type.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    public final BooleanPath hidden = createBoolean("hidden");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    public final EnumPath<org.alnovel.model.users.phones.PhoneNature> nature = createEnum("nature", org.alnovel.model.users.phones.PhoneNature.class);

    public final StringPath normalizedNumber = createString("normalizedNumber");

    public final StringPath rawNumber = createString("rawNumber");

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPhone(String variable) {
        this(Phone.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPhone(Path<? extends Phone> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPhone(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPhone(PathMetadata metadata, PathInits inits) {
        this(Phone.class, metadata, inits);
    }

    public QPhone(Class<? extends Phone> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the root alias, the user path is built here with one level less of inits; under
        // other metadata it may be left null for user() to fill.
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the eager path when the constructor built one; otherwise it creates the path once
     * with default inits and keeps it.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
