/*
 * Builds a formatting toolbar for a RichTextField's iframe-based RichTextArea and wires every
 * control to one of three shared handlers: a change handler for the colour, font, image-gallery
 * and image-settings widgets, a click handler for the buttons and the text area, and a key-up
 * handler for the text area. Clicks and key-ups inside the area call updateStatus, which syncs the
 * toggle buttons and colour fields and saves the current selection range; the change handler
 * re-adds that range before it applies a format. Images and links in the iframe body get DOM
 * listeners through bindImageListeners and bindLinkListeners, which open the image settings popup,
 * a right-click context menu or a URL prompt. Change-handler edits, link prompts and context-menu
 * actions end with richTextField.fireChangeEvent so the owning field reports the edit.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.FocusableFlowPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;

/**
 * A basic rich text toolbar, with a subset of the functionality provided by the
 * {@link RichTextArea} class, including toggle bold, italics, underline, create
 * link, remove link, justify left, justify center, justify right and ordered /
 * unordered lists.
 */
public class RichTextToolbar extends Composite {

    /**
     * Event handler responsible for double clicks on images, that will open
     * the image settings popup
     */
    protected class ImageClickEventHandler implements EventListener {
        /**
         * Single clicks are sunk for images too, but they are ignored here; only a double click
         * opens the settings popup, for the element the event was dispatched to.
         */
        @Override
        public void onBrowserEvent(final Event event) {
            if (event.getTypeInt() == Event.ONDBLCLICK) {
                final Element image = Element.as(((NativeEvent) event).getEventTarget());
                openPopupSettings(image);
            }
        }
    }

    /**
     * Event handler responsible for clicks on links
     */
    protected class LinkClickEventHandler implements EventListener {
        @Override
        public void onBrowserEvent(final Event event) {
            if (event.getTypeInt() == Event.ONCLICK) {
                // Uses the current target, which is the anchor the listener sits on, so a click on
                // a nested child still edits the link's own href.
                final Element link = Element.as(((NativeEvent) event).getCurrentEventTarget());
                final String currentUrl = link.getAttribute("href");
                Notification.prompt(GeneralKeys.Ui.RICH_EDITOR_INSERT_LINK, StringHelper.isNotBlank(currentUrl) ? currentUrl : "http://", new NotificationCallback() {
                    @Override
                    public void onSuccess(final Void result) {
                        final String value = getValue();
                        if (StringHelper.isNotBlank(value) && !"http://".equals(value)) {
                            link.setAttribute("href", value);
                        }
                    }
                });

            }
        }
    }

    /**
     * Each name is also set as the CSS font-family of its own option in createFontField, so the
     * option list previews the font.
     */
    public static final String[] FONTS = new String[] { "Arial", "Courier", "Cursive", "Fantasy", 
        "Monospace", "Sans-Serif", "Serif", "Tahoma", "Times New Roman", "Verdana" };
    
    /**
     * Seven sizes, smallest first; indexes 0 to 6 are what DEFAULT_FONT_SIZE, MIN_FONT_SIZE and
     * MAX_FONT_SIZE address, and the size methods map a queryCommandValue result of n to an index
     * derived from n - 1.
     */
    private static final RichTextArea.FontSize[] FONT_SIZES = new RichTextArea.FontSize[] { RichTextArea.FontSize.XX_SMALL,
            RichTextArea.FontSize.X_SMALL, RichTextArea.FontSize.SMALL, RichTextArea.FontSize.MEDIUM,
            RichTextArea.FontSize.LARGE, RichTextArea.FontSize.X_LARGE, RichTextArea.FontSize.XX_LARGE };
    
	private static String FONT_SIZE_VALUES[] = new String[] { "", "xx-small", "x-small",
	        "small", "medium", "large", "x-large", "xx-large" };
	
	/**
	 * Primary style given to every toolbar control; the position styles below mark a control as
	 * first, middle or last within its button group.
	 */
	protected static String TOOLBAR_BUTTON = "richTextToolbarButton";
	protected static String RIGHT_BUTTON = "rightRichTextToolbarButton";
	protected static String LEFT_BUTTON = "leftRichTextToolbarButton";
	protected static String CENTER_BUTTON = "centerRichTextToolbarButton";
	
    /**
     * Indexes into FONT_SIZES: 0 and 6 are its bounds, and 1 is the base used when the current
     * size cannot be read.
     */
    private static int DEFAULT_FONT_SIZE = 1, MAX_FONT_SIZE = 6,
            MIN_FONT_SIZE = 0;
	
    private final RichTextField richTextField;
    private final RichTextArea richTextArea;
    /**
     * May be null; createButtons, addButtons and updateStatus all do nothing then, leaving an
     * empty toolbar.
     */
    protected final RichTextArea.Formatter formatter;
	
    private FlowPanel buttonContainer;
	
    private TwoStateButton bold;
    private TwoStateButton italic;
    private TwoStateButton underline;
    private TwoStateButton strikeThrough;
	
    private IconButton indent;
    private IconButton outdent;
    private IconButton justifyLeft;
    private IconButton justifyCenter;
    private IconButton justifyRight;
    private IconButton ol;
    private IconButton ul;
    private IconButton createLink;
    private IconButton removeLink;
    private IconButton removeFormat;
    private IconButton increaseSize;
    private IconButton decreaseSize;

    private ColorPalleteField foreColor;
    private ColorPalleteField backColor;
    private SelectionWithIconField<String> font;
    
    private ChangeHandler changeHandler;
    private ClickHandler clickHandler;
    private KeyUpHandler keyUpHandler;
    /**
     * Selection range captured by updateStatus on each click or key-up in the area, and re-added
     * by the change handler so colour and font changes apply to that range.
     */
    private JavaScriptObject range;
	
    private IconButton source;
    private ImageGalleryButton imageGallery;
    private ImageSettingsPopup imageSettings;
    
    /**
     * At most one menu is kept; opening a new one hides the previous one.
     */
    private ContextMenu contextMenu;
    /**
     * Image that was last right-clicked; every context-menu action reads this field when it runs.
     */
    private Element lastImage;
    
    public RichTextToolbar(final RichTextField richTextField) {
        this.richTextField = richTextField;
        this.richTextArea = richTextField.getRichTextArea();
        this.formatter = richTextArea.getFormatter();
		
        // The saved range is re-added before any branch, so each change applies to the last
        // selection seen by updateStatus.
        changeHandler = event -> {
            Object sender = event.getSource();
            setRange(range);
            if (sender == backColor) {
                formatter.setBackColor(backColor.getValue());
                // After a background colour change the current size is applied again: a FontSize
                // value of "1" selects FONT_SIZES[0], XX_SMALL.
                String fontSize = getFontSize();
                if (StringHelper.isNotBlank(fontSize)) {
                    formatter.setFontSize(FONT_SIZES[Integer.parseInt(fontSize) - 1]);
                }
            } else if (sender == foreColor) {
                formatter.setForeColor(foreColor.getValue());
            } else if (sender == font) {
                formatter.setFontName(font.getValue());
            } else if (sender == imageGallery) {
                // The gallery image is appended at the end of the body, not at the caret, and then
                // every image in the body is processed again.
                Element image = imageGallery.getImageSettings().getImage();
                getBody().appendChild(image);
                bindImageListeners();
            }
            // Runs for every source, including the image settings popup, which matches no branch
            // above and so only restores the range and reports the change.
            richTextField.fireChangeEvent();
		};
		
        // Formatter toggles here do not fire the field's change event; only the change handler and
        // link or context-menu actions do.
        clickHandler = event -> {
            Object sender = event.getSource();
            if (sender == bold) {
                formatter.toggleBold();
            } else if (sender == italic) {
                formatter.toggleItalic();
            } else if (sender == underline) {
                formatter.toggleUnderline();
            } else if (sender == strikeThrough) {
                formatter.toggleStrikethrough();
            } else if (sender == increaseSize) {
                increaseFontSize();
            } else if (sender == decreaseSize) {
                decreaseFontSize();
            } else if (sender == indent) {
                formatter.rightIndent();
            } else if (sender == outdent) {
                formatter.leftIndent();
            } else if (sender == justifyLeft) {
                formatter.setJustification(RichTextArea.Justification.LEFT);
            } else if (sender == justifyCenter) {
                formatter.setJustification(RichTextArea.Justification.CENTER);
            } else if (sender == justifyRight) {
                formatter.setJustification(RichTextArea.Justification.RIGHT);
            } else if (sender == createLink) {
                prompt(null, null);
            } else if (sender == source) {
                toggleSourceEdit();
            } else if (sender == removeLink) {
                formatter.removeLink();
            } else if (sender == ol) {
                formatter.insertOrderedList();
            } else if (sender == ul) {
                formatter.insertUnorderedList();
            } else if (sender == removeFormat) {
                formatter.removeFormat();
            } else if (sender == richTextArea) {
                // A click in the RichTextArea updates the toolbar status and
                // closes the open popups
                updateStatus();
                foreColor.hidePopup();
                backColor.hidePopup();
                font.hidePopup();
            }
		};
		
        keyUpHandler = event -> {
            Object sender = event.getSource();
            if (sender == richTextArea) {
                // We use the RichTextArea's onKeyUp event to update the
                // toolbar status.
                // This will catch any cursor movement or editing that
                // happened to the RichTextArea (generally, whenever the user
                // is
                // interacting with the widget)
                updateStatus();
            }
		};
		
		// Container for every button group; toggleSourceEdit clears and refills it.
		buttonContainer = new FocusableFlowPanel();
		buttonContainer.setStylePrimaryName("richTextToolbar");
        
		// Init the widget part
		initWidget(buttonContainer);
		
		// Must come after the three handlers are assigned, because the create methods register
		// them on each control and would otherwise register null.
		createButtons();
    }

    /**
     * Processed the created images to add the click events, title attribute and
     * the style class that will bring it's style attributes.
     */
    public void bindImageListeners() {
        // Every img in the iframe body is processed on each call, so images already handled get
        // their attributes and listeners set again along with new ones.
        NodeList<Element> elements = getBody().getElementsByTagName("img");
        for (int i = 0; i < elements.getLength(); i++) {
            Element castedElem = elements.getItem(i);
            setImageAttributes(castedElem);
            // Sinking is required for DOM.setEventListener to receive double clicks on an element
            // inside the iframe.
            DOM.sinkEvents(castedElem, Event.ONDBLCLICK | Event.ONCLICK);
            DOM.setEventListener(castedElem, new ImageClickEventHandler());
            addContextMenuEvent(castedElem);
        }
    }

    /**
     * Processed the created links to add the click event that will allow the
     * user to see/edit it using a prompt
     */
    public void bindLinkListeners() {
        final NodeList<Element> elements = getBody().getElementsByTagName("a");
        for (int i = 0; i < elements.getLength(); i++) {
            Element castedElem = elements.getItem(i);
            // Anchors that wrap an image get no click listener; their URL is edited through the
            // image's context menu instead.
            final NodeList<Element> images = castedElem.getElementsByTagName("img");
            // Just if it has no image inside
            if (images.getLength() == 0) {
                // ORs click into the events already sunk, so other events sunk on the anchor stay
                // active.
                DOM.sinkEvents(castedElem, Event.getTypeInt(ClickEvent.getType().getName()) | DOM.getEventsSunk(castedElem));
                DOM.setEventListener(castedElem, new LinkClickEventHandler());
            }
        }
    }

    /**
     * @return Constant class name that will always be applied to the images
     */
    public String getImageClassName() {
        return "richTextFieldImage";
    }

    /**
     * @return Image tooltip text when hovered by the mouse
     */
    public String getImageTitle() {
        return Translation.message(GeneralKeys.Ui.EDIT_IMAGE_SETTINGS);
    }

    
    /**
     * Returns the first range of the iframe document's selection.
     */
    public native JavaScriptObject getRange(final Element element) /*-{
            return element.contentWindow.document.getSelection().getRangeAt(0);
    }-*/;

    public RichTextField getRichTextField() {
        return richTextField;
    }

    public FlowPanel getToolbarPanel() {
		return this.buttonContainer;
	}
    
    /**
     * Ignored when the gallery button was not created because the user lacks the image
     * permissions.
     */
    public void setConfigurationId(Long configurationId) {
        if (imageGallery != null) {
            imageGallery.setConfigurationId(configurationId);
        }
    }

    /**
     * Attaches all buttons and optional buttons to the container.
     */
	protected void addButtons() {
		// Groups are added in visual order, left to right; the image gallery group appears only
		// when that button exists.
		if (this.formatter != null) {
            buttonContainer.add(buttonGroup(font, increaseSize, decreaseSize));
            buttonContainer.add(buttonGroup(foreColor, backColor));
            buttonContainer.add(buttonGroup(bold, italic, underline, strikeThrough));
            buttonContainer.add(buttonGroup(justifyLeft, justifyCenter, justifyRight));
            buttonContainer.add(buttonGroup(ol, ul, outdent, indent));
            buttonContainer.add(buttonGroup(createLink, removeLink));
            
            if (imageGallery != null) {
                buttonContainer.add(buttonGroup(imageGallery));
            }
            
            buttonContainer.add(buttonGroup(removeFormat, source));
        }
	}
	
	/**
     * Create all the buttons and button panels. Note that only supported
     * buttons are created.
	 */
	protected void createButtons() {
		
        if (this.formatter != null) {
            this.font = createFontField(LEFT_BUTTON);
            this.increaseSize = createIconButton(ToolbarIcon.INCREASE_SIZE, CENTER_BUTTON);
            this.decreaseSize = createIconButton(ToolbarIcon.DECREASE_SIZE, RIGHT_BUTTON);
            
            this.foreColor = createColorField(ToolbarIcon.FOREGROUND_COLOR, LEFT_BUTTON);
            this.backColor = createColorField(ToolbarIcon.BACKGROUND_COLOR, RIGHT_BUTTON);
            this.bold = createTwoStateButton(ToolbarIcon.BOLD, LEFT_BUTTON);
            this.italic = createTwoStateButton(ToolbarIcon.ITALIC, CENTER_BUTTON);
            this.underline = createTwoStateButton(ToolbarIcon.UNDERLINE, CENTER_BUTTON);
            this.strikeThrough = createTwoStateButton(ToolbarIcon.STRIKE_THROUGH, RIGHT_BUTTON);
            this.justifyLeft = createIconButton(ToolbarIcon.JUSTIFY_LEFT, LEFT_BUTTON);
            this.justifyCenter = createIconButton(ToolbarIcon.JUSTIFY_CENTER, CENTER_BUTTON);
            this.justifyRight = createIconButton(ToolbarIcon.JUSTIFY_RIGHT, RIGHT_BUTTON);
            this.ol = createIconButton(ToolbarIcon.ORDERED_LIST, LEFT_BUTTON);
            this.ul = createIconButton(ToolbarIcon.UNORDERED_LIST, CENTER_BUTTON);
            this.outdent = createIconButton(ToolbarIcon.OUTDENT, CENTER_BUTTON);
            this.indent = createIconButton(ToolbarIcon.INDENT, RIGHT_BUTTON);
            this.createLink = createIconButton(ToolbarIcon.CREATE_LINK, LEFT_BUTTON);
            this.removeLink = createIconButton(ToolbarIcon.REMOVE_LINK, RIGHT_BUTTON);

            // The gallery button is created only if the logged user holds the custom image
            // permissions checked here.
            if (LoggedUser.hasPermission(Permission.MY_CUSTOM_IMAGES_ENABLE, Permission.SYSTEM_CUSTOM_IMAGES_VIEW)) {
                imageGallery = createImageGalleryButton(ToolbarIcon.INSERT_IMAGE, TOOLBAR_BUTTON);
            }

            this.removeFormat = createIconButton(ToolbarIcon.REMOVE_FORMAT, LEFT_BUTTON);
            this.source = createIconButton(ToolbarIcon.EDIT_HTML, RIGHT_BUTTON);
            
            // Add click handlers to the rich text area
            this.richTextArea.addClickHandler(clickHandler);
            // Key-ups in the area trigger updateStatus so the toggle buttons follow the caret.
            this.richTextArea.addKeyUpHandler(keyUpHandler);
			
			// Runs last, because it places every field assigned above into the container.
			addButtons();
        }
	}
    
    /**
     * Each create method gives the control the shared primary style and the shared handler; a null
     * style adds no position style.
     */
    protected ColorPalleteField createColorField(ToolbarIcon icon, String style) {
        ColorPalleteField field = new ColorPalleteField(icon);
        field.setStylePrimaryName(TOOLBAR_BUTTON);
        field.addChangeHandler(changeHandler);
        if (style != null) {
            field.addStyleName(style);
        }
        return field;
    }
    
    protected IconButton createIconButton(ToolbarIcon icon, String style) {
        IconButton button = new IconButton(icon);
        button.setStylePrimaryName(TOOLBAR_BUTTON);
        button.addClickHandler(clickHandler);
        if (style != null) {
            button.addStyleName(style);
        }
        return button;
    }
    
    protected ImageGalleryButton createImageGalleryButton(ToolbarIcon icon, String style) {
        ImageGalleryButton customImage = new ImageGalleryButton(icon);
        customImage.setStylePrimaryName(TOOLBAR_BUTTON);
        // Registered as a ChangeEvent handler; the change handler's gallery branch then reads the
        // image from the button's image settings.
        customImage.addHandler(changeHandler, ChangeEvent.getType());
        if (style != null) {
            customImage.addStyleName(style);
        }
        return customImage;
    }
    
    protected TwoStateButton createTwoStateButton(ToolbarIcon icon, String style) {
		TwoStateButton button = new TwoStateButton(icon);
        button.setStylePrimaryName(TOOLBAR_BUTTON);
        button.addClickHandler(clickHandler);
        if (style != null) {
            button.addStyleName(style);
        }
        return button;
    }
    
    /**
     * Inserts into the rich text area's iframe through the native overload below.
     */
    protected void insertHTML(final String html) {
        insertHTML(this.richTextArea.getElement(), html);
    }
    
    /**
     * Toggles between the rich text editor and the HTML source editor.
     */
	protected void toggleSourceEdit() {
        // Toggles the field first so isSourceEdit reports the new mode.
        richTextField.toggleSourceEdit();
		// In source mode only the source button stays, restyled as a standalone group; leaving
		// source mode rebuilds every group through addButtons.
		buttonContainer.clear();
        if (richTextField.isSourceEdit()) {
            source.removeStyleName(RIGHT_BUTTON);
            source.addStyleName("buttonGroup");
			buttonContainer.add(source);
		} else {
            source.addStyleName(RIGHT_BUTTON);
            source.removeStyleName("buttonGroup");
			addButtons();
            // Images in the body get their title, class and listeners again after returning from
            // source editing.
            bindImageListeners();
        }
	}
    
	/**
     * Updates the status of all the stateful buttons.
	 */
	protected void updateStatus() {
        if (formatter != null) {
			this.bold.setDown(formatter.isBold());
			this.italic.setDown(formatter.isItalic());
			this.underline.setDown(formatter.isUnderlined());
			// Reading the colours can throw; it is caught so that the range capture and the
			// strikethrough state below still run.
			try {
				this.foreColor.setValue(formatter.getForeColor());
				this.backColor.setValue(formatter.getBackColor());
			} catch (RuntimeException e) {
				// Ignored when the colors can't be read
			}
            // Saves the selection for the change handler to re-add through setRange.
            this.range = getRange(richTextArea.getElement());
			this.strikeThrough.setDown(formatter.isStrikethrough());
        }
	}
	
    /**
     * Adds a native contextmenu listener that suppresses the browser menu and calls
     * openContextMenu with the image as this and the client coordinates as strings.
     */
    private native void addContextMenuEvent(final Element element) /*-{
        var parent = this;
        element
                .addEventListener(
                        "contextmenu",
                        function(event) {
                            event.preventDefault();
                            parent.@org.alnovel.client.ui.widgets.RichTextToolbar::openContextMenu(Lcom/google/gwt/dom/client/Element;Ljava/lang/String;Ljava/lang/String;)(
                                    this, "" + event.clientX, "" + event.clientY);
                        }, false);
    }-*/;

	/**
	 * Appends a link to the image
	 */
	private native void appendImageLink(final JavaScriptObject iframe, final JavaScriptObject imageElement, final String url)/*-{
		var walkthrough = null;
		
		if (iframe == null || iframe.contentWindow == null){
			$wnd.console ? $wnd.console.error("No body found") : $wnd.alert("No body found");
			return;
		}
		
		//Check the node
        walkthrough = imageElement;
		while (walkthrough != null && walkthrough.tagName.toLowerCase() != "img"){
			walkthrough = walkthrough.parentNode;
		}
		
		var link = $doc.createElement("a");
		link.href = url;
		walkthrough.parentNode.insertBefore(link, walkthrough);
		link.appendChild(walkthrough);
	}-*/;
	
    /**
     * Wraps the given controls in one panel styled "buttonGroup", keeping their order.
     */
    private Widget buttonGroup(Widget... buttons) {
        FlowPanel buttonGroup = new FlowPanel();
        buttonGroup.setStylePrimaryName("buttonGroup");
        for (final Widget button : buttons) {
            buttonGroup.add(button);
        }
        return buttonGroup;
    }
	
    private SelectionWithIconField<String> createFontField(final String style) {
        // The field shows the font icon and lists the names in FONTS; picking one reaches the
        // change handler, which sets the font name.
        final SelectionWithIconField<String> font = new SelectionWithIconField<String>(ImageHelper.image(ToolbarIcon.FONT));
		font.setStylePrimaryName(TOOLBAR_BUTTON);
		font.addStyleName(style);
		
        font.setOptions(Arrays.asList(FONTS));
        
        // Styles each option in its own font family so the list previews it.
        for (final Option<String> option : font.getOptionList().getAll()) {
            option.getWidget().getElement().getStyle().setProperty("fontFamily", option.getValue());
        }
		
		font.addChangeHandler(changeHandler);
		return font;
	}
	
	/**
	 * Reads the current size as a 1-based number n and selects FONT_SIZES[n - 2], clamped at index
	 * 0: "3" gives X_SMALL and "1" gives XX_SMALL; with no value it selects FONT_SIZES[0].
	 */
	private void decreaseFontSize() {
        String fontSize = getFontSize();
		if (fontSize == null || fontSize.equals("")) {
			formatter.setFontSize(FONT_SIZES[DEFAULT_FONT_SIZE - 1]);
		} else {
			int actualSize = Integer.parseInt(fontSize) - 1;
			if (actualSize <= MIN_FONT_SIZE) {
				formatter.setFontSize(FONT_SIZES[MIN_FONT_SIZE]);
			} else {
				formatter.setFontSize(FONT_SIZES[actualSize - 1]);
			}
		}
    }
	
	
    /**
     * The RichTextArea's element is its iframe; edits go into that iframe document's body.
     */
    private Element getBody() {
        IFrameElement iframe = getRichTextField().getRichTextArea().getElement().cast();
        return iframe.getContentDocument().getBody();
    }
	
	private String getFontName(){
		return queryCommandValue("FontName");
	}

	/**
	 * Returns the iframe document's FontSize command value as a string, which the size methods
	 * parse as a number.
	 */
	private String getFontSize(){
		return queryCommandValue("FontSize");
    }

    private List<Label> getFontValues(final String[] array) {
        final List<Label> values = new ArrayList<Label>();
        for (final String value : array) {
            values.add(new Label(value));
        }
        return values;
    }
	
	/**
	 * Reads lastImage, not its argument, and returns the anchor that directly wraps it, or null.
	 */
	private AnchorElement getImageAnchor(final Element image){
		if (this.lastImage.hasParentElement() && this.lastImage.getParentElement().hasTagName("a")){
			return this.lastImage.getParentElement().cast();
		}
		return null;
	}
	
	/**
	 * Reads the current size as a 1-based number n and selects FONT_SIZES[n], clamped at index 6:
	 * "3" gives MEDIUM and "7" gives XX_LARGE; with no value it selects FONT_SIZES[2].
	 */
	private void increaseFontSize() {
        String fontSize = getFontSize();
		if (fontSize == null || fontSize.equals("")) {
			formatter.setFontSize(FONT_SIZES[DEFAULT_FONT_SIZE + 1]);
		} else {
			int actualSize = Integer.parseInt(fontSize) - 1;
			if (actualSize >= MAX_FONT_SIZE) {
				formatter.setFontSize(FONT_SIZES[MAX_FONT_SIZE]);
			} else {
				formatter.setFontSize(FONT_SIZES[actualSize + 1]);
			}
		}
	}
	
    /**
     * Parses the HTML in a temporary div of the iframe document and moves its nodes into a
     * fragment; if the iframe window has a range property the fragment replaces that range's
     * contents, otherwise it is appended to the body. That property is on the iframe window, not
     * the range field of this class.
     */
    private native void insertHTML(final Element element, final String html) /*-{
        var frag = element.contentWindow.document.createDocumentFragment();
        var temp = element.contentWindow.document.createElement('div');
        var text;
	
        temp.innerHTML = html;
        while ((text = temp.firstChild)) {
            frag.appendChild(text);
		}
	
        if (element.contentWindow.range != null) {
            element.contentWindow.range.deleteContents();
            element.contentWindow.range.insertNode(frag);
            element.contentWindow.range = null;
            element.contentWindow.selection = element.contentWindow.document
                    .getSelection();
            element.contentWindow.selection.removeAllRanges();
            element.contentWindow.frames[0].focus();
        } else {
            element.contentWindow.document.body.appendChild(frag);
        }
    }-*/;

    /**
     * Builds a fresh menu for the right-clicked image, so the remove-link action captures the
     * anchor as it is when the menu opens.
     */
    private void openContextMenu(final Element image, final String x, final String y) {
        lastImage = image;
        if (contextMenu != null) {
            contextMenu.hidePopup();
        }

        // Alignment is applied as a CSS float on the image, followed by a change event.
        Consumer<Style.Float> align = f -> {
            lastImage.getStyle().setFloat(f);
            richTextField.fireChangeEvent();
        };

        contextMenu = new ContextMenu();
        contextMenu.addContextAction(Translation.message(GeneralKeys.Ui.ALIGN_RIGHT), () -> align.accept(Style.Float.RIGHT));
        contextMenu.addContextAction(Translation.message(GeneralKeys.Ui.ALIGN_LEFT), () -> align.accept(Style.Float.LEFT));
        contextMenu.addContextAction(Translation.message(GeneralKeys.Ui.ALIGN_NONE), () -> align.accept(Style.Float.NONE));
        contextMenu.addContextAction(Translation.message(GeneralKeys.Ui.EDIT_LINK), () -> {
            final AnchorElement anchor = getImageAnchor(lastImage);
            prompt(lastImage, anchor == null ? null : anchor.getHref());
        });

        // Remove link is offered only when the image's direct parent is an anchor.
        final AnchorElement anchor = getImageAnchor(lastImage);
        if (anchor != null) {
            contextMenu.addContextAction(Translation.message(GeneralKeys.Ui.REMOVE_LINK), () -> {
                // The anchor's parent is read before the anchor is removed; the image is moved out
                // to the anchor's old position, then the empty anchor is dropped.
                anchor.removeChild(lastImage);
                anchor.getParentElement().insertBefore(lastImage, anchor);
                anchor.removeFromParent();
                richTextField.fireChangeEvent();
            });
        }
        contextMenu.addContextAction(Translation.message(GeneralKeys.Ui.ADVANCED_OPTIONS), () -> openPopupSettings(lastImage));

        // Client coordinates are offset by the field's absolute position and 25 pixels down:
        // clientX "40" with the field at left 100 gives x 140.
        contextMenu.setPosition(Integer.parseInt(x) + richTextField.getAbsoluteLeft(), Integer.parseInt(y)
                + richTextField.getAbsoluteTop() + 25);
        contextMenu.setVisible(true);
    }

    /**
     * A new popup is made each time; its ChangeEvent reaches the change handler, which re-adds the
     * saved range and fires the field's change event.
     */
    private void openPopupSettings(final Element image) {
        imageSettings = new ImageSettingsPopup(image, null, ImageSettingsPopup.SettingsMode.EDIT);
        imageSettings.addHandler(changeHandler, ChangeEvent.getType());
        imageSettings.setAlignWidget(this, Popup.WidgetAlignment.CENTER);
        imageSettings.setVisible(true);
        imageSettings.position();
    }

    private void prompt(final Element selectedImage, final String currentValue) {
        final String initialValue = StringHelper.isBlank(currentValue) ? "http://" : currentValue;
        Notification.prompt(GeneralKeys.Ui.RICH_EDITOR_INSERT_LINK, initialValue, new NotificationCallback() {
			@Override
            public void onSuccess(final Void result) {
				final String value = getValue();
                if (StringHelper.isNotBlank(value) && !initialValue.equals(value)) {
                    if (selectedImage != null) {
                        // For an image, appendImageLink walks up to the img element and wraps it
                        // in a new anchor with the given URL; otherwise the formatter links the
                        // current selection.
                        appendImageLink(richTextArea.getElement(), selectedImage, value);
                    } else {
                        formatter.createLink(value);
                    }
					// Newly created anchors need their click listener, so all links in the body
					// are bound again.
					bindLinkListeners();
					richTextField.fireChangeEvent();
				}
            }
        });
	}
	
    /**
     * Runs document.queryCommandValue inside the rich text area's iframe document and returns its
     * result.
     */
    private native String queryCommandValue(final String cmd) /*-{
		var toolbar = this;
        return toolbar.@org.alnovel.client.ui.widgets.RichTextToolbar::getRichTextField()()
                .@org.alnovel.client.ui.widgets.RichTextField::getRichTextArea()()
                .@com.google.gwt.user.client.ui.UIObject::getElement()()
                .contentWindow.document.queryCommandValue(cmd);
	}-*/;
	
	/**
	 * Prepares all image elements to use the style class and attaches the title name (if any)
	 */
	private void setImageAttributes(Element image){
        // Every processed image gets the translated edit tooltip and the fixed class name.
        image.setAttribute("title", getImageTitle());
        image.setClassName(getImageClassName());
    }

    /**
     * Adds the saved range to the iframe selection without removing existing ranges; a null range
     * leaves the selection untouched.
     */
    private native void setRange(final JavaScriptObject range) /*-{
        var element = this;
        if (range != null) {
            element.@org.alnovel.client.ui.widgets.RichTextToolbar::getRichTextField()
                    ()
                    .@org.alnovel.client.ui.widgets.RichTextField::getRichTextArea()
                    ()
                    .@com.google.gwt.user.client.ui.UIObject::getElement()
                    ()
                    .contentWindow.document
                    .getSelection().addRange(range);
        }
    }-*/;
}
