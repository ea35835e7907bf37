/*
 * Holds four nullable yes/no flags saying which actions may be taken on one scheduled payment,
 * read and written as JSON under the keys kept in the string constants. Each flag is a Boolean, so
 * it can be true, false or null when nobody set it. equals, hashCode and toString all treat null
 * as an ordinary value. The setters store whatever they get, and nothing checks the flags against
 * each other.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions the user has over a scheduled payment
 */
@ApiModel(description = "Permissions the user has over a scheduled payment")
public class ScheduledPaymentPermissions implements RestModel {

    public static final String CANCEL = "cancel";
    public static final String BLOCK = "block";
    public static final String UNBLOCK = "unblock";
    public static final String SETTLE = "settle";

    /**
     * Starts as null rather than false, so an untouched object writes its flags as null and is
     * unequal to one holding explicit false values.
     */
    private Boolean cancel = null;
    private Boolean block = null;
    private Boolean unblock = null;
    private Boolean settle = null;

    /**
     * Can cancel the scheduled payment?
     */
    @ApiModelProperty(value = "Can cancel the scheduled payment?")
    @JsonProperty(CANCEL)
    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Can block the scheduled payment?
     */
    @ApiModelProperty(value = "Can block the scheduled payment?")
    @JsonProperty(BLOCK)
    public Boolean getBlock() {
        return block;
    }

    public void setBlock(Boolean block) {
        this.block = block;
    }

    /**
     * Can unblock the scheduled payment?
     */
    @ApiModelProperty(value = "Can unblock the scheduled payment?")
    @JsonProperty(UNBLOCK)
    public Boolean getUnblock() {
        return unblock;
    }

    public void setUnblock(Boolean unblock) {
        this.unblock = unblock;
    }

    /**
     * Can settle open installments?
     */
    @ApiModelProperty(value = "Can settle open installments?")
    @JsonProperty(SETTLE)
    public Boolean getSettle() {
        return settle;
    }

    public void setSettle(Boolean settle) {
        this.settle = settle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also admits subclasses, so a subclass instance with the same four
        // flags compares equal to this one.
        if (o == null || !(o instanceof ScheduledPaymentPermissions)) {
            return false;
        }
        ScheduledPaymentPermissions scheduledPaymentPermissions = (ScheduledPaymentPermissions) o;
        // Objects.equals counts two nulls as equal, so a flag left unset on both sides still
        // matches.
        return Objects.equals(this.cancel, scheduledPaymentPermissions.cancel) &&
                Objects.equals(this.block, scheduledPaymentPermissions.block) &&
                Objects.equals(this.unblock, scheduledPaymentPermissions.unblock) &&
                Objects.equals(this.settle, scheduledPaymentPermissions.settle);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so objects that compare equal always hash
        // alike.
        return Objects.hash(cancel, block, unblock, settle);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ScheduledPaymentPermissions {\n");
        sb.append("    cancel: ").append(toIndentedString(cancel)).append("\n");
        sb.append("    block: ").append(toIndentedString(block)).append("\n");
        sb.append("    unblock: ").append(toIndentedString(unblock)).append("\n");
        sb.append("    settle: ").append(toIndentedString(settle)).append("\n");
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
        // A nested value that prints on several lines stays aligned under its label: "a\nb" comes
        // back as "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
