/*
 * Serves record types. It lists all of them by name, picks the user and system types that product
 * settings grant, creates the system or user subtype for a nature, and runs the CRUD save and
 * remove hooks. Product-based lists read a BooleanPropertiesHolder and keep the types whose given
 * flag is set. Form data combines this entity with the record section, custom field and record
 * services. The record service's single-form rule is applied both when building data and when
 * saving. Removal schedules a products accessor cache clear.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.QRecordTypeSharedRecordField;
import org.alnovel.entities.users.QUserRecord;
import org.alnovel.entities.users.QUserRecordType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyRecordTypeDTO;
import org.alnovel.model.users.products.ProductRecordTypeDTO;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.RecordTypeWithMenuVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeDTO;
import org.alnovel.model.users.recordtypes.UserRecordTypeDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecordTypeServiceImpl extends CRUDServiceImpl<RecordType, QRecordType, RecordTypeDTO, RecordTypeData, RecordTypeNature> implements RecordTypeServiceLocal {

    /**
     * Pairs each record type subclass with its DTO class in both directions, returned by
     * subClassMappings; only the system and user pairs exist.
     */
    private final static BidiMap<Class<? extends RecordType>, Class<? extends RecordTypeDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap() {
        {
            put(SystemRecordType.class, SystemRecordTypeDTO.class);
            put(UserRecordType.class, UserRecordTypeDTO.class);
        }
    };

    /**
     * Used only to schedule the products accessor cache clear after removal.
     */
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private RecordCustomFieldServiceLocal recordCustomFieldService;
    /**
     * Decides the single-form layout check in both getData and onBeforeSave.
     */
    @Autowired
    private RecordServiceLocal recordService;

    public RecordTypeServiceImpl() {
        super(RecordType.class, QRecordType.recordType, RecordTypeDTO.class);
    }

    @Override
    public List<RecordTypeVO> list() {
        return conversionHandler.convertList(RecordTypeVO.class, listRecordTypes());
    }

    @Override
    public List<UserRecordType> listEnabled(User user) {
        // A null user falls back to the logged user; with no logged user either, the result is an
        // empty list.
        if (user == null) {
            user = getSessionData().getLoggedUser();
        }
        if (user == null) {
            return Collections.emptyList();
        }
        if (user.isRemoved()) {
            // A removed user gets the types of the records it already has
            QUserRecord r = QUserRecord.userRecord;
            QUserRecordType t = QUserRecordType.userRecordType;
            // Joins each of the user's records to its user record type and returns distinct types,
            // so a type with several records appears once and product settings are not consulted.
            final DBQuery<?> query = from(r).join(r.type(), t._super);
            query.where(r.user().id.eq(user.getId()));
            return query.distinct().list(t);
        }

        List<UserRecordType> recordTypes = new ArrayList<UserRecordType>();
        // For a user who is not removed, the product's own record type settings decide: a type is
        // kept only when its enabled flag is set, in the order the entries come.
        final BooleanPropertiesHolder<UserRecordType> pmrt = this.productsHandler.getAccessor(user).product().getMyRecordTypes();
        for (Map.Entry<UserRecordType, BooleanProperties> entry : pmrt.entries()) {
            BooleanProperties properties = entry.getValue();
            if (properties.isSet(QProductMyRecordType.productMyRecordType.enabled)) {
                recordTypes.add(entry.getKey());
            }
        }
        return recordTypes;
    }

    @Override
    public List<RecordType> listRecordTypes() {
        final QRecordType rt = $;
        DBQuery<?> query = from().orderBy(rt.name.asc());
        return query.list(RecordType.class, rt);
    }

    @Override
    public List<RecordTypeWithMenuVO> listRecordTypesForGeneralSearch() throws FrameworkException {
        return conversionHandler.convertList(RecordTypeWithMenuVO.class, listVisibleUserTypes());
    }

    @Override
    public List<UserRecordType> listVisibleMyTypes() throws FrameworkException {
        // Unlike listEnabled, these lists come from getProducts() rather than a given user and are
        // filtered by the VIEW flag.
        final BooleanPropertiesHolder<UserRecordType> productRecordTypes = getProducts().product().getMyRecordTypes();
        return listFromProducts(UserRecordType.class, productRecordTypes, ProductMyRecordTypeDTO.VIEW);
    }

    @Override
    public List<SystemRecordType> listVisibleSystemTypes() throws FrameworkException {
        // System types come from the admin product settings.
        final BooleanPropertiesHolder<SystemRecordType> productRecordTypes = getProducts().admin().getSystemRecordTypes();
        return listFromProducts(SystemRecordType.class, productRecordTypes, ProductRecordTypeDTO.VIEW);
    }

    @Override
    public List<UserRecordType> listVisibleUserTypes() throws FrameworkException {
        // User types come from the user management settings.
        BooleanPropertiesHolder<UserRecordType> productRecordTypes = getProducts().userManagement().getUserRecordTypes();
        return listFromProducts(UserRecordType.class, productRecordTypes, ProductRecordTypeDTO.VIEW);
    }

    @Override
    public RecordType newEntity(final RecordTypeNature nature) {
        // A null nature makes the switch throw NullPointerException; a nature without a case
        // reaches the IllegalStateException.
        switch (nature) {
            case SYSTEM:
                return new SystemRecordType();
            case USER:
                return new UserRecordType();
            default:
                throw new IllegalStateException("Unhandled record type nature: " + nature);
        }
    }

    @Override
    protected RecordTypeData getData(RecordType entity) {
        final RecordTypeData data = new RecordTypeData();

        data.setDto(toDTO(entity));

        // Sections, custom fields and shared fields are loaded only for a stored type, which has
        // an id to look fields up by.
        if (entity.isPersistent()) {
            data.setSections(this.conversionHandler.convertList(RecordSectionVO.class, entity.getSections()));
            data.setCustomFields(this.recordCustomFieldService.list(new RecordTypeVO(entity.getId())));
            data.setCanChangeToSingleForm(this.recordService.canChangeToSingleForm(entity));
            data.setAllSharedCustomFields(this.conversionHandler.convertList(CustomFieldVO.class, this.recordCustomFieldService.listShared()));
        } else {
            // A type not yet stored is always offered the single form layout.
            data.setCanChangeToSingleForm(true);
        }

        return data;
    }

    @Override
    protected void onAfterRemove(final RecordType entity) {
        // Schedule the products accessor clear too, once the record type was removed
        this.cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected Object onBeforeSave(final RecordType entity, final RecordType currentCopy) {
        // Only updates are checked, so a new type may be saved with SINGLE_FORM.
        if (currentCopy != null) {
            // Just ensure single form results layout is not set if not possible
            if (entity.getResultsLayout() != currentCopy.getResultsLayout() && entity.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM && !recordService.canChangeToSingleForm(currentCopy)) {
                // Rejected only when the layout actually changes to SINGLE_FORM and the stored
                // copy fails canChangeToSingleForm; keeping an existing SINGLE_FORM layout passes.
                throw new IllegalActionException();
            }
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Two paths are registered: the type's own network and, for shared field entries, the
        // network of their record type.
        networkPathRegistry.register($.network());
        networkPathRegistry.register(QRecordTypeSharedRecordField.recordTypeSharedRecordField.recordType().network());
    }

    @Override
    protected Validator resolveValidator(final RecordTypeDTO dto) {
        final Validator validator = new Validator();
        // Plural name must be present and at most 100 characters long; description is optional but
        // limited to 1000.
        validator.property(RecordTypeDTO.PLURAL_NAME, UsersKeys.RecordTypes.PLURAL_NAME).required().maxLength(100);
        validator.property(RecordTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        validator.property(RecordTypeDTO.RESULTS_LAYOUT, UsersKeys.RecordTypes.RESULTS_LAYOUT).required();
        // Field columns must be given and lie between 1 and 3.
        validator.property(RecordTypeDTO.FIELD_COLUMNS, UsersKeys.RecordTypes.FIELD_COLUMNS).required().between(1, 3);

        return validator;
    }

    @Override
    protected BidiMap<Class<? extends RecordType>, Class<? extends RecordTypeDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Keeps each record type whose properties have the given flag set, in the order the holder's
     * entries yield; the DTO type parameter only ties the flag property to a DTO type.
     */
    private <RT extends RecordType, DTO> List<RT> listFromProducts(final Class<RT> type, final BooleanPropertiesHolder<RT> productRecordTypes, final org.alnovel.model.Property<Boolean, ? super DTO> selectedProperty) {
        List<RT> recordTypes = new ArrayList<RT>();
        for (final Map.Entry<RT, BooleanProperties> entry : productRecordTypes.entries()) {
            if (entry.getValue().isSet(selectedProperty)) {
                recordTypes.add(entry.getKey());
            }
        }
        return recordTypes;
    }

}
