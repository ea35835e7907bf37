/*
 * Moves the content of the stored_files rows from the storage implementation configured now to one
 * named on the command line, as a standalone program. main calls initialize, which reads the
 * current storage name from the properties file, resolves the new one, starts a Spring context,
 * wraps both managers and adds a migrated column. Then confirm asks the user, run walks the
 * unmarked rows in batches with one transaction each, and finish drops the column only after
 * success and closes the context. The migrated column is the state shared between runs that lets
 * an interrupted migration resume with the rows still unmarked.
 */
package org.alnovel.impl.storage.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.bootstrap.AlnovelPropertiesFactoryBean;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.storage.SaveStoredFileContentAction;
import org.alnovel.impl.storage.StoredFileContentAction;
import org.alnovel.impl.storage.StoredFileContentManager;
import org.alnovel.impl.storage.StoredFileTransactionEndListener;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.StoredFileException;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import lombok.SneakyThrows;

/**
 * Helper class to migrate from one {@link StoredFileContentManager} to another.<br/>
 * It migrates all row in the <code>stored_files</code> table where the <code>migrated</code> column is false or null.<br/>
 * It ends adding <code>true</code> in that column for the migrated contents. If no errors happen, it removes that column
 */
public class StoredFileContentMigrator {

    /**
     * Name of the system property read into BATCH_SIZE; it also appears in the usage text and in
     * the first progress line.
     */
    private static final String BATCH_SIZE_PROPERTY_NAME = "batch.size";

    /**
     * Delegates every call to the wrapped manager except copy, which throws
     * UnsupportedOperationException. store and remove also pass the action they get to
     * StoredFileTransactionEndListener.addFor before returning it, so both managers used in a
     * migration go through that call.
     */
    private static class StoredFileContentManagerWrapper implements StoredFileContentManager {

        private StoredFileContentManager target;

        private static StoredFileContentManager wrap(final StoredFileContentManager target) {
            return new StoredFileContentManagerWrapper(target);
        }

        private StoredFileContentManagerWrapper(final StoredFileContentManager target) {
            this.target = target;
        }

        @Override
        public SaveStoredFileContentAction copy(final String storageDirectory, final Object sourceMetadata) throws StoredFileException {
            // migrate only calls getMetadata, open, store, setMetadata and remove, so copy is not
            // supported here.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getKey(final StoredFile storedFile) throws StoredFileException {
            return target.getKey(storedFile);
        }

        @Override
        public Object getMetadata(final StoredFile storedFile) throws StoredFileException {
            return target.getMetadata(storedFile);
        }

        @Override
        public SerializableInputStream open(final Object metadata) throws StoredFileException {
            return target.open(metadata);
        }

        @Override
        public StoredFileContentAction remove(final Object metadata) throws StoredFileException {
            final StoredFileContentAction action = target.remove(metadata);
            StoredFileTransactionEndListener.addFor(action);
            return action;
        }

        @Override
        public boolean requiresPersistentStoredFileToSetMetadata() {
            return target.requiresPersistentStoredFileToSetMetadata();
        }

        @Override
        public void setMetadata(final StoredFile storedFile, final Object metadata) throws StoredFileException {
            target.setMetadata(storedFile, metadata);
        }

        @Override
        public boolean supportStorageDirectories() {
            return target.supportStorageDirectories();
        }

        @Override
        public SaveStoredFileContentAction store(final String storageDirectory, final SerializableInputStream in) throws StoredFileException {
            final SaveStoredFileContentAction action = target.store(storageDirectory, in);
            StoredFileTransactionEndListener.addFor(action);
            return action;
        }

    }

    /**
     * Parsed once when the class loads, with 200 as default; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException and the class fails to initialize.
     */
    private static final int BATCH_SIZE = Integer.parseInt(System.getProperty(BATCH_SIZE_PROPERTY_NAME, "200"));
    /**
     * The single argument is the new storage, either an alias or a class name.
     */
    private static final int ARGS_COUNT = 1;

    /**
     * error stays true unless initialize, confirm and run all return normally. A cancelled
     * confirmation keeps it true too, so finish keeps the migrated column and the marks of an
     * earlier run.
     */
    public static void main(final String[] args) {
        final StoredFileContentMigrator migrator = new StoredFileContentMigrator();
        boolean error = true;
        try {
            migrator.initialize(args);
            if (migrator.confirm()) {
                migrator.run();
                error = false;
            } else {
                System.out.print("The migration was canceled.");
            }
        } catch (final Exception e) {
            System.out.println("Error migrating file contents:");
            e.printStackTrace();
        } finally {
            migrator.finish(error);
        }
    }

    /**
     * Created near the end of initialize, so it stays null when initialize throws earlier, which
     * finish checks before closing.
     */
    private ConfigurableApplicationContext appCtx;
    private EntityManagerHandler entityManagerHandler;

    private InvokerHandler invokerHandler;
    private JdbcTemplate jdbcTemplate;
    private TransactionTemplate transactionTemplate;
    private StoredFileContentManager currentStoredFileContentManager;
    private StoredFileContentManager newStoredFileContentManager;

    /**
     * The current name comes from the properties file; the new name is the raw argument, alias or
     * class name, as shown in the prompt and the final reminder.
     */
    private String currentStoredFileContentManagerName;
    private String newStoredFileContentManagerName;

    /**
     * With removeStart true one leading "/" is stripped for display, so a name "/x.properties" is
     * shown as "x.properties"; initialize uses the unstripped name to find the file or classpath
     * resource.
     */
    private static String getAlnovelPropertiesFileName(final boolean removeStart) {
        final String fileName = AlnovelPropertiesFactoryBean.getAlnovelPropertiesFileName("alnovel.properties");
        return removeStart ? StringUtils.removeStart(fileName, "/") : fileName;
    }

    /**
     * Loads the entity, reads its content through the current metadata, stores it in the new
     * manager with no storage directory, points the entity at the new metadata, and only then
     * removes the old content. It runs inside the batch transaction of run, and SneakyThrows lets
     * StoredFileException pass without being declared.
     */
    @SneakyThrows
    protected void migrate(final long id) {
        final StoredFile storedFile = entityManagerHandler.find(StoredFile.class, id);
        final Object currentMetadata = currentStoredFileContentManager.getMetadata(storedFile);
        SaveStoredFileContentAction storeAction = null;
        try (SerializableInputStream in = currentStoredFileContentManager.open(currentMetadata);) {
            storeAction = newStoredFileContentManager.store(null, in);
        } catch (final IOException e) {
            // ignore
        }
        // The new metadata is set on the entity before the old content is removed, so the entity
        // is never left pointing at removed content.
        newStoredFileContentManager.setMetadata(storedFile, storeAction.metadata());
        currentStoredFileContentManager.remove(currentMetadata);
    }

    /**
     * Adds a nullable boolean column in its own transaction. A DataAccessException, as when the
     * column is left from an interrupted run, is ignored so the marks from that run are kept. Rows
     * that exist before the column have null in it, which countTotal and the select in run count
     * as not migrated.
     */
    private void addMigratedColumn() {
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    final String sql = "alter table stored_files add column migrated boolean";
                    jdbcTemplate.execute(sql);
                }
            });
        } catch (final DataAccessException e) {
            // ignore
        }
    }

    /**
     * An empty line or "y" in any case confirms; any other text cancels. readLine gives null at
     * end of input, and StringUtils.isEmpty(null) is true, so a closed input also confirms.
     */
    private boolean confirm() {
        System.out.printf("Confirm migrate from '%s' to '%s'? [Y/n] ", currentStoredFileContentManagerName, newStoredFileContentManagerName);
        final BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        try {
            final String line = r.readLine();
            if (!StringUtils.isEmpty(line) && !"y".equals(line.toLowerCase())) {
                return false;
            }
            return true;
        } catch (final IOException e) {
            throw new RuntimeException("Unknown I/O error asking for confirmation", e);
        }
    }

    /**
     * Called once by run, inside the first batch transaction, so the total is the count of
     * unmarked rows before any row is marked. count(*) always yields one row, so rs.next() is
     * followed by a readable value.
     */
    private long countTotal() {
        final String sql = "select count(*) from stored_files where migrated is false or migrated is null";
        return jdbcTemplate.query(sql, rs -> {
            rs.next();
            return rs.getLong(1);
        });
    }

    /**
     * Runs even after a failure. On error or a cancel the migrated column is kept, so a new run
     * resumes with the rows that are still unmarked.
     */
    private void finish(final boolean hasError) {
        if (!hasError) {
            removeMigratedColumn();
        }
        if (appCtx != null) {
            appCtx.close();
        }
    }

    /**
     * Adds ": name" only when the new name is set; showHelp runs before the argument is read, so
     * its reminder has no name.
     */
    private String getBottomHelp() {
        final String fileName = getAlnovelPropertiesFileName(true);
        return String.format("PLEASE DO NOT FORGET TO CHANGE the value of the property '%s'%nin the '%s' file to the new storage%s.%n", //
                "alnovel.storedFileContentManager", fileName,
                newStoredFileContentManagerName == null ? "" : (": " + newStoredFileContentManagerName));
    }

    /**
     * Order matters: arguments are checked, the current storage name is read from the properties
     * file, the new class name is resolved, system properties are set, and only then is the Spring
     * context built and the column added. With no arguments it prints help and calls
     * System.exit(1), so the finally block in main does not run.
     */
    @SneakyThrows
    private void initialize(final String[] args) throws IOException {

        // Keys are the known storage aliases; each maps to the class name used to look up the
        // bean.
        final Set<String> aliasesSet = AlnovelProperties.getStoredFileContentManagers().keySet();

        String newStoredFileContentManagerClassName = null;
        if (args.length == 0) {
            showHelp();
            System.exit(1);
        } else if (args.length != ARGS_COUNT) {
            final String aliases = StringUtils.join(aliasesSet, " | ");
            throw new RuntimeException(String.format("Invalid arguments count. Expected argument: %s | <fully-qualified-class-name>", aliases));
        }

        final String fileName = getAlnovelPropertiesFileName(false);

        // The same file that the settings are read from: a file of the disk, else a resource
        final File file = new File(fileName);
        try (InputStream in = file.isFile() ? new FileInputStream(file) : getClass().getResourceAsStream(fileName);) {
            if (in == null) {
                throw new FileNotFoundException(fileName);
            }
            final LineIterator it = IOUtils.lineIterator(in, "utf-8");
            while (it.hasNext()) {
                final String line = it.nextLine().trim();
                // Only lines that do not start with "#" and have the key followed by a space or
                // "=" are taken as a definition.
                if (!line.startsWith("#") && (line.contains("alnovel.storedFileContentManager" + " ") || line.contains("alnovel.storedFileContentManager" + "="))) {
                    if (currentStoredFileContentManagerName == null) {
                        // Keeps the text after the key, trimmed, with one leading "=" removed. For
                        // example "alnovel.storedFileContentManager = db" gives "db".
                        currentStoredFileContentManagerName = StringUtils.removeStart(StringUtils.substringAfter(line, "alnovel.storedFileContentManager").trim(), "=").trim();
                    } else {
                        // A second matching line throws, so the file holds at most one value for
                        // the current storage.
                        throw new RuntimeException(String.format("The property %s is defined more than once in the file %s. It must be defined only once with the " + "value of the current implementation from were the content will be migrated", "alnovel.storedFileContentManager", StringUtils.removeStart(fileName, "/")));
                    }
                }
            }
        }

        final String arg = args[0];
        newStoredFileContentManagerName = arg;
        // An alias is replaced by its mapped class name; any other argument is used as the class
        // name itself. For example an alias "a" mapped to "p.A" gives "p.A", while "p.B" stays
        // "p.B".
        if (aliasesSet.contains(arg)) {
            newStoredFileContentManagerClassName = AlnovelProperties.getStoredFileContentManagers().get(arg);
        } else {
            newStoredFileContentManagerClassName = arg;
        }

        // Set as system properties before the Spring context below is built.
        System.setProperty("alnovel.maxBackgroundTasks", "0");
        System.setProperty("alnovel.skipInitializations", "true");

        appCtx = new ClassPathXmlApplicationContext(new String[] { "spring/bootstrap.xml", "spring/services.xml" });
        final BeanHandler beanHandler = appCtx.getBean(BeanHandler.class);
        try {
            // BeanHandler looks up the new manager by interface and class name; any failure is
            // rethrown with the class name attached. The current manager, a few lines below, is
            // the context's own bean of that type.
            newStoredFileContentManager = StoredFileContentManagerWrapper.wrap(beanHandler.getBean(StoredFileContentManager.class, newStoredFileContentManagerClassName));
        } catch (final Exception e) {
            throw new RuntimeException(String.format("Invalid (or not properly configured) %s implementation: %s", StoredFileContentManager.class.getName(), newStoredFileContentManagerClassName), e);
        }
        entityManagerHandler = appCtx.getBean(EntityManagerHandler.class);
        invokerHandler = appCtx.getBean(InvokerHandler.class);
        jdbcTemplate = appCtx.getBean(JdbcTemplate.class);
        transactionTemplate = appCtx.getBean(TransactionTemplate.class);
        currentStoredFileContentManager = StoredFileContentManagerWrapper.wrap(appCtx.getBean(StoredFileContentManager.class));

        // The column is added before confirm runs, so a cancel leaves it in place, because main
        // then passes error as true to finish.
        initializeDbSchema();
    }

    private void initializeDbSchema() {
        addMigratedColumn();
    }

    /**
     * Called only by finish after a full run; a DataAccessException is taken to mean the column is
     * already gone.
     */
    private void removeMigratedColumn() {
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    final String sql = "alter table stored_files drop column migrated";
                    jdbcTemplate.execute(sql);
                }
            });
        } catch (final DataAccessException e) {
            // Already removed
        }
    }

    /**
     * Each pass runs one READ_WRITE transaction as the system context, selects up to BATCH_SIZE
     * unmarked ids, migrates each one and marks it true in that same transaction. The loop stops
     * on the first batch smaller than BATCH_SIZE. With 450 rows and 200 per batch it does 200,
     * 200, then 50 and stops; with exactly 400 it needs a third, empty batch. MutableObject
     * holders carry values out of the lambda, which can only capture effectively final locals.
     */
    private void run() {
        final MutableObject<List<Long>> result = new MutableObject<List<Long>>();
        final MutableObject<Long> total = new MutableObject<Long>(null);
        long processed = 0L;
        System.out.printf("Migrating (%s=%s)...%n", BATCH_SIZE_PROPERTY_NAME, BATCH_SIZE);
        do {
            // Reset before each transaction so the size checked after it never comes from the
            // previous batch.
            result.setValue(Collections.<Long> emptyList());
            invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, status -> {
                if (total.getValue() == null) {
                    total.setValue(countTotal());
                }

                // Marked rows drop out of this selection, so each query returns the next unmarked
                // rows without an offset.
                final String sql = new StringBuilder("select id from stored_files where migrated is false or migrated is null").append(" limit ").append(BATCH_SIZE).toString();
                result.setValue(jdbcTemplate.query(sql, new SingleColumnRowMapper<Long>(Long.class)));
                for (final long id : result.getValue()) {
                    migrate(id);
                    final String updateSql = new StringBuilder("update stored_files set migrated=true where id=").append(id).toString();
                    jdbcTemplate.update(updateSql);
                }
                return null;
            });
            processed += result.getValue().size();
            // total holds the count taken in the first transaction and is not refreshed.
            System.out.printf("Progress %s/%s...%n", processed, total.getValue());
        } while (result.getValue().size() == BATCH_SIZE);

        System.out.printf("%nThe migration has finished sucessfully!%nIMPORTANT: %s", getBottomHelp());
    }

    /**
     * In the format string %3$s repeats the "<new_storage>" argument and %1$s the batch size
     * property name, so each is passed once.
     */
    private void showHelp() {
        final String aliases = StringUtils.join(AlnovelProperties.getStoredFileContentManagers().keySet(), " | ");
        System.out.printf( //
                "Usage (from the <TOMCAT_DIR>/webapps/<alnovel_dir> folder):%n    java [-D%s=<rows_per_transaction>]" //
                        + "-cp \"WEB-INF/classes:../../lib/*:WEB-INF/lib/*\" %s %s%n%n    where %3$s is: %s | <fully-qualified-class-name>(*)%n" //
                        + "    (*) It must be an implementation of %s%n" //
                        + "    The system property %1$s specifies how many contents will be migrated per transaction. Default: 200%n%n",
                BATCH_SIZE_PROPERTY_NAME, StoredFileContentMigrator.class.getName(), "<new_storage>", aliases,
                StoredFileContentManager.class.getName());

        final String fileName = getAlnovelPropertiesFileName(true);
        System.out.printf("To run the migrator you must have configured in the '%s' file the required properties for both storages,%nthe " //
                + "current (to read the content from) and the new one to be used (to write the content to).%nThe property '%s' must be configured " //
                + "only once with the value of the CURRENT storage.%n%n* It is strongly recommended to CREATE A BACKUP of the database before start" //
                + " the migration.%n%n* After the migration has finished %s", //
                fileName, "alnovel.storedFileContentManager", getBottomHelp());
    }
}
