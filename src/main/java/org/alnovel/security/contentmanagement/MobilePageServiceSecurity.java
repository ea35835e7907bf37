/*
 * Guards mobile pages by judging each page through its owning configuration with
 * ConfigurationServiceSecurity. Reading and listing need view access on that configuration;
 * creating, changing and reordering need content management rights on it. Checks run before
 * delegating to MobilePageServiceLocal, and a failure stops the call. Session-based access is
 * whatever the configuration's isAccessible answers.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.MobilePageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ConfigurationServiceSecurity;
import org.alnovel.services.contentmanagement.MobilePageService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class MobilePageServiceSecurity extends CRUDServiceSecurity<MobilePageDTO, MobilePage, MobilePageData, ConfigurationVO> implements MobilePageService {

    @Autowired
    private MobilePageServiceLocal mobilePageService;
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public MobilePageServiceSecurity() {
        super(MobilePage.class);
    }

    @Override
    public boolean doHasViewAccess(final MobilePage entity) {
        return configurationServiceSecurity.hasViewAccess(entity.getConfiguration());
    }

    /**
     * The id goes through the inherited checkId before the content is read.
     */
    @Override
    public String getContent(final Long id) throws FrameworkException {
        checkId(MobilePage.class, id);
        return mobilePageService.getContent(id);
    }

    /**
     * View access is required first. The editable flag reports, without failing, whether the
     * caller may also manage the configuration's content.
     */
    @Override
    public MobilePagesListData getListData(final ConfigurationVO configuration) throws FrameworkException {
        Configuration conf = conversionHandler.convert(Configuration.class, configuration);
        configurationServiceSecurity.checkViewAccess(conf);
        MobilePagesListData listData = mobilePageService.getListData(configuration);
        listData.setEditable(configurationServiceSecurity.hasManageContent(conf));
        return listData;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final MobilePage entity) {
        return configurationServiceSecurity.isAccessible(sessionData, entity.getConfiguration());
    }

    @Override
    public List<MobilePageVO> list(final ConfigurationVO configuration) throws FrameworkException {
        Configuration conf = conversionHandler.convert(Configuration.class, configuration);
        configurationServiceSecurity.checkViewAccess(conf);
        return mobilePageService.list(configuration);
    }

    /**
     * Every page is loaded and checked before anything is saved, so the whole order reaches the
     * service or none of it does. For ids [5, 7], with page 5 in configuration 3 and page 7 in
     * configuration 4, the call fails with ValidationException at page 7, after page 5's manage
     * check. An empty or null list returns without calling the service.
     */
    @Override
    public void saveOrder(final List<Long> ids) throws FrameworkException {
        if (CollectionHelper.isEmpty(ids)) {
            return;
        }
        Long prevConfigId = null;
        for (Long id : ids) {
            MobilePage page = find(id);

            // All pages should belong to the same configuration
            if (prevConfigId == null || prevConfigId.equals(page.getConfiguration().getId())) {
                // The first page fixes the configuration that later pages are compared with.
                if (prevConfigId == null) {
                    prevConfigId = page.getConfiguration().getId();
                }
                checkManageAccess(page);
            } else {
                throw new ValidationException();
            }
        }
        mobilePageService.saveOrder(ids);
    }

    /**
     * Here the data params are the configuration itself, and creating a page needs content
     * management rights on it.
     */
    @Override
    protected void checkCreateNew(final ConfigurationVO configuration) {
        Configuration conf = conversionHandler.convert(Configuration.class, configuration);
        configurationServiceSecurity.checkManageContent(conf);
    }

    /**
     * Unlike viewing, which uses hasViewAccess, managing a page needs content management rights on
     * its configuration.
     */
    @Override
    protected boolean doHasManageAccess(final MobilePage entity) {
        return configurationServiceSecurity.hasManageContent(entity.getConfiguration());
    }

    @Override
    protected MobilePageServiceLocal getImplementation() {
        return mobilePageService;
    }

}
