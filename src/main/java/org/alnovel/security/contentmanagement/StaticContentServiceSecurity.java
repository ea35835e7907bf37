/*
 * Checks access to static content before passing calls to the local static content service. Each
 * content belongs to a configuration, and its access comes from there: view access needs view
 * access to that configuration, and manage access needs its manage-content right, both asked of
 * the configuration security. Calls that take a configuration VO first convert it to the entity so
 * the check runs on the entity, then pass the original VO on. Help texts for a role are returned
 * with no check here. The overridden hooks plug into the CRUD base class, which gets the local
 * service from getImplementation.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Role;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentListData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ConfigurationServiceSecurity;
import org.alnovel.services.contentmanagement.StaticContentService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link StaticContentService}
 */
@Security
public class StaticContentServiceSecurity extends CRUDServiceSecurity<BaseStaticContentDTO, BaseStaticContent, StaticContentData, StaticContentDataParams> implements StaticContentService {

    @Autowired
    private StaticContentServiceLocal staticContentService;
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public StaticContentServiceSecurity() {
        super(BaseStaticContent.class);
    }

    @Override
    public boolean doHasViewAccess(final BaseStaticContent entity) {
        // Content is viewable exactly when its owning configuration is viewable.
        return configurationServiceSecurity.hasViewAccess(entity.getConfiguration());
    }

    @Override
    public String getHelpContent(final Role role) {
        return staticContentService.getHelpContent(role);
    }

    @Override
    public StaticContentListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
        // The configuration security checks entities, so the VO is converted first; the local
        // service still receives the VO itself.
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkViewAccess(configuration);
        return staticContentService.getListData(configurationVO);
    }

    @Override
    public String getSmsHelpContent(final Role role) throws FrameworkException {
        return staticContentService.getSmsHelpContent(role);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final BaseStaticContent entity) {
        return false;
    }

    @Override
    public List<StaticContentVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        // Same order as getListData: convert, check view access on the configuration, then
        // delegate with the VO.
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        configurationServiceSecurity.checkViewAccess(configuration);
        return staticContentService.list(configurationVO);
    }

    @Override
    protected void checkCreateNew(final StaticContentDataParams params) {
        // Creating content needs manage-content on the configuration named in the params, checked
        // before anything is handed to the local service.
        final Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
        configurationServiceSecurity.checkManageContent(configuration);
    }

    @Override
    protected boolean doHasManageAccess(final BaseStaticContent entity) {
        // Managing a content item follows the manage-content right of the configuration it belongs
        // to.
        return configurationServiceSecurity.hasManageContent(entity.getConfiguration());
    }

    @Override
    protected StaticContentServiceLocal getImplementation() {
        return staticContentService;
    }

}
