/*
 * Shows a popup that edits an image element's width, height, border, margins and float. Each
 * change is written straight into that element's inline style and mirrored on a half-scale preview
 * beside sample text. The constructor builds the form and buttons, then either uses the given
 * ImageVO or first loads the image off-screen to measure it; only then does setImage create the
 * ImageSettings and preview. Every field change goes through one shared handler to the matching
 * update method, which keeps the field, ImageSettings and preview in step. Insert, or Close in
 * EDIT mode, fires a change event whose source is the popup.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.BorderStyle;
import com.google.gwt.dom.client.Style.Float;
import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.dom.client.Style.Visibility;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.Arrays;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

public class ImageSettingsPopup extends ContainerPopup {

	/**
	 * Holds the current value of each setting, and each setter also writes the value into the
	 * edited element's inline style, so the element always shows the last value set. Getters fall
	 * back to the defaults when a value is null. The default width and height come from the outer
	 * vo, so vo must be set before an instance is built.
	 */
	public class ImageSettings {

		private Integer width;
		private Integer height;
		private Integer border;
		private Integer marginTop;
		private Integer marginBottom;
		private Integer marginLeft;
		private Integer marginRight;
		private Float alignment;

		private Element image;

		/**
		 * Reading the element's style right away means a reopened image starts from the values it
		 * already has.
		 */
		public ImageSettings(Element image) {
			this.image = image;
			updateSettings();
		}

		public Float getAlignment() {
			return alignment != null ? alignment : getDefaultAlignment();
		}

		public Integer getBorder() {
			return border != null ? border : getDefaultBorder();
		}

		public Float getDefaultAlignment() {
			return Style.Float.LEFT;
		}

		public Integer getDefaultBorder() {
			return 0;
		}

		public Integer getDefaultHeight() {
			return vo.getHeight();
		}

		public Integer getDefaultMarginBottom() {
			return 0;
		}

		public Integer getDefaultMarginLeft() {
			return 0;
		}

		public Integer getDefaultMarginRight() {
			return 10;
		}

		public Integer getDefaultMarginTop() {
			return 0;
		}

		public Integer getDefaultWidth() {
			return vo.getWidth();
		}

		public Integer getHeight() {
			return height != null ? height : getDefaultHeight();
		}

		public Element getImage() {
			return image;
		}

		public Integer getMarginBottom() {
			return marginBottom != null ? marginBottom : getDefaultMarginBottom();
		}

		public Integer getMarginLeft() {
			return marginLeft != null ? marginLeft : getDefaultMarginLeft();
		}

		public Integer getMarginRight() {
			return marginRight != null ? marginRight : getDefaultMarginRight();
		}

		public Integer getMarginTop() {
			return marginTop != null ? marginTop : getDefaultMarginTop();
		}

		public Integer getWidth() {
			return width != null ? width : getDefaultWidth();
		}

		public void setAlignment(Float alignment) {
			this.alignment = alignment;
			image.getStyle().setFloat(alignment);
		}

		public void setBorder(Integer border) {
			this.border = border;
			image.getStyle().setBorderWidth(border, Unit.PX);
			// A positive width keeps any border style already on the element and uses SOLID only
			// when none is set; for example, 2 with an existing dashed style gives a 2px dashed
			// border. Zero clears the style so that no border shows.
			if (border > 0) {
				String strBorder = image.getStyle().getBorderStyle();
				BorderStyle borderStyle;
				if (StringHelper.isNotBlank(strBorder)) {
					borderStyle = BorderStyle.valueOf(strBorder.toUpperCase());
				} else {
					borderStyle = BorderStyle.SOLID;
				}
				image.getStyle().setBorderStyle(borderStyle);
			} else {
				image.getStyle().clearBorderStyle();
			}
		}

		public void setHeight(Integer height) {
			this.height = height;
			image.getStyle().setHeight(height, Unit.PX);
		}

		public void setMarginBottom(Integer marginBottom) {
			this.marginBottom = marginBottom;
			image.getStyle().setMarginBottom(marginBottom, Unit.PX);
		}

		public void setMarginLeft(Integer marginLeft) {
			this.marginLeft = marginLeft;
			image.getStyle().setMarginLeft(marginLeft, Unit.PX);
		}

		public void setMarginRight(Integer marginRight) {
			this.marginRight = marginRight;
			image.getStyle().setMarginRight(marginRight, Unit.PX);
		}

		public void setMarginTop(Integer marginTop) {
			this.marginTop = marginTop;
			image.getStyle().setMarginTop(marginTop, Unit.PX);
		}

		public void setWidth(Integer width) {
			this.width = width;
			image.getStyle().setWidth(width, Unit.PX);
		}

		/**
		 * Strips "px" and ";" before parsing, so "10px;" gives 10, and a blank value returns
		 * defaultValue. A value in another unit, such as "1em", still holds letters, and
		 * Integer.valueOf then throws NumberFormatException.
		 */
		private Integer parseInt(String cssProperty, Integer defaultValue) {
			if (StringHelper.isNotBlank(cssProperty)) {
				cssProperty = cssProperty.replace("px", "").replace(";", "");
				return Integer.valueOf(cssProperty);
			} else {
				return defaultValue;
			}
		}

		/**
		 * Reads the settings from the style of the editing image, falling back to the default values
		 */
		private void updateSettings() {
			Style style = image.getStyle();

			// Width and height fall back to the image's own size from vo, and the margins fall
			// back to the fixed defaults, such as the 10px right margin.
			width = parseInt(style.getWidth(), getDefaultWidth());
			height = parseInt(style.getHeight(), getDefaultHeight());
			border = parseInt(style.getBorderWidth(), getDefaultBorder());
			marginTop = parseInt(style.getMarginTop(), getDefaultMarginTop());
			marginBottom = parseInt(style.getMarginBottom(), getDefaultMarginBottom());
			marginLeft = parseInt(style.getMarginLeft(), getDefaultMarginLeft());
			marginRight = parseInt(style.getMarginRight(), getDefaultMarginRight());

			// The float style is read through its DOM property name
			String strFloat = style.getProperty("cssFloat");
			if (StringHelper.isNotBlank(strFloat)) {
				// The property holds lower-case names such as "left", which are upper-cased to
				// match the enum constants such as LEFT.
				alignment = Style.Float.valueOf(strFloat.toUpperCase());
			} else {
				alignment = getDefaultAlignment();
			}
		}
	}

	/**
	 * NEW adds an Insert button that fires the change event; EDIT has no Insert button and fires
	 * the event on Close instead.
	 */
	public static enum SettingsMode {
		NEW, EDIT;
	}

	/**
	 * The element of the inserted image, shown in html code
	 */
	private Element image;
	/**
	 * The image information
	 */
	private ImageVO vo;
	/**
	 * Stays null until setImage runs, which happens only after loading when no ImageVO was passed,
	 * so getImageSettings returns null before that.
	 */
	private ImageSettings settings;

	/**
	 * The preview holds the holder and the sample text; the holder carries the float, margins and
	 * half height, and gwtImage inside it carries the half-scale size and the border.
	 */
	private FlowPanel preview;
	private FlowPanel holder;
	private Image gwtImage;

	/**
	 * Checked from the start, so a width or height change recomputes the other side from the
	 * image's original aspect ratio.
	 */
	private SimpleCheckBox constrainProperties;

	private SettingsMode mode;

	private IntegerField widthField;
	private IntegerField heightField;
	private IntegerField borderField;
	private IntegerField marginTopField;
	private IntegerField marginBottomField;
	private IntegerField marginLeftField;
	private IntegerField marginRightField;

	private SingleSelectionField<Float> alignmentField;

	/**
	 * Built once by getFieldChangeHandler and shared by every settings field.
	 */
	private ChangeHandler fieldChangeHandler;

	public ImageSettingsPopup(Element image, ImageVO vo, SettingsMode mode) {
		// Set styles
		getPopup().addStyleName("imageSettingsPopup");

		this.image = image;
		this.vo = vo;
		this.mode = mode;
		// The fields must exist before setImage, because setImage reads and fills them.
		createCenter();
		createBottom();

		// Without an ImageVO the natural size is unknown, so setImage is deferred until the image
		// has loaded and been measured.
		if (vo == null) {
			updateImageVO();
		} else {
			setImage();
		}
	}

	/**
	 * Dispatch a change event.
	 */
	public void fireChangeEvent() {
		// The event is fired on the popup itself, so handlers registered on it receive the popup
		// as source and can read getImageSettings().
		NativeEvent event = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(event, this);
	}

	public ImageSettings getImageSettings() {
		return this.settings;
	}

	/**
	 * Creates the panel with the buttons (Insert image and Close) in the bottom
	 */
	private void createBottom() {
		if (this.mode == SettingsMode.NEW) {
			ActionButton insert = new ActionButton(message(GeneralKeys.Ui.INSERT_IMAGE));
			insert.addClickHandler(getInsertClickHandler());
			addRightAction(insert);
		}

		ActionButton close = new ActionButton(message(GeneralKeys.Ui.CLOSE));
		close.addClickHandler(getCloseClickHandler());
		addLeftAction(close);
	}

	/**
	 * Creates the panel of image settings and preview in the center
	 */
	private void createCenter() {
		TableFlowPanel contentPanel = new TableFlowPanel(2);
		contentPanel.addStyleName("popupInfo full topAligned");

		// Create the settings fields
		FlowPanel settingsContainer = new FlowPanel();
		Label title = new Label(message(GeneralKeys.Ui.IMAGE_SETTINGS));
		title.setStyleName("imageSettingsTitle");

		FieldsPanel fieldsPanel = new FieldsPanel(true);
		fieldsPanel.setMinimalWidths();
		fieldsPanel.setDefaultLabelWidth("70%");
		fieldsPanel.addStyleName("imageSettingsForm");

		widthField = new IntegerField(message(GeneralKeys.Ui.WIDTH));
		widthField.addStyleName("imageSettingsField");
		widthField.addChangeHandler(getFieldChangeHandler());
		heightField = new IntegerField(message(GeneralKeys.Ui.HEIGHT));
		heightField.addStyleName("imageSettingsField");
		heightField.addChangeHandler(getFieldChangeHandler());

		Label constrainLabel = new Label(message(GeneralKeys.Ui.CONSTRAIN_PROPERTIES));
		constrainProperties = new SimpleCheckBox();
		constrainProperties.setChecked(true);

		borderField = new IntegerField(message(GeneralKeys.Ui.BORDER));
		borderField.addStyleName("imageSettingsField");
		borderField.addChangeHandler(getFieldChangeHandler());

		marginTopField = new IntegerField(message(GeneralKeys.Ui.MARGIN_TOP));
		marginTopField.addStyleName("imageSettingsField");
		marginTopField.addChangeHandler(getFieldChangeHandler());
		marginBottomField = new IntegerField(message(GeneralKeys.Ui.MARGIN_BOTTOM));
		marginBottomField.addStyleName("imageSettingsField");
		marginBottomField.addChangeHandler(getFieldChangeHandler());
		marginLeftField = new IntegerField(message(GeneralKeys.Ui.MARGIN_LEFT));
		marginLeftField.addStyleName("imageSettingsField");
		marginLeftField.addChangeHandler(getFieldChangeHandler());
		marginRightField = new IntegerField(message(GeneralKeys.Ui.MARGIN_RIGHT));
		marginRightField.addStyleName("imageSettingsField");
		marginRightField.addChangeHandler(getFieldChangeHandler());

		alignmentField = new SingleSelectionField<Float>(message(GeneralKeys.Ui.ALIGNMENT));
		// The options are every Style.Float constant, labelled through FloatMessageKeys.
		alignmentField.setOptionResolver(new EnumOptionResolver<Float>(FloatMessageKeys.get()));
		alignmentField.addOptions(Arrays.asList(Style.Float.values()));
		alignmentField.addStyleName("imageSettingsSelection");
		alignmentField.addChangeHandler(getFieldChangeHandler());

		fieldsPanel.add(widthField);
		fieldsPanel.add(heightField);
		fieldsPanel.add(constrainLabel, "formLabel");
		fieldsPanel.add(constrainProperties, "formField");
		fieldsPanel.add(borderField);
		fieldsPanel.add(marginTopField);
		fieldsPanel.add(marginBottomField);
		fieldsPanel.add(marginLeftField);
		fieldsPanel.add(marginRightField);
		fieldsPanel.add(alignmentField);

		settingsContainer.add(title);
		settingsContainer.add(fieldsPanel);

		// Create the preview field
		FlowPanel previewContainer = new FlowPanel();
		previewContainer.setStyleName("previewContainer");
		Label previewLabel = new Label(message(GeneralKeys.Ui.PREVIEW));
		previewLabel.setStyleName("imageSettingsTitle");
		preview = new FlowPanel();
		preview.setStyleName("imageSettingsPreview");

		previewContainer.add(previewLabel);
		previewContainer.add(preview);

		contentPanel.add(settingsContainer);
		contentPanel.add(previewContainer);

		add(contentPanel);
	}

	/**
	 * The click handler of the Close button
	 */
	private ClickHandler getCloseClickHandler() {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// In EDIT mode the element was changed in place, so closing reports the change; in
				// NEW mode closing only hides the popup, without firing.
				if (ImageSettingsPopup.this.mode == SettingsMode.EDIT) {
					fireChangeEvent();
				}
				setVisible(false);
			}
		};
	}

	/**
	 * The change handler of the image settings fields
	 */
	private ChangeHandler getFieldChangeHandler() {
		// Created lazily so that every field registers the same handler instance.
		if (fieldChangeHandler == null) {
			fieldChangeHandler = new ChangeHandler() {
				@Override
				public void onChange(ChangeEvent event) {
					updatePreview(event.getSource());
				}
			};
		}
		return fieldChangeHandler;
	}

	/**
	 * The click handler of the Insert image button
	 */
	private ClickHandler getInsertClickHandler() {
		return new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				fireChangeEvent();
				setVisible(false);
			}
		};
	}

	/**
	 * @return A Lorem Ipsum text for the preview image
	 */
	private String getPreviewText() {
		return "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nam vel lectus mi, "
				+ "vitae malesuada nibh. In gravida lobortis metus, id condimentum tortor cursus ut. "
				+ "Duis placerat blandit sapien, ac facilisis arcu tincidunt non. Ut lacinia interdum "
				+ "nisi vel luctus. Nunc eget nibh ac leo tincidunt lacinia eget sit amet leo. Duis sit "
				+ "amet justo mauris, at pharetra elit. Donec facilisis, est ac euismod viverra, tellus "
				+ "ipsum laoreet sapien, a tincidunt magna sem ut augue. Praesent mattis placerat mauris "
				+ "sed sodales. Sed congue fringilla turpis, vitae feugiat metus ultrices id. Sed eleifend "
				+ "nibh ac risus ultrices vel faucibus massa aliquam. Curabitur pretium risus vel lacus "
				+ "dapibus tempor. Duis et nibh eget diam cursus feugiat.";
	}

	private String message(MessageKey key) {
		return Translation.message(key);
	}

	/**
	 * Initializes the fields of the image settings popup.
	 */
	private void setImage() {
		settings = new ImageSettings(image);

		holder = new FlowPanel();
		// The preview loads the same src as the edited element and starts at the image's original
		// pixel size.
		gwtImage = new Image(image.getAttribute("src"));
		// Set the original image sizes
		gwtImage.setPixelSize(vo.getWidth(), vo.getHeight());
		holder.add(gwtImage);

		// Only the field is set here; updateHeight copies the field into the settings later.
		if (vo.getHeight() > 200) {
			// Limit the initial height to 200px
			heightField.setValue(200);
		}

		Label text = new Label(getPreviewText());
		text.setStyleName("imageSettingsPreviewText");
		text.setWordWrap(true);
		preview.add(holder);
		preview.add(text);

		// Width is applied first. With the constrain box checked, it recomputes the height from
		// the width and writes it into heightField, so updateHeight then reads that derived value.
		// Each remaining update fills its empty field from the settings read off the element.
		updateWidth();
		updateHeight();
		updateBorder();
		updateAlignment();
		updateMarginTop();
		updateMarginBottom();
		updateMarginLeft();
		updateMarginRight();
	}

	/**
	 * Sets the image height in a manner that the image keeps the same ratio
	 */
	private void setRatioImageHeight() {
		// Resize the height to keep ratio

		float ratio = (float) vo.getWidth() / vo.getHeight();
		// Height is the width divided by the original width-to-height ratio. For example, a
		// 400x200 image has a ratio of 2, so a width of 300 gives a height of 150 and a 75px
		// preview.
		float height = ((float) settings.getWidth()) / ratio;

		settings.setHeight(Math.round(height));
		heightField.setValue(settings.getHeight());

		// The preview shows the image at half its height
		gwtImage.setHeight(settings.getHeight() / 2 + "px");
		// The holder's height tracks the half-scale image so the block around it matches the
		// image.
		holder.getElement().getStyle().setHeight(settings.getHeight() / 2, Unit.PX);
	}

	/**
	 * Sets the image width in a manner that the image keeps the same ratio
	 */
	private void setRatioImageWidth() {
		// Resize the width to keep ratio

		float ratio = (float) vo.getWidth() / vo.getHeight();
		// Width is the height times the ratio. For example, a 400x200 image (ratio 2) with a
		// height of 150 gives a width of 300 and a 150px preview.
		float width = settings.getHeight() * ratio;

		settings.setWidth(Math.round(width));
		widthField.setValue(settings.getWidth());
		// The preview shows the image at half its width
		gwtImage.setWidth(settings.getWidth() / 2 + "px");
	}

	/**
	 * Updates the alignment of the image
	 */
	private void updateAlignment() {
		// An empty field is first filled from the settings, so on setup it shows the value read
		// from the element or the default; later changes take the field's value.
		if (alignmentField.getValue() == null) {
			alignmentField.setValue(settings.getAlignment());
		}
		settings.setAlignment(alignmentField.getValue());
		holder.getElement().getStyle().setFloat(settings.getAlignment());
	}

	/**
	 * Updates the border of the image
	 */
	private void updateBorder() {
		if (borderField.getValue() == null) {
			borderField.setValue(settings.getBorder());
		}
		settings.setBorder(borderField.getValue());

		// By this point setBorder has set or cleared the element's border style, so the preview
		// copies that style and then the width.
		String strBorder = image.getStyle().getBorderStyle();
		if (StringHelper.isNotBlank(strBorder)) {
			gwtImage.getElement().getStyle().setBorderStyle(BorderStyle.valueOf(strBorder.toUpperCase()));
		} else {
			gwtImage.getElement().getStyle().clearBorderStyle();
		}
		gwtImage.getElement().getStyle().setBorderWidth(settings.getBorder(), Unit.PX);
	}

	/**
	 * Updates the height of the image
	 */
	private void updateHeight() {
		if (heightField.getValue() == null) {
			heightField.setValue(settings.getHeight());
		}
		settings.setHeight(heightField.getValue());
		// The preview shows the image at half its height
		gwtImage.setHeight(settings.getHeight() / 2 + "px");
		holder.getElement().getStyle().setHeight(settings.getHeight() / 2, Unit.PX);

		// With the box checked, height drives width here while updateWidth drives height the other
		// way. Each calls only its ratio setter and never the other update method.
		if (constrainProperties.isChecked()) {
			// Resize the width to keep ratio
			setRatioImageWidth();
		}
	}

	/**
	 * Loads the image in a hidden panel to obtain its height and width, and then calls the setImage() method.
	 */
	private void updateImageVO() {
		// Because the panel is absolute and hidden, it can be added so the browser loads and sizes
		// the image without showing it or moving other content.
		Image gwtImage = new Image();
		gwtImage.setUrl(image.getAttribute("src"));
		final FlowPanel imagePanel = new FlowPanel();
		imagePanel.getElement().getStyle().setPosition(Position.ABSOLUTE);
		imagePanel.getElement().getStyle().setVisibility(Visibility.HIDDEN);
		imagePanel.add(gwtImage);

		add(imagePanel);

		gwtImage.addLoadHandler(new LoadHandler() {
			@Override
			public void onLoad(LoadEvent event) {
				// The measured size becomes the ImageVO that the default sizes and the ratio
				// calculations use from here on.
				vo = new ImageVO();
				vo.setHeight(gwtImage.getHeight());
				vo.setWidth(gwtImage.getWidth());

				// The measuring panel is removed before setImage builds the visible preview.
				remove(imagePanel);
				setImage();
			}
		});
	}

	/**
	 * Updates the bottom margin of the image
	 */
	private void updateMarginBottom() {
		if (marginBottomField.getValue() == null) {
			marginBottomField.setValue(settings.getMarginBottom());
		}
		settings.setMarginBottom(marginBottomField.getValue());
		holder.getElement().getStyle().setMarginBottom(settings.getMarginBottom(), Unit.PX);
	}

	/**
	 * Updates the left margin of the image
	 */
	private void updateMarginLeft() {
		if (marginLeftField.getValue() == null) {
			marginLeftField.setValue(settings.getMarginLeft());
		}
		settings.setMarginLeft(marginLeftField.getValue());
		holder.getElement().getStyle().setMarginLeft(settings.getMarginLeft(), Unit.PX);
	}

	/**
	 * Updates the right margin of the image
	 */
	private void updateMarginRight() {
		if (marginRightField.getValue() == null) {
			marginRightField.setValue(settings.getMarginRight());
		}
		settings.setMarginRight(marginRightField.getValue());
		holder.getElement().getStyle().setMarginRight(settings.getMarginRight(), Unit.PX);
	}

	/**
	 * Updates the top margin of the image
	 */
	private void updateMarginTop() {
		if (marginTopField.getValue() == null) {
			marginTopField.setValue(settings.getMarginTop());
		}
		settings.setMarginTop(marginTopField.getValue());
		holder.getElement().getStyle().setMarginTop(settings.getMarginTop(), Unit.PX);
	}

	/**
	 * Updates the preview image depending on the modified field
	 */
	private void updatePreview(Object source) {
		// Dispatches by comparing the event source with each field, so only the changed setting is
		// applied again; a source that matches no field is ignored.
		if (source.equals(widthField)) {
			updateWidth();
		} else if (source.equals(heightField)) {
			updateHeight();
		} else if (source.equals(borderField)) {
			updateBorder();
		} else if (source.equals(alignmentField)) {
			updateAlignment();
		} else if (source.equals(marginTopField)) {
			updateMarginTop();
		} else if (source.equals(marginBottomField)) {
			updateMarginBottom();
		} else if (source.equals(marginLeftField)) {
			updateMarginLeft();
		} else if (source.equals(marginRightField)) {
			updateMarginRight();
		}
	}

	/**
	 * Updates the width of the image
	 */
	private void updateWidth() {
		if (widthField.getValue() == null) {
			widthField.setValue(settings.getWidth());
		}
		settings.setWidth(widthField.getValue());
		// The preview shows the image at half its width
		gwtImage.setWidth(settings.getWidth() / 2 + "px");

		// Together with the ratio step, a width of 300 on a 400x200 image also sets the height
		// field to 150.
		if (constrainProperties.isChecked()) {
			// Resize the height to keep ratio
			setRatioImageHeight();
		}
	}
}
