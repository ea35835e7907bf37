/*
 * Maps the id_cipher_rounds table to an entity holding three not-nullable values per row: an int
 * order, a long mask and an int rotate-bit count, all reached through plain getters and setters.
 */
package org.alnovel.entities;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Entity used to store the data of a single id cipher round
 * 
 */
@Entity
@Table(name = "id_cipher_rounds")
public class IdCipherRound extends SimpleEntity {

    static final long serialVersionUID = 1239267036410150774L;

    /**
     * Mapped to order_index rather than order, which is an SQL reserved word; as a primitive it
     * reads 0 when unset.
     */
    @Basic
    @Column(name = "order_index", nullable = false)
    private int order;

    @Basic
    @Column(name = "mask", nullable = false)
    private long mask;

    @Basic
    @Column(name = "rotate_bits", nullable = false)
    private int rotateBits;

    public long getMask() {
        return mask;
    }

    public int getOrder() {
        return order;
    }

    public int getRotateBits() {
        return rotateBits;
    }

    public void setMask(final long mask) {
        this.mask = mask;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public void setRotateBits(final int rotateBits) {
        this.rotateBits = rotateBits;
    }
	public IdCipherRound() {
	}
}
