/*
 * Guards images attached to contact infos, and also serves as the image security for them through
 * `getServiceImpl` and `hasManageAccess`. Manage checks resolve the image or contact info and
 * defer to `ContactInfoServiceSecurity.hasManageAccess` on the owning contact info. View checks
 * require the session to relate to the user owning that contact info. Every public method checks
 * before delegating, except `loadByKey`, which must load first to learn the image id.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.ContactInfoImage;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.ContactInfoImageServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.users.ContactInfoImageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ContactInfoImageServiceSecurity extends BaseServiceSecurity
		implements ContactInfoImageService,
		ImageServiceSecurity<ContactInfoImage, ContactInfoImageVO, Long> {

	@Autowired
	private ContactInfoServiceSecurity contactInfoServiceSecurity;
	@Autowired
	private ContactInfoImageServiceLocal contactInfoImageService;

	@Override
	public ContactInfoImageServiceLocal getServiceImpl() {
		return contactInfoImageService;
	}

	@Override
	public boolean hasManageAccess(final ContactInfoImage image) {
		// Managing an image is allowed exactly when managing its parent contact info is allowed.
		return contactInfoServiceSecurity.hasManageAccess(image
				.getContactInfo());
	}

	@Override
	public List<ContactInfoImageVO> list(final Long contactInfoId)
			throws FrameworkException {
		// Listing checks view access on the parent contact info through its own security bean.
		// This differs from the relation-only check that `checkView` applies to single images.
		final ContactInfo contactInfo = find(ContactInfo.class, contactInfoId);
		contactInfoServiceSecurity.checkViewAccess(contactInfo);
		return contactInfoImageService.list(contactInfoId);
	}

	@Override
	public ContactInfoImageVO load(final Long id)
			throws EntityNotFoundException {
		checkView(id);
		return contactInfoImageService.load(id);
	}

	@Override
	public ContactInfoImageVO loadByKey(final String key)
			throws EntityNotFoundException {
		// The key alone does not identify the owner, so the image is loaded first and its id is
		// then checked. The load therefore happens even when the check later denies access.
		final ContactInfoImageVO image = contactInfoImageService
				.loadByKey(key);
		checkView(image.getId());
		return image;
	}

	@Override
	public void remove(final Long id) {
		checkManage(id);
		contactInfoImageService.remove(id);
	}

	@Override
	public ContactInfoImageVO save(final Long contactInfoId,
			final String name, final SerializableInputStream contents,
			final String contentType) {
		// A new image has no id yet, so manage rights are checked on the target contact info
		// instead.
		checkMangesContactInfoImages(contactInfoId);
		return contactInfoImageService.save(contactInfoId, name, contents,
				contentType);
	}

	@Override
	public void saveName(final Long id, final String name) {
		checkManage(id);
		contactInfoImageService.saveName(id, name);
	}

	@Override
	public void saveOrder(final Long contactInfoId, final List<Long> imageIds)
			throws FrameworkException {
		// Only the contact info is checked; the listed image ids are handed to the local service
		// without their own permission check.
		checkMangesContactInfoImages(contactInfoId);
		contactInfoImageService.saveOrder(contactInfoId, imageIds);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return null;
	}

	private boolean canManageContactInfoImage(final ContactInfo contactInfo) {
		return contactInfoServiceSecurity.hasManageAccess(contactInfo);
	}

	/**
	 * Resolves the image entity so the manage check can run against the contact info it belongs
	 * to.
	 */
	private void checkManage(final Long imageId) {
		final ContactInfoImage image = find(ContactInfoImage.class, imageId);
		checkMangesContactInfoImages(image.getContactInfo());
	}

	/**
	 * Turns a failed manage check into a `PermissionDeniedException`, stopping the caller before
	 * delegation.
	 */
	private void checkMangesContactInfoImages(final ContactInfo contactInfo) {
		if (!canManageContactInfoImage(contactInfo)) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Overload for callers holding only an id: it loads the contact info, then applies the same
	 * check.
	 */
	private void checkMangesContactInfoImages(final Long contactInfoId) {
		final ContactInfo contactInfo = find(ContactInfo.class, contactInfoId);
		checkMangesContactInfoImages(contactInfo);
	}

	private void checkView(final Long imageId) {
		final ContactInfoImage image = find(ContactInfoImage.class, imageId);
		// View access follows the chain image, then contact info, then user; the session must
		// relate to that user.
		checkRelatesToUser(image.getContactInfo().getUser());
	}
}
