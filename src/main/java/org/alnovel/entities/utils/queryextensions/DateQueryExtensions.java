/*
 * Adds date helpers to Querydsl date expressions: ADD_DAYS, ADD_INTERVAL and UNIX_TIMESTAMP
 * operations, plus predicates comparing against the current timestamp or a DatePeriod.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.Date;

import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.FieldHelper;

public class DateQueryExtensions {

    @QueryDelegate(Date.class)
    public static DateTimeExpression<Date> addDays(Expression<Date> date, Expression<Integer> days) {
        return Expressions.dateTimeOperation(Date.class, CustomOperator.ADD_DAYS, date, days);
    }

    @QueryDelegate(Date.class)
    public static DateTimeExpression<Date> addDays(Expression<Date> date, Integer days) {
        // Wraps the plain Integer as a constant so both overloads build the same ADD_DAYS shape,
        // date then day count.
        return Expressions.dateTimeOperation(Date.class, CustomOperator.ADD_DAYS, date, Expressions.constant(days));
    }

    @QueryDelegate(Date.class)
    public static DateTimeExpression<Date> addInterval(Expression<Date> date, Expression<TimeInterval> interval) {
        // The embedded interval is split into its amount and field paths, found by the names
        // TimeIntervalDTO declares, so ADD_INTERVAL receives three operands: date, amount, field.
        NumberPath<Integer> amount = FieldHelper.get(interval, TimeIntervalDTO.AMOUNT.getName());
        EnumPath<TimeField> timeField = FieldHelper.get(interval, TimeIntervalDTO.FIELD.getName());
        return Expressions.dateTimeOperation(Date.class, CustomOperator.ADD_INTERVAL, date, amount, timeField);
    }

    @QueryDelegate(Date.class)
    public static Predicate future(DateTimePath<Date> date){
		// Strictly after the current timestamp as evaluated by the query; a date equal to it
		// counts as neither future nor past.
		return date.gt(DateTimeExpression.currentTimestamp(Date.class));
	}

    @QueryDelegate(Date.class)
    public static Predicate past(DateTimePath<Date> date){
		return date.lt(DateTimeExpression.currentTimestamp(Date.class));
	}

	/**
	 Matches dates within the given period, both ends inclusive.
	 A missing period, begin or end leaves that side unconstrained.
	 */

	@QueryDelegate(Date.class)
	public static Predicate period(DateTimePath<Date> date,
			DatePeriod period) {
		// Example: a period with only a begin yields date >= begin; a null period or one with
		// neither end leaves the builder empty.
		BooleanBuilder bb = new BooleanBuilder();
		Date begin = period == null ? null : period.getBegin();
		if (begin != null) {
			bb.and(date.goe(begin));
		}

		Date end = period == null ? null : period.getEnd();
		if (end != null) {
			bb.and(date.loe(end));
		}

		return bb;
	}

    @QueryDelegate(Date.class)
    public static NumberExpression<Long> unixTimestamp(Expression<Date> date) {
        return Expressions.numberOperation(Long.class, CustomOperator.UNIX_TIMESTAMP, date);
    }
}
