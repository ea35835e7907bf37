package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Boolean fields stay null until set, so a missing flag in JSON is distinct from false;
 * callers must not unbox them without a null check.
 */
public class TransactionAuthorizationLevelData implements RestModel {
    private Boolean allowBroker;
    private Boolean allowPayer;
    private Boolean allowReceiver;
    private Boolean allowAdmin;
    /**
     * Starts as an empty list, but setBrokers may replace it with null.
     */
    private List<User> brokers = new ArrayList<>();

    public final static String ALLOW_BROKER = "allowBroker";
    public final static String ALLOW_PAYER = "allowPayer";
    public final static String ALLOW_RECEIVER = "allowReceiver";
    public final static String ALLOW_ADMIN = "allowAdmin";
    public final static String BROKERS = "brokers";

    /**
     * Whether broker users can authorize transactions on this level
     *
     * @return allowBroker
     **/

    @JsonProperty("allowBroker")
    public Boolean getAllowBroker() {
        return allowBroker;
    }

    public void setAllowBroker(Boolean allowBroker) {
        this.allowBroker = allowBroker;
    }

    /**
     * Whether payer users can authorize transactions on this level
     *
     * @return allowPayer
     **/

    @JsonProperty("allowPayer")
    public Boolean getAllowPayer() {
        return allowPayer;
    }

    public void setAllowPayer(Boolean allowPayer) {
        this.allowPayer = allowPayer;
    }

    /**
     * Whether receiver users can authorize transactions on this level
     *
     * @return allowReceiver
     **/

    @JsonProperty("allowReceiver")
    public Boolean getAllowReceiver() {
        return allowReceiver;
    }

    public void setAllowReceiver(Boolean allowReceiver) {
        this.allowReceiver = allowReceiver;
    }

    /**
     * Whether admins can authorize transactions on this level
     *
     * @return allowAdmin
     **/

    @JsonProperty("allowAdmin")
    public Boolean getAllowAdmin() {
        return allowAdmin;
    }

    public void setAllowAdmin(Boolean allowAdmin) {
        this.allowAdmin = allowAdmin;
    }

    /**
     * The list of brokers which are allowed to be set as the authorizer of a payment
     *
     * @return brokers
     **/

    @JsonProperty("brokers")
    public List<User> getBrokers() {
        return brokers;
    }

    public void setBrokers(List<User> brokers) {
        this.brokers = brokers;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts subclasses through instanceof, so equality is not restricted to the exact class.
        if (o == null || !(o instanceof TransactionAuthorizationLevelData)) {
            return false;
        }
        TransactionAuthorizationLevelData transactionAuthorizationLevelData = (TransactionAuthorizationLevelData) o;
        // Objects.equals treats two null flags as equal and a null flag as different from false.
        return Objects.equals(allowBroker, transactionAuthorizationLevelData.allowBroker) &&
                Objects.equals(allowPayer, transactionAuthorizationLevelData.allowPayer) &&
                Objects.equals(allowReceiver, transactionAuthorizationLevelData.allowReceiver) &&
                Objects.equals(allowAdmin, transactionAuthorizationLevelData.allowAdmin) &&
                Objects.equals(brokers, transactionAuthorizationLevelData.brokers);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, keeping the equals and hashCode contract.
        return Objects.hash(allowBroker, allowPayer, allowReceiver, allowAdmin, brokers);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class TransactionAuthorizationLevelData {\n");
        sb.append("    allowBroker: ").append(toIndentedString(allowBroker)).append("\n");
        sb.append("    allowPayer: ").append(toIndentedString(allowPayer)).append("\n");
        sb.append("    allowReceiver: ").append(toIndentedString(allowReceiver)).append("\n");
        sb.append("    allowAdmin: ").append(toIndentedString(allowAdmin)).append("\n");
        sb.append("    brokers: ").append(toIndentedString(brokers)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Shifts each continuation line of a nested value four spaces so nested output stays
        // aligned.
        return o.toString().replace("\n", "\n    ");
    }

}
