/*
 * Declares the database operations that each engine-specific implementation supplies in its own
 * dialect, so callers depend only on this contract. The methods form groups: large-object storage
 * addressed by a numeric oid, bulk inserts and maintenance statements, paged searches returning
 * Page, streaming reads returning CloseableIterator, and capability checks. Callers can use those
 * checks to choose a query path before calling the search methods. getJpaQueryTemplates provides
 * the Querydsl JPQL templates matching the engine.
 */
package org.alnovel.impl.sql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.jpa.JPQLTemplates;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.messaging.MailingList;
import org.alnovel.entities.messaging.OutgoingMessage;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CustomBean;
import org.alnovel.impl.banking.NativeAccountStatus;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.system.configurations.DictionaryVO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;

/**
 * Interface used to define SQL queries or instructions that can be used in multiple databases, but some of them need to be implemented in different ways in 
 * each database. 
 * 
 *
 */
public interface NativeQueryHandler extends CustomBean {

    /**
     * Large-object methods share a numeric oid: open, delete and copy take one, while write and
     * copy return a long. Only writeLargeObject and copyLargeObject declare IOException, so stream
     * failures surface there alone.
     */
    void deleteLargeObject(long oid);

    /**
     * Returns the Dictionary name for any language
     */
    String dictionaryFor(BuiltinLanguage language);

    NativeAccountStatus getAccountStatus(Account account, Date timePeriod);

    JPQLTemplates getJpaQueryTemplates();

    Long getNextTransactionNumber();

    /**
     * getObjectId and setObjectId pair an entity id with an oid; the boxed Long return allows a
     * null result.
     */
    Long getObjectId(long oid);

    UsersWithBalancesOverview getUsersWithBalancesOverview(UserWithBalanceQuery query);

    long insertAccountsPendingToCharge(AccountFeeLog log);

    long insertMailings(MailingList mailingList);

    void insertTransferInitialStatus(TransferType transferType, TransferStatus beginStatus);

    /**
     * Inserts the users' incoming messages for a mass message.
     * @param sendMessage Bean which contains mass message information
     * @param owner  message owner
     * @param sender  sender of this message
     * @param outgoingMessage out-going message
     */
    void insertUserIncomingMessages(SendMessageDTO sendMessage, MessageOwner owner, User sender, OutgoingMessage outgoingMessage);

    /**
     * Inserts users for bulk actions
     */
    long insertUsersForBulkAction(Long appId, UserQuery initialQuery);

    /**
     * Capability flags that let callers decide whether full-text or phrase conditions can be used
     * on this engine.
     */
    boolean isFullTextQuerySupported();

    boolean isPhraseSearchSupported();

    /**
     * The three iterate methods stream results instead of paging them. CloseableIterator is
     * Closeable, so callers should close each one, also when they stop reading early.
     */
    CloseableIterator<Record> iterateRecords(RecordQuery recordQuery);

    CloseableIterator<Long> iterateUserIds(UserQuery query);

    CloseableIterator<UserWithFieldsVO> iterateUsers(UserQuery query);

    List<DictionaryVO> listDictionaries();

    /**
     * limit caps how many ids one call returns, which lets a caller process accounts in batches.
     */
    List<Long> nextAccountIdsToClose(int limit, Date timePeriod);

    InputStream openLargeObject(long oid);

    Pair<Set<String>, Set<Long>> purgeRemovedBuiltinLanguages();

    void reindexNetwork(Long networkId);

    void reindexTranslations();

    Page<BasicAdVO> searchAds(BasicAdQuery query);

    Page<Contact> searchContacts(ContactQuery query);

    Page<Record> searchRecords(RecordQuery recordQuery);

    Page<TranslationKeyVO> searchTranslationKeys(TranslationQuery query);

    Page<UserWithFieldsVO> searchUsers(final UserQuery query);

    Page<UserWithBalanceVO> searchUsersWithBalance(UserWithBalanceQuery query);

    void setObjectId(long entityId, long oid);

    /**
     * Tells whether blob content may be read inside a read-only transaction on this engine, so
     * callers can choose another transaction mode when it returns false.
     */
    boolean supportsBlobsInReadOnlyTransactions();

    long writeLargeObject(InputStream in) throws IOException;

    long copyLargeObject(long fromOid) throws IOException;

}
