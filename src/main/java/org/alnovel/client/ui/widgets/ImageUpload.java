/*
 * Builds an upload button that uploads automatically and accepts only images. The target path is
 * chosen from the image nature and owner id, and the file count is capped at maxImages, or at 50
 * when that is null.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;

public class ImageUpload {

	public static Upload getOwnedImageUpload(ImageNature nature, Long ownerId, Integer maxImages) {
		final Upload upload = Upload.getButtonInstance(resolvePath(nature, ownerId));
		upload.setAutoUpload(true);
		upload.setText(Translation.message(GeneralKeys.Ui.IMAGE_UPLOAD));
		upload.setMaxFiles(maxImages == null ? 50 : maxImages);
		upload.setAcceptImagesOnly(true);

		return upload;
	}

	private static String resolvePath(ImageNature nature, Long ownerId) {
		// A nature not listed here yields a null path.
		switch (nature) {
			case USER_CUSTOM:
				return "images/userCustom/" + ownerId;
			case USER:
				return "images/user/" + ownerId;
			case AD:
				return "images/productsAndServices/" + ownerId;
			case AD_CATEGORY:
				return "images/adCategory/" + ownerId;
			default:
				return null;
		}
	}

}
