/*
 * Converts between absolute image or site URLs inside rich text and portable #TAG# or
 * #TAG:param:...# placeholders, and sanitizes user HTML. sanitize runs the HTML through an OWASP
 * policy chosen by the session's role and then through replaceUrlsByTags, so the result holds tags
 * instead of host-specific URLs. replaceTagsByUrls turns tags back into URLs. Both directions
 * compute a root URL with getUrl and map between tags and URL paths through the URLTag constants.
 * escapeTags and unescapeTags are a separate pair that insert and remove a space after '<'.
 */
package org.alnovel.impl.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.owasp.html.PolicyFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RichTextHandlerImpl extends BaseNetworkedHandlerImpl implements RichTextHandler {

    /**
     * Each constant pairs a tag name with the URL path it stands for, and ROOT has no path because
     * it stands for the root URL itself. tagForUrl tries the constants in declaration order and
     * takes the first whose path occurs in the URL, so ROOT, declared last, is reached only when
     * no path matched.
     */
    public static enum URLTag {
        /**
         * Keeps only the first path segment, an image type name, so the tag names the image by its
         * type rather than by file. urlSuffix resolves that type against the configuration each
         * time tags are expanded.
         */
        CURRENT_CONFIGURATION("/content/images/currentConfiguration/") {
            @Override
            public String tagParameters(final String[] parameters, final String queryString) {
                return CollectionHelper.first(parameters);
            }

            @Override
            public String urlSuffix(final String[] parameters, final Configuration configuration, final IdMask idMask) {
                final ConfigurationImageType type;
                try {
                    // A missing or unknown type name makes valueOf throw, and returning null then
                    // makes urlForTag emit the bare tag path with no suffix.
                    type = ConfigurationImageType.valueOf(CollectionHelper.first(parameters));
                } catch (final Exception e) {
                    // Invalid configuration image type
                    return null;
                }
                final ConfigurationImageServiceLocal configurationImageService = InvocationContext.bean(ConfigurationImageServiceLocal.class);
                final String url = configurationImageService.getUrl(configuration, type);
                // The image service returns a full URL. Only the part after its last occurrence of
                // this tag's path is kept, because urlForTag prepends rootUrl and the path again.
                return StringUtils.substringAfterLast(url, path());
            }

        },
        CONFIGURATION("/content/images/configuration/"),
        USER("/content/images/user/"),
        USER_CUSTOM("/content/images/userCustom/"),
        AD("/content/images/productsAndServices/"),
        SYSTEM_CUSTOM("/content/images/systemCustom/"),
        ROOT(null);

        private final String path;

        private URLTag(final String path) {
            this.path = path;
        }

        public String path() {
            return path;
        }

        /**
         * Path segments become the tag parameters, joined by ':'. For example, ["12", "a.png"]
         * gives "12:a.png" and the tag #USER:12:a.png#. The query string is not used.
         */
        public String tagParameters(final String[] parameters, final String queryString) {
            return StringHelper.join(parameters, ":");
        }

        /**
         * Inverse of tagParameters: the parameters joined by '/' become the URL suffix after the
         * tag path, for example "12/a.png".
         */
        public String urlSuffix(final String[] parameters, final Configuration configuration, final IdMask idMask) {
            return StringUtils.join(parameters, '/');
        }
    }

    /**
     * Matches an http or https URL up to the first character the class does not allow, such as a
     * quote, a space or '<'. A URL inside an attribute therefore ends at its closing quote, and
     * one in running text ends at whitespace.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(https?\\:\\/\\/([\\w|\\.|\\/|\\:]|\\?|\\=|\\&|\\#|\\;|\\-)+)", Pattern.CASE_INSENSITIVE);
    /**
     * Matches numeric character references such as &#233;, with group 1 holding the decimal code.
     */
    private static final Pattern UNICODE_PATTERN = Pattern.compile("\\&\\#(\\d+)\\;");

    @Autowired
    private ApplicationHandler applicationHandler;

    @Override
    public String escapeTags(final String text) {
        // Putting a space after every '<' stops the text from being read as markup, and
        // unescapeTags removes exactly that space.
        return StringUtils.replace(text, "<", "< ");
    }

    @Override
    public String replaceTagsByUrls(final String html) {
        return replaceTagsByUrls(html, null);
    }

    @Override
    public String replaceTagsByUrls(String html, final ConfigurationAccessor configuration) {
        // Blank or null input yields null rather than an empty string.
        html = StringHelper.trimToNull(html);
        if (html == null) {
            return null;
        }
        final String rootUrl = getUrl(configuration);
        final StringBuffer sb = new StringBuffer();
        // TAG_PATTERN's first group is handed to urlForTag. When no replacement is appended for a
        // match, the next appendReplacement or appendTail copies that match unchanged.
        final Matcher matcher = TAG_PATTERN.matcher(html);
        while (matcher.find()) {
            final String tag = matcher.group(1);
            final String url = urlForTag(tag, rootUrl, configuration);
            if (url != null) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(url));
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String replaceUrlsByTags(final String html) {
        return replaceUrlsByTags(html, null);
    }

    @Override
    public String replaceUrlsByTags(String html, final ConfigurationAccessor configuration) {
        html = StringHelper.trimToNull(html);
        if (html == null) {
            return null;
        }
        final String rootUrl = getUrl(configuration);
        final StringBuffer sb = new StringBuffer();
        final Matcher matcher = URL_PATTERN.matcher(html);
        while (matcher.find()) {
            final String url = matcher.group(1);
            if (url.equals(rootUrl) || !url.endsWith("/") && (url + "/").equals(rootUrl)) {
                // If the URL is just the root, replace it by the ROOT tag
                matcher.appendReplacement(sb, Matcher.quoteReplacement("#" + URLTag.ROOT.name() + "#"));
            } else {
                // Only URLs under the root, ignoring case, are tagged. Foreign URLs are left as
                // they are.
                if (StringUtils.startsWithIgnoreCase(url, rootUrl)) {
                    final String tag = tagForUrl(rootUrl, url);
                    if (tag != null) {
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(tag));
                    }
                }
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String sanitize(String html) {
        html = StringHelper.trimToNull(html);
        if (html == null) {
            return null;
        }
        final SessionData sessionData = getSessionData();
        // Admin and system sessions get the admin policy, and every other session gets the users
        // policy.
        final boolean adminsPolicy = sessionData.isAdmin() || sessionData.isSystem();
        final PolicyFactory policy = adminsPolicy ? HtmlSanitizerPolicy.adminsPolicy() : HtmlSanitizerPolicy.usersPolicy();
        String sanitizedHtml = StringHelper.trimToNull(policy.sanitize(html));

        // Tagging runs after sanitizing, so it sees only what the policy kept. Passing no
        // configuration makes the root the current request's base URL, and an empty sanitized
        // result stays null.
        sanitizedHtml = replaceUrlsByTags(sanitizedHtml);

        return sanitizedHtml;
    }

    @Override
    public String unescapeTags(final String text) {
        return StringUtils.replace(text, "< ", "<");
    }

    private String getUrl(final ConfigurationAccessor configuration) {
        final SessionData sessionData = getSessionData();
        String url = null;
        // The request's base URL is used only when no configuration is given or when it is the
        // very instance held by the session, compared by reference.
        if (configuration == null || configuration == sessionData.getConfiguration()) {
            // Prefer the base URL of the current request
            url = sessionData.getRequestData().getBaseUrl();
        }
        // Returns null when there is no configuration and the request has no base URL.
        if (StringHelper.isBlank(url) && configuration != null) {
            // Fall back to the full URL of the given configuration
            url = configuration.getFullUrl();
        }
        return url;
    }

    private String tagForUrl(final String rootUrl, final String url) {
        URLTag tag = null;
        int pos = 0;
        String tagPath = null;
        for (final URLTag t : URLTag.values()) {
            tag = t;
            tagPath = tag.path();
            if (tagPath != null) {
                // Search for the tag path
                pos = StringUtils.indexOfIgnoreCase(url, tagPath);
            }

            if (tagPath == null || pos >= 0) {
                // ROOT tag or has found a URL path for the tag
                break;
            }
        }

        if (tagPath == null) {
            // For the root tag, use it when the url starts with rootUrl
            if (!url.startsWith(rootUrl)) {
                // Returning the URL itself makes replaceUrlsByTags append it unchanged.
                return url;
            }
            final String path = url.substring(rootUrl.length());
            return "#" + tag.name() + "#" + "/" + StringUtils.removeStart(path, "/");
        } else {
            String path;
            // For non-root tag, use the content after the tag path
            try {
                // Everything after the tag path, for example 12/a%20b.png, has its backslashes
                // turned into slashes and is percent-decoded to 12/a b.png. UTF-8 is a charset
                // every Java runtime must support, so the catch only satisfies the checked
                // exception.
                path = URLDecoder.decode(url.substring(pos + tagPath.length()).replace('\\', '/'), "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }

            // Translate unicode characters into real accented ones
            final StringBuffer sb = new StringBuffer();
            final Matcher matcher = UNICODE_PATTERN.matcher(path);
            while (matcher.find()) {
                try {
                    // Numeric entities such as "&#233;" become the character itself; codes that
                    // cannot be parsed are left unchanged.
                    final char c = (char) Integer.parseInt(matcher.group(1));
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
                } catch (final Exception e) {
                    // Invalid character code on the UNICODE_PATTERN
                }
            }
            matcher.appendTail(sb);
            path = sb.toString();

            // The query string is cut off before splitting, and both tagParameters implementations
            // ignore it.
            final int sep = path.indexOf('?');
            final String queryString = sep < 0 ? null : path.substring(sep + 1);
            if (sep >= 0) {
                path = path.substring(0, sep);
            }
            // StringUtils.split drops empty segments, so 12//a b.png and 12/a b.png both give
            // #USER:12:a b.png#.
            return "#" + tag.name() + ":" + tag.tagParameters(StringUtils.split(path, '/'), queryString) + "#";
        }
    }

    private String urlForTag(final String text, final String rootUrl, final ConfigurationAccessor configuration) {
        // For #USER:12:a.png# this yields [USER, 12, a.png], because every '#' is removed before
        // splitting on ':'.
        final String[] parts = text.replace("#", "").replace("#", "").split(":");
        if (parts.length > 0) {
            URLTag tag;
            try {
                // An unknown tag name makes valueOf throw. The null tag then falls through to
                // returning the text unchanged.
                tag = URLTag.valueOf(parts[0]);
            } catch (final IllegalArgumentException e) {
                tag = null;
            }
            if (tag == URLTag.ROOT) {
                // For the ROOT path, the rootUrl is already the full url, just remove the ending and use it
                return StringUtils.removeEnd(rootUrl, "/");
            } else {

                if (tag != null) {
                    final String[] parameters = ArrayUtils.subarray(parts, 1, parts.length);
                    // Passes the configuration entity, or null when none was given, and the
                    // application's id mask, for constants such as CURRENT_CONFIGURATION that
                    // compute their own suffix.
                    final String suffix = tag.urlSuffix(parameters, configuration == null ? null : configuration.getConfiguration(), applicationHandler.getIdMask());
                    return rootUrl + tag.path() + (suffix == null ? "" : suffix);
                }
            }
        }
        // Return the original text
        return text;
    }
}
