/*
 * Querydsl path model for IncomingMessage, combining the columns it shares with QMessage (body,
 * subject, conversation id, date, read and replied flags, removal date, owner kind) with its own
 * fromOwner, fromUser and pendingEmail. Inherited fields are copied from a QMessage delegate
 * constructed with this path's type, metadata and inits, so they are the delegate's path objects.
 * Of the four associations only fromUser can be created in the constructor; category, network and
 * owner are fields of this class, separate from the delegate's own, and are always built lazily by
 * their accessors.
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

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * QIncomingMessage is a Querydsl query type for IncomingMessage
 */
public class QIncomingMessage extends EntityPathBase<IncomingMessage> {

    private static final long serialVersionUID = -10507317L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QIncomingMessage incomingMessage = new QIncomingMessage("incomingMessage");

    /**
     * Shares this path's metadata, so property paths read through it and through this class name
     * the same properties.
     */
    public final QMessage _super;

    //inherited
    public final StringPath body;

    //inherited
    public final NumberPath<Long> conversationId;

    protected QMessageCategory category;

    //inherited
    public final QDate date;

    public final EnumPath<MessageOwner> fromOwner = createEnum("fromOwner", MessageOwner.class);

    protected QUser fromUser;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<MessageOwner> messageOwner;

    protected QNetwork network;

    protected QUser owner;

    public final BooleanPath pendingEmail = createBoolean("pendingEmail");

    //inherited
    public final BooleanPath read;

    //inherited
    public final QDate removedAt;

    //inherited
    public final BooleanPath replied;

    //inherited
    public final StringPath subject;

    public QIncomingMessage(String variable) {
        this(IncomingMessage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QIncomingMessage(Path<? extends IncomingMessage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QIncomingMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QIncomingMessage(PathMetadata metadata, PathInits inits) {
        this(IncomingMessage.class, metadata, inits);
    }

    public QIncomingMessage(Class<? extends IncomingMessage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Order matters here: _super must be assigned before any inherited field is copied from
        // it, or reading its fields would throw NullPointerException.
        this._super = new QMessage(type, metadata, inits);
        this.body = _super.body;
        this.conversationId = _super.conversationId;
        this.date = _super.date;
        // fromUser is created here only when inits cover it, with nested inits passed on; under
        // DIRECT2 a root instance gets it eagerly.
        this.fromUser = inits.isInitialized("fromUser") ? new QUser(forProperty("fromUser"), inits.get("fromUser")) : null;
        this.id = _super.id;
        this.messageOwner = _super.messageOwner;
        this.read = _super.read;
        this.removedAt = _super.removedAt;
        this.replied = _super.replied;
        this.subject = _super.subject;
    }

    public QMessageCategory category() {
        if (category == null) {
            category = new QMessageCategory(forProperty("category"));
        }
        return category;
    }

    public QUser fromUser() {
        if (fromUser == null) {
            fromUser = new QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Builds the owner path on first use from this path's metadata, not from the delegate's owner
     * field, and caches it.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
