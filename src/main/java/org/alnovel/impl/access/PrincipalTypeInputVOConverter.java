/*
 * Fills a PrincipalTypeInputVO, adding input hints for built-in principal types before the generic
 * fill runs. A mobile phone type gets an example mobile number. An account number type gets the
 * account number mask, but only when the session configuration has account numbers enabled. Any
 * other source or nature gets only the generic fill.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.users.phones.PhoneNature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PrincipalTypeInputVOConverter extends EntityVOConverter<PrincipalTypeInputVO> {

    @Autowired
    private PhoneServiceLocal phoneService;

    public PrincipalTypeInputVOConverter() {
        super(PrincipalTypeInputVO.class);
    }

    @Override
    protected void fill(final Object source, final PrincipalTypeInputVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof PrincipalType) {
            PrincipalType principalType = (PrincipalType) source;
            // A BUILT_IN nature is what makes the cast to BuiltInPrincipalType below valid.
            if (principalType.getNature() == PrincipalTypeNature.BUILT_IN) {
                BuiltInPrincipalType builtin = (BuiltInPrincipalType) principalType;
                switch (builtin.getBuiltInType()) {
                    case MOBILE_PHONE:
                        vo.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));
                        break;

                    case ACCOUNT_NUMBER:
                        AccountNumberConfiguration accountNumberConfiguration = getSessionData().getConfiguration().getAccountNumberConfiguration();
                        // If the configuration is missing or disabled, the mask is left unset.
                        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                            vo.setAccountNumberMask(accountNumberConfiguration.getMask());
                        }
                        break;

                    default:
                        break;
                }
            }
        }
        // The generic property fill runs for every source, after the type-specific hints have been
        // set.
        super.fill(source, vo, excludingProperties, context);
    }

}
