/*
 * Manages menu entries of three kinds: groups, items and floating pages. It builds their listings,
 * builds the menu shown to the current user, reorders siblings, and validates and saves entries on
 * top of a generic content-item service. The base class is supplied with entity creation by
 * nature, entity/DTO subclass mappings, validation rules and save/remove hooks. Every save stamps
 * lastModified and, where needed, assigns an order, and both saves and removals refresh the
 * configuration's sitemap timestamp. Queries cover the configurations returned by
 * configurationHandler.getAncestors. Group-ordered entries come first, and floating pages are
 * appended after them when requested.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.contentmanagement.FloatingPage;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.MenuGroup;
import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.contentmanagement.QMenuEntry;
import org.alnovel.entities.contentmanagement.QMenuGroup;
import org.alnovel.entities.contentmanagement.QMenuItem;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.utils.persistence.CustomProjection;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.FloatingPageDTO;
import org.alnovel.model.contentmanagement.contentitems.FloatingPageVO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemType;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MenuEntryServiceImpl extends
        BaseContentItemServiceImpl<MenuEntry, QMenuEntry, MenuEntryDTO, MenuEntryData, MenuEntryDataParams>
        implements MenuEntryServiceLocal {

    /**
     * Pairs each concrete entity class with its DTO class. Because the map is bidirectional, it
     * can be looked up either way, and it reaches the base class through subClassMappings.
     */
    private static final BidiMap<Class<? extends MenuEntry>, Class<? extends MenuEntryDTO>> SUBCLASS_MAPPINGS =
            new DualHashBidiMap<Class<? extends MenuEntry>, Class<? extends MenuEntryDTO>>();
    /**
     * Chooses the VO class per entity class when list converts a mixed list of entries. Groups map
     * to the detailed VO.
     */
    private static final Map<Class<?>, Class<?>> ENTITY_TO_VO_MAPPINGS = new HashMap<Class<?>, Class<?>>();

    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private ApplicationHandler applicationHandler;

    static {
        SUBCLASS_MAPPINGS.put(MenuGroup.class, MenuGroupDTO.class);
        SUBCLASS_MAPPINGS.put(MenuItem.class, MenuItemDTO.class);
        SUBCLASS_MAPPINGS.put(FloatingPage.class, FloatingPageDTO.class);
        ENTITY_TO_VO_MAPPINGS.put(MenuGroup.class, MenuGroupDetailedVO.class);
        ENTITY_TO_VO_MAPPINGS.put(MenuItem.class, MenuItemVO.class);
        ENTITY_TO_VO_MAPPINGS.put(FloatingPage.class, FloatingPageVO.class);
    }

    public MenuEntryServiceImpl() {
        super(MenuEntry.class, QMenuEntry.menuEntry, MenuEntryDTO.class);
    }

    @Override
    public MenuEntriesListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
        final MenuEntriesListData data = new MenuEntriesListData();
        // The incoming VO is converted to an entity and back, so the configuration placed in the
        // result is built from the converted entity rather than taken from the caller's VO.
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));
        data.setMenuEntries(list(configurationVO));
        return data;

    }

    @Override
    public List<MenuEntryVO> getMenu() {
        return doGetMenu(false);
    }

    @Override
    public List<MenuEntryVO> getMenuAndFloatingPages() {
        return doGetMenu(true);
    }

    @Override
    public MenuItemDetailedVO getMenuItemDetails(final Long id) throws FrameworkException {
        final MenuItem menuItem = find(MenuItem.class, id);
        return conversionHandler.convert(MenuItemDetailedVO.class, menuItem);
    }

    @Override
    public List<MenuEntry> list(final Configuration configuration, final boolean rootOnly,
            final Collection<ContentItemVisibility> visibilities, final boolean includeFloatingPages) {
        final List<Configuration> configurations = configurationHandler.getAncestors(configuration);
        final QMenuGroup g = QMenuGroup.menuGroup;

        // The left join keeps entries that have no group, so rootOnly can select them by a null
        // group id.
        DBQuery<?> query = from()
                .leftJoin($.group(), g)
                .where($.configuration().in(configurations), $.visibility.in(visibilities));
        if (rootOnly) {
            query.where(g.id.isNull());
        }
        // Floating pages are kept out of the ordered hierarchy query. They are fetched separately
        // below, without ordering, and added at the end.
        query.where($.nature.ne(MenuEntryNature.FLOATING_PAGE));
        // Sorting is by the configuration's nameHierarchy first and then by the entry's own
        // orderHierarchy.
        List<MenuEntry> menuItems = query.orderBy($.configuration().nameHierarchy().asc(), $.orderHierarchy().asc())
                .list($);

        if (includeFloatingPages) {
            // This query repeats the configuration and visibility filters but has neither the
            // group join nor the rootOnly condition, so floating pages are included whatever
            // rootOnly says.
            query = from().where($.configuration().in(configurations), $.visibility.in(visibilities),
                    $.nature.eq(MenuEntryNature.FLOATING_PAGE));
            menuItems.addAll(query.list($));
        }
        return menuItems;
    }

    @Override
    public List<MenuEntryVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        // The management list uses every visibility, includes nested entries (rootOnly false) and
        // includes floating pages.
        final List<MenuEntry> entries = list(configuration, false, Arrays.asList(ContentItemVisibility.values()), true);
        return conversionHandler.convertList(ENTITY_TO_VO_MAPPINGS, entries);
    }

    @Override
    public List<SitemapItemVO> listForSitemap() {
        final CustomProjection<SitemapItemVO> projection = new CustomProjection<SitemapItemVO>(SitemapItemVO.class) {
            private static final long serialVersionUID = 1L;
            {
                // Only id and lastModified are read from the query; instantiate builds each
                // sitemap item from those two values.
                add($.id, $.lastModified);
            }

            @Override
            protected SitemapItemVO instantiate() {
                final SitemapItemVO item = new SitemapItemVO();
                item.setType(SitemapItemType.MENU_ITEM);
                item.setId(get($.id));
                final Date lastModified = get($.lastModified);
                if (lastModified != null) {
                    // The date is sent as epoch milliseconds in text form. A null date leaves the
                    // field unset.
                    item.setLastModifiedMillis(String.valueOf(lastModified.getTime()));
                }
                return item;
            }
        };
        final QMenuItem i = QMenuItem.menuItem;
        // Groups are dropped by the nature filter, and only entries visible to guests or to
        // everyone remain. Floating pages always satisfy the last condition, while items satisfy
        // it only if their joined MenuItem row has type CONTENT, so URL and custom-operation items
        // are left out.
        return from($)
                .leftJoin(i).on($.id.eq(i.id))
                .where($.nature.in(MenuEntryNature.FLOATING_PAGE, MenuEntryNature.ITEM),
                        $.visibility.in(ContentItemVisibility.GUESTS, ContentItemVisibility.ALL),
                        $.nature.ne(MenuEntryNature.ITEM).or(
                                i.type.eq(MenuItemType.CONTENT)))
                .list(projection);
    }

    @Override
    public void move(final Long id, final boolean up) throws EntityNotFoundException {
        final MenuEntry entry = find(id);
        // Floating pages have no position among siblings, so moving one is refused.
        if (entry instanceof FloatingPage) {
            throw new IllegalArgumentException();
        }
        final MenuGroup group = entry.getGroup();
        // Siblings are the non-floating entries of the same configuration under the same group, or
        // at root level when the entry has no group, sorted by order.
        final List<MenuEntry> siblings = from()
                .where($.configuration().eq(entry.getConfiguration()),
                        $.nature.ne(MenuEntryNature.FLOATING_PAGE),
                        group == null ? $.group().isNull() : $.group().eq(group)
                )
                .orderBy(
                        $.order.asc()
                )
                .list($);
        final int currentIndex = siblings.indexOf(entry);
        // With three siblings, an entry at index 0 cannot move up, and an entry at index 2 cannot
        // move down (2 >= 3 - 1); in these cases nothing changes.
        final boolean outOfBounds = up && currentIndex < 1 || !up && currentIndex >= siblings.size() - 1;
        if (!outOfBounds) {
            final MenuEntry other = siblings.get(up ? currentIndex - 1 : currentIndex + 1);
            final int oldOrder = entry.getOrder();
            // Only the two order values are exchanged; all other siblings keep theirs. For
            // example, orders 3 and 5 become 5 and 3.
            entry.setOrder(other.getOrder());
            other.setOrder(oldOrder);
        }
    }

    @Override
    public MenuEntry newEntity(final MenuEntryDataParams params) {
        final MenuEntry menuEntry;
        // The nature in params decides the concrete subclass. An unexpected nature fails instead
        // of producing an entry without a type.
        switch (params.getNature()) {
            case GROUP:
                menuEntry = new MenuGroup();
                break;
            case ITEM:
                menuEntry = new MenuItem();
                break;
            case FLOATING_PAGE:
                menuEntry = new FloatingPage();
                break;
            default:
                throw new IllegalStateException("Unhandled menu entry nature: " + params.getNature());
        }
        // The configuration VO from params is converted to the entity the new entry belongs to.
        menuEntry.setConfiguration(conversionHandler.convert(Configuration.class, params.getConfiguration()));
        return menuEntry;
    }

    @Override
    protected MenuEntryData getData(final MenuEntry contentItem) {
        final MenuEntryData data = new MenuEntryData();
        data.setDto(toDTO(contentItem));
        if (contentItem instanceof MenuItem) {
            final MenuItem menuItem = (MenuItem) contentItem;
            final QMenuGroup mg = QMenuGroup.menuGroup;
            // Every group of the item's configuration, sorted by order, is offered as a possible
            // parent group.
            final List<MenuEntryVO> groups = from(mg)
                    .where(mg.configuration().eq(menuItem.getConfiguration()))
                    .orderBy(mg.order.asc())
                    .list(MenuEntryVO.class, mg);
            data.setGroups(groups);

            // Only custom operations with MENU scope are listed, which is the same scope the
            // validator requires.
            data.setCustomOperations(conversionHandler.convertList(CustomOperationVO.class,
                    customOperationService.listByScope(CustomOperationScope.MENU)));

            // Construct the URL, if the menu item is persistent and not an external url
            if (menuItem.isPersistent() && menuItem.getType() != MenuItemType.URL) {
                // A URL is built only for a saved item that is not an external link. The request's
                // base URL is preferred, and the configuration's full URL is the fallback when it
                // is blank.
                final SessionData sessionData = getSessionData();
                final RequestData requestData = sessionData.getRequestData();
                String baseUrl = requestData.getBaseUrl();
                if (StringHelper.isBlank(baseUrl)) {
                    // Use the configuration full url
                    baseUrl = getSessionData().getConfiguration().getFullUrl();
                }

                // The trailing slash is removed before the fragment is appended, so "base/"
                // becomes "base#page-content!id=" followed by the id as transformed by the
                // application's id mask.
                baseUrl = StringHelper.removeEnd(baseUrl, "/");
                final StringBuilder url = new StringBuilder(String.valueOf(baseUrl)).append("#page-content!id=")
                        .append(applicationHandler.getIdMask().apply(menuItem.getId()));
                data.setUrl(url.toString());
            }

        }
        return data;
    }

    @Override
    protected void onAfterRemove(final MenuEntry entity) {
        // Removing an entry changes the sitemap of its configuration, so that configuration's
        // timestamp is refreshed.
        configurationService.updateSitemapLastModified(entity.getConfiguration());
    }

    @Override
    protected void onAfterSave(final MenuEntry entity, final MenuEntry currentCopy, final Object dataFromOnBeforeSave) {
        configurationService.updateSitemapLastModified(entity.getConfiguration());
    }

    @Override
    protected Object onBeforeSave(final MenuEntry entry, final MenuEntry currentCopy) {
        // lastModified is stamped on every save, and listForSitemap reports this value.
        entry.setLastModified(new Date());

        if (entry.getNature() != MenuEntryNature.FLOATING_PAGE) {
            // This is a regular menu item or group. Set its order when it is new or its group has changed
            if (entry.isTransient() || !ObjectHelper.equalsOrBothNull(entry.getGroup(), currentCopy.getGroup())) {
                // A new entry, or one whose group changed (including moves to or from the root),
                // goes to the end of its new sibling list: the highest order plus one. Orders 0, 1
                // and 4 give 5, and an empty group gives 0. currentCopy is read only for entries
                // that are not transient.
                final MenuGroup group = entry.getGroup();
                final Integer maxOrder = from()
                        .where(
                                $.configuration().eq(entry.getConfiguration()),
                                $.nature.ne(MenuEntryNature.FLOATING_PAGE),
                                group == null ? $.group().isNull() : $.group().eq(group)
                        )
                        .singleResult(
                                $.order.max()
                        );
                entry.setOrder(maxOrder == null ? 0 : maxOrder + 1);
            }
        }
        // No data is handed on to onAfterSave.
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Access to entries is tied to the network of the entry's configuration.
        networkPathRegistry.register($.configuration().network(), true);
    }

    @Override
    protected Validator resolveValidator(final MenuEntryDTO dto) {
        // The base rules come first, and the rules for each subtype are added on top of them.
        final Validator validator = super.resolveValidator(dto);

        if (dto instanceof MenuGroupDTO) {
            validator.property(MenuGroupDTO.POSITION, ContentManagementKeys.ContentItems.MENU_POSITION).required();
        } else if (dto instanceof MenuItemDTO) {
            final MenuItemDTO itemDTO = (MenuItemDTO) dto;
            validator.property(MenuItemDTO.TYPE, ContentManagementKeys.ContentItems.MENU_TYPE).required();
            // When the type is null, only the required-type rule applies, so the type-specific
            // checks are skipped.
            if (itemDTO.getType() != null) {
                switch (itemDTO.getType()) {
                    case URL:
                        // A URL item needs a well-formed URL. Title and content are not checked
                        // for this type.
                        validator.property(MenuItemDTO.URL, ContentManagementKeys.ContentItems.MENU_URL).required().url();
                        break;
                    case CONTENT:
                        validator.property(MenuItemDTO.TITLE, ContentManagementKeys.ContentItems.MENU_TITLE).maxLength(100);
                        // The content size limit is 102400 characters, and the title is optional
                        // but limited to 100.
                        validator.property(MenuItemDTO.CONTENT, ContentManagementKeys.ContentItems.MENU_CONTENT).required().maxLength(102400);
                        break;
                    case CUSTOM_OPERATION:
                        validator.property(MenuItemDTO.CUSTOM_OPERATION,
                                ContentManagementKeys.ContentItems.MENU_CUSTOM_OPERATION).required()
                                .entity(CustomOperation.class, new BaseEntityValidation<CustomOperation>() {
                                    @Override
                                    protected boolean isValid(final Object object, final Object property, final CustomOperation entity) {
                                        // The selected operation must exist and have MENU scope.
                                        // Operations with any other scope are rejected even though
                                        // they exist.
                                        if (entity.getScope() != CustomOperationScope.MENU) {
                                            return false;
                                        }
                                        return true;
                                    }
                                });
                        break;
                }
            }
        }
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends MenuEntry>, Class<? extends MenuEntryDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    private List<MenuEntryVO> doGetMenu(final boolean includeFloatingPages) {
        // The visibility set is ALL plus GUESTS for a guest, or ALL plus USERS otherwise.
        final Configuration configuration = getConfiguration().getConfiguration();
        final Set<ContentItemVisibility> visibilities = EnumSet.of(ContentItemVisibility.ALL, isGuest() ? ContentItemVisibility.GUESTS : ContentItemVisibility.USERS);
        // Only root entries are fetched here. Nested items are reached through each group's
        // entries collection.
        final List<MenuEntry> contentItems = list(configuration, true, visibilities, includeFloatingPages);
        // The runnable operations are fetched once and reused for every item check below.
        List<CustomOperation> runnableOperationsForMenu = customOperationService.getRunnableOperationsForMenu();
        final List<MenuEntryVO> vos = new ArrayList<>(contentItems.size());
        for (final MenuEntry entry : contentItems) {
            MenuEntryVO vo;
            if (entry instanceof MenuGroup) {
                final MenuGroup group = (MenuGroup) entry;
                // Entries are excluded from the conversion so that a filtered list can be set in
                // their place.
                final MenuGroupDetailedVO groupVO = conversionHandler.convertExcluding(MenuGroupDetailedVO.class, group, "entries");
                final List<MenuEntryVO> subEntries = new ArrayList<>(group.getEntries().size());
                for (final MenuEntry subEntry : group.getEntries()) {
                    MenuEntryVO subEntryVO = null;
                    // Inside a group, only MenuItems with an allowed visibility are kept. Nested
                    // groups and other kinds of entries are dropped.
                    if (visibilities.contains(subEntry.getVisibility()) && subEntry instanceof MenuItem) {
                        final MenuItem menuItem = (MenuItem) subEntry;
                        if (!isNonRunnableCustomOperationMenu(menuItem, runnableOperationsForMenu)) {
                            // Skip custom operations the user cannot run within the menu
                            subEntryVO = conversionHandler.convert(MenuItemVO.class, subEntry);
                        }
                    }
                    if (subEntryVO != null) {
                        subEntries.add(subEntryVO);
                    }
                }
                groupVO.setEntries(subEntries);
                vo = groupVO;
            } else if (entry instanceof MenuItem) {
                final MenuItem menuItem = (MenuItem) entry;
                // At root level, a custom-operation item the user cannot run is skipped entirely.
                if (isNonRunnableCustomOperationMenu(menuItem, runnableOperationsForMenu)) {
                    // The user has no permission to run the custom operation within the menu
                    continue;
                }
                vo = conversionHandler.convert(MenuItemVO.class, entry);
            } else {
                // Any root entry that is neither a MenuGroup nor a MenuItem aborts the whole call.
                throw new IllegalStateException("Invalid menu entry: " + entry);
            }
            vos.add(vo);
        }
        return vos;
    }

    /**
     * Returns true only for a custom-operation item whose operation is not in the runnable list,
     * which contains compares using the operations' equals. Items of every other type are never
     * filtered.
     */
    private boolean isNonRunnableCustomOperationMenu(final MenuItem menuItem, List<CustomOperation> runnableOperationsForMenu) {
        if (menuItem.getType() == MenuItemType.CUSTOM_OPERATION) {
            CustomOperation customOperation = menuItem.getCustomOperation();
            if (!runnableOperationsForMenu.contains(customOperation)) {
                // The user has no permission to run the custom operation within the menu
                return true;
            }
        }
        return false;
    }
}
