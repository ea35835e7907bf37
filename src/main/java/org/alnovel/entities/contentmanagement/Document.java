/*
 * Base of the document kinds. All kinds are stored in the documents table and told apart by the
 * subclass column. Each document belongs directly to a network and optionally to a category, and
 * carries a free-text description and an enable flag. Each subclass says whether it holds a stored
 * file and what its kind is. Unlike the static contents, its accessors read and write the fields
 * directly.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * A document, either static (a file) or dynamic (a template)
 */
@Entity
@Table(name = "documents")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Document extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 724558406327002753L;

    @ManyToOne
    @JoinColumn(name = "category_id")
    private DocumentCategory category;

    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    /**
     * Read-only view of the subclass discriminator column: it is filled when the row is read and
     * never written from this field, so the stored value comes from the concrete class.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private DocumentNature discriminator;

    /**
     * Not nullable, so a new document stores the primitive default false until it is enabled.
     */
    @Basic
    @Column(name = "enable", nullable = false)
    private boolean enable;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    public DocumentCategory getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public DocumentNature getDiscriminator() {
        return discriminator;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public void setCategory(final DocumentCategory category) {
        this.category = category;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    /**
     * Returns whether this document is a stored file, as opposed to a template filled in when shown
     */
    public abstract boolean isHasFile();

    /**
     * Returns the kind of this document
     */
    public abstract DocumentNature getNature();
}
