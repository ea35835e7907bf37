/*
 * Describes why an incoming request body could not be read, as a JSON error object with a code, a
 * message and, when known, the line and column where the problem was found. It extends Error, and
 * the parent's equals, hashCode and toString results are combined first, before the four own
 * fields. The class only stores what it is given; it does not build the message from the position
 * or validate the position values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Error returned when the request format / body is not in the expected format
 */
@ApiModel(description = "Error returned when the request format / body is not in the expected format")
public class BadRequestError extends Error implements RestModel {

    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String LINE = "line";
    public static final String COLUMN = "column";

    private BadRequestErrorCode code = null;
    private String message = null;
    /**
     * Line and column stay null when the position is unknown, so clients must treat null as no
     * position rather than as zero.
     */
    private Integer line = null;
    private Integer column = null;

    /**
     * The error code
     **/
    @ApiModelProperty(value = "The error code")
    @JsonProperty(CODE)
    public BadRequestErrorCode getCode() {
        return code;
    }

    public void setCode(BadRequestErrorCode code) {
        this.code = code;
    }

    /**
     * The message describing the request problem
     **/
    @ApiModelProperty(value = "The message describing the request problem")
    @JsonProperty(MESSAGE)
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The line of the request body where the problem was found, when known
     **/
    @ApiModelProperty(value = "The line of the request body where the problem was found, when known")
    @JsonProperty(LINE)
    public Integer getLine() {
        return line;
    }

    public void setLine(Integer line) {
        this.line = line;
    }

    /**
     * The column of the request body where the problem was found, when known
     **/
    @ApiModelProperty(value = "The column of the request body where the problem was found, when known")
    @JsonProperty(COLUMN)
    public Integer getColumn() {
        return column;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BadRequestError)) {
            return false;
        }
        // The parent comparison comes first, so two errors with the same code and message are
        // still unequal when the parent's equals says they differ.
        if (!super.equals(o)) {
            return false;
        }
        BadRequestError badRequestError = (BadRequestError) o;
        return Objects.equals(this.code, badRequestError.code) &&
                Objects.equals(this.message, badRequestError.message) &&
                Objects.equals(this.line, badRequestError.line) &&
                Objects.equals(this.column, badRequestError.column);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the parent hash with the four fields in order; nulls count as
        // zero, so an error with an unknown position still hashes.
        return Objects.hash(super.hashCode(), code, message, line, column);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BadRequestError {\n");
        // The parent's multi-line text is nested here; each of its inner lines gains four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    code: ").append(toIndentedString(code)).append("\n");
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("    line: ").append(toIndentedString(line)).append("\n");
        sb.append("    column: ").append(toIndentedString(column)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Unknown positions print as null, not as a number.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
