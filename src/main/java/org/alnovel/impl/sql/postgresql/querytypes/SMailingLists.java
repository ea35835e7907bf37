/*
 * Maps the mailing_lists table for Querydsl SQL. Its paths cover message content, a send date, two
 * enum columns typed by MailingListType and MailingListRecipient, and the network and sending-user
 * keys. A shared instance uses the alias mailing_lists, the same text as the table name, and the
 * constructors build any other alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.model.messaging.mailinglists.MailingListRecipient;
import org.alnovel.model.messaging.mailinglists.MailingListType;

/**
 * QueryType for mailing_lists
 */
public class SMailingLists extends RelationalPathBase<SMailingLists> {

    private static final long serialVersionUID = 1L;

    public static final SMailingLists mailingLists = new SMailingLists("mailing_lists");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final StringPath body = createString("body");
    /**
     * Typed with java.util.Date, so date comparisons take Date values.
     */
    public final DateTimePath<Date> date = createDateTime("date", Date.class);
    public final EnumPath<MailingListType> type = createEnum("type", MailingListType.class);
    public final EnumPath<MailingListRecipient> recipient = createEnum("recipient", MailingListRecipient.class);
    public final StringPath subject = createString("subject");
    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);
    /**
     * The Java name sentByUserId maps to the column sentby_user_id, which has no underscore
     * between sent and by, and only that string appears in SQL.
     */
    public final NumberPath<Long> sentByUserId = createNumber("sentby_user_id", Long.class);

    public SMailingLists(Path<? extends SMailingLists> path) {
        this(path.getMetadata());
    }

    public SMailingLists(PathMetadata metadata) {
        super(SMailingLists.class, metadata, "", "mailing_lists");
    }

    public SMailingLists(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
