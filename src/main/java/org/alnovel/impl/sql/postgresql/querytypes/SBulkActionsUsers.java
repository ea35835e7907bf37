/*
 * Maps bulk_actions_users as typed Querydsl paths: each row holds a user_id with a bulk_action_id,
 * a process_date, a message and a status.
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

/**
 * SBulkActionsUsers is a Querydsl query type for SBulkActionsUsers
 */
public class SBulkActionsUsers extends RelationalPathBase<SBulkActionsUsers> {

    private static final long serialVersionUID = 1L;

    /**
     * The alias is bulkActionsUsers while the table is bulk_actions_users, so SQL from this
     * instance reads bulk_actions_users bulkActionsUsers and qualifies columns by the camel-case
     * alias.
     */
    public static final SBulkActionsUsers bulkActionsUsers = new SBulkActionsUsers("bulkActionsUsers");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> bulkActionId = createNumber("bulk_action_id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    public final DateTimePath<java.util.Date> processDate = createDateTime("process_date", java.util.Date.class);

    public final StringPath message = createString("message");

    /**
     * status is an EnumPath over BulkActionUserStatus, so filters compare against its constants
     * rather than raw column text.
     */
    public final EnumPath<org.alnovel.model.users.bulkactions.BulkActionUserStatus> status = createEnum("status", org.alnovel.model.users.bulkactions.BulkActionUserStatus.class);

    public SBulkActionsUsers(Path<? extends SBulkActionsUsers> path) {
        this(path.getMetadata());
    }

    public SBulkActionsUsers(PathMetadata metadata) {
        // All constructors end here with the fixed table name.
        super(SBulkActionsUsers.class, metadata, "", "bulk_actions_users");
    }

    public SBulkActionsUsers(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
