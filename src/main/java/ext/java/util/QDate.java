/*
 * Querydsl date-time path over java.util.Date that exposes date helpers as instance methods. Each
 * helper passes this path to the matching static method in DateQueryExtensions and returns its
 * result unchanged. The helpers build predicates for past, future and a DatePeriod, date
 * arithmetic by days or by a TimeInterval, and a Unix timestamp number expression.
 */
package ext.java.util;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberExpression;

import java.util.Date;

import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.entities.utils.queryextensions.DateQueryExtensions;

public class QDate extends DateTimePath<Date> {

    private static final long serialVersionUID = 65575278L;

    public static final QDate date = new QDate("date");

    public QDate(String var) {
        super(Date.class, PathMetadataFactory.forVariable(var));
    }

    @SuppressWarnings("all")
    public QDate(Path<? extends Date> path) {
        // Reuses the wrapped path's type and metadata, so a path declared over a Date subclass
        // keeps that subtype.
        super((Class) path.getType(), path.getMetadata());
    }

    public QDate(PathMetadata metadata) {
        super(Date.class, metadata);
    }

    public Predicate future() {
        return DateQueryExtensions.future(this);
    }

    /**
     * Variant where the day count is itself a query expression, such as another column, rather
     * than a constant.
     */
    public DateTimeExpression<java.util.Date> addDays(Expression<Integer> days) {
        return DateQueryExtensions.addDays(this, days);
    }

    public DateTimeExpression<java.util.Date> addInterval(Expression<TimeInterval> interval) {
        return DateQueryExtensions.addInterval(this, interval);
    }

    public Predicate past() {
        return DateQueryExtensions.past(this);
    }

    public Predicate period(DatePeriod period) {
        return DateQueryExtensions.period(this, period);
    }

    /**
     * Overload for a fixed day count that is known when the query is built.
     */
    public DateTimeExpression<java.util.Date> addDays(Integer days) {
        return DateQueryExtensions.addDays(this, days);
    }

    public NumberExpression<Long> unixTimestamp() {
        return DateQueryExtensions.unixTimestamp(this);
    }

}
