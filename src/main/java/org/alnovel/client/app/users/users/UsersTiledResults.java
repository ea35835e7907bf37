/*
 * Lays out each user as a two-row tile: a small image or a no-image placeholder on the first row,
 * and the first profile field set for lists, formatted for display, or the user's trimmed text on
 * the second.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.NoImage;
import org.alnovel.client.ui.widgets.TiledResults;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

public class UsersTiledResults extends TiledResults<UserWithFieldsVO> {

	private ProfileField firstFieldInList;

	public UsersTiledResults(ProfileField firstFieldInList) {
		// Two rows per record; resolveData is asked for rows 0 and 1, and resolveStyleNames gives
		// one style per row by index.
		super(2);
		this.firstFieldInList = firstFieldInList;
	}

	@Override
	protected Object resolveData(UserWithFieldsVO user, int rowPerRecord, int row, int col) {
		switch (rowPerRecord) {
		case 0:
			UserImageVO image = user.getImage();
			return image == null ? new NoImage() : ImageHelper.image(image, ImageSize.SMALL);
		case 1:
			if (firstFieldInList == null) {
				return StringHelper.trimToNull(user);
			} else {
				return ClientFormatter.getInstance().format(CustomFieldHelper.getValue(user, firstFieldInList));
			}
		default:
			return null;
		}
	}

	@Override
	protected String[] resolveStyleNames() {
		return new String[] { "tiledResultThumbnail", "tiledResultHeading" };
	}
}
