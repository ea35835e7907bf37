/*
 * Serves search-engine resources: robots.txt, a sitemap index, per-network sitemaps, an XSL-styled
 * view of them, and the HTML pages the sitemap URLs point to. Each of the three inner resolvers
 * names a file under the base controller's "sitemap" temp directory, reports a last modification
 * and writes text or XML; an endpoint builds one resolver per request and calls write. Links are
 * formed from the request's root URL plus a prefix that resolvePrefix builds from the network name
 * and the consumed path, so the sitemaps and the content pages use the same paths. The flag that
 * disables indexing turns most endpoints into 404 responses.
 */
package org.alnovel.server.content.contentmanagement;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.RequestData;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.model.contentmanagement.contentitems.NetworkInfoVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapIndexData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapIndexItemVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemContentVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemType;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.SitemapService;
import org.alnovel.services.system.LicenseService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * Controller to render sitemaps
 */
@Controller
public class SitemapsController extends BaseContentController {

    /**
     * Writes robots.txt, one file per base URL. The file is resolved once in the constructor, so
     * the same File is both checked for its age and written.
     */
    private class RobotsContentResolver extends InlineCacheableContentResolver {

        private HttpServletRequest request;
        private File file;

        public RobotsContentResolver(final HttpServletRequest request) {
            this.request = request;
            file = getTempDir("robots", "txt");
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.TEXT;
        }

        @Override
        protected File resolveFile() throws IOException {
            return file;
        }

        /**
         * No gzip file is offered for robots content.
         */
        @Override
        protected File resolveGZipFile(final File file) {
            return null;
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            // Until the file exists, no modification time is reported. A file written 20 minutes
            // ago (1,200,000 < 3,600,000 ms) reports its own time. A file written two hours ago
            // reports the current time.
            if (file != null && file.exists()) {
                final long lastModified = file.lastModified();
                final long now = System.currentTimeMillis();
                // Report a new modification once the file is older than an hour
                return now - lastModified < 3600000L ? lastModified : now;
            }
            return null;
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            final URL rootUrl = ServletHelper.getRootUrl(request);
            final StringBuilder sb = new StringBuilder();
            // With indexing disabled, every crawler is told to skip the whole site; otherwise only
            // the sitemap index location is written. For example, a root URL whose path is "/app/"
            // gives "/app/sitemap-index.xml" on the same host.
            if (alnovelProperties.isDisableSearchEnginesIndexing()) {
                sb.append("User-agent: *\n");
                sb.append("Disallow: /\n");
            } else {
                sb.append("Sitemap: ").append(new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/sitemap-index.xml").toExternalForm());
            }
            FileUtils.write(file, sb, StandardCharsets.UTF_8);
        }
    }

    /**
     * Writes the urlset sitemap for the current network. The RequestData is captured in the
     * constructor and reused by resolvePath for every item.
     */
    private class SitemapContentResolver extends InlineCacheableContentResolver {

        private HttpServletRequest request;
        private RequestData requestData;

        public SitemapContentResolver(final HttpServletRequest request) {
            this.request = request;
            requestData = ServletHelper.getRequestData();
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.XML;
        }

        @Override
        protected File resolveFile() throws IOException {
            // Unlike the other two resolvers, this one resolves its file on each call. Its
            // modification time comes from the sitemap service, not from the file's age.
            return getTempDir("sitemap", "xml");
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            final String lastModifiedInMillis = sitemapService.getLastModifiedInMillis();
            // A null string from the service reports no time; a non-numeric one makes
            // Long.parseLong throw NumberFormatException.
            return lastModifiedInMillis == null ? null : Long.parseLong(lastModifiedInMillis);
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            try (final PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
                final URL rootUrl = ServletHelper.getRootUrl(request);
                final String tag = "urlset";
                // writeHeader must run before any item and writeFooter after all of them, both
                // with the same tag, or the XML is not well formed.
                writeHeader(out, rootUrl, tag);
                final SitemapData data = sitemapService.getSitemapData();
                for (final SitemapItemVO item : data.getItems()) {
                    final String path = resolvePath(data, item);
                    writeUrl(out, rootUrl, path, data.getConfigurationId(), item.getLastModifiedMillis(), item.getType(), item.getImageKey());
                }
                writeFooter(out, tag);
            }
        }

        private String resolvePath(final SitemapData data, final SitemapItemVO item) {
            // Example: network "n1" without a custom URL and with an empty consumed path gives the
            // prefix "n1", so a MENU_ITEM with id 7 becomes "n1/content/sitemaps/menu-item/7".
            String path = resolvePrefix(requestData, requestData.getNetworkInternalName()) + "/content/sitemaps/";
            final SitemapItemType type = item.getType();
            // A type outside these four cases leaves the path ending in "sitemaps/".
            switch (type) {
                case HOME_PAGE:
                    path += "home";
                    break;
                case MENU_ITEM:
                    path += "menu-item/" + item.getId();
                    break;
                case AD:
                    path += "marketplace/" + item.getId();
                    break;
                case NETWORK_INFO:
                    path += "network-information-id.html";
                    break;
            }
            // With a custom URL the prefix can be empty, which gives "/content/sitemaps/home"; the
            // leading slash is removed so the path can be joined onto the root path.
            return StringHelper.removeStart(path, "/");
        }

        @SuppressWarnings("deprecation")
        private void writeUrl(final PrintWriter out, final URL rootUrl, final String path, final Long configurationId, final String lastModified, final SitemapItemType type, final String imageKey) throws IOException {
            URL url;
            try {
                // The root path's trailing slash is dropped before "/" is added, so roots "/app"
                // and "/app/" both give "/app/<path>". A page URL that cannot be built aborts the
                // whole sitemap with IllegalStateException.
                url = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/" + path);
            } catch (final MalformedURLException e) {
                throw new IllegalStateException("Illegal URL", e);
            }

            String imagePath = null;
            // Only the home page (the configuration's system logo) and ads with a non-blank image
            // key get an image; every other type gets none.
            switch (type) {
                case HOME_PAGE:
                    imagePath = "currentConfiguration/SYSTEM_LOGO?id=" + configurationId;
                    break;
                case AD:
                    if (StringHelper.isNotBlank(imageKey)) {
                        imagePath = "productsAndServices/" + imageKey;
                    }
                    break;
            }

            URL imageUrl = null;
            if (imagePath != null) {
                try {
                    imageUrl = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/" + "content/images/" + imagePath);
                } catch (final MalformedURLException e) {
                    // A bad image URL only drops the image element, whereas a bad page URL fails
                    // the whole sitemap.
                    imageUrl = null;
                }
            }

            out.println("    <url>");
            out.println("        <loc>" + url.toExternalForm() + "</loc>");
            if (lastModified != null) {
                // The millisecond string is printed as an ISO-8601 UTC instant; for example, "0"
                // becomes 1970-01-01T00:00:00Z.
                final Instant instant = Instant.ofEpochMilli(Long.parseLong(lastModified));
                out.println("        <lastmod>" + DateTimeFormatter.ISO_INSTANT.format(instant) + "</lastmod>");
            }
            // PRIORITY_FORMAT prints 1 as 1.0 and 0.125 as 0.125.
            out.println("        <priority>" + PRIORITY_FORMAT.format(type.priority()) + "</priority>");
            if (imageUrl != null) {
                out.println("        <image:image><image:loc>" + imageUrl.toExternalForm() + "</image:loc></image:image>");
            }
            out.println("    </url>");
        }

    }

    /**
     * Writes the sitemapindex, with one sitemap entry per item from the sitemap service. Like the
     * robots resolver, it resolves its file once and reports a modification time based on the
     * file's age.
     */
    private class SitemapIndexContentResolver extends InlineCacheableContentResolver {

        private HttpServletRequest request;
        private File file;

        public SitemapIndexContentResolver(final HttpServletRequest request) {
            this.request = request;
            file = getTempDir("sitemap-index", "xml");
        }

        @Override
        protected ContentType resolveContentType() throws IOException {
            return ContentType.XML;
        }

        @Override
        protected File resolveFile() throws IOException {
            return file;
        }

        @Override
        protected Long resolveLastModification() throws IOException {
            if (file != null && file.exists()) {
                final long lastModified = file.lastModified();
                final long now = System.currentTimeMillis();
                // Report a new modification once the file is older than an hour
                return now - lastModified < 3600000L ? lastModified : now;
            }
            return null;
        }

        @Override
        protected void writeContent(final File file) throws IOException {
            try (final PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
                final URL rootUrl = ServletHelper.getRootUrl(request);
                final String tag = "sitemapindex";
                writeHeader(out, rootUrl, tag);
                final SitemapIndexData index = sitemapService.getIndexData();
                for (final SitemapIndexItemVO item : index.getItems()) {
                    final String path = resolvePath(index, item);
                    writeItem(out, rootUrl, path, item.getLastModifiedMillis());
                }
                writeFooter(out, tag);
            }
        }

        private String resolvePath(final SitemapIndexData index, final SitemapIndexItemVO item) {
            // Each item supplies its own network name, so the entries point into different
            // networks. Network "n1" with configuration path "shop" gives "n1/shop/sitemap.xml"; a
            // blank configuration path gives "n1/sitemap.xml".
            final RequestData requestData = ServletHelper.getRequestData();
            String path = resolvePrefix(requestData, item.getNetworkInternalName());
            if (StringHelper.isNotBlank(item.getConfigurationPath())) {
                path += "/" + item.getConfigurationPath();
            }
            path += "/sitemap.xml";
            return StringHelper.removeStart(path, "/");
        }

        @SuppressWarnings("deprecation")
        private void writeItem(final PrintWriter out, final URL rootUrl, final String path, final String lastModified) throws IOException {
            URL url;
            try {
                // A sitemap URL that cannot be built aborts the index with IllegalStateException;
                // lastmod is optional, as in writeUrl.
                url = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/" + path);
            } catch (final MalformedURLException e) {
                throw new IllegalStateException("Illegal URL", e);
            }

            out.println("    <sitemap>");
            out.println("        <loc>" + url.toExternalForm() + "</loc>");
            if (lastModified != null) {
                final Instant instant = Instant.ofEpochMilli(Long.parseLong(lastModified));
                out.println("        <lastmod>" + DateTimeFormatter.ISO_INSTANT.format(instant) + "</lastmod>");
            }
            out.println("    </sitemap>");
        }

    }

    /**
     * US symbols keep the decimal separator a dot whatever the server locale is. At least one
     * decimal and at most three are printed.
     */
    private static final DecimalFormat PRIORITY_FORMAT = new DecimalFormat("0.0##", new DecimalFormatSymbols(Locale.US));

    @Autowired
    private SitemapService sitemapService;
    @Autowired
    private LicenseService licenseService;
    @Autowired
    private AlnovelProperties alnovelProperties;

    /**
     * The content pages linked from the sitemap. Like the other mappings guarded by the indexing
     * flag, they answer 404 when indexing is disabled.
     */
    @RequestMapping(value = "/sitemaps/home")
    public ModelAndView homePageContent(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        if (alnovelProperties.isDisableSearchEnginesIndexing()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
        final SitemapItemContentVO item = sitemapService.getContent(SitemapItemType.HOME_PAGE, null);
        return contentModelAndView(item);
    }

    /**
     * The id comes from the path, so /sitemaps/marketplace/12 loads the AD content with id 12. A
     * value that does not convert to Long is rejected by Spring's argument conversion before the
     * method runs.
     */
    @RequestMapping(value = "/sitemaps/marketplace/{id:.*}")
    public ModelAndView marketplaceContent(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("id") final Long id) throws IOException {
        if (alnovelProperties.isDisableSearchEnginesIndexing()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
        final SitemapItemContentVO item = sitemapService.getContent(SitemapItemType.AD, id);
        return contentModelAndView(item);
    }

    @RequestMapping(value = "/sitemaps/menu-item/{id:.*}")
    public ModelAndView menuItemContent(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("id") final Long id) throws IOException {
        if (alnovelProperties.isDisableSearchEnginesIndexing()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
        final SitemapItemContentVO item = sitemapService.getContent(SitemapItemType.MENU_ITEM, id);
        return contentModelAndView(item);
    }

    @RequestMapping(value = "/sitemaps/network-information-id.html")
    public ModelAndView networkInfo() {
        final NetworkInfoVO info = sitemapService.getNetworkInfo();
        return new ModelAndView("networkInfoContent")
                .addObject("info", info)
                .addObject("country", new Locale("", info.getCountry()).getDisplayCountry(Locale.US))
                .addObject("language", new Locale(info.getLanguage().getIsoLanguage(), "").getDisplayLanguage(Locale.US));
    }

    @RequestMapping(value = "/sitemaps/robots", method = RequestMethod.GET)
    public void robots(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        // robots is answered only at the root (an empty consumed path). Unlike the sitemaps, it is
        // also served while indexing is disabled, and then it holds a disallow-all rule.
        if (!isRoot()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        new RobotsContentResolver(request)
                .write(request, response);
    }

    @RequestMapping(value = "/sitemaps/sitemap", method = RequestMethod.GET)
    public void sitemap(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        // Any consumed path is accepted here, since it feeds the prefix used for every sitemap
        // link.
        if (alnovelProperties.isDisableSearchEnginesIndexing()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        new SitemapContentResolver(request)
                .write(request, response);
    }

    @RequestMapping(value = "/sitemaps/sitemap-index", method = RequestMethod.GET)
    public void sitemapIndex(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        if (!isRoot() || alnovelProperties.isDisableSearchEnginesIndexing()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        new SitemapIndexContentResolver(request)
                .write(request, response);
    }

    @RequestMapping(value = "/sitemaps/style")
    public ModelAndView style(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        if (alnovelProperties.isDisableSearchEnginesIndexing()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
        // Passes the sitemap-index URL and the basic initialization data to the sitemapStyle view.
        // The URL is built the same way as the Sitemap line in robots.txt.
        URL indexUrl;
        final URL rootUrl = ServletHelper.getRootUrl(request);
        try {
            indexUrl = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/" + "sitemap-index.xml");
        } catch (final MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        final BasicInitializationData initializationData = initializationService.getBasicInitializationData();
        return new ModelAndView("sitemapStyle")
                .addObject("initializationData", initializationData)
                .addObject("indexUrl", indexUrl.toExternalForm());
    }

    /**
     * Returns a {@link ModelAndView} for the given content item
     */
    private ModelAndView contentModelAndView(final SitemapItemContentVO item) {
        // Uses the same prefix logic as the sitemap, so the view's urlPrefix matches the links in
        // it; prefix "n1/shop" gives "/n1/shop". The item's millisecond value is coerced to Long
        // and formatted as an ISO instant, and lastModified stays null when it is absent.
        final RequestData requestData = ServletHelper.getRequestData();
        final String prefix = resolvePrefix(requestData, requestData.getNetworkInternalName());
        final Long lastModifiedMillis = CoercionHelper.coerce(Long.class, item.getLastModifiedMillis());
        String lastModified = null;
        if (lastModifiedMillis != null) {
            final Instant instant = Instant.ofEpochMilli(lastModifiedMillis);
            lastModified = DateTimeFormatter.ISO_INSTANT.format(instant);
        }
        return new ModelAndView("sitemapItemContent")
                .addObject("item", item)
                .addObject("lastModified", lastModified)
                .addObject("urlPrefix", "/" + prefix)
                .addObject("license", licenseService.getBasicLicense())
                .addObject("initializationData", initializationService.getBasicInitializationData());
    }

    /**
     * Returns the file in the temp dir to store the resolved content
     */
    private File getTempDir(final String prefix, final String suffix) {
        final RequestData requestData = ServletHelper.getRequestData();
        String baseUrl = requestData.getBaseUrl();
        // Each ':', '/' and '.' of the base URL becomes '_', so "a:b/c.d" becomes "a_b_c_d" and
        // the robots file is named robots_a_b_c_d.txt. Different base URLs therefore get separate
        // cached files.
        baseUrl = StringUtils.replaceChars(baseUrl, ":/.", "___");
        return new File(getTempDir("sitemap"), prefix + "_" + baseUrl + "." + suffix);
    }

    private boolean isRoot() {
        final RequestData requestData = ServletHelper.getRequestData();
        // A request counts as the root when none of its path has been consumed, that is, when the
        // consumed path is blank.
        return StringHelper.isBlank(requestData.getConsumedPath());
    }

    /**
     * Resolves the prefix (network-name + extra path) for the given {@link RequestData}
     */
    private String resolvePrefix(final RequestData requestData, final String networkInternalName) {
        // A null network name falls back to "global", and a custom URL starts from an empty
        // prefix. Consumed path segments are then appended, and a first segment equal to the
        // network name is dropped so it is not doubled. Network "n1", not custom: consumed
        // "n1/shop" gives "n1/shop", and consumed "shop" also gives "n1/shop". With a custom URL,
        // consumed "shop" gives "/shop".
        final String networkPrefix = (String) ObjectHelper.defaultValue(networkInternalName, "global");
        String prefix = "";
        if (!requestData.isCustomUrl()) {
            prefix = networkPrefix;
        }
        final List<String> paths = StringHelper.splitTrimming(StringUtils.strip((String) ObjectHelper.defaultValue(requestData.getConsumedPath(), "")), "/");
        if (StringHelper.isNotBlank(networkPrefix) && networkPrefix.equals(CollectionHelper.first(paths))) {
            paths.remove(0);
        }
        if (!paths.isEmpty()) {
            prefix = StringHelper.removeEnd(prefix, "/") + "/" + StringHelper.join(paths, "/");
        }
        return prefix;
    }

    private void writeFooter(final PrintWriter out, final String tag) {
        out.println("</" + tag + ">");
    }

    @SuppressWarnings("deprecation")
    private void writeHeader(final PrintWriter out, final URL rootUrl, final String tag) {
        // Output order is the XML declaration, the XSL stylesheet instruction, the generator
        // comment, then the opening tag with the sitemap and image namespaces. The image namespace
        // is the one the image:image elements of writeUrl use.
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        URL stylesheetUrl;
        try {
            stylesheetUrl = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/" + "sitemap.xstl");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        out.println("<?xml-stylesheet type=\"text/xsl\" href=\"" + stylesheetUrl.toExternalForm() + "\"?>");
        out.println("<!-- Generated by Alnovel " + AlnovelVersion.get() + " -->");
        out.println("<" + tag);
        out.println("    xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\"");
        out.println("    xmlns:image=\"http://www.google.com/schemas/sitemap-image/1.1\">");
    }

}
