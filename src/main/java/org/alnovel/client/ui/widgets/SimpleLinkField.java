package org.alnovel.client.ui.widgets;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.utils.StringHelper;

/**
 * A field that displays a link. The link doesn't redirect to anything if the value is not an URL
 * 
 */
public class SimpleLinkField extends AbstractLinkField<String> {

    private boolean valueIsUrl;

    /**
     * @param valueIsUrl if true, the value will be set as an external link
     */
    public SimpleLinkField(boolean valueIsUrl) {
        this.valueIsUrl = valueIsUrl;
    }

    /**
     * Creates a link field with the given label. The label is not used as the link's label, but as the Field's
     * label.
     */
    public SimpleLinkField(String label, boolean valueIsUrl) {
        this(valueIsUrl);
        setLabel(label);
    }

    /**
     * Creates a link field with the given label and value. The label is not used as the link's label, but as the Field's
     * label.
     */
    public SimpleLinkField(String label, boolean valueIsUrl, String value) {
        this(valueIsUrl);
        setLabel(label);
        setValue(value);
    }

    @Override
    protected void updateLinkUrl(HyperlinkPanel link, String value) {
        // When valueIsUrl is false, the link's URL is never touched, so the text shows without
        // going anywhere.
        if (valueIsUrl) {
            // A blank value clears any earlier URL rather than pointing the link at an empty
            // address.
            if (StringHelper.isBlank(value)) {
                link.clearUrl();
            } else {
                link.setExternalUrl(value);
            }
        }
    }
}
