/*
 * Holds five independent yes/no permissions over tickets (view, create, cancel, approve and
 * accept) as nullable Boolean flags that Jackson maps by the name constants. No method links the
 * flags to one another. equals, hashCode and toString each cover all five in the same order, so a
 * new flag must be added to all three.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over tickets
 */
@ApiModel(description = "Permissions over tickets")
public class TicketsPermissions implements RestModel {

    public static final String VIEW = "view";
    public static final String CREATE = "create";
    public static final String CANCEL = "cancel";
    public static final String APPROVE = "approve";
    public static final String ACCEPT = "accept";

    /**
     * Boxed Boolean rather than boolean, so a flag can be null (left unset), which is kept apart
     * from false; every flag starts null.
     */
    private Boolean view = null;
    private Boolean create = null;
    private Boolean cancel = null;
    private Boolean approve = null;
    private Boolean accept = null;

    /**
     * Can view tickets?
     */
    @ApiModelProperty(value = "Can view tickets?")
    @JsonProperty(VIEW)
    public Boolean getView() {
        // May return null; a caller that unboxes the result straight into a boolean gets a
        // NullPointerException, so test for null or compare with Boolean.TRUE.
        return view;
    }

    public void setView(Boolean view) {
        this.view = view;
    }

    /**
     * Can create tickets?
     */
    @ApiModelProperty(value = "Can create tickets?")
    @JsonProperty(CREATE)
    public Boolean getCreate() {
        return create;
    }

    public void setCreate(Boolean create) {
        this.create = create;
    }

    /**
     * Can cancel tickets?
     */
    @ApiModelProperty(value = "Can cancel tickets?")
    @JsonProperty(CANCEL)
    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Can approve tickets from others?
     */
    @ApiModelProperty(value = "Can approve tickets from others?")
    @JsonProperty(APPROVE)
    public Boolean getApprove() {
        return approve;
    }

    public void setApprove(Boolean approve) {
        this.approve = approve;
    }

    /**
     * Can accept tickets from others?
     */
    @ApiModelProperty(value = "Can accept tickets from others?")
    @JsonProperty(ACCEPT)
    public Boolean getAccept() {
        return accept;
    }

    public void setAccept(Boolean accept) {
        this.accept = accept;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses of TicketsPermissions and is false for null.
        if (o == null || !(o instanceof TicketsPermissions)) {
            return false;
        }
        TicketsPermissions ticketsPermissions = (TicketsPermissions) o;
        // Objects.equals treats two nulls as equal but null and false as different, so an unset
        // flag never matches an explicit false.
        return Objects.equals(this.view, ticketsPermissions.view) &&
                Objects.equals(this.create, ticketsPermissions.create) &&
                Objects.equals(this.cancel, ticketsPermissions.cancel) &&
                Objects.equals(this.approve, ticketsPermissions.approve) &&
                Objects.equals(this.accept, ticketsPermissions.accept);
    }

    @Override
    public int hashCode() {
        // Hashes the five flags in the same order as equals compares them; five unset flags still
        // give a fixed hash.
        return Objects.hash(view, create, cancel, approve, accept);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TicketsPermissions {\n");
        sb.append("    view: ").append(toIndentedString(view)).append("\n");
        sb.append("    create: ").append(toIndentedString(create)).append("\n");
        sb.append("    cancel: ").append(toIndentedString(cancel)).append("\n");
        sb.append("    approve: ").append(toIndentedString(approve)).append("\n");
        sb.append("    accept: ").append(toIndentedString(accept)).append("\n");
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
        // For a Boolean the text is a single line, so it comes back unchanged as true or false; a
        // null flag prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
