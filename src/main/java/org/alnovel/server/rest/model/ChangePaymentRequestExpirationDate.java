/*
 * Carries the input for moving a payment request's expiration date: free-text comments and the new
 * date. Jackson binds both through the annotated getters under the COMMENTS and
 * NEW_EXPIRATION_DATE keys. equals and hashCode use both fields, and toString prints each one on
 * its own line.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Parameters for changing the payment request expiration date
 */
@ApiModel(description = "Parameters for changing the payment request expiration date")
public class ChangePaymentRequestExpirationDate implements RestModel {

    public static final String COMMENTS = "comments";
    public static final String NEW_EXPIRATION_DATE = "newExpirationDate";

    private String comments = null;
    /**
     * Uses the project's DateTime type, so equality and hashing rely on that type's own equals and
     * hashCode.
     */
    private DateTime newExpirationDate = null;

    /**
     * Comments for the action
     **/
    @ApiModelProperty(value = "Comments for the action")
    @JsonProperty(COMMENTS)
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * The new payment request expiration date
     **/
    @ApiModelProperty(value = "The new payment request expiration date")
    @JsonProperty(NEW_EXPIRATION_DATE)
    public DateTime getNewExpirationDate() {
        return newExpirationDate;
    }

    public void setNewExpirationDate(DateTime newExpirationDate) {
        this.newExpirationDate = newExpirationDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ChangePaymentRequestExpirationDate)) {
            return false;
        }
        ChangePaymentRequestExpirationDate changePaymentRequestExpirationDate = (ChangePaymentRequestExpirationDate) o;
        // Both values must match, with two nulls counting as equal, so two requests with the same
        // date but different comments are not equal.
        return Objects.equals(this.comments, changePaymentRequestExpirationDate.comments) &&
                Objects.equals(this.newExpirationDate, changePaymentRequestExpirationDate.newExpirationDate);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal requests share a hash.
        return Objects.hash(comments, newExpirationDate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ChangePaymentRequestExpirationDate {\n");
        sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
        sb.append("    newExpirationDate: ").append(toIndentedString(newExpirationDate)).append("\n");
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
        // Example: comments of "a\nb" print as "a\n    b" under the comments label.
        return o.toString().replace("\n", "\n    ");
    }
}
