/*
 * Wraps an error raised for one property of a request, optionally at a list index. It carries the
 * inner error in one of six typed slots: input, conflict, not found, forbidden, unauthorized, or a
 * general Error. Because it extends Error, a NestedError can itself sit in the general slot of
 * another, so errors can nest to any depth. No code here requires exactly one slot to be filled,
 * or ties the index to a list property. equals, hashCode and toString include the parent and all
 * eight local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error when an operation may generate another error for a specific property
 */
@ApiModel(description = "Error when an operation may generate another error for a specific property")
public class NestedError extends Error implements RestModel {

    public static final String PROPERTY = "property";
    public static final String INDEX = "index";
    public static final String INPUT_ERROR = "inputError";
    public static final String CONFLICT_ERROR = "conflictError";
    public static final String NOT_FOUND_ERROR = "notFoundError";
    public static final String FORBIDDEN_ERROR = "forbiddenError";
    public static final String UNAUTHORIZED_ERROR = "unauthorizedError";
    public static final String ERROR = "error";

    private String property = null;
    /**
     * Boxed, so it stays null when no list position applies. Nothing here checks its range.
     */
    private Integer index = null;
    private InputError inputError = null;
    private ConflictError conflictError = null;
    private NotFoundError notFoundError = null;
    private ForbiddenError forbiddenError = null;
    private UnauthorizedError unauthorizedError = null;
    /**
     * Typed as the parent Error class, so any Error subtype fits here, including another
     * NestedError.
     */
    private Error error = null;

    /**
     * The property name that generated the error
     **/
    @ApiModelProperty(value = "The property name that generated the error")
    @JsonProperty(PROPERTY)
    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * The index of the property that generated the error, when it is a list
     **/
    @ApiModelProperty(value = "The index of the property that generated the error, when it is a list")
    @JsonProperty(INDEX)
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * The nested input error
     **/
    @ApiModelProperty(value = "The nested input error")
    @JsonProperty(INPUT_ERROR)
    public InputError getInputError() {
        return inputError;
    }

    public void setInputError(InputError inputError) {
        this.inputError = inputError;
    }

    /**
     * The nested conflict error
     **/
    @ApiModelProperty(value = "The nested conflict error")
    @JsonProperty(CONFLICT_ERROR)
    public ConflictError getConflictError() {
        return conflictError;
    }

    public void setConflictError(ConflictError conflictError) {
        this.conflictError = conflictError;
    }

    /**
     * The nested not found error
     **/
    @ApiModelProperty(value = "The nested not found error")
    @JsonProperty(NOT_FOUND_ERROR)
    public NotFoundError getNotFoundError() {
        return notFoundError;
    }

    public void setNotFoundError(NotFoundError notFoundError) {
        this.notFoundError = notFoundError;
    }

    /**
     * The nested forbidden error
     **/
    @ApiModelProperty(value = "The nested forbidden error")
    @JsonProperty(FORBIDDEN_ERROR)
    public ForbiddenError getForbiddenError() {
        return forbiddenError;
    }

    public void setForbiddenError(ForbiddenError forbiddenError) {
        this.forbiddenError = forbiddenError;
    }

    /**
     * The nested unauthorized error
     **/
    @ApiModelProperty(value = "The nested unauthorized error")
    @JsonProperty(UNAUTHORIZED_ERROR)
    public UnauthorizedError getUnauthorizedError() {
        return unauthorizedError;
    }

    public void setUnauthorizedError(UnauthorizedError unauthorizedError) {
        this.unauthorizedError = unauthorizedError;
    }

    /**
     * The nested general error
     **/
    @ApiModelProperty(value = "The nested general error")
    @JsonProperty(ERROR)
    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NestedError)) {
            return false;
        }
        // The inherited Error state must match before the local fields are looked at.
        if (!super.equals(o)) {
            return false;
        }
        NestedError nestedError = (NestedError) o;
        // All eight fields are compared. Two errors for the same property with the inner error in
        // different slots are unequal.
        return Objects.equals(this.property, nestedError.property) &&
                Objects.equals(this.index, nestedError.index) &&
                Objects.equals(this.inputError, nestedError.inputError) &&
                Objects.equals(this.conflictError, nestedError.conflictError) &&
                Objects.equals(this.notFoundError, nestedError.notFoundError) &&
                Objects.equals(this.forbiddenError, nestedError.forbiddenError) &&
                Objects.equals(this.unauthorizedError, nestedError.unauthorizedError) &&
                Objects.equals(this.error, nestedError.error);
    }

    @Override
    public int hashCode() {
        // The parent hash plus all eight fields. Inner errors hash through their own hashCode, so
        // a deep nesting hashes recursively.
        return Objects.hash(super.hashCode(), property, index, inputError, conflictError, notFoundError, forbiddenError, unauthorizedError, error);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NestedError {\n");
        // The parent's block is printed first, indented 4 spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    property: ").append(toIndentedString(property)).append("\n");
        sb.append("    index: ").append(toIndentedString(index)).append("\n");
        // A nested error prints through its own toString, and each level adds 4 spaces. For
        // example, the field lines of an inner NestedError held in error appear at 8 spaces
        // instead of 4.
        sb.append("    inputError: ").append(toIndentedString(inputError)).append("\n");
        sb.append("    conflictError: ").append(toIndentedString(conflictError)).append("\n");
        sb.append("    notFoundError: ").append(toIndentedString(notFoundError)).append("\n");
        sb.append("    forbiddenError: ").append(toIndentedString(forbiddenError)).append("\n");
        sb.append("    unauthorizedError: ").append(toIndentedString(unauthorizedError)).append("\n");
        sb.append("    error: ").append(toIndentedString(error)).append("\n");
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
        // Replaces each line break with a break plus 4 spaces, so "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
