/*
 * Gives Querydsl SQL a typed view of the contacts table with three numeric columns, id, owner_id
 * and contact_id. It also offers a shared instance aliased contacts for queries that refer to the
 * table once.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * QueryType for contacts
 */
public class SContacts extends RelationalPathBase<SContacts> {
    private static final long serialVersionUID = 1L;

    /**
     * A query joining contacts to itself needs a second instance built with another alias, because
     * this one renders as contacts.
     */
    public static SContacts contacts = new SContacts("contacts");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);
    public final NumberPath<Long> contactId = createNumber("contact_id", Long.class);

    public SContacts(Path<? extends SContacts> path) {
        this(path.getMetadata());
    }

    public SContacts(final PathMetadata metadata) {
        super(SContacts.class, metadata, "", "contacts");
    }

    public SContacts(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }
}
