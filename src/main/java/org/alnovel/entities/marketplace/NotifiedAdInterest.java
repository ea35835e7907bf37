/*
 * Persists, in notified_ad_interests, a link from a row to one advertisement. BasicAd's
 * notifiedAdInterests set is mapped by this ad field, so this side writes the ad_id column.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;

/**
 * Marks an advertisement as already notified for an advertisement interest
 */
@Entity
@Table(name = "notified_ad_interests")
public class NotifiedAdInterest extends SimpleEntity {

    private static final long serialVersionUID = 1931286033488529931L;

    @ManyToOne
    @JoinColumn(name = "ad_id")
    private BasicAd ad;

    /**
     * JPA needs a no-argument constructor to build loaded entities.
     */
    public NotifiedAdInterest() {
    }

    public NotifiedAdInterest(final BasicAd ad) {
        this.ad = ad;
    }

    public BasicAd getAd() {
        return ad;
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }
}
