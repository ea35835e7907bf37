/*
 * Reports why a one-time password request failed, adding an error code and the status of the
 * failed SMS to the fields of the Error type it extends. Jackson maps both fields through the
 * annotated accessors. The equals, hashCode and toString methods all take the parent's result
 * before these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when requesting a new one-time-password (OTP)
 */
@ApiModel(description = "Error when requesting a new one-time-password (OTP)")
public class OtpError extends Error implements RestModel {

    /**
     * JSON keys for the two OTP-specific properties.
     */
    public static final String CODE = "code";
    public static final String SMS_STATUS = "smsStatus";

    /**
     * Both start null, and nothing here requires smsStatus to be set alongside code.
     */
    private OtpErrorCode code = null;
    private OutboundSmsStatusEnum smsStatus = null;

    /**
     * The error code
     **/
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public OtpErrorCode getCode() {
        return code;
    }

    public void setCode(OtpErrorCode code) {
        this.code = code;
    }

    /**
     * The status of the SMS that failed to be sent
     **/
    @ApiModelProperty(value = "The status of the SMS that failed to be sent")
    @JsonProperty(SMS_STATUS)
    public OutboundSmsStatusEnum getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(OutboundSmsStatusEnum smsStatus) {
        this.smsStatus = smsStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof OtpError)) {
            return false;
        }
        // The parent's fields must match before the code and SMS status are compared.
        if (!super.equals(o)) {
            return false;
        }
        OtpError otpError = (OtpError) o;
        // Enum constants compare by identity through Objects.equals, and two nulls count as equal.
        return Objects.equals(this.code, otpError.code) &&
                Objects.equals(this.smsStatus, otpError.smsStatus);
    }

    @Override
    public int hashCode() {
        // Adds the parent hash so that objects equal under equals also share a hash code.
        return Objects.hash(super.hashCode(), code, smsStatus);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class OtpError {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    smsStatus: ").append(toIndentedString(smsStatus)).append("\n");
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
