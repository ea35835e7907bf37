/*
 * Querydsl path type for building type-safe queries over Alert entities, with one static root
 * alias and a path field for each queried property. Inherited paths come from a QNetworkedEntity
 * built over this same path. The id here and the id on _super are therefore one and the same
 * expression.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QNetworkedEntity;

/**
 * QAlert is a Querydsl query type for Alert
 */
@SuppressWarnings("serial")
public class QAlert extends EntityPathBase<Alert> {

    private static final long serialVersionUID = -1266140010552988079L;

    /**
     * The default init depth, used by the constructors that take no explicit PathInits.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root bound to the variable name alert. A query that needs Alert twice must build a
     * second instance with a different variable name.
     */
    public static final QAlert alert = new QAlert("alert");

    public final QNetworkedEntity _super;

    public final StringPath arg0 = createString("arg0");

    public final StringPath arg1 = createString("arg1");

    public final StringPath arg2 = createString("arg2");

    public final StringPath arg3 = createString("arg3");

    public final StringPath arg4 = createString("arg4");

    /**
     * Built over forProperty("date") instead of a create method, so it is a child of this path.
     */
    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id;

    public final BooleanPath removed = createBoolean("removed");

    public QAlert(String variable) {
        this(Alert.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAlert(Path<? extends Alert> path) {
        // Reuses the given path's type and metadata, so the new instance addresses the same
        // expression.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAlert(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAlert(PathMetadata metadata, PathInits inits) {
        this(Alert.class, metadata, inits);
    }

    public QAlert(Class<? extends Alert> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built after the super call so it is bound to this path; id is then taken from it rather
        // than created a second time.
        this._super = new QNetworkedEntity(this);
        this.id = _super.id;
    }

}
