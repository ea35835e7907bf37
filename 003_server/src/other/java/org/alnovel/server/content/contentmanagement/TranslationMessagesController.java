/*
 * Handles translation requests. It exports a language's customized translation keys as a
 * .properties attachment, imports such keys from an uploaded properties file, and serves the
 * current language's translations for chosen submodules as JSON. Both downloads go through content
 * resolvers. Each names a cache file under a temp dir from the language id (plus the submodule ids
 * for translations), reports the language's last-modified millis and writes the file in
 * writeContent. Imports and export lookups take the language id from the request, while
 * loadTranslations uses the current language.
 */
package org.alnovel.server.content.contentmanagement;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.translations.SetCustomizedTranslationsDTO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.content.CacheableContentResolver;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.TranslationMessageService;
import org.alnovel.services.system.LanguageService;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class TranslationMessagesController extends BaseContentController {

    @Autowired
    private TranslationMessageService translationMessageService;

    @Autowired
    private LanguageService languageService;

    /**
     * Used by TranslationsContentResolver to serialize the translations map to JSON.
     */
    @Autowired
    private JsonConverter jsonConverter;

    @RequestMapping(value = "exportCustomizedKeys", method = RequestMethod.POST)
    public void exportCustomizedKeys(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final Long id) throws IOException {
        // The language is looked up by wrapping the request id in a LanguageVO. The resolver then
        // sends the keys as a named attachment.
        final LanguageDetailedVO language = this.languageService.get(new LanguageVO(id));
        new CustomizedKeysContentResolver(language).write(request, response);
    }
    @RequestMapping(value = "importCustomizedKeys", method = RequestMethod.POST)
    public void importCustomizedKeys(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final Long id, @RequestParam("file") final MultipartFile upload)
            throws UnsupportedEncodingException, IOException {
        try {
            // The uploaded file is parsed as Java properties and flattened into a string map. The
            // whole map replaces or sets the language's customized keys in one service call. Any
            // failure is written as a JSON error, and success carries no data.
            final Properties properties = PropertiesHelper.from(upload.getInputStream());
            final Map<String, String> translations = PropertiesHelper.asMap(properties);
            final SetCustomizedTranslationsDTO params = new SetCustomizedTranslationsDTO();
            params.setLanguage(new LanguageVO(id));
            params.setTranslations(translations);
            this.translationMessageService.setCustomizedKeysPerLanguage(params);
            ServletHelper.writeUploadSuccess(request, response, null);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "loadTranslations", method = RequestMethod.GET)
    public void loadTranslations(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("submodule") final String[] submodulesStr)
            throws IOException {
        final Set<Submodule> submodules = new HashSet<Submodule>();
        for (final String submoduleStr : submodulesStr) {
            // Double quotes are stripped from each value before lookup, so a submodule sent as a
            // quoted string resolves like the bare name. Repeated submodules collapse into one
            // entry of the set.
            final Submodule submodule = Submodules.from(StringHelper.replace(submoduleStr, "\"", ""));
            submodules.add(submodule);
        }
        LanguageDetailedVO language;
        try {
            // If no current language can be resolved, the response is 403 with no body, and no
            // translations are loaded.
            language = this.languageService.getCurrent();
        } catch (final FrameworkException e) {
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        new TranslationsContentResolver(language, submodules).write(request, response);
    }

    /**
     * Writes the customized keys of one language to a properties file, offered for download under
     * a language-specific name.
     */
    private class CustomizedKeysContentResolver extends CacheableContentResolver {

        private LanguageDetailedVO language;

        public CustomizedKeysContentResolver(final LanguageDetailedVO language) {
            this.language = language;
        }

        @Override
        protected String resolveAttachmentName() throws IOException {
            // For a language named English, the attachment is
            // AlnovelCustomizedKeys_English.properties.
            return "AlnovelCustomizedKeys_" + this.language.getName() + ".properties";
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.TEXT;
        }

        @Override
        protected File resolveFile() throws IOException {
            // The cache file is keyed only by language id, for example customizedKeys_3.properties
            // for language 3.
            return new File(TranslationMessagesController.this.getTempDir("customizedKeys"), "customizedKeys_" + this.language.getId() + ".properties");
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            // Blank means no known modification time (null). Otherwise the stored milliseconds
            // string is parsed, and a non-numeric value throws NumberFormatException.
            return StringHelper.isBlank(this.language.getLastModifiedInMillis()) ? null : Long.valueOf(this.language.getLastModifiedInMillis());
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            final Properties keys = TranslationMessagesController.this.translationMessageService.getCustomizedKeysPerLanguage(this.language);
            // Properties.store with a Writer adds the comment line and a date line. It writes
            // non-Latin-1 characters as-is rather than as unicode escapes, which is why the writer
            // is UTF-8.
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                keys.store(out, "Alnovel customized translation keys for language: " + this.language.getName());
            }
        }
    }

    /**
     * Serves the current language's translations for a set of submodules as one JSON object, with
     * long caching always on.
     */
    private class TranslationsContentResolver extends InlineCacheableContentResolver {

        private LanguageDetailedVO language;
        private Set<Submodule> submodules;
        /**
         * Sorted submodule ids keep the cache file name the same whatever order the set iterates
         * in.
         */
        private SortedSet<Integer> submoduleIds;

        public TranslationsContentResolver(final LanguageDetailedVO language, final Set<Submodule> submodules) {
            this.language = language;
            this.submodules = submodules;
            this.submoduleIds = new TreeSet<>();
            for (final Submodule submodule : submodules) {
                this.submoduleIds.add(Submodules.getId(submodule));
            }
            // Long caching is set here for every translations response, unlike the themes CSS,
            // which checks development mode first.
            this.setLongCache(true);
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.JSON;
        }

        @Override
        protected File resolveFile() throws IOException {
            // Example: language 3 with submodule ids 7 and 2 gives the file name "3_2_7".
            return new File(TranslationMessagesController.this.getTempDir("translations"), this.language.getId() + "_" + StringHelper.join(this.submoduleIds, "_"));
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            // The timestamp comes from the language alone, not from the requested submodules.
            return StringHelper.isBlank(this.language.getLastModifiedInMillis()) ? null : Long.valueOf(this.language.getLastModifiedInMillis());
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            // Only the translations map is written as JSON, in UTF-8, not the whole
            // TranslationsData object.
            final TranslationsData translations = TranslationMessagesController.this.internalTranslationMessageService.getBySubmodules(this.submodules);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8)) {
                TranslationMessagesController.this.jsonConverter.writeValue(out, translations.getTranslations());
            }
        }
    }

}
