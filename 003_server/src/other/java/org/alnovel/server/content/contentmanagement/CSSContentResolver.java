/*
 * Produces the compiled stylesheet of one theme as a cached CSS file: the base resolver takes the
 * content type, target file and last modification from this class and calls writeContent to fill
 * the file. The file name carries the theme's id and version, so each new version is written to a
 * new file. When compiling fails, the theme type's fallback CSS is written with a visible error
 * notice added.
 */
package org.alnovel.server.content.contentmanagement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.alnovel.model.CSSCompileException;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.contentmanagement.ThemeService;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.StringHelper;

/**
 * {@link CacheableContentResolver} implementation for {@link ThemeVO}
 */
public class CSSContentResolver extends InlineCacheableContentResolver {

    private final AlnovelProperties alnovelProperties;
    private final ThemeService themeService;
    private final ThemeVO theme;
    private final File tempDir;

    public CSSContentResolver(AlnovelProperties alnovelProperties, ThemeService themeService, ThemeVO theme, File tempDir) {
        super();
        this.alnovelProperties = alnovelProperties;
        this.themeService = themeService;
        this.theme = theme;
        this.tempDir = tempDir;
    }

    @Override
    protected ContentType resolveContentType() throws IOException {
        return ContentType.CSS;
    }

    @Override
    protected File resolveFile() throws IOException {
        // Example: theme id 7 with version 3 gives 7_3.css inside tempDir.
        return new File(tempDir, theme.getId() + "_" + theme.getVersion() + ".css");
    }

    @Override
    protected Long resolveLastModification() throws IOException {
        // Development mode reports no modification time. Otherwise the theme's stored millisecond
        // string is parsed, and a blank one also yields null.
        if (alnovelProperties.isDevelopment()) {
            return null;
        }
        return StringHelper.isBlank(theme.getLastModifiedInMillis()) ? null : Long.valueOf(theme.getLastModifiedInMillis());
    }

    @Override
    protected void writeContent(File file) throws IOException {
        String css;
        try {
            css = themeService.getCSS(theme.getId());
        } catch (CSSCompileException e) {
            // On a compile error the theme type's fallback CSS is used instead, and the added
            // body::before rule shows the error text at the top of every page.
            css = themeService.getFallbackCSS(theme.getType()) + "\n" +
                    "body::before {\n" +
                    "content: \"There was an error generating the default theme. Please, login as administrator and ajust the selected theme.\"\n" +
                    "}";
        }
        FileUtils.writeStringToFile(file, css, StandardCharsets.UTF_8);
    }
}
