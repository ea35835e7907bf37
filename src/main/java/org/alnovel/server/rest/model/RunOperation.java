/*
 * Holds the input for running a custom operation: an optional confirmation password, form field
 * values keyed by internal name, paging numbers and a page context. Each property is bound to a
 * JSON key through the public name constants. The getters and setters only store and return
 * values, with no checks or conversion. equals and hashCode use all five properties together.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Parameters for running a custom operation
 */
@ApiModel(description = "Parameters for running a custom operation")
public class RunOperation implements RestModel {

    public static final String CONFIRMATION_PASSWORD = "confirmationPassword";
    public static final String FORM_PARAMETERS = "formParameters";
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";
    public static final String PAGE_CONTEXT = "pageContext";

    private String confirmationPassword = null;
    /**
     * Starts as an empty LinkedHashMap rather than null, so a new instance has no form values and
     * iterates its entries in insertion order. setFormParameters replaces it with whatever is
     * passed, null included.
     */
    private Map<String, String> formParameters = new LinkedHashMap<>();
    /**
     * page and pageSize stay null until set; as Integer objects they can hold null, which an int
     * could not.
     */
    private Integer page = null;
    private Integer pageSize = null;
    private OperationPageContextEnum pageContext = null;

    /**
     * The confirmation password, if required by the operation
     */
    @ApiModelProperty(value = "The confirmation password, if required by the operation")
    @JsonProperty(CONFIRMATION_PASSWORD)
    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    /**
     * The values of the operation form fields, keyed by field internal name
     */
    @ApiModelProperty(value = "The values of the operation form fields, keyed by field internal name")
    @JsonProperty(FORM_PARAMETERS)
    public Map<String, String> getFormParameters() {
        return formParameters;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes through that map
     * are seen here.
     */
    public void setFormParameters(Map<String, String> formParameters) {
        this.formParameters = formParameters;
    }

    /**
     * For result page operations: the page number (zero-based)
     */
    @ApiModelProperty(value = "For result page operations: the page number (zero-based)")
    @JsonProperty(PAGE)
    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * For result page operations: the maximum number of rows per page
     */
    @ApiModelProperty(value = "For result page operations: the maximum number of rows per page")
    @JsonProperty(PAGE_SIZE)
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The context in which the operation is run, for operations shown in result pages
     */
    @ApiModelProperty(value = "The context in which the operation is run, for operations shown in result pages")
    @JsonProperty(PAGE_CONTEXT)
    public OperationPageContextEnum getPageContext() {
        return pageContext;
    }

    public void setPageContext(OperationPageContextEnum pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RunOperation)) {
            return false;
        }
        RunOperation runOperation = (RunOperation) o;
        // Each field goes through Objects.equals, so two nulls match. Map equality is by entries,
        // so two form maps holding the same pairs match whatever their insertion order.
        return Objects.equals(this.confirmationPassword, runOperation.confirmationPassword) &&
                Objects.equals(this.formParameters, runOperation.formParameters) &&
                Objects.equals(this.page, runOperation.page) &&
                Objects.equals(this.pageSize, runOperation.pageSize) &&
                Objects.equals(this.pageContext, runOperation.pageContext);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal instances always share a hash.
        return Objects.hash(confirmationPassword, formParameters, page, pageSize, pageContext);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RunOperation {\n");
        sb.append("    confirmationPassword: ").append(toIndentedString(confirmationPassword)).append("\n");
        sb.append("    formParameters: ").append(toIndentedString(formParameters)).append("\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
        sb.append("    pageContext: ").append(toIndentedString(pageContext)).append("\n");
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
        // Later lines of a value get four extra spaces so they stay under their field label; null
        // prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
