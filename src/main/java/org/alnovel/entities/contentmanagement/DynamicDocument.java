/*
 * Defines a document whose content is an editable page plus an ordered set of form fields rather
 * than an uploaded file, so it reports no file and the dynamic nature.
 */
package org.alnovel.entities.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import org.alnovel.model.contentmanagement.documents.DocumentNature;

@Entity
@DiscriminatorValue("DYNAMIC")
public class DynamicDocument extends Document {

    static final long serialVersionUID = -1757482403978129957L;

    /**
     * Deleting this document also deletes its form fields; fields load sorted by ascending order,
     * and the link is held by each field's document property.
     */
    @OneToMany(mappedBy = "document", cascade = CascadeType.REMOVE)
    @OrderBy("order ASC")
    private List<DocumentCustomField> formFields = new ArrayList<DocumentCustomField>();

    /**
     * Page body kept as a large object in the document_page column.
     */
    @Basic
    @Lob
    @Column(name = "document_page")
    private String documentPage;

    public String getDocumentPage() {
        return documentPage;
    }

    public List<DocumentCustomField> getFormFields() {
        return formFields;
    }

    @Override
    public DocumentNature getNature() {
        return DocumentNature.DYNAMIC;
    }

    @Override
    public boolean isHasFile() {
        return false;
    }

    public void setDocumentPage(final String documentPage) {
        this.documentPage = documentPage;
    }

    public void setFormFields(final List<DocumentCustomField> formFields) {
        this.formFields = formFields;
    }
}
