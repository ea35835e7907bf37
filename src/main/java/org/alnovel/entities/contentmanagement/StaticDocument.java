/*
 * Persists a document whose content is a single attached DocumentFile, saved under the STATIC
 * discriminator value of Document and reporting DocumentNature.STATIC.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.contentmanagement.documents.DocumentNature;

@Entity
@DiscriminatorValue("STATIC")
public class StaticDocument extends Document {

    static final long serialVersionUID = -8748168230840650840L;

    @OneToOne
    @JoinColumn(name = "file_id")
    private DocumentFile file;

    public DocumentFile getFile() {
        return file;
    }

    @Override
    public DocumentNature getNature() {
        return DocumentNature.STATIC;
    }

    /**
     * True exactly when a file is linked, so a document whose file_id is empty yields false.
     */
    @Override
    public boolean isHasFile() {
        return file != null;
    }

    public void setFile(final DocumentFile file) {
        this.file = file;
    }
}
