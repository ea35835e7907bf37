package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.HeadElement;
import com.google.gwt.dom.client.LinkElement;
import com.google.gwt.dom.client.ScriptElement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * A field for editing a javascript field, using code mirror
 */
public class CustomScriptField extends Field<String> {

    // Represents a Code mirror as a Focusable GWT object.
    private static final class CodeMirrorFocusable implements Focusable {
        private JavaScriptObject codeMirror;

        public CodeMirrorFocusable(final JavaScriptObject codeMirror) {
            this.codeMirror = codeMirror;
        }

        /**
         * A missing or zero tab index on the scroll element is reported as 0.
         */
        @Override
        public native int getTabIndex() /*-{
            var cm = this.@org.alnovel.client.ui.widgets.CustomScriptField$CodeMirrorFocusable::codeMirror;
            var scrollEl = cm.scrollEl;
            var tabIndex = scrollEl.tabIndex;
            if (!tabIndex) {
                tabIndex = 0;
            }
            return tabIndex;
        }-*/;

        @Override
        public void setAccessKey(final char key) {
            // Not supported, just do nothing
        }

        /**
         * Unfocusing works by focusing the page's first anchor and then blurring it, so it expects
         * at least one anchor on the page.
         */
        @Override
        public native void setFocus(final boolean focused) /*-{
            var cm = this.@org.alnovel.client.ui.widgets.CustomScriptField$CodeMirrorFocusable::codeMirror;
            if (focused) {
                cm.focus();
            } else {
                // a[0] is an empty, ostensible input when there's no focus.
                var focusInput = $wnd.$('a')[0];

                // Move the focus to the empty input
                focusInput.focus();

                // Calling blur removes the focus
                focusInput.blur();
            }
        }-*/;

        /**
         * Uses the same scroll element that getTabIndex reads.
         */
        @Override
        public native void setTabIndex(int tabIndex) /*-{
            var cm = this.@org.alnovel.client.ui.widgets.CustomScriptField$CodeMirrorFocusable::codeMirror;
            var scrollEl = cm.scrollEl;
            scrollEl.tabIndex = tabIndex;
        }-*/;
    }

    private static final int INITIAL_LINES = 20;

    // Stores the enqueued instances
    private static List<CustomScriptField> fieldsToInitialize = new ArrayList<CustomScriptField>();

    // If code mirror scripts were already added to the DOM
    private static boolean scriptAdded;

    // If the code mirror script was already loaded and the enqueued instances initialized
    private static boolean scriptInitialized;

    /**
     * Enqueue an instance to be initialized in the next script onload event
     */
    private static void enqueueForInitialization(final CustomScriptField instance) {
        // A field created after the script has loaded is not built here but flagged, so initialize
        // runs from onLoad once the widget is attached.
        if (scriptInitialized) {
            // The script was already initialized
            instance.initializeOnLoad = true;
        } else {
            // Queued fields are all initialized by initializeInstances when the script's onload
            // fires.
            fieldsToInitialize.add(instance);
            if (!scriptAdded) {
                // Set before anything is appended, so the script and stylesheet are added to the
                // head only once, however many fields are created before loading ends.
                scriptAdded = true;

                // Code mirror was not yet added to the DOM. Do it now
                Document document = Document.get();
                HeadElement head = document.getElementsByTagName("head").getItem(0).<HeadElement> cast();

                ScriptElement script = document.createScriptElement();
                // The cache key in the query string makes the browser fetch a new copy when
                // resources change.
                script.setSrc(Alnovel.pathFromRoot("/js/codemirror-compressed.js?_k=" + Alnovel.getResourceCacheKey()));

                // Callback that, when executed, will initialize all instances
                script.setPropertyObject("onload", getCallbackFunction());

                // The onload callback is attached before the element is appended, so it is in
                // place before loading can begin.
                head.appendChild(script);

                LinkElement css = document.createLinkElement();
                css.setId("codemirrorStyle");
                css.setRel("stylesheet");
                css.setHref(Alnovel.pathFromRoot("/js/codemirror.css?_k=" + Alnovel.getResourceCacheKey()));

                head.appendChild(css);

            }
        }
    }

    /**
     * Returns a callback function that can be used in the script tag's onload attribute
     */
    private static native JavaScriptObject getCallbackFunction() /*-{
        return function() {
            @org.alnovel.client.ui.widgets.CustomScriptField::initializeInstances()();
        }
    }-*/;

    /**
     * Executes all pending initializations. Called whenever the script tag is loaded
     */
    private static void initializeInstances() {
        // Set before the loop so that fields created from now on take the onLoad path instead of a
        // list that is about to be cleared.
        scriptInitialized = true;
        for (CustomScriptField instance : fieldsToInitialize) {
            instance.initialize();
        }
        fieldsToInitialize.clear();
    }

    private FlowPanel container = new FlowPanel();
    private TextAreaField textAreaField = new TextAreaField();
    private JavaScriptObject codeMirror;
    private Focusable focusable;
    private boolean initializeOnLoad;
    private Map<String, Object> pendingOptions;

    public CustomScriptField() {
        container.setStylePrimaryName("codeEditorWrapper");

        // The border stays hidden until initialize clears it.
        container.getElement().getStyle().setBorderStyle(Style.BorderStyle.NONE);
        container.add(textAreaField);
        initWidget(container);
        setSize(FieldSize.FULL);
        focusable = textAreaField;

        // Actually render and initialize the widget only in desktop. Otherwise, just show a text area
        if (UIHelper.isDesktop()) {
            // Off desktop codeMirror stays null, so values go through the textarea and options
            // stay in pendingOptions without being applied.
            enqueueForInitialization(this);
        }
    }

    public CustomScriptField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public String getValue() {
        String value;
        if (codeMirror == null) {
            // Use the fallback textarea
            value = textAreaField.getValue();
        } else {
            value = getValueFromCodeMirror();
        }
        // Trimming strips the padding newlines added by doSetValue, and a blank script comes back
        // as null.
        return StringHelper.trimToNull(value);
    }

    /**
     * Resizes the editor to fit its container
     */
    public native void refresh() /*-{
        if (this.@org.alnovel.client.ui.widgets.CustomScriptField::codeMirror) {
            this.@org.alnovel.client.ui.widgets.CustomScriptField::codeMirror.refresh();
        }
    }-*/;

    @Override
    protected void doSetValue(String value) {
        // Always add empty lines so that the control has a consistent initial height
        value = StringHelper.trim(value);
        int lines = 0;
        int last = 0;
        int pos = -1;
        // Counting stops at INITIAL_LINES - 1, so at least one newline is always appended. "a\nb"
        // counts 1 and gets 19 more newlines, while a script with 30 newlines gets one more.
        while ((pos = value.indexOf('\n', last)) >= 0 && lines < INITIAL_LINES - 1) {
            last = pos + 1;
            lines++;
        }
        for (int i = lines; i < INITIAL_LINES; i++) {
            value += "\n";
        }

        // Don't fire any change event
        if (codeMirror == null) {
            // Use the fallback textarea
            textAreaField.setValue(value);
        } else {
            setValueOnCodeMirror(value);
        }
    }

    @Override
    protected Widget initViewWidget() {
        // The widget itself is the view. The option is kept pending if the editor does not exist
        // yet.
        setCodeMirrorOption("readOnly", true);
        return this;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        if (initializeOnLoad) {
            initialize();
            initializeOnLoad = false;
        }
    }

    @Override
    protected void onValidationChanged() {
        setStyleDependentName("invalid", CollectionHelper.isNotEmpty(validationErrors));
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return focusable;
    }

    protected native void setValueOnCodeMirror(String value) /*-{
        if (this.@org.alnovel.client.ui.widgets.CustomScriptField::codeMirror) {
            this.@org.alnovel.client.ui.widgets.CustomScriptField::codeMirror.setValue(value);
        }
    }-*/;

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
    }

    /**
     * Requires codeMirror to be set. Other callers go through setCodeMirrorOption, which queues
     * the option otherwise.
     */
    private native void doSetCodeMirrorOption(String key, Object value) /*-{
        this.@org.alnovel.client.ui.widgets.CustomScriptField::codeMirror.setOption(key, value);
    }-*/;

    private native Object getCodeMirrorOption(String key) /*-{
        return this.@org.alnovel.client.ui.widgets.CustomScriptField::codeMirror.getOption(key);
    }-*/;

    /**
     * Only called once codeMirror is set.
     */
    private native String getValueFromCodeMirror() /*-{
        return this.@org.alnovel.client.ui.widgets.CustomScriptField::codeMirror.getValue();
    }-*/;

    /**
     * Tab inserts four soft tabs, and every edit fires a change event through notifyChange.
     */
    private native JavaScriptObject initCodeMirror(Element element) /*-{
        var cyField = this;
        return $wnd.CodeMirror.fromTextArea(element, {
            mode: "javascript",
            lineNumbers: true,
            lineWrapping: true,
            smartIndent: true,
            dragDrop: false,
            viewportMargin: Infinity,
            extraKeys: {
                "Tab": function(cm) {
                    for (var i = 0; i < 4; i++) {
                        cm.execCommand('insertSoftTab');
                    }
                }
            },
            onChange: function() {
                cyField.@org.alnovel.client.ui.widgets.CustomScriptField::notifyChange()();
            }
        });
    }-*/;

    private void initialize() {
        // Guards against a second editor being built over the same textarea if initialize is
        // reached twice.
        if (codeMirror != null) {
            // Already initialized
            return;
        }

        // Setup the code mirror
        codeMirror = initCodeMirror(textAreaField.getElement());

        // Check if there were pending options
        if (pendingOptions != null) {
            // Options set before the editor existed, such as readOnly for the view widget, are
            // applied now.
            pendingOptions.forEach(this::doSetCodeMirrorOption);
        }

        // From here on, focus requests go to the editor instead of the hidden textarea.
        focusable = new CodeMirrorFocusable(codeMirror);

        // Clear the border
        container.getElement().getStyle().setProperty("borderStyle", "");

        // Refresh it as soon as possible
        Scheduler.get().scheduleDeferred(() -> {
            // Deferred so the editor measures its size after the current event has finished.
            refresh();
        });
    }

    private void notifyChange() {
        fireChangeEvent();
    }

    /**
     * Sets an option in codemirror
     */
    private void setCodeMirrorOption(final String key, final Object value) {
        if (codeMirror == null) {
            // Store to the pending options
            if (pendingOptions == null) {
                pendingOptions = new HashMap<>();
            }
            pendingOptions.put(key, value);
        } else {
            doSetCodeMirrorOption(key, value);
        }
    }
}
