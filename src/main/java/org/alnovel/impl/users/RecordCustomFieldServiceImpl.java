/*
 * Manages custom fields of record types, where a field either belongs to one record type or is
 * shared (no record type) and is linked to types through RecordTypeSharedRecordField rows that
 * carry their own order. It extends the generic custom field service and supplies record-specific
 * hooks for name validation, ordering, colspan data, saving and removal. Field order on a type is
 * rewritten by saveOrderOnType, which moveFieldToLastPosition calls before a field is unlinked or
 * removed, so the remaining fields keep positions 0 to n-2. Newly created fields and newly linked
 * shared fields get all permissions for the logged admin's product through RecordFieldHandler.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.QRecordCustomField;
import org.alnovel.entities.users.QRecordTypeSharedRecordField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.entities.users.RecordSection;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.RecordTypeSharedRecordField;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordfields.RecordCustomFieldVO;
import org.alnovel.model.users.records.SystemRecordDTO;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The generic arguments bind the base service to record fields, their possible values and
 * categories, the query root, the DTO and data types, and RecordTypeVO as the context for new
 * entities.
 */
@Service
public class RecordCustomFieldServiceImpl extends BaseCustomFieldServiceImpl<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, QRecordCustomField, RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO> implements RecordCustomFieldServiceLocal {

    @Autowired
    private RecordCustomFieldPossibleValueServiceLocal recordCustomFieldPossibleValueService;
    @Autowired
    private RecordCustomFieldPossibleValueCategoryServiceLocal recordCustomFieldPossibleValueCategoryService;
    /**
     * Grants field permissions to admin products when fields are created or linked.
     */
    @Autowired
    private RecordFieldHandler recordFieldHandler;

    public RecordCustomFieldServiceImpl() {
        // Hands the entity class, query root and DTO and data classes to the base service, which
        // builds its queries and conversions from them.
        super(RecordCustomField.class, QRecordCustomField.recordCustomField, RecordCustomFieldDTO.class, RecordCustomFieldData.class);
    }

    @Override
    public void linkShared(RecordTypeVO recordTypeVO, CustomFieldVO customFieldVO) {
        RecordType recordType = conversionHandler.convert(RecordType.class, recordTypeVO);
        RecordCustomField recordCustomField = conversionHandler.convert(RecordCustomField.class, customFieldVO);
        // Only shared fields, which have no record type, may be linked to a type.
        if (recordCustomField.getRecordType() != null) {
            throw new IllegalArgumentException();
        }
        RecordTypeSharedRecordField r = new RecordTypeSharedRecordField();
        r.setRecordType(recordType);
        r.setRecordField(recordCustomField);
        // The maximum covers both the type's own fields and its shared links, so the new link goes
        // after both, e.g. local max 4 and shared max 6 give order 7, and a type with neither
        // gives 0.
        Integer maxOrder = getMaxOrder(recordType);
        r.setOrder(maxOrder == null ? 0 : maxOrder + 1);
        recordType.getSharedFields().add(r);
        // Assign all permissions on the logged admin's product
        AdminGroup group = (AdminGroup) getSessionData().getGroup();
        AdminProduct adminProduct = group.getAdminProduct();
        recordFieldHandler.assignAllPermissionsToRecordField(recordType, recordCustomField, adminProduct);
    }

    @Override
    public List<RecordCustomFieldVO> list(RecordTypeVO recordTypeVO) {
        RecordType recordType = conversionHandler.convert(RecordType.class, recordTypeVO);
        List<RecordCustomFieldVO> result = new ArrayList<RecordCustomFieldVO>();
        for (RecordCustomField field : recordType.getAllFields()) {
            // The section is looked up through the type, not the field, and converted separately
            // onto each VO.
            RecordSection section = recordType.getSection(field);
            RecordCustomFieldVO vo = conversionHandler.convert(RecordCustomFieldVO.class, field);
            vo.setSection(conversionHandler.convert(RecordSectionVO.class, section));
            result.add(vo);
        }
        return result;
    }

    @Override
    public List<RecordCustomField> listAllShared() {
        // Shared fields are those with a null record type, ordered by their own order column
        // rather than by any type's link order.
        return from()
                .where($.recordType().isNull())
                .orderBy($.order.asc())
                .list($);
    }

    @Override
    public List<RecordCustomFieldDetailedVO> listDetailed(RecordType recordType) {
        List<RecordCustomFieldDetailedVO> result = new ArrayList<RecordCustomFieldDetailedVO>();
        for (RecordCustomField field : recordType.getAllFields()) {
            RecordSection section = recordType.getSection(field);
            // SECTION is excluded from the automatic conversion so the section comes only from the
            // type's mapping set on the next line.
            RecordCustomFieldDetailedVO vo = conversionHandler.convertExcluding(RecordCustomFieldDetailedVO.class, field, RecordCustomFieldDetailedVO.SECTION);
            vo.setSection(conversionHandler.convert(RecordSectionVO.class, section));
            result.add(vo);
        }
        return result;
    }

    @Override
    public List<CustomFieldVO> listShared() {
        return conversionHandler.convertList(CustomFieldVO.class, listAllShared());
    }

    @Override
    public RecordCustomField newEntity(RecordTypeVO recordTypeVO) {
        RecordType recordType = conversionHandler.convert(RecordType.class, recordTypeVO);
        RecordCustomField field = new RecordCustomField();
        field.setRecordType(recordType);
        // Types laid out in more than one column give new fields full width, and a null type keeps
        // the base default size.
        if (recordType != null && recordType.getFieldColumns() > 1) {
            field.setSize(CustomFieldSize.FULL);
        }
        return field;
    }

    @Override
    public final void saveOrder(List<Long> ids) {
        // A null list does nothing, and every id is checked before any order is written, so one
        // user record type field rejects the whole list.
        if (ids != null) {
            for (Long id : ids) {
                RecordCustomField recordCustomField = find(id);
                if (recordCustomField.getRecordType() != null && recordCustomField.getRecordType() instanceof UserRecordType) {
                    // Fields of user record types cannot be ordered here
                    throw new IllegalActionException();
                }
            }
            super.saveOrder(ids);
        }
    }

    @Override
    public void saveOrderOnType(RecordTypeVO recordTypeVO, List<CustomFieldVO> customFieldVOs) {
        RecordType recordType = conversionHandler.convert(RecordType.class, recordTypeVO);

        List<RecordCustomField> allFields = new ArrayList<RecordCustomField>();
        List<RecordCustomField> customFields = conversionHandler.convertList(RecordCustomField.class, customFieldVOs);
        allFields.addAll(customFields);

        // The submitted fields must match the type's fields with the same counts, in any order, or
        // a ValidationException is thrown before anything is reordered.
        if (!CollectionUtils.isEqualCollection(allFields, recordType.getAllFields())) {
            throw new ValidationException();
        }

        // The list position becomes the order, e.g. fields A, B, C submitted as C, A, B get orders
        // 0, 1 and 2 for C, A and B.
        for (int i = 0; i < allFields.size(); i++) {
            RecordCustomField f = allFields.get(i);
            recordType.setOrder(f, i);
        }
    }

    @Override
    public void unlinkShared(RecordTypeVO recordTypeVO, CustomFieldVO customFieldVO) {
        RecordType recordType = conversionHandler.convert(RecordType.class, recordTypeVO);
        RecordCustomField recordCustomField = conversionHandler.convert(RecordCustomField.class, customFieldVO);
        // Move the field to the last position before unlinking it
        moveFieldToLastPosition(recordType, recordCustomField);
        List<RecordTypeSharedRecordField> sharedFields = recordType.getSharedFields();
        Iterator<RecordTypeSharedRecordField> iterator = sharedFields.listIterator();
        while (iterator.hasNext()) {
            RecordTypeSharedRecordField field = iterator.next();
            // Only the first link row for the field is removed and deleted, and if none matches,
            // the reordering above still stands.
            if (field.getRecordField().equals(recordCustomField)) {
                iterator.remove();
                remove(field);
                break;
            }
        }
    }

    @Override
    protected void addCustomInternalNameValidations(org.alnovel.impl.utils.validation.Property internalName, RecordCustomFieldDTO dto) {
        super.addCustomInternalNameValidations(internalName, dto);

        // Internal names must be unique among shared fields and the fields of the same record
        // type, and an existing field is excluded by its own id.
        if (dto != null && !StringHelper.isBlank(dto.getInternalName())) {
            Long id = dto.getId();
            DBQuery<?> query = from($).where($.internalName.eq(dto.getInternalName()));
            if (id != null) {
                query.where($.id.ne(id));
            }
            if (dto != null && dto.getRecordType() != null && dto.getRecordType().getId() != null) {
                // Without a record type id no type filter is added, so the name is compared
                // against every record field.
                query.where($.recordType().isNull().or($.recordType().id.eq(dto.getRecordType().getId())));
            }
            RecordCustomField existing = query.singleResult($);
            if (existing != null) {
                // A clash with a shared field gets its own message, while a clash with a type's
                // field names that type.
                if (existing.getRecordType() == null) {
                    internalName.invalid(UsersKeys.RecordFields.SAME_INTERNAL_NAME_AS_SHARED);
                } else {
                    internalName.invalid(new ValidationError(UsersKeys.RecordFields.SAME_INTERNAL_NAME_AS_RECORD_FIELD, getTranslatedName(existing.getRecordType())));
                }
            }
        }
    }

    @Override
    protected RecordCustomFieldData getData(RecordCustomField field) {
        RecordCustomFieldData data = super.getData(field);

        // Determine the maximum colspan
        int maxColspan = field.getRecordType() == null ? 3 : field.getRecordType().getFieldColumns();
        data.setMaxColspan(maxColspan);

        return data;
    }

    @Override
    protected Integer getMaxOrder(RecordCustomField field) {
        RecordType recordType = field.getRecordType();
        return getMaxOrder(recordType);
    }

    protected Integer getMaxOrder(RecordType recordType) {
        QRecordCustomField f = QRecordCustomField.recordCustomField;
        DBQuery<?> query = from(f);
        // For shared fields only other shared fields count, and link rows are ignored.
        if (recordType == null) {
            query.where(f.recordType().isNull());
            return query.singleResult(f.order.max());
        } else {
            query.where(f.recordType().eq(recordType));
        }
        Integer maxLocal = query.singleResult(f.order.max());

        QRecordTypeSharedRecordField s = QRecordTypeSharedRecordField.recordTypeSharedRecordField;
        Integer maxShared = from(s).where(s.recordType().eq(recordType)).singleResult(s.order.max());

        // Null means the type has neither local fields nor links, and a missing side otherwise
        // counts as 0, e.g. no local fields and a shared max of 2 give 2.
        if (maxLocal == null && maxShared == null) {
            return null;
        }

        maxLocal = maxLocal == null ? 0 : maxLocal;
        maxShared = maxShared == null ? 0 : maxShared;

        return Math.max(maxLocal, maxShared);
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return recordCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected RecordCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return recordCustomFieldPossibleValueService;
    }

    @Override
    protected List<Class<?>> getPropertyClasses() {
        // Record DTO and entity classes of both system and user records are handed to the base
        // service as property classes.
        return Arrays.asList(SystemRecordDTO.class, UserRecordDTO.class, SystemRecord.class, UserRecord.class);
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        // Binary field types are allowed here, and onBeforeSave keeps them out of search and
        // lists.
        return true;
    }
    
    protected void moveFieldToLastPosition(RecordType recordType, RecordCustomField field) {
        List<RecordCustomField> allFields = recordType.getAllFields();
        // Removing and re-appending moves the field to the end while the other fields keep their
        // relative order.
        allFields.remove(field);
        allFields.add(allFields.size(), field);
        List<CustomFieldVO> allFieldVOs = new ArrayList<CustomFieldVO>();
        for (RecordCustomField f : allFields) {
            allFieldVOs.add(new CustomFieldVO(f.getId()));
        }
        // Id-only VOs are enough because saveOrderOnType converts them back into entities and
        // checks them against the type's fields.
        saveOrderOnType(new RecordTypeVO(recordType.getId()), allFieldVOs);
    }

    @Override
    protected void onAfterSave(RecordCustomField entity, RecordCustomField currentCopy, Object dataFromOnBeforeSave) {
        // Give the logged admin's product all permissions on a new field
        if (currentCopy == null && isAdmin()) {
            AdminGroup group = (AdminGroup) getSessionData().getGroup();
            AdminProduct adminProduct = group.getAdminProduct();
            RecordType recordType = entity.getRecordType();
            // Shared fields get no grant here and receive permissions per type when they are
            // linked.
            if (recordType != null) {
                recordFieldHandler.assignAllPermissionsToRecordField(recordType, entity, adminProduct);
            }
        }
    }

    @Override
    protected void onBeforeRemove(RecordCustomField entity) {
        if (entity.getRecordType() == null) {
            // Need to unlink shared fields
            QRecordTypeSharedRecordField s = QRecordTypeSharedRecordField.recordTypeSharedRecordField;
            // Each record type linking the shared field is unlinked in turn, which also reorders
            // that type's fields.
            List<RecordType> recordTypes = from(s).where(s.recordField().eq(entity)).list(s.recordType());
            for (RecordType recordType : recordTypes) {
                unlinkShared(new RecordTypeVO(recordType.getId()), new CustomFieldVO(entity.getId()));
            }
        } else {
            // Move to last position before removal
            moveFieldToLastPosition(entity.getRecordType(), entity);
        }
    }

    @Override
    protected Object onBeforeSave(RecordCustomField field, RecordCustomField currentCopy) {
        // Binary types fields cannot be included in search or lists
        if (field.getType().isBinary()) {
            field.setShowInSearch(false);
            field.setShowInList(false);
        }

        return super.onBeforeSave(field, currentCopy);

    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the field's network association path with the registry handed in by the base
        // service.
        networkPathRegistry.register($.network());
    }

}
