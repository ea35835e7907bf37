/*
 * Builds the data behind the public sitemap: an index of configurations across networks, the item
 * list for one configuration, the content of a single item, network info and a last-modified
 * stamp. Apart from the index, each method works on the current configuration. getContent,
 * getNetworkInfo and getSitemapData first reject configurations that are not flagged for
 * inclusion. Items listed by getSitemapData carry a type and an id, which getContent later turns
 * into a title, a body, fields, and the configuration's header and footer. Timestamps are passed
 * around as strings of milliseconds.
 */
package org.alnovel.impl.contentmanagement;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.alnovel.entities.contentmanagement.FooterContent;
import org.alnovel.entities.contentmanagement.GuestHomeContent;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.contentmanagement.QFooterContent;
import org.alnovel.entities.contentmanagement.QHeaderContent;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldValue;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDTO;
import org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.server.model.contentmanagement.contentitems.NetworkInfoVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapIndexData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapIndexItemVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemContentVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemType;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SitemapServiceImpl extends BaseServiceImpl implements SitemapServiceLocal {

    /**
     * Used only by getIndexData, to query configurations joined to their networks.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private MenuEntryServiceLocal menuEntryService;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;

    /**
     * Fills in the title, content, optional description, ad fields and last-modified time
     * according to the item type. It then adds the current configuration's header and footer when
     * they exist. For HOME_PAGE the id is not used for lookup but is still copied to the result.
     */
    @Override
    public SitemapItemContentVO getContent(final SitemapItemType type, final Long id) throws FrameworkException {
        ConfigurationAccessor cfg = getConfiguration();
        checkIncludeInSitemap(cfg);
        Language language = cfg.getLanguage();
        SitemapItemContentVO vo = new SitemapItemContentVO();
        String title, content, description = null;
        Long lastModified = null;
        Map<String, String> fields = null;
        switch (type) {
            case HOME_PAGE:
                GuestHomeContent home = cfg.getGuestHomeContent();
                // With no guest home content, the empty map makes the title fall back to the
                // application name and leaves the content null.
                Map<String, String> translations = home == null ? new LinkedHashMap<String, String>() : dataTranslationHandler.getValues(language, home, true);
                String homeTitle = translations.get(GuestHomeContentDTO.TITLE.getName());
                String homeContent = translations.get(GuestHomeContentDTO.CONTENT.getName());
                title = StringHelper.isBlank(homeTitle) ? cfg.getApplicationName() : homeTitle;
                content = homeContent;
                description = cfg.getApplicationDescription();
                lastModified = home == null ? null : home.getLastModifiedMillis();
                break;
            case MENU_ITEM:
                MenuItem menuItem = find(MenuItem.class, id);
                translations = dataTranslationHandler.getValues(language, menuItem, true);
                title = translations.get(MenuItemDTO.TITLE.getName());
                content = richTextHandler.replaceTagsByUrls(translations.get(MenuItemDTO.CONTENT.getName()));
                lastModified = menuItem.getLastModifiedMillis();
                break;
            case AD:
                final BasicAd ad = adService.find(id);
                title = ad.getName();
                content = richTextHandler.replaceTagsByUrls(ad.getDescription());
                fields = new LinkedHashMap<String, String>();
                FormatterImpl formatter = getFormatter();
                // Exactly one category selects the singular label; zero or several select the
                // plural.
                MessageKey categoryKey = CollectionHelper.size(ad.getCategories()) == 1 ? MarketplaceKeys.Advertisements.CATEGORY : MarketplaceKeys.Advertisements.CATEGORIES;
                fields.put(message(categoryKey), formatter.format(ad.getCategories()));
                fields.put(message(MarketplaceKeys.Advertisements.OWNER), formatter.format(ad.getOwner()));
                fields.put(message(MarketplaceKeys.Advertisements.PRICE), formatter.format(ad.getPrice()));
                // The promotional price is shown only when it is set and its promotional period is
                // active.
                if (ad.getPromotionalPrice() != null && ad.isPromotionalPeriodActive()) {
                    fields.put(message(MarketplaceKeys.Advertisements.PROMOTIONAL_PRICE), formatter.format(ad.getPromotionalPrice()));
                }
                // Indexes the ad's custom values by field; Collectors.toMap throws
                // IllegalStateException if two values share a field.
                Map<AdCustomField, AdCustomFieldValue> valuesByField = CollectionHelper.orEmpty(ad.getCustomValues()).stream().collect(Collectors.toMap(v -> v.getField(), v -> v));
                // Walks the visible fields enabled for the owner, and the LinkedHashMap keeps that
                // order. A field with no value, or with a blank formatted value, is left out.
                for (AdCustomField field : adCustomFieldService.listVisibleFieldEnabledToOwner(ad.getOwner())) {
                    AdCustomFieldValue value = valuesByField.get(field);
                    String formatted = StringHelper.trimToNull(formatter.format(value));
                    if (formatted != null) {
                        fields.put(formatter.format((INamedEntity) field), formatted);
                    }
                }
                break;
            default:
                // NETWORK_INFO, which getSitemapData lists, is not one of the handled cases and
                // ends up in this branch.
                throw new IllegalStateException("Unhandled type: " + type);
        }
        vo.setId(id);
        vo.setTitle(title);
        vo.setContent(richTextHandler.replaceTagsByUrls(content));
        vo.setDescription(description);
        vo.setFields(fields);
        vo.setType(type);
        // Left unset when no timestamp is known, for example for a home page without guest home
        // content.
        if (lastModified != null) {
            vo.setLastModifiedMillis(lastModified.toString());
        }

        // Header and footer
        final HeaderContent header = cfg.getHeaderContent();
        // The header and footer are added for every type, in the configuration's language.
        if (header != null) {
            vo.setHeader(dataTranslationHandler.getValue(language, header, QHeaderContent.headerContent.content));
        }
        final FooterContent footer = cfg.getFooterContent();
        if (footer != null) {
            vo.setFooter(dataTranslationHandler.getValue(language, footer, QFooterContent.footerContent.content));
        }
        return vo;
    }

    @Override
    public SitemapIndexData getIndexData() throws FrameworkException {
        RequestData requestData = getSessionData().getRequestData();
        // Without request data, the request is treated as not coming from a custom URL, so no
        // network restriction applies.
        boolean customUrl = requestData == null ? false : requestData.isCustomUrl();

        // We want all configurations and their respective networks, ordered by network internal name and configuration path
        QConfiguration c = QConfiguration.configuration;
        QNetwork n = QNetwork.network;
        // Keeps configurations that are a default or have a path, and whose network is absent or
        // enabled. On a custom URL, only configurations of the request's network are kept; if the
        // request has no network id, only those without a network are kept. Otherwise the
        // c.id.isNotNull condition lets every row through. Sorting with nulls first puts
        // configurations without a network before networked ones, and, within a network, a
        // configuration without a path first.
        DBQuery<?> query = rawEntityManagerHandler.from(c)
                .leftJoin(c.network(), n)
                // Configurations should either be a default one or have a path
                .where(c.defaultType.isNotNull().or(c.path.isNotNull()))
                // Networks should either be absent or enabled, and when serving through
                // a custom URL, it should be from that network
                .where(n.id.isNull().or(n.enabled.isTrue()), customUrl ? (requestData.getNetworkId() == null ? n.id.isNull() : n.id.eq(requestData.getNetworkId())) : c.id.isNotNull())
                .orderBy(n.internalName.asc().nullsFirst(), c.path.asc().nullsFirst());

        CloseableIterator<Configuration> configs = query.iterate(c);
        final List<SitemapIndexItemVO> items = new ArrayList<SitemapIndexItemVO>();
        // Each configuration is checked against its accessor's sitemap flag, and only flagged ones
        // become index items.
        processBatch(configs, config -> {
            ConfigurationAccessor cfg = configurationHandler.getAccessor(config);
            if (cfg.isIncludeInSitemap()) {
                SitemapIndexItemVO item = new SitemapIndexItemVO();
                // Global configurations get no network internal name.
                if (!config.isGlobal()) {
                    item.setNetworkInternalName(config.getNetwork().getInternalName());
                }
                item.setConfigurationPath(config.getPath());
                item.setConfigurationId(config.getId());
                Date lastModified = config.getSitemapLastModified();
                item.setLastModifiedMillis(lastModified == null ? null : String.valueOf(lastModified.getTime()));
                items.add(item);
            }
        });
        // The root URL always comes from the global default configuration, whichever networks the
        // items belong to.
        String rootUrl = configurationHandler.getGlobalDefault().getRootUrl();
        SitemapIndexData data = new SitemapIndexData();
        data.setRootUrl(rootUrl);
        data.setItems(items);
        return data;
    }

    /**
     * Returns the later of two times as a millisecond string: the configuration's sitemap date
     * and, when ad groups are visible, the start of the current hour. It returns null if neither
     * exists. For example, a sitemap date of 10:20 checked at 11:45 with visible ad groups gives
     * 11:00, because that is later; a sitemap date of 11:30 would win instead.
     */
    @Override
    public String getLastModifiedInMillis() {
        ConfigurationAccessor cfg = getConfiguration();
        Date lastModified = cfg.getConfiguration().getSitemapLastModified();
        Date lastModifiedFromAds = null;
        // When the configuration has groups whose ads are visible, ads may change at any time,
        // so the start of the current hour is used as their last modified date
        if (CollectionHelper.isNotEmpty(cfg.getVisibleAdGroups())) {
            lastModifiedFromAds = DateUtils.truncate(new Date(), Calendar.HOUR_OF_DAY);
        }
        final Date actual;
        if (lastModified == null && lastModifiedFromAds == null) {
            // Unknown
            actual = null;
        } else if (lastModified != null && lastModifiedFromAds != null) {
            // Both dates are valid. Get the most recent one
            actual = lastModified.after(lastModifiedFromAds) ? lastModified : lastModifiedFromAds;
        } else {
            // One is not null
            actual = ObjectHelper.defaultValue(lastModified, lastModifiedFromAds);
        }
        return actual == null ? null : String.valueOf(actual.getTime());
    }

    /**
     * Describes the current configuration: name, description, country, language template and full
     * URL, plus the network name when the configuration has a network.
     */
    @Override
    public NetworkInfoVO getNetworkInfo() throws FrameworkException {
        ConfigurationAccessor cfg = getConfiguration();
        checkIncludeInSitemap(cfg);
        NetworkInfoVO info = new NetworkInfoVO();
        info.setApplicationName(cfg.getApplicationName());
        info.setApplicationDescription(cfg.getApplicationDescription());
        info.setCountry(cfg.getCountry());
        info.setLanguage(cfg.getLanguage().getTemplate());
        info.setUrl(cfg.getFullUrl());
        Network network = cfg.getConfiguration().getNetwork();
        if (network != null) {
            info.setNetworkName(network.getName());
        }
        return info;
    }

    /**
     * Lists items in a fixed order: the home page first, then menu entries, then ads, and one
     * network info item last.
     */
    @Override
    public SitemapData getSitemapData() {
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor cfg = sessionData.getConfiguration();
        checkIncludeInSitemap(cfg);
        final SitemapData data = new SitemapData();
        data.setRootUrl(cfg.getFullUrl());
        data.setConfigurationId(cfg.getConfiguration().getId());

        final List<SitemapItemVO> items = new LinkedList<>();

        final GuestHomeContent homeContent = cfg.getGuestHomeContent();
        SitemapItemVO home = new SitemapItemVO();
        home.setType(SitemapItemType.HOME_PAGE);
        // The home item is always added, with no timestamp when there is no guest home content.
        home.setLastModifiedMillis(homeContent == null ? null : CoercionHelper.coerce(String.class, homeContent.getLastModifiedMillis()));
        items.add(home);

        // Menu items
        items.addAll(menuEntryService.listForSitemap());

        // Advertisements
        items.addAll(adService.listForSitemap());

        // Network info
        SitemapItemVO networkInfo = new SitemapItemVO();
        networkInfo.setType(SitemapItemType.NETWORK_INFO);
        // The network info item takes the configuration's sitemap date and is left without a
        // timestamp when that date is unset.
        Date sitemapLastModified = cfg.getConfiguration().getSitemapLastModified();
        if (sitemapLastModified != null) {
            networkInfo.setLastModifiedMillis(String.valueOf(sitemapLastModified.getTime()));
        }
        items.add(networkInfo);

        data.setItems(items);
        return data;
    }

    /**
     * Registers no network mappings.
     */
    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Throws EntityNotFoundException, so a configuration excluded from the sitemap answers as if
     * it did not exist.
     */
    private void checkIncludeInSitemap(ConfigurationAccessor cfg) {
        // Check if this configuration can be read externally
        if (!cfg.isIncludeInSitemap()) {
            throw new EntityNotFoundException(Configuration.class);
        }
    }

}
