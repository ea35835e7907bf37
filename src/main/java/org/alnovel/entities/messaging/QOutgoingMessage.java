/*
 * Builds query paths for OutgoingMessage as a subtype of the message path. The full constructor
 * builds a QMessage over the same type, metadata and inits and copies the common text, date, flag
 * and owner paths from it. It also sets sentBy at once when the inits ask for it. Destination and
 * the two recipient sets belong to this path alone. Category, network, owner and sentBy are
 * reached through accessors that create a path on the first call and cache it, so repeated calls
 * return one instance.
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
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.MessageOwner;

public class QOutgoingMessage extends EntityPathBase<OutgoingMessage> {

    private static final long serialVersionUID = 176444869;

    /**
     * Default inits; the isInitialized check for sentBy in the full constructor uses these when no
     * other inits are passed.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOutgoingMessage outgoingMessage = new QOutgoingMessage("outgoingMessage");

    public final QMessage _super;

    //inherited
    public final StringPath body;

    protected QMessageCategory category;

    //inherited
    public final NumberPath<Long> conversationId;

    //inherited
    public final QDate date;

    public final EnumPath<MessageDestination> destination = createEnum("destination", MessageDestination.class);

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<MessageOwner> messageOwner;

    protected QNetwork network;

    protected QUser owner;

    //inherited
    public final BooleanPath read;

    //inherited
    public final QDate removedAt;

    //inherited
    public final BooleanPath replied;

    protected QUser sentBy;

    //inherited
    public final StringPath subject;

    /**
     * Collection path for group recipients. Its element paths are built with DIRECT2 inits, so
     * their direct properties are ready for any() or join conditions.
     */
    public final SetPath<Group, QGroup> toGroups = this.<Group, QGroup>createSet("toGroups", Group.class, QGroup.class, PathInits.DIRECT2);

    /**
     * Works like toGroups, for individual user recipients.
     */
    public final SetPath<User, QUser> toUsers = this.<User, QUser>createSet("toUsers", User.class, QUser.class, PathInits.DIRECT2);

    public QOutgoingMessage(String variable) {
        this(OutgoingMessage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOutgoingMessage(Path<? extends OutgoingMessage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOutgoingMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOutgoingMessage(PathMetadata metadata, PathInits inits) {
        this(OutgoingMessage.class, metadata, inits);
    }

    public QOutgoingMessage(Class<? extends OutgoingMessage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the copies from _super below, which would otherwise read a null
        // reference.
        this._super = new QMessage(type, metadata, inits);
        this.body = _super.body;
        this.conversationId = _super.conversationId;
        this.date = _super.date;
        this.id = _super.id;
        this.messageOwner = _super.messageOwner;
        this.read = _super.read;
        this.removedAt = _super.removedAt;
        this.replied = _super.replied;
        // Only sentBy is built here. If the inits cover it, it gets a QUser with the child inits;
        // otherwise it stays null and sentBy() creates one later with default inits.
        this.sentBy = inits.isInitialized("sentBy") ? new QUser(forProperty("sentBy"), inits.get("sentBy")) : null;
        this.subject = _super.subject;
    }

    /**
     * Creates the category path on the first call and caches it; the constructor never sets
     * category.
     */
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
     * Creates the owner path on the first call and caches it. This path is separate from the
     * inherited messageOwner enum.
     */
    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

    /**
     * Returns the path the constructor built, if there is one; otherwise builds one now and keeps
     * it.
     */
    public QUser sentBy() {
        if (sentBy == null) {
            sentBy = new QUser(forProperty("sentBy"));
        }
        return sentBy;
    }

}
