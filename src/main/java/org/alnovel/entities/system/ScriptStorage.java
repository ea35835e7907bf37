/*
 * Persists a text value that scripts keep under a key, together with its creation and expiration
 * timestamps and the network it belongs to. The class only holds the data: no code here reads the
 * dates, so any expiry handling or lookup by key is left to the callers.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;

/**
 * A value stored by scripts, under a key
 */
@Entity
@Table(name = "script_storages")
public class ScriptStorage extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = -7739763732859651702L;

    /**
     * Marked as a large object, so the content is not limited to the length of an ordinary string
     * column.
     */
    @Basic
    @Lob
    @Column(name = "content")
    private String content;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    /**
     * A plain column with no unique constraint declared here, so nothing in this mapping stops two
     * rows from sharing a key.
     */
    @Basic
    @Column(name = "key")
    private String key;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    public String getContent() {
        return content;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public String getKey() {
        return key;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }
}
