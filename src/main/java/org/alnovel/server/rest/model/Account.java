/*
 * A model for an account's basic data: an optional account number and a reference to its type, on
 * top of what Entity holds. Jackson maps each getter to the JSON key in the matching constant, and
 * Swagger documents it. equals and hashCode combine the Entity result with number and type, and
 * toString nests the Entity output above these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains basic data for an account
 */
@ApiModel(description = "Contains basic data for an account")
public class Account extends Entity implements RestModel {

    public static final String NUMBER = "number";
    public static final String TYPE = "type";

    private String number = null;
    private EntityReference type = null;

    /**
     * The account number, when enabled in the configuration
     **/
    @ApiModelProperty(value = "The account number, when enabled in the configuration")
    @JsonProperty(NUMBER)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The account type
     **/
    @ApiModelProperty(value = "The account type")
    @JsonProperty(TYPE)
    public EntityReference getType() {
        return type;
    }

    public void setType(EntityReference type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Account)) {
            return false;
        }
        // The Entity part is checked first, so two accounts with the same number and type still
        // differ when their Entity parts differ.
        if (!super.equals(o)) {
            return false;
        }
        Account account = (Account) o;
        // type is compared with EntityReference.equals, so that class's own definition of equality
        // decides the match.
        return Objects.equals(this.number, account.number) &&
                Objects.equals(this.type, account.type);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is the first hashed element, so the Entity part feeds the hash just as
        // it feeds equals.
        return Objects.hash(super.hashCode(), number, type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Account {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
