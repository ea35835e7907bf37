/*
 * Local static content service that joins the public StaticContentService with the generic CRUD
 * contract for BaseStaticContent and its DTO, data and data params types. It adds one operation
 * that takes and returns a static content entity, and two that return help content as a string,
 * one from a help entity and one from a nature.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.BaseHelpContent;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.alnovel.services.contentmanagement.StaticContentService;

public interface StaticContentServiceLocal extends StaticContentService, CRUDServiceLocal<BaseStaticContent, BaseStaticContentDTO, StaticContentData, StaticContentDataParams> {
    BaseStaticContent ensureLastModifiedDate(BaseStaticContent content);

    String getHelpOrOriginalContent(BaseHelpContent help);

    String readOriginalHelp(StaticContentNature nature);
}
