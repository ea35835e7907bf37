package org.alnovel.impl.contentmanagement;

import java.util.Map;
import java.util.ResourceBundle;

import org.alnovel.entities.system.Language;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MessageProducer;
import org.alnovel.utils.Module;

/**
 * This resolves translated messages. It combines built-in resource bundles with the keys an
 * administrator has customized for each language.
 */
public interface TranslationHandler extends MessageProducer {

    /**
     * Gets a built-in bundle for a template language module, but does not translate it again
     */
    ResourceBundle getBuiltinResourceBundle(BuiltinLanguage templateLanguage, Module file);

    /**
     * This returns the customized translation keys and values stored for the language with this
     * id.
     */
    Map<String, String> getCustomizedKeys(long languageId);

    /**
     * Returns the resource bundle for the english translation, but using the original messages
     */
    AlnovelResourceBundle getOriginalEnglishResourceBundle();

    /**
     * Returns the current resource bundle. This methods uses the configuration of the current thread
     */
    AlnovelResourceBundle getResourceBundle();

    /**
     * Gets the resource bundle for a language
     */
    AlnovelResourceBundle getResourceBundle(Language language);

    /**
     * Gets the message for a language. The arguments can be specified as {0}, {1}, ... and are formatted using
     * the {@link Formatter}
     */
    String message(Language language, MessageKey messageKey, Object... args);

    /**
     * Gets the message for a language. The arguments can be specified as {0}, {1}, ... and are formatted using
     * the {@link Formatter}
     */
    String message(MessageFormat messageFormat, Language language, MessageKey messageKey, Object... args);

}
