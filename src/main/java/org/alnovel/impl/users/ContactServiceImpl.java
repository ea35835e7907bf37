/*
 * Manages contacts, each linking an owner user to another user and carrying custom field values.
 * Creation goes through newEntity and resolveValidator, which both gate on canAddToContacts. That
 * check requires distinct, usable users in the same network, the owner's permission, and no
 * existing link. Custom values are left out of the generic DTO and entity copy by
 * EXCLUDED_PROPERTIES. They are instead filtered, defaulted, validated, saved and removed through
 * the custom field handler, always scoped to the owner's visible, enabled or editable fields. When
 * no owner is given, the logged user is used.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.QContact;
import org.alnovel.entities.users.QContactCustomFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactOrderBy;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactServiceImpl
		extends
		CRUDServiceImpl<Contact, QContact, ContactDTO, ContactData, ContactDataParams>
		implements ContactServiceLocal {

	/**
	 * Shared by both copy directions so custom values are never copied generically; toDTO and
	 * toEntity handle them explicitly.
	 */
	private static final Object[] EXCLUDED_PROPERTIES = { ContactDTO.CUSTOM_VALUES };

	@Autowired
	private ContactCustomFieldServiceLocal contactCustomFieldService;
	@Autowired
	private NativeQueryHandler nativeQueryHandler;
	@Autowired
	private CustomOperationServiceLocal customOperationService;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;

	public ContactServiceImpl() {
		super(Contact.class, QContact.contact1, ContactDTO.class);
	}

	@Override
	public boolean canAddToContacts(final User owner, final User contact)
			throws FrameworkException {
		if (owner == null || contact == null) {
			return false;
		}
		final ProductsAccessor products = productsHandler.getAccessor(owner);
		// Every condition must hold. The owner must not be the contact and must be active, while
		// the contact may be active or blocked. Both networks must match or both be null, and the
		// owner's product must grant MY_CONTACTS_ENABLE. Because && short-circuits, the isContact
		// database query runs last, only once the cheaper checks pass.
		if (!owner.equals(contact) && owner.isActive()
				&& (contact.isActive() || contact.isBlocked())
				&& ObjectHelper.equalsOrBothNull(owner.getNetwork(), contact.getNetwork())
				&& products.product().hasPermission(
						Permission.MY_CONTACTS_ENABLE)
				&& !isContact(owner, contact)) {
			return true;
		}
		return false;
	}

	@Override
	public Contact getByOwnerAndContact(final User owner, final User contact) {
		if (owner == null || contact == null) {
			return null;
		}
		// isContact, removeByOwnerAndContact and canAddToContacts all treat a null result here as
		// the pair not being linked.
		return from($).where($.owner().eq(owner), $.contact().eq(contact))
				.singleResult($);
	}

	@Override
	public ContactSearchData getSearchData(final UserLocatorVO ownerVO)
			throws FrameworkException {
		final SessionData sessionData = getSessionData();
		// Throws PermissionDeniedException when the locator resolves to no user and nobody is
		// logged in.
		final User owner = toOwner(ownerVO);
		final ContactSearchData data = new ContactSearchData();
		data.setOwner(conversionHandler.convert(UserDetailedVO.class, owner));
		data.setResultType(sessionData.getConfiguration().getUsersResultType());
		final List<ContactCustomField> visibleFields = contactCustomFieldService
				.listVisible(owner);
		final Function<Object, CustomFieldDetailedVO> toVO = conversionHandler
				.convertingFunction(CustomFieldDetailedVO.class);
		// Search fields and list fields are both drawn from the same visible list, filtered by
		// their own flags, so a field can appear in both, one or neither.
		data.setFieldsForSearch(visibleFields.stream()
				.filter(ContactCustomField::isShowInSearch).map(toVO)
				.collect(Collectors.toList()));
		data.setFieldsForList(visibleFields.stream()
				.filter(ContactCustomField::isShowInList).map(toVO)
				.collect(Collectors.toList()));
		// Editability is checked with a separate listEditable query, so a field can be visible
		// without being editable.
		data.setHasVisibleFields(CollectionHelper.isNotEmpty(visibleFields));
		data.setHasEditableFields(CollectionHelper
				.isNotEmpty(contactCustomFieldService.listEditable(owner)));

		final Map<String, Object> fieldVariables = Collections.singletonMap(
				"owner", owner);
		// Only the search fields get script-loaded values, with the resolved owner exposed to the
		// script under "owner".
		customFieldValueHandler.fillValuesFromScript(ContactCustomField.class,
				LoadValuesScriptFunction.FILTER, fieldVariables,
				data.getFieldsForSearch());

		final ContactQuery query = QueryHelper.newQuery(ContactQuery.class);
		query.setOwner(ownerVO);
		query.setOrderBy(ContactOrderBy.RELEVANCE);
		data.setQuery(query);
		return data;
	}

	@Override
	public boolean isContact(final User owner, final User contact) {
		if (getByOwnerAndContact(owner, contact) != null) {
			return true;
		}
		return false;
	}

	@Override
	public Contact newEntity(final ContactDataParams params) {
		// With null params the owner falls back to the logged user, and the contact user stays
		// null.
		final User owner = toOwner(params == null ? null : params.getOwner());
		final User contactUser = params == null ? null : conversionHandler
				.convert(User.class, params.getContact());
		// The add check runs only when both users resolve. A missing contact user still yields an
		// entity here and is caught later by the required check in resolveValidator.
		if (owner != null && contactUser != null
				&& !canAddToContacts(owner, contactUser)) {
			throw new ValidationException(
					message(UsersKeys.Contacts.ERROR_CANNOT_ADD, contactUser));
		}
		final Contact contact = new Contact();
		contact.setOwner(owner);
		contact.setContact(contactUser);
		// Defaults are applied per field editable by this owner.
		customFieldValueHandler.setDefaultValues(contact,
				contactCustomFieldService.listEditable(owner));
		return contact;
	}

	@Override
	public void removeAll(final User user) {
		// Matches rows in both directions, where the user is the owner or the contact, and removes
		// them one by one as they are iterated rather than loading them all at once.
		final CloseableIterator<Contact> contacts = from().where(
				$.owner().eq(user).or($.contact().eq(user))).iterate($);
		processBatch(contacts, c -> rawEntityManagerHandler.remove(c, false));
	}

	@Override
	public boolean removeByOwnerAndContact(final UserLocatorVO ownerVO,
			final UserLocatorVO contactVO) throws FrameworkException {
		final Contact contact = getByOwnerAndContact(toOwner(ownerVO),
				conversionHandler.convert(User.class, contactVO));
		// A missing link is reported as a ValidationException instead of returning false, so the
		// method only ever returns true.
		if (contact == null) {
			throw new ValidationException();
		}
		remove(contact.getId());
		return true;
	}

	@Override
	public Page<ContactVO> search(final ContactQuery params)
			throws FrameworkException {
		// Searching bypasses the generic query layer and goes through a native query handler. The
		// resulting entity page is then converted to view objects.
		final Page<Contact> contacts = nativeQueryHandler
				.searchContacts(params);
		return conversionHandler.convertPage(ContactVO.class, contacts);
	}

	@Override
	public ContactDTO toDTO(final Contact contact) {
		// The base copy leaves custom values out. They are added here, limited to fields visible
		// for the contact's owner and kept in their stored order.
		final ContactDTO dto = super.toDTO(contact);

		// Filter the custom values by visible fields
		final List<ContactCustomField> visibleFields = contactCustomFieldService
				.listVisible(contact.getOwner());
		dto.setCustomValues(contact
				.getCustomValues()
				.stream()
				.filter(fv -> visibleFields.contains(fv.getField()))
				.map(conversionHandler
						.convertingFunction(CustomFieldValueDTO.class))
				.collect(Collectors.toList()));

		return dto;
	}

	@Override
	public Contact toEntity(final ContactDTO dto) {
		final Contact contact = super.toEntity(dto);

		// The owner must be settled before the field lists are fetched, because both lists are
		// keyed by owner.
		if (contact.getOwner() == null) {
			contact.setOwner(getLoggedUser());
		}
		// Update custom values
		final List<ContactCustomField> enabledFields = contactCustomFieldService
				.listEnabled(contact.getOwner());
		final List<ContactCustomField> editableFields = contactCustomFieldService
				.listEditable(contact.getOwner());
		// The handler receives the enabled and editable field lists together with the incoming DTO
		// values.
		customFieldValueHandler.setCustomValues(contact, enabledFields,
				editableFields, dto.getCustomValues());

		return contact;
	}

	@Override
	protected void doRemove(final Contact contact, final boolean flush) {
		// Delete all custom values first
		customFieldValueHandler.removeAll(false, contact);
		super.doRemove(contact, flush);
	}

	@Override
	protected ContactData getData(final Contact contact) {
		final ContactData data = new ContactData();
		data.setDto(toDTO(contact));
		final List<CustomFieldDetailedVO> customFields = conversionHandler
				.convertList(CustomFieldDetailedVO.class,
						contactCustomFieldService.listVisible(contact.getOwner()));
		// For entity-level scripts the contact itself is exposed as "contact", unlike the "owner"
		// variable used for search filters.
		final Map<String, Object> fieldVariables = new HashMap<String, Object>();
		fieldVariables.put("contact", contact);
		customFieldValueHandler.fillValuesFromScript(ContactCustomField.class,
				LoadValuesScriptFunction.ENTITY, fieldVariables, customFields);
		data.setCustomFields(customFields);
		data.setEditableCustomFieldIds(SimpleEntity
				.getUniqueIds(contactCustomFieldService
						.listEditable(contact.getOwner())));
		// Custom operations are looked up only for a saved contact, since they are queried by the
		// contact's id.
		if (contact.isPersistent()) {
			data.setCustomOperations(customOperationService
					.getRunnableOperationsForContact(new ContactVO(contact
							.getId())));
		}
		return data;
	}

	@Override
	protected Object[] getExcludedPropertiesToDTO(final Contact entity) {
		return EXCLUDED_PROPERTIES;
	}

	@Override
	protected Object[] getExcludedPropertiesToEntity(final ContactDTO dto) {
		return EXCLUDED_PROPERTIES;
	}

	@Override
	protected void onAfterSave(final Contact contact,
			final Contact currentCopy, final Object dataFromOnBeforeSave) {
		customFieldValueHandler.processAfterSave(contact);
	}

	@Override
	protected void registerNetworkMappings(
			final NetworkPathRegistry networkPathRegistry) {
		// Registers the owner's network as the path that ties a contact to a network.
		networkPathRegistry.register($.owner().network());
	}

	@Override
	protected Validator resolveValidator(final ContactDTO dto) {
		final Validator validator = new Validator();

		final Contact contact;
		final User owner;
		// For a saved contact, the owner comes from the stored entity and the DTO's owner and
		// contact are ignored. The pair cannot be changed, so neither the required check nor the
		// add check runs.
		if (dto.isPersistent()) {
			contact = find(dto.getId());
			owner = contact.getOwner();
			contact.getContact(); // Load the associated contact
		} else {
			contact = new Contact();
			owner = toOwner(dto.getOwner());
			final User contactUser = conversionHandler.convert(User.class,
					dto.getContact());
			// The contact user is required only when creating. The add check adds a general error,
			// so both a missing user and a disallowed user are reported as validation errors
			// rather than exceptions.
			validator.property(ContactDTO.CONTACT, UsersKeys.Contacts.CONTACT)
					.required();
			if (contact.isTransient() && contactUser != null
					&& !canAddToContacts(owner, contactUser)) {
				validator.general(GeneralValidations.invalid(
						UsersKeys.Contacts.ERROR_CANNOT_ADD, contactUser));
			}
		}

		// Each field editable by the owner adds its own value validation. For a new contact,
		// scripts receive the blank Contact built above as "contact".
		for (final ContactCustomField field : contactCustomFieldService
				.listEditable(owner)) {
			customFieldValueHandler.addValueValidation(validator, field,
					QContactCustomFieldValue.contactCustomFieldValue,
					Collections.<String, Object> singletonMap("contact",
							contact));
		}

		return validator;
	}

	/**
	 * Resolves the locator to a user, falling back to the logged user, and never returns null.
	 */
	private User toOwner(final UserVO locator) {
		User owner = conversionHandler.convert(User.class, locator);

		if (owner == null) {
			owner = getLoggedUser();
			if (owner == null) {
				throw new PermissionDeniedException();
			}
		}
		return owner;
	}
}
