/*
 * Converts to BasicAdDTO with the generic fill and then, for BasicAd sources, hides data the
 * current user may not see: authorization notes and addresses are cleared according to the ad
 * service checks. Custom values are sorted and limited to the fields visible and enabled for the
 * owner. The generic fill has to run first so that these removals act on the copied values.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Enhances a converter to {@link BasicAdDTO} when the source is a
 * {@link BasicAd}
 */
@Component
public class BasicAdDTOConverter extends ObjectConverter<BasicAdDTO> {

    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;

    public BasicAdDTOConverter() {
        super(BasicAdDTO.class);
    }

    @Override
    protected void fill(final Object source, final BasicAdDTO target, final Object[] ignore, final InvocationContext.ConversionContext context) {
        super.fill(source, target, ignore, context);
        if (source instanceof BasicAd) {
            final BasicAd basicAd = (BasicAd) source;
            if (!adService.canViewAuthorizationNotes(basicAd)) {
                target.setAuthorizationNotes(null);
            }
            final User owner = basicAd.getOwner();
            customFieldValueHandler.sortAndRemoveMissing(target.getCustomValues(), adCustomFieldService.listVisibleFieldEnabledToOwner(owner));

            if (!adService.canViewAddresses(owner)) {
                target.setAddresses(null);
            }
        }
    }
}
