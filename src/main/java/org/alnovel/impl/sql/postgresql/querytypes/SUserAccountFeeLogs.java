/*
 * Gives Querydsl SQL typed access to the user_account_fee_logs table: an id, an account id, an
 * account fee log id, a date, a BigDecimal amount, a UserAccountFeeStatus status and an Integer
 * recharge_attempt.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;

public class SUserAccountFeeLogs extends RelationalPathBase<SUserAccountFeeLogs> {
    private static final long serialVersionUID = 1L;

    public static final SUserAccountFeeLogs userAccountFeeLogs = new SUserAccountFeeLogs("userAccountFeeLogs");

    /**
     * Takes a path typed on SUsers and reuses only its metadata, so the new instance carries that
     * path's variable as its alias.
     */
    public SUserAccountFeeLogs(Path<? extends SUsers> path) {
        this(path.getMetadata());
    }

    public SUserAccountFeeLogs(final PathMetadata metaData) {
        super(SUserAccountFeeLogs.class, metaData, "", "user_account_fee_logs");
    }

    public SUserAccountFeeLogs(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> accountId = createNumber("account_id", Long.class);
    public final NumberPath<Long> accountFeeLogId = createNumber("account_fee_log_id", Long.class);
    public final DateTimePath<Date> date = createDateTime("date", Date.class);
    /**
     * amount is a BigDecimal path, so fee values keep exact decimal precision instead of
     * floating-point rounding.
     */
    public final NumberPath<BigDecimal> amount = createNumber("amount", BigDecimal.class);
    /**
     * The status column is read and compared as UserAccountFeeStatus constants.
     */
    public final EnumPath<UserAccountFeeStatus> status = createEnum("status", UserAccountFeeStatus.class);
    public final NumberPath<Integer> rechargeAttempt = createNumber("recharge_attempt", Integer.class);
}
