package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Account;
import org.alnovel.model.EntityModel;
import org.alnovel.server.utils.FieldHelper;

/**
 * The account balance functions are rendered by the CustomOperator templates registered elsewhere.
 */
public class AccountQueryExtensions {

	/**

      Balance for expression with one argument, the account id.

     */

    @QueryDelegate(Account.class)
    public static NumberExpression<BigDecimal> balance(EntityPath<Account> account) {
        // The id path is looked up by name, so the entity's id attribute must match
        // EntityModel.ID.
        NumberPath<Long> id = FieldHelper.get(account, EntityModel.ID.getName());
        return Expressions.numberOperation(BigDecimal.class, CustomOperator.ACCOUNT_BALANCE1,
        		id);
    }

    /**

     * Balance for expression with two arguments, where first is the account id and the second is the date.

     */

    @QueryDelegate(Account.class)
    public static NumberExpression<BigDecimal> balance(EntityPath<Account> account, Expression<Date> date) {
        NumberPath<Long> id = FieldHelper.get(account, EntityModel.ID.getName());
        // ACCOUNT_BALANCE2 takes the id first and the date second; the argument order must match
        // its template.
        return Expressions.numberOperation(BigDecimal.class, CustomOperator.ACCOUNT_BALANCE2,
        		id, date);
    }

	/**

    * Balance sum expression over the account id, the balance difference, the time points, the positive flag and the free base.
    */

    @QueryDelegate(Account.class)
    public static NumberExpression<BigDecimal> balanceSum(EntityPath<Account> account, Expression<BigDecimal> balanceDiff,
    		Expression<String> timePoints, Expression<Boolean> positive, Expression<BigDecimal> freebase) {
        NumberPath<Long> id = FieldHelper.get(account, EntityModel.ID.getName());
        // Argument order must match the BALANCE_SUM template: id, balanceDiff, timePoints,
        // positive, freebase.
        return Expressions.numberOperation(BigDecimal.class, CustomOperator.BALANCE_SUM,
        		id, balanceDiff, timePoints, positive, freebase);
    }
}
