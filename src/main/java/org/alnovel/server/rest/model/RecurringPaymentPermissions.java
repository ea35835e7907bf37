/*
 * Holds a single cancel right for one recurring payment, serialized under the cancel key, with
 * value-based equals, hashCode and toString over that flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions the user has over a recurring payment
 */
@ApiModel(description = "Permissions the user has over a recurring payment")
public class RecurringPaymentPermissions implements RestModel {

    public static final String CANCEL = "cancel";

    /**
     * Wrapper type, so null (not set) is kept apart from false.
     */
    private Boolean cancel = null;

    /**
     * Can cancel the recurring payment?
     */
    @ApiModelProperty(value = "Can cancel the recurring payment?")
    @JsonProperty(CANCEL)
    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecurringPaymentPermissions)) {
            return false;
        }
        RecurringPaymentPermissions recurringPaymentPermissions = (RecurringPaymentPermissions) o;
        // Two nulls match here, so an unset flag equals only another unset flag.
        return Objects.equals(this.cancel, recurringPaymentPermissions.cancel);
    }

    @Override
    public int hashCode() {
        // Objects.hash with one value gives 31 plus its hash: 1262 for true, 1268 for false and 31
        // for null.
        return Objects.hash(cancel);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecurringPaymentPermissions {\n");
        sb.append("    cancel: ").append(toIndentedString(cancel)).append("\n");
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
        // Boolean text never spans lines, so here only the null case changes the output.
        return o.toString().replace("\n", "\n    ");
    }
}
