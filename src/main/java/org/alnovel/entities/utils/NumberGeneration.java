package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * How numbers are generated: a prefix, a zero-padded sequence and a suffix
 */
@Embeddable
public class NumberGeneration implements Cloneable, Serializable {

    private static final long serialVersionUID = -1926756247807465305L;

    @Basic
    @Column(name = "number_generation_pad")
    private Integer padLength;

    @Basic
    @Column(name = "number_generation_prefix")
    private String prefix;

    @Basic
    @Column(name = "number_generation_suffix")
    private String suffix;

    public NumberGeneration() {
    }

    public NumberGeneration(final String prefix, final Integer padLength, final String suffix) {
        this.prefix = prefix;
        this.padLength = padLength;
        this.suffix = suffix;
    }

    public Integer getPadLength() {
        return padLength;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setPadLength(final Integer padLength) {
        this.padLength = padLength;
    }

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    /**
     * Generates the number for the given sequence value: the prefix, the value left-padded with
     * zeros up to the pad length, and the suffix
     */
    public String generate(final Long value) {
        final StringBuilder sb = new StringBuilder();
        // A null prefix or suffix is skipped rather than written as text.
        if (prefix != null) {
            sb.append(prefix);
        }
        final String number = String.valueOf(value);
        // Zeros are added up to padLength, and the number is never truncated. Prefix "N-", pad 5
        // and value 42 give "N-00042". Pad 3 and value 123456 give "123456". A null pad length
        // adds no zeros.
        for (int i = number.length(); padLength != null && i < padLength; i++) {
            sb.append('0');
        }
        sb.append(number);
        if (suffix != null) {
            sb.append(suffix);
        }
        return sb.toString();
    }

    /**
     * Generates the number of an entity created at the given date. The number only depends on the
     * given sequence value, as in {@link #generate(Long)}.
     */
    public String generate(final Long value, final Date creationDate) {
        // The creation date is not read, so it may be null.
        return generate(value);
    }
}
