/*
 * Maps the accounts table for Querydsl SQL queries, with each public field a typed column path
 * built by the base class factories. The static instance accounts gives callers a ready alias. The
 * three constructors all lead to the metadata constructor, which fixes the table name, so any
 * alias still targets accounts.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * SAccounts is a Querydsl query type for SAccounts
 */
public class SAccounts extends RelationalPathBase<SAccounts> {

    private static final long serialVersionUID = 1L;

    public static final SAccounts accounts = new SAccounts("accounts");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> accountTypeId = createNumber("account_type_id", Long.class);

    public final NumberPath<Long> userId = createNumber("user_id", Long.class);

    public final BooleanPath userActive = createBoolean("user_active");

    /**
     * Typed with java.util.Date, so comparisons against this column take Date values.
     */
    public final DateTimePath<java.util.Date> negativeSince = createDateTime("negative_since", java.util.Date.class);

    public final StringPath number = createString("number");

    public SAccounts(Path<? extends SAccounts> path) {
        this(path.getMetadata());
    }

    public SAccounts(PathMetadata metadata) {
        super(SAccounts.class, metadata, "", "accounts");
    }

    public SAccounts(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
