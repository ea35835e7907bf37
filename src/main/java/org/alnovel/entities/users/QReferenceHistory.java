/*
 * Provides Querydsl paths for ReferenceHistory. These cover the level enum, the from and to users
 * and the period, a QDatePeriod from the utils package. id and version are taken from a
 * QBaseEntity built over the same metadata. The constructor creates from, to and period only when
 * the resolved inits name them. Otherwise the three accessors build them on first call and keep
 * them, so later calls return the same paths.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.utils.QDatePeriod;

/**
 * QReferenceHistory is a Querydsl query type for ReferenceHistory
 */
@SuppressWarnings("serial")
public class QReferenceHistory extends EntityPathBase<ReferenceHistory> {

    private static final long serialVersionUID = -1082842068171988300L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QReferenceHistory referenceHistory = new QReferenceHistory("referenceHistory");

    public final QBaseEntity _super;

    protected QUser from;

    //inherited
    public final NumberPath<Long> id;

    /**
     * Enum path typed to ReferenceLevel, taking enum values in comparisons.
     */
    public final EnumPath<org.alnovel.model.users.references.ReferenceLevel> level = createEnum("level", org.alnovel.model.users.references.ReferenceLevel.class);

    protected QDatePeriod period;

    protected QUser to;

    //inherited
    public final ext.java.lang.QInteger version;

    public QReferenceHistory(String variable) {
        this(ReferenceHistory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QReferenceHistory(Path<? extends ReferenceHistory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QReferenceHistory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QReferenceHistory(PathMetadata metadata, PathInits inits) {
        this(ReferenceHistory.class, metadata, inits);
    }

    public QReferenceHistory(Class<? extends ReferenceHistory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        this.from = inits.isInitialized("from") ? new QUser(forProperty("from"), inits.get("from")) : null;
        // Unlike from and to, period is constructed from its property path alone, with no
        // sub-inits passed, both here and in period().
        this.period = inits.isInitialized("period") ? new QDatePeriod(forProperty("period")) : null;
        this.to = inits.isInitialized("to") ? new QUser(forProperty("to"), inits.get("to")) : null;
    }

    public QUser from() {
        if (from == null) {
            from = new QUser(forProperty("from"));
        }
        return from;
    }

    public QDatePeriod period() {
        if (period == null) {
            period = new QDatePeriod(forProperty("period"));
        }
        return period;
    }

    /**
     * Returns the to path, building it from its property name on first call if still null.
     */
    public QUser to() {
        if (to == null) {
            to = new QUser(forProperty("to"));
        }
        return to;
    }

}
