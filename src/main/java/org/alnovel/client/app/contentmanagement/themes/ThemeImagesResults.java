/*
 * Table of a theme's images, with a preview, the type, a readable name and a customized tick. In
 * editable mode it adds a revert icon for customized rows and an import icon that opens an upload
 * popup. Row removal and post-upload refresh are handed to the owner through setRemoveListener and
 * setAfterUpload. Both must be called after construction, and only have an effect when the table
 * was built editable.
 */
package org.alnovel.client.app.contentmanagement.themes;

import com.google.gwt.user.client.ui.Image;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.EnumLabelResolver;
import org.alnovel.client.ui.widgets.IconWithPopupColumn;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.TickColumn;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.MobileThemeImage;
import org.alnovel.model.contentmanagement.themes.StyleIcon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;

/**
 * Rows are ThemeImageVO records; column order follows the addColumn calls in the constructor.
 */
public class ThemeImagesResults extends DataTable<ThemeImageVO> {

	/**
	 * Null unless the table was built editable.
	 */
	private IconWithPopupColumn<ThemeImageVO> uploadNewColumn;
	/**
	 * Null unless the table was built editable, which setRemoveListener checks before using it.
	 */
	private RemoveIconColumn<ThemeImageVO> revertColumn;
	/**
	 * Run after a successful upload; stays null until setAfterUpload is called, and the upload
	 * handler checks for that.
	 */
	private Runnable afterUpdate;
	/**
	 * Turns dashboard status link values into labels for the DASHBOARD_STATUS case of resolveName.
	 */
	private EnumLabelResolver<DashboardStatusLinkType> dashboardStatusLabelResolver = new EnumLabelResolver<DashboardStatusLinkType>(DashboardStatusLinkType.resolverForThemeImage());

	/**
	 * The themeId goes into both the image column and the upload URL, so both refer to the same
	 * theme.
	 */
	public ThemeImagesResults(final Long themeId, boolean editable) {
		addColumn(new ThemeImageColumn(themeId));
		addColumn(new PropertyColumn<>(ContentManagementKeys.Themes.IMAGE_TYPE, ThemeImageVO.TYPE));
		addColumn(new TextColumn<ThemeImageVO>(ContentManagementKeys.Themes.NAME) {
			@Override
			public String resolveText(final ThemeImageVO image, final int index, final boolean last) {
				return resolveName(image);
			}
		});
		addColumn(new TickColumn<ThemeImageVO>(message(ContentManagementKeys.Themes.IMAGE_CUSTOMIZED), ThemeImageVO.CUSTOMIZED));
		if (editable) {
			// Shows the remove icon only on customized rows; returning null leaves non-customized
			// rows with nothing to click, since there is no custom image to revert.
			revertColumn = new RemoveIconColumn<ThemeImageVO>() {
				@Override
				protected Image resolveImage(final ThemeImageVO record, final int index, final boolean last) {
					if (record.isCustomized()) {
						return super.resolveImage(record, index, last);
					} else {
						return null;
					}
				}
			};
			addColumn(revertColumn);
			// Each row's import icon opens a popup that uploads a replacement for that row's
			// image.
			uploadNewColumn = new IconWithPopupColumn<ThemeImageVO>(Icon.IMPORT) {
				@Override
				protected ContainerPopup initPopup(final Image image, final ThemeImageVO vo) {
					final ContainerPopup popup = super.initPopup(image, vo);
					popup.setAlignment(Popup.WidgetAlignment.CENTER);
					popup.setHeading(message(ContentManagementKeys.Themes.IMAGE_UPLOAD_NEW_IMAGE));

					final FieldsPanel form = new FieldsPanel();
					form.setNoWrapLabels(true);
					form.setNoWrapFields(true);
					form.add(new LabelField(ContentManagementKeys.Themes.IMAGE_TYPE, resolveName(vo)));

					// Posts to a URL built from the theme id, e.g. theme 7 gives
					// "/themes/7/image", with image scaling turned off.
					final Upload upload = Upload.builder("/themes/" + themeId + "/image").preventImageScale().build();
					upload.setText(Translation.message(GeneralKeys.Ui.IMAGE_UPLOAD));
					// Type and name tell the server which image of the theme the uploaded file
					// replaces.
					upload.setParameter("type", vo.getType());
					upload.setParameter("name", vo.getName());
					upload.setAcceptImagesOnly(true);
					// On completion the popup closes first, and then the owner's refresh runs if
					// one was set.
					upload.addUploadCompleteHandler(result -> {
						popup.setVisible(false);
						if (afterUpdate != null) {
							afterUpdate.run();
						}
					});

					form.add(new WidgetField(message(GeneralKeys.Ui.FILE), upload));

					popup.setWidget(form);
					popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
					// Nothing is sent until Submit is pressed, because the upload is started
					// explicitly here.
					popup.addAction(message(GeneralKeys.Ui.SUBMIT), () -> upload.upload(), ActionPanel.Position.RIGHT);
					return popup;
				}
			};
			addColumn(uploadNewColumn);
		}
	}

	/**
	 * Stores the callback read by the upload-complete handler; a later call replaces the earlier
	 * one.
	 */
	public void setAfterUpload(final Runnable afterUpdate) {
		this.afterUpdate = afterUpdate;
	}

	/**
	 * Does nothing in read-only mode, because revertColumn was never created.
	 */
	public void setRemoveListener(final Consumer<ThemeImageVO> listener) {
		if (revertColumn != null) {
			revertColumn.addRecordSelectedListener(listener);
		}
	}

	/**
	 * Looks up the enum item for the image name within its type, then gets a translated label from
	 * that item's message key. Dashboard statuses go through the label resolver instead. A null
	 * image, a null type, or a type without a case here, such as CUSTOM, yields null.
	 */
	private String resolveName(final ThemeImageVO image) {
		ThemeImageType type = null;
		ThemeImageEnum item = null;
		if (image != null && image.getType() != null) {
			type = image.getType();
			item = type.getEnumItem(image.getName());
			switch (type) {
				case ICON:
					return message(((Icon) item).getMessageKey());
				case TOOLBAR_ICON:
					return message(((ToolbarIcon) item).getMessageKey());
				case STYLE_ICON:
					return message(((StyleIcon) item).getMessageKey());
				case DASHBOARD_ACTION:
					return message(((DashboardAction) item).getMessageKey());
				case DASHBOARD_STATUS:
					return dashboardStatusLabelResolver.resolveLabelFor(((DashboardStatusLinkType) item));
				case MOBILE:
					return message(((MobileThemeImage) item).getMessageKey());
			}
		}
		return null;
	}
}
