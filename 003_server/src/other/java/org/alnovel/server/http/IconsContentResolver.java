/*
 * Produces the JSON map of icons for a set of names and caches it as a file in the temp
 * directory's 'icons' folder, with long-term caching enabled. The file name is derived from the
 * sorted names, so each distinct set maps to one file, which writeContent fills from IconHandler.
 */
package org.alnovel.server.http;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.ContentType;
import org.springframework.util.DigestUtils;

/**
 * Content resolver for the JSON object with icons
 */
public class IconsContentResolver extends InlineCacheableContentResolver {

    private AlnovelProperties alnovelProperties;
    private JsonConverter jsonConverter;
    private IconHandler iconHandler;
    private SortedSet<String> names;

    public IconsContentResolver(AlnovelProperties alnovelProperties, JsonConverter jsonConverter, IconHandler iconHandler, Collection<String> names) {
        super();
        this.alnovelProperties = alnovelProperties;
        this.jsonConverter = jsonConverter;
        this.iconHandler = iconHandler;
        // A sorted set removes duplicates and ignores order, so ['b','a','b'] and ['a','b'] both
        // print as '[a, b]'. Null names give an empty set.
        this.names = new TreeSet<>();
        if (names != null) {
            this.names.addAll(names);
        }
        setLongCache(true);
    }

    @Override
    protected ContentType resolveContentType() throws IOException {
        return ContentType.JSON;
    }

    @Override
    protected File resolveFile() throws IOException {
        // The names' string form is hashed with MD5 into a hex file name. An empty set hashes
        // '[]', and IconHandler then returns every icon.
        return new File(iconsDir(), DigestUtils.md5DigestAsHex(names.toString().getBytes()) + ".json");
    }

    @Override
    protected Long resolveLastModification() throws IOException {
        // Not relevant
        return null;
    }

    @Override
    protected void writeContent(File file) throws IOException {
        jsonConverter.writeValue(file, iconHandler.icons(names));
    }

    private File iconsDir() {
        File dir = new File(alnovelProperties.getTempDir(), "icons");
        dir.mkdirs();
        return dir;
    }
}
