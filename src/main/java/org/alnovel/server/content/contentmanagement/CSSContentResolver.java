/*
 * Serves a theme's stylesheet as cacheable CSS content, through the hooks of
 * InlineCacheableContentResolver. The CSS text comes from ThemeService and is written as UTF-8 to
 * a file in the given temp directory.
 */
package org.alnovel.server.content.contentmanagement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.contentmanagement.ThemeService;
import org.alnovel.utils.StringHelper;

public class CSSContentResolver extends InlineCacheableContentResolver {

	private final AlnovelProperties alnovelProperties;
    private final ThemeService themeService;
    private final ThemeVO theme;
    private final File tempDir;

    public CSSContentResolver(AlnovelProperties alnovelProperties, ThemeService themeService, ThemeVO theme, final File tempDir) {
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
        // The file name joins the theme id and version, for example id 7 and version 3 give
        // "7_3.css", so each theme version gets its own file.
        return new File(tempDir, theme.getId() + "_" + theme.getVersion() + ".css");
    }

    @Override
    protected Long resolveLastModification() throws IOException {
    	// In development mode no modification time is reported.
    	if (alnovelProperties.isDevelopment()) {
    		return null;
    	}
        // A blank value gives null; any other value must parse as a long, or Long.valueOf throws
        // NumberFormatException.
        return StringHelper.isBlank(theme.getLastModifiedInMillis()) ? null : Long.valueOf(theme.getLastModifiedInMillis());
    }

    @Override
    protected void writeContent(final File file) throws IOException {
        // The CSS is fetched by theme id alone, so the version only affects the file name.
        final String css = themeService.getCSS(theme.getId());
        FileUtils.writeStringToFile(file, css, StandardCharsets.UTF_8);
    }
}
