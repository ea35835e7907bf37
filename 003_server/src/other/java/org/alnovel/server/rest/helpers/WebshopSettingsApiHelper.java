/*
 * Converts webshop settings between the REST models and the AdWebShopSetting model. Incoming
 * detailed settings become a DTO owned by the user given as a string, and the order-number section
 * is built only when the custom format flag is on. Outgoing, the private fill method copies the
 * two product-number fields into any WebshopSettings subtype. The view then adds the owner, edit
 * permission and order-number parts, with the owner converted by UsersApiHelper.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingData;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NumberGenerationDTO;
import org.alnovel.server.rest.model.WebshopSettings;
import org.alnovel.server.rest.model.WebshopSettingsDetailed;
import org.alnovel.server.rest.model.WebshopSettingsView;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WebshopSettingsApiHelper {

    @Autowired
    private UsersApiHelper usersApiHelper;

    public AdWebShopSettingDTO toAdWebShopSettingDTO(final String user, final WebshopSettingsDetailed settings) {
        final AdWebShopSettingDTO dto = new AdWebShopSettingDTO();
        dto.setOwner(ModelHelper.voFromString(UserVO.class, user));
        // Boolean.TRUE.equals makes a null flag count as false.
        dto.setProductNumberGenerated(Boolean.TRUE.equals(settings.getProductNumberGenerated()));
        dto.setProductNumberMask(settings.getProductNumberMask());
        dto.setEnableOrderNumber(Boolean.TRUE.equals(settings.getCustomOrderNumberFormat()));
        // Order-number generation is attached only when the custom format flag is true; otherwise
        // the prefix, length and suffix in the request are ignored.
        if (dto.isEnableOrderNumber()) {
            final NumberGenerationDTO orderNumber = new NumberGenerationDTO();
            orderNumber.setPrefix(settings.getOrderNumberPrefix());
            orderNumber.setPadLength(settings.getOrderNumberInnerLength());
            orderNumber.setSuffix(settings.getOrderNumberSuffix());
            dto.setOrderNumber(orderNumber);
        }
        return dto;
    }

    /**
     * Only the two product-number fields are exposed; null input gives null.
     */
    public WebshopSettings toWebshopSettings(final AdWebShopSettingVO vo) {
        if (vo == null) {
            return null;
        }
        final WebshopSettings settings = new WebshopSettings();
        settings.setProductNumberGenerated(vo.isProductNumberGenerated());
        settings.setProductNumberMask(vo.getProductNumberMask());

        return settings;
    }

    public WebshopSettingsView toWebshopSettingsView(final AdWebShopSettingData data) {
        final AdWebShopSettingDTO dto = data.getSetting();
        // fill copies the shared product-number fields first, and the view-specific fields are
        // added after it.
        final WebshopSettingsView view = fill(new WebshopSettingsView(), dto);
        view.setUser(usersApiHelper.toUser(dto.getOwner()));
        view.setCanEdit(data.isCanEdit());
        view.setCustomOrderNumberFormat(dto.isEnableOrderNumber());
        final NumberGenerationDTO orderNumber = dto.getOrderNumber();
        // The custom format flag is copied on its own, so a view can show the flag as true while
        // prefix, length and suffix stay unset when the DTO has no order number.
        if (orderNumber != null) {
            view.setOrderNumberPrefix(orderNumber.getPrefix());
            view.setOrderNumberInnerLength(orderNumber.getPadLength());
            view.setOrderNumberSuffix(orderNumber.getSuffix());
        }
        return view;
    }

    /**
     * Generic so that the caller gets back its own concrete type, such as WebshopSettingsView, and
     * can keep calling its setters.
     */
    private <T extends WebshopSettings> T fill(final T settings, final AdWebShopSettingDTO dto) {
        settings.setProductNumberGenerated(dto.isProductNumberGenerated());
        settings.setProductNumberMask(dto.getProductNumberMask());
        return settings;
    }

}
