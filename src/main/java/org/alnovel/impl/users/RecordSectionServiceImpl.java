/*
 * Manages sections that group a record type's custom fields. It creates them at the end of the
 * type's section list, swaps their order, and keeps each field's section link in step with the
 * section's selected fields. Saving follows the inherited CRUD flow: resolveValidator checks the
 * DTO, onBeforeSave orders new sections, and onAfterSave detaches dropped fields and attaches the
 * selected ones. Within this class every section link is written by setSection, either on the
 * field itself or on the type's shared-field entry.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.users.QRecordSection;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordSection;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.RecordTypeSharedRecordField;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Service;

@Service
public class RecordSectionServiceImpl extends CRUDServiceImpl<RecordSection, QRecordSection, RecordSectionDTO, RecordSectionData, RecordTypeVO> implements RecordSectionServiceLocal {

    public RecordSectionServiceImpl() {
        super(RecordSection.class, QRecordSection.recordSection, RecordSectionDTO.class);
    }

    @Override
    public List<RecordSectionVO> list(final RecordTypeVO vo) throws FrameworkException {
        final RecordType type = this.conversionHandler.convert(RecordType.class, vo);
        return conversionHandler.convertList(RecordSectionVO.class, type.getSections());
    }

    @Override
    public void move(final Long id, final boolean up) throws FrameworkException {
        final RecordSection section = find(id);
        final List<RecordSection> sections = section.getRecordType().getSections();
        // List position stands for display position, and moving up goes toward index 0.
        final int index = sections.indexOf(section);
        // Check if it's already the first / last position (depending on direction)
        if (up && index < 1 || !up && index >= sections.size() - 1) {
            return;
        }
        // Example: with orders 0, 1, 2, moving index 1 up picks index 0, so the moved section
        // takes order 0 and its neighbour takes order 1.
        final RecordSection otherSection = sections.get(up ? index - 1 : index + 1);
        final int order = section.getOrder();
        // Only the two order values are exchanged; the list elements stay where they are.
        section.setOrder(otherSection.getOrder());
        otherSection.setOrder(order);
    }

    @Override
    public RecordSection newEntity(final RecordTypeVO vo) {
        final RecordType type = this.conversionHandler.convert(RecordType.class, vo);
        final RecordSection section = new RecordSection();
        section.setRecordType(type);
        return section;
    }

    @Override
    protected void doRemove(final RecordSection entity, final boolean updateNetworks) {
        // Fields are detached before the base removal so that no field or shared entry still
        // points at the deleted section.
        entity.getAllFields().forEach(f -> setSection(entity.getRecordType(), f, null));
        super.doRemove(entity, updateNetworks);
    }

    @Override
    protected RecordSectionData getData(final RecordSection entity) {
        final RecordType type = entity.getRecordType();
        final RecordSectionData data = new RecordSectionData();
        data.setDto(toDTO(entity));
        // Every field of the type is supplied as the candidates for selection.
        data.setAllCustomFields(this.conversionHandler.convertList(CustomFieldVO.class, type.getAllFields()));
        return data;
    }

    @Override
    protected void onAfterSave(final RecordSection entity, final RecordSection currentCopy, final Object dataFromOnBeforeSave) {
        final RecordType type = entity.getRecordType();
        final Collection<RecordCustomField> newSelection = entity.getSelectedFields();

        // Remove the section association for removed fields
        if (currentCopy != null) {
            final Collection<RecordCustomField> currentSelection = currentCopy.getAllFields();
            // A field that was in the old selection but is not in the new one has its link
            // cleared.
            currentSelection.stream().filter(n -> !newSelection.contains(n)).forEach(f -> setSection(type, f, null));
        }

        // Set the section association for newly selected fields
        newSelection.forEach(f -> setSection(type, f, entity));

    }

    @Override
    protected Object onBeforeSave(final RecordSection entity, final RecordSection currentCopy) {
        // A null currentCopy is treated as creation, so updated sections keep their order.
        if (currentCopy == null) {
            // Set the order to be appended to the existing active ones
            List<RecordSection> otherSections = entity.getRecordType().getSections();
            if (CollectionHelper.isEmpty(otherSections)) {
                entity.setOrder(0);
            } else {
                // The last element is taken as the highest order: with orders 0, 1, 4 the new
                // section gets 5.
                RecordSection last = otherSections.get(otherSections.size() - 1);
                entity.setOrder(last.getOrder() + 1);
            }

            // Appending makes this section the last one for the next section created on the same
            // type.
            otherSections.add(entity);
        }
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final RecordSectionDTO dto, final RecordSection entity) {
        // Make sure to load the existing fields, so if removed remove the section association
        entity.getFields().size();
        entity.getSharedFields().size();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.recordType().network());
    }

    @Override
    protected Validator resolveValidator(final RecordSectionDTO dto) {
        final Validator validator = new Validator();

        // Determine the type - either on DTO or existing
        final RecordType type;
        // An existing section keeps its stored type, so a record type on the DTO is ignored on
        // update.
        if (dto.isPersistent()) {
            type = find(dto.getId()).getRecordType();
        } else {
            type = conversionHandler.convert(RecordType.class, dto.getRecordType());
            validator.property(RecordSectionDTO.RECORD_TYPE, UsersKeys.Records.TYPE).required();
        }
        // It can be null if the new section has no record type set
        if (type != null) {
            // A selected field passes only when the type's getAllFields contains it; with no type
            // this check is skipped.
            validator.property(RecordSectionDTO.SELECTED_FIELDS, UsersKeys.RecordSections.SELECTED_FIELDS).entity(RecordCustomField.class, new BaseEntityValidation<RecordCustomField>() {
                @Override
                protected boolean isValid(Object object, Object property, RecordCustomField cf) {
                    return type.getAllFields().contains(cf);
                }
            });
        }
        return validator;
    }

    private void setSection(RecordType type, RecordCustomField field, RecordSection section) {
        // Passing null as the section clears the link.
        if (type.equals(field.getRecordType())) {
            field.setSection(section);
        } else {
            // For a field owned by another type, the link is kept on this type's shared-field
            // entry, so each sharing type holds its own section for that field.
            RecordTypeSharedRecordField shared = type.getRecordTypeSharedField(field);
            if (shared == null) {
                // The field is neither own nor shared by this record type
                throw new EntityNotFoundException(RecordCustomField.class, field.getInternalName());
            }
            shared.setSection(section);
        }
    }
}
