/*
 * Marks a document summary as dynamic. It adds no properties and only mirrors the two DocumentVO
 * constructors.
 */
package org.alnovel.model.contentmanagement.documents;

/**
 * VO for dynamic documents.
 */
public class DynamicDocumentVO extends DocumentVO {

    private static final long serialVersionUID = 1L;

    public DynamicDocumentVO() {
    }

    public DynamicDocumentVO(final Long id) {
        super(id);
    }
}
