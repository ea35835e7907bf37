/*
 * Carries an SMS operation error as an error object, a replaceable array of message parameters and
 * an optional cause.
 */
package org.alnovel.impl.utils.sms;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.model.BusinessException;

public class SmsOperationException extends BusinessException {

    private Object error;
    private Object[] errorParameters;
    private static final long serialVersionUID = 1L;

    public SmsOperationException(Object error, Object... messageParameters) {
        // Delegates to the full constructor with a null cause.
        this(null, error, messageParameters);
    }

    public SmsOperationException(Throwable cause, Object error, Object... messageParameters) {
        super(cause);
        this.errorParameters = messageParameters;
        this.error = error;
    }

    /**
     * ArrayUtils.add returns a new array with newParam appended, so the field is replaced rather
     * than changed in place. A null array becomes a one-element array.
     */
    public void addParameter(Object newParam) {
        errorParameters = ArrayUtils.add(errorParameters, newParam);
    }

    public Object getError() {
        return error;
    }

    public Object[] getErrorParameters() {
        return errorParameters;
    }

    public void setErrorParameters(Object[] errorParameters) {
        this.errorParameters = errorParameters;
    }
}
