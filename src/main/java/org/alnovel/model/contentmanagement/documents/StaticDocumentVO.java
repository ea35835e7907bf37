/*
 * Marks a document summary as static. It adds no properties and repeats the two DocumentVO
 * constructors.
 */
package org.alnovel.model.contentmanagement.documents;

/**
 * VO for static documents.
 */
public class StaticDocumentVO extends DocumentVO {

    private static final long serialVersionUID = 1L;

    public StaticDocumentVO() {
    }

    public StaticDocumentVO(final Long id) {
        super(id);
    }
}
