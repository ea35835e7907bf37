/*
 * Adds the operation alias and its parameter list to the basic SMS data. Masking is based on these
 * two fields instead of the message parts, but toString still prints every parameter.
 */
package org.alnovel.impl.utils.sms;

import java.util.List;

import org.alnovel.utils.CollectionHelper;

public class InboundSmsData extends InboundSmsBasicData {
    private String operationAlias;
    private List<String> parameters;

    @Override
    public String getMaskedMessage() {
        // With no parameters only the alias is returned. Alias "pay" with two parameters gives
        // "pay <2 suppressed parameters>".
        return CollectionHelper.isEmpty(parameters) ? operationAlias : operationAlias + " <" + parameters.size() + " suppressed parameters>";
    }

    public String getOperationAlias() {
        return operationAlias;
    }

    public List<String> getParameters() {
        return parameters;
    }

    public void setOperationAlias(final String operationAlias) {
        this.operationAlias = operationAlias;
    }

    public void setParameters(final List<String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return String.format("%s, alias: %s, parameters: %s", super.toString(), operationAlias, parameters);
    }
}
