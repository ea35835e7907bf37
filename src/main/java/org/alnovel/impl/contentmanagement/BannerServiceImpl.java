/*
 * Manages banners, which are content items tied to a configuration, on top of the generic
 * content-item CRUD service. Listing gathers banners from a configuration and the configurations
 * returned by getAncestors, filtered by visibility and ordered by configuration name hierarchy,
 * then by each banner's order number. New banners are appended after the highest order in their
 * configuration, and move swaps order numbers with a neighbour. Validation adds required position
 * and content to the base rules.
 */
package org.alnovel.impl.contentmanagement;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.contentmanagement.QBanner;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.BannerDTO;
import org.alnovel.model.contentmanagement.contentitems.BannerData;
import org.alnovel.model.contentmanagement.contentitems.BannerVO;
import org.alnovel.model.contentmanagement.contentitems.BannersListData;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.springframework.stereotype.Service;

@Service
public class BannerServiceImpl extends BaseContentItemServiceImpl<Banner, QBanner, BannerDTO, BannerData, ConfigurationVO> implements BannerServiceLocal {

    public BannerServiceImpl() {
        super(Banner.class, QBanner.banner, BannerDTO.class);
    }

    @Override
    public List<Banner> getBanners() {
        Configuration configuration = getConfiguration().getConfiguration();
        // The current visitor sees banners visible to all, plus those for guests or those for
        // users, depending on isGuest.
        Set<ContentItemVisibility> visibilities = EnumSet.of(ContentItemVisibility.ALL, (isGuest() ? ContentItemVisibility.GUESTS : ContentItemVisibility.USERS));
        return list(configuration, visibilities);
    }

    @Override
    public BannersListData getListData(ConfigurationVO configurationVO) throws FrameworkException {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        BannersListData data = new BannersListData();
        // The configuration is converted to an entity and back, so the returned VO is built from
        // the entity rather than being the input object.
        data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));
        data.setBanners(list(configurationVO));
        return data;
    }

    @Override
    public List<BannerVO> list(ConfigurationVO configurationVO) throws FrameworkException {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        // The management listing includes every visibility value.
        List<Banner> banners = list(configuration, Arrays.asList(ContentItemVisibility.values()));
        return conversionHandler.convertList(BannerVO.class, banners);
    }

    @Override
    public void move(Long id, boolean up) throws FrameworkException {
        Banner banner = find(id);
        // Banners of the same configuration in ascending order, the sequence the move works on.
        List<Banner> siblings = from().where($.configuration().eq(banner.getConfiguration())).orderBy($.order.asc()).list($);
        int currentIndex = siblings.indexOf(banner);
        // Moving up from the first position or down from the last does nothing. E.g. with three
        // siblings, moving index 2 down is out of bounds, while moving it up swaps it with index
        // 1.
        boolean outOfBounds = (up && currentIndex < 1) || (!up && currentIndex >= siblings.size() - 1);
        if (!outOfBounds) {
            Banner other = siblings.get(up ? currentIndex - 1 : currentIndex + 1);
            int oldOrder = banner.getOrder();
            // Swapping the two order numbers exchanges the positions without renumbering the
            // others; flush writes both changes.
            banner.setOrder(other.getOrder());
            other.setOrder(oldOrder);
            flush();
        }
    }

    @Override
    public Banner newEntity(ConfigurationVO configurationVO) {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        Banner banner = new Banner();
        banner.setConfiguration(configuration);
        return banner;
    }

    @Override
    protected BannerData getData(Banner banner) {
        BannerData data = new BannerData();
        data.setDto(toDTO(banner));
        return data;
    }

    @Override
    protected Object onBeforeSave(Banner banner, Banner currentCopy) {
        // Only unsaved banners get an order, so editing keeps the current position. E.g. existing
        // orders 0, 1, 4 give the new banner 5; with no banners the max is null and the order is
        // 0.
        if (banner.isTransient()) {
            // Find the next order
            Integer maxOrder = from().where($.configuration().eq(banner.getConfiguration())).singleResult($.order.max());
            banner.setOrder(maxOrder == null ? 0 : maxOrder + 1);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.configuration().network(), true);
    }

    @Override
    protected Validator resolveValidator(final BannerDTO dto) {
        Validator validator = super.resolveValidator(dto);
        validator.property(BannerDTO.POSITION, ContentManagementKeys.ContentItems.BANNER_POSITION).required();
        validator.property(BannerDTO.CONTENT, ContentManagementKeys.ContentItems.BANNER_CONTENT).required();
        return validator;
    }

    // UTILITY METHODS
    private List<Banner> list(Configuration configuration, Collection<ContentItemVisibility> visibilities) {
        // Banners of every configuration returned by getAncestors are included, then sorted by
        // configuration name hierarchy and by order.
        List<Configuration> configurations = configurationHandler.getAncestors(configuration);
        return from()
                .where($.configuration().in(configurations),
                        $.visibility.in(visibilities))
                .orderBy($.configuration().nameHierarchy().asc(), $.order.asc())
                .list($);
    }

}
