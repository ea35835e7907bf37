/*
 * Record of one publication of an advertisement, kept in ad_history_logs. It holds the ad, start
 * and end dates, the publication period as an embedded begin and end pair, and hidden and
 * removed-from-owner flags. Its network is taken from the ad rather than stored here.
 */
package org.alnovel.entities.marketplace;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.DatePeriod;

/**
 * Log of the publication of an advertisement
 */
@Entity
@Table(name = "ad_history_logs")
public class AdHistoryLog extends NetworkedEntity {

    private static final long serialVersionUID = 7623474511716047097L;

    @ManyToOne
    @JoinColumn(name = "ad_id")
    private BasicAd ad;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * Both this flag and removedFromOwner are non-null columns, so a new log stores false for them
     * until set.
     */
    @Basic
    @Column(name = "hidden", nullable = false)
    private boolean hidden;

    @Embedded
    @AttributeOverrides({
            // The embedded period's begin and end go to begin_publication_period and
            // end_publication_period, separate from the start_date and end_date columns of this
            // log.
            @AttributeOverride(name = "begin", column = @Column(name = "begin_publication_period")),
            @AttributeOverride(name = "end", column = @Column(name = "end_publication_period"))
    })
    private DatePeriod publicationPeriod;

    @Basic
    @Column(name = "removed_from_owner", nullable = false)
    private boolean removedFromOwner;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date")
    private Date startDate;

    public BasicAd getAd() {
        return ad;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isHidden() {
        return hidden;
    }

    public DatePeriod getPublicationPeriod() {
        return publicationPeriod;
    }

    public boolean isRemovedFromOwner() {
        return removedFromOwner;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setPublicationPeriod(final DatePeriod publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        this.removedFromOwner = removedFromOwner;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Network getNetwork() {
        // Requires the ad to be set; the network returned is always the ad's.
        return getAd().getNetwork();
    }
}
