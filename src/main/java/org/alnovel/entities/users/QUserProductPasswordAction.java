/*
 * Describes UserProductPasswordAction entities as typed Querydsl paths. Every other constructor
 * reaches the five-argument one. That constructor builds a QProductPasswordAction over the same
 * type, metadata and inits, then copies its change, enable, id, reset, unblock and version paths
 * into this class's final fields, so both views name the same properties. The passwordType and
 * product paths are built there only when the inits initialize them, and otherwise on the first
 * call to passwordType() or product().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.access.QPasswordType;

/**
 * QUserProductPasswordAction is a Querydsl query type for UserProductPasswordAction
 */
@SuppressWarnings("serial")
public class QUserProductPasswordAction extends EntityPathBase<UserProductPasswordAction> {

    private static final long serialVersionUID = -7739001220181628694L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserProductPasswordAction userProductPasswordAction = new QUserProductPasswordAction("userProductPasswordAction");

    /**
     * Path over the same metadata, typed as the parent action; the inherited paths below are read
     * from it and not built again here.
     */
    public final QProductPasswordAction _super;

    //inherited
    public final BooleanPath change;

    //inherited
    public final BooleanPath enable;

    //inherited
    public final NumberPath<Long> id;

    protected QPasswordType passwordType;

    protected QProduct product;

    //inherited
    public final BooleanPath reset;

    //inherited
    public final BooleanPath unblock;

    //inherited
    public final ext.java.lang.QInteger version;

    public QUserProductPasswordAction(String variable) {
        this(UserProductPasswordAction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserProductPasswordAction(Path<? extends UserProductPasswordAction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserProductPasswordAction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserProductPasswordAction(PathMetadata metadata, PathInits inits) {
        this(UserProductPasswordAction.class, metadata, inits);
    }

    public QUserProductPasswordAction(Class<? extends UserProductPasswordAction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built from type, metadata and inits rather than from this, so the parent view receives
        // the same init depth; it must be assigned before the inherited fields below read from it.
        this._super = new QProductPasswordAction(type, metadata, inits);
        this.change = _super.change;
        this.enable = _super.enable;
        this.id = _super.id;
        this.reset = _super.reset;
        this.unblock = _super.unblock;
        this.version = _super.version;
        // With the default inits both associations are created here; with empty inits they stay
        // null until their accessor runs.
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
    }

    public QPasswordType passwordType() {
        // Lazy path creation with no inits, so nested associations of the password type are
        // themselves created only when asked for.
        if (passwordType == null) {
            passwordType = new QPasswordType(forProperty("passwordType"));
        }
        return passwordType;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

}
