package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Indicates the possible actions the authenticated user can perform over this password
 */
@ApiModel(description = "Indicates the possible actions the authenticated user can perform over this password")
public class PasswordActions implements RestModel {

    /**
     * Each constant is the JSON key of one action flag, so renaming a value breaks clients that
     * read that flag.
     */
    public static final String CHANGE = "change";
    public static final String CHANGE_GENERATED = "changeGenerated";
    public static final String GENERATE = "generate";
    public static final String ALLOW_GENERATION = "allowGeneration";
    public static final String DISABLE = "disable";
    public static final String ENABLE = "enable";
    public static final String RESET_GENERATED = "resetGenerated";
    public static final String RESET_AND_SEND = "resetAndSend";
    public static final String UNBLOCK = "unblock";

    /**
     * All flags are Booleans that start as null. An action never filled in therefore differs from
     * one set to false, both in equals and in hashCode.
     */
    private Boolean change = null;
    private Boolean changeGenerated = null;
    private Boolean generate = null;
    private Boolean allowGeneration = null;
    private Boolean disable = null;
    private Boolean enable = null;
    private Boolean resetGenerated = null;
    private Boolean resetAndSend = null;
    private Boolean unblock = null;

    /**
     * Manually change the password.
     */
    @ApiModelProperty(value = "Manually change the password.")
    @JsonProperty(CHANGE)
    public Boolean getChange() {
        return change;
    }

    public void setChange(Boolean change) {
        this.change = change;
    }

    /**
     * Manually generate another value for a generated password. Can only be done for the authenticated user himself.
     */
    @ApiModelProperty(value = "Manually generate another value for a generated password. Can only be done for the authenticated user himself.")
    @JsonProperty(CHANGE_GENERATED)
    public Boolean getChangeGenerated() {
        return changeGenerated;
    }

    public void setChangeGenerated(Boolean changeGenerated) {
        this.changeGenerated = changeGenerated;
    }

    /**
     * Generate the password value for the first time. Can only be done for the authenticated user himself.
     */
    @ApiModelProperty(value = "Generate the password value for the first time. Can only be done for the authenticated user himself.")
    @JsonProperty(GENERATE)
    public Boolean getGenerate() {
        return generate;
    }

    public void setGenerate(Boolean generate) {
        this.generate = generate;
    }

    /**
     * Granted only for those generated passwords that have a setting to require administration authorization and have the status `neverCreated`.
     */
    @ApiModelProperty(value = "Granted only for those generated passwords that have a setting to require administration authorization and have the status `neverCreated`.")
    @JsonProperty(ALLOW_GENERATION)
    public Boolean getAllowGeneration() {
        return allowGeneration;
    }

    public void setAllowGeneration(Boolean allowGeneration) {
        this.allowGeneration = allowGeneration;
    }

    /**
     * Disables a password, making it unusable until being enabled again.
     */
    @ApiModelProperty(value = "Disables a password, making it unusable until being enabled again.")
    @JsonProperty(DISABLE)
    public Boolean getDisable() {
        return disable;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    /**
     * Re-enables a disabled password.
     */
    @ApiModelProperty(value = "Re-enables a disabled password.")
    @JsonProperty(ENABLE)
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /**
     * Resets a generated password, making it go back to the `pending` state.
     */
    @ApiModelProperty(value = "Resets a generated password, making it go back to the `pending` state.")
    @JsonProperty(RESET_GENERATED)
    public Boolean getResetGenerated() {
        return resetGenerated;
    }

    public void setResetGenerated(Boolean resetGenerated) {
        this.resetGenerated = resetGenerated;
    }

    /**
     * Resets a manual password to a generated value and sends it to the user.
     */
    @ApiModelProperty(value = "Resets a manual password to a generated value and sends it to the user.")
    @JsonProperty(RESET_AND_SEND)
    public Boolean getResetAndSend() {
        return resetAndSend;
    }

    public void setResetAndSend(Boolean resetAndSend) {
        this.resetAndSend = resetAndSend;
    }

    /**
     * Unblocks a password which has been blocked by exceeding the wrong tries.
     */
    @ApiModelProperty(value = "Unblocks a password which has been blocked by exceeding the wrong tries.")
    @JsonProperty(UNBLOCK)
    public Boolean getUnblock() {
        return unblock;
    }

    public void setUnblock(Boolean unblock) {
        this.unblock = unblock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PasswordActions)) {
            return false;
        }
        PasswordActions passwordActions = (PasswordActions) o;
        // Compares all nine flags. A new flag has to be added here, in hashCode and in toString,
        // or equal objects may print or hash differently.
        return Objects.equals(this.change, passwordActions.change) &&
                Objects.equals(this.changeGenerated, passwordActions.changeGenerated) &&
                Objects.equals(this.generate, passwordActions.generate) &&
                Objects.equals(this.allowGeneration, passwordActions.allowGeneration) &&
                Objects.equals(this.disable, passwordActions.disable) &&
                Objects.equals(this.enable, passwordActions.enable) &&
                Objects.equals(this.resetGenerated, passwordActions.resetGenerated) &&
                Objects.equals(this.resetAndSend, passwordActions.resetAndSend) &&
                Objects.equals(this.unblock, passwordActions.unblock);
    }

    @Override
    public int hashCode() {
        // No parent hash is mixed in, because this class has no model superclass and equals checks
        // only these flags.
        return Objects.hash(change, changeGenerated, generate, allowGeneration, disable, enable, resetGenerated, resetAndSend, unblock);
    }

    @Override
    public String toString() {
        // Fields print in declaration order, one per line, with null shown for flags that were
        // never set.
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordActions {\n");
        sb.append("    change: ").append(toIndentedString(change)).append("\n");
        sb.append("    changeGenerated: ").append(toIndentedString(changeGenerated)).append("\n");
        sb.append("    generate: ").append(toIndentedString(generate)).append("\n");
        sb.append("    allowGeneration: ").append(toIndentedString(allowGeneration)).append("\n");
        sb.append("    disable: ").append(toIndentedString(disable)).append("\n");
        sb.append("    enable: ").append(toIndentedString(enable)).append("\n");
        sb.append("    resetGenerated: ").append(toIndentedString(resetGenerated)).append("\n");
        sb.append("    resetAndSend: ").append(toIndentedString(resetAndSend)).append("\n");
        sb.append("    unblock: ").append(toIndentedString(unblock)).append("\n");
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
        // Flags print as true, false or null and contain no line breaks, so the replace changes
        // nothing for them.
        return o.toString().replace("\n", "\n    ");
    }
}
