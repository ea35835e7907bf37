/*
 * Manages mobile pages, each bound to a configuration, on top of the generic CRUD base. The
 * listing methods resolve a configuration, either the current one or a converted VO, and pass it
 * to doList. doList collects pages from that configuration and all its ancestors, can narrow them
 * by where a page is shown, and orders them by configuration hierarchy, then page order. The
 * remaining overrides give the base class a new entity, DTO and data wrappers, validation rules,
 * the name message key and the network path used for mappings.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.OrderSpecifier;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.entities.contentmanagement.QMobilePage;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.utils.MessageKey;
import org.springframework.stereotype.Service;

@Service
public class MobilePageServiceImpl extends CRUDServiceImpl<MobilePage, QMobilePage, MobilePageDTO, MobilePageData, ConfigurationVO> implements MobilePageServiceLocal {
    public MobilePageServiceImpl() {
        // Hands the base class the entity class, the QMobilePage query root and the DTO class.
        super(MobilePage.class, QMobilePage.mobilePage, MobilePageDTO.class);
    }

    @Override
    public String getContent(Long id) throws FrameworkException {
        MobilePage entity = find(id);
        // Reads the content through getTranslatedValue on the content path rather than the entity
        // getter, so the base class translation lookup applies.
        return getTranslatedValue(entity, QMobilePage.mobilePage.content);
    }

    @Override
    public MobilePagesListData getListData(ConfigurationVO configurationVO) throws FrameworkException {
        MobilePagesListData data = new MobilePagesListData();
        // The configuration stored in the result is the VO converted back from the entity form,
        // while the page list is built from the VO that was passed in.
        Configuration config = conversionHandler.convert(Configuration.class, configurationVO);
        data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, config));
        data.setMobilePages(list(configurationVO));
        return data;
    }

    @Override
    public List<MobilePage> getMobilePages() throws FrameworkException {
        Configuration configuration = getConfiguration().getConfiguration();
        return doList(configuration);
    }

    @Override
    public List<MobilePage> getPosMobilePages() throws FrameworkException {
        Configuration configuration = getConfiguration().getConfiguration();
        // Passing null for the app flag and true for POS keeps only pages shown in POS or in both
        // app and POS.
        return doList(configuration, null, true);
    }

    @Override
    public List<MobilePage> getUserMobilePages() throws FrameworkException {
        Configuration configuration = getConfiguration().getConfiguration();
        // Passing true for the app flag and leaving POS null keeps only pages shown in the app or
        // in both.
        return doList(configuration, true, null);
    }

    @Override
    public List<MobilePageVO> list(ConfigurationVO configurationVO) throws FrameworkException {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        return conversionHandler.convertList(MobilePageVO.class, doList(configuration));
    }

    @Override
    public MobilePage newEntity(ConfigurationVO configurationVO) {
        Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        MobilePage e = new MobilePage();
        e.setConfiguration(configuration);
        return e;
    }

    @Override
    public MobilePageDTO toDTO(MobilePage entity) {
        final MobilePageDTO dto = super.toDTO(entity);
        // After the base conversion, the owning configuration is added to the DTO through the
        // static ConfigurationServiceLocal helper.
        ConfigurationServiceLocal.setConfiguration(dto, entity.getConfiguration());
        return dto;
    }

    protected List<MobilePage> doList(Configuration configuration) {
        // With both flags null the showIn filter is skipped, so pages of every show-in option are
        // returned.
        return doList(configuration, null, null);
    }

    protected List<MobilePage> doList(Configuration configuration, Boolean forMobileApp, Boolean forMobilePos) {
        // Pages defined on any ancestor of the configuration are included, not only those on the
        // configuration itself.
        List<Configuration> configurations = configurationHandler.getAncestors(configuration);
        DBQuery<?> query = from().where($.configuration().in(configurations));
        // Both flags are checked with isTrue, so null and false mean the same thing. For example,
        // forMobileApp true and forMobilePos null gives the options MOBILE_APP_AND_MOBILE_POS and
        // MOBILE_APP, so pages marked MOBILE_POS only are dropped.
        if (BooleanUtils.isTrue(forMobileApp) || BooleanUtils.isTrue(forMobilePos)) {
            List<MobilePageShowInOption> options = new ArrayList<MobilePageShowInOption>();
            options.add(MobilePageShowInOption.MOBILE_APP_AND_MOBILE_POS);
            if (BooleanUtils.isTrue(forMobileApp)) {
                options.add(MobilePageShowInOption.MOBILE_APP);
            }
            if (BooleanUtils.isTrue(forMobilePos)) {
                options.add(MobilePageShowInOption.MOBILE_POS);
            }
            query.where($.showIn.in(options));
        }
        // Sorting on the configuration name hierarchy first groups pages by their owning
        // configuration; each page's own order then applies within that group.
        query.orderBy(new OrderSpecifier[] { $.configuration().nameHierarchy().asc(), $.order.asc() });
        return query.list($);
    }

    @Override
    protected void addCustomNameValidations(Property name, MobilePageDTO dto) {
    }

    @Override
    protected MobilePageData getData(MobilePage entity) {
        MobilePageData data = new MobilePageData();
        data.setDto(toDTO(entity));
        return data;
    }

    @Override
    protected MessageKey getNameMessageKey() {
        return ContentManagementKeys.MobilePages.NAME;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Ties a mobile page to a network through its configuration.
        networkPathRegistry.register($.configuration().network());
    }

    @Override
    protected Validator resolveValidator(MobilePageDTO dto) {
        Validator validator = new Validator();
        validator.property(MobilePageDTO.CONFIGURATION, ContentManagementKeys.ContentItems.CONFIGURATION).required();
        validator.property(MobilePageDTO.CONTENT, ContentManagementKeys.MobilePages.CONTENT).required();
        // The icon is required and is bounded by length(1, 1), so it must be a single character.
        validator.property(MobilePageDTO.ICON, ContentManagementKeys.MobilePages.ICON).required().length(1, 1);
        return validator;
    }
}
