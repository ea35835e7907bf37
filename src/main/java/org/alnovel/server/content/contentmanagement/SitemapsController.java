/*
 * Serves search engine content: robots.txt, the sitemap index, per-configuration sitemap XML, the
 * stylesheet page for it, and HTML pages for each sitemap entry. The text and XML outputs go
 * through three inner InlineCacheableContentResolver subclasses that write a file under a temp
 * directory keyed by the request's base URL. Those subclasses share the outer helpers: createRoot
 * starts a DOM document, appendElement adds one entry, and resolvePrefix turns the request's
 * network and consumed paths into a URL prefix. Every handler except networkInfo and robots
 * answers 404 when search engine indexing is disabled. Robots and the sitemap index are only
 * served when no path segments were consumed.
 */
package org.alnovel.server.content.contentmanagement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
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
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.server.utils.XmlHelper;
import org.alnovel.services.contentmanagement.SitemapService;
import org.alnovel.services.system.LicenseService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;

/**
 * A controller to generate the sitemaps and robots.txt files.
 * 
 */
@Controller
public class SitemapsController extends BaseContentController {

	private static final String SITEMAPS_NS = "http://www.sitemaps.org/schemas/sitemap/0.9";
	private static final String IMAGE_NS = "http://www.google.com/schemas/sitemap-image/1.1";
	/**
	 * US symbols keep a dot as decimal separator under any default locale; 1 formats as "1.0", 0.5
	 * as "0.5" and 0.8333 as "0.833".
	 */
	private static final DecimalFormat PRIORITY_FORMAT = new DecimalFormat("0.0##", new DecimalFormatSymbols(Locale.US));

	@Autowired
	private SitemapService sitemapService;
	@Autowired
	private LicenseService licenseService;
	@Autowired
	private AlnovelProperties alnovelProperties;

	@RequestMapping("/sitemaps/home")
	public ModelAndView homePageContent(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		if (alnovelProperties.isDisableSearchEnginesIndexing()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		final SitemapItemContentVO item = sitemapService.getContent(SitemapItemType.HOME_PAGE, null);
		return contentModelAndView(item);
	}

	@RequestMapping("/sitemaps/marketplace/{id}")
	public ModelAndView marketplaceContent(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("id") final Long id) throws IOException {
		if (alnovelProperties.isDisableSearchEnginesIndexing()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		final SitemapItemContentVO item = sitemapService.getContent(SitemapItemType.AD, id);
		return contentModelAndView(item);
	}

	@RequestMapping("/sitemaps/menu-item/{id}")
	public ModelAndView menuItemContent(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("id") final Long id) throws IOException {
		if (alnovelProperties.isDisableSearchEnginesIndexing()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		final SitemapItemContentVO item = sitemapService.getContent(SitemapItemType.MENU_ITEM, id);
		return contentModelAndView(item);
	}

	@RequestMapping("/sitemaps/network-information-id.html")
	public ModelAndView networkInfo() {
		final NetworkInfoVO info = sitemapService.getNetworkInfo();
		// Country and language are shown by their display names in US English, built from the
		// country code and the ISO language code.
		return new ModelAndView("networkInfoContent")
				.addObject("info", info)
				.addObject("country", new Locale("", info.getCountry()).getDisplayCountry(Locale.US))
				.addObject("language", new Locale(info.getLanguage().getIsoLanguage(), "").getDisplayLanguage(Locale.US));
	}

	@RequestMapping(value = "/sitemaps/robots", method = RequestMethod.GET)
	public void robots(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		// Robots is not blocked by the indexing flag, because writeContent then writes a
		// disallow-all file instead.
		if (!isRoot()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		new RobotsContentResolver(request).write(request, response);
	}

	@RequestMapping(value = "/sitemaps/sitemap", method = RequestMethod.GET)
	public void sitemap(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		if (alnovelProperties.isDisableSearchEnginesIndexing()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		new SitemapContentResolver(request).write(request, response);
	}

	@RequestMapping(value = "/sitemaps/sitemap-index", method = RequestMethod.GET)
	public void sitemapIndex(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		if (!isRoot() || alnovelProperties.isDisableSearchEnginesIndexing()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		new SitemapIndexContentResolver(request).write(request, response);
	}

	@RequestMapping("/sitemaps/style")
	public ModelAndView style(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		if (alnovelProperties.isDisableSearchEnginesIndexing()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		URL indexUrl;
		final URL rootUrl = ServletHelper.getRootUrl(request);
		try {
			// Trailing slash removal keeps a root path of "/app/" from giving
			// "/app//sitemap-index.xml".
			indexUrl = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/sitemap-index.xml");
		} catch (final MalformedURLException e) {
			throw new IllegalStateException(e);
		}
		final BasicInitializationData initializationData = initializationService.getBasicInitializationData();
		return new ModelAndView("sitemapStyle")
				.addObject("initializationData", initializationData)
				.addObject("indexUrl", indexUrl.toExternalForm());
	}

	/**
	 * Adds one child element holding loc and, when given, lastmod; priority and image are added
	 * only when type is non-null, which the sitemap index never passes. Path must not start with a
	 * slash, since one is inserted after the root path.
	 */
	private Element appendElement(final Element parent, final String tag, final URL rootUrl, final String path, final Long configurationId, final String lastModified,
			final SitemapItemType type, final String imageKey) {
		final Document document = parent.getOwnerDocument();
		final Element element = document.createElement(tag);

		final Element loc = document.createElement("loc");
		URL finalUrl;
		try {
			finalUrl = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/" + path);
		} catch (final MalformedURLException e) {
			throw new IllegalStateException("Illegal URL", e);
		}
		loc.setTextContent(finalUrl.toExternalForm());
		element.appendChild(loc);

		if (lastModified != null) {
			final Element lastmod = document.createElement("lastmod");
			// lastModified is epoch millis as text; 0 becomes "1970-01-01T00:00:00Z", and
			// non-numeric text throws NumberFormatException.
			final Instant instant = Instant.ofEpochMilli(Long.parseLong(lastModified));
			lastmod.setTextContent(DateTimeFormatter.ISO_INSTANT.format(instant));
			element.appendChild(lastmod);
		}

		if (type != null) {
			final Element priorityEl = document.createElement("priority");
			priorityEl.setTextContent(PRIORITY_FORMAT.format(type.priority()));
			element.appendChild(priorityEl);

			// Add the icon to supported types of items
			String imagePath = null;
			// Only the home page, which uses the configuration logo, and ads with a non-blank
			// image key get an image; other types get none.
			switch (type) {
			case HOME_PAGE:
				imagePath = "currentConfiguration/SYSTEM_LOGO?id=" + configurationId;
				break;
			case AD:
				if (StringHelper.isNotBlank(imageKey)) {
					imagePath = "productsAndServices/" + imageKey;
				}
				break;
			default:
				break;
			}
			if (imagePath != null) {
				// The image prefix is not bound on this element; it relies on the xmlns:image
				// attribute that createRoot sets on the root.
				final Element image = document.createElement("image:image");
				try {
					URL imageUrl = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/content/images/" + imagePath);
					image.appendChild(document.createElement("image:loc")).setTextContent(imageUrl.toExternalForm());
					element.appendChild(image);
				} catch (MalformedURLException e) {
					// Illegal image path? Just ignore
				}
			}
		}

		parent.appendChild(element);

		return element;
	}

	/**
	 * Builds the HTML page for one sitemap entry, with its last modification as an ISO instant, or
	 * null when the item's value coerces to null.
	 */
	private ModelAndView contentModelAndView(final SitemapItemContentVO item) {
		RequestData requestData = ServletHelper.getRequestData();
		String networkInternalName = requestData.getNetworkInternalName();
		final String prefix = resolvePrefix(requestData, networkInternalName);

		Long lastModifiedMillis = CoercionHelper.coerce(Long.class, item.getLastModifiedMillis());
		String lastModified = null;
		if (lastModifiedMillis != null) {
			Instant instant = Instant.ofEpochMilli(lastModifiedMillis);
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
	 * Each call starts a new document; the stylesheet instruction and comment are appended before
	 * the root element so they come first in the output.
	 */
	private Element createRoot(final URL rootUrl, final String tagName) {
		final Document document = XmlHelper.newDocument();

		URL stylesheetUrl;
		try {
			stylesheetUrl = new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/sitemap.xstl");
		} catch (final MalformedURLException e) {
			throw new IllegalStateException(e);
		}
		final ProcessingInstruction pi = document.createProcessingInstruction("xml-stylesheet", "type=\"text/xsl\" href=\"" + stylesheetUrl.toExternalForm() + "\"");
		document.appendChild(pi);

		final Comment comment = document.createComment("Sitemap generated by Alnovel version " + AlnovelVersion.get());
		document.appendChild(comment);

		final Element root = document.createElement(tagName);
		// Namespaces are set as plain attributes, so the created elements carry no DOM namespace.
		root.setAttribute("xmlns", SITEMAPS_NS);
		root.setAttribute("xmlns:image", IMAGE_NS);

		document.appendChild(root);

		return root;
	}

	/**
	 * Each colon, slash and dot of the base URL becomes an underscore, so "a.b/c" gives
	 * "robots_a_b_c.txt" for prefix "robots" and suffix "txt", giving one cached file per base URL
	 * inside the sitemap temp directory.
	 */
	private File getTempDir(final String prefix, final String suffix) {
		RequestData requestData = ServletHelper.getRequestData();
		String baseUrl = requestData.getBaseUrl();
		baseUrl = StringUtils.replaceChars(baseUrl, ":/.", "___");
		return new File(this.getTempDir("sitemap"), prefix + "_" + baseUrl + "." + suffix);
	}

	/**
	 * True only when the request consumed no path segments, that is, it was not addressed under a
	 * network or configuration path.
	 */
	private boolean isRoot() {
		final RequestData requestData = ServletHelper.getRequestData();
		return CollectionHelper.isEmpty(requestData.getConsumedPaths());
	}

	/**
	 * Example: with no network name and no custom URL, the prefix starts as "global"; consumed
	 * paths ["global", "cfg"] lose "global" and join to "cfg", giving "global/cfg". With a custom
	 * URL the same paths give "/cfg".
	 */
	private String resolvePrefix(final RequestData requestData, final String networkInternalName) {
		final String networkPrefix = ObjectHelper.defaultValue(networkInternalName, "global");
		String prefix = "";
		if (!requestData.isCustomUrl()) {
			prefix = networkPrefix;
		}
		final List<String> consumedPaths = requestData.getConsumedPaths();
		// Only the first occurrence of the network prefix is removed before the remaining segments
		// are joined.
		consumedPaths.remove(networkPrefix);
		final String path = StringHelper.join(consumedPaths, "/");
		if (StringHelper.isNotBlank(path)) {
			prefix = StringHelper.removeEnd(prefix, "/") + "/" + path;
		}
		return prefix;
	}

	/**
	 * Writes the robots.txt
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
		 * Returns no gzip file for robots.txt, whereas the other resolvers keep the inherited
		 * behaviour.
		 */
		@Override
		protected File resolveGZipFile(final File file) {
			return null;
		}

		@Override
		protected Long resolveLastModification() throws IOException {
			if (file != null && file.exists()) {
				final long lastModified = file.lastModified();
				final long now = System.currentTimeMillis();
				// A file under one hour (3600000 ms) old reports its own time; an older one
				// reports the current time. For example, a file written 30 minutes ago keeps its
				// timestamp, while one written two hours ago reports now.
				return now - lastModified < 3600000 ? lastModified : now;
			}
			return null;
		}

		@Override
		protected void writeContent(final File file) throws IOException {
			final URL rootUrl = ServletHelper.getRootUrl(request);
			StringBuilder sb = new StringBuilder();
			if (alnovelProperties.isDisableSearchEnginesIndexing()) {
				sb.append("User-agent: *\n");
				sb.append("Disallow: /\n");
			} else {
				sb.append("Sitemap: ");
				sb.append(new URL(rootUrl, StringHelper.removeEnd(rootUrl.getPath(), "/") + "/sitemap-index.xml").toExternalForm());
			}
			// With indexing enabled the output is a single Sitemap line with no trailing newline.
			FileUtils.write(file, sb, StandardCharsets.UTF_8);
		}
	}

	/**
	 * Writes the sitemap.xml
	 */
	private class SitemapContentResolver extends InlineCacheableContentResolver {

		private HttpServletRequest request;
		private RequestData requestData;

		public SitemapContentResolver(final HttpServletRequest request) {
			this.request = request;
			// Request data is captured once at construction, and resolvePath uses it for every
			// item.
			requestData = ServletHelper.getRequestData();
		}

		@Override
		protected ContentType resolveContentType() throws IOException {
			return ContentType.XML;
		}

		@Override
		protected File resolveFile() throws IOException {
			return getTempDir("sitemap", "xml");
		}

		@Override
		protected Long resolveLastModification() throws IOException {
			final String lastModifiedInMillis = sitemapService.getLastModifiedInMillis();
			// A non-numeric value makes Long.parseLong throw NumberFormatException.
			return lastModifiedInMillis == null ? null : Long.parseLong(lastModifiedInMillis);
		}

		@Override
		protected void writeContent(final File file) throws IOException {
			final URL rootUrl = ServletHelper.getRootUrl(request);
			// Each item becomes one url element. Its loc is built from resolvePath, and its
			// priority and image come from the item type.
			final Element urlset = createRoot(rootUrl, "urlset");
			final SitemapData data = sitemapService.getSitemapData();
			for (final SitemapItemVO item : data.getItems()) {
				final String path = resolvePath(data, item);
				appendElement(urlset, "url", rootUrl, path, data.getConfigurationId(), item.getLastModifiedMillis(), item.getType(), item.getImageKey());
			}

			// The writer is closed by try-with-resources even if the export fails.
			try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
				XmlHelper.export(urlset.getOwnerDocument(), out);
			}
		}

		private String resolvePath(final SitemapData data, final SitemapItemVO item) {
			String path;

			// Example: prefix "global" and an ad with id 5 give
			// "global/content/sitemaps/marketplace/5". The leading slash that an empty or
			// custom-URL prefix leaves is stripped at the end.
			path = resolvePrefix(requestData, requestData.getNetworkInternalName()) + "/content/sitemaps/";
			final SitemapItemType type = item.getType();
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
			// An unlisted type leaves the path ending in "/content/sitemaps/".
			default:
				break;
			}
			return StringHelper.removeStart(path, "/");
		}
	}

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
				// Same one-hour rule as the robots file, so a file written 30 minutes ago keeps
				// its time.
				return now - lastModified < 3600000 ? lastModified : now;
			}
			return null;
		}

		@Override
		protected void writeContent(final File file) throws IOException {
			final URL rootUrl = ServletHelper.getRootUrl(request);
			final Element sitemapindex = createRoot(rootUrl, "sitemapindex");
			final SitemapIndexData index = sitemapService.getIndexData();
			for (final SitemapIndexItemVO item : index.getItems()) {
				final String path = resolvePath(index, item);
				// Index entries pass no type, so they get loc and lastmod only, without priority
				// or image.
				appendElement(sitemapindex, "sitemap", rootUrl, path, item.getConfigurationId(), item.getLastModifiedMillis(), null, null);
			}

			try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
				XmlHelper.export(sitemapindex.getOwnerDocument(), out);
			}
		}

		private String resolvePath(final SitemapIndexData index, final SitemapIndexItemVO item) {
			final RequestData requestData = ServletHelper.getRequestData();
			// The prefix comes from each item's own network name rather than the request's
			// network.
			String path = resolvePrefix(requestData, item.getNetworkInternalName());
			if (StringHelper.isNotBlank(item.getConfigurationPath())) {
				// Example: network "n1", configuration path "c", no custom URL and no consumed
				// paths give "n1/c/sitemap.xml". An empty configuration path with a custom URL
				// gives "/sitemap.xml", which becomes "sitemap.xml".
				path += "/" + item.getConfigurationPath();
			}
			path += "/sitemap.xml";
			return StringHelper.removeStart(path, "/");
		}
	}
}
