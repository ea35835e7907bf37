/*
 * Images tab of the user profile page, backed by the same EditProfileData as the page. It supplies
 * the initial images, the image limit and the owner id, which is the profile DTO's id, along with
 * a user-nature image upload bound to that owner. It allows editing only when the IMAGE profile
 * field actions permit edit.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.app.system.images.OwnedImagesPageTab;
import org.alnovel.client.ui.widgets.ImageUpload;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;
import org.alnovel.rpc.users.UserImageRpcService;
import org.alnovel.utils.CustomFieldHelper;

public class UserImagesTab extends OwnedImagesPageTab<UserImageVO> {

    private EditProfileData data;
    private UserImageRpcService imageService = UserImageRpcService.get();

    public UserImagesTab(EditProfileData owner) {
        super(UserDetailsPage.IMAGES_TAB_ID);
        this.data = owner;
    }

    @Override
    protected Upload createUpload() {
        // The upload is bound to the profile's user id and uses the same maximum that getMaxImages
        // reports.
        return ImageUpload.getOwnedImageUpload(ImageNature.USER, data.getDto().getId(), data.getMaxImages());
    }

    @Override
    protected List<UserImageVO> getInitialImages() {
        return data.getImages();
    }

    @Override
    protected int getMaxImages() {
        return data.getMaxImages();
    }

    @Override
    protected boolean isEditable() {
        // Edit permission is checked separately from the view permission that decides whether
        // UserDetailsPage shows this tab at all.
        UserProfileFieldActions imageActions = CustomFieldHelper.findActions(BasicProfileField.IMAGE, data.getProfileFieldActions());
        return imageActions != null && imageActions.isEdit();
    }

    @Override
    protected Long resolveOwnerId() {
        return data.getDto().getId();
    }

    @Override
    protected BaseOwnedImageRpcService<UserImageVO> resolveService() {
        // The raw cast adapts the user image service to the generic owned-image service type.
        return (BaseOwnedImageRpcService) imageService;
    }
}
