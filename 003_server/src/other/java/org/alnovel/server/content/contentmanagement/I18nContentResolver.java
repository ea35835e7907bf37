/*
 * Produces the application's translations for one language as a cached JSON file. The base
 * resolver takes the content type, the per-language file and the last modification from this
 * class, then calls writeContent to fill the file. The flat translation keys are regrouped into a
 * nested map and serialized with the shared JsonConverter.
 */
package org.alnovel.server.content.contentmanagement;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.services.contentmanagement.InternalTranslationMessageService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.StringHelper;

/**
 * {@link CacheableContentResolver} implementation for the application translations, written as JSON
 */
public class I18nContentResolver extends InlineCacheableContentResolver {

    private final AlnovelProperties alnovelProperties;
    private final InternalTranslationMessageService internalTranslationMessageService;
    private final JsonConverter jsonConverter;
    private final LanguageDetailedVO language;
    private final File tempDir;

    public I18nContentResolver(final AlnovelProperties alnovelProperties, final InternalTranslationMessageService i18nService, final JsonConverter jsonConverter, final LanguageDetailedVO language,
            final File tempDir) {
        this.alnovelProperties = alnovelProperties;
        internalTranslationMessageService = i18nService;
        this.jsonConverter = jsonConverter;
        this.language = language;
        this.tempDir = tempDir;
    }

    @Override
    protected ContentType resolveContentType() throws IOException {
        return ContentType.JSON;
    }

    @Override
    protected File resolveFile() throws IOException {
        // One file per language id, so id 4 gives 4_i18n.json. Unlike the theme files, no version
        // is in the name, so the same file name is kept across changes to the translations.
        return new File(tempDir, language.getId() + "_i18n.json");
    }

    @Override
    protected Long resolveLastModification() throws IOException {
        // Development mode reports no modification time. Otherwise the language's millisecond
        // string is parsed: a blank one gives null, and a non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        if (alnovelProperties.isDevelopment()) {
            return null;
        }
        return StringHelper.isBlank(language.getLastModifiedInMillis()) ? null : Long.valueOf(language.getLastModifiedInMillis());
    }

    @Override
    protected void writeContent(final File file) throws IOException {
        final TranslationsData translations = internalTranslationMessageService.getAppI18n();
        final Map<String, String> flatKeys = translations.getTranslations();
        // The flat keys are regrouped by CollectionHelper.nestKeys, with "-" as the separator,
        // before they are serialized.
        final Map<String, Object> i18n = CollectionHelper.nestKeys(flatKeys, "-");
        // try-with-resources closes the stream even when writeValue fails. UTF-8 is set explicitly
        // instead of the platform default charset.
        try (final Writer out = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8)) {
            jsonConverter.writeValue(out, i18n);
        }
    }

}
