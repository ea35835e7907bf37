/*
 * Exposes server facilities to scripts: commit and rollback listeners on the current invocation
 * context, Spring beans by type or by a short name, id masking, and map views over entities, DTOs
 * and plain beans. The constructor fills a table of custom-field resolvers keyed by class.
 * initialize builds the name-to-bean table once the application context is available. wrap turns
 * an object into a map; when the object carries custom values and no field list is given,
 * resolveCustomFields picks the resolver for the object's class or nearest superclass, which
 * decides the custom fields the map exposes.
 */
package org.alnovel.impl.system;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.users.ContactCustomFieldServiceLocal;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.ConvertingBeanMap;
import org.alnovel.impl.utils.EntityWithCustomValuesMap;
import org.alnovel.impl.utils.ModelWithCustomValuesMap;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ScriptHelperImpl extends BaseNetworkedHandlerImpl implements ScriptHelper {

    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    /**
     * Short-name lookup table, filled by initialize and made unmodifiable there; it stays null
     * until that post-construct step has run.
     */
    private Map<String, Object> beans;
    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    /**
     * Class-to-resolver table used by resolveCustomFields; each function returns the custom fields
     * that apply to one instance of its key class. Only registerModelResolvers puts entries, and
     * only the constructor calls it.
     */
    private Map<Class<?>, Function<Object, Stream<CustomField<?, ?, ?>>>> fieldsResolvers;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;

    public ScriptHelperImpl() {
        // Runs before field injection. This works because the resolver lambdas read the injected
        // services and handlers when they are applied, not when they are registered.
        registerModelResolvers();
    }

    @Override
    public void addOnCommit(final Runnable listener) {
        // Registers on the context returned by InvocationContext.ensure for the current call; the
        // boolean is passed straight through, false here and true in the Transactional variant.
        InvocationContext.ensure().addCommitListener(false, listener);
    }

    @Override
    public void addOnCommitTransactional(final Runnable listener) {
        InvocationContext.ensure().addCommitListener(true, listener);
    }

    @Override
    public void addOnRollback(final Runnable listener) {
        // Mirrors the commit pair: false here, true in addOnRollbackTransactional, with the flag
        // handed unchanged to the invocation context.
        InvocationContext.ensure().addRollbackListener(false, listener);
    }

    @Override
    public void addOnRollbackTransactional(final Runnable listener) {
        InvocationContext.ensure().addRollbackListener(true, listener);
    }

    @Override
    public <T> T bean(final Class<T> beanType) {
        // Resolved from the full Spring context by type, so it is not limited to the names
        // collected in the table.
        return getApplicationContext().getBean(beanType);
    }

    @Override
    public Object bean(final String name) {
        // Looks only in the table built by initialize; an unknown name raises
        // NoSuchBeanDefinitionException, the same exception type Spring uses for a failed lookup.
        final Object bean = beans.get(name);
        if (bean == null) {
            throw new NoSuchBeanDefinitionException(name);
        }
        return bean;
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Map<String, Object> getBeanMap() {
        // Returns the unmodifiable table itself, so callers see every registered name but cannot
        // add or replace entries.
        return beans;
    }

    @PostConstruct
    public void initialize() {
        final ApplicationContext applicationContext = getApplicationContext();
        // Built in a mutable map first and wrapped at the end.
        beans = new HashMap<>();
        // Register the service, handler and security beans by their simple name, without the Impl suffix
        final String[] names = applicationContext.getBeanDefinitionNames();
        for (final String name : names) {
            if (name.endsWith("ServiceImpl") || name.endsWith("HandlerImpl") || name.endsWith("ServiceSecurity")) {
                // Key example: "org.alnovel.impl.users.UserServiceImpl" becomes "UserService", then
                // "userService"; a ServiceSecurity name keeps its suffix since only "Impl" is
                // removed.
                String key = StringHelper.removeEnd(name, "Impl");
                final int lastDot = key.lastIndexOf('.');
                if (lastDot >= 0) {
                    key = key.substring(lastDot + 1);
                }
                key = StringUtils.uncapitalize(key);
                beans.put(key, applicationContext.getBean(name));
            }
        }
        // These three are put after the loop, so they replace any scanned bean whose name reduced
        // to the same key.
        beans.put("cacheHandler", applicationContext.getBean(CacheHandler.class));
        beans.put("objectMapper", applicationContext.getBean(JacksonConfiguration.class).getObjectMapper());
        beans.put("alnovelProperties", applicationContext.getBean(AlnovelProperties.class));
        // Wrapped so that scripts reading getBeanMap cannot change the table that bean(name) looks
        // in.
        beans = Collections.unmodifiableMap(beans);

    }

    @Override
    public Long maskId(final Object id) {
        // Both directions use the id mask held by the application handler: apply here, remove in
        // unmaskId.
        return applicationHandler.getIdMask().apply(id);
    }

    @Override
    public Long unmaskId(final Object id) {
        return applicationHandler.getIdMask().remove(id);
    }

    @Override
    public Map<String, Object> wrap(final Object object) {
        // A null field list makes the two-argument wrap fall back to the resolver table.
        return wrap(object, null);
    }

    @Override
    public Map<String, Object> wrap(final Object object, final Collection<? extends CustomField<?, ?, ?>> customFields) {
        Map<String, Object> map;
        // Checked in this order: null gives an immutable empty map; entities come before DTOs, so
        // an object that is both is wrapped as an entity; an existing map is returned as is, with
        // no copy or conversion; anything else is read through its bean properties with value
        // conversion.
        if (object == null) {
            map = Collections.<String, Object> emptyMap();
        } else if (object instanceof EntityWithCustomValues) {
            final EntityWithCustomValues<? extends CustomField<?, ?, ?>, ?, ?, ?> entity = (EntityWithCustomValues<?, ?, ?, ?>) object;
            // A non-null customFields collection is used unchanged, even when empty. Only null
            // triggers resolveCustomFields, which throws IllegalStateException for a class with no
            // registered resolver.
            map = new EntityWithCustomValuesMap(entity,
                    customFields == null ? resolveCustomFields(entity) : customFields,
                    conversionHandler, entityManagerHandler, customFieldValueHandler);
        } else if (object instanceof ModelWithCustomValues) {
            final ModelWithCustomValues<?> model = (ModelWithCustomValues<?>) object;
            map = new ModelWithCustomValuesMap(model, customFields == null ? resolveCustomFields(model) : customFields,
                    conversionHandler, entityManagerHandler, customFieldValueHandler);
        } else if (object instanceof Map) {
            map = (Map<String, Object>) object;
        } else {
            map = new ConvertingBeanMap(object, conversionHandler);
        }
        return map;
    }

    private <E extends EntityWithCustomValues<CF, C, PV, ?>, CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> void registerEntityFieldsResolver(final Class<E> modelClass, final Function<E, Stream<CF>> fieldsResolver) {
        // The double cast drops the typed signature so all resolvers share one map. It stays
        // consistent because resolveCustomFields only hands a resolver objects of its key class or
        // a subclass. A second registration for the same class replaces the first.
        fieldsResolvers.put(modelClass, (Function<Object, Stream<CustomField<?, ?, ?>>>) (Function<?, ?>) fieldsResolver);
    }

    private <M extends ModelWithCustomValues<?>, CF extends CustomField<?, ?, ?>> void registerModelFieldsResolver(final Class<M> modelClass, final Function<M, Stream<CF>> fieldsResolver) {
        // Same storage as registerEntityFieldsResolver, used for the DTO classes.
        fieldsResolvers.put(modelClass, (Function<Object, Stream<CustomField<?, ?, ?>>>) (Function<?, ?>) fieldsResolver);
    }

    /**
     * The model (DTO) resolvers should create a small versions of the entities in order to apply the enabled field statuses
     */
    private void registerModelResolvers() {
        // Each DTO resolver below builds or loads just enough of the domain object (owner, group
        // or type) to ask the field services which fields apply, matching the entity resolver for
        // the same type further down.
        fieldsResolvers = new HashMap<>();

        // User
        registerModelFieldsResolver(UserDTO.class, new Function<UserDTO, Stream<UserCustomField>>() {
            @Override
            public Stream<UserCustomField> apply(final UserDTO dto) {
                User user = null;
                // A saved user is loaded by id. A new one has no row yet, so a transient User is
                // built from the DTO's group, and that group decides which profile fields are
                // enabled.
                if (dto.isPersistent()) {
                    user = find(User.class, dto.getId());
                } else {
                    final UserGroup group = conversionHandler.convert(UserGroup.class, dto.getGroup());
                    user = new User(group);
                }
                final List<ProfileField> profileFields = profileFieldHandler.getEnabledProfileFields(user);
                // Only the UserCustomField entries of the enabled profile field list are kept.
                return CollectionHelper.filterByType(profileFields.stream(), UserCustomField.class);
            }
        });

        // Contact
        registerModelFieldsResolver(ContactDTO.class, dto -> {
            User user = conversionHandler.convert(User.class, dto.getOwner());
            // If the DTO has no owner, the enabled contact fields of the logged user are used
            // instead; the ContactInfo resolver below does the same with the DTO's user.
            if (user == null) {
                user = getLoggedUser();
            }
            return contactCustomFieldService.listEnabled(user).stream();
        });

        // ContactInfo
        registerModelFieldsResolver(ContactInfoDTO.class, dto -> {
            User user = conversionHandler.convert(User.class, dto.getUser());
            if (user == null) {
                user = getLoggedUser();
            }
            return contactInfoFieldService.listEnabled(user).stream();
        });

        // Record
        registerModelFieldsResolver(RecordDTO.class, dto -> {
            final RecordType recordType = conversionHandler.convert(RecordType.class, dto.getType());
            // Record fields are not filtered by user: every field of the record type applies.
            return recordType.getAllFields().stream();
        });

        // BasicAd
        registerModelFieldsResolver(BasicAdDTO.class, dto -> {
            final User owner = conversionHandler.convert(User.class, dto.getOwner());
            // An ad without an owner gets every ad field; one with an owner gets only the fields
            // enabled for that owner.
            if (owner == null) {
                return adCustomFieldService.listAll().stream();
            } else {
                return adCustomFieldService.listEnabled(owner).stream();
            }
        });

        // Transaction
        registerModelFieldsResolver(PerformTransactionDTO.class, dto -> {
            // Without a transfer type every transaction field is returned; with one, only the
            // fields related to that type.
            if (dto.getType() != null) {
                final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, dto.getType());
                return transactionCustomFieldService.listRelated(paymentType).stream();
            } else {
                return transactionCustomFieldService.listAll().stream();
            }
        });

        // Entities
        registerEntityFieldsResolver(User.class, user -> {
            final List<ProfileField> profileFields = profileFieldHandler.getEnabledProfileFields(user);
            return CollectionHelper.filterByType(profileFields.stream(), UserCustomField.class);
        });
        registerEntityFieldsResolver(Contact.class,
                contact -> contactCustomFieldService.listEnabled(contact.getOwner()).stream());
        registerEntityFieldsResolver(ContactInfo.class,
                contactInfo -> contactInfoFieldService.listEnabled(contactInfo.getUser()).stream());
        registerEntityFieldsResolver(Record.class, record -> record.getType().getAllFields().stream());
        registerEntityFieldsResolver(BasicAd.class,
                ad -> (ad.getOwner() == null ? adCustomFieldService.listAll()
                        : adCustomFieldService.listEnabled(ad.getOwner())).stream());
        // The transaction's own type is passed directly to listRelated.
        registerEntityFieldsResolver(Transaction.class,
                transaction -> transactionCustomFieldService.listRelated(transaction.getType()).stream());
    }

    private Collection<? extends CustomField<?, ?, ?>> resolveCustomFields(final Object object) {
        // The lookup walks from the runtime class up through superclasses only. For example, a
        // subclass of User with no entry of its own finds the User resolver one step up, while
        // interfaces are never consulted.
        final Class<? extends Object> type = object.getClass();
        Function<Object, Stream<CustomField<?, ?, ?>>> resolver = null;
        Class<?> cls = type;
        while (cls != null) {
            resolver = fieldsResolvers.get(cls);
            if (resolver != null) {
                break;
            }
            cls = cls.getSuperclass();
        }
        if (resolver == null) {
            throw new IllegalStateException("No field resolver for " + type);
        }
        // Collected into a set, so a field that a resolver returns twice appears once.
        return resolver.apply(object).collect(Collectors.toSet());
    }

}
