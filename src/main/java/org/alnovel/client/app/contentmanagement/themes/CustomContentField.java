/*
 * Form field whose value is the text of an editable text area. The text area sits below an
 * optional help block, a link that toggles a read-only view of the original content, and that
 * read-only area. Binding, value, validation errors and focus all go to the editable text area;
 * the help and original-content widgets are display only. The link shows text only after
 * setToggleOriginalLabel is called. A consumer can be registered to hear about each toggle.
 */
package org.alnovel.client.app.contentmanagement.themes;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.StringHelper;

/**
 * Custom content field for themes customization
 */
public class CustomContentField extends Field<String> {

    private HTML help;
    private HyperlinkPanel toggleOriginal;
    private TextAreaField originalContent;
    private TextAreaField textArea;

    private String showOriginalLabel;
    private String hideOriginalLabel;

    private Consumer<Boolean> toggleOriginalConsumer;

    public CustomContentField() {
        delegateNestedChangeHandlers = true;

        help = new HTML();
        // Hidden until setHelp receives non-blank HTML.
        help.setVisible(false);

        toggleOriginal = new HyperlinkPanel();
        toggleOriginal.addStyleName("no-wrap bottomSpace");
        toggleOriginal.addClickHandler(event -> toggleOriginal());

        originalContent = new TextAreaField();
        originalContent.addStyleName("bottomSpace-medium");
        // Read-only and hidden, so the original is only a reference that the user opens with the
        // toggle link.
        originalContent.getTextArea().setReadOnly(true);
        originalContent.setVisible(false);

        textArea = new TextAreaField();
        // Routes text area edits into this field's default change handler, so listeners on the
        // field see them.
        textArea.addChangeHandler(defaultChangeHandler());

        FlowPanel customContentContainer = new FlowPanel();
        customContentContainer.add(help);
        customContentContainer.add(toggleOriginal);
        customContentContainer.add(originalContent);
        customContentContainer.add(textArea);
        initWidget(customContentContainer);
    }

    public CustomContentField(String label) {
        this();
        setLabel(label);
    }

    @Override
    public void bind(Bean bean, Property<? super String, ? extends Bean> property) {
        // Binding and getValue both use textArea, so the bound property and the field value always
        // come from the same widget.
        textArea.bind(bean, property);
    }

    @Override
    public String getValue() {
        return textArea.getValue();
    }

    public void setComponentsHeight(String height) {
        originalContent.setHeight(height);
        textArea.setHeight(height);
    }

    public void setHelp(String html) {
        help.setHTML(html);
        // Blank or null HTML hides the help block again, so calling setHelp a second time can
        // clear earlier help.
        help.setVisible(StringHelper.isNotBlank(html));
    }

    public void setOriginalContent(String text) {
        originalContent.setValue(text);
    }

    /**
     * Hiding the link also collapses an open original view; showing the link leaves the original
     * closed.
     */
    public void setOriginalVisible(boolean visible) {
        toggleOriginal.setVisible(visible);
        if (!visible) {
            originalContent.setVisible(false);
        }
    }

    public void setToggleOriginalLabel(String showOriginalLabel, String hideOriginalLabel) {
        this.showOriginalLabel = showOriginalLabel;
        this.hideOriginalLabel = hideOriginalLabel;
        // The link starts with the show label, which matches the original area being hidden at
        // construction.
        toggleOriginal.setText(showOriginalLabel);
    }

    public void setToogleOrignalConsumer(Consumer<Boolean> consumer) {
        toggleOriginalConsumer = consumer;
    }

    @Override
    protected void doSetValue(String value) {
        textArea.setValue(value);
    }

    @Override
    protected void onValidationChanged() {
        textArea.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textArea;
    }

    /**
     * Reads visibility before flipping it, and the consumer receives that earlier state. For
     * example, if the original is hidden, visible is false, the label becomes hideOriginalLabel,
     * the area is shown and the consumer gets false.
     */
    private void toggleOriginal() {
        boolean visible = originalContent.isVisible();
        toggleOriginal.setText(visible ? showOriginalLabel : hideOriginalLabel);
        originalContent.setVisible(!visible);
        if (toggleOriginalConsumer != null) {
            toggleOriginalConsumer.accept(visible);
        }
    }
}
