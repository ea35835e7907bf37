/*
 * Fills the member or broker parts of a product DTO and registers permission handlers for them.
 * fillToDTO rebuilds the operator profile field list and the notification list, giving every
 * candidate field or notification type an entry: the product's stored setting converted to a DTO
 * when one exists, else a new default DTO. registerHandlers attaches two handlers to a product
 * conversion handler, one mapping "my operators" operations to permissions and one deriving the
 * notifications permission from whether any notification DTO is enabled.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductNotification;
import org.alnovel.entities.users.ProductOperatorProfileField;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.notifications.UserNotificationMapping;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.IMemberOrBrokerProductDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyOperatorsOperation;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductNotificationDTO;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Component;

@Component
public class MemberOrBrokerProductConversionHandlerImpl extends BaseNetworkedHandlerImpl {

    /**
     * Both lists on the DTO are replaced by fresh ones, so whatever the DTO held before is
     * dropped.
     */
    public void fillToDTO(final IMemberOrBrokerProduct product, final IMemberOrBrokerProductDTO dto) {
        ensureOperatorProfileFields(product, dto);
        ensureNotifications(product, dto);
    }

    public <P extends Product & IMemberOrBrokerProduct, DTO extends ProductDTO & IMemberOrBrokerProductDTO> void registerHandlers(ProductConversionHandlerImpl<P, DTO, ActiveUserProductsData> productConversionHandler) {
        // Looks up the property with the same name as MemberProductDTO.MY_OPERATORS on the
        // handler's own DTO type; the cast through Object retypes it to that DTO parameter.
        SetProperty<MyOperatorsOperation, DTO> myOperators = (SetProperty<MyOperatorsOperation, DTO>) (Object) property(productConversionHandler, MemberProductDTO.MY_OPERATORS);
        productConversionHandler.register(
                productConversionHandler.new OperationPermissionHandler<>(myOperators, ActiveUserProductsData.MY_OPERATORS)
                        .master(MyOperatorsOperation.ENABLE, Permission.MY_OPERATORS_ENABLE)
                        .map(MyOperatorsOperation.MANAGE_OPERATORS, Permission.MY_OPERATORS_MANAGE_OPERATORS)
                        .map(MyOperatorsOperation.MANAGE_GROUPS, Permission.MY_OPERATORS_MANAGE_GROUPS));

        // Same lookup for the notifications list property, held final so the anonymous handler
        // below can use it.
        final ListProperty<ProductNotificationDTO, DTO> notifications = (ListProperty<ProductNotificationDTO, DTO>) (Object) property(productConversionHandler, MemberProductDTO.NOTIFICATIONS);
        productConversionHandler.register(productConversionHandler.new PermissionHandler() {
            @Override
            public org.alnovel.model.Property<?, DTO> getDTOProperty() {
                return notifications;
            }

            @Override
            public List<Permission> getPermissions() {
                return Collections.singletonList(Permission.MY_NOTIFICATIONS_ENABLE);
            }

            @Override
            public void writePermissions(DTO dto, Collection<Permission> permissions) {
                // The flag given for MY_NOTIFICATIONS_ENABLE is whether at least one notification
                // DTO is enabled, so this permission comes from the notification list rather than
                // from its own field.
                CollectionHelper.addOrRemove(
                        permissions,
                        Permission.MY_NOTIFICATIONS_ENABLE,
                        hasEnabledNotifications(dto));
            }
        });
    }

    private void ensureNotifications(final IMemberOrBrokerProduct product, final IMemberOrBrokerProductDTO dto) {
        final List<ProductNotificationDTO> notificationDTOs = new ArrayList<ProductNotificationDTO>();
        // The empty list is set on the DTO first and then filled through the same reference.
        dto.setNotifications(notificationDTOs);
        // Keeps only notification types whose role is identical to the product's role, in the
        // order the mapping list gives them.
        UserNotificationMapping.list().stream()
                .filter(t -> t.getRole() == product.getRole())
                .forEach(type -> {
                    ProductNotificationDTO pnDTO = getProductNotificationDTO(type, product);
                    // A type the product has no stored notification for gets a DTO carrying only
                    // its type.
                    if (pnDTO == null) {
                        pnDTO = new ProductNotificationDTO();
                        pnDTO.setType(type);
                    }
                    notificationDTOs.add(pnDTO);
                });
    }

    private void ensureOperatorProfileFields(final IMemberOrBrokerProduct product, final IMemberOrBrokerProductDTO dto) {
        // Every profile field usable for operators gets one entry, whether or not the product
        // configures it.
        List<ProfileField> profileFields = profileFieldHandler.getAllProfileFieldsForOperators();
        dto.setOperatorProfileFields(new ArrayList<ProductOperatorProfileFieldDTO>());
        for (ProfileField f : profileFields) {
            ProductOperatorProfileFieldDTO opDTO = getProductOperatorProfileFieldDTO(f, product);
            // A field the product does not configure gets a DTO holding only the field's value
            // object.
            if (opDTO == null) {
                opDTO = new ProductOperatorProfileFieldDTO();
                opDTO.setProfileField(profileFieldHandler.toVO(f));
            }
            dto.getOperatorProfileFields().add(opDTO);
        }
    }

    private ProductNotificationDTO getProductNotificationDTO(final UserNotificationType type, final IMemberOrBrokerProduct product) {
        // Linear search over the product's notifications; the first with an equal type wins, so
        // duplicates after it are ignored.
        for (ProductNotification pn : product.getNotifications()) {
            if (pn.getType().equals(type)) {
                return conversionHandler.convert(ProductNotificationDTO.class, pn);
            }
        }
        return null;
    }

    private ProductOperatorProfileFieldDTO getProductOperatorProfileFieldDTO(final ProfileField f, final IMemberOrBrokerProduct product) {
        for (ProductOperatorProfileField pf : product.getOperatorProfileFields()) {
            // Calling equals on f keeps a null profile field on the product's side from throwing.
            if (f.equals(pf.getProfileField())) {
                return conversionHandler.convert(ProductOperatorProfileFieldDTO.class, pf);
            }
        }
        return null;
    }

    /**
     * A null or empty list gives false; otherwise the loop stops at the first enabled
     * notification.
     */
    private boolean hasEnabledNotifications(final IMemberOrBrokerProductDTO productDto) {
        if (CollectionHelper.isNotEmpty(productDto.getNotifications())) {
            for (ProductNotificationDTO dto : productDto.getNotifications()) {
                if (dto.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resolves a property of the handler's DTO type by the name of sameAs, since the given
     * constant may belong to a different DTO class.
     */
    private <P extends org.alnovel.model.Property<T, DTO>, T, DTO extends ProductDTO & IMemberOrBrokerProductDTO> P property(
            ProductConversionHandlerImpl<?, DTO, ActiveUserProductsData> productConversionHandler, org.alnovel.model.Property<?, ?> sameAs) {
        // A fresh instance of the DTO type is made only to ask it for the named property object.
        DTO dto = ClassHelper.instantiate(productConversionHandler.getDTOType());
        return (P) dto.property(sameAs.getName());
    }
}
