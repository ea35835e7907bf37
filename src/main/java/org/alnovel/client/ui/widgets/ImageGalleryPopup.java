/*
 * Implements a popup that lets the user pick an image from a paged gallery, upload a new one, or
 * enter an external link, and then reports the choice as a change event. Admins browse system
 * image categories, plus an extra logos entry that lists configuration images; other users browse
 * their own custom images. Category lists for admins are fetched once and kept in a static cache
 * shared by all instances, and the widgets are built only after that cache is filled. Each search
 * replaces the in-memory image list, which is then shown nine at a time with back and next links.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.utils.ModelNameHelper;
import org.alnovel.rpc.contentmanagement.SystemCustomImageRpcService;
import org.alnovel.rpc.contentmanagement.UserCustomImageRpcService;
import org.alnovel.rpc.system.ConfigurationImageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;

public class ImageGalleryPopup extends ContainerPopup {

	/**
	 * Holds the two category lists returned for an admin: the categories the user may view, which
	 * fill the selector, and those the user may manage, which decide whether uploading into the
	 * selected category is allowed.
	 */
	protected static class SystemImageCategoryListCache {

		private List<SystemImageCategoryVO> systemImageCategoryView;
		private List<SystemImageCategoryVO> systemImageCategoryManage;

		public SystemImageCategoryListCache(
				List<SystemImageCategoryVO> systemImageCategoryView,
				List<SystemImageCategoryVO> systemImageCategoryManage) {
			this.systemImageCategoryView = systemImageCategoryView;
			this.systemImageCategoryManage = systemImageCategoryManage;
		}

		public List<SystemImageCategoryVO> getSystemImageCategoriesManage() {
			return systemImageCategoryManage;
		}

		public List<SystemImageCategoryVO> getSystemImageCategoriesView() {
			return systemImageCategoryView;
		}
	}

	/**
	 * Static, so one fetched result serves every popup until resetCategoriesCache sets it back to
	 * null and the next constructor or showPopup fetches again.
	 */
	private static SystemImageCategoryListCache categoriesCache = null;

	public static void resetCategoriesCache() {
		categoriesCache = null;
	}

	private TableFlowPanel topPanel;
	private TableFlowPanel contentPanel;
	private ActionButton closeButton;
	private Upload upload;
	private IconButton imageLink;
	private HTML backButton;

	private HTML nextButton;
	private SingleSelectionField<SystemImageCategoryVO> category;
	/**
	 * Grid of three by three thumbnails, so each page holds nine images.
	 */
	private final int columns = 3;
	private final int rows = 3;
	private final int pageSize = columns * rows;
	/**
	 * Zero-based index of the page on screen; initializeResults sets it back to 0 after every
	 * search.
	 */
	private Integer currentPage = 0;
	private ImageNature nature;
	/**
	 * Full result of the latest search; paging slices this list on the client rather than asking
	 * the service again.
	 */
	private List<ImageVO> images;

	private ImageVO value;

	/**
	 * Used to list configuration images for the logos entry and attached to each loaded
	 * ConfigurationImageVO.
	 */
	private Long configurationId;

	private SystemCustomImageRpcService systemCustomImageService = SystemCustomImageRpcService.get();
	private UserCustomImageRpcService userCustomImageService = UserCustomImageRpcService.get();
	private ConfigurationImageRpcService configurationImageService = ConfigurationImageRpcService.get();

	public ImageGalleryPopup() {
		// For an admin with no cached categories the widgets are built in the service callback, so
		// nothing exists on the popup until the response arrives; in every other case they are
		// built at once.
		if (LoggedUser.isAdmin() && categoriesCache == null) {
			// If the logged user is an admin, retrieve the accessible image
			// categories
			systemCustomImageService
					.getAccessibleImageCategories((AccessibleSystemImageCategoriesData result) -> {
						categoriesCache = new SystemImageCategoryListCache(
								result.getCategoriesView(), result
										.getCategoriesManage());
						initialize();
					});
		} else {
			initialize();
		}
	}

	public void fireChangeEvent() {
		// Fires a native change event on the popup itself, so any ChangeHandler added to it can
		// read the new selection through getValue.
		NativeEvent event = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(event, ImageGalleryPopup.this);
	}

	public ImageVO getValue() {
		return value;
	}

	public void setConfigurationId(Long configurationId) {
		this.configurationId = configurationId;
	}

	public void setValue(ImageVO value) {
		this.value = value;
	}

	@Override
	public void setVisible(boolean visible) {
		// Both showing and hiding the popup start a new search, so the list is reloaded each time
		// visibility changes.
		super.setVisible(visible);
		searchImages(false);
	}

	@Override
	protected void showPopup() {
		// If the cache is still empty for an admin, the categories are fetched first; the old
		// content is cleared and rebuilt from the new cache before the popup is shown.
		if (LoggedUser.isAdmin() && categoriesCache == null) {
			systemCustomImageService
					.getAccessibleImageCategories((AccessibleSystemImageCategoriesData result) -> {
						clear();
						categoriesCache = new SystemImageCategoryListCache(
								result.getCategoriesView(), result
										.getCategoriesManage());
						initialize();
						super.showPopup();
					});
		} else {
			super.showPopup();
		}
	}

	private void createBottom() {
		closeButton = new ActionButton(message(GeneralKeys.Ui.CLOSE));
		closeButton.addClickHandler(getCloseButtonHandler());
		// The system upload path is used only when an admin can view at least one category; any
		// other user uploads to a path keyed by their user id.
		if (LoggedUser.isAdmin() && CollectionHelper.isNotEmpty(categoriesCache.getSystemImageCategoriesView())) {
			upload = Upload.getButtonInstance("images/systemCustom");
			upload.setBeforeUploadHandler(() -> {
				Notification.hide();
				// A missing or non-manageable category only blocks this upload, while exceeding
				// the image limit also hides the upload button.
				String message = validateCategorySelected();
				if (message != null) {
					Notification.error(message);
					return false;
				}
				message = validateMaxCustomImages();
				if (message != null) {
					Notification.error(message);
					upload.setVisible(false);
					return false;
				}
				return true;
			});
		} else {
			upload = Upload.getButtonInstance("images/userCustom/" + LoggedUser.getUserId());
			upload.setBeforeUploadHandler(() -> {
				Notification.hide();
				String message = validateMaxCustomImages();
				if (message != null) {
					Notification.error(message);
					upload.setVisible(false);
					return false;
				}
				return true;
			});
		}
		upload.setAutoUpload(true);
		upload.setAcceptImagesOnly(true);
		upload.setMaxFiles(999);
		upload.setText(message(GeneralKeys.Ui.UPLOAD_IMAGE));
		// The server reply under "result" is turned into the value class that matches the current
		// nature and then selected at once, which closes the popup.
		upload.addUploadCompleteHandler(result -> {
			Class<? extends ImageVO> clazz;
			String className;
			if (nature == ImageNature.SYSTEM_CUSTOM) {
				clazz = SystemCustomImageVO.class;
				className = ModelNameHelper.qualify(SystemSubmodule.IMAGES,
						"SystemCustomImageVO");
			} else {
				clazz = UserCustomImageVO.class;
				className = ModelNameHelper.qualify(UsersSubmodule.USERS,
						"UserCustomImageVO");
			}
			ImageVO image = (ImageVO) JsonHandler.toObject(clazz, className,
					result.get("result"));
			setImage(image);
		});
		// Starts hidden; updateUploadButton and setUploadButtonVisible decide later whether it
		// appears.
		upload.setVisible(false);

		backButton = new HTML("< " + message(GeneralKeys.Ui.BACK));
		backButton.setStyleName("imageGalleryLink");
		backButton.addStyleDependentName("back");
		backButton.setVisible(false);
		backButton.addClickHandler(getBackButtonHandler());

		nextButton = new HTML(message(GeneralKeys.Ui.NEXT) + " >");
		nextButton.setStyleName("imageGalleryLink");
		nextButton.addStyleDependentName("next");
		nextButton.setVisible(false);
		nextButton.addClickHandler(getNextButtonHandler());

		addLeftAction(closeButton);
		addLeftAction(upload);
		addRightAction(nextButton);
		addRightAction(backButton);
	}

	private void createCenter() {
		contentPanel = new TableFlowPanel(columns);
		contentPanel.setStyleName("imageGalleryInfo");
		add(contentPanel);
	}

	private void createTop() {
		topPanel = new TableFlowPanel(columns);
		topPanel.setStyleName("popupTitle full");

		Label titleLabel = new Label(message(GeneralKeys.Ui.CLICK_ON_IMAGE_TO_INSERT));
		titleLabel.setStyleName("imageGalleryTitle");

		imageLink = new IconButton(ToolbarIcon.CREATE_LINK);
		imageLink.setTitle(message(GeneralKeys.Ui.EXTERNAL_IMAGE));
		imageLink.addStyleName("richTextToolbarButton");
		imageLink.addStyleName("imageGalleryLinkButton");
		imageLink.addClickHandler(getImageLinkHandler());

		topPanel.add(titleLabel, "imageGalleryTitleContainer leftAligned topAligned");

		List<SystemImageCategoryVO> options = null;

		// Only admins get a category selector; when there is a single option it is shown as
		// read-only text instead of a drop-down.
		if (LoggedUser.isAdmin()) {
			options = getImageCategories();
		}

		if (LoggedUser.isAdmin() && CollectionHelper.isNotEmpty(options)) {
			category = new SingleSelectionField<SystemImageCategoryVO>();
			category.setAllowEmpty(false);
			category.addStyleName("imageGallerySelection");
			category.setOptions(options);
			// Selecting the first option up front means the first search already has a category to
			// list.
			category.selectFirst();
			category.addChangeHandler(getCategoriesHandler());

			Widget widget;
			if (options.size() == 1) {
				widget = category.getViewWidget();
				widget.setStyleName("imageGallerySelection-readOnly");
			} else {
				widget = category;
			}

			topPanel.add(widget, "imageGallerySelectionContainer rightAligned topAligned");
		}

		topPanel.add(imageLink, "imageGalleryLinkContainer rightAligned topAligned");
		add(topPanel);
	}

	private void disableBackButton() {
		backButton.setVisible(false);
	}

	private void disableNextButton() {
		nextButton.setVisible(false);
	}

	private void enableBackButton() {
		backButton.setVisible(true);
	}

	private void enableNextButton() {
		nextButton.setVisible(true);
	}

	private ClickHandler getBackButtonHandler() {
		return new ClickHandler() {
			public void onClick(ClickEvent event) {
				previousPage();
			}
		};
	}

	private ChangeHandler getCategoriesHandler() {
		return new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				// The upload button is updated before the search so it matches the newly selected
				// category while the results load.
				updateUploadButton();
				searchImages(false);
			}
		};
	}

	private ClickHandler getCloseButtonHandler() {
		return new ClickHandler() {
			public void onClick(ClickEvent event) {
				setVisible(false);
			}
		};
	}

	/**
	 * Copies the viewable categories and appends a logos entry that gets only a name here;
	 * searchImages sends an entry whose id is null to the configuration image list instead of a
	 * category list.
	 */
	private List<SystemImageCategoryVO> getImageCategories() {
		List<SystemImageCategoryVO> options = new ArrayList<SystemImageCategoryVO>();
		options.addAll(categoriesCache.getSystemImageCategoriesView());

		SystemImageCategoryVO systemLogos = new SystemImageCategoryVO();
		systemLogos.setName(message(GeneralKeys.Ui.LOGOS));
		options.add(systemLogos);
		return options;
	}

	private ClickHandler getImageHandler() {
		return new ClickHandler() {
			public void onClick(ClickEvent event) {
				// The click arrives from the FocusPanel inside a ThumbnailHolder, so the parent is
				// cast back to the holder to get its image.
				FocusPanel panel = (FocusPanel) event.getSource();
				ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
				setImage(holder.getImage());
			}
		};
	}

	private ClickHandler getImageLinkHandler() {
		return new ClickHandler() {
			public void onClick(ClickEvent event) {
				Notification.prompt(GeneralKeys.Ui.INSERT_IMAGE_LINK, "http://", new NotificationCallback() {
					public void onSuccess(Void result) {
						String value = getValue();
						if (StringHelper.isNotBlank(value) && !"http://".equals(value)) {
							ImageVO image = new ImageVO();
							// An external link becomes an ImageVO holding only the entered address
							// as its key.
							image.setKey(getValue());
							ImageGalleryPopup.this.setValue(image);
							ImageGalleryPopup.this.fireChangeEvent();
							ImageGalleryPopup.this.setVisible(false);
						}
					}
				});
			}
		};
	}

	private ClickHandler getNextButtonHandler() {
		return new ClickHandler() {
			public void onClick(ClickEvent event) {
				nextPage();
			}
		};
	}

	private Integer getPageCount() {
		if (CollectionHelper.isNotEmpty(images)) {
			// Rounds up, so 10 images give ceil(10 / 9.0) = 2 pages and 9 images give 1; an empty
			// or null list gives 0.
			return (int) Math.ceil(images.size() / (double) pageSize);
		} else {
			return 0;
		}
	}

	private void initialize() {
		this.getPopup().addStyleName("imageGalleryPopup");
		setImageNature();
		createTop();
		createCenter();
		createBottom();
		updateUploadButton();
	}

	/**
	 * Rebuilds the image list from the service result and returns to the first page; configuration
	 * images get the current configuration id attached before use.
	 */
	private void initializeResults(List result, boolean lastPage) {
		contentPanel.clear();
		contentPanel.removeStyleName("imageGalleryEmpty");
		images = new ArrayList<ImageVO>();
		for (int i = 0; i < result.size(); i++) {
			ImageVO image = (ImageVO) result.get(i);
			if (image instanceof ConfigurationImageVO) {
				((ConfigurationImageVO) image).setConfiguration(new ConfigurationVO(configurationId));
			}
			images.add(image);
		}

		currentPage = 0;
		onImagesLoaded();
		setNavigation();
	}

	private void initPage() {
		// With more than nine images only the slice for currentPage is drawn and the links are
		// updated; with nine or fewer the whole list is drawn and the links keep the state that
		// initializeResults set.
		if (CollectionHelper.isNotEmpty(images) && (images.size() > pageSize)) {
			Page<ImageVO> page = CollectionHelper.asPage(images, pageSize,
					currentPage);
			render(page);
			setNavigation();
		} else {
			render(images);
		}
	}

	private String message(MessageKey key) {
		return Translation.message(key);
	}

	private void nextPage() {
		if (CollectionHelper.isNotEmpty(images)) {
			if (images.size() > pageSize) {
				// Stays on the last page rather than passing it; with 20 images there are 3 pages,
				// so currentPage stops at 2.
				if (currentPage != (getPageCount() - 1)) {
					currentPage++;
				}
			}
		}
		initPage();
	}

	private void onImagesLoaded() {
		setUploadButtonVisible();
	}

	private void previousPage() {
		if (CollectionHelper.isNotEmpty(images)) {
			if (images.size() > pageSize) {
				// Stays on page 0; the page is still redrawn even when the index does not change.
				if (currentPage != 0) {
					currentPage--;
				}
			}
		}
		initPage();
	}

	private void render(Iterable<ImageVO> images) {
		contentPanel.clear();
		if (CollectionHelper.isNotEmpty(images)) {
			for (ImageVO image : images) {
				FlowPanel container = new FlowPanel();
				ThumbnailHolder holder = new ThumbnailHolder(image,
						ImageSize.SMALL, false, true);

				holder.addClickHandler(getImageHandler());
				holder.addStyleName("imageGalleryThumbnailPanel");

				Label title = new Label("");
				title.setStyleName("imageGalleryThumbnailTitle");
				if (StringHelper.isNotBlank(image.getName())) {
					// Names longer than 20 characters are cut by StringHelper.truncate so the grid
					// stays even.
					title.setText(StringHelper.truncate(image.getName(), 20));
				}

				container.add(holder);
				container.add(title);
				contentPanel.add(container);
			}
		}
	}

	private void renderResults(List<? extends ImageVO> result, boolean lastPage) {
		// Results that are empty or null show the no-images message but still update the upload
		// button, so a user with no images can still upload one.
		if (CollectionHelper.isNotEmpty(result)) {
			initializeResults(result, lastPage);
			initPage();
		} else {
			setEmpty();
			setUploadButtonVisible();
		}
	}

	private void searchImages(final boolean lastPage) {
		// Users who are not admins always list their own images; admins list configuration images
		// for the logos entry, or the selected category's images otherwise.
		if (nature == ImageNature.USER_CUSTOM) {
			userCustomImageService.list(LoggedUser.getUserId(), result -> renderResults(result, lastPage));
		} else if (category != null && category.getValue() != null) {
			if (category.getValue().getId() == null) {
				configurationImageService.list(new ConfigurationVO(configurationId),
						result -> renderResults(result, lastPage));
			} else {
				systemCustomImageService.list(EntityVO.getId(category.getValue()),
						result -> renderResults(result, lastPage));
			}

		} else {
			// An admin with no selector, because no category can be viewed, gets the empty message
			// without a service call.
			setEmpty();
		}
	}

	private void setEmpty() {
		disableNextButton();
		disableBackButton();
		contentPanel.clear();
		Label message = new Label(message(GeneralKeys.Ui.NO_IMAGES_AVAILABLE));
		contentPanel.add(message);
		contentPanel.addStyleName("imageGalleryEmpty");
		contentPanel.addStyleName("topAligned");
	}

	/**
	 * Selecting an image stores it, notifies change listeners, and then hides the popup, which
	 * also triggers a new search through setVisible.
	 */
	private void setImage(ImageVO image) {
		setValue(image);
		fireChangeEvent();
		setVisible(false);
	}

	private void setImageNature() {
		// The nature depends only on the admin flag, so an admin stays SYSTEM_CUSTOM even when no
		// category can be viewed.
		if (LoggedUser.isAdmin()) {
			nature = ImageNature.SYSTEM_CUSTOM;
		} else {
			nature = ImageNature.USER_CUSTOM;
		}
	}

	private void setNavigation() {
		// For 20 images (3 pages): page 0 shows only next, page 1 shows both links, page 2 shows
		// only back; nine or fewer images hide both.
		if (CollectionHelper.isNotEmpty(images) && (images.size() > pageSize)) {
			if ((currentPage > 0) && (currentPage < (getPageCount() - 1))) {
				enableNextButton();
				enableBackButton();
			} else if (currentPage == 0) {
				disableBackButton();
				enableNextButton();
			} else if ((currentPage == (getPageCount() - 1))) {
				enableBackButton();
				disableNextButton();
			}
		} else {
			disableNextButton();
			disableBackButton();
		}
	}

	private void setUploadButtonVisible() {
		// Applies only to users who are not admins and who have the custom images permission; with
		// a limit of 5, the button shows for 0 to 4 images and hides at 5.
		if (showUploadButton() && nature == ImageNature.USER_CUSTOM && upload != null) {
			int maxImages = Alnovel.getUserInitializationData()
					.getMaxCustomImages();
			int currentImages = CollectionHelper.isEmpty(images) ? 0 : images
					.size();
			upload.setVisible(currentImages < maxImages);
		}
	}

	private boolean showUploadButton() {
		if (nature == ImageNature.USER_CUSTOM) {
			return LoggedUser.hasPermission(Permission.MY_CUSTOM_IMAGES_ENABLE);
		} else if (nature == ImageNature.SYSTEM_CUSTOM) {
			if (this.category == null) {
				return false;
			}
			// Check if the selected category is manageable
			return categoriesCache.getSystemImageCategoriesManage().contains(
					this.category.getValue());
		}
		return false;
	}

	private void updateUploadButton() {
		if (upload != null) {
			if (showUploadButton()) {
				// For an admin with a manageable category the button is shown and the upload
				// carries the category id; users who are not admins keep their current visibility,
				// which setUploadButtonVisible sets after loading.
				if (this.nature == ImageNature.SYSTEM_CUSTOM) {
					if (this.category == null || category.getValue() == null) {
						upload.removeParameter("categoryId");
					} else {
						upload.setVisible(true);
						upload.setParameter("categoryId", category.getValue().getId());
					}
				} else {
					upload.removeParameter("categoryId");
				}
			} else {
				upload.setVisible(false);
			}
		}
	}

	private String validateCategorySelected() {
		// Check if it is the SystemCustomImage Panel and a category is selected
		if (nature != ImageNature.SYSTEM_CUSTOM || this.category == null) {
			return null;
		}
		if (category.getValue() == null) {
			return Translation.message(GeneralKeys.Errors.CHOOSE_CATEGORY);
		}
		// Check if the selected category is manageable
		if (!categoriesCache.getSystemImageCategoriesManage().contains(this.category.getValue())) {
			return Translation.message(GeneralKeys.Errors.CATEGORY_MANAGE_UPLOAD);
		}
		return null;
	}

	private String validateMaxCustomImages() {
		if (nature == ImageNature.USER_CUSTOM) {
			// Counts the image being uploaded: with 4 existing images and a limit of 5 the size is
			// 5 and passes; with 5 it becomes 6 and is refused.
			int size = CollectionHelper.isNotEmpty(images) ? images.size() + 1 : 1;
			if (size > Alnovel.getUserInitializationData().getMaxCustomImages()) {
				return Translation.message(GeneralKeys.Errors.MAX_IMAGES_EXCEED);
			}
		}
		return null;
	}
}
