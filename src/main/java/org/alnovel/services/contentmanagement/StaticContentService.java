package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Role;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentListData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for static content operations
 */
public interface StaticContentService extends CRUDService<BaseStaticContentDTO, StaticContentData, StaticContentDataParams> {

    /**
     * Returns the help content
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String getHelpContent(Role role);

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    StaticContentListData getListData(ConfigurationVO configurationVO) throws FrameworkException;

    /**
     * Returns the sms help content
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String getSmsHelpContent(Role role) throws FrameworkException;

    /**
     * Lists the static content for the given configuration VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<StaticContentVO> list(ConfigurationVO configurationVO) throws FrameworkException;
}
