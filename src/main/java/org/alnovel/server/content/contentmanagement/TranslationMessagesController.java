/*
 * Serves translation data over HTTP: exporting a language's customized translation keys as a
 * properties file, importing such a file, and returning the current language's translations for a
 * set of submodules as JSON. Two inner resolvers extend the cacheable content resolvers and supply
 * a temp cache file, content type and modification time, and write the content into the file. Both
 * use the language's last-modified value as the cache timestamp, so a cached file is tied to that
 * language's modification time. Imports report success or any error through ServletHelper rather
 * than by throwing.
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
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.TranslationMessageService;
import org.alnovel.services.system.LanguageService;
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

    /**
     * Produces the customized keys of one language as a text attachment named after the language.
     */
    private class CustomizedKeysContentResolver extends CacheableContentResolver {
        private LanguageDetailedVO language;

        public CustomizedKeysContentResolver(final LanguageDetailedVO language) {
            this.language = language;
        }

        @Override
        protected String resolveAttachmentName() throws IOException {
            return "AlnovelCustomizedKeys_" + language.getName() + ".properties";
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.TEXT;
        }

        @Override
        protected File resolveFile() throws IOException {
            // One cache file per language id, reused across requests for the same language.
            return new File(getTempDir("customizedKeys"), "customizedKeys_" + language.getId() + ".properties");
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            // A blank last-modified value gives null instead of failing in Long.valueOf.
            return StringHelper.isBlank(language.getLastModifiedInMillis()) ? null : Long.valueOf(language.getLastModifiedInMillis());
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            final Properties keys = translationMessageService.getCustomizedKeysPerLanguage(language);
            // Properties.store to a Writer writes non-Latin-1 characters as they are, so the UTF-8
            // writer keeps them readable; the header comment names the language and store also
            // adds a timestamp line.
            try (final Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                keys.store(out, "Alnovel customized translation keys for language: " + language.getName());
            }
        }
    }

    /**
     * Produces the translations for one language and submodule set as JSON, always with long
     * caching.
     */
    private class TranslationsContentResolver extends InlineCacheableContentResolver {
        private LanguageDetailedVO language;
        private Set<Submodule> submodules;
        private SortedSet<Integer> submoduleIds;

        public TranslationsContentResolver(final LanguageDetailedVO language, final Set<Submodule> submodules) {
            this.language = language;
            this.submodules = submodules;
            // The TreeSet sorts and de-duplicates the submodule ids, so the same set requested in
            // any order maps to one cache file; for example language 7 with submodule ids 3 and 1
            // gives the file name 7_1_3.
            submoduleIds = new TreeSet<Integer>();
            for (final Submodule submodule : submodules) {
                submoduleIds.add(Submodules.getId(submodule));
            }
            setLongCache(true);
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.JSON;
        }

        @Override
        protected File resolveFile() throws IOException {
            return new File(getTempDir("translations"), language.getId() + "_" + StringHelper.join(submoduleIds, "_"));
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            return StringHelper.isBlank(language.getLastModifiedInMillis()) ? null : Long.valueOf(language.getLastModifiedInMillis());
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            // Only the translations map of the fetched data is serialized, written as UTF-8 JSON.
            final TranslationsData translations = internalTranslationMessageService.getBySubmodules(submodules);
            try (final Writer out = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8)) {
                jsonConverter.writeValue(out, translations.getTranslations());
            }
        }
    }

    @Autowired
    private TranslationMessageService translationMessageService;
    @Autowired
    private LanguageService languageService;
    @Autowired
    private JsonConverter jsonConverter;

    @RequestMapping(value = "exportCustomizedKeys", method = RequestMethod.POST)
    public void exportCustomizedKeys(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final Long id) throws IOException {
        // The language is loaded by id so the resolver has its name, id and last-modified value.
        final LanguageDetailedVO language = languageService.get(new LanguageVO(id));
        new CustomizedKeysContentResolver(language).write(request, response);
    }

    @RequestMapping(value = "importCustomizedKeys", method = RequestMethod.POST)
    public void importCustomizedKeys(final HttpServletRequest request, final HttpServletResponse response, @RequestParam final Long id, @RequestParam("file") final MultipartFile upload) throws UnsupportedEncodingException, IOException {
        try {
            // The upload is parsed as a properties file and turned into a plain key-to-text map
            // for the language given by id.
            final Properties properties = PropertiesHelper.from(upload.getInputStream());
            final Map<String, String> translations = PropertiesHelper.asMap(properties);
            final SetCustomizedTranslationsDTO params = new SetCustomizedTranslationsDTO();
            params.setLanguage(new LanguageVO(id));
            params.setTranslations(translations);
            translationMessageService.setCustomizedKeysPerLanguage(params);
            // Success carries no extra data; any exception from parsing or saving is instead
            // written as a JSON error.
            ServletHelper.writeUploadSuccess(request, response, null);
        } catch (final Exception e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    @RequestMapping(value = "loadTranslations", method = RequestMethod.GET)
    public void loadTranslations(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("submodule") final String[] submodulesStr) throws IOException {
        final Set<Submodule> submodules = new HashSet<Submodule>();
        for (final String submoduleStr : submodulesStr) {
            // Double quotes are removed from each submodule value before lookup, so a quoted and
            // an unquoted form resolve alike, and the set drops repeats.
            final Submodule submodule = Submodules.from(StringHelper.replace(submoduleStr, "\"", ""));
            submodules.add(submodule);
        }
        final LanguageDetailedVO language;
        try {
            // If the current language cannot be determined, the request ends with 403 Forbidden
            // and no body.
            language = languageService.getCurrent();
        } catch (final FrameworkException e) {
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        new TranslationsContentResolver(language, submodules).write(request, response);
    }
}
