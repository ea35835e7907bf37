/*
 * Querydsl path model for MailingList, covering the subject and body text, creation date, list
 * type, the sending user and network, and the sets of recipient groups and users. id and version
 * come from a QBaseEntity delegate built on this path. The recipient sets are typed collection
 * paths whose element paths use DIRECT2 inits; network and sentBy are created in the constructor
 * when inits cover them, otherwise on the first accessor call.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.mailinglists.MailingListType;

/**
 * QMailingList is a Querydsl query type for MailingList
 */
public class QMailingList extends EntityPathBase<MailingList> {

    private static final long serialVersionUID = -799358509L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Static root named mailingList; QMailing's mailingList() builds a separate path under its own
     * variable rather than reusing this one.
     */
    public static final QMailingList mailingList = new QMailingList("mailingList");

    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath body = createString("body");

    public final QDate creationDate = new QDate(forProperty("creationDate"));

    //inherited
    public final NumberPath<Long> id;

    protected QNetwork network;

    protected QUser sentBy;

    public final StringPath subject = createString("subject");

    /**
     * Element paths of this set are QBasicGroup instances created with DIRECT2 inits; toUsers
     * below follows the same pattern with QUser elements.
     */
    public final SetPath<BasicGroup, QBasicGroup> toGroups = this.<BasicGroup, QBasicGroup>createSet("toGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<User, QUser> toUsers = this.<User, QUser>createSet("toUsers", User.class, QUser.class, PathInits.DIRECT2);

    public final EnumPath<MailingListType> type = createEnum("type", MailingListType.class);

    //inherited
    public final ext.java.lang.QInteger version;

    public QMailingList(String variable) {
        this(MailingList.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMailingList(Path<? extends MailingList> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMailingList(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMailingList(PathMetadata metadata, PathInits inits) {
        this(MailingList.class, metadata, inits);
    }

    public QMailingList(Class<? extends MailingList> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        // network and sentBy are created here only when inits cover them; the accessors below
        // build them lazily otherwise.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.sentBy = inits.isInitialized("sentBy") ? new QUser(forProperty("sentBy"), inits.get("sentBy")) : null;
        // version is wrapped in a new QInteger built from the delegate's path rather than sharing
        // the delegate's object, unlike id.
        this.version = new ext.java.lang.QInteger(_super.version);
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Caches the sentBy path after creating it on the first call.
     */
    public QUser sentBy() {
        if (sentBy == null) {
            sentBy = new QUser(forProperty("sentBy"));
        }
        return sentBy;
    }

}
