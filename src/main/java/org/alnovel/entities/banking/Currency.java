package org.alnovel.entities.banking;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.model.banking.currencies.ICurrency;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.utils.StringHelper;

/**
 * Represents an existing currency for a network.
 * This holds parameters that apply to all transfers in this
 * currency
 */
@Entity
@Cacheable
@Table(name = "currencies")
public class Currency extends ConfigurationEntity implements ICurrency, DefinesNetwork {

    /**
     * The column allows null, so a currency may exist without a network.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;
    /**
     * An alternate character displayed before the amount
     */
    @Basic
    @Column(name = "symbol")
    private String symbol;
    /**
     * a Prefix displayed before the amount on this currency
     */
    @Basic
    @Column(name = "prefix")
    private String prefix;
    /**
     * a Suffix displayed after the amount on this currency
     */
    @Basic
    @Column(name = "suffix")
    private String suffix;
    /**
     * The number of decimal digits that are
     * by default displayed on accounts of this currency and on transfers
     */
    @Basic
    @Column(name = "precision_value", nullable = false)
    private int precision = 2;
    /**
     * the template for displaying the amounts together with the
     * currency symbol
     */
    @Basic
    @Column(name = "display_template")
    private String displayTemplate;
    /**
     * the pattern for numbering transfers of this currency.
     * Null means no numbering
     */
    @Embedded
    private NumberGeneration transactionNumber;
    /**
     * The parameters of the A rate for this
     * currency
     */
    @OneToOne(cascade = CascadeType.ALL)
    @ReadOnlyFromDTO
    private ARateParameters aRateParameters;
    /**
     * The parameters of the D rate for this
     * currency
     */
    @OneToOne(cascade = CascadeType.ALL)
    @ReadOnlyFromDTO
    private DRateParameters dRateParameters;

    /**
     * The lowercase letter after "get" keeps the JavaBeans property name as aRateParameters. The
     * form getARateParameters would yield a property named ARateParameters.
     */
    public ARateParameters getaRateParameters() {
        return aRateParameters;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CURRENCIES;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public DRateParameters getdRateParameters() {
        return dRateParameters;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    /**
     * The int field is boxed here, so this never returns null even though the type allows it.
     */
    public Integer getPrecision() {
        return precision;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSymbol() {
        return symbol;
    }

    public NumberGeneration getTransactionNumber() {
        return this.transactionNumber;
    }

    public String getTransactionNumberPattern() {
        if (this.transactionNumber == null) {
            return null;
        }
        // Builds the pattern text from the prefix, pad length and suffix. Null when there is no
        // numbering.
        return StringHelper.getNumberGenerationPattern(this.transactionNumber.getPrefix(), this.transactionNumber.getPadLength(), this.transactionNumber.getSuffix());
    }

    /**
     * @return the transactionNumberPrefix
     */
    public String getTransactionNumberPrefix() {
        // Null both when there is no numbering and when the pattern has no prefix.
        return transactionNumber != null ? transactionNumber.getPrefix() : null;
    }

    /**
     * @return the transactionNumberSuffix
     */
    public String getTransactionNumberSuffix() {
        return transactionNumber != null ? transactionNumber.getSuffix() : null;
    }

    public boolean isTransactionNumberEnabled() {
        // Numbering counts as enabled only when a pattern exists and has at least one part: a pad
        // length above zero, a prefix or a suffix. A present but empty pattern is used yet not
        // enabled.
        if (transactionNumber != null && (transactionNumber.getPadLength() != null && transactionNumber.getPadLength() > 0 || transactionNumber.getPrefix() != null || transactionNumber.getSuffix() != null)) {
            return true;
        }
        return false;
    }

    /**
     * True whenever a pattern object exists, even one with no prefix, suffix or pad length, unlike
     * isTransactionNumberEnabled.
     */
    public boolean isTransactionNumberUsed() {
        if (transactionNumber != null) {
            return true;
        }
        return false;
    }

    public void setaRateParameters(ARateParameters aRateParameters) throws IllegalArgumentException {
        this.aRateParameters = aRateParameters;
    }

    public void setDisplayTemplate(String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public void setdRateParameters(DRateParameters dRateParameters) {
        this.dRateParameters = dRateParameters;
    }

    @Override
    public void setNetwork(Network network) {
        this.network = network;
    }

    /**
     * The value is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTransactionNumber(NumberGeneration transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /**
     * Changing this breaks deserialization of instances serialized before the change.
     */
    static final long serialVersionUID = -2613461545827275158L;
}
