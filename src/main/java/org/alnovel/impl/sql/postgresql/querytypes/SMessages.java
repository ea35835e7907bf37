/*
 * Gives Querydsl SQL a typed view of the messages table. Its paths cover an enum subclass typed by
 * MessageNature and two columns typed by MessageOwner. They also cover boolean read, replied and
 * pending-email flags, user, network, category and conversation keys, and the subject and body
 * text. A shared instance aliased messages serves queries that need one reference.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.model.messaging.messages.MessageNature;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * QueryType for messages
 */
public class SMessages extends RelationalPathBase<SMessages> {
    private static final long serialVersionUID = 1L;

    public static final SMessages messages = new SMessages("messages");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final EnumPath<MessageNature> subclass = createEnum("subclass", MessageNature.class);
    public final DateTimePath<Date> date = createDateTime("date", Date.class);
    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);
    public final NumberPath<Long> categoryId = createNumber("category_id", Long.class);
    /**
     * message_owner and from_owner share the MessageOwner enum type, so the same constants filter
     * either column.
     */
    public final EnumPath<MessageOwner> messageOwner = createEnum("message_owner", MessageOwner.class);
    /**
     * BooleanPath fields give true and false filters such as isTrue or isFalse on these flags.
     */
    public final BooleanPath isRead = createBoolean("is_read");
    public final BooleanPath isReplied = createBoolean("is_replied");
    public final EnumPath<MessageOwner> fromOwner = createEnum("from_owner", MessageOwner.class);
    public final BooleanPath pendingEmail = createBoolean("pending_email");
    /**
     * owner_user_id and from_user_id are separate columns, so a query joining on both needs two
     * aliases of the joined table.
     */
    public final NumberPath<Long> ownerUserId = createNumber("owner_user_id", Long.class);
    public final NumberPath<Long> fromUserId = createNumber("from_user_id", Long.class);
    public final StringPath subject = createString("subject");
    public final StringPath body = createString("body");
    /**
     * Declaration order fixes the order in which RelationalPathBase lists these columns.
     */
    public final NumberPath<Long> conversationId = createNumber("conversation_id", Long.class);

    public SMessages(Path<? extends SMessages> path) {
        this(path.getMetadata());
    }

    public SMessages(PathMetadata metadata) {
        super(SMessages.class, metadata, "", "messages");
    }

    public SMessages(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
