/*
 * Restricts access to a user's custom images using hasPermission. That method gives the permission
 * builder MY_CUSTOM_IMAGES_ENABLE for the my-variant and USER_CUSTOM_IMAGES_MANAGE for the
 * user-variant. Write operations first resolve the owning user, either directly by id or through
 * the stored image, and throw PermissionDeniedException when access is denied. list returns an
 * empty list instead of throwing. The class also serves as the image security for these images by
 * exposing the local service and a manage-access test built on the same permission check.
 */
package org.alnovel.security.contentmanagement;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomImage;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.contentmanagement.UserCustomImageServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserCustomImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.UserCustomImageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class UserCustomImageServiceSecurity extends BaseServiceSecurity
		implements UserCustomImageService,
		ImageServiceSecurity<UserCustomImage, UserCustomImageVO, Long> {

	@Autowired
	private UserCustomImageServiceLocal userCustomImageService;
	
	@Override
	public UserCustomImagesListData getListData(UserLocatorVO userVO)
			throws FrameworkException {
		// The locator is converted to a User entity so that the permission check runs against the
		// real owner.
		User user = conversionHandler.convert(User.class, userVO);
		checkPermission(user);
		UserCustomImagesListData listData = userCustomImageService.getListData(userVO);
		// The AND keeps the service's own flag and can only clear it, never set it.
		listData.setCanManage(listData.isCanManage() && hasPermission(user));
		return listData;
	}
	
	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return null;
	}
	
	@Override
	public UserCustomImageServiceLocal getServiceImpl() {
		return userCustomImageService;
	}
	
	@Override
	public boolean hasManageAccess(UserCustomImage image) {
		// Manage access to an image is decided by its owning user alone.
		return hasPermission(image.getUser());
	}
	
	@Override
	public List<UserCustomImageVO> list(Long userId) throws FrameworkException {
		User user = find(User.class, userId);
		// Callers without access get an empty list rather than an exception, so the listing simply
		// shows no images.
		if (!hasPermission(user)) {
			return Collections.emptyList();
		}
		return userCustomImageService.list(userId);
	}

	@Override
	public UserCustomImageVO load(Long id) throws EntityNotFoundException {
		return userCustomImageService.load(id);
	}

	@Override
	public UserCustomImageVO loadByKey(String key) throws EntityNotFoundException {
		return userCustomImageService.loadByKey(key);
	}

	@Override
	public void remove(Long id) {
		// The owner is read from the stored image, not from anything the caller supplies, so the
		// check cannot be pointed at a different user.
		UserCustomImage userCustomImage = find(UserCustomImage.class, id);
		checkPermission(userCustomImage.getUser());
		userCustomImageService.remove(id);
	}

	@Override
	public UserCustomImageVO save(Long userId, String name, SerializableInputStream contents, String contentType) {
		User user = find(User.class, userId);
		checkPermission(user);
		return userCustomImageService.save(userId, name, contents, contentType);
	}
	
	@Override
	public void saveName(Long id, String name) throws FrameworkException {
		UserCustomImage userImage = find(UserCustomImage.class, id);
		checkPermission(userImage.getUser());
		userCustomImageService.saveName(id, name);
	}
	
	private void checkPermission(User user) {
		if (!hasPermission(user)) {
			throw new PermissionDeniedException();
		}
	}
	
	/**
	 * The builder receives one permission for the my-variant and one for the user-variant;
	 * granted() returns the combined result for this user.
	 */
	private boolean hasPermission(User user) {
		return permission(user)
					.my(Permission.MY_CUSTOM_IMAGES_ENABLE)
					.user(Permission.USER_CUSTOM_IMAGES_MANAGE)
					.granted();
	}

}
