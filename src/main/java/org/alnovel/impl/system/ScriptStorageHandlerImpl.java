/*
 * Keeps keyed JSON data for scripts in ScriptStorage entities and hands it out as
 * ScriptParameterStorage objects; every change to that object writes the whole JSON back into the
 * entity's content. get loads or creates the entity once per invocation and caches it as an
 * invocation-context attribute, so repeated calls in one call share the same entity. Whether
 * changes reach the database depends on the transaction level: in a read-write transaction, or
 * with alwaysPersist set, the entity stays attached and is persisted at once. Otherwise an
 * existing entity is detached, and a new one is persisted only through a commit listener.
 * Expiration is checked on read, and an expired record found by get is reset instead of deleted.
 */
package org.alnovel.impl.system;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.alnovel.entities.system.QScriptStorage;
import org.alnovel.entities.system.ScriptStorage;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.JacksonParameterStorage;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ScriptStorageHandlerImpl extends BaseNetworkedHandlerImpl implements ScriptStorageHandler {

    /**
     * Parameter storage implementation
     */
    private static class ScriptParameterStorage extends JacksonParameterStorage implements ScriptObjectStorage {

        /**
         * The entity whose content mirrors this storage's JSON node; onChange writes into it.
         */
        private final ScriptStorage storage;

        private static ScriptParameterStorage from(final ObjectMapper objectMapper, final ScriptStorage storage) {
            ObjectNode object;
            final String json = storage.getContent();
            // Blank content starts as an empty JSON object; unparsable content fails with
            // IllegalStateException.
            if (StringHelper.isBlank(json)) {
                object = objectMapper.createObjectNode();
            } else {
                JsonNode node;
                try {
                    node = objectMapper.readTree(json);
                } catch (final IOException e) {
                    throw new IllegalStateException(e);
                }

                // A stored value that is not a JSON object, such as an array or a number, is
                // placed under "result", so the storage always works on an object node.
                if (node instanceof ObjectNode) {
                    object = (ObjectNode) node;
                } else {
                    object = objectMapper.createObjectNode();
                    object.set("result", node);
                }
            }
            return new ScriptParameterStorage(objectMapper, object, storage);
        }

        public ScriptParameterStorage(final ObjectMapper objectMapper, final ObjectNode node, final ScriptStorage storage) {
            super(objectMapper, node);
            this.storage = storage;
        }

        @Override
        public Date getCreationDate() {
            return storage.getCreationDate();
        }

        @Override
        public Date getExpirationDate() {
            return storage.getExpirationDate();
        }

        @Override
        public String getKey() {
            return storage.getKey();
        }

        /**
         * For an attached entity the new content is written with the transaction; for a detached
         * one the change stays in memory only.
         */
        @Override
        protected void onChange() {
            // Simply store the JSON as a String
            storage.setContent(toString());
        }
    }

    /**
     * Query root used by every lookup and delete in this handler.
     */
    private static final QScriptStorage $ = QScriptStorage.scriptStorage;

    @Autowired
    private JacksonConfiguration jacksonConfiguration;
    @Autowired
    private NetworkPathRegistry networkPathRegistry;
    /**
     * Held on the component instance, not the invocation, so a value set by one caller stays in
     * effect for later calls on the same instance.
     */
    private boolean alwaysPersist;

    @Override
    public boolean exists(final String key) {
        // Uses the same validity rule as getIfValid, so an expired record counts as absent.
        if (doGetIfValid(InvocationContext.ensure(), key) != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ScriptObjectStorage get(final String key) {
        return get(key, null);
    }

    @Override
    public ScriptObjectStorage get(final String key, final Integer timeoutInSeconds) {
        final InvocationContext ic = InvocationContext.ensure();
        // The supplier runs only on the first get for a key within an invocation. Later calls
        // reuse the cached entity and ignore their own timeout, but each call parses the content
        // into a new storage object.
        final ScriptStorage storage = ic.getAttribute(invocationContextKey(key), () -> doGetStorage(key, timeoutInSeconds, ic));
        return ScriptParameterStorage.from(jacksonConfiguration.getObjectMapper(), storage);
    }

    @Override
    public ScriptObjectStorage getIfValid(final String key) {
        final InvocationContext ic = InvocationContext.ensure();
        // Unlike get, this neither caches the entity in the context nor creates one when absent.
        final ScriptStorage storage = doGetIfValid(ic, key);
        if (storage == null) {
            return null;
        } else {
            final boolean isWrite = ic.getTransactionLevel() == TransactionLevel.READ_WRITE;
            // Outside a read-write transaction the entity is detached, so edits made through the
            // returned storage are not written; alwaysPersist is not consulted here.
            if (!isWrite) {
                entityManagerHandler.detach(storage);
            }
            return ScriptParameterStorage.from(jacksonConfiguration.getObjectMapper(), storage);
        }
    }

    @PostConstruct
    public void initialize() {
        // Registers the network path of the script storage query root with the registry, passing
        // true.
        networkPathRegistry.register($.network(), true);
    }

    @Override
    public boolean remove(final String key) {
        final InvocationContext ic = InvocationContext.ensure();
        // The cached entity is dropped first, so a later doGetIfValid in this invocation queries
        // the database instead of returning the deleted entity.
        ic.setAttribute(invocationContextKey(key), null);
        // Bulk delete by key; true if at least one row was removed.
        if (delete($).where($.key.eq(key)).execute() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setAlwaysPersist(final boolean alwaysPersist) {
        this.alwaysPersist = alwaysPersist;
    }

    private ScriptStorage doGetIfValid(final InvocationContext ic, final String key) {
        ScriptStorage storage = ic.getAttribute(invocationContextKey(key));
        if (storage == null) {
            storage = from($).where($.key.eq(key)).singleResult($);
        }
        // A null expiration never expires; an expiration equal to the current instant already
        // counts as expired, because after is strict.
        if (storage == null || (storage.getExpirationDate() != null && !storage.getExpirationDate().after(new Date()))) {
            return null;
        }
        return storage;
    }

    private ScriptStorage doGetStorage(final String key,
            final Integer timeoutInSeconds, final InvocationContext ic) {
        // Example: a timeout of 60 gives an expiration 60 seconds from now; a null timeout gives
        // no expiration.
        final Date expirationDate = timeoutInSeconds == null ? null
                : DateHelper.add(new Date(), TimeField.SECONDS, timeoutInSeconds);
        ScriptStorage storage = from($).where($.key.eq(key)).singleResult($);
        final boolean isWrite = ic.getTransactionLevel() == TransactionLevel.READ_WRITE
                || alwaysPersist;
        if (storage == null) {
            storage = new ScriptStorage();
            storage.setKey(key);
            storage.setCreationDate(new Date());
            storage.setExpirationDate(expirationDate);
            // The commit listener captures the same object that onChange later edits, so the row
            // persisted after commit holds the content as it was at that time.
            if (isWrite) {
                entityManagerHandler.persist(storage);
            } else {
                // Not in a writable transaction: persist only after commit
                final ScriptStorage ss = storage;
                ic.addCommitListener(true, () -> entityManagerHandler.persist(ss));
            }
        } else if (storage.getExpirationDate() != null && storage.getExpirationDate().before(new Date())) {
            storage.setCreationDate(new Date());
            storage.setContent(null);
        }
        // A new entity that is waiting for the commit listener is not persistent yet, so it is
        // left alone.
        if (storage.isPersistent() && !isWrite) {
            entityManagerHandler.detach(storage);
        }
        // Always overwrites the expiration. For example, get(key) with no timeout on a record that
        // had one removes its expiration, and the change is stored when the entity is attached.
        storage.setExpirationDate(expirationDate);
        return storage;
    }

    private String invocationContextKey(final String key) {
        // The prefix keeps these cache entries apart from other invocation-context attributes.
        return "scriptStorage:" + key;
    }
}
