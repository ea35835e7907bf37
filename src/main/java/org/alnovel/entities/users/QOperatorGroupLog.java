/*
 * Query paths for OperatorGroupLog rows (start and end dates, comment, id, and links to the acting
 * user, the operator group and the operator) for use in Querydsl predicates, ordering and joins.
 * The static instance is the default root alias. The other constructors reuse given metadata so
 * the same fields can be reached below another path. Each link path is made in the constructor
 * when the inits cover it. Otherwise its accessor makes it on the first call and keeps it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QOperatorGroupLog is a Querydsl query type for OperatorGroupLog
 */
@SuppressWarnings("all")
public class QOperatorGroupLog extends EntityPathBase<OperatorGroupLog> {

    private static final long serialVersionUID = -684321029L;

    /**
     * Initialization depth for the root alias: links and their own links are built up front, and
     * deeper ones only on demand.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupLog operatorGroupLog = new QOperatorGroupLog("operatorGroupLog");

    /**
     * Parent-type view over this same path, so the inherited id below is the very path object the
     * parent type exposes.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QBasicUser by;

    public final StringPath comment = createString("comment");

    public final ext.java.util.QDate endDate = new ext.java.util.QDate(forProperty("endDate"));

    protected QOperatorGroup group;

    protected QOperator operator;

    public final ext.java.util.QDate startDate = new ext.java.util.QDate(forProperty("startDate"));

    public QOperatorGroupLog(String variable) {
        this(OperatorGroupLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroupLog(Path<? extends OperatorGroupLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupLog(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupLog.class, metadata, inits);
    }

    public QOperatorGroupLog(Class<? extends OperatorGroupLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the root alias, isInitialized is true here and inits.get hands on one level less,
        // so operatorGroupLog.by is built with its direct links and nesting stops there.
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
        this.operator = inits.isInitialized("operator") ? new QOperator(forProperty("operator"), inits.get("operator")) : null;
    }

    /**
     * Returns the path the constructor built if there is one; otherwise it builds it once with
     * default inits, so every later call yields the same object.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

    public QOperator operator() {
        if (operator == null) {
            operator = new QOperator(forProperty("operator"));
        }
        return operator;
    }

}
