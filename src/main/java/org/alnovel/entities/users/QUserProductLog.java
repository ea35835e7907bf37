/*
 * Describes UserProductLog entities as typed Querydsl paths, so queries can filter, join and
 * select on the log and its associations. Every constructor ends in the one taking a type,
 * metadata and PathInits. That constructor views this same path as a QNetworkedEntity to reuse its
 * id path, and builds association paths only where the inits mark them initialized. Associations
 * left null there are built on the first call to their accessor, so code should reach them through
 * by(), product() and user() rather than the protected fields.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.model.users.products.UserProductAction;

/**
 * QUserProductLog is a Querydsl query type for UserProductLog
 */
@SuppressWarnings("serial")
public class QUserProductLog extends EntityPathBase<UserProductLog> {

    private static final long serialVersionUID = 4199289864429250731L;

    /**
     * PathInits.DIRECT2 marks direct associations and their own direct associations for eager
     * creation, which is why the constructor fills by, product and user for the static instance.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance whose variable name "userProductLog" is the alias in the queries it
     * builds; create another with the String constructor when the same entity must appear twice in
     * one query.
     */
    public static final QUserProductLog userProductLog = new QUserProductLog("userProductLog");

    public final QNetworkedEntity _super;

    public final EnumPath<UserProductAction> action = createEnum("action", UserProductAction.class);

    protected QUser by;

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id;

    protected QProduct product;

    protected QUser user;

    public QUserProductLog(String variable) {
        this(UserProductLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserProductLog(Path<? extends UserProductLog> path) {
        // Takes the type from the given path rather than UserProductLog.class, so a path to a
        // subtype keeps its own type; the inits for that path's metadata are looked up from INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserProductLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserProductLog(PathMetadata metadata, PathInits inits) {
        this(UserProductLog.class, metadata, inits);
    }

    public QUserProductLog(Class<? extends UserProductLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must exist before the next line, since the final id path is taken from it rather
        // than built here.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
        // Each association gets a child path named after its property and the nested inits for
        // that name, so initialization depth carries down one level per association.
        this.by = inits.isInitialized("by") ? new QUser(forProperty("by"), inits.get("by")) : null;
        this.product = inits.isInitialized("product") ? new QProduct(forProperty("product"), inits.get("product")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QUser by() {
        // Built without inits, so a QUser made here in turn creates its own associations only on
        // demand.
        if (by == null) {
            by = new QUser(forProperty("by"));
        }
        return by;
    }

    public QProduct product() {
        if (product == null) {
            product = new QProduct(forProperty("product"));
        }
        return product;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
