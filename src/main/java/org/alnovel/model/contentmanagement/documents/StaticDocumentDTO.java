package org.alnovel.model.contentmanagement.documents;

/**
 * DTO for static documents, which are uploaded files.
 */
public class StaticDocumentDTO extends DocumentDTO {

    /**
     * This class adds no properties; all of its state comes from DocumentDTO.
     */
    private static final long serialVersionUID = 1L;
}
