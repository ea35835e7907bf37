/*
 * Root base for server components. It forwards persistence operations (queries, find, persist,
 * remove, refresh, bulk update and delete, batch processing) to whatever handler each subclass
 * returns from getBaseEntityManagerHandler. It also gives subclasses the current SessionData,
 * formatters, translated messages and a set of shared handlers injected lazily. Session data and
 * formatters are taken from InvocationContext at call time, so these helpers always reflect the
 * call in progress rather than any state kept on the component.
 */
package org.alnovel.impl;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAUpdateClause;

import java.util.function.Consumer;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.notifications.MailContentProducer;
import org.alnovel.impl.utils.notifications.NotificationHandler;
import org.alnovel.impl.utils.persistence.BaseEntityManagerHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.transaction.TransactionHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;
import org.alnovel.server.utils.CloseableIteratorAdapter;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;

public abstract class AbstractServerComponent {

    /**
     * Private, so subclasses reach it only through getApplicationContext.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    @Lazy
    protected TransactionHandler transactionHandler;

    @Autowired
    @Lazy
    protected TranslationHandler translationHandler;

    @Autowired
    @Lazy
    protected DataTranslationHandler dataTranslationHandler;

    @Autowired
    @Lazy
    protected ConfigurationHandler configurationHandler;

    @Autowired
    @Lazy
    protected AccountHandler accountHandler;

    @Autowired
    @Lazy
    protected NotificationHandler notificationHandler;

    @Autowired
    @Lazy
    protected ProfileFieldHandler profileFieldHandler;

    /**
     * Created on the first getLogger call and named after the runtime subclass, not after this
     * base class.
     */
    private Logger logger;

    protected JPADeleteClause delete(final EntityPath<?> entity) {
        return getBaseEntityManagerHandler().delete(entity);
    }

    protected void detach(final IEntity entity) {
        getBaseEntityManagerHandler().detach(entity);
    }

    protected <E extends IEntity> E find(final Class<E> entityClass, final Long id) throws EntityNotFoundException {
        return getBaseEntityManagerHandler().find(entityClass, id);
    }

    protected void flush() {
        getBaseEntityManagerHandler().flush();
    }

    protected DBQuery<?> from(final EntityPath<?>... from) {
        return getBaseEntityManagerHandler().from(from);
    }

    protected ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Every data helper in this class calls this on each use, so a subclass has to return a usable
     * handler before any of them run.
     */
    protected abstract BaseEntityManagerHandler getBaseEntityManagerHandler();

    protected FormatterImpl getFormatter() {
        // Uses the current session's configuration; the BasicUser overload uses that user's
        // configuration from configurationHandler instead, for formatting on that user's behalf.
        final ConfigurationAccessor configuration = getSessionData().getConfiguration();
        return getFormatter(configuration);
    }

    protected FormatterImpl getFormatter(final BasicUser user) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        return getFormatter(configuration);
    }

    protected FormatterImpl getFormatter(final ConfigurationAccessor configuration) {
        // All three overloads end here, so the formatter comes from InvocationContext for
        // whichever configuration was chosen.
        return InvocationContext.getFormatter(configuration);
    }

    protected Logger getLogger() {
        if (logger == null) {
            logger = LoggerFactory.getLogger(getClass());
        }
        return logger;
    }

    protected String getRemoteAddress() {
        return getSessionData().getRemoteAddress();
    }

    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }

    protected MailContentProducer.MailContentBuilder mailContentBuilder() {
        return MailContentProducer.builder(translationHandler);
    }

    /**
     * Format a message, translating if present.
     */
    protected String message(final Language language, final MessageKey key, final Object... arguments) {
        // Takes the language explicitly, unlike the overloads in AbstractNetworkedServerComponent,
        // and fixes the format to NEW_LINE_TO_BR.
        return translationHandler.message(MessageFormat.NEW_LINE_TO_BR, language, key, arguments);
    }

    /**
     * Format a message, translating if present.
     */
    protected String message(final MessageFormat messageFormat, final Language language, final MessageKey key, final Object... arguments) {
        return translationHandler.message(messageFormat, language, key, arguments);
    }

    protected void persist(final IEntity entity) {
        getBaseEntityManagerHandler().persist(entity);
    }

    protected <T> long processBatch(final CloseableIterator<T> iterator, final Consumer<T> closure) {
        // QueryHelper does the iteration with this component's handler and supplies the returned
        // count.
        return QueryHelper.processBatch(getBaseEntityManagerHandler(), iterator, closure);
    }

    protected <T> long processBatch(final Iterable<T> iterable, final Consumer<T> closure) {
        // A null iterable processes nothing and returns 0 without reaching QueryHelper.
        if (iterable == null) {
            return 0L;
        }
        // Wraps the plain iterator so it can go through the same CloseableIterator path as query
        // results.
        final CloseableIteratorAdapter<T> iterator = new CloseableIteratorAdapter<T>(iterable.iterator());
        return processBatch(iterator, closure);
    }

    protected void refresh(final IEntity entity) {
        getBaseEntityManagerHandler().refresh(entity);
    }

    protected void remove(final IEntity entity) {
        getBaseEntityManagerHandler().remove(entity);
    }

    /**
     * Gives a query typed to the entity itself, whereas from and subQuery return untyped queries
     * over one or more paths.
     */
    protected <E extends SimpleEntity> DBQuery<E> selectFrom(final EntityPath<E> from) {
        return getBaseEntityManagerHandler().selectFrom(from);
    }

    protected DBQuery<?> subQuery(final EntityPath<?>... from) {
        return getBaseEntityManagerHandler().subQuery(from);
    }

    protected JPAUpdateClause update(final EntityPath<?> entity) {
        return getBaseEntityManagerHandler().update(entity);
    }
}
