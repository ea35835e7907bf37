/*
 * Abstract base for services that create, read, update and delete one entity type, converting
 * between entities and DTOs, validating names, checking confirmation passwords, and logging
 * changes. Subclasses supply the validator, the data object and the new-entity factory, and may
 * override the hooks that run before and after saves and removals. On save, a DTO is validated,
 * converted and persisted, or, for an existing id, compared against a detached current copy for
 * version and translation changes. The constructor reads query paths from the query type so that
 * name uniqueness checks and owner filtering can be built without subclass code. Saves and
 * removals both end by writing the entity log and firing extension points.
 */
package org.alnovel.impl;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.HasOrder;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.contentmanagement.DataTranslationEntityMapping;
import org.alnovel.impl.contentmanagement.DataTranslationMapping;
import org.alnovel.impl.contentmanagement.DataTranslationPropertyMapping;
import org.alnovel.impl.system.EntityLogServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.services.CRUDService;
import org.alnovel.services.CRUDWithConfirmationPasswordService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Type parameters are the entity, its query path type, the DTO, the data object wrapping that DTO,
 * and the parameter type used to build new entities.
 */
public abstract class CRUDServiceImpl<E extends BaseEntity, A extends EntityPath<E>, DTO extends EntityDTO, D extends EntityData<DTO>, DP>
		extends BaseServiceImpl implements CRUDServiceLocal<E, DTO, D, DP>, CRUDService<DTO, D, DP>, CRUDWithConfirmationPasswordService<DTO, D, DP> {

	/**
	 * Attribute name under which the pre-update copy of the entity is handed to update extension
	 * points.
	 */
	public static final String ATTR_CURRENT_COPY = "currentCopy";

	/**
	 * Follows only the first declared interface at each level: it returns true once that interface
	 * directly extends the confirmation password service, otherwise it recurses into that
	 * interface's own first interface, and returns false when a class or interface declares none.
	 */
	private static boolean withConfirmationPassword(final Class<?> clazz) {
		final Class<?>[] interfaces = clazz.getInterfaces();
		if (interfaces.length != 0) {
			// Get the CRUD service interface
			final Class<?> iface = interfaces[0];
			if (ArrayUtils.contains(iface.getInterfaces(), CRUDWithConfirmationPasswordService.class)) {
				return true;
			}
			return withConfirmationPassword(iface);
		}
		return false;
	}

	protected final Class<E> entityClass;
	protected final Class<DTO> dtoClass;
	protected final A $;
	/**
	 * Computed once from the concrete subclass; it is the default answer of
	 * shouldCheckConfirmationPassword.
	 */
	protected final boolean withConfirmationPassword;

	/**
	 * These paths are null when the entity lacks the matching interface or owner field, and that
	 * null is what turns name validation and owner filtering off.
	 */
	protected final NumberPath<Long> idPath;
	protected final StringPath namePath;
	protected final StringPath internalNamePath;
	protected final NumberPath<Long> ownerEntityIdPath;
	protected final EntityPathBase<?> ownerEntityPath;
	/**
	 * Name of the entity field annotated as owner entity; it is used both to derive the owner
	 * query path and to read the owner from entities and DTOs.
	 */
	protected final String ownerEntityPropertyName;

	@Autowired
	protected ExtensionPointServiceLocal extensionPointService;
	@Autowired
	protected PasswordHandler passwordHandler;
	@Autowired
	protected CacheHandler cacheHandler;
	@Autowired
	protected RichTextHandler richTextHandler;
	@Autowired
	private EntityLogServiceLocal entityLogService;

	/**
	 * The query path must be assigned before the lookups below, since the owner and name path
	 * helpers read it reflectively.
	 */
	public CRUDServiceImpl(final Class<E> entityClass, final A $, final Class<DTO> dtoClass) {
		this.entityClass = entityClass;
		this.dtoClass = dtoClass;
		this.$ = $;

		// getClass() here is the runtime subclass, so the interface walk starts from the concrete
		// service's own declared interfaces.
		this.withConfirmationPassword = withConfirmationPassword(getClass());

		// Retrieve useful properties from the query dsl path, to use in queries
		this.idPath = (NumberPath<Long>) FieldHelper.get($, EntityModel.ID.getName());
		final Field ownerEntity = FieldHelper.getAnnotatedField(entityClass, OwnerEntity.class);
		this.ownerEntityPropertyName = ownerEntity == null ? null : ownerEntity.getName();
		final Pair<EntityPathBase<?>, NumberPath<Long>> pair = getOwnerEntityIdPath(this.ownerEntityPropertyName);
		this.ownerEntityPath = pair.getFirst();
		this.ownerEntityIdPath = pair.getSecond();
		// getPath throws if the entity is named but the DTO class is not, so a mismatched subclass
		// fails at construction rather than at first save.
		this.namePath = getPath(INamedEntity.class, NamedEntityDTO.NAME.getName());
		this.internalNamePath = getPath(IInternalNamedEntity.class, ConfigurationEntityDTO.INTERNAL_NAME.getName());
	}

	@Override
	public final E find(final Long id) throws EntityNotFoundException {
		return find(entityClass, id);
	}

	@Override
	public final <T extends E> Set<T> findAll(final Iterable<Long> ids) throws EntityNotFoundException {
		if (ids == null) {
			return null;
		}
		Set<T> result = new HashSet<T>();
		for (Long id : ids) {
			result.add((T) find(id));
		}
		return result;
	}

	@Override
	public final PasswordInputDTO getConfirmationPasswordInputForRemove(final Long id) throws FrameworkException {
		final E entity = find(id);
		return getConfirmationPasswordInput(entity, CRUDOperation.DELETE);
	}

	/**
	 * Builds the data object from the entity, then adds the update confirmation input, translated
	 * values and log type on top.
	 */
	@Override
	public final D getData(final Long id) throws FrameworkException {
		E entity = find(id);
		D data = getData(entity);
		// Unlike getDataForNew, the update input is only requested when the service interface
		// carries the confirmation password contract.
		if (withConfirmationPassword) {
			final PasswordInputDTO confirmationPasswordInput = getConfirmationPasswordInput(entity, CRUDOperation.UPDATE);
			data.setConfirmationPasswordInput(confirmationPasswordInput);
		}
		final DataTranslationType dataTranslationType = entity.getDataTranslationType();
		if (dataTranslationType != null) {
			final Language language = getConfiguration().getLanguage();
			final DataTranslationEntityMapping dataTranslationMapping = DataTranslationMapping.get(dataTranslationType);
			final Map<String, String> translatedValues = dataTranslationHandler.getValues(language, entity, false);
			final Map<String, DataTranslationPropertyType> propertyTypes = dataTranslationMapping.getPropertyTypes();

			// Translated rich text values are rewritten in place in the returned map, so the
			// client gets URLs where the stored text has tags.
			for (final Map.Entry<String, String> entry : translatedValues.entrySet()) {
				final DataTranslationPropertyType type = propertyTypes.get(entry.getKey());
				if (type == DataTranslationPropertyType.RICH_TEXT) {
					entry.setValue(richTextHandler.replaceTagsByUrls(entry.getValue()));
				}
			}
			data.setTranslatedPropertyTypes(propertyTypes);
			data.setTranslatedValues(translatedValues);
		}

		data.setLogType(entity.getLogType());
		return data;
	}

	@Override
	public final D getDataForNew(final DP params) throws FrameworkException {
		final E entity = newEntity(params);
		// New entities inherit the session network before the data object is built, so defaults
		// shown to the user already reflect it.
		if (entity instanceof DefinesNetwork) {
			((DefinesNetwork) entity).setNetwork(getSessionData().getNetwork());
		}
		final D data = getData(entity);
		final PasswordInputDTO confirmationPasswordInput = getConfirmationPasswordInput(entity, CRUDOperation.CREATE);
		data.setConfirmationPasswordInput(confirmationPasswordInput);
		return data;
	}

	@Override
	public Class<E> getEntityClass() {
		return entityClass;
	}

	@Override
	public final DTO load(final Long id) throws EntityNotFoundException {
		return toDTO(find(id));
	}

	@Override
	abstract public E newEntity(DP params);

	/**
	 * Removes without flushing; callers that need constraint errors early must flush themselves.
	 */
	@Override
	public final void remove(final E entity) {
		remove(entity, true);
	}

	/**
	 * Both id-based removals go through the confirmation password path with a null password, so
	 * they only succeed when no check is required.
	 */
	@Override
	public final void remove(final Long id) throws EntityNotFoundException, DataAccessException, ValidationException {
		removeWithConfirmationPassword(id, null);
	}

	@Override
	public final void removeAll(final Collection<Long> ids) throws EntityNotFoundException, DataAccessException, ValidationException {
		removeAllWithConfirmationPassword(ids, null);
	}

	/**
	 * Each entity is removed without flushing, then a single flush runs; any failure in removal,
	 * hooks, logging or the flush surfaces as a constraint violation on remove.
	 */
	@Override
	public final void removeAll(final Iterable<E> entities) {
		if (CollectionHelper.isEmpty(entities)) {
			return;
		}
		try {
			for (E entity : entities) {
				remove(entity, false);
			}
			entityManagerHandler.flush();
		} catch (Exception e) {
			throw new ConstraintViolatedOnRemoveException();
		}
	}

	@Override
	public void removeAllWithConfirmationPassword(final Collection<Long> ids, final String confirmationPassword) throws FrameworkException {
		// The password is checked per entity before that entity is removed, so a failure part way
		// leaves earlier entities already removed within the same call.
		for (E entity : findAll(ids)) {
			checkConfirmationPassword(entity, CRUDOperation.DELETE, confirmationPassword);
			remove(entity);
		}
	}

	@Override
	public void removeWithConfirmationPassword(final Long id, final String confirmationPassword) throws FrameworkException {
		removeAllWithConfirmationPassword(Collections.singleton(id), confirmationPassword);
	}

	@Override
	public final Long save(final DTO dto) throws ValidationException, DataAccessException {
		return saveWithConfirmationPassword(dto, null);
	}

	/**
	 * The counter advances only for entities that have an order: ids [5, 7, 9] where 7 has none
	 * give 5 order 0 and 9 order 1.
	 */
	@Override
	public void saveOrder(final List<Long> ids) {
		int order = 0;
		for (Long id : ids) {
			final SimpleEntity entity = find(id);
			if (entity instanceof HasOrder) {
				((HasOrder) entity).setOrder(order++);
			}
		}
	}

	@Override
	public Long saveWithConfirmationPassword(final DTO dto, final String confirmationPassword) throws FrameworkException {
		// Validation runs first for both new and existing entities, before any lookup or
		// conversion.
		validate(dto);

		E currentCopy = null;
		final Long id = dto.getId();
		final E entity;
		final Object dataFromOnBeforeSave;
		ExtensionPointAccessor extensionPoints;
		// A null id marks a new entity; the create path checks the password against the converted
		// entity, while the update path checks it against the stored copy.
		if (id == null) {
			// It's a new entity
			entity = toEntity(dto);
			checkConfirmationPassword(entity, CRUDOperation.CREATE, confirmationPassword);
			dataFromOnBeforeSave = onBeforeSave(entity, null);
			extensionPoints = resolveExtensionPointAccessor(CRUDOperation.CREATE, entity);
			if (extensionPoints != null) {
				extensionPoints.fireValidated();
			}
			try {
				// Any persistence error is wrapped so callers see a data access exception rather
				// than the provider's own type.
				persist(entity);
			} catch (Exception e) {
				throw new UnexpectedDataAccessException(e);
			}
		} else {
			// Modifying an existing entity. Find the current copy, check for optimistic lock conflicts and pre-process current copy before persisting the entity
			currentCopy = find(dto.getId());
			// Optimistic locking: the DTO must carry exactly the stored version, both null
			// counting as equal, or the save is rejected before anything is changed.
			if (!ObjectHelper.equalsOrBothNull(dto.getVersion(), currentCopy.getVersion())) {
				throw new StaleEntityException();
			}
			checkConfirmationPassword(currentCopy, CRUDOperation.UPDATE, confirmationPassword);
			preProcessCurrentCopy(dto, currentCopy);
			// Flushing pending changes and then clearing the persistence context detaches
			// currentCopy, so it keeps the old values for the translation comparison, the hooks
			// and the entity log while the converted DTO becomes the entity that is saved.
			final EntityManagerHandler emh = entityManagerHandler;
			emh.flush();
			emh.clear();
			entity = toEntity(dto);
			dataFromOnBeforeSave = onBeforeSave(entity, currentCopy);
			extensionPoints = resolveExtensionPointAccessor(CRUDOperation.UPDATE, entity);
			if (extensionPoints != null) {
				// Update extension points receive the old copy as an attribute before being told
				// the entity passed validation.
				extensionPoints.attribute(ATTR_CURRENT_COPY, currentCopy).fireValidated();
			}
			try {
				flush();
			} catch (Exception e) {
				throw new UnexpectedDataAccessException(e);
			}

			// Compares each translated property between the saved entity and the old copy; the
			// first difference schedules one cache clear and stops the scan.
			final DataTranslationType dataTranslationType = entity.getDataTranslationType();
			if (dataTranslationType != null) {
				final DataTranslationEntityMapping entityMapping = DataTranslationMapping.get(dataTranslationType);
				final BeanWrapper entityBean = InvocationContext.wrap(entity);
				final BeanWrapper currentCopyBean = InvocationContext.wrap(currentCopy);
				for (final DataTranslationPropertyMapping propertyMapping : entityMapping.getProperties()) {
					final String propertyName = propertyMapping.getName();
					boolean changed;
					try {
						changed = !ObjectHelper.equalsOrBothNull(entityBean.getPropertyValue(propertyName), currentCopyBean.getPropertyValue(propertyName));
					} catch (NotReadablePropertyException e) {
						// Some properties may not even appear in the entity
						// bean
						changed = false;
					}
					if (changed) {
						// A translated property has changed: schedule clearing
						// the data translations cache
						cacheHandler.scheduleClear(CacheType.DATA_TRANSLATIONS);
						break;
					}
				}
			}
		}
		// Runs for both paths: currentCopy is null on create, which logEntity uses to tell
		// creation from update.
		onAfterSave(entity, currentCopy, dataFromOnBeforeSave);
		logEntity(currentCopy, entity);
		if (extensionPoints != null) {
			extensionPoints.fireSaved();
		}
		// The id is read after persisting or flushing, so for a new entity it is the generated id.
		return entity.getId();
	}

	@Override
	public DTO toDTO(final E entity) {
		if (entity == null) {
			return null;
		}
		final Class<? extends DTO> dtoType = resolveDTOType(entity);
		final Object[] excludedProperties = getExcludedPropertiesToDTO(entity);
		// Properties returned by the exclusion hook are skipped in the conversion; with none, a
		// plain conversion is used.
		return CollectionHelper.isEmpty(excludedProperties) ? conversionHandler.convert(dtoType, entity) : conversionHandler.convertExcluding(dtoType, entity, excludedProperties);
	}

	@Override
	public E toEntity(final DTO dto) {
		if (dto == null) {
			return null;
		}
		final Class<? extends E> entityType = resolveEntityType(dto);
		final Object[] excludedProperties = getExcludedPropertiesToEntity(dto);
		final E entity = CollectionHelper.isEmpty(excludedProperties) ? conversionHandler.convert(entityType, dto) : conversionHandler.convertExcluding(entityType, dto, excludedProperties);
		// Only transient entities take the session network, so converting an existing entity never
		// reassigns its network.
		if (entity.isTransient() && entity instanceof DefinesNetwork) {
			((DefinesNetwork) entity).setNetwork(getSessionData().getNetwork());
		}
		return entity;
	}

	@Override
	public final void validate(final DTO dto) throws ValidationException {
		// A DTO already validated in this flow is not validated twice.
		if (isAlreadyValidated(dto)) {
			return;
		}

		final Validator validator = resolveValidator(dto);
		addNameValidations(validator, dto);
		addInternalNameValidations(validator, dto);
		// A null validator is allowed only when the entity has neither a name nor an internal
		// name, since both helpers above throw on it otherwise.
		if (validator != null) {
			validate(validator, dto);
		}
	}

	protected void addCustomInternalNameValidations(final Property internalName, final DTO dto) {
	}

	protected void addCustomNameValidations(final Property name, final DTO dto) {
	}

	/**
	 * Always throws unless overridden, so services whose entities produce logs must define it.
	 */
	protected boolean canViewHistoryLog() {
		throw new com.amazonaws.services.kms.model.UnsupportedOperationException("CRUD Services working with entities that generates logs must override this method (canViewHistoryLog)");
	}

	/**
	 * Delegates the decision to shouldCheckConfirmationPassword, so subclasses can require
	 * passwords per entity or per operation.
	 */
	protected void checkConfirmationPassword(final E entity, final CRUDOperation operation, final String confirmationPassword) {
		if (shouldCheckConfirmationPassword(entity, operation)) {
			passwordHandler.checkConfirmationPassword(confirmationPassword);
		}
	}

	protected void doRemove(final E entity, final boolean flush) {
		entityManagerHandler.remove(entity, flush);
	}

	protected DBQuery<?> from() {
		return from($);
	}

	/**
	 * Returns null when no check applies, which the client can read as no password prompt.
	 */
	protected PasswordInputDTO getConfirmationPasswordInput(final E entity, final CRUDOperation operation) {
		if (shouldCheckConfirmationPassword(entity, operation)) {
			return passwordHandler.getConfirmationPasswordInput();
		} else {
			return null;
		}
	}

	/**
	 * Builds the subclass-specific data object; getData(Long) and getDataForNew then decorate it.
	 */
	protected abstract D getData(E entity);

	protected Object[] getExcludedPropertiesToDTO(final E entity) {
		return null;
	}

	protected Object[] getExcludedPropertiesToEntity(final DTO dto) {
		return null;
	}

	protected MessageKey getNameMessageKey() {
		return GeneralKeys.Ui.NAME;
	}

	/**
	 * Both unique query builders cast the DTO to the named interface; getPath has already ensured
	 * the DTO implements it whenever the matching path is non-null.
	 */
	protected DBQuery<?> getUniqueInternalNameQuery(final DTO dto) {
		return getUniqueQuery(dto, internalNamePath, ((IInternalNamedEntity) dto).getInternalName());
	}

	protected DBQuery<?> getUniqueNameQuery(final DTO dto) {
		return getUniqueQuery(dto, namePath, ((INamedEntity) dto).getName());
	}

	protected boolean isEntityInternalNameRequired() {
		return false;
	}

	protected boolean isNameRequired(final DTO dto) {
		return true;
	}

	/**
	 * Called with a null new entity on removal and a null old entity on creation; the log event is
	 * derived from which of the two is null.
	 */
	protected void logEntity(final E oldEntity, final E newEntity) {
		// Use the new entity, or the old one when it is being removed
		final E entity = ObjectHelper.defaultValue(newEntity, oldEntity);
		final EntityLogType type = entity.getLogType();

		// Check that resolving the descriptor returns non-null if there's a LogType, and null if there's none
		final EntityLogDescriptor descriptor = resolveLogDescriptor(entity);
		// The log type and the descriptor must agree: a type without a descriptor, or a descriptor
		// without a type, is treated as a broken subclass and throws.
		if (type != null && descriptor == null) {
			throw new IllegalStateException("The service " + getClass() + " returned a null " + EntityLogDescriptor.class + ", whereas the entity has a log type of " + type);
		}
		if (type == null && descriptor != null) {
			throw new IllegalStateException("The service " + getClass() + " returned a non-null " + EntityLogDescriptor.class + ", whereas the entity has no log type");
		}
		if (type == null) {
			return;
		}

		// Check for properties not mapped/ignored
		final Set<String> missingProperties = descriptor.getMissingProperties();
		if (CollectionHelper.isNotEmpty(missingProperties)) {
			throw new IllegalStateException("The service " + getClass() + " didn't map / ignore the following log properties for " + entity + ": " + missingProperties);
		}

		final List<EntityPropertyLog> propertyLogs = entityLogService.createPropertyLogs(oldEntity, newEntity, descriptor);
		if (propertyLogs.isEmpty()) {
			// No log to save
			return;
		}
		// Unboxed to a primitive, so the entity must have an id by this point, which holds after
		// persist or flush.
		final long entityId = entity.getId();
		Long ownerEntityId = null;
		// Owner id is read reflectively through the annotated property name and stays null when
		// the owner reference is null.
		if (this.ownerEntityPropertyName != null) {
			// Define the owner entity
			final BeanWrapper bean = new BeanWrapperImpl(entity);
			final SimpleEntity ownerEntity = (SimpleEntity) bean.getPropertyValue(this.ownerEntityPropertyName);
			ownerEntityId = ownerEntity == null ? null : ownerEntity.getId();
		}
		final EntityLogEvent event = entityLogService.getEntityLogEvent(oldEntity, newEntity);
		final String name = getFormatter().format((Object) entity);
		entityLogService.log(name, entityId, ownerEntityId, type, event, propertyLogs);
	}

	protected void onAfterRemove(final E entity) {
	}

	protected void onAfterSave(final E entity, final E currentCopy, final Object dataFromOnBeforeSave) {
	}

	protected void onBeforeRemove(final E entity) {
	}

	/**
	 * Whatever this returns is passed unchanged to onAfterSave for the same save, letting
	 * subclasses carry state across the persist.
	 */
	protected Object onBeforeSave(final E entity, final E currentCopy) {
		return null;
	}

	/**
	 * Runs on the attached current copy before the flush and clear, so changes made here are
	 * written to the database before conversion.
	 */
	protected void preProcessCurrentCopy(final DTO dto, final E currentCopy) {
	}

	/**
	 * Chooses the DTO class for a possibly subclassed entity; without mappings the service's own
	 * DTO class is used.
	 */
	protected Class<? extends DTO> resolveDTOType(final E entity) {
		Class<? extends E> entityType = (Class<? extends E>) entity.getClass();
		Class<? extends DTO> dtoType = dtoClass;
		final BidiMap<Class<? extends E>, Class<? extends DTO>> mappings = subClassMappings();
		if (mappings != null) {
			Class<DTO> resultType = null;
			// Travel up the class tree in case an intermediate entity class
			// defines a DTO to be used
			while (entityType != null) {
				resultType = (Class<DTO>) mappings.get(entityType);
				if (resultType != null) {
					break;
				}
				final Class<?> superclass = entityType.getSuperclass();
				if (BaseEntity.class.isAssignableFrom(superclass)) {
					entityType = (Class<E>) superclass;
				} else {
					break;
				}
			}
			if (resultType != null) {
				dtoType = resultType;
			}
		}
		return dtoType;
	}

	/**
	 * Mirror of resolveDTOType, looking up the reverse direction of the same bidirectional map so
	 * both conversions stay consistent.
	 */
	protected Class<? extends E> resolveEntityType(final DTO dto) {
		Class<? extends DTO> dtoType = (Class<? extends DTO>) dto.getClass();
		Class<? extends E> entityType = entityClass;
		final BidiMap<Class<? extends E>, Class<? extends DTO>> mappings = subClassMappings();
		if (mappings != null) {
			Class<? extends E> resultType = null;
			// Travel up the class tree in case an intermediate DTO class defines
			// a Entity class to be used
			while (dtoType != null) {
				resultType = (Class<? extends E>) mappings.getKey(dtoType);
				if (resultType != null) {
					break;
				}
				final Class<?> superclass = dtoType.getSuperclass();
				if (EntityDTO.class.isAssignableFrom(superclass)) {
					dtoType = (Class<DTO>) superclass;
				} else {
					break;
				}
			}
			if (resultType != null) {
				entityType = resultType;
			}
		}
		return entityType;
	}

	protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final E entity) {
		return null;
	}

	protected EntityLogDescriptor resolveLogDescriptor(final E entity) {
		return null;
	}

	protected abstract Validator resolveValidator(DTO dto);

	protected boolean shouldCheckConfirmationPassword(final E entity, final CRUDOperation operation) {
		return withConfirmationPassword;
	}

	protected BidiMap<Class<? extends E>, Class<? extends DTO>> subClassMappings() {
		return null;
	}

	/**
	 * The field null check only decides whether internal name rules apply; the property itself is
	 * registered through the configuration entity's internal name path.
	 */
	private final void addInternalNameValidations(final Validator validator, final DTO dto) {
		if (internalNamePath == null) {
			return;
		}
		if (validator == null) {
			throw new IllegalStateException(String.format("Can't resolve to a null validator for internal named DTO: %s (%s). If you don't have any validations" + " to be checked you must define an empty validator.", entityClass.getName(), ConfigurationEntityDTO.INTERNAL_NAME.getName()));
		}
		final StringPath internalNamePath = QConfigurationEntity.configurationEntity.internalName;
		// Internal name rules set in resolveValidator are rejected so that they are all declared
		// in one hook, after the standard rule below.
		if (validator.hasValidationFor(internalNamePath)) {
			throw new IllegalArgumentException(String.format("Invalid validator configuration. All %s.%s validations must be added in the" + " addCustomInternalNameValidations(...) method instead of in the resolveValidator()", dtoClass.getName(), ConfigurationEntityDTO.INTERNAL_NAME.getName()));
		}
		final Property internalName = validator.property(internalNamePath, GeneralKeys.Ui.INTERNAL_NAME);
		internalName.internalName(isEntityInternalNameRequired());
		addCustomInternalNameValidations(internalName, dto);

		DBQuery<?> query = null;
		// Uniqueness is only checked for a non-null internal name, and a subclass can return a
		// null query to skip it.
		if (((IInternalNamedEntity) dto).getInternalName() != null) {
			if ((query = getUniqueInternalNameQuery(dto)) != null) {
				internalName.unique(query);
			}
		}
	}

	private final void addNameValidations(final Validator validator, final DTO dto) {
		if (namePath == null) {
			return;
		}
		if (validator == null) {
			throw new IllegalStateException(String.format("Can't resolve to a null validator for named DTO: %s (%s). If you don't have any validations" + " to be checked you must define an empty validator.", entityClass.getName(), NamedEntityDTO.NAME.getName()));
		}
		// Name rules configured directly in resolveValidator are rejected, keeping the standard
		// length, required and unique rules first.
		if (validator.hasValidationFor(NamedEntityDTO.NAME)) {
			throw new IllegalArgumentException(String.format("Invalid validator configuration. All %s.%s validations must be added in the" + " addCustomNameValidations(...) method instead of in the resolveValidator()", dtoClass.getName(), NamedEntityDTO.NAME.getName()));
		}
		final Property name = validator.property(NamedEntityDTO.NAME, this.getNameMessageKey());
		// Names are capped at 100 characters and required unless isNameRequired says otherwise;
		// custom rules are added afterwards.
		name.maxLength(100);
		if (isNameRequired(dto)) {
			name.required();
		}
		addCustomNameValidations(name, dto);

		DBQuery<?> query = null;
		if (((INamedEntity) dto).getName() != null) {
			if ((query = getUniqueNameQuery(dto)) != null) {
				name.unique(query);
			}
		}
	}

	/**
	 * Calls the method named after the owner property on the query path to get the owner's path,
	 * then reads that path's id field; a null property name yields a pair of nulls.
	 */
	private <E extends EntityPath<?>> Pair<E, NumberPath<Long>> getOwnerEntityIdPath(final String ownerEntity) {
		if (ownerEntity == null) {
			return Pair.create(null, null);
		} else {
			final E ownerEntityPath = (E) MethodHelper.invoke($, ownerEntity);
			final NumberPath<Long> ownerEntityPathId = (NumberPath<Long>) FieldHelper.get(ownerEntityPath, EntityModel.ID.getName());
			return Pair.create(ownerEntityPath, ownerEntityPathId);
		}
	}

	/**
	 * Returns null when the entity does not implement the interface, and throws when the entity
	 * does but the DTO does not.
	 */
	private StringPath getPath(final Class<?> interfaceClass, final String propertyName) {
		if (interfaceClass.isAssignableFrom(entityClass)) {
			if (interfaceClass.isAssignableFrom(dtoClass)) {
				return (StringPath) FieldHelper.get($, propertyName);
			} else {
				throw new IllegalArgumentException(String.format("Invalid dto class: %s. It must implement %s like the corresponding entity (%s)", dtoClass, interfaceClass, entityClass));
			}
		} else {
			return null;
		}
	}

	private DBQuery<?> getUniqueQuery(final DTO dto, final StringPath path, final String value) {
		final DBQuery<?> query = from();
		// Matching is case-insensitive, so "Foo" and "foo" collide.
		query.where(path.equalsIgnoreCase(value));
		// With an owner, names only need to be unique among entities of the same owner, or among
		// those without an owner when the DTO has none.
		if (ownerEntityIdPath != null) {
			// Filter by owner entity
			final org.alnovel.model.Property<EntityModel, DTO> property = (org.alnovel.model.Property<EntityModel, DTO>) dto.propertyMap().get(this.ownerEntityPropertyName);
			final EntityModel ownerModel = dto.get(property);
			final IEntity ownerEntity = (IEntity) conversionHandler.convert(ownerEntityPath.getType(), ownerModel);
			if (ownerEntity == null) {
				query.where(ownerEntityPath.isNull());
			} else {
				query.where(ownerEntityIdPath.eq(ownerEntity.getId()));
			}
		}
		// For DTO id 42 named "Foo", the query finds rows named "foo" other than id 42, so an
		// unchanged name never conflicts with itself.
		if (dto.isPersistent()) {
			// An existing name will exist for itself
			query.where(idPath.ne(dto.getId()));
		}
		return query;
	}

	/**
	 * Order matters: the before hook and validated event run while the entity still exists,
	 * removal follows, then the after hook, the log with a null new entity, and the saved event.
	 */
	private void remove(final E entity, final boolean flush) {
		onBeforeRemove(entity);
		ExtensionPointAccessor extensionPoints = resolveExtensionPointAccessor(CRUDOperation.DELETE, entity);
		if (extensionPoints != null) {
			extensionPoints.fireValidated();
		}
		doRemove(entity, flush);
		onAfterRemove(entity);
		logEntity(entity, null);
		if (extensionPoints != null) {
			extensionPoints.fireSaved();
		}
	}
}
