/*
 * Runs the PostgreSQL-specific native operations: large-object storage, account status and balance
 * lookups, bulk insert-select statements that fan rows out to users, accounts and transfers,
 * language cleanup, and search-index rebuilds. Most methods get a JDBC connection through
 * jdbcTemplate.execute and build Querydsl SQL clauses on it with the shared QuerydslConfiguration.
 * Criteria are first built as unbound SQLQuery objects and then embedded as the SELECT of an
 * insert bound to that connection, so each fan-out is a single statement. Searches are handed to
 * per-request native query beans that beanHandler autowires with the query parameters. Every
 * large-object path first checks that the connection is inside a transaction.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.QBean;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.jpa.EclipseLinkTemplates;
import com.querydsl.jpa.JPQLTemplates;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.RelationalPathBase;
import com.querydsl.sql.SQLQuery;
import com.querydsl.sql.dml.SQLDeleteClause;
import com.querydsl.sql.dml.SQLInsertClause;
import com.querydsl.sql.dml.SQLUpdateClause;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.Mutable;
import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.messaging.MailingList;
import org.alnovel.entities.messaging.OutgoingMessage;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.queryextensions.CustomOperator;
import org.alnovel.impl.banking.NativeAccountStatus;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.sql.BaseNativeQueryHandlerImpl;
import org.alnovel.impl.sql.postgresql.querydsl.QuerydslConfiguration;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SBuiltinTranslations;
import org.alnovel.impl.sql.postgresql.querytypes.SBulkActionsUsers;
import org.alnovel.impl.sql.postgresql.querytypes.SDictionaries;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SMailings;
import org.alnovel.impl.sql.postgresql.querytypes.SMessages;
import org.alnovel.impl.sql.postgresql.querytypes.SProductsAccountFees;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STransferStatusLogs;
import org.alnovel.impl.sql.postgresql.querytypes.STransfers;
import org.alnovel.impl.sql.postgresql.querytypes.STransfersTransferStatusFlows;
import org.alnovel.impl.sql.postgresql.querytypes.SUserAccountFeeLogs;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.Submodules;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.messaging.messages.MessageNature;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.system.configurations.DictionaryVO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Module;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.Submodule;
import org.postgresql.PGConnection;
import org.postgresql.largeobject.LargeObject;
import org.postgresql.largeobject.LargeObjectManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.RowMapper;

/**
 * PostgreSQL specific implementation of the native query handler
 */
public class PostgresqlQueryHandlerImpl extends BaseNativeQueryHandlerImpl {

    private static final Logger LOG = LoggerFactory.getLogger(PostgresqlQueryHandlerImpl.class);

    /**
     * Flattens group hierarchies into the full set of groups when mailing or message recipients
     * are chosen by group.
     */
    @Autowired
    private GroupsHandler groupsHandler;
    /**
     * Lazy injection, so the product service is resolved only when account fee charging first
     * needs it.
     */
    @Autowired
    @Lazy
    private ProductServiceLocal productService;
    /**
     * Lazy as well; converts the message recipient value objects into User entities.
     */
    @Autowired
    @Lazy
    private ConversionHandler conversionHandler;
    /**
     * Creates the per-call native query beans, autowiring them with the query parameters as
     * constructor arguments.
     */
    @Autowired
    private BeanHandler beanHandler;

    /**
     * Holds the cached answer of isPhraseSearchSupported; null means the database has not been
     * asked yet.
     */
    private Boolean phraseSearchSupported;

    /**
     * Builds a parenthesised JDBC placeholder list for a SQL IN clause: length 3 gives "?,?,?,"
     * and then, with the trailing comma removed, "(?,?,?)". A length of 0 gives "()", so callers
     * must not pass an empty collection.
     */
    private static String inParams(final int length) {
        return new StringBuilder()
                .append("(")
                .append(StringUtils.removeEnd(
                        StringUtils.repeat("?,", length), ","))
                .append(")")
                .toString();
    }

    /**
     * Copies into a new large object and returns its oid, leaving the source in place because
     * deleteSource is passed as false.
     */
    @Override
    public long copyLargeObject(final long sourceOid) throws IOException {
        // ConnectionCallback may throw only SQLException, so an IOException raised during the copy
        // is kept here and rethrown after the callback returns.
        final Mutable<IOException> mutable = new MutableObject<IOException>();
        Long targetOid = jdbcTemplate.execute((ConnectionCallback<Long>) con -> {
            try {
                return copyLargeObject(con, sourceOid, false);
            } catch (IOException e) {
                // Returning null ends the callback; the stored exception is checked right after,
                // so that null is never returned to the caller.
                mutable.setValue(e);
                return null;
            }
        });
        if (mutable.getValue() != null) {
            throw mutable.getValue();
        }
        return targetOid;
    }

    /**
     * Removes the large object and then clears the reference to it in stored files, so that no row
     * keeps an oid that has been deleted.
     */
    @Override
    public void deleteLargeObject(final long oid) {
        jdbcTemplate.execute((ConnectionCallback<?>) con -> {
            LargeObjectManager loManager = getLargeObjectManager(con);
            loManager.delete(oid);

            SStoredFiles sf = SStoredFiles.storedFiles;
            // Every stored_files row holding this oid has that column set to NULL; the rows
            // themselves are kept.
            update(con, sf).setNull(sf.oid).where(sf.oid.eq(oid)).execute();

            return null;
        });

    }

    /**
     * Passes the enum constant name to the database function dictionary_for and casts the result
     * to text, so the JPA native query returns a String.
     */
    @Override
    public String dictionaryFor(final BuiltinLanguage language) {
        return (String) rawEntityManagerHandler.getEntityManager().createNativeQuery("select dictionary_for(?)::text")
                .setParameter(1, language.name()).getSingleResult();
    }

    /**
     * Reads balance, reserved amount, cache flag and dirty transfer ids for one account from the
     * database function account_status.
     */
    @Override
    public NativeAccountStatus getAccountStatus(final Account account, final Date time) {
        RowMapper<NativeAccountStatus> rowMapper = (rs, rn) -> {
            NativeAccountStatus status = new NativeAccountStatus();
            status.setBalance(rs.getBigDecimal("balance"));
            status.setReserved(rs.getBigDecimal("reserved"));
            status.setCached(rs.getBoolean("cached"));

            // Dirty transfer ids
            Array array = rs.getArray("dirty_transfer_ids");
            // The SQL array column becomes a Long array; a NULL column gives null rather than an
            // empty array.
            status.setDirtyTransferIds(array == null ? null : (Long[]) array.getArray());
            return status;
        };
        // A null time is bound as a SQL NULL timestamp; otherwise the Date is converted to a
        // Timestamp. queryForObject expects exactly one row from the function.
        return jdbcTemplate.queryForObject("select * from account_status(?, ?)", rowMapper, account.getId(),
                time == null ? null : new Timestamp(time.getTime()));
    }

    /**
     * Supplies the JPQL templates that translate the custom query operators into database function
     * calls.
     */
    @Override
    public JPQLTemplates getJpaQueryTemplates() {
        return CustomTemplates.getInstance();
    }

    /**
     * Each call advances the sequence; PostgreSQL does not give a value back when the transaction
     * rolls back, so numbers can have gaps.
     */
    @Override
    public Long getNextTransactionNumber() {
        return jdbcTemplate.queryForObject("select nextval('seq_transaction_numbers')", Long.class);
    }

    /**
     * Returns the large object oid stored for a stored file id; fetchOne gives null when no row
     * matches or the column is NULL.
     */
    @Override
    public Long getObjectId(final long soredFileId) {
        final SStoredFiles sf = SStoredFiles.storedFiles;
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> from(con, sf)
                .where(sf.id.eq(soredFileId)).select(sf.oid).fetchOne());
    }

    /**
     * The overview is computed by a native query bean autowired with the given parameters.
     */
    @Override
    public UsersWithBalancesOverview getUsersWithBalancesOverview(final UserWithBalanceQuery params) {
        UsersWithBalancesNativeQuery query = beanHandler.autowireWithArgs(UsersWithBalancesNativeQuery.class, params);
        return query.getOverview();
    }

    /**
     * Inserts one PENDING charge row per account that must pay the fee recorded in the log, and
     * returns the number of rows inserted.
     */
    @Override
    public long insertAccountsPendingToCharge(final AccountFeeLog log) {
        AccountFee fee = log.getAccountFee();
        SUserAccountFeeLogs uafl = SUserAccountFeeLogs.userAccountFeeLogs;
        SUsers u = SUsers.users;
        SAccounts a = SAccounts.accounts;
        SProductsAccountFees paf = SProductsAccountFees.productsAccountFees;

        // First finds the ids of the products this account fee is attached to, through the
        // products/account fee link table.
        List<Long> productIds = jdbcTemplate.execute((ConnectionCallback<List<Long>>) con -> from(con, paf)
                .select(paf.productId)
                .where(paf.accountFeeId.eq(fee.getId())).fetch());
        // Each product id is loaded as an entity, because the product service works on Product
        // objects rather than ids.
        Set<Product> products = productIds.stream().map(id -> rawEntityManagerHandler.find(Product.class, id))
                .collect(Collectors.toSet());
        // The result describes which users the products apply to; NativeQuery.apply below turns it
        // into a condition on the users table.
        UserProductsQueryResult pq = productService.productQuery(products);

        // Unbound select of the columns log id, account id, recharge attempt 0 and status PENDING,
        // in the same order as the insert columns. Only accounts of the fee's account type whose
        // owners are ACTIVE or BLOCKED are chosen.
        SQLQuery<?> query = new SQLQuery<>().select(Expressions.constant(log.getId()), a.id, Expressions.constant(0),
                Expressions.constant(UserAccountFeeStatus.PENDING.name()))
                .from(a)
                .innerJoin(u).on(a.userId.eq(u.id))
                .where(a.accountTypeId.eq(fee.getAccountType().getId()),
                        u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED), NativeQuery.apply(pq, u));

        // The select runs as INSERT ... SELECT in one statement, so no account rows are loaded
        // into memory.
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> {
            SQLInsertClause insert = insert(con, uafl);
            return insert.columns(uafl.accountFeeLogId, uafl.accountId, uafl.rechargeAttempt, uafl.status)
                    .select(query).execute();
        });
    }

    /**
     * Creates one mailing row per user receiving the mailing list, with sent and failed counters
     * at 0, and returns the number of rows inserted.
     */
    @Override
    public long insertMailings(final MailingList mailingList) {
        SUsers u = SUsers.users;
        SGroups g = SGroups.groups;
        // Candidates are users that are ACTIVE, BLOCKED or DISABLED, joined to their group so
        // groups can be filtered on.
        SQLQuery<?> query = new SQLQuery<>().select(Expressions.constant(mailingList.getId()), u.id,
                Expressions.constant(0), Expressions.constant(0))
                .from(u)
                .innerJoin(g).on(u.userGroupId.eq(g.id))
                .where(u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));

        // Group and user targets are combined with OR: a list sent to group 5 and user 9 reaches
        // every user in group 5 or its flattened subgroups, plus user 9.
        BooleanExpression filterExpr = null;
        if (CollectionHelper.isNotEmpty(mailingList.getToGroups())) {
            Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flatten(mailingList.getToGroups()));
            filterExpr = g.id.in(groupIds);
        }
        // Each id is counted once, because the ids are collected into a set before the IN
        // condition is built.
        if (CollectionHelper.isNotEmpty(mailingList.getToUsers())) {
            Set<Long> userIds = SimpleEntity.getUniqueIds(mailingList.getToUsers());
            BooleanExpression expr = u.id.in(userIds);
            filterExpr = filterExpr == null ? expr : filterExpr.or(expr);
        }
        // With neither groups nor users set, no filter is added and the mailing goes to all users
        // in the three statuses.
        if (filterExpr != null) {
            query.where(filterExpr);
        }

        final SMailings m = SMailings.mailings;
        // The insert column order mailingListId, userId, totalFailed, totalSent matches the
        // selected constants: list id, user id, 0, 0.
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, m)
                .columns(m.mailingListId, m.userId, m.totalFailed, m.totalSent)
                .select(query).execute());

    }

    /**
     * Gives every transfer of the given type that has no row yet for the status's flow an initial
     * status: a log entry and a current-status row at version 0.
     */
    @Override
    public void insertTransferInitialStatus(final TransferType transferType, final TransferStatus status) {
        STransfers t = STransfers.transfers;
        Long statusId = status.getId();
        Long flowId = status.getFlow().getId();
        // The alias cs1 keeps the correlated NOT EXISTS subquery apart from the outer transfers
        // table.
        STransfersTransferStatusFlows ttsf1 = new STransfersTransferStatusFlows("cs1");
        // A transfer is chosen only if it has no row in transfers_transfer_status_flows for this
        // flow, so running the method twice does not add duplicate initial statuses.
        SQLQuery<?> query = new SQLQuery<>().from(t)
                .where(t.typeId.eq(transferType.getId()),
                        new SQLQuery<>().from(ttsf1).where(ttsf1.transferId.eq(t.id), ttsf1.flowId.eq(flowId)).notExists());
        final STransferStatusLogs s = STransferStatusLogs.transferStatusLogs;
        // The log insert must run first: once the flow rows below are inserted, the NOT EXISTS
        // check would exclude every transfer and the log insert would select none.
        jdbcTemplate.execute((ConnectionCallback<?>) con -> insert(con, s)
                .columns(s.date, s.transferId, s.statusId)
                .select(query.select(DateTimeExpression.currentTimestamp(), t.id, Expressions.constant(statusId)))
                .execute());
        final STransfersTransferStatusFlows ttsf = STransfersTransferStatusFlows.transfersTransferStatusFlows;
        // The same criteria are reused with a different projection, stamping version 0, the
        // transfer id, the flow and the status.
        jdbcTemplate.execute((ConnectionCallback<?>) con -> insert(con, ttsf)
                .columns(ttsf.version, ttsf.transferId, ttsf.flowId, ttsf.statusId)
                .select(query.select(Expressions.constant(0), t.id, Expressions.constant(flowId),
                        Expressions.constant(statusId)))
                .execute());
    }

    /**
     * Puts one incoming copy of an outgoing message into the inbox of each recipient user in a
     * single INSERT ... SELECT.
     */
    @Override
    public void insertUserIncomingMessages(final SendMessageDTO sendMessage, final MessageOwner messageOwner,
            final User sendingUser, final OutgoingMessage outgoing) {
        SMessages m = SMessages.messages;
        SUsers u = SUsers.users;
        SGroups g = SGroups.groups;
        // Recipients must be ACTIVE, BLOCKED or DISABLED users; the group join supplies the
        // network id copied to each message.
        SQLQuery<?> query = new SQLQuery<>().from(u).
                innerJoin(g).on(u.userGroupId.eq(g.id))
                .where(u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));
        // The destination chooses the recipient filter. An empty user or group selection, or any
        // other destination, returns without inserting anything.
        switch (sendMessage.getDestination()) {
            case USER:
                Set<User> users = conversionHandler.convertSet(User.class, sendMessage.getToUsers());
                // An empty recipient set returns early instead of running an IN condition on an
                // empty list.
                if (users.isEmpty()) {
                    return;
                }
                query.where(u.id.in(SimpleEntity.getUniqueIds(users)));

                break;
            case GROUP:
                Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flattenVOs(sendMessage.getToGroups()));
                if (groupIds.isEmpty()) {
                    return;
                }
                query.where(g.id.in(groupIds));
                break;
            case BROKERED:
                // BROKERED recipients are the users of the logged-in broker, taken from the
                // session.
                User broker = getSessionData().getLoggedBasicUser().getUser();
                SBrokerings b = SBrokerings.brokerings;
                // A brokering counts if it has no end date or ends after now; only users with such
                // a brokering by this broker receive the message.
                query.where(new SQLQuery<>().from(b)
                        .where(b.userId.eq(u.id),
                                b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())),
                                b.brokerId.eq(broker.getId()))
                        .exists());
                break;
            default:
                return;
        }
        // Category and sender may be absent; their ids are then inserted as SQL NULL through
        // nullExpression instead of a constant.
        final Long categoryId = SimpleEntity.getId(outgoing.getCategory());
        final Long fromUserId = SimpleEntity.getId(outgoing.getOwner());
        // Each copy is stored with nature INCOMING and owner USER, unread, not replied and pending
        // email, and it keeps the date, subject, body and conversation of the outgoing message.
        jdbcTemplate.execute((ConnectionCallback<?>) con -> insert(con, m).columns(m.subclass, m.networkId,
                m.categoryId, m.date, m.messageOwner, m.fromOwner,
                m.isRead, m.isReplied, m.pendingEmail, m.subject, m.body,
                m.fromUserId, m.ownerUserId, m.conversationId)
                .select(query.select(Expressions.constant(MessageNature.INCOMING.name()), g.networkId,
                        categoryId == null ? Expressions.nullExpression() : Expressions.constant(categoryId),
                        Expressions.constant(outgoing.getDate()), Expressions.constant(MessageOwner.USER.name()),
                        Expressions.constant(outgoing.getMessageOwner().name()), Expressions.constant(false),
                        Expressions.constant(false), Expressions.constant(true),
                        Expressions.constant(outgoing.getSubject()), Expressions.constant(outgoing.getBody()),
                        fromUserId == null ? Expressions.nullExpression() : Expressions.constant(fromUserId), u.id,
                        Expressions.constant(outgoing.getConversationId())))
                .execute());
    }

    /**
     * Registers every user matched by the user query as PENDING for the bulk action, and returns
     * the number of rows inserted.
     */
    @Override
    public long insertUsersForBulkAction(final Long bulkActionId, final UserQuery params) {
        // The query bean provides both the filtered SQLQuery and its users alias u, which the
        // projection needs to select the user id.
        UserNativeQuery userQuery = beanHandler.autowireWithArgs(UserNativeQuery.class, params);
        SQLQuery<?> query = userQuery.getQuery();
        final SBulkActionsUsers bau = SBulkActionsUsers.bulkActionsUsers;
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, bau)
                .columns(bau.bulkActionId, bau.userId, bau.status).select(
                        query.select(Expressions.constant(bulkActionId), userQuery.u.id,
                                Expressions.constant(BulkActionUserStatus.PENDING.name())))
                .execute());
    }

    /**
     * Full-text search is always reported as supported on this database.
     */
    @Override
    public boolean isFullTextQuerySupported() {
        return true;
    }

    /**
     * Asks the database once whether the phraseto_tsquery function exists and keeps the answer for
     * later calls on this instance.
     */
    @Override
    public boolean isPhraseSearchSupported() {
        if (phraseSearchSupported == null) {
            Integer count = jdbcTemplate.queryForObject("select count(*) from pg_proc where proname = 'phraseto_tsquery'",
                    Integer.class);
            // A null count is treated as no support; any count above 0 means the function is
            // installed.
            phraseSearchSupported = count != null && count > 0;
        }
        return phraseSearchSupported;
    }

    /**
     * The returned iterator must be closed by the caller, as with the other CloseableIterator
     * methods below.
     */
    @Override
    public CloseableIterator<Record> iterateRecords(final RecordQuery params) {
        return beanHandler.autowireWithArgs(RecordsNativeQuery.class, params).iterateEntities();
    }

    @Override
    public CloseableIterator<Long> iterateUserIds(final UserQuery params) {
        return beanHandler.autowireWithArgs(UserNativeQuery.class, params).iterateIds();
    }

    @Override
    public CloseableIterator<UserWithFieldsVO> iterateUsers(final UserQuery params) {
        return beanHandler.autowireWithArgs(UserNativeQuery.class, params).iterateResults();
    }

    /**
     * Lists every dictionary row, copying the dictionary column and mapping the name column onto
     * the bean's label property.
     */
    @Override
    public List<DictionaryVO> listDictionaries() {
        SDictionaries d = SDictionaries.dictionaries;
        QBean<DictionaryVO> projection = Projections.bean(DictionaryVO.class,
                d.dictionary, d.name.as(DictionaryVO.LABEL.getName()));
        return jdbcTemplate.execute((ConnectionCallback<List<DictionaryVO>>) con -> from(con, d).select(projection).fetch());
    }

    /**
     * Picks up to maxCount accounts whose balance must be closed again, returning their ids.
     */
    @Override
    public List<Long> nextAccountIdsToClose(final int maxCount, final Date limit) {
        // An account qualifies when it has at least one transfer and its last closing date is null
        // or before limit, and also before the date of the transfer linked to its balance row.
        // With no such row, coalesce compares against current_timestamp instead.
        return rawEntityManagerHandler.getEntityManager().createNativeQuery(" select a.id" +
                " from accounts a" +
                "    left join account_balances b on b.account_id = a.id" +
                "    left join transfers t on b.transfer_id = t.id" +
                " where (a.last_balance_closing_date is null" +
                "      or a.last_balance_closing_date < ?)" +
                " and (a.last_balance_closing_date is null" +
                "    or a.last_balance_closing_date < coalesce(t.date, current_timestamp))" +
                " and exists (" +
                "     select 1" +
                "     from transfers t1" +
                "     where t1.from_id = a.id or t1.to_id = a.id )" +
                " limit ?")
                .setParameter(1, limit)
                .setParameter(2, maxCount)
                .getResultList();
    }

    /**
     * The stream reads from the large object on this connection, so it depends on the surrounding
     * transaction staying open while it is read.
     */
    @Override
    public InputStream openLargeObject(final long oid) {
        return jdbcTemplate.execute((ConnectionCallback<InputStream>) con -> {
            LargeObjectManager loManager = getLargeObjectManager(con);
            LargeObject obj = loManager.open(oid, LargeObjectManager.READ);
            return obj.getInputStream();
        });
    }

    /**
     * Removes root languages whose template is no longer a built-in language, moving what depends
     * on them to English, and returns the removed templates and ids.
     */
    @Override
    public Pair<Set<String>, Set<Long>> purgeRemovedBuiltinLanguages() {
        // The templates still valid are the names of all BuiltinLanguage constants; any root
        // language with another template counts as removed.
        Object[] validTemplates = EnumSet.allOf(BuiltinLanguage.class).stream().map(Enum::name).toArray();
        String sql = new StringBuilder("select id, template from languages where parent_id is null and template not in ")
                .append(inParams(validTemplates.length)).toString();
        // Each row maps column names to values; the template and id are read from it by column
        // name.
        List<Map<String, Object>> removedBuiltins = jdbcTemplate.queryForList(sql, validTemplates);
        Set<String> removedTemplates = removedBuiltins.stream().map(m -> (String) m.get("template")).collect(Collectors.toSet());
        Set<Long> removedIds = removedBuiltins.stream().map(m -> (Long) m.get("id")).collect(Collectors.toSet());
        // Nothing is changed when no removed language is found, which also keeps inParams from
        // building an empty IN list.
        if (!removedIds.isEmpty()) {
            // Use english as default template
            String en = BuiltinLanguage.EN.name();
            // The English root language is the target for every reassignment below; queryForObject
            // expects exactly one such row.
            Long enId = jdbcTemplate.queryForObject("select id from languages where parent_id is null and template = ?",
                    Long.class, en);

            // Make the children of the removed languages children of EN
            jdbcTemplate.update(new StringBuilder("update languages set parent_id = ? where parent_id in ")
                    .append(inParams(removedIds.size())).toString(),
                    CollectionHelper.flatten(enId, removedIds));
            
            // Change the template of the removed languages to EN
            jdbcTemplate.update(new StringBuilder("update languages set template = ? where template in ")
                    .append(inParams(removedTemplates.size())).toString(),
                    CollectionHelper.flatten(en, removedTemplates));

            // Replace references to the removed languages with the EN one
            jdbcTemplate.update(new StringBuilder("update configurations set language_id = ? where language_id in ")
                    .append(inParams(removedIds.size())).toString(),
                    CollectionHelper.flatten(enId, removedIds));
            // Once configurations point to English, their links to the removed languages are
            // deleted.
            jdbcTemplate.update(new StringBuilder("delete from configurations_languages where language_id in ")
                    .append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));

            // Remove the remaining references and the translations
            jdbcTemplate.update(new StringBuilder("delete from products_languages where language_id in ")
                    .append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
            // Translated messages in the removed languages are deleted rather than moved.
            jdbcTemplate.update(new StringBuilder("delete from translation_messages where language_id in ")
                    .append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
            // Translated data in the removed languages is deleted as well, so no row still refers
            // to those languages when they are deleted last.
            jdbcTemplate.update(new StringBuilder("delete from data_translations where language_id in ")
                    .append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));

            // Remove the languages
            jdbcTemplate.update(new StringBuilder("delete from languages where id in ")
                    .append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
        }
        // Both sets are empty when no built-in language was removed.
        return Pair.create(removedTemplates, removedIds);
    }

    /**
     * Calls the database function reindex_network for one network; a null id is bound as a typed
     * BIGINT NULL, which is passed on to the function.
     */
    @Override
    public void reindexNetwork(final Long networkId) {
        jdbcTemplate.execute("select reindex_network(?)", (PreparedStatementCallback<Object>) ps -> {
            if (networkId == null) {
                ps.setNull(1, Types.BIGINT);
            } else {
                ps.setLong(1, networkId);
            }
            ps.execute();
            return null;
        });
    }

    /**
     * Rebuilds the built-in translations table from the resource bundles of every language and
     * module.
     */
    @Override
    public void reindexTranslations() {
        final SBuiltinTranslations t = SBuiltinTranslations.builtinTranslations;
        // The table is emptied first, so rows for keys that no longer exist do not remain.
        jdbcTemplate.execute("truncate table " + t.getTableName());
        // All inserts go through one connection and are sent as one JDBC batch per language and
        // module.
        jdbcTemplate.execute((ConnectionCallback<?>) con -> {

            SQLInsertClause insert = insert(con, t);
            // The translation handler is looked up from the application context when the method
            // runs, not injected as a field.
            final TranslationHandler translationHandler = applicationContext.getBean(TranslationHandler.class);
            for (BuiltinLanguage language : BuiltinLanguage.values()) {
                for (Module module : Module.values()) {
                    ResourceBundle bundle = translationHandler.getBuiltinResourceBundle(language, module);
                    Enumeration<String> keys = bundle.getKeys();
                    while (keys.hasMoreElements()) {
                        // An interrupt stops the rebuild at once and clears the interrupt flag;
                        // batches already executed stay, and the rows queued for the current
                        // module are not executed.
                        if (Thread.interrupted()) {
                            return null;
                        }
                        String key = keys.nextElement();
                        String fullKey = module.name() + "." + key;
                        String value = bundle.getString(key);
                        Submodule submodule;
                        // A key that Submodules cannot resolve to a submodule is skipped, so it
                        // never gets a row.
                        try {
                            submodule = Submodules.fromKey(fullKey);
                        } catch (Exception e) {
                            // Ignore removed properties
                            continue;
                        }
                        // Each key is stored under the name module.key, for example a key "title"
                        // in module USERS becomes "USERS.title".
                        insert
                                .set(t.language, language)
                                .set(t.messageKey, fullKey)
                                .set(t.module, submodule.module())
                                .set(t.submodule, Submodules.qualifiedName(submodule))
                                .set(t.value, value)
                                .addBatch();
                    }
                    // An empty batch is not executed, and its row count is reported as 0.
                    long rows = insert.isEmpty() ? 0 : insert.execute();
                    // A new clause is created after each module so the next batch starts with no
                    // queued rows.
                    insert = insert(con, t);
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Indexed {} builtin translations for {} - {}", rows, language, module);
                    }
                }
            }
            return null;
        });
    }

    /**
     * Each search builds a native query bean autowired with the parameters and returns one page of
     * results.
     */
    @Override
    public Page<BasicAdVO> searchAds(final BasicAdQuery params) {
        return beanHandler.autowireWithArgs(AdvertisementsNativeQuery.class, params).pageResults();
    }

    @Override
    public Page<Contact> searchContacts(final ContactQuery params) {
        return beanHandler.autowireWithArgs(ContactsNativeQuery.class, params).pageEntities();
    }

    @Override
    public Page<Record> searchRecords(final RecordQuery params) {
        return beanHandler.autowireWithArgs(RecordsNativeQuery.class, params).pageEntities();
    }

    @Override
    public Page<TranslationKeyVO> searchTranslationKeys(final TranslationQuery params) {
        return beanHandler.autowireWithArgs(TranslationKeyNativeQuery.class, params).pageResults();
    }

    @Override
    public Page<UserWithFieldsVO> searchUsers(final UserQuery params) {
        return beanHandler.autowireWithArgs(UserNativeQuery.class, params).pageResults();
    }

    @Override
    public Page<UserWithBalanceVO> searchUsersWithBalance(final UserWithBalanceQuery params) {
        UsersWithBalancesNativeQuery query = beanHandler.autowireWithArgs(UsersWithBalancesNativeQuery.class, params);
        return query.pageResults();
    }

    /**
     * Stores the large object oid on the stored file with the given id; no row changes when the id
     * does not exist.
     */
    @Override
    public void setObjectId(final long storedFileId, final long oid) {
        jdbcTemplate.execute((ConnectionCallback<?>) con -> {
            SStoredFiles sf = SStoredFiles.storedFiles;
            update(con, sf)
                    .set(sf.oid, oid)
                    .where(sf.id.eq(storedFileId)).execute();
            return null;
        });
    }

    /**
     * Tells callers that large objects cannot be used inside read-only transactions on this
     * database.
     */
    @Override
    public boolean supportsBlobsInReadOnlyTransactions() {
        return false;
    }

    /**
     * Streams the input into a new large object and returns its oid; the input stream itself is
     * not closed here.
     */
    @Override
    public long writeLargeObject(final InputStream in) throws IOException {
        // Used as in copyLargeObject: the IOException is kept and rethrown after the callback,
        // because the callback cannot throw it directly.
        final Mutable<IOException> mutable = new MutableObject<IOException>();

        // The object is created for read and write access but opened only for writing, which is
        // all the copy needs.
        long oid = jdbcTemplate.execute((ConnectionCallback<Long>) con -> {
            LargeObjectManager loManager = getLargeObjectManager(con);

            // Create a new empty object
            long newOid = loManager.createLO(LargeObjectManager.READ | LargeObjectManager.WRITE);

            LargeObject obj = loManager.open(newOid, LargeObjectManager.WRITE);
            // The wrapper lets try-with-resources close the LargeObject, whose close throws
            // SQLException, together with its output stream.
            try (OutputStream out = obj.getOutputStream();
                    AutoCloseableWrapper closeable = new AutoCloseableWrapper(obj)) {
                IOUtils.copyLarge(in, out);
            } catch (IOException io) {
                // The 0 returned here is never given to the caller, because the stored exception
                // is thrown first.
                mutable.setValue(io);
                return 0L;
            }
            return newOid;
        });

        if (mutable.getValue() != null) {
            throw mutable.getValue();
        }
        return oid;
    }

    /**
     * Adapts a LargeObject to AutoCloseable so it can be closed by try-with-resources.
     */
    private class AutoCloseableWrapper implements AutoCloseable {
        private LargeObject lo;

        private AutoCloseableWrapper(final LargeObject lo) {
            super();
            this.lo = lo;
        }

        /**
         * The reference is cleared after the first close, so a repeated close does nothing.
         */
        @Override
        public void close() throws SQLException {
            if (lo == null) {
                return;
            }
            lo.close();
            lo = null;
        }

    }

    /** Checks that the connection is not in auto-commit mode */
    private void checkConnectionForUseLargeObject(final Connection con) throws SQLException {
        // The PostgreSQL large object API needs an open transaction, so a connection in
        // auto-commit mode is rejected.
        if (con.getAutoCommit()) {
            throw new UnexpectedDataAccessException(
                    "Invalid auto-commit mode. A transaction is required to work with large objects");
        }
    }

    /** Copies the given large object to a new one. Optionally deletes the source */
    private long copyLargeObject(final Connection con, final long sourceOid, final boolean deleteSource) throws SQLException,
            DataAccessException, IOException {
        // Getting the manager also runs the auto-commit check, so the copy fails before any object
        // is opened or created.
        LargeObjectManager loManager = getLargeObjectManager(con);

        // First open the existing object for reading
        LargeObject sourceObj = loManager.open(sourceOid, LargeObjectManager.READ);

        // Then create the new one and open for writing
        long targetOid = loManager.createLO(LargeObjectManager.READ | LargeObjectManager.WRITE);
        // The target gets a new oid each time; the source object is not changed.
        LargeObject targetObj = loManager.open(targetOid, LargeObjectManager.WRITE);
        // Both streams and both wrapped objects are closed when the copy ends, whether it ends
        // normally or with an exception.
        try (InputStream in = sourceObj.getInputStream();
                OutputStream out = targetObj.getOutputStream();
                AutoCloseableWrapper sourceWrapper = new AutoCloseableWrapper(sourceObj);
                AutoCloseableWrapper targetWrapper = new AutoCloseableWrapper(targetObj)) {

            IOUtils.copyLarge(in, out);
        }
        // The source is deleted only after the copy has finished without an exception.
        if (deleteSource) {
            // Delete the original object
            loManager.delete(sourceOid);
        }
        return targetOid;
    }

    /**
     * Delete, select, insert and update clauses are all bound to the given connection and to the
     * same Querydsl configuration.
     */
    private SQLDeleteClause delete(final Connection connection, final RelationalPath<?> alias) {
        return new SQLDeleteClause(connection, QuerydslConfiguration.get(), alias);
    }

    /**
     * Unlike the unbound SQLQuery objects built in the insert methods, this one has a connection
     * and can fetch by itself.
     */
    private SQLQuery<?> from(final Connection connection, final RelationalPathBase<?>... from) {
        return (SQLQuery<?>) new SQLQuery<>(connection, QuerydslConfiguration.get()).from(from);
    }

    /**
     * Every large object operation in this class gets its manager here, so the auto-commit check
     * always runs first.
     */
    private LargeObjectManager getLargeObjectManager(final Connection con) throws SQLException {
        checkConnectionForUseLargeObject(con);
        // The Spring-managed connection is unwrapped to reach the PostgreSQL driver's large object
        // API.
        PGConnection pgConnection = con.unwrap(PGConnection.class);
        return pgConnection.getLargeObjectAPI();
    }

    private SQLInsertClause insert(final Connection connection, final RelationalPath<?> alias) {
        return new SQLInsertClause(connection, QuerydslConfiguration.get(), alias);
    }

    private SQLUpdateClause update(final Connection connection, final RelationalPath<?> alias) {
        return new SQLUpdateClause(connection, QuerydslConfiguration.get(), alias);
    }

    /**
     * Custom JPQL templates for Postgresql, mapping the custom operators to database functions.
     */
    public static class CustomTemplates extends EclipseLinkTemplates {

        /**
         * A single shared instance is created eagerly; getJpaQueryTemplates always returns it.
         */
        private final static CustomTemplates INSTANCE = new CustomTemplates();

        public static CustomTemplates getInstance() {
            return INSTANCE;
        }

        /**
         * Each operator maps to a JPQL FUNCTION call whose {n} markers take the operator's
         * arguments in order.
         */
        private CustomTemplates() {
            add(CustomOperator.UNIX_TIMESTAMP, "FUNCTION('unix_timestamp', {0})");
            add(CustomOperator.ADD_INTERVAL, "FUNCTION('add_interval', {0}, {1}, {2})");
            add(CustomOperator.ADD_DAYS, "FUNCTION('add_days', {0}, {1})");
            add(CustomOperator.BALANCE_SUM, "FUNCTION('balance_sum', {0}, {1}, {2}, {3}, {4})");
            add(CustomOperator.ACCOUNT_BALANCE1, "FUNCTION('account_balance', {0})");
            // Both balance operators call the same account_balance function; they differ only in
            // taking one argument or two.
            add(CustomOperator.ACCOUNT_BALANCE2, "FUNCTION('account_balance', {0}, {1})");
            add(CustomOperator.NAME_HIERARCHY, "FUNCTION('name_hierarchy', {0}, {1}, {2}, {3})");
            add(CustomOperator.ORDER_HIERARCHY, "FUNCTION('order_hierarchy', {0}, {1}, {2}, {3})");
        }
    }
}
