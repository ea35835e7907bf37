/*
 * VO for a document category, adding a description string to ConfigurationEntityVO, while
 * DocumentCategoryDTO declares no properties of its own. The id constructor forwards to
 * ConfigurationEntityVO.
 */
package org.alnovel.model.contentmanagement.documentcategories;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * VO for document categories.
 */
public class DocumentCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DocumentCategoryVO> DESCRIPTION =
            new BasicProperty<String, DocumentCategoryVO>("description", String.class, DocumentCategoryVO.class);

    public DocumentCategoryVO() {
    }

    public DocumentCategoryVO(final Long id) {
        super(id);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }
}
