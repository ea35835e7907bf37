package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.BodyElement;
import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.StringHelper;

/**
 * A field to edit HTML text, with a {@link RichTextToolbar} above the editing area. The toolbar
 * can switch to editing the HTML source in a text area.
 */
public class RichTextField extends Field<String> {

    protected RichTextToolbar toolbar;
    private RichTextArea richTextArea;
    private TextArea sourceArea;
    private boolean sourceEdit;
    private boolean initialized;
    private String background;
    private String textColor;

    /**
     * No label, the default height and no document colours.
     */
    public RichTextField() {
        this(null, null, null, null);
    }

    public RichTextField(final String label) {
        this(label, null, null, null);
    }

    /**
     * @param label The field label
     * @param height The height of the editing area, as a CSS length, or null for the default
     */
    public RichTextField(final String label, final String height) {
        this(label, height, null, null);
    }

    /**
     * @param label The field label
     * @param height The height of the editing area, as a CSS length, or null for the default
     * @param background The CSS background of the edited document, or null
     * @param textColor The CSS text color of the edited document, or null
     */
    public RichTextField(final String label, final String height, final String background, final String textColor) {
        this.background = background;
        this.textColor = textColor;

        richTextArea = new RichTextArea();
        richTextArea.setStylePrimaryName("inputField");
        richTextArea.addStyleName("richTextArea");
        richTextArea.addFocusHandler(defaultFocusHandler());
        richTextArea.addBlurHandler(defaultBlurHandler());
        // The area fires no change events of its own: leaving it is a change
        richTextArea.addBlurHandler(event -> fireChangeEvent());
        // The body of the edited document can only be reached once the frame has loaded, so
        // colours and image and link listeners are applied here. The initialized flag lets
        // doSetValue rebind listeners for later values.
        richTextArea.addInitializeHandler(event -> {
            initialized = true;
            applyDocumentStyle();
            toolbar.bindImageListeners();
            toolbar.bindLinkListeners();
        });

        sourceArea = new TextArea();
        sourceArea.setStylePrimaryName("inputField");
        sourceArea.addStyleName("richTextSource");
        sourceArea.addChangeHandler(defaultChangeHandler());
        sourceArea.setVisible(false);

        if (height != null) {
            richTextArea.setHeight(height);
            sourceArea.setHeight(height);
        }

        // The toolbar is created after richTextArea because its constructor reads
        // getRichTextArea() and adds handlers to it. createToolbar runs inside this constructor,
        // before any subclass fields are initialised.
        toolbar = createToolbar();

        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("richTextField");
        panel.add(toolbar);
        panel.add(richTextArea);
        panel.add(sourceArea);
        initWidget(panel);
        setSize(FieldSize.FULL);
        if (label != null) {
            setLabel(label);
        }
    }

    /**
     * Returns the frame element of the editing area
     */
    public IFrameElement getIFrame() {
        // The rich text area's element is its iframe, so this cast is what getBody and
        // applyDocumentStyle rely on.
        return richTextArea.getElement().cast();
    }

    public RichTextArea getRichTextArea() {
        return richTextArea;
    }

    @Override
    public String getValue() {
        // Only the visible editor is read; the hidden one holds whatever was copied at the last
        // toggle or setValue.
        final String value = sourceEdit ? sourceArea.getText() : richTextArea.getHTML();
        // An area with only blank text is reported as null
        return StringHelper.isBlank(value) ? null : value;
    }

    /**
     * Returns whether the HTML source is being edited
     */
    public boolean isSourceEdit() {
        return sourceEdit;
    }

    /**
     * Sets the configuration whose images the toolbar offers
     */
    public void setConfigurationId(final Long configurationId) {
        toolbar.setConfigurationId(configurationId);
    }

    /**
     * Switches between editing the formatted text and editing its HTML source. The current
     * content is carried to the other editor.
     */
    public void toggleSourceEdit() {
        // The content is copied before the flag flips, so the editor being shown always starts
        // with the latest text.
        if (sourceEdit) {
            richTextArea.setHTML(sourceArea.getText());
        } else {
            sourceArea.setText(richTextArea.getHTML());
        }
        sourceEdit = !sourceEdit;
        richTextArea.setVisible(!sourceEdit);
        sourceArea.setVisible(sourceEdit);
    }

    /**
     * Creates the toolbar. Subclasses return toolbars with more actions.
     */
    protected RichTextToolbar createToolbar() {
        return new RichTextToolbar(this);
    }

    @Override
    protected void doSetValue(final String value) {
        // A null value clears both editors, and both are set so either mode shows the same value.
        final String html = value == null ? "" : value;
        richTextArea.setHTML(html);
        sourceArea.setText(html);
        if (initialized) {
            // Before that, the initialize handler binds them
            toolbar.bindImageListeners();
            toolbar.bindLinkListeners();
        }
    }

    @Override
    protected Widget initViewWidget() {
        // In view mode the value is rendered as HTML rather than edited.
        return new HTML();
    }

    @Override
    protected void onValidationChanged() {
        // Both editors get the style, so it stays visible after a toggle.
        if (hasValidationErrors()) {
            richTextArea.addStyleDependentName("invalid");
            sourceArea.addStyleDependentName("invalid");
        } else {
            richTextArea.removeStyleDependentName("invalid");
            sourceArea.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to whichever editor is visible.
        return sourceEdit ? sourceArea : richTextArea;
    }

    @Override
    protected String resolveSizeClass(FieldSize size) {
        // A null size falls back to FULL, the size the constructor sets.
        if (size == null) {
            size = FieldSize.FULL;
        }
        return super.resolveSizeClass(size);
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        // The value is HTML, shown as it is
        setViewWidgetHTML(viewWidget, StringHelper.isBlank(value) ? null : value);
    }

    /**
     * Applies the background and text color to the body of the edited document
     */
    private void applyDocumentStyle() {
        // With neither colour there is nothing to apply; blank values are also skipped below.
        if (background == null && textColor == null) {
            return;
        }
        final BodyElement body = getIFrame().getContentDocument().getBody();
        final Style style = body.getStyle();
        if (StringHelper.isNotBlank(background)) {
            style.setProperty("background", background);
        }
        if (StringHelper.isNotBlank(textColor)) {
            style.setColor(textColor);
        }
    }
}
