/*
 * Stores the image of a voucher type through the generic owned-image service, set up with the
 * voucher-type image nature and the image's voucherType path as owner. Each type keeps at most one
 * image. The maximum is fixed at 1, and save removes any existing image before delegating to the
 * base save, then links the newly stored image back to the type.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.QVoucherTypeImage;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.banking.VoucherTypeImage;
import org.alnovel.impl.system.BaseOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.stereotype.Service;

@Service
public class VoucherTypeImageServiceImpl extends
        BaseOwnedImageServiceImpl<VoucherType, VoucherTypeImage, VoucherTypeImageVO, QVoucherTypeImage> implements VoucherTypeImageServiceLocal {

    public VoucherTypeImageServiceImpl() {
        super(ImageNature.VOUCHER_TYPE, VoucherType.class, VoucherTypeImage.class, VoucherTypeImageVO.class, QVoucherTypeImage.voucherTypeImage,
                QVoucherTypeImage.voucherTypeImage.voucherType());
    }

    @Override
    public VoucherTypeImageVO save(final Long voucherTypeId, final String name, final SerializableInputStream content, final String contentType) throws FrameworkException {
        VoucherType voucherType = find(VoucherType.class, voucherTypeId);
        // Only one image per voucher type
        if (voucherType.getImage() != null) {
            remove(voucherType.getImage().getId());
        }
        // The base save returns only a VO, so the entity is reloaded by its id before it is set as
        // the type's image.
        VoucherTypeImageVO vo = super.save(voucherTypeId, name, content, contentType);
        VoucherTypeImage image = find(vo.getId());
        voucherType.setImage(image);
        return vo;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // The network is reached through voucher type, configuration and currency, so image access
        // follows the configuration currency's network.
        networkPathRegistry.register($.voucherType().configuration().currency().network());
    }

    @Override
    protected int resolveMaxImages(final Long id) {
        return 1;
    }
}
