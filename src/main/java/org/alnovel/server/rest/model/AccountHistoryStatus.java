/*
 * Carries the figures for an account over a queried period, on top of the instant status fields it
 * inherits from AccountStatus. Each period value is a plain field set through its setter and read
 * by Jackson through the getter named by a @JsonProperty constant. Nothing here computes one value
 * from another, so balanceAtEnd and netInflow hold whatever the caller stored. equals first defers
 * to the parent, so inherited and local fields must both match, while toString nests the parent's
 * text inside its own.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

@ApiModel(description = "Contains instant status information, as inherited from `AccountStatus`,  plus status that depend on an account history query parameters\n")
public class AccountHistoryStatus extends AccountStatus implements RestModel {
    private BigDecimal balanceAtBegin = null;
    private BigDecimal balanceAtEnd = null;
    private AmountSummary incoming = null;
    private AmountSummary outgoing = null;
    private BigDecimal netInflow = null;
    public static final String BALANCE_AT_BEGIN = "balanceAtBegin";
    public static final String BALANCE_AT_END = "balanceAtEnd";
    public static final String INCOMING = "incoming";
    public static final String OUTGOING = "outgoing";
    public static final String NET_INFLOW = "netInflow";
    
    
    /**
     * The raw balance at the beginning of the informed period     **/
    @ApiModelProperty(value = "The raw balance at the beginning of the informed period")
    @JsonProperty(BALANCE_AT_BEGIN)
    public BigDecimal getBalanceAtBegin() {
        return balanceAtBegin;
    }
    public void setBalanceAtBegin(BigDecimal balanceAtBegin) {
        this.balanceAtBegin = balanceAtBegin;
    }


    
    
    /**
     * The raw balance at the end of the informed period     **/
    @ApiModelProperty(value = "The raw balance at the end of the informed period")
    @JsonProperty(BALANCE_AT_END)
    public BigDecimal getBalanceAtEnd() {
        return balanceAtEnd;
    }
    public void setBalanceAtEnd(BigDecimal balanceAtEnd) {
        this.balanceAtEnd = balanceAtEnd;
    }


    
    
    /**
     * The summary of incoming transfers     **/
    @ApiModelProperty(value = "The summary of incoming transfers")
    @JsonProperty(INCOMING)
    public AmountSummary getIncoming() {
        return incoming;
    }
    public void setIncoming(AmountSummary incoming) {
        this.incoming = incoming;
    }


    
    
    /**
     * The summary of outgoing transfers     **/
    @ApiModelProperty(value = "The summary of outgoing transfers")
    @JsonProperty(OUTGOING)
    public AmountSummary getOutgoing() {
        return outgoing;
    }
    public void setOutgoing(AmountSummary outgoing) {
        this.outgoing = outgoing;
    }


    
    
    /**
     * The raw difference between incoming and outgoing transfers in the informed period      **/
    @ApiModelProperty(value = "The raw difference between incoming and outgoing transfers in the informed period \n")
    @JsonProperty(NET_INFLOW)
    public BigDecimal getNetInflow() {
        return netInflow;
    }
    public void setNetInflow(BigDecimal netInflow) {
        this.netInflow = netInflow;
    }


    
    
    
    
    

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AccountHistoryStatus) ) {
            return false;
        }
        // Inherited fields are checked first, so two objects with the same period values but
        // different balances or limits compare unequal.
        if(!super.equals(o)) {
            return false;
        }
        
        AccountHistoryStatus accountHistoryStatus = (AccountHistoryStatus) o;
        // BigDecimal.equals also compares scale, so a balanceAtBegin of 10.0 and one of 10.00 make
        // the objects unequal.
        if (Objects.equals(balanceAtBegin, accountHistoryStatus.balanceAtBegin) &&
                Objects.equals(balanceAtEnd, accountHistoryStatus.balanceAtEnd) &&
                Objects.equals(incoming, accountHistoryStatus.incoming) &&
                Objects.equals(outgoing, accountHistoryStatus.outgoing) &&
                Objects.equals(netInflow, accountHistoryStatus.netInflow)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the five fields declared here feed the hash, so objects that differ only in
        // inherited fields get the same hash yet are unequal, which the equals and hashCode
        // contract allows.
        return Objects.hash(balanceAtBegin, balanceAtEnd, incoming, outgoing, netInflow);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountHistoryStatus {\n");
        
        // The parent's text is inserted as one indented block: its inner lines already start with
        // four spaces and toIndentedString adds four more, giving eight under this class header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    balanceAtBegin: ").append(toIndentedString(balanceAtBegin)).append("\n");
        sb.append("    balanceAtEnd: ").append(toIndentedString(balanceAtEnd)).append("\n");
        sb.append("    incoming: ").append(toIndentedString(incoming)).append("\n");
        sb.append("    outgoing: ").append(toIndentedString(outgoing)).append("\n");
        sb.append("    netInflow: ").append(toIndentedString(netInflow)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Guarding null avoids calling toString on it; a non-null value such as "a\nb" becomes
        // "a", a newline, four spaces, then "b".
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
