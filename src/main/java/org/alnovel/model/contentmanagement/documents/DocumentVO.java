/*
 * Summary of a document on top of a named entity: its nature, its description, its category and
 * whether a file is attached. StaticDocumentVO and DynamicDocumentVO extend it, and the id
 * constructor passes the id on to NamedEntityVO.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * Base VO for documents.
 */
public class DocumentVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DocumentNature, DocumentVO> NATURE =
            new BasicProperty<DocumentNature, DocumentVO>("nature", DocumentNature.class, DocumentVO.class);
    public static final BasicProperty<String, DocumentVO> DESCRIPTION = new BasicProperty<String, DocumentVO>("description", String.class, DocumentVO.class);
    public static final BasicProperty<DocumentCategoryVO, DocumentVO> CATEGORY =
            new BasicProperty<DocumentCategoryVO, DocumentVO>("category", DocumentCategoryVO.class, DocumentVO.class);
    /**
     * HAS_FILE carries an extra false argument in its declaration. isHasFile and setHasFile use a
     * primitive boolean, so the value is boxed on set and unboxed on get.
     */
    public static final BasicProperty<Boolean, DocumentVO> HAS_FILE = new BasicProperty<Boolean, DocumentVO>("hasFile", Boolean.class, DocumentVO.class, false);

    /**
     * Does nothing beyond the implicit call to the parent's no-argument constructor.
     */
    public DocumentVO() {
    }

    public DocumentVO(final Long id) {
        super(id);
    }

    public DocumentCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public DocumentNature getNature() {
        return get(NATURE);
    }

    public boolean isHasFile() {
        return get(HAS_FILE);
    }

    public void setCategory(final DocumentCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setHasFile(final boolean hasFile) {
        set(HAS_FILE, hasFile);
    }

    public void setNature(final DocumentNature nature) {
        set(NATURE, nature);
    }
}
