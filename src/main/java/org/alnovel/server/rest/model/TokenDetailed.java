/*
 * Extends the token reference with its status, an optional assigned user and three dates, for
 * Jackson to serialize. Each of its equals, hashCode and toString calls the Token version first,
 * which in turn calls its own parent, so the result covers the whole chain of fields. The dates
 * are DateTime values, compared and hashed through that class's own equals and hashCode.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Contains detailed data of a token
 */
@ApiModel(description = "Contains detailed data of a token")
public class TokenDetailed extends Token implements RestModel {

    public static final String STATUS = "status";
    public static final String USER = "user";
    public static final String CREATION_DATE = "creationDate";
    public static final String ACTIVATION_DATE = "activationDate";
    public static final String EXPIRY_DATE = "expiryDate";

    /**
     * All five fields start null; going by their descriptions, the user and the expiry date may
     * stay null when a token has no user or no expiry.
     */
    private TokenStatusEnum status = null;
    private User user = null;
    private DateTime creationDate = null;
    private DateTime activationDate = null;
    private DateTime expiryDate = null;

    /**
     * The token status
     */
    @ApiModelProperty(value = "The token status")
    @JsonProperty(STATUS)
    public TokenStatusEnum getStatus() {
        return status;
    }

    public void setStatus(TokenStatusEnum status) {
        this.status = status;
    }

    /**
     * The user the token is assigned to, if any
     */
    @ApiModelProperty(value = "The user the token is assigned to, if any")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The date the token was created
     */
    @ApiModelProperty(value = "The date the token was created")
    @JsonProperty(CREATION_DATE)
    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(DateTime creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * The date the token was activated
     */
    @ApiModelProperty(value = "The date the token was activated")
    @JsonProperty(ACTIVATION_DATE)
    public DateTime getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(DateTime activationDate) {
        this.activationDate = activationDate;
    }

    /**
     * The date the token expires, if any
     */
    @ApiModelProperty(value = "The date the token expires, if any")
    @JsonProperty(EXPIRY_DATE)
    public DateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TokenDetailed)) {
            return false;
        }
        // The five detail fields are only compared once type, value and the inherited entity
        // fields already match.
        if (!super.equals(o)) {
            return false;
        }
        TokenDetailed tokenDetailed = (TokenDetailed) o;
        // The nested user is compared through User's own equals, and null on both sides counts as
        // equal.
        return Objects.equals(this.status, tokenDetailed.status) &&
                Objects.equals(this.user, tokenDetailed.user) &&
                Objects.equals(this.creationDate, tokenDetailed.creationDate) &&
                Objects.equals(this.activationDate, tokenDetailed.activationDate) &&
                Objects.equals(this.expiryDate, tokenDetailed.expiryDate);
    }

    @Override
    public int hashCode() {
        // Folds in Token's hash, which is itself built from type and value over its parent's hash.
        return Objects.hash(super.hashCode(), status, user, creationDate, activationDate, expiryDate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TokenDetailed {\n");
        // super.toString() here is Token's text, already a block; for example "class Token {\n
        // type: x\n}" becomes "class Token {\n        type: x\n    }", so with the prefix the
        // whole nested block sits one level deeper.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    creationDate: ").append(toIndentedString(creationDate)).append("\n");
        sb.append("    activationDate: ").append(toIndentedString(activationDate)).append("\n");
        sb.append("    expiryDate: ").append(toIndentedString(expiryDate)).append("\n");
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
        // A null status, user or date prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
