/*
 * Stores the uploaded file behind a static document, marking itself as a document file and taking
 * its network from that document.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToOne;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.RawFile;
import org.alnovel.model.utils.RawFileNature;

@Entity
@DiscriminatorValue("DOCUMENT_FILE")
public class DocumentFile extends RawFile {
    static final long serialVersionUID = 3966267302210813254L;

    /**
     * Inverse side; the stored link is held by the document's file field.
     */
    @OneToOne(mappedBy = "file")
    private StaticDocument document;

    public StaticDocument getDocument() {
        return document;
    }

    @Override
    public RawFileNature getNature() {
        return RawFileNature.DOCUMENT;
    }

    /**
     * Reads through the linked document, so one must be set before this is called.
     */
    @Override
    public Network getNetwork() {
        return document.getNetwork();
    }

    public void setDocument(final StaticDocument document) {
        this.document = document;
    }

}
