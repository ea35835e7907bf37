/*
 * Querydsl path model for Mailing, exposing its processing date, sent and failed counters, and the
 * mailingList and user associations, with id taken from the QNetworkedEntity delegate. Association
 * paths are created in the constructor when the given inits cover them and otherwise on the first
 * accessor call.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.users.QUser;

/**
 * QMailing is a Querydsl query type for Mailing
 */
public class QMailing extends EntityPathBase<Mailing> {

    private static final long serialVersionUID = 1691512725L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root variable named mailing; it relies on INITS being initialized above it.
     */
    public static final QMailing mailing = new QMailing("mailing");

    /**
     * Field initializers run before the constructor body, so this delegate exists when the
     * constructor copies its id path.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    //inherited
    public final NumberPath<Long> id;

    protected QMailingList mailingList;

    public final QDate processedAt = new QDate(forProperty("processedAt"));

    public final ext.java.lang.QInteger totalFailed = new ext.java.lang.QInteger(forProperty("totalFailed"));

    public final ext.java.lang.QInteger totalSent = new ext.java.lang.QInteger(forProperty("totalSent"));

    protected QUser user;

    public QMailing(String variable) {
        this(Mailing.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMailing(Path<? extends Mailing> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMailing(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMailing(PathMetadata metadata, PathInits inits) {
        this(Mailing.class, metadata, inits);
    }

    public QMailing(Class<? extends Mailing> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        // A mailingList path created here receives the nested inits for that property, so its own
        // associations can be created eagerly as well.
        this.mailingList = inits.isInitialized("mailingList") ? new QMailingList(forProperty("mailingList"), inits.get("mailingList")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QMailingList mailingList() {
        if (mailingList == null) {
            mailingList = new QMailingList(forProperty("mailingList"));
        }
        return mailingList;
    }

    /**
     * Returns the cached user path, creating it on first call when the constructor left it null.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
