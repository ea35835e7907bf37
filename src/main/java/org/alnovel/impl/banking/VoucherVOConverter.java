/*
 * Converts vouchers to VOs, masking the token and hiding some fields from users who are not
 * admins. Any other source goes straight to the base conversion.
 */
package org.alnovel.impl.banking;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.utils.MaskHelper;
import org.springframework.stereotype.Component;

@Component
public class VoucherVOConverter extends EntityVOConverter<VoucherVO> {

    public VoucherVOConverter() {
        super(VoucherVO.class);
    }

    @Override
    protected void fill(final Object source, final VoucherVO vo, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof Voucher) {
            // The token is left out of the generic copy, so the VO holds a token only as the
            // masked value below, and only when the configuration shows plain tokens.
            excludingProperties = ArrayUtils.add(excludingProperties, VoucherVO.TOKEN);
            Voucher voucher = (Voucher) source;
            if (voucher.getConfiguration().isShowPlainToken()) {
                vo.setToken(MaskHelper.applyMask(voucher.getConfiguration().getMask(), voucher.getToken()));
            }
            super.fill(source, vo, excludingProperties, context);

            // Some information is only visible to admins
            SessionData sessionData = getSessionData();
            // Runs after the generic copy so these values, already copied, are blanked for users
            // who are not admins.
            if (!sessionData.isAdmin()) {
                vo.getPack().setCreationType(null);
                vo.setExpirationDateComments(null);
            }
        } else {
            super.fill(source, vo, excludingProperties, context);
        }
    }

}
