/*
 * Builds BasicAd entities from ad VOs and DTOs. instantiate chooses the entity: a stored ad found
 * by id, then for web shop VOs one found by owner and product number, otherwise the default
 * instance. fill then copies a BasicAdDTO, setting status and custom values itself and adding
 * those properties to the ignore list so the generic copy in super.fill does not overwrite them.
 */
package org.alnovel.impl.marketplace;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.QProductAdField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BasicAdConverter extends BaseEntityConverter<BasicAd> {

    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private AdServiceLocal adService;

    public BasicAdConverter() {
        super(BasicAd.class);
    }

    @Override
    protected void fill(final Object source, final BasicAd target, Object[] ignore, final InvocationContext.ConversionContext context) {
        if (source instanceof BasicAdDTO) {
            // Status is set below, so it is excluded from the generic copy.
            ignore = ArrayUtils.add(ignore, BasicAdDTO.STATUS);
            final BasicAdDTO ad = (BasicAdDTO) source;
            // Expired, scheduled and disabled are stored as ACTIVE; for example a DTO with status
            // SCHEDULED yields an entity with ACTIVE, while any other status is copied unchanged.
            if (ObjectHelper.isOneOf(ad.getStatus(), new Object[]{ AdStatus.EXPIRED, AdStatus.SCHEDULED, AdStatus.DISABLED })) {
                target.setStatus(AdStatus.ACTIVE);
            } else {
                target.setStatus(ad.getStatus());
            }

            // The owner of an existing entity takes precedence over the owner given in the DTO.
            User owner = target.getOwner();
            if (owner == null) {
                owner = conversionHandler.convert(User.class, ad.getOwner());
            }
            if (owner != null) {
                final List<AdCustomField> enabledFields = adCustomFieldService.listEnabled(owner);
                final Set<AdCustomField> managableFields;
                final SessionData sessionData = getSessionData();
                // The logged user editing their own ad gets the manageable fields of the member
                // product; anyone else, including a session not logged in, gets those of the user
                // management product.
                if (sessionData.isLoggedIn() && sessionData.getLoggedUser().equals(owner)) {
                    managableFields = sessionData.getProducts().member().getMyAdFields().keysSet(QProductAdField.productAdField.manage);
                } else {
                    managableFields = sessionData.getProducts().userManagement().getUserAdFields().keysSet(QProductAdField.productAdField.manage);
                }
                // Custom values are ignored by the generic copy only once they have been set here;
                // with no owner they are left to super.fill.
                customFieldValueHandler.setCustomValues(target, enabledFields, managableFields, ad.getCustomValues());
                ignore = ArrayUtils.add(ignore, BasicAdDTO.CUSTOM_VALUES);
            }

        }
        super.fill(source, target, ignore, context);
    }

    @Override
    protected BasicAd instantiate(final Class<BasicAd> type, final Object source, final InvocationContext.ConversionContext context) {
        Long id = null;
        String adNumber = null;
        User owner = null;
        // A web shop VO without an owner is looked up under the logged user.
        if (source instanceof AdWebShopVO) {
            final AdWebShopVO vo = (AdWebShopVO) source;
            id = vo.getId();
            adNumber = vo.getProductNumber();

            owner = conversionHandler.convert(User.class, vo.getOwner());
            if (owner == null) {
                owner = getSessionData().getLoggedUser();
            }

        } else if (source instanceof BasicAdVO) {
            id = ((BasicAdVO) source).getId();
        }
        // An id wins over a product number; with neither, or a blank number, the default instance
        // is created.
        if (id != null) {
            return find(type, id);
        } else if (StringHelper.isNotBlank(adNumber)) {
            return adService.findByOwnerAndNumber(owner, adNumber);
        }
        return super.instantiate(type, source, context);
    }
}
