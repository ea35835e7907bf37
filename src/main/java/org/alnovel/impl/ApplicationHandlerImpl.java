/*
 * Starts and stops the application's runtime services around the Spring context lifecycle, and
 * encrypts or decrypts text with the license key. initialize registers two listeners on the
 * context. doInitialize runs on refresh or start: it populates an empty database or loads the ID
 * mask, schedules polling tasks, runs the initialization listeners and records a restart alert.
 * shutdown cancels the tasks on stop. Both listeners are synchronized and share the initialized
 * flag. The flag makes repeated events do nothing until the opposite event arrives. destroy stops
 * Batik's static cleaner thread when the bean is removed.
 */
package org.alnovel.impl;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.batik.util.CleanerThread;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.db.DatabaseHistory;
import org.alnovel.db.DatabasePopulator;
import org.alnovel.entities.Application;
import org.alnovel.entities.IdCipherRound;
import org.alnovel.entities.QApplication;
import org.alnovel.entities.messaging.QNotification;
import org.alnovel.entities.messaging.QPendingMail;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.system.LicenseHandlerImplementor;
import org.alnovel.impl.utils.IdMask;
import org.alnovel.impl.utils.cache.CacheHandlerImplementor;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandlerImplementor;
import org.alnovel.license.core.CipherHelper;
import org.alnovel.model.BeanDataAccessorFactory;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.MapBeanDataAccessorFactory;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.ContextStartedEvent;
import org.springframework.context.event.ContextStoppedEvent;
import org.springframework.stereotype.Component;

@Component
public class ApplicationHandlerImpl extends BaseGlobalHandlerImpl implements ApplicationHandler {

    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private DatabaseHistory databaseHistory;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private PollingTaskHandlerImplementor pollingTaskHandler;
    @Autowired
    private LicenseHandlerImplementor licenseHandler;

    private boolean initialized;
    private IdMask idMask;

    /**
     * XORs the key with the mask byte by byte and returns an array of the key's length; mask bytes
     * past the key's end are ignored, and a shorter mask leaves the remaining key bytes unchanged,
     * e.g. key {0x0F, 0xF0} with mask {0xFF} gives {0xF0, 0xF0}. With a null mask the same key
     * array is returned.
     */
    public static byte[] deriveKey(byte[] key, byte[] mask) {
        if (mask != null) {
            byte[] newKey = new byte[key.length];
            // XOR both arrays
            for (int i = 0; i < key.length; i++) {
                byte b = i < mask.length ? mask[i] : 0;
                newKey[i] = (byte) (key[i] ^ b);
            }
            key = newKey;
        }
        return key;
    }

    @Override
    public String decrypt(final byte[] input, final byte[] mask) throws DataAccessException {
        return CipherHelper.decrypt(deriveKey(mask), input);
    }

    @Override
    public String decrypt(final String input, final byte[] mask) {
        byte[] bytes = Base64.getDecoder().decode(input);
        return decrypt(bytes, mask);
    }

    @PreDestroy
    public void destroy() {
        // Stop Batik's cleaner thread
        try {
            Field field = FieldUtils.getField(CleanerThread.class, "thread", true);
            CleanerThread thread = (CleanerThread) field.get(null);
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
            field.set(null, null);
        } catch (Exception e) {
            getLogger().warn("Error cleaning up Batik thread", e);
        }
    }

    @Override
    public byte[] encrypt(final String input, final byte[] mask) throws DataAccessException {
        return CipherHelper.encrypt(deriveKey(mask), input);
    }

    @Override
    public String encryptAsString(final String input, final byte[] mask) {
        byte[] bytes = encrypt(input, mask);
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Override
    public Application getApplication() {
        QApplication a = QApplication.application;
        Application application = from(a).singleResult(a);
        return application;
    }

    @Override
    public AlnovelProperties getAlnovelProperties() {
        return alnovelProperties;
    }

    @Override
    public IdMask getIdMask() {
        return idMask;
    }

    @PostConstruct
    public void initialize() {
        ApplicationContext ctx = getApplicationContext();
        if (ctx instanceof ConfigurableApplicationContext) {
            ConfigurableApplicationContext cctx = (ConfigurableApplicationContext) ctx;
            cctx.addApplicationListener(this::doInitialize);
            cctx.addApplicationListener(this::shutdown);
        }

        // With dumpAllErrors set, bean data accessors use sorted maps, so their keys come out in
        // alphabetical order.
        if (alnovelProperties.isDumpAllErrors()) {
            BeanDataAccessorFactory.Instance.init(new MapBeanDataAccessorFactory() {
                // Initialize the maps to a sorted map
                @Override
                protected Map<String, Object> newMap() {
                    return new TreeMap<>();
                }
            });
        }

        // Installs the HTML entity remover used by StringHelper; null input stays null.
        StringHelper.HTML_ENTITIES_REMOVER = s -> {
            return s == null ? null : StringEscapeUtils.unescapeHtml4(s);
        };

    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Checks in a read-only system transaction whether any Application row exists; this is how a
     * fresh database is detected.
     */
    private boolean applicationExists() {
        return invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
            QApplication a = QApplication.application;
            return from(a).hasResults();
        });
    }

    /**
     * Runs inside the population transaction. Notifications the populator produced are marked
     * processed and queued mails are deleted, so setup data does not turn into real messages.
     */
    private void cleanGeneratedDataAfterPopulate() {
        // Mark notifications as processed
        QNotification n = QNotification.notification;
        update(n).set(n.processed, true).execute();

        // Discard pending mails
        QPendingMail pm = QPendingMail.pendingMail;
        delete(pm).execute();
    }

    private byte[] deriveKey(final byte[] mask) {
        // Key source for the public encrypt and decrypt methods.
        byte[] key = licenseHandler.getEncryptionKey();
        return deriveKey(key, mask);
    }

    /**
     * Runs the startup steps in a fixed order: database and ID mask first, then polling tasks,
     * custom listeners, and finally the restart alert.
     */
    private synchronized void doInitialize(final ApplicationEvent event) {
        if (!(event instanceof ContextRefreshedEvent) && !(event instanceof ContextStartedEvent)) {
            return;
        }
        if (initialized) {
            return;
        }

        ensureDatabaseIsPopulated();

        pollingTaskHandler.scheduleTasks();

        // With skipInitializations set, the ApplicationInitializationListener beans are not run.
        if (!alnovelProperties.isSkipInitializations()) {
            // Run custom initializations
            ClusterHandler clusterHandler = getApplicationContext().getBean(ClusterHandler.class);
            Collection<ApplicationInitializationListener> applicationInitializatonListeners = getApplicationContext().getBeansOfType(ApplicationInitializationListener.class).values();
            for (ApplicationInitializationListener listener : applicationInitializatonListeners) {
                // Each listener goes through the cluster handler, not a direct call to
                // onApplicationInitialization.
                clusterHandler.runInitialization(listener);
            }
        }

        // Create the application restarted alert
        invokerHandler.runAsInParallelTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            alertService.create(SystemAlertType.APPLICATION_RESTARTED);
            return null;
        });

        // Set only after every step succeeds; if a step throws, the flag stays false and the next
        // refresh or start event runs the whole sequence again.
        initialized = true;
    }

    private void ensureDatabaseIsPopulated() {
        // A fresh database is populated, and populateDatabase also sets the ID mask. Otherwise
        // only the mask is loaded, in a read-only transaction.
        boolean needsPopulation = !applicationExists();
        if (needsPopulation) {
            populateDatabase();
        } else {
            invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
                initializeIdMask();
                return null;
            });
        }
    }

    private void initializeIdMask() {
        // The IdMask implementation class is taken from the properties and obtained through the
        // bean handler.
        idMask = beanHandler.getBean(IdMask.class, alnovelProperties.getIdMaskClass());
    }

    private void populateDatabase() {
        // The whole population runs in one read-write system transaction; any Throwable is logged
        // and rethrown out of it.
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
            // Create the application entity first
            String appVersion = databaseHistory.normalizeVersion(AlnovelVersion.get());
            // The database version recorded is the last one DatabaseHistory knows for the
            // normalized application version.
            int dbVersion = databaseHistory.getLastDbVersion(appVersion);
            Application application = new Application();
            application.setApplicationVersion(appVersion);
            application.setDatabaseVersion(dbVersion);
            persist(application);

            // Initialize the mask for ID obfuscation
            SecureRandom rnd = new SecureRandom();
            // Creates eight IdCipherRound rows ordered 0 to 7, each with a random 64-bit mask and
            // a rotation of 1 to 62 bits (nextInt(62) yields 0 to 61, plus 1).
            for (int i = 0; i < 8; i++) {
                IdCipherRound round = new IdCipherRound();
                round.setOrder(i);
                round.setMask(rnd.nextLong());
                round.setRotateBits(rnd.nextInt(62) + 1);
                persist(round);
            }
            // Loaded after the rounds are persisted and before the populator runs, so the
            // populator can already use the mask.
            initializeIdMask();

            // Populate the database
            CacheHandlerImplementor cacheHandler = getApplicationContext().getBean(CacheHandlerImplementor.class);
            DatabasePopulator populator = null;
            try {
                // Caching is off while the populator writes; the finally block restores it and
                // destroys the populator bean even when population fails.
                cacheHandler.setSkipCache(true);
                populator = beanHandler.autowire(DatabasePopulator.class, alnovelProperties.getDbPopulatorClass());
                getLogger().info(new StringBuilder("Filling the database with ").append(populator.getDisplayName()).toString());
                populator.populate();
                // Called only after populate succeeds, in the same transaction.
                cleanGeneratedDataAfterPopulate();
                getLogger().info("Database was successfully filled");
            } catch (Throwable t) {
                getLogger().error("Error populating the database", t);
                throw t;
            } finally {
                cacheHandler.setSkipCache(false);
                if (populator != null) {
                    beanHandler.destroy(populator);
                }
            }
            return null;
        });

    }

    private synchronized void shutdown(final ApplicationEvent event) {
        // Acts only on a stop event and only after a successful initialization.
        if (!(event instanceof ContextStoppedEvent)) {
            return;
        }
        if (!initialized) {
            return;
        }

        try {
            pollingTaskHandler.cancelTasks();
        } finally {
            // Cleared in finally, so even if cancelling the tasks throws, a later start event can
            // initialize again.
            initialized = false;
        }
    }
}
