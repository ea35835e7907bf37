/*
 * Querydsl path model for Message, the type QIncomingMessage delegates to: subject, body,
 * conversation id, date, read and replied flags, removal date, owner kind, and the category,
 * network and owner associations. id comes from a QNetworkedEntity delegate on this path. Any of
 * the three associations whose property the supplied inits cover is created in the constructor
 * with nested inits; the rest stay null until their accessor is first called. QIncomingMessage
 * copies this class's scalar paths but not its association fields.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * QMessage is a Querydsl query type for Message
 */
public class QMessage extends EntityPathBase<Message> {

    private static final long serialVersionUID = 1815465169L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Static root variable named message; INITS must be declared above it because this initializer
     * runs the constructor during class initialization.
     */
    public static final QMessage message = new QMessage("message");

    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    public final StringPath body = createString("body");

    protected QMessageCategory category;

    public final NumberPath<Long> conversationId = createNumber("conversationId", Long.class);

    public final QDate date = new QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id;

    public final EnumPath<MessageOwner> messageOwner = createEnum("messageOwner", MessageOwner.class);

    protected QNetwork network;

    protected QUser owner;

    public final BooleanPath read = createBoolean("read");

    public final QDate removedAt = new QDate(forProperty("removedAt"));

    public final BooleanPath replied = createBoolean("replied");

    public final StringPath subject = createString("subject");

    public QMessage(String variable) {
        this(Message.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMessage(Path<? extends Message> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMessage(PathMetadata metadata, PathInits inits) {
        this(Message.class, metadata, inits);
    }

    /**
     * QIncomingMessage calls this constructor with its own type, metadata and inits to build its
     * delegate.
     */
    public QMessage(Class<? extends Message> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        // With DIRECT2, a root instance creates category, network and owner here; nested inits are
        // passed on so their own associations follow.
        this.category = inits.isInitialized("category") ? new QMessageCategory(forProperty("category"), inits.get("category")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
    }

    public QMessageCategory category() {
        if (category == null) {
            category = new QMessageCategory(forProperty("category"));
        }
        return category;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Returns the cached owner path, creating it on first call when the constructor skipped it.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
