/*
 * Converts webshop delivery methods between the internal model types (AdDeliveryMethodVO,
 * AdDeliveryMethodDTO, AdDeliveryMethodData, UserAdDeliveryMethodsListData) and the REST model
 * types. Incoming DeliveryMethodManage bodies become an AdDeliveryMethodDTO. Outgoing VOs and DTOs
 * become list entries, views, new and edit forms, and per-user list data. Time intervals and
 * prices go through ApiHelper, currencies through AccountsApiHelper, and owners through
 * UsersApiHelper. Every outgoing shape fills deliveryTime with the max delivery time, and on input
 * a non-null deliveryTime takes precedence over maxDeliveryTime.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.UserAdDeliveryMethodsListData;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.DeliveryMethod;
import org.alnovel.server.rest.model.DeliveryMethodBasicData;
import org.alnovel.server.rest.model.DeliveryMethodChargeTypeEnum;
import org.alnovel.server.rest.model.DeliveryMethodDataForEdit;
import org.alnovel.server.rest.model.DeliveryMethodDataForNew;
import org.alnovel.server.rest.model.DeliveryMethodEdit;
import org.alnovel.server.rest.model.DeliveryMethodManage;
import org.alnovel.server.rest.model.DeliveryMethodNew;
import org.alnovel.server.rest.model.DeliveryMethodView;
import org.alnovel.server.rest.model.UserDeliveryMethodsListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeliveryMethodsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * Maps by matching constant name; null returns null. toDeliveryMethodChargeTypeEnum is its
     * mirror.
     */
    public AdDeliveryMethodChargeType toAdDeliveryMethodChargeType(final DeliveryMethodChargeTypeEnum chargeType) {
        if (chargeType != null) {
            switch (chargeType) {
                case FIXED:
                    return AdDeliveryMethodChargeType.FIXED;
                case NEGOTIATED:
                    return AdDeliveryMethodChargeType.NEGOTIATED;
            }
        }
        return null;
    }

    /**
     * Expects a non-null body. The id is not set here; only edit bodies contribute a version.
     */
    public AdDeliveryMethodDTO toAdDeliveryMethodDTO(final DeliveryMethodManage manage) {
        final AdDeliveryMethodDTO dto = new AdDeliveryMethodDTO();
        // A missing enabled flag counts as false, so null becomes a disabled method.
        dto.setEnabled(Boolean.TRUE.equals(manage.getEnabled()));
        dto.setName(manage.getName());
        dto.setDetails(manage.getDescription());
        dto.setChargeType(toAdDeliveryMethodChargeType(manage.getChargeType()));
        dto.setMinDeliveryTime(apiHelper.toTimeIntervalDTO(manage.getMinDeliveryTime()));
        // deliveryTime wins over maxDeliveryTime when both are sent. Example: deliveryTime of 3
        // days and maxDeliveryTime of 5 days store a max of 3 days; with deliveryTime null, the 5
        // days is used.
        if (manage.getDeliveryTime() != null) {
            dto.setMaxDeliveryTime(apiHelper.toTimeIntervalDTO(manage.getDeliveryTime()));
        }else {
            dto.setMaxDeliveryTime(apiHelper.toTimeIntervalDTO(manage.getMaxDeliveryTime()));
        }
        // The currency here is the string the manage form carries, which newDeliveryMethodManage
        // fills with the internal name or id.
        dto.setPrice(apiHelper.toCurrencyAmountDTO(manage.getChargeCurrency(), manage.getChargeAmount()));
        if (manage instanceof DeliveryMethodEdit) {
            dto.setVersion(((DeliveryMethodEdit) manage).getVersion());
        }
        return dto;
    }

    /**
     * Returns null for a null VO. Without a price, the charge amount and currency stay unset.
     */
    public DeliveryMethod toDeliveryMethod(final AdDeliveryMethodVO vo) {
        if (vo == null) {
            return null;
        }
        final DeliveryMethod dm = apiHelper.newEntity(DeliveryMethod.class, vo);
        dm.setEnabled(vo.isEnabled());
        dm.setDescription(vo.getDetails());
        dm.setChargeType(toDeliveryMethodChargeTypeEnum(vo.getChargeType()));
        dm.setMinDeliveryTime(apiHelper.toTimeInterval(vo.getMinDeliveryTime()));
        dm.setMaxDeliveryTime(apiHelper.toTimeInterval(vo.getMaxDeliveryTime()));
        final CurrencyAmountDTO price = vo.getPrice();
        if (price != null) {
            dm.setChargeAmount(price.getAmount());
            dm.setChargeCurrency(accountsApiHelper.toCurrency(price.getCurrency()));
        }
        //The delivery time field mirrors the max delivery time
        dm.setDeliveryTime(apiHelper.toTimeInterval(vo.getMaxDeliveryTime()));
        return dm;
    }

    public DeliveryMethodChargeTypeEnum toDeliveryMethodChargeTypeEnum(final AdDeliveryMethodChargeType chargeType) {
        if (chargeType != null) {
            switch (chargeType) {
                case FIXED:
                    return DeliveryMethodChargeTypeEnum.FIXED;
                case NEGOTIATED:
                    return DeliveryMethodChargeTypeEnum.NEGOTIATED;
            }
        }
        return null;
    }

    /**
     * Returns null for null data. edit and remove copy canEdit and canRemove, so they must be set
     * after those flags.
     */
    public DeliveryMethodDataForEdit toDeliveryMethodDataForEdit(final AdDeliveryMethodData data) {
        if (data == null) {
            return null;
        }
        final DeliveryMethodDataForEdit result = newDeliveryMethodBasicData(DeliveryMethodDataForEdit.class, data);
        result.setCanEdit(data.isEditable());
        result.setCanRemove(data.isRemovable());
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());
        // The data's DTO is cast to AdDeliveryMethodDTO; the form carries its version for a later
        // update.
        result.setDeliveryMethod(toDeliveryMethodEdit((AdDeliveryMethodDTO) data.getDto()));
        return result;
    }

    public DeliveryMethodDataForNew toDeliveryMethodDataForNew(final AdDeliveryMethodData data) {
        if (data == null) {
            return null;
        }
        final DeliveryMethodDataForNew result = newDeliveryMethodBasicData(DeliveryMethodDataForNew.class, data);
        result.setDeliveryMethod(toDeliveryMethodNew((AdDeliveryMethodDTO) data.getDto()));
        return result;
    }

    public DeliveryMethodEdit toDeliveryMethodEdit(final AdDeliveryMethodDTO dto) {
        if (dto == null) {
            return null;
        }
        final DeliveryMethodEdit edit = newDeliveryMethodManage(DeliveryMethodEdit.class, dto);
        edit.setVersion(dto.getVersion());
        return edit;
    }

    /**
     * A new form is just the shared manage fields, with no version.
     */
    public DeliveryMethodNew toDeliveryMethodNew(final AdDeliveryMethodDTO dto) {
        if (dto == null) {
            return null;
        }
        return newDeliveryMethodManage(DeliveryMethodNew.class, dto);
    }

    /**
     * Expects non-null data. Builds the view field by field and takes the id through the static
     * ApiHelper.toId rather than through newEntity.
     */
    public DeliveryMethodView toDeliveryMethodView(final AdDeliveryMethodData data) {
        final DeliveryMethodView view = new DeliveryMethodView();
        view.setCanRemove(data.isRemovable());
        view.setCanEdit(data.isEditable());
        // edit and remove copy the flags already set on the view, so the order of these lines
        // matters.
        view.setEdit(view.getCanEdit());
        view.setRemove(view.getCanRemove());
        final AdDeliveryMethodDTO dto = (AdDeliveryMethodDTO) data.getDto();
        view.setId(ApiHelper.toId(dto.getId()));
        view.setName(dto.getName());
        view.setDescription(dto.getDetails());
        view.setChargeType(toDeliveryMethodChargeTypeEnum(dto.getChargeType()));
        view.setEnabled(dto.isEnabled());
        view.setMinDeliveryTime(apiHelper.toTimeInterval(dto.getMinDeliveryTime()));
        view.setMaxDeliveryTime(apiHelper.toTimeInterval(dto.getMaxDeliveryTime()));
        view.setUser(usersApiHelper.toUser(dto.getOwner()));
        final CurrencyAmountDTO price = dto.getPrice();
        if (price != null) {
            view.setChargeAmount(price.getAmount());
            view.setChargeCurrency(accountsApiHelper.toCurrency(price.getCurrency()));
        }
        //The delivery time field mirrors the max delivery time
        view.setDeliveryTime(apiHelper.toTimeInterval(dto.getMaxDeliveryTime()));
        return view;
    }

    /**
     * A single manage flag grants create, edit and manage together; canManage copies canEdit after
     * it is set.
     */
    public UserDeliveryMethodsListData toUserDeliveryMethodsListData(final UserAdDeliveryMethodsListData input) {
        final UserDeliveryMethodsListData result = new UserDeliveryMethodsListData();
        result.setUser(usersApiHelper.toUser(input.getUser()));
        result.setCanCreate(input.isManage());
        result.setCanEdit(input.isManage());
        result.setCanManage(result.getCanEdit());
        // A null method list gives an empty result list; each entry is converted by
        // toDeliveryMethod.
        CollectionHelper.orEmpty(input.getAdDeliveryMethods()).stream()
                .map(this::toDeliveryMethod)
                .forEach(result.getDeliveryMethods()::add);
        return result;
    }

    /**
     * Fills the owner and the currencies offered in new and edit forms; a null currency list
     * leaves the list empty.
     */
    private <D extends DeliveryMethodBasicData> D newDeliveryMethodBasicData(final Class<D> type, final AdDeliveryMethodData data) {
        final D result = ClassHelper.instantiate(type);
        result.setUser(usersApiHelper.toUser(((AdDeliveryMethodDTO) data.getDto()).getOwner()));
        CollectionHelper.orEmpty(data.getCurrencies()).stream()
                .map(accountsApiHelper::toCurrency)
                .forEach(result.getCurrencies()::add);
        return result;
    }

    /**
     * Mirrors toAdDeliveryMethodDTO so a form can be sent back unchanged. deliveryTime is filled
     * from the max delivery time.
     */
    private <A extends DeliveryMethodManage> A newDeliveryMethodManage(final Class<A> type, final AdDeliveryMethodDTO dto) {
        final A dm = ClassHelper.instantiate(type);
        dm.setEnabled(dto.isEnabled());
        dm.setName(dto.getName());
        dm.setDescription(dto.getDetails());
        dm.setChargeType(toDeliveryMethodChargeTypeEnum(dto.getChargeType()));
        dm.setMinDeliveryTime(apiHelper.toTimeInterval(dto.getMinDeliveryTime()));
        dm.setMaxDeliveryTime(apiHelper.toTimeInterval(dto.getMaxDeliveryTime()));
        final CurrencyAmountDTO price = dto.getPrice();
        if (price != null) {
            dm.setChargeAmount(price.getAmount());
            // Manage forms hold the currency as an internal name or id string, while views and
            // list entries hold a converted currency object.
            dm.setChargeCurrency(ModelHelper.internalNameOrId(price.getCurrency()));
        }
        //The delivery time field mirrors the max delivery time
        dm.setDeliveryTime(apiHelper.toTimeInterval(dto.getMaxDeliveryTime()));
        return dm;
    }
}
