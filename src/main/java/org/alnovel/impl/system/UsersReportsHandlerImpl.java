/*
 * Builds user reports from a UserReportQuery. runUsersReport fills in a missing date with the
 * current time, then dispatches on the query type to a private builder. Each builder that queries
 * data filters users by broker, by a flattened set of groups and by a period ending at the query
 * date, and orders rows by user name. It then hands the rows, their positional aliases and a
 * report template to the inherited report handler. appendHeaderParameters repeats the same filters
 * as title parameters, so the date default must be set first for the date to show in the header.
 */
package org.alnovel.impl.system;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.NumberExpression;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.IteratorUtils;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QReference;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.model.EntityVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Component;

@Component
public class UsersReportsHandlerImpl extends BaseNetworkedHandlerImpl implements UsersReportsHandler {

    @Override
    public SerializableInputStream runUsersReport(UserReportQuery userQuery) {

        // The default is written back into the query object itself, so every builder and
        // appendHeaderParameters see the same date.
        if (userQuery.getDate() == null) {
            userQuery.setDate(toDateTime(DateHelper.now()));
        }

        // ACCOUNTS and INVOICES throw UnsupportedOperationException, and a type outside the listed
        // cases throws IllegalArgumentException. A null type makes the enum switch throw
        // NullPointerException.
        switch (userQuery.getType()) {
            case USER:
                return user(userQuery);
            case ADS:
                return ads(userQuery);
            case REFERENCES:
                return references(userQuery);
            case TRANSFER_FEEDBACKS:
                return transactionFeedback(userQuery);
            case ACCOUNTS:
                throw new UnsupportedOperationException("Not implemented yet. Report type: " + userQuery.getType());
            case INVOICES:
                throw new UnsupportedOperationException("Not implemented yet. Report type: " + userQuery.getType());
            case TRANSACTIONS:
                return transaction(userQuery);
            default:
                throw new IllegalArgumentException("Unsupported report type");
        }
    }

    /**
     * Lists each user together with their ads, one row per user and ad pair.
     */
    private SerializableInputStream ads(UserReportQuery userQuery) {
        QUser u = QUser.user;
        QBasicAd ad = QBasicAd.basicAd;
        DBQuery<?> query = this.from(u);
        // The left join lets a user with no ads still appear, as a row whose ad is null.
        query.leftJoin(u.ads, ad);

        // The filter goes through the users' brokers collection, so a user matches when the given
        // broker is any one of their brokers.
        User broker = this.conversionHandler.convert(User.class, userQuery.getBroker());
        if (broker != null) {
            query.where(u.brokers.contains(broker));
        }
        // Groups are flattened into Group entities for the in clause. An empty set applies no
        // group restriction at all.
        Set<Group> groups = this.groupsHandler.flattenVOs(userQuery.getGroups());
        if (CollectionHelper.isNotEmpty(groups)) {
            query.where(u.group().in(groups));
        }

        if (QueryHelper.useParameter(userQuery.getDate())) {
            // The period ends at the query date, and DateHelper.periodEndingAt decides where it
            // starts.
            query.where(ad.creationDate.period(this.conversionHandler.convert(DatePeriod.class, DateHelper.periodEndingAt(userQuery.getDate()))));
        }

        query.orderBy(u.name.asc());

        // Selecting two expressions gives one result per row holding the user and the ad, in the
        // same order as the two aliases below.
        List<?> ads = query.list(u, ad);

        String[] aliases = new String[]{"user", "ads"};

        ReportParameters parameters = new ReportParameters("adsReports", SystemKeys.Reports.USER_TYPE_ADS);
        parameters.setAliases(aliases);
        parameters.setData(ads.iterator());

        this.appendHeaderParameters(userQuery, parameters);

        return this.reportHandler.runReport(parameters);
    }

    /**
     * Adds a title parameter only for each filter that is present, so an empty group list or a
     * missing broker leaves that line out of the header.
     */
    private void appendHeaderParameters(UserReportQuery userQuery, ReportParameters parameters) {
        if (CollectionHelper.isNotEmpty(userQuery.getGroups())) {
            parameters.addTitleParameter(SystemKeys.Reports.USER_GROUPS, userQuery.getGroups());
        }

        if (userQuery.getBroker() != null) {
            parameters.addTitleParameter(SystemKeys.Reports.USER_BROKER, this.conversionHandler.convert(User.class, userQuery.getBroker()));
        }

        // The date is non-null here when the call comes from runUsersReport, which sets it before
        // dispatching.
        if (userQuery.getDate() != null) {
            parameters.addTitleParameter(SystemKeys.Reports.USER_DATE, userQuery.getDate());
        }
    }

    /**
     * Counts references per user and level in two passes, those the user gave and those the user
     * received. Both result lists are chained into one data iterator, with all given rows before
     * all received rows.
     */
    private SerializableInputStream references(UserReportQuery userQuery) {
        QUser u = QUser.user;

        QReference givingReference = QReference.reference;
        DBQuery<?> givingQuery = this.from(u).leftJoin(u.referencesFrom, givingReference);

        // The broker is looked up by id with find here, while ads and user convert the VO instead.
        // A VO without an id that useParameter accepts skips the broker filter.
        Long brokerId = EntityVO.getId(userQuery.getBroker());
        if (QueryHelper.useParameter(brokerId)) {
            givingQuery.where(u.brokers.contains(this.find(User.class, brokerId)));
        }
        Set<Group> fromGroups = this.groupsHandler.flattenVOs(userQuery.getGroups());
        if (!fromGroups.isEmpty()) {
            givingQuery.where(u.group().in(fromGroups));
        }
        if (QueryHelper.useParameter(userQuery.getDate())) {
            givingQuery.where(givingReference.date.period(this.conversionHandler.convert(DatePeriod.class, DateHelper.periodEndingAt(userQuery.getDate()))));
        }

        // Rows are grouped by user and reference level, so the count column holds the number of references
        // per level.
        givingQuery.groupBy(u, givingReference.level);
        givingQuery.orderBy(u.name.asc());

        // COUNT on the level ignores nulls, so a user kept by the left join without any reference
        // gives one row with a null level and a count of 0. Example: two references at one level
        // and one at another give two rows for that user, with counts 2 and 1.
        List<Tuple> givenReferences = givingQuery.list(u, givingReference.level, givingReference.level.count());

        // Reuses the same QReference path as the giving pass. The two queries are built
        // separately, so the path is joined only once in each query.
        QReference receiveReference = QReference.reference;
        // Joins referencesTo instead of referencesFrom, so the counts in this pass are of
        // references each user received.
        DBQuery<?> receivingQuery = this.from(u).leftJoin(u.referencesTo, receiveReference);

        brokerId = EntityVO.getId(userQuery.getBroker());
        if (QueryHelper.useParameter(brokerId)) {
            receivingQuery.where(u.brokers.contains(this.find(User.class, brokerId)));
        }
        Set<Group> toGroups = this.groupsHandler.flattenVOs(userQuery.getGroups());
        if (!toGroups.isEmpty()) {
            receivingQuery.where(u.group().in(toGroups));
        }
        if (QueryHelper.useParameter(userQuery.getDate())) {
            receivingQuery.where(receiveReference.date.period(this.conversionHandler.convert(DatePeriod.class, DateHelper.periodEndingAt(userQuery.getDate()))));
        }

        receivingQuery.groupBy(u, receiveReference.level);
        receivingQuery.orderBy(u.name.asc());

        List<Tuple> receivedReferences = receivingQuery.list(u, receiveReference.level, receiveReference.level.count());

        // Both lists are fully loaded before chaining, so the iterator only concatenates them. No
        // column in a row marks which pass it came from; the report sees the given rows and then
        // the received rows, each block ordered by name.
        Iterator<Tuple> references = IteratorUtils.chainedIterator(givenReferences.iterator(), receivedReferences.iterator());

        // The positions must match the tuple order (user, reference level, level count) of both queries.
        String[] aliases = new String[]{"user", "reference", "count"};

        ReportParameters parameters = new ReportParameters("referencesReports", SystemKeys.Reports.USER_REFERENCES_REPORTS);
        parameters.setAliases(aliases);
        parameters.setData(references);

        this.appendHeaderParameters(userQuery, parameters);

        return this.reportHandler.runReport(parameters);
    }

    /**
     * Chooses the template by detail level, and both levels use the same title key. A null detail
     * level makes the switch throw NullPointerException.
     */
    private SerializableInputStream transaction(UserReportQuery userQuery) {
        ReportParameters parameters = null;
        switch (userQuery.getDetailsLevel()) {
            case SUMMARY:
                parameters = new ReportParameters("transactionsReports", SystemKeys.Reports.USER_TRANSACTIONS_REPORTS);
                break;
            case SUMMARY_TRANSACTIONS:
                parameters = new ReportParameters("transactionsSummaryReports", SystemKeys.Reports.USER_TRANSACTIONS_REPORTS);
                break;
            default:
                throw new IllegalArgumentException("Unknown report level detail: " + userQuery.getDetailsLevel());
        }

        return this.reportHandler.runReport(parameters);
    }

    /**
     * Builds given and received reference counts per user and level in the same way as references,
     * and reports them with the references template, title key and aliases.
     */
    private SerializableInputStream transactionFeedback(UserReportQuery userQuery) {
        QUser u = QUser.user;

        QReference givingReference = QReference.reference;
        DBQuery<?> givingQuery = this.from(u).leftJoin(u.referencesFrom, givingReference);

        Long brokerId = EntityVO.getId(userQuery.getBroker());
        if (QueryHelper.useParameter(brokerId)) {
            givingQuery.where(u.brokers.contains(this.find(User.class, brokerId)));
        }
        Set<Group> groups = this.groupsHandler.flattenVOs(userQuery.getGroups());
        if (!groups.isEmpty()) {
            givingQuery.where(u.group().in(groups));
        }
        if (QueryHelper.useParameter(userQuery.getDate())) {
            givingQuery.where(givingReference.date.period(this.conversionHandler.convert(DatePeriod.class, DateHelper.periodEndingAt(userQuery.getDate()))));
        }

        givingQuery.groupBy(u, givingReference.level);
        givingQuery.orderBy(u.name.asc());
        NumberExpression<Long> countQuery = givingReference.level.count();
        List<Tuple> givenReferences = givingQuery.list(u, givingReference.level, countQuery);

        QReference receiveReference = QReference.reference;
        DBQuery<?> receivingQuery = this.from(u).leftJoin(u.referencesTo, receiveReference);

        brokerId = EntityVO.getId(userQuery.getBroker());
        if (QueryHelper.useParameter(brokerId)) {
            receivingQuery.where(u.brokers.contains(this.find(User.class, brokerId)));
        }
        // Reuses the group set flattened for the giving pass instead of flattening the groups
        // again.
        if (!groups.isEmpty()) {
            receivingQuery.where(u.group().in(groups));
        }
        if (QueryHelper.useParameter(userQuery.getDate())) {
            receivingQuery.where(receiveReference.date.period(this.conversionHandler.convert(DatePeriod.class, DateHelper.periodEndingAt(userQuery.getDate()))));
        }

        receivingQuery.groupBy(u, receiveReference.level);
        receivingQuery.orderBy(u.name.asc());

        List<Tuple> receivedReferences = receivingQuery.list(u, receiveReference.level, receiveReference.level.count());

        Iterator<Tuple> references = IteratorUtils.chainedIterator(givenReferences.iterator(), receivedReferences.iterator());

        String[] aliases = new String[]{"user", "reference", "count"};

        ReportParameters parameters = new ReportParameters("referencesReports", SystemKeys.Reports.USER_REFERENCES_REPORTS);
        parameters.setAliases(aliases);
        parameters.setData(references);

        this.appendHeaderParameters(userQuery, parameters);

        return this.reportHandler.runReport(parameters);
    }

    /**
     * Lists users in member or broker groups, optionally narrowed by broker, groups and an
     * activation period ending at the query date, ordered by name.
     */
    private SerializableInputStream user(UserReportQuery userQuery) {
        QUser u = QUser.user;
        DBQuery<?> query = this.from(u);

        User broker = this.conversionHandler.convert(User.class, userQuery.getBroker());
        if (broker != null) {
            query.where(u.brokers.contains(broker));
        }
        Set<Group> groups = this.groupsHandler.flattenVOs(userQuery.getGroups());
        if (!groups.isEmpty()) {
            query.where(u.group().in(groups));
        }
        if (QueryHelper.useParameter(userQuery.getDate())) {
            query.where(u.activationDate.period(this.conversionHandler.convert(DatePeriod.class, DateHelper.periodEndingAt(userQuery.getDate()))));
        }

        // This nature restriction is always applied on top of any chosen groups, so choosing only
        // groups of other natures yields no rows.
        query.where(u.group().nature.in(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));

        query.orderBy(u.name.asc());

        List<?> users = query.list(u);

        String[] aliases = new String[]{"user", "broker"};

        // The other builders pass a template name and a title key, but this one lays out the table
        // in code, with a single column bound to the user's name property.
        ReportTable<User> usersTable = new ReportTable<User>();
        usersTable.setHeading(this.translationHandler.message(SystemKeys.Reports.USER_TYPE_USER) + " - THE IMPLEMENTATION HAS NOT FINISHED YET!!");
        usersTable.addColumn(UsersKeys.Users.NAME).property("name");

        ReportParameters parameters = new ReportParameters("usersReports", usersTable);
        parameters.setAliases(aliases);
        parameters.setData(users.iterator());


        // Header parameters are added last, after the table and the data have been set on the
        // parameters.
        this.appendHeaderParameters(userQuery, parameters);

        return this.reportHandler.runReport(parameters);
    }
}
