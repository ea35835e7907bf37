/*
 * Guards every operation on voucher type images by checking view or manage access on the image's
 * owning voucher type, then delegating to the local image service. Calls that take an image id
 * first load the image to reach its voucher type. Calls that take an owner id look the voucher
 * type up directly. The access decision is delegated to the injected VoucherTypeServiceSecurity
 * through checkViewAccess and checkManageAccess, and the local service is called only after that
 * check returns.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.banking.VoucherTypeImage;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.banking.VoucherTypeImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.VoucherTypeImageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class VoucherTypeImageServiceSecurity extends BaseServiceSecurity implements VoucherTypeImageService, ImageServiceSecurity<VoucherTypeImage, VoucherTypeImageVO, Long> {

    /**
     * Local service that does the actual work once a check passes; getServiceImpl also hands it
     * out.
     */
    @Autowired
    private VoucherTypeImageServiceLocal voucherTypeImageService;
    /**
     * Typed as VoucherTypeServiceSecurity: it decides view and manage access for the voucher type
     * that owns the images.
     */
    @Autowired
    private VoucherTypeServiceSecurity voucherTypeImageServiceSecurity;

    @Override
    public VoucherTypeImageServiceLocal getServiceImpl() {
        return voucherTypeImageService;
    }

    /**
     * Turns the manage check on the image's voucher type into a boolean: a
     * PermissionDeniedException gives false instead of propagating, while any other exception
     * still propagates.
     */
    @Override
    public boolean hasManageAccess(final VoucherTypeImage image) {
        try {
            voucherTypeImageServiceSecurity.checkManageAccess(image.getVoucherType());
            return true;
        } catch (PermissionDeniedException e) {
            return false;
        }
    }

    @Override
    public List<VoucherTypeImageVO> list(final Long ownerId) throws FrameworkException {
        checkView(ownerId);
        return voucherTypeImageService.list(ownerId);
    }

    @Override
    public VoucherTypeImageVO load(final Long id) throws FrameworkException {
        final VoucherTypeImage image = find(VoucherTypeImage.class, id);
        checkView(image.getVoucherType().getId());
        return voucherTypeImageService.load(id);
    }

    @Override
    public VoucherTypeImageVO loadByKey(final String key) throws FrameworkException {
        // The VO is loaded before the check because a key alone does not reveal the voucher type;
        // its id is used to reach the image entity and its owner.
        final VoucherTypeImageVO vo = voucherTypeImageService.loadByKey(key);
        final VoucherTypeImage image = find(VoucherTypeImage.class, vo.getId());
        checkView(image.getVoucherType().getId());
        return vo;
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        final VoucherTypeImage image = find(VoucherTypeImage.class, id);
        checkManage(image.getVoucherType().getId());
        voucherTypeImageService.remove(id);
    }

    @Override
    public VoucherTypeImageVO save(final Long typeId, final String name, final SerializableInputStream contents, final String contentType) throws FrameworkException {
        checkManage(typeId);
        return voucherTypeImageService.save(typeId, name, contents, contentType);
    }

    @Override
    public void saveName(final Long id, final String name) throws FrameworkException {
        final VoucherTypeImage image = find(VoucherTypeImage.class, id);
        checkManage(image.getVoucherType().getId());
        voucherTypeImageService.saveName(id, name);
    }

    @Override
    public void saveOrder(final Long ownerId, final List<Long> imageIds) throws FrameworkException {
        checkManage(ownerId);
        voucherTypeImageService.saveOrder(ownerId, imageIds);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    /**
     * Looks up the voucher type by id and runs the manage check on it; remove, save, saveName and
     * saveOrder all call this before delegating.
     */
    private void checkManage(final Long id) {
        final VoucherType voucherType = find(VoucherType.class, id);
        voucherTypeImageServiceSecurity.checkManageAccess(voucherType);
    }

    /**
     * Same pattern as checkManage, but for view access; list, load and loadByKey all call it.
     */
    private void checkView(final Long id) {
        final VoucherType voucherType = find(VoucherType.class, id);
        voucherTypeImageServiceSecurity.checkViewAccess(voucherType);
    }
}
