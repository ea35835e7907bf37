/*
 * Builds the pieces that system report handlers share: a table comparing values at the first and
 * last day of the report period, a "no data" form used when there are no rows, and a query over
 * user group log entries that overlap a period. createFirstAndLastDayTable takes rows and a
 * heading key and chooses between the table and the empty form. The date-limit helpers read the
 * same query period so that column headers and query bounds agree.
 */
package org.alnovel.impl.system;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportForm;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;

/**
 * Abstract super class for {@link SubReportsHandler} implementations
 */
abstract class SubReportsHandlerImpl extends BaseNetworkedHandlerImpl implements SubReportsHandler {

    /**
     * Template name for the form that createEmptySubReport builds.
     */
    protected static final String reportTemplate = "systemReportsForm";

    /**
     * Chooses whether getBaseMemberQuery starts from a standalone query or from a subquery that
     * can be nested in another query.
     */
    protected enum QueryType {
        DBQUERY, DBSUBQUERY
    }

    protected ReportParameters createFirstAndLastDayTable(SystemReportQuery query, List<SystemReportFirstAndLastDayVO> data, MessageKey key) {
        ReportParameters subReportParameters;
        // An empty or null row list leads to a form showing the "no data" message under the same
        // heading, instead of a table with no rows.
        if (CollectionHelper.isNotEmpty(data)) {
            ReportTable<SystemReportFirstAndLastDayVO> table = new ReportTable<SystemReportFirstAndLastDayVO>();

            table.addColumn().property("label");
            // The first and last columns are headed by the formatted begin and end dates of the
            // period. Each column reads the property with the same name from the rows.
            table.addColumn(getFormatter().formatAsDate(query.getPeriod().getPeriod().getBegin())).property("first");
            table.addColumn(getFormatter().formatAsDate(query.getPeriod().getPeriod().getEnd())).property("last");

            table.setHeadingMessageKey(key);

            subReportParameters = new ReportParameters(table);
            subReportParameters.setData(data.iterator());
        } else {
            subReportParameters = createEmptySubReport(key);
        }
        return subReportParameters;
    }


    /**
     * Gets the base member query
     */
    protected DBQuery<?> getBaseMemberQuery(QUserGroupLog ugl, Set<? extends Group> groups, DatePeriodDTO period, QueryType type) throws IllegalArgumentException {
        // Both query types get the same where clause, so only the way the query is started
        // differs.
        DBQuery<?> result = null;
        if (type == QueryType.DBSUBQUERY) {
            result = subQuery(ugl);
        } else {
            result = from(ugl);
        }

        // At least one bound is required, because a missing bound is filled from the other one.
        if (period.getBegin() == null && period.getEnd() == null) {
            throw new IllegalArgumentException("invalid period");
        }

        // If only one bound is set, both dates take it. For example, with begin null and end set,
        // startDate and endDate are the same day, which selects entries active on that day.
        Date startDate = toDate(period.getBegin() != null ? period.getBegin() : period.getEnd());
        Date endDate = toDate(period.getEnd() != null ? period.getEnd() : period.getBegin());

        // An entry overlaps the period when it starts strictly before endDate and either has no
        // end or ends strictly after startDate. Entries that start exactly at endDate are
        // excluded.
        result.where(

                // Groups
                ugl.group().in(groups),

                // Date
                ugl.startDate.before(endDate),
                ugl.endDate.isNull().or(ugl.endDate.after(startDate)));

        return result;
    }

    protected DateTime getPeriodLimit(SystemReportQuery query, PeriodLimit periodLimit) {
        return periodLimit == PeriodLimit.BEGIN ? query.getPeriod().getPeriod().getBegin() : query.getPeriod().getPeriod().getEnd();
    }

    /**
     * Same choice as getPeriodLimit, converted to a Date for use in query conditions.
     */
    protected Date getPeriodLimitAsDate(SystemReportQuery query, PeriodLimit periodLimit) {
        return toDate(periodLimit == PeriodLimit.BEGIN ? query.getPeriod().getPeriod().getBegin() : query.getPeriod().getPeriod().getEnd());
    }

    private ReportParameters createEmptySubReport(MessageKey headingMessageKey) {
        ReportForm form = new ReportForm(null, reportTemplate, customFieldValueHandler);
        form.setHeadingMessageKey(headingMessageKey);
        // The null label leaves only the message as the content of the form.
        form.addWithLabelAndValue(null, message(GeneralKeys.Ui.NODATA));
        return new ReportParameters(form);
    }
}
