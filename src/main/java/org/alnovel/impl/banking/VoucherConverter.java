/*
 * Converts sources into Voucher entities. A VoucherVO carrying a non-blank token is resolved by
 * looking the voucher up by its token through the voucher service. Every other source, including a
 * VoucherVO whose token is blank, falls back to the base converter's instantiation.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Voucher;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VoucherConverter extends BaseEntityConverter<Voucher> {

	@Autowired
	private VoucherServiceLocal voucherService;

	public VoucherConverter() {
		super(Voucher.class);
	}

	@Override
	protected Voucher instantiate(final Class<Voucher> beanType, final Object source, final InvocationContext.ConversionContext context) {
		if (source instanceof VoucherVO) {
			VoucherVO vo = (VoucherVO) source;
			if (StringHelper.isNotBlank(vo.getToken())) {
				return voucherService.findByToken(vo.getToken());
			}
		}
		return super.instantiate(beanType, source, context);
	}

}
