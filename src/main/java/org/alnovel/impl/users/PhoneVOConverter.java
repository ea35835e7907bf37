/*
 * Converts phones to PhoneVO. instantiate upgrades the target to ManagedPhoneVO when the session
 * manages the phone's owner, and fill then adds the verification send date for mobile phones.
 */
package org.alnovel.impl.users;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.PhoneVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PhoneVOConverter extends EntityVOConverter<PhoneVO> {

	@Autowired
	private PhoneServiceLocal phoneService;

	public PhoneVOConverter() {
		super(PhoneVO.class);
	}

	@Override
	protected void fill(Object source, PhoneVO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
		// Adding the send date to the exclusions keeps the base fill from copying it, and a null
		// array becomes a one-element array. The date is then set below only under the expiry
		// check.
		excludingProperties = ArrayUtils.add(excludingProperties, ManagedPhoneVO.VERIFICATION_CODE_SEND_DATE);
		super.fill(source, vo, excludingProperties, context);
		if (source instanceof Phone) {
			Phone phone = (Phone) source;
			vo.setFormattedNumber(getFormatter().format(phone));
			if (source instanceof MobilePhone && vo instanceof ManagedPhoneVO) {
				MobilePhone mobile = (MobilePhone) phone;
				ManagedPhoneVO mvo = (ManagedPhoneVO) vo;
				// If the code was never sent or has expired, the send date is left unset.
				if (phoneService.isVerificationCodeSentAndNotExpired(mobile)) {
					mvo.setVerificationCodeSendDate(conversionHandler.toDateTime(mobile.getVerificationCodeSendDate()));
				}
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected PhoneVO instantiate(Class<PhoneVO> beanType, Object source, InvocationContext.ConversionContext context) {
		Class<? extends PhoneVO> toType = beanType;
		// Only an exact PhoneVO request is upgraded, and subtypes pass through unchanged. A
		// ManagedPhoneVO is produced only when the session manages the phone's user, which is what
		// the instanceof check in fill depends on.
		if (beanType.equals(PhoneVO.class) && source instanceof Phone) {
			Phone phone = (Phone) source;
			if (context.getSessionData().manages(phone.getUser())) {
				toType = ManagedPhoneVO.class;
			}
		}

		return super.instantiate((Class<PhoneVO>) toType, source, context);
	}
}
