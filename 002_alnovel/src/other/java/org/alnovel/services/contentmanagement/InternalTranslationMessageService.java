/*
 * Internal access to translation messages. It returns whole translation sets for the app, for a
 * set of keys or for submodules, and single messages for a key with arguments. Every method runs
 * in a read-only transaction and is left out of service logging.
 */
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

public interface InternalTranslationMessageService extends Service {
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    TranslationsData getAppI18n() throws FrameworkException;

    /**
     * Unlike the other methods, this one declares no FrameworkException.
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    TranslationsData getByKeys(Set<String> keys, boolean useDefaults);

    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    TranslationsData getBySubmodules(Set<Submodule> submodules) throws FrameworkException;

    /**
     * Same as the overload below, but with an explicit MessageFormat for the result.
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    String message(MessageFormat format, MessageKey key, Object... args) throws FrameworkException;

    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    String message(MessageKey key, Object... args) throws FrameworkException;
}
