package org.alnovel.services.contentmanagement;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.SkipServiceLog;
import org.alnovel.utils.Submodule;

/**
 * Internal service used to manage translation messages
 */
public interface InternalTranslationMessageService extends Service {

    /**
     * Get the translations for the given keys, optionally also appending the default keys
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    TranslationsData getByKeys(Set<String> keys, boolean includeDefault);

    /**
     * Get the translations for the given submodules
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    TranslationsData getBySubmodules(Set<Submodule> submodules) throws FrameworkException;

    /**
     * Gets a message by key, with the text formatted using the given style
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    String message(MessageFormat format, MessageKey key, Object... args) throws FrameworkException;

    /**
     * Gets a message by key, with the text formatted in the default style for a plain message
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    String message(MessageKey key, Object... args) throws FrameworkException;
}
