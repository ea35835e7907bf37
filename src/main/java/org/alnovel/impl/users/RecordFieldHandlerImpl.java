/*
 * Works out which custom fields of a record type the logged user may view, create or edit, and
 * moves per-product field permissions between entities and DTOs. The permission checks read
 * BooleanPropertiesHolder objects from the session's products accessor. Each holder maps a field
 * to flags keyed by the QueryDSL paths of ProductRecordField (view, create, edit).
 * getProductRecordFields builds one DTO row per field of every record type of a given kind, and
 * toEntityProductRecordTypes writes such rows back, then recomputes type-level flags through
 * RecordTypeOperation. assignAllPermissionsToRecordField chains both directions through
 * productService.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.ProductRecordField;
import org.alnovel.entities.users.ProductRecordType;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component. conversionHandler, entityManagerHandler, productsHandler and the session
 * helpers such as getSessionData, getLoggedUser and isMember are used unqualified and are not
 * declared here, so they come from BaseNetworkedHandlerImpl.
 */
@Component
public class RecordFieldHandlerImpl extends BaseNetworkedHandlerImpl implements RecordFieldHandler {
    /**
     * Source of every record type; getProductRecordFields filters this list by kind.
     */
    @Autowired private RecordTypeServiceLocal recordTypeService;
    @Autowired private ProductServiceLocal productService;
    /**
     * Used only to list the shared fields when a query names no record type.
     */
    @Autowired private RecordCustomFieldServiceLocal recordCustomFieldService;

    @Override
    public void assignAllPermissionsToRecordField(RecordType recordType, RecordCustomField field, AdminProduct adminProduct) {
        // Any type that is not a SystemRecordType is treated as a user record type, so the
        // user-management relationship is used.
        Class<? extends ProductRecordType> clazz = recordType instanceof SystemRecordType ? ProductSystemRecordType.class : ProductUserRecordType.class;
        List<ProductRecordFieldDTO> productRecordFields = getProductRecordFields(adminProduct, clazz);
        // The product's current DTO is loaded so that its other properties survive the save below.
        AdminProductDTO dto = (AdminProductDTO) productService.getData(adminProduct.getId()).getDto();
        productRecordFields.stream()
                .filter(pf -> pf.getRecordType().getId().equals(recordType.getId()) && pf.getCustomField().getId().equals(field.getId()))
                .forEach(pf -> {
                    pf.setView(true);
                    pf.setEdit(true);
                    pf.setCreate(true);
                    pf.setRemove(true);
                });
        // Only the list for the matching kind is replaced; the other list stays as it was loaded.
        if (recordType instanceof SystemRecordType) {
            dto.setSystemRecordTypeFields(productRecordFields);
        } else {
            dto.setUserRecordTypeFields(productRecordFields);
        }
        productService.save(dto);
    }

    @Override
    public RecordCustomField findField(RecordType recordType, CustomFieldVO vo) {
        final Long id = vo == null ? null : vo.getId();
        final String internalName = vo == null ? null : vo.getInternalName();
        if (id == null && StringHelper.isBlank(internalName)) {
            throw new EntityNotFoundException(RecordCustomField.class);
        }
        for (RecordCustomField field : recordType.getAllFields()) {
            // equals is called on the field's id, so a null lookup id never matches and the loop
            // falls through to the name checks.
            if (field.getId().equals(id)) {
                return field;
            }
            if (internalName != null) {
                if (internalName.equals(field.getInternalName())) {
                    return field;
                }
                // A qualified name is also accepted, so callers may pass either form of the name.
                if (internalName.equals(entityManagerHandler.getQualifiedInternalName(field))) {
                    return field;
                }
            }
        }

        // The exception carries both lookup criteria, so the caller can report what was searched
        // for.
        EntityNotFoundException e = new EntityNotFoundException(RecordCustomField.class);
        e.setId(id);
        e.setKey(internalName);
        throw e;
    }

    @Override
    public List<RecordCustomField> getAllVisibleCustomFieldsForQuery(final RecordQuery query) {
        User user = null;
        UserRecordQuery userParams = null;
        final boolean isUser = query instanceof UserRecordQuery;
        final RecordType type = conversionHandler.convert(RecordType.class, query.getType());
        if (isUser) {
            userParams = (UserRecordQuery) query;
            user = conversionHandler.convert(User.class, userParams.getUser());
        }
        List<RecordCustomField> customFields = null;
        if (type == null) {
            // No type selected: use the shared fields
            customFields = conversionHandler.convertList(RecordCustomField.class, recordCustomFieldService.listShared());
        } else {
            customFields = type.getAllFields();
        }
        // The retainAll calls narrow the chosen list in place, and that same list is returned.
        if (isUser && type != null) {
            // If we are doing an user record query, we should retain only the fields that the user can "view"
            boolean brokering = CollectionHelper.isNotEmpty(userParams.getBrokers());
            customFields.retainAll(getFieldsByAction((UserRecordType) type, user, RecordFieldAction.VIEW, brokering));
        } else if (!isUser) {
            // Retain only the system record fields that can be viewed
            customFields.retainAll(getSystemFieldsByAction((SystemRecordType) type, RecordFieldAction.VIEW));
        }
        return customFields;
    }

    @Override
    public Set<RecordFieldAction> getFieldActions(final RecordType recordType, final User user, final RecordCustomField field) {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final BooleanPropertiesHolder<RecordCustomField> fields;
        if (recordType instanceof SystemRecordType) {
            fields = products.admin().getSystemRecordFields((SystemRecordType) recordType);
        } else {
            if (user == null) {
                return Collections.emptySet();
            }
            UserRecordType userType = (UserRecordType) recordType;
            // Enablement is checked against the target user's own products, while the field flags
            // below come from the logged session's products.
            boolean enabled = productsHandler.getAccessor(user)
                    .product().getMyRecordTypes().isSet(userType, (Path) QProductMyRecordType.productMyRecordType.enabled);
            if (!enabled) {
                return Collections.emptySet();
            } else {
                // The same user as the logged one means the member is acting on their own records.
                // Any other user means the logged user is managing that user's records.
                fields = user.equals(sessionData.getLoggedUser()) ? products.product().getMyRecordFields(userType)
                        : products.userManagement().getUserRecordFields(userType);
            }
        }
        final BooleanProperties actions = fields.get(field);
        // An EnumSet keeps the actions in enum order and starts empty, so a field with no flags
        // yields an empty set.
        final Set<RecordFieldAction> result = EnumSet.noneOf(RecordFieldAction.class);
        if (actions.isSet((Path) QProductRecordField.productRecordField.view)) {
            result.add(RecordFieldAction.VIEW);
        }
        if (actions.isSet((Path) QProductRecordField.productRecordField.create)) {
            result.add(RecordFieldAction.CREATE);
        }
        if (actions.isSet((Path) QProductRecordField.productRecordField.edit)) {
            result.add(RecordFieldAction.EDIT);
        }
        return result;
    }

    @Override
    public List<RecordCustomField> getFieldsByAction(final UserRecordType recordType, final BasicUser user, final RecordFieldAction action, final boolean brokeringAction) {
        if (user != null && action != RecordFieldAction.VIEW && !productsHandler.getAccessor(user).product().getMyRecordTypes().isSet(recordType, (Path) QProductMyRecordType.productMyRecordType.enabled)) {
            return Collections.emptyList();
        } else if (getSessionData().isSystem()) {
            return recordType.getAllFields();
        }
        // && binds tighter than ||, so this is (logged user equals user) OR (not brokering AND
        // logged user is a member). For example, a member with brokeringAction false reads their
        // own field permissions even when user is someone else.
        final boolean isOverMyFields = getLoggedUser() != null && getLoggedUser().equals(user) || !brokeringAction && isMember();
        // A null user means "all managed users", which applies to brokering or to an admin.
        final boolean isOverManagedUsersFields = user == null && (brokeringAction || isAdmin());
        final boolean isOverManagedUserFields = user != null && isUserManagerOf(user);
        final BooleanPropertiesHolder<RecordCustomField> recordFields;
        // The member's own fields take precedence when both the own-fields and the managed-fields
        // conditions hold.
        if (isOverMyFields) {
            recordFields = getProducts().product().getMyRecordFields(recordType);
        } else if (isOverManagedUsersFields || isOverManagedUserFields) {
            recordFields = getProducts().userManagement().getUserRecordFields(recordType);
        } else {
            return Collections.emptyList();
        }
        final QProductRecordField prf = QProductRecordField.productRecordField;
        Set<RecordCustomField> result = null;
        // Only VIEW, CREATE and EDIT select a flag path from the holder.
        switch (action) {
            case VIEW:
                result = recordFields.keysSet((Path) prf.view);
                break;
            case CREATE:
                result = recordFields.keysSet((Path) prf.create);
                break;
            case EDIT:
                result = recordFields.keysSet((Path) prf.edit);
                break;
            default:
                break;
        }
        // RecordFieldComparator puts fields without a defined order after the ordered ones.
        return CollectionHelper.sort(result, new RecordFieldComparator(recordType));
    }

    @Override
    public List<ProductRecordFieldDTO> getProductRecordFields(final Product product, final Class<? extends ProductRecordType> relationship) {
        final boolean isSystem = relationship.equals(ProductSystemRecordType.class);
        final boolean isMy = relationship.equals(ProductMyRecordType.class);
        final boolean isUser = relationship.equals(ProductUserRecordType.class);
        List<RecordType> recordTypes;
        Collection<? extends ProductRecordType> productRecordTypes;
        if (isSystem) {
            recordTypes = recordTypeService.listRecordTypes().stream().filter(r -> r instanceof SystemRecordType).collect(Collectors.toList());
            productRecordTypes = ((AdminProduct) product).getSystemRecordTypes();
        } else {
            recordTypes = recordTypeService.listRecordTypes().stream().filter(r -> r instanceof UserRecordType).collect(Collectors.toList());
            if (isMy) {
                productRecordTypes = product.getMyRecordTypes();
            } else if (isUser) {
                productRecordTypes = ((UserManagementProduct) product).getUserRecordTypes();
            } else {
                throw new IllegalArgumentException();
            }
        }

        final List<ProductRecordFieldDTO> result = new ArrayList<>();
        for (RecordType recordType : recordTypes) {
            // Record types without fields produce no rows.
            if (recordType.getAllFields().isEmpty()) {
                continue;
            }
            // This is the product's stored relationship to this type. It is null when the product
            // has none, which leaves every flag on the row at the DTO default.
            ProductRecordType prt = (ProductRecordType) productRecordTypes.stream().filter(i -> i.getRecordType().equals(recordType)).findFirst().orElse(null);
            RecordTypeVO recordTypeVO = conversionHandler.convert(RecordTypeVO.class, recordType);
            recordType.getAllFields().forEach(f -> {
                ProductRecordField prtf = null;
                if (prt != null) {
                    prtf = prt.getProductRecordCustomFields().stream().filter(pf -> pf.getCustomField().equals(f)).findFirst().orElse(null);
                }
                // The my-records relationship uses the subclass that also carries the enabled
                // flag.
                EntityModel model = isMy ? new ProductMyRecordFieldDTO() : new ProductRecordFieldDTO();
                ((ProductRecordFieldDTO) model).setRecordType(recordTypeVO);
                ((ProductRecordFieldDTO) model).setCustomField(conversionHandler.convert(CustomFieldVO.class, f));
                // Field flags are copied only when a stored row exists for this exact field.
                if (prtf != null) {
                    ((ProductRecordFieldDTO) model).setCreate(prtf.isCreate());
                    ((ProductRecordFieldDTO) model).setEdit(prtf.isEdit());
                    ((ProductRecordFieldDTO) model).setView(prtf.isView());
                }
                // Remove and enabled live on the type relationship, so every field row of the same
                // type gets the same values.
                if (prt != null) {
                    ((ProductRecordFieldDTO) model).setRemove(prt.isRemove());
                    if (isMy) {
                        ((ProductMyRecordFieldDTO) model).setEnabled(((ProductMyRecordType) prt).isEnabled());
                    }
                }
                result.add((ProductRecordFieldDTO) model);
            });
        }
        return result;
    }

    @Override
    public List<ProductRecordFieldDTO> getProductRecordFields(final ProductsAccessor accessor, final Class<? extends ProductRecordType> relationship) {
        final boolean isSystem = relationship.equals(ProductSystemRecordType.class);
        final boolean isMy = relationship.equals(ProductMyRecordType.class);
        final boolean isUser = relationship.equals(ProductUserRecordType.class);
        List<RecordType> recordTypes;
        BooleanPropertiesHolder<RecordType> recordTypesHolder;
        if (isSystem) {
            recordTypes = recordTypeService.listRecordTypes().stream().filter(r -> r instanceof SystemRecordType).collect(Collectors.toList());
            // The cast through a wildcard lets one variable hold the system, my or user type
            // holder, whatever its key type.
            recordTypesHolder = (BooleanPropertiesHolder<RecordType>) (BooleanPropertiesHolder<?>) accessor.admin().getSystemRecordTypes();
        } else {
            recordTypes = recordTypeService.listRecordTypes().stream().filter(r -> r instanceof UserRecordType).collect(Collectors.toList());
            if (isMy) {
                recordTypesHolder = (BooleanPropertiesHolder<RecordType>) (BooleanPropertiesHolder<?>) accessor.product().getMyRecordTypes();
            } else if (isUser) {
                recordTypesHolder = (BooleanPropertiesHolder<RecordType>) (BooleanPropertiesHolder<?>) accessor.userManagement().getUserRecordTypes();
            } else {
                throw new IllegalArgumentException();
            }
        }
        // The enabled and remove paths of QProductMyRecordType are queried on the type holder for
        // all three kinds.
        final QProductMyRecordType prt = QProductMyRecordType.productMyRecordType;
        final QProductRecordField prtf = QProductRecordField.productRecordField;
        final List<ProductRecordFieldDTO> result = new ArrayList<>();
        for (RecordType rt : recordTypes) {
            RecordTypeVO rtVO = conversionHandler.convert(RecordTypeVO.class, rt);
            BooleanPropertiesHolder<RecordCustomField> recordFieldsHolder;
            // The field holder is chosen per record type, matching the relationship's kind.
            if (isSystem) {
                recordFieldsHolder = accessor.admin().getSystemRecordFields((SystemRecordType) rt);
            } else if (isMy) {
                recordFieldsHolder = accessor.product().getMyRecordFields((UserRecordType) rt);
            } else {
                recordFieldsHolder = accessor.userManagement().getUserRecordFields((UserRecordType) rt);
            }
            rt.getAllFields().forEach(f -> {
                CustomFieldVO cfVO = conversionHandler.convert(CustomFieldVO.class, f);
                EntityModel model = isMy ? new ProductMyRecordFieldDTO() : new ProductRecordFieldDTO();
                ((ProductRecordFieldDTO) model).setRecordType(rtVO);
                ((ProductRecordFieldDTO) model).setCustomField(cfVO);
                if (isMy) {
                    ((ProductMyRecordFieldDTO) model).setEnabled(recordTypesHolder.isSet(rt, (Path) prt.enabled));
                }
                ((ProductRecordFieldDTO) model).setView(recordFieldsHolder.isSet(f, (Path) prtf.view));
                ((ProductRecordFieldDTO) model).setCreate(recordFieldsHolder.isSet(f, (Path) prtf.create));
                ((ProductRecordFieldDTO) model).setEdit(recordFieldsHolder.isSet(f, (Path) prtf.edit));
                ((ProductRecordFieldDTO) model).setRemove(recordTypesHolder.isSet(rt, (Path) prt.remove));
                result.add((ProductRecordFieldDTO) model);
            });
        }
        return result;
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getProductRecordFieldsPropertiesHolder(final RecordType recordType, final Collection<? extends Product> products, final Class<? extends ProductRecordType> relationship) {
        final Map<RecordCustomField, BooleanProperties> result = new HashMap<>();
        final QProductRecordField prf = QProductRecordField.productRecordField;
        for (final Product product : products) {
            final Collection<ProductRecordType> productRecordTypes = getProductRecordTypes(product, relationship);
            if (productRecordTypes == null) {
                continue;
            }
            final ProductRecordType prt = productRecordTypes.stream().filter(i -> i.getRecordType().equals(recordType)).findFirst().orElse(null);
            if (prt == null) {
                continue;
            }

            // Stored rows for fields that are no longer among the type's fields are dropped by
            // this filter.
            final List<RecordCustomField> allFields = prt.getRecordType().getAllFields();
            prt
                    .getProductRecordCustomFields().stream()
                    .filter(prtf -> allFields.contains(prtf.getCustomField()))
                    .forEach(prtf -> {
                        // The entry is created the first time a field is seen, even when all three
                        // of its flags are false. Later products then add to the same properties.
                        BooleanProperties properties = result.get(prtf.getCustomField());
                        if (properties == null) {
                            properties = new BooleanProperties();
                            result.put(prtf.getCustomField(), properties);
                        }
                        if (prtf.isCreate()) {
                            properties.set((Path) prf.create);
                        }
                        if (prtf.isEdit()) {
                            properties.set((Path) prf.edit);
                        }
                        if (prtf.isView()) {
                            properties.set((Path) prf.view);
                        }
                    });
        }
        // The holder is labelled with the property name PropertyHelper derives from the
        // ProductRecordField query root.
        return new BooleanPropertiesHolderImpl<RecordCustomField>(result, PropertyHelper.getPropertyName(QProductRecordField.productRecordField));
    }

    @Override
    public List<RecordCustomField> getSystemFieldsByAction(final SystemRecordType recordType, final RecordFieldAction action) {
        final QProductRecordField prf = QProductRecordField.productRecordField;
        final BooleanPropertiesHolder<RecordCustomField> recordFields = getProducts().admin().getSystemRecordFields(recordType);
        Set<RecordCustomField> result = null;
        switch (action) {
            case VIEW:
                result = recordFields.keysSet((Path) prf.view);
                break;
            case CREATE:
                result = recordFields.keysSet((Path) prf.create);
                break;
            case EDIT:
                result = recordFields.keysSet((Path) prf.edit);
                break;
            default:
                break;
        }
        return CollectionHelper.sort(result, new RecordFieldComparator(recordType));
    }

    @Override
    public <PRT extends ProductRecordType> void toEntityProductRecordTypes(final Product product, final Collection<PRT> prdRecordTypes, final Collection<? extends ProductRecordFieldDTO> dtos, final Class<PRT> relationship) {
        final Map<RecordType, RecordTypeOperation> recordTypeOperations = new HashMap<>();
        if (dtos != null) {
            for (ProductRecordFieldDTO fDto : dtos) {
                RecordType rt = conversionHandler.convert(RecordType.class, fDto.getRecordType());
                RecordTypeOperation ops = recordTypeOperations.get(rt);
                if (ops == null) {
                    ops = new RecordTypeOperation();
                    recordTypeOperations.put(rt, ops);
                }
                RecordCustomField cf = conversionHandler.convert(RecordCustomField.class, fDto.getCustomField());
                PRT prt = prdRecordTypes.stream().filter(i -> i.getRecordType().equals(rt)).findFirst().orElse(null);
                if (prt == null) {
                    try {
                        // The relationship class is built by reflection, so it needs an accessible
                        // no-argument constructor. Any failure surfaces as IllegalStateException.
                        prt = relationship.newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    prt.setRecordType(rt);
                    prt.setProduct(product);
                    // Adding it right away lets later rows for the same type find it instead of
                    // creating a duplicate.
                    prdRecordTypes.add(prt);
                }
                ProductRecordField prtf = prt.getProductRecordCustomFields().stream().filter(i -> i.getCustomField().equals(cf)).findFirst().orElse(null);
                if (prtf == null) {
                    prtf = new ProductRecordField();
                    prtf.setProductRecordType(prt);
                    prtf.setCustomField(cf);
                    // Added to the relationship at once, so a repeated row for the same field
                    // updates this one.
                    prt.getProductRecordCustomFields().add(prtf);
                }
                prtf.setCreate(fDto.isCreate());
                prtf.setEdit(fDto.isEdit());
                prtf.setView(fDto.isView());

                // Collects the type-level aggregate, including remove and enabled, which are not
                // stored per field.
                ops.update(fDto);
            }
        }
        // Every product record type is updated from the operations collected for its record type.
        // Those without fields get all operations disabled.
        for (PRT prt : prdRecordTypes) {
            RecordTypeOperation ops = null;
            if (CollectionHelper.isNotEmpty(prt.getProductRecordCustomFields())) {
                // A relationship that has field rows but no row for its type among the dtos also
                // finds no entry here, so it too is disabled.
                ops = recordTypeOperations.get(prt.getRecordType());
            }
            if (ops == null) {
                ops = new RecordTypeOperation();
            }
            ops.updateProduct(prt);
        }
    }

    /**
     * Maps the relationship class to the product's matching collection. My-records types exist on
     * any Product. The user and system collections return null when the product is not a
     * UserManagementProduct or an AdminProduct. An unknown class throws IllegalArgumentException.
     */
    private Collection<ProductRecordType> getProductRecordTypes(final Product product, final Class<? extends ProductRecordType> clazz) {
        if (clazz.equals(ProductMyRecordType.class)) {
            return (Collection<ProductRecordType>) (Collection<?>) product.getMyRecordTypes();
        } else if (clazz.equals(ProductUserRecordType.class)) {
            if (!(product instanceof UserManagementProduct)) {
                return null;
            }
            return (Collection<ProductRecordType>) (Collection<?>) ((UserManagementProduct) product).getUserRecordTypes();
        } else if (clazz.equals(ProductSystemRecordType.class)) {
            if (!(product instanceof AdminProduct)) {
                return null;
            }
            return (Collection<ProductRecordType>) (Collection<?>) ((AdminProduct) product).getSystemRecordTypes();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Orders fields by the position the record type gives them. For example, orders 2, null and 1
     * sort as 1, 2, then the null-order field. Two fields without an order compare as equal.
     */
    private static class RecordFieldComparator implements Comparator<RecordCustomField> {
        private final RecordType recordType;

        public RecordFieldComparator(final RecordType recordType) {
            this.recordType = recordType;
        }

        @Override
        public int compare(final RecordCustomField f1, final RecordCustomField f2) {
            final Integer o1 = recordType.getOrder(f1);
            final Integer o2 = recordType.getOrder(f2);
            return o1 == null && o2 == null ? 0 : o1 == null ? 1 : o2 == null ? -1 : o1.compareTo(o2);
        }
    }

    /**
     * Accumulates the type-level flags of all DTO rows for one record type, then writes them with
     * dependencies: enabled gates everything, and view gates edit, create and remove.
     */
    protected class RecordTypeOperation {
        /**
         * All flags start false, so a type that receives no rows ends fully disabled.
         */
        private boolean enabled = false;
        private boolean view = false;
        private boolean create = false;
        private boolean edit = false;
        private boolean remove = false;

        public void update(final ProductRecordFieldDTO f) {
            if (f instanceof ProductMyRecordFieldDTO) {
                // Enabled can only come from my-records rows; other DTOs leave it untouched.
                enabled |= ((ProductMyRecordFieldDTO) f).isEnabled();
            }
            view |= f.isView();
            create |= f.isCreate();
            edit |= f.isEdit();
            remove |= f.isRemove();
        }

        public void updateProduct(final ProductRecordType prt) {
            if (prt instanceof ProductMyRecordType) {
                ((ProductMyRecordType) prt).setEnabled(enabled);
            } else {
                // Only my record types have the enabled flag; the other types are always treated as enabled
                enabled = true;
            }
            // For example, with enabled true, view false and edit true, the type gets view false
            // and edit false. A my-records type with enabled false gets every flag false, whatever
            // its view.
            prt.setView(enabled && view);
            prt.setEdit(enabled && view && edit);
            prt.setCreate(enabled && view && create);
            prt.setRemove(enabled && view && remove);
        }
    }
}
