/*
 * Holds the data of an error response body: an error kind plus the type name and message of the
 * exception that produced it. Jackson reads the three fields through the annotated getters, whose
 * JSON keys come from the string constants, and the setters fill them in. equals, hashCode and
 * toString all work over the same three fields, and toString passes each value through
 * toIndentedString so multi-line values stay aligned.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * An error that happened during the request processing
 */
@ApiModel(description = "An error that happened during the request processing")
public class Error implements RestModel {

    /**
     * These constants are the JSON keys bound in the getter annotations, so other code can name
     * the same keys without repeating the literals.
     */
    public static final String KIND = "kind";
    public static final String EXCEPTION_TYPE = "exceptionType";
    public static final String EXCEPTION_MESSAGE = "exceptionMessage";

    /**
     * All three start as null, so each getter returns null until the matching setter is called.
     */
    private ErrorKind kind = null;
    private String exceptionType = null;
    private String exceptionMessage = null;

    /**
     * The error kind, which determines the specific error model returned
     **/
    @ApiModelProperty(value = "The error kind, which determines the specific error model returned")
    @JsonProperty(KIND)
    public ErrorKind getKind() {
        return kind;
    }

    public void setKind(ErrorKind kind) {
        this.kind = kind;
    }

    /**
     * The qualified name of the exception type which generated this error
     **/
    @ApiModelProperty(value = "The qualified name of the exception type which generated this error")
    @JsonProperty(EXCEPTION_TYPE)
    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * The message of the exception which generated this error
     **/
    @ApiModelProperty(value = "The message of the exception which generated this error")
    @JsonProperty(EXCEPTION_MESSAGE)
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also accepts subclasses such as ForbiddenError, but only the three
        // fields declared here are compared.
        if (o == null || !(o instanceof Error)) {
            return false;
        }
        Error error = (Error) o;
        // Objects.equals treats two nulls as equal, so two fresh instances with nothing set are
        // equal.
        return Objects.equals(this.kind, error.kind) &&
                Objects.equals(this.exceptionType, error.exceptionType) &&
                Objects.equals(this.exceptionMessage, error.exceptionMessage);
    }

    @Override
    public int hashCode() {
        // Objects.hash counts a null as 0, so with all three fields null the result is 29791, from
        // 1 multiplied by 31 three times.
        return Objects.hash(kind, exceptionType, exceptionMessage);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Error {\n");
        // The kind prints through ErrorKind.toString, so GENERAL appears as general rather than as
        // the constant name.
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    exceptionType: ").append(toIndentedString(exceptionType)).append("\n");
        sb.append("    exceptionMessage: ").append(toIndentedString(exceptionMessage)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null value prints as the word null instead of failing on the toString call below.
        if (o == null) {
            return "null";
        }
        // Every line break gains four spaces, so a nested value "class X {\n    a: 1\n}" becomes
        // "class X {\n        a: 1\n    }" and lines up under its field label.
        return o.toString().replace("\n", "\n    ");
    }
}
