/*
 * Page to view and manage a user's custom images: the logged user's own under MY_CUSTOM_IMAGES,
 * otherwise the user named by the userId parameter. It loads the list data once, and render then
 * builds the upload control, a limit label and the image grid. Uploads trigger a refetch of the
 * list, while removals drop the record locally and re-render. After either one, updateMaxImages
 * swaps between the upload control and the limit label. Name edits are saved with a callback that
 * ignores the result.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.CustomImagesManagement;
import org.alnovel.client.app.system.images.ImagesManagementResults;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ImageUpload;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserCustomImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.contentmanagement.UserCustomImageRpcService;
import org.alnovel.utils.Submodule;

public class UserCustomImagesPage extends Page {

	private UserCustomImageRpcService imageService = UserCustomImageRpcService.get();
	private CustomImagesManagement<UserCustomImageVO> imageManagement;
	private Upload upload;
	private Label maxImagesLabel;
	private UserCustomImagesListData data;
	private Long userId;

	@Override
	public Submodule requiredTranslation() {
		return UsersSubmodule.USERS;
	}

	@Override
	public IsForm resolveCurrentForm() {
		// The page has no form of its own, so there is nothing for form-level handling to use.
		return null;
	}

	@Override
	protected void initializeComponents() {
		// Under the MY_CUSTOM_IMAGES anchor the page ignores the URL and uses the logged user;
		// otherwise userId is a required parameter.
		userId = getPageAnchor() == UsersPageAnchor.MY_CUSTOM_IMAGES ? LoggedUser.getUserId() : getParameters()
				.getRequiredLong("userId");
		imageService.getListData(new UserLocatorVO(userId), new RpcCallback<UserCustomImagesListData>() {
			@Override
			public void onSuccess(final UserCustomImagesListData result) {
				data = result;
				render();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(UsersKeys.Users.PROFILE_IMAGES));
	}

	private void listImages() {
		imageService.list(userId, new RpcCallback<List<UserCustomImageVO>>() {
			@Override
			public void onSuccess(final List<UserCustomImageVO> result) {
				// The grid is redrawn from the server list before updateMaxImages counts its
				// records.
				imageManagement.getImageManagementResults().render(result);
				updateMaxImages();
			}
		});
	}

	private void render() {
		ActionPanel actions = new ActionPanel();
		add(actions);

		// The label starts hidden; updateMaxImages shows it only once the limit is reached.
		maxImagesLabel = new Label(message(GeneralKeys.Ui.IMAGES_HAS_MAX_IMAGES, data.getMaxImages()));
		maxImagesLabel.setVisible(false);
		actions.addLeft(maxImagesLabel);

		// The upload is tied to this user and to the maximum image count from the list data.
		upload = ImageUpload.getOwnedImageUpload(ImageNature.USER_CUSTOM, userId, data.getMaxImages());
		upload.setAutoUpload(true);
		upload.setText(message(GeneralKeys.Ui.UPLOAD_IMAGE));
		upload.setAcceptImagesOnly(true);
		if (data.isCanManage()) {
			// Only users who can manage get a grid refresh after an upload; without that right the
			// upload also stays hidden.
			upload.addUploadCompleteHandler(result -> listImages());
		}
		// Hidden at first; updateMaxImages at the end of render decides whether it shows.
		upload.setVisible(false);
		actions.addLeft(upload);

		imageManagement = new CustomImagesManagement<UserCustomImageVO>(data.isCanManage());
		final ImagesManagementResults<UserCustomImageVO> results = imageManagement.getImageManagementResults();
		// Name changes are saved without the manage check that guards removal and upload refresh.
		results.setNameChangeListener(image -> imageService.saveName(image.getId(), image.getName(),
				RpcCallback.voidCallback()));
		if (data.isCanManage()) {
			results.setRemoveListener(record -> {
				imageService.remove(record.getId(), new RpcCallback<Void>() {
					@Override
					public void onSuccess(final Void result) {
						final List<UserCustomImageVO> rows = results.getRecords();
						// After the server removes the image, the record is dropped from the
						// grid's list and the grid re-rendered, with no refetch.
						rows.remove(record);
						results.render(rows);
						updateMaxImages();
					}
				});
			});
		}
		imageManagement.getImageManagementResults().render(data.getImages());
		// This must run after the first render so the count reflects the initial images.
		updateMaxImages();
		add(imageManagement);
	}

	private void updateMaxImages() {
		final int images = imageManagement.getImageManagementResults().getRecords().size();
		// With maxImages 5 and 5 images, the label shows and the upload hides. With maxImages null
		// there is no limit, so the upload shows whenever the user can manage.
		boolean hasMaxImages = data.getMaxImages() != null && images >= data.getMaxImages();
		maxImagesLabel.setVisible(hasMaxImages);
		upload.setVisible(!hasMaxImages && data.isCanManage());
	}

}
