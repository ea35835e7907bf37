package org.alnovel.client.ui.widgets;

import org.alnovel.utils.StringHelper;

/**
 * A textfield for URLs that also include support for the instant change event
 */
public class UrlField extends TextField implements HasInstantChangeHandlers {
    public UrlField() {
    }

    public UrlField(final String label) {
        super(label);
    }

    @Override
    public String getValue() {
        final String value = super.getValue();
        if (StringHelper.isNotBlank(value) && !value.contains("://")) {
            return new StringBuilder().append("http://").append(value).toString();
        }
        return value;
    }

}
