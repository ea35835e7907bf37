/*
 * Converts product entities to DTOs and back, and keeps a product's permission set in step with
 * the DTO and active-data properties through a list of permission handlers. toDTO converts the
 * basic fields with conversionHandler and lets every handler read the entity permissions into the
 * DTO. It then fills the DTO with one entry per known password type, dashboard action, profile
 * field, transfer status flow, record type, access client and contact field, taking each entry
 * from the product where the product has one. toEntity runs the other way: a consistency hook,
 * basic conversion and then each handler writing into the product's permission set. After that it
 * checks roles, drops additional permissions whose entity collection is empty, converts record
 * types and clears contact fields when contacts are disabled. The common handlers are registered
 * once after injection, and subclasses add more through register and the two mapping methods,
 * which fill the state shared by all conversions.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyAccessClient;
import org.alnovel.entities.users.ProductMyContactField;
import org.alnovel.entities.users.ProductMyProfileField;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.ProductTransferStatusFlow;
import org.alnovel.entities.users.ProductUserProfileField;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.banking.TransferStatusFlowServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductMyAccessClientDTO;
import org.alnovel.model.users.products.ProductMyContactFieldDTO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductTransferStatusFlowDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for a handler that converts entities to dtos
 */
public abstract class ProductConversionHandlerImpl<P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> extends BaseNetworkedHandlerImpl implements ProductConversionHandler<P, DTO, AD> {

    /**
     * Handles permission values between dto and permission collections /
     * strings
     */
    public abstract class PermissionHandler {
        /**
         * The DTO property this handler governs; getPermissionsForProperty matches handlers
         * against it with equals, so a handler returning null is never matched.
         */
        public abstract Property<?, ? super DTO> getDTOProperty();

        /**
         * The permissions this handler reads and writes; getPermissionsForProperty unions these
         * for every handler bound to a given DTO property.
         */
        public abstract List<Permission> getPermissions();

        /**
         * Read the responsible permissions from the repository
         */
        public void readPermissions(final Collection<Permission> permissions, final AD dto) {
        }

        /**
         * Read the responsible permissions from the repository
         */
        public void readPermissions(final Collection<Permission> permissions, final DTO dto) {
        }

        /**
         * Read/write permissions between DTO's to store permissions on an entity
         */
        @SuppressWarnings("unused")
        public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
        }
    }

    /**
     * Based on a given property and a different type of permissions
     * 
     * @param <T>
     *            The property type
     */
    protected abstract class BasePermissionHandler<T> extends PermissionHandler {
        /**
         * Property read and written on the DTO side in readPermissions and writePermissions.
         */
        protected final Property<T, ? super DTO> dtoProperty;
        /**
         * Property set on the active data in readPermissions; BooleanPermissionHandler accepts
         * null here and then leaves the active data untouched.
         */
        protected final Property<T, ? super AD> dataProperty;

        public BasePermissionHandler(final Property<T, ? super DTO> dtoProperty, final Property<T, ? super AD> dataProperty) {
            this.dtoProperty = dtoProperty;
            this.dataProperty = dataProperty;
        }

        @Override
        public Property<?, ? super DTO> getDTOProperty() {
            return dtoProperty;
        }
    }

    /**
     * Ties one permission to a boolean property: the property is true exactly when the permission
     * is in the set.
     */
    protected class BooleanPermissionHandler extends BasePermissionHandler<Boolean> {

        protected final Permission permission;

        public BooleanPermissionHandler(final Permission permission, final Property<Boolean, ? super DTO> dtoProperty, final Property<Boolean, ? super AD> dataProperty) {
            super(dtoProperty, dataProperty);
            this.permission = permission;
        }

        @Override
        public List<Permission> getPermissions() {
            return Collections.singletonList(permission);
        }

        @Override
        public void readPermissions(final Collection<Permission> permissions, final AD dto) {
            // For example, a set holding only this permission gives true, and an empty set gives
            // false.
            boolean isAccessible = permissions.contains(permission);
            // A null data property means the handler only feeds the DTO, so fill does nothing for
            // it.
            if (dataProperty != null) {
                dto.set(dataProperty, isAccessible);
            }
        }

        @Override
        public void readPermissions(final Collection<Permission> permissions, final DTO dto) {
            boolean isAccessible = permissions.contains(permission);
            dto.set(dtoProperty, isAccessible);
        }

        @Override
        public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
            // The DTO value may be null; Boolean.TRUE.equals turns both null and false into a
            // false flag for addOrRemove.
            Boolean isAccessible = dto.get(dtoProperty);
            CollectionHelper.addOrRemove(permissions, permission, Boolean.TRUE.equals(isAccessible));
        }

    }

    /**
     * Enables a collection permission based only on the property value of the
     * dto
     */
    protected class CollectionPermissionHandler extends PermissionHandler {
        /**
         * Read directly by getDtoCollectionProperty in the outer class to find the handler for a
         * permission.
         */
        private final Permission permission;
        private final SetProperty<?, ? super DTO> dtoProperty;

        public CollectionPermissionHandler(final Permission permission, final SetProperty<?, ? super DTO> dtoProperty) {
            this.permission = permission;
            this.dtoProperty = dtoProperty;
        }

        @Override
        public Property<?, ? super DTO> getDTOProperty() {
            return dtoProperty;
        }

        @Override
        public List<Permission> getPermissions() {
            return Collections.singletonList(permission);
        }

        /**
         * readPermissions is not overridden, so reading leaves the DTO set property as the basic
         * conversion produced it, and only writing derives the permission from that set.
         */
        @Override
        public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
            Collection<?> property = dto.get(dtoProperty);
            // The flag is false for a null or empty set and true as soon as the set has one
            // element.
            CollectionHelper.addOrRemove(permissions, permission, CollectionHelper.isNotEmpty(property));
        }

    }

    /**
     * Handles the maxCustomImages field of the product.
     */
    protected class MaxCustomImagesEnabledPermissionHandler extends PermissionHandler {

        /**
         * Takes no arguments because both the property and the permission are fixed.
         */
        protected MaxCustomImagesEnabledPermissionHandler() {
        }

        @Override
        public Property<?, ? super DTO> getDTOProperty() {
            return ProductDTO.MAX_CUSTOM_IMAGES;
        }

        @Override
        public List<Permission> getPermissions() {
            return Collections.singletonList(Permission.MY_CUSTOM_IMAGES_ENABLE);
        }

        @Override
        public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
            // A null maximum counts as 0, so the flag is true only for a positive value: 3 gives
            // true, while 0, null or a negative number gives false.
            int max = dto.getMaxCustomImages() == null ? 0 : dto.getMaxCustomImages();
            CollectionHelper.addOrRemove(permissions, Permission.MY_CUSTOM_IMAGES_ENABLE, max > 0);
        }

    }

    /**
     * Maps each enum operation to one permission, so that the DTO holds a set of operations and
     * the entity holds the matching permissions; an optional master operation gates all the others
     * on write.
     */
    public class OperationPermissionHandler<E extends Enum<E> & PermissionOperation> extends PermissionHandler {
        /**
         * Null when master was never called; writePermissions then treats every operation as
         * allowed.
         */
        private E master;
        /**
         * A bidirectional map keeps operations and permissions one to one: putting a value that is
         * already mapped replaces its earlier key, so two operations never share one permission.
         */
        private final BidiMap<E, Permission> mapping = new DualHashBidiMap<E, Permission>();
        private final SetProperty<E, ? super DTO> dtoProperty;
        private final ListProperty<E, ? super AD> dataProperty;

        public OperationPermissionHandler(final SetProperty<E, ? super DTO> dtoProperty, final ListProperty<E, ? super AD> dataProperty) {
            this.dtoProperty = dtoProperty;
            this.dataProperty = dataProperty;
        }

        @Override
        public Property<?, ? super DTO> getDTOProperty() {
            return dtoProperty;
        }

        /**
         * Reverse lookup through the bidi map; returns null when the permission is not mapped by
         * this handler.
         */
        public E getOperation(final Permission permission) {
            return mapping.getKey(permission);
        }

        @Override
        public List<Permission> getPermissions() {
            // A fresh list each call, in the map's hash iteration order rather than the order of
            // the map calls.
            return new ArrayList<Permission>(mapping.values());
        }

        /**
         * Maps an operation to a permission
         */
        public OperationPermissionHandler<E> map(final E operation, final Permission permission) {
            // Returns this so that mappings can be chained while the handler is being registered.
            mapping.put(operation, permission);
            return this;
        }

        /**
         * Maps an operation to a permission and marks it as master: the other
         * operations are only stored when the master operation is selected
         */
        public OperationPermissionHandler<E> master(final E operation, final Permission permission) {
            // Only one master is kept; calling master again moves the mark, but the earlier
            // operation stays mapped as a plain operation.
            master = operation;
            return map(operation, permission);
        }

        @Override
        public void readPermissions(final Collection<Permission> permissions, final AD dto) {
            // Active data receives a list and the DTO a LinkedHashSet; both are filled in the
            // inverse map's iteration order.
            final ArrayList<E> result = new ArrayList<E>();
            readPermissions(permissions, result);
            dto.set(dataProperty, result);
        }

        @Override
        public void readPermissions(final Collection<Permission> permissions, final DTO dto) {
            final LinkedHashSet<E> result = new LinkedHashSet<E>();
            readPermissions(permissions, result);
            dto.set(dtoProperty, result);
        }

        @Override
        public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
            final Collection<E> values = dto.get(dtoProperty);
            // hasMaster is true when there is no master or when the DTO set contains it; a null
            // set with a master gives false.
            final boolean hasMaster = master == null || (values != null && values.contains(master));
            for (final Entry<E, Permission> entry : mapping.entrySet()) {
                final E operation = entry.getKey();
                final Permission permission = entry.getValue();
                // Example with master A and plain B and C: values {B} gives hasMaster false, so A
                // is dropped (not selected), B is dropped (master missing) and C is dropped.
                // Values {A, C} keeps the permissions of A and C and removes B's; null values
                // remove all three.
                CollectionHelper.addOrRemove(permissions, permission, (master == operation || hasMaster) && (values != null) && values.contains(operation));
            }
        }

        private void readPermissions(final Collection<Permission> permissions, final Collection<E> result) {
            // Walks the permission-to-operation side of the map and collects the operation of
            // every mapped permission present in the set.
            for (final Entry<Permission, E> entry : mapping.inverseBidiMap().entrySet()) {
                if (permissions.contains(entry.getKey())) {
                    result.add(entry.getValue());
                }
            }
        }

    }

    /**
     * Straight-forward to handle simple view/manage permissions, where the view
     * will be in a list together with manage or not
     */
    public class ViewManagePermissionHandler extends BasePermissionHandler<ViewManageOperation> {

        /**
         * Stored when the operation counts as accessible under ViewManageOperation.isAccessible.
         */
        private final Permission viewPermission;

        /**
         * Stored only when the operation is exactly MANAGE.
         */
        private final Permission managePermission;

        public ViewManagePermissionHandler(final Permission viewPermission, final Permission managePermission, final Property<ViewManageOperation, ? super DTO> dtoProperty, final Property<ViewManageOperation, ? super AD> dataProperty) {
            super(dtoProperty, dataProperty);
            this.viewPermission = viewPermission;
            this.managePermission = managePermission;
        }

        /**
         * Classifies a single permission: the manage permission gives MANAGE, the view permission
         * gives VIEW and any other gives NONE.
         */
        public ViewManageOperation getOperation(final Permission permission) {
            return readOperation(Collections.singletonList(permission));
        }

        @Override
        public List<Permission> getPermissions() {
            // A fixed-size list of the two permissions, in view-then-manage order.
            return Arrays.asList(viewPermission, managePermission);
        }

        @Override
        public void readPermissions(final Collection<Permission> permissions, final AD data) {
            final ViewManageOperation operation = readOperation(permissions);
            data.set(dataProperty, operation);
        }

        @Override
        public void readPermissions(final Collection<Permission> permissions, final DTO dto) {
            final ViewManageOperation operation = readOperation(permissions);
            dto.set(dtoProperty, operation);
        }

        @Override
        public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
            // The two permissions are decided separately: view follows isAccessible, and manage is
            // added only for MANAGE, so a null or other operation removes it.
            final ViewManageOperation operation = dto.get(dtoProperty);
            if (ViewManageOperation.isAccessible(operation)) {
                permissions.add(viewPermission);
            } else {
                permissions.remove(viewPermission);
            }
            if (operation == ViewManageOperation.MANAGE) {
                permissions.add(managePermission);
            } else {
                permissions.remove(managePermission);
            }
        }

        private ViewManageOperation readOperation(final Collection<Permission> permissions) {
            // Manage is checked first, so a set with manage yields MANAGE whether or not view is
            // also present.
            if (permissions.contains(managePermission)) {
                return ViewManageOperation.MANAGE;
            } else if (permissions.contains(viewPermission)) {
                return ViewManageOperation.VIEW;
            }
            return ViewManageOperation.NONE;
        }

    }

    /**
     * Services that supply the full lists of password types, transfer status flows, access client
     * types and contact fields that toDTO pads the DTO with.
     */
    @Autowired
    protected PasswordTypeServiceLocal passwordTypeService;
    @Autowired
    protected TransferStatusFlowServiceLocal transferStatusFlowService;
    @Autowired
    protected RecordTypeServiceLocal recordTypeService;
    @Autowired
    protected UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    protected PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    protected ContactCustomFieldServiceLocal contactCustomFieldService;
    /**
     * Converts product record type settings in both directions: getProductRecordFields for toDTO
     * and toEntityProductRecordTypes for toEntity.
     */
    @Autowired
    protected RecordFieldHandler recordFieldHandler;
    @Autowired
    protected ProductServiceLocal productService;
    @Autowired
    protected VoucherConfigurationServiceLocal voucherConfigurationService;
    /**
     * The three class tokens come from the constructor; dtoType and entityType are the targets
     * handed to conversionHandler.convert.
     */
    private final Class<DTO> dtoType;
    private final Class<P> entityType;
    private final Class<AD> activeDataType;
    /**
     * Kept in registration order; fill, toDTO and toEntity all walk it in that order, so when two
     * handlers write the same permission, the later one decides.
     */
    private final List<PermissionHandler> permissionHandlers;

    /**
     * Maps a DTO property to an entity property name where the two differ; used by
     * getProductPropertyForDtoProperty.
     */
    private final Map<Property<?, ?>, String> propertyMapping;

    /**
     * Maps a permission to the name of an entity collection property; toEntity removes the
     * permission whenever that collection is empty.
     */
    private final Map<Permission, String> additionalCollectionMapping;

    /**
     * All three registries start empty and are filled by registerHandlers and the register methods
     * after construction.
     */
    public ProductConversionHandlerImpl(final Class<P> entityType, final Class<DTO> dtoType, final Class<AD> activeDataType) {
        this.entityType = entityType;
        this.dtoType = dtoType;
        this.activeDataType = activeDataType;
        permissionHandlers = new ArrayList<PermissionHandler>();
        propertyMapping = new HashMap<Property<?, ?>, String>();
        additionalCollectionMapping = new HashMap<Permission, String>();
    }

    /**
     * Copies permissions into active data; handlers that don't override the active-data
     * readPermissions leave it unchanged.
     */
    @Override
    public void fill(final Collection<Permission> permissions, final AD activeData) {
        for (final PermissionHandler handler : permissionHandlers) {
            handler.readPermissions(permissions, activeData);
        }
    }

    @Override
    public Class<AD> getActiveDataType() {
        return activeDataType;
    }

    @Override
    public String getAdditionalCollectionForPermission(final Permission permission) {
        // Returns null when no collection was registered for the permission.
        return additionalCollectionMapping.get(permission);
    }

    @Override
    public Property<?, ?> getDtoCollectionProperty(final Permission permission) {
        // Returns the DTO set property of the first CollectionPermissionHandler bound to this
        // permission, or null when none is registered; other handler types are skipped.
        for (final PermissionHandler handler : permissionHandlers) {
            if (handler instanceof CollectionPermissionHandler) {
                final CollectionPermissionHandler collectionHandler = (CollectionPermissionHandler) handler;
                if (collectionHandler.permission == permission) {
                    return collectionHandler.dtoProperty;
                }
            }
        }

        return null;
    }

    @Override
    public Class<DTO> getDTOType() {
        return dtoType;
    }

    @Override
    public Class<P> getEntityType() {
        return entityType;
    }

    /**
     * Returns the live list rather than a copy, so changes through it alter every later
     * conversion.
     */
    public List<PermissionHandler> getPermissionHandlers() {
        return permissionHandlers;
    }

    @Override
    public Collection<Permission> getPermissionsForProperty(final Property<?, ?> dtoProperty) {
        // An EnumSet, so a permission reported by several handlers appears once.
        final Set<Permission> permissions = EnumSet.noneOf(Permission.class);
        for (final PermissionHandler handler : permissionHandlers) {
            // The argument must be non-null because equals is called on it; every handler bound to
            // this property adds its permissions.
            if (dtoProperty.equals(handler.getDTOProperty())) {
                permissions.addAll(handler.getPermissions());
            }
        }
        return permissions;
    }

    @Override
    public String getProductPropertyForDtoProperty(final Property<?, ?> dtoProperty) {
        final String name = propertyMapping.get(dtoProperty);
        // Falls back to the DTO property's own name when no mapping was registered.
        return name == null ? dtoProperty.getName() : name;
    }

    /**
     * Appends without any duplicate check; a handler registered twice runs twice.
     */
    public void register(final PermissionHandler handler) {
        permissionHandlers.add(handler);
    }

    /**
     * Runs once after dependency injection, so the common handlers are in place before any
     * conversion.
     */
    @PostConstruct
    public void registerHandlers() {
        // Common handlers
        register(new PermissionHandler() {

            @Override
            public Property<?, ? super ProductDTO> getDTOProperty() {
                return ProductDTO.USER_DIRECTORY_ON_GROUPS;
            }

            @Override
            public List<Permission> getPermissions() {
                return Collections.singletonList(Permission.USER_VISIBILITY_MAP_DIRECTORY);
            }

            @Override
            public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
                // The directory permission is on for any group accessibility other than NONE; null
                // and NONE both give false.
                boolean canViewDirectory = dto.getUserDirectoryOnGroups() != null && dto.getUserDirectoryOnGroups() != UserGroupAccessibility.NONE;
                CollectionHelper.addOrRemove(permissions, Permission.USER_VISIBILITY_MAP_DIRECTORY, canViewDirectory);
            }

        });

        // Boolean handlers, each binding one permission to a DTO property and an active user data
        // property of the same meaning.
        register(new BooleanPermissionHandler(Permission.MY_CHANNELS_ACCESS_ENABLE, MemberProductDTO.MY_CHANNELS_ACCESS_ENABLE, ActiveUserProductsData.MY_CHANNELS_ACCESS_ENABLE));
        register(new BooleanPermissionHandler(Permission.MY_DASHBOARD_SETTINGS_ENABLE, MemberProductDTO.MY_DASHBOARD_SETTINGS_ENABLE, ActiveUserProductsData.MY_DASHBOARD_SETTINGS_ENABLE));
        register(new BooleanPermissionHandler(Permission.MY_CONTACTS_ENABLE, MemberProductDTO.MY_CONTACTS_ENABLE, ActiveUserProductsData.MY_CONTACTS_ENABLE));
        register(new BooleanPermissionHandler(Permission.USER_INVITE, ProductDTO.USER_INVITE, ActiveUserProductsData.USER_INVITE));
        register(new BooleanPermissionHandler(Permission.MY_NOTIFICATION_SETTINGS_ENABLE, MemberProductDTO.MY_NOTIFICATION_SETTINGS_ENABLE, ActiveUserProductsData.MY_NOTIFICATION_SETTINGS_ENABLE));

        register(new PermissionHandler() {

            @Override
            public Property<?, ? super ProductDTO> getDTOProperty() {
                return ProductDTO.PASSWORD_ACTIONS;
            }

            @Override
            public List<Permission> getPermissions() {
                return Collections.singletonList(Permission.MY_PASSWORDS_MANAGE);
            }

            @Override
            public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
                // Managing passwords is granted when at least one password action enables
                // something; see hasPasswordActions.
                CollectionHelper.addOrRemove(permissions, Permission.MY_PASSWORDS_MANAGE, hasPasswordActions(dto.getPasswordActions()));
            }

        });

    }

    @Override
    public DTO toDTO(final P product) {

        // Store the product permissions
        final Set<Permission> permissions = product.getPermissions();

        // Use the conversion handler to convert basic field (scalars and
        // embedded objects)
        final DTO dto = conversionHandler.convert(dtoType, product);

        // Read the permissions
        for (final PermissionHandler handler : permissionHandlers) {
            // Runs after the basic conversion, so the value each handler derives from the
            // permissions overwrites whatever conversion put in that property.
            handler.readPermissions(permissions, dto);
        }

        // Ensure the fields are present, and ordered for the DTO
        ensurePasswordActions(product, dto);
        // Each ensure step pads a DTO list with default entries for every known item, so the DTO
        // covers items the product has no settings for.
        ensureDashboardActions(product, dto);
        ensureProfileFields(product, dto);
        ensureTransferStatusFlows(product, dto);
        ensureMyRecordTypes(product, dto);
        ensureMyAccessClients(product, dto);
        ensureMyContactFields(product, dto);

        return dto;
    }

    @Override
    public P toEntity(final DTO dto) {

        // Make sure that DTO is self consistent
        enssureDTOConsistency(dto);

        // Use the conversion handler to convert basic field (scalars and
        // embedded objects)
        final P product = conversionHandler.convert(entityType, dto);
        // Handlers write directly into the set returned by product.getPermissions(), and every
        // later step works on that same set.
        final Set<Permission> permissions = product.getPermissions();

        // Now handle the boolean and repeated permissions
        for (final PermissionHandler handler : permissionHandlers) {
            // Each handler adds or removes its own permissions based on the DTO values.
            handler.writePermissions(dto, permissions);
        }
        // Check that all permissions have the same role as the product
        final Role productRole = product.getRole();
        // The role check runs after every handler has written, so any permission a handler added
        // whose roles exclude the product role aborts the whole conversion with
        // PermissionDeniedException.
        for (final Permission permission : permissions) {
            if (!permission.getRoles().contains(productRole)) {
                throw new PermissionDeniedException("Attempt to set a permission with incompatible role - " + "permission: " + permission + " for a product with role: " + productRole);
            }
        }

        // Remove any additional permission if the corresponding collection is
        // empty
        for (final Entry<Permission, String> entry : additionalCollectionMapping.entrySet()) {
            // The collection is read by property name from the product. For example, if a
            // permission is mapped to a collection property that is empty, the permission is
            // removed even when a handler had just added it.
            final Collection<?> collection = (Collection<?>) InvocationContext.wrap(product).getPropertyValue(entry.getValue());
            if (CollectionHelper.isEmpty(collection)) {
                permissions.remove(entry.getKey());
            }
        }

        // Handle the product record types
        recordFieldHandler.toEntityProductRecordTypes(product, product.getMyRecordTypes(), dto.getMyRecordTypeFields(), ProductMyRecordType.class);

        // Remove the contact fields if contacts are not enabled
        if (!permissions.contains(Permission.MY_CONTACTS_ENABLE)) {
            // Decided on the final permission set, after the role check and the empty-collection
            // removals.
            product.getMyContactFields().clear();
        }
        return product;
    }

    /**
     * Empty hook called first in toEntity, before any conversion, to let a DTO be made
     * self-consistent.
     */
    protected void enssureDTOConsistency(final DTO dto) {
    }

    /**
     * Loads each transfer type as a PaymentTransferType by id and keeps it when its destination
     * account type is in accounts; a null collection gives an empty set.
     */
    protected Set<TransferTypeVO> filterChargebackTypes(final Collection<TransferTypeVO> transferTypes, final Collection<? extends AccountType> accounts) {
        final Set<TransferTypeVO> result = new HashSet<TransferTypeVO>();
        if (transferTypes != null) {
            for (final TransferTypeVO transferType : transferTypes) {
                final PaymentTransferType tt = find(PaymentTransferType.class, transferType.getId());
                if (accounts.contains(tt.getTo())) {
                    result.add(transferType);
                }
            }
        }
        return result;
    }

    /**
     * Keeps transfer types whose direction equals the given one and whose source account type is
     * in fromAccounts, except that USER_TO_SELF skips the account check. For example, a type with
     * the wrong direction is always dropped, and a matching one from an unlisted account survives
     * only for USER_TO_SELF.
     */
    protected Set<TransferTypeVO> filterPaymentTypes(final Collection<TransferTypeVO> transferTypes, final TransferTypeDirection direction, final Collection<? extends AccountType> fromAccounts) {
        final Set<TransferTypeVO> result = new HashSet<TransferTypeVO>();
        if (transferTypes != null) {
            for (final TransferTypeVO transferType : transferTypes) {
                final PaymentTransferType paymentType = find(PaymentTransferType.class, transferType.getId());
                // equals is called on the loaded type's direction, so that direction must be
                // non-null.
                final boolean include = paymentType.getDirection().equals(direction);
                if (include && (fromAccounts.contains(paymentType.getFrom()) || direction == TransferTypeDirection.USER_TO_SELF)) {
                    result.add(transferType);
                }
            }
        }
        return result;
    }

    /**
     * Returns true as soon as one action allows change, enable, reset or unblock, or, for
     * MyProductPasswordActionDTO only, is set at registration; a null or empty set gives false.
     */
    protected boolean hasPasswordActions(final Set<? extends ProductPasswordActionDTO> actions) {
        if (CollectionHelper.isNotEmpty(actions)) {
            for (final ProductPasswordActionDTO action : actions) {
                if (action.isChange() //
                        || action.isEnable() //
                        || action.isReset() //
                        || action.isUnblock() //
                        || action instanceof MyProductPasswordActionDTO && ((MyProductPasswordActionDTO) action).isAtRegistration()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the entity property's name as given by PropertyHelper; registering the same
     * permission again replaces the earlier name.
     */
    protected void registerAdditionalCollectionMapping(final Permission permission, final Path<?> entityProperty) {
        additionalCollectionMapping.put(permission, PropertyHelper.getPropertyName(entityProperty));
    }

    /**
     * Empty hook for subclasses.
     */
    protected void registerCommonMemberOrBroker() {
    }

    /**
     * Registering the same DTO property again replaces its earlier entity name.
     */
    protected void registerPropertyMapping(final Property<?, ?> dtoProperty, final Path<?> entityProperty) {
        propertyMapping.put(dtoProperty, PropertyHelper.getPropertyName(entityProperty));
    }

    /**
     * Keeps any existing entries, adds one per dashboard action of the product's role that is
     * missing, and then sorts the whole list.
     */
    private void ensureDashboardActions(final P product, final DTO dto) {
        List<ProductDashboardActionDTO> productDashboardActions = dto.getDashboardActions();
        if (productDashboardActions == null) {
            productDashboardActions = new ArrayList<ProductDashboardActionDTO>();
            dto.setDashboardActions(productDashboardActions);
        }
        final Collection<DashboardAction> dashboardActions = DashboardAction.getByRole(product.getRole());
        for (final DashboardAction da : dashboardActions) {
            ProductDashboardActionDTO pqa = findDashboardDTO(productDashboardActions, da);
            if (pqa == null) {
                pqa = new ProductDashboardActionDTO();
                pqa.setDashboardAction(da);
                productDashboardActions.add(pqa);
            }
        }
        Collections.sort(productDashboardActions, new Comparator<ProductDashboardActionDTO>() {
            @Override
            public int compare(final ProductDashboardActionDTO o1, final ProductDashboardActionDTO o2) {
                // Enum compareTo orders by declaration order; every entry must carry a non-null
                // action.
                return o1.getDashboardAction().compareTo(o2.getDashboardAction());
            }
        });
    }

    /**
     * Rebuilds the list from scratch: one entry per access client type listed by the service,
     * converted from the product's own setting where one exists and a fresh DTO with only the type
     * otherwise.
     */
    private void ensureMyAccessClients(final P product, final DTO dto) {
        dto.setMyAccessClients(new ArrayList<ProductMyAccessClientDTO>());
        List<AccessClientPrincipalType> accessClientPrincipaltypes = principalTypeService.listAccessClients();
        for (AccessClientPrincipalType acpt : accessClientPrincipaltypes) {
            ProductMyAccessClientDTO pact = getProductMyAccessClientDTO(acpt, product);
            if (pact == null) {
                pact = new ProductMyAccessClientDTO();
                pact.setAccessClientType(conversionHandler.convert(PrincipalTypeVO.class, acpt));
            }
            dto.getMyAccessClients().add(pact);
        }
    }

    /**
     * Same pattern as access clients: one entry per contact field in the service's order, with
     * defaults where the product has none.
     */
    private void ensureMyContactFields(final P product, final DTO dto) {
        dto.setMyContactFields(new ArrayList<ProductMyContactFieldDTO>());
        List<ContactCustomField> customFields = contactCustomFieldService.listAll();
        for (ContactCustomField customField : customFields) {
            ProductMyContactFieldDTO pc = getProductMyCustomFieldDTO(customField, product);
            if (pc == null) {
                pc = new ProductMyContactFieldDTO();
                pc.setCustomField(conversionHandler.convert(CustomFieldVO.class, customField));
            }
            dto.getMyContactFields().add(pc);
        }
    }

    /**
     * Record types are produced entirely by recordFieldHandler from the product.
     */
    private void ensureMyRecordTypes(final P product, final DTO dto) {
        dto.setMyRecordTypeFields(recordFieldHandler.getProductRecordFields(product, ProductMyRecordType.class));
    }

    /**
     * Creates the set when null, then adds missing entries; existing entries are kept as they are.
     */
    private void ensurePasswordActions(final P product, final DTO dto) {
        if (dto.getPasswordActions() == null) {
            dto.setPasswordActions(new HashSet<MyProductPasswordActionDTO>());
        }
        ensurePasswordActions(product, dto.getPasswordActions());
    }

    private void ensurePasswordActions(final P product, final Set<MyProductPasswordActionDTO> productPasswordActions) {
        final List<PasswordTypeVO> passwordTypes = passwordTypeService.list();
        if (CollectionHelper.isNotEmpty(passwordTypes)) {
            for (final PasswordTypeVO pt : passwordTypes) {
                // Password types in SCRIPT mode get no entry added here.
                if (pt.getPasswordMode() == PasswordMode.SCRIPT) {
                    continue;
                }
                // Matched by password type id, so an existing entry for the same type prevents a
                // duplicate.
                MyProductPasswordActionDTO ppa = findPasswordDTO(productPasswordActions, pt);
                if (ppa == null) {
                    ppa = new MyProductPasswordActionDTO();
                    ppa.setPasswordType(pt);
                    productPasswordActions.add(ppa);
                }
            }
        }
    }

    /**
     * Builds two parallel lists, "my" and "user", each with one entry per profile field in the
     * order getAllProfileFields returns them.
     */
    private void ensureProfileFields(final P product, final DTO dto) {
        final List<ProfileField> profileFields = profileFieldHandler.getAllProfileFields();
        dto.setMyProfileFields(new ArrayList<ProductMyProfileFieldDTO>());
        dto.setUserProfileFields(new ArrayList<ProductUserProfileFieldDTO>());
        for (final ProfileField f : profileFields) {
            ProductMyProfileFieldDTO myDTO = getProductMyProfileFieldDTO(f, product);
            if (myDTO == null) {
                myDTO = new ProductMyProfileFieldDTO();
                myDTO.setProfileField(profileFieldHandler.toVO(f));
            }
            dto.getMyProfileFields().add(myDTO);

            // Looked up separately from the "my" entry, so a field may have settings on one list
            // and a default on the other.
            ProductUserProfileFieldDTO userDTO = getProductUserProfileFieldDTO(f, product);
            if (userDTO == null) {
                userDTO = new ProductUserProfileFieldDTO();
                userDTO.setProfileField(profileFieldHandler.toVO(f));
            }
            dto.getUserProfileFields().add(userDTO);
        }
    }

    /**
     * One entry per transfer status flow from the service, taken from the product when present and
     * otherwise a default holding only the converted flow.
     */
    private void ensureTransferStatusFlows(final P product, final DTO dto) {
        dto.setTransferStatusFlows(new ArrayList<ProductTransferStatusFlowDTO>());
        final List<TransferStatusFlow> flows = transferStatusFlowService.listAll();
        for (final TransferStatusFlow f : flows) {
            ProductTransferStatusFlowDTO productFlow = getProductTransferStatusFlowDTO(f, product);
            if (productFlow == null) {
                productFlow = new ProductTransferStatusFlowDTO();
                productFlow.setFlow(conversionHandler.convert(TransferStatusFlowVO.class, f));
            }
            dto.getTransferStatusFlows().add(productFlow);
        }
    }

    /**
     * Identity comparison on the enum; returns the first match or null.
     */
    private ProductDashboardActionDTO findDashboardDTO(final Collection<ProductDashboardActionDTO> productDashboardActions, final DashboardAction da) {
        for (final ProductDashboardActionDTO pqa : productDashboardActions) {
            if (pqa.getDashboardAction() == da) {
                return pqa;
            }
        }
        return null;
    }

    /**
     * Compares ids with equals, so the password type id and each entry's password type must be
     * non-null.
     */
    private MyProductPasswordActionDTO findPasswordDTO(final Collection<MyProductPasswordActionDTO> productPasswordActions, final PasswordTypeVO pt) {
        for (final MyProductPasswordActionDTO ppa : productPasswordActions) {
            if (pt.getId().equals(ppa.getPasswordType().getId())) {
                return ppa;
            }
        }
        return null;
    }

    /**
     * Converts the product's first access client setting whose type equals acpt; null tells the
     * caller to build a default.
     */
    private ProductMyAccessClientDTO getProductMyAccessClientDTO(final AccessClientPrincipalType acpt, final P product) {
        for (ProductMyAccessClient pmac : product.getMyAccessClients()) {
            if (pmac.getAccessClientType().equals(acpt)) {
                return conversionHandler.convert(ProductMyAccessClientDTO.class, pmac);
            }
        }
        return null;
    }

    /**
     * Converts the product's first contact field setting for this custom field, or returns null.
     */
    private ProductMyContactFieldDTO getProductMyCustomFieldDTO(final ContactCustomField customField, final P product) {
        for (ProductMyContactField pf : product.getMyContactFields()) {
            if (pf.getCustomField().equals(customField)) {
                return conversionHandler.convert(ProductMyContactFieldDTO.class, pf);
            }
        }
        return null;
    }

    /**
     * Converts the product's first "my" profile field setting for f, or returns null.
     */
    private ProductMyProfileFieldDTO getProductMyProfileFieldDTO(final ProfileField f, final P product) {
        for (final ProductMyProfileField pf : product.getMyProfileFields()) {
            if (f.equals(pf.getProfileField())) {
                return conversionHandler.convert(ProductMyProfileFieldDTO.class, pf);
            }
        }
        return null;
    }

    /**
     * Converts the product's first setting for this flow, or returns null.
     */
    private ProductTransferStatusFlowDTO getProductTransferStatusFlowDTO(final TransferStatusFlow f, final P product) {
        for (final ProductTransferStatusFlow pF : product.getTransferStatusFlows()) {
            if (pF.getFlow().equals(f)) {
                return conversionHandler.convert(ProductTransferStatusFlowDTO.class, pF);
            }
        }
        return null;
    }

    /**
     * Converts the product's first "user" profile field setting for f, or returns null.
     */
    private ProductUserProfileFieldDTO getProductUserProfileFieldDTO(final ProfileField f, final P product) {
        for (final ProductUserProfileField pf : product.getUserProfileFields()) {
            if (f.equals(pf.getProfileField())) {
                return conversionHandler.convert(ProductUserProfileFieldDTO.class, pf);
            }
        }
        return null;
    }
}
