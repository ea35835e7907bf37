/*
 * Maps the users table for QueryDSL SQL queries. Each field is a typed path to one column, and the
 * shared static instance is aliased "users". The two full-text columns use the custom TsVectorPath
 * and are registered by hand. lastLogin builds a derived date expression from the row id rather
 * than reading a column.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;
import org.alnovel.impl.sql.postgresql.querydsl.UserOperator;
import org.alnovel.model.users.users.UserStatus;

public class SUsers extends RelationalPathBase<SUsers> {

    private static final long serialVersionUID = 1L;
    /**
     * Shared default instance whose query alias is "users". Queries that join the table twice need
     * a second instance built with another variable name.
     */
    public final static SUsers users = new SUsers("users");
    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final EnumPath<UserStatus> status = createEnum("status", UserStatus.class);

    public final StringPath display = createString("display");
    public final StringPath shortDisplay = createString("short_display");
    public final StringPath name = createString("name");
    public final StringPath username = createString("username");
    public final StringPath email = createString("email");
    public final BooleanPath userHideEmail = createBoolean("user_hide_email");

    /**
     * There is no createX factory for TsVectorPath, so add registers the custom path with this
     * relation, the same way the create methods do for built-in types.
     */
    public final TsVectorPath nameTsVector = this.add(new TsVectorPath(forProperty("name_tsvector")));
    public final TsVectorPath usernameTsVector = this.add(new TsVectorPath(forProperty("username_tsvector")));
    public final NumberPath<Long> userGroupId = createNumber("user_group_id", Long.class);
    public final DateTimePath<Date> creationDate = createDateTime("creation_date", Date.class);
    public final DateTimePath<Date> userActivationDate = createDateTime("user_activation_date", Date.class);
    public final DateTimePath<Date> validationDate = createDateTime("validation_date", Date.class);
    public final NumberPath<Long> imageId = createNumber("image_id", Long.class);


    public SUsers(Path<? extends SUsers> path) {
        this(path.getMetadata());
    }

    /**
     * The empty string is the schema argument, so the table is addressed only as "users". The
     * other constructors all delegate here.
     */
    public SUsers(PathMetadata metadata) {
        super(SUsers.class, metadata, "", "users");
    }

    public SUsers(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public DateTimeExpression<Date> lastLogin() {
        // Builds a Date operation with UserOperator.LAST_LOGIN as the operator and the id column
        // as its only argument. The SQL it produces comes from whichever templates register that
        // operator.
        return Expressions.dateTimeOperation(Date.class, UserOperator.LAST_LOGIN, new Expression<?>[] { id });
    }
}
