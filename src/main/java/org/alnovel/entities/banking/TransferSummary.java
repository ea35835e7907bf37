package org.alnovel.entities.banking;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.alnovel.entities.MaxScale;

/**
 * The count and total amount of a set of transfers
 */
@Embeddable
public class TransferSummary implements Cloneable, Serializable {

    private static final long serialVersionUID = -733721250789260011L;

    @Basic
    @Column(name = "amount")
    @MaxScale
    private BigDecimal amount;

    @Basic
    @Column(name = "count", nullable = false)
    private int count;

    public BigDecimal getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public TransferSummary() {
    }

    public TransferSummary(final int count, final BigDecimal amount) {
        this.count = count;
        this.amount = amount;
    }

    /**
     * For query projections, which count as a long
     */
    public TransferSummary(final Long count, final BigDecimal amount) {
        // A null count becomes 0. intValue keeps only the low 32 bits, so 2147483648 would turn
        // into -2147483648.
        this(count == null ? 0 : count.intValue(), amount);
    }

    /**
     * Returns a new summary with the counts and amounts of this and the given summary added
     */
    public TransferSummary add(final TransferSummary other) {
        // Returns a copy, not this, so changing the result through its setters leaves this summary
        // untouched.
        if (other == null) {
            return new TransferSummary(count, amount);
        }
        // A null amount is treated as absent: null + 5 gives 5, 3 + null gives 3, and null + null
        // stays null.
        final BigDecimal total = amount == null ? other.amount : other.amount == null ? amount : amount.add(other.amount);
        return new TransferSummary(count + other.count, total);
    }
}
