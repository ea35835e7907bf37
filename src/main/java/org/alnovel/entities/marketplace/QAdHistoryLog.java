/*
 * Builds typed Querydsl paths for querying AdHistoryLog entities. Each field is an expression
 * bound to a property under this instance's path, so a predicate such as
 * adHistoryLog.hidden.isFalse() refers to the matching entity attribute. The inherited id comes
 * from the QNetworkedEntity view of the same path. The ad and publicationPeriod sub-paths are
 * built in the constructor when the supplied PathInits asks for them; otherwise their accessors
 * create them on first call and cache them.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.utils.QDatePeriod;

/**
 * QAdHistoryLog is a Querydsl query type for AdHistoryLog
 */
@SuppressWarnings("serial")
public class QAdHistoryLog extends EntityPathBase<AdHistoryLog> {

    private static final long serialVersionUID = 352093474L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias. When the same entity appears twice in one query, create another instance
     * with its own variable name, since two instances with one name refer to the same alias.
     */
    public static final QAdHistoryLog adHistoryLog = new QAdHistoryLog("adHistoryLog");

    /**
     * Supertype view built over this same path, so its id is the very path object exposed below.
     * It is declared before id because Java runs field initialisers in declaration order.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QBasicAd ad;

    public final QDate endDate = new QDate(forProperty("endDate"));

    public final BooleanPath hidden = createBoolean("hidden");

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    protected QDatePeriod publicationPeriod;

    public final BooleanPath removedFromOwner = createBoolean("removedFromOwner");

    public final QDate startDate = new QDate(forProperty("startDate"));

    public QAdHistoryLog(String variable) {
        this(AdHistoryLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdHistoryLog(Path<? extends AdHistoryLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdHistoryLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdHistoryLog(PathMetadata metadata, PathInits inits) {
        this(AdHistoryLog.class, metadata, inits);
    }

    public QAdHistoryLog(Class<? extends AdHistoryLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
        // The embedded period is built from the property path alone, with no nested inits handed
        // down, unlike the ad association above.
        this.publicationPeriod = inits.isInitialized("publicationPeriod") ? new QDatePeriod(forProperty("publicationPeriod")) : null;
    }

    public QBasicAd ad() {
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

    public QDatePeriod publicationPeriod() {
        if (publicationPeriod == null) {
            publicationPeriod = new QDatePeriod(forProperty("publicationPeriod"));
        }
        return publicationPeriod;
    }

}
