/*
 * JPA entity for the agreement_contents table that records one numbered version of an agreement's
 * text. It does not store its own network: getNetwork reads it through the linked agreement, so
 * the agreement must be set before anything asks for the network.
 */
package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * A link between an agreement and its content.
 */
@Entity
@Table(name = "agreement_contents")
public class AgreementContent extends NetworkedEntity {

    static final long serialVersionUID = 6217260451799540834L;

    public Agreement getAgreement() {
        return this.agreement;
    }

    public Integer getAgreementVersion() {
        return this.agreementVersion;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Delegates to the agreement; with no agreement set this throws NullPointerException instead
     * of returning null.
     */
    @Override
    public Network getNetwork() {
        return agreement.getNetwork();
    }

    public void setAgreement(final Agreement agreement) {
        this.agreement = agreement;
    }

    public void setAgreementVersion(final Integer agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    @Basic
    @Lob
    @Column(name = "content", nullable = false)
    private String content;

    @ManyToOne
    @JoinColumn(name = "agreement_id", nullable = false)
    private Agreement agreement;

    /**
     * Required column; the mapping puts no range or uniqueness rule on the number, so callers
     * choose the version numbering.
     */
    @Basic
    @Column(name = "agreement_version", nullable = false)
    private Integer agreementVersion;

}
