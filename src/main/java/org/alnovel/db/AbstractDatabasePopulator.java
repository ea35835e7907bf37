/*
 * Base class for database populators that builds seed data through the persistence, product,
 * conversion, invoker and session handlers Spring injects into its fields. Its helpers create and
 * persist custom field possible values one by one and attach them to their field. They also switch
 * on notifications and dashboard actions in product DTOs, and save DTOs through a CRUD service,
 * returning the reloaded entity. Custom field values can be filled with random data chosen by
 * field type. The populating itself is left to subclasses.
 */
package org.alnovel.db;

import com.querydsl.core.types.dsl.EntityPathBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionHandler;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.IEntity;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductNotificationDTO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public abstract class AbstractDatabasePopulator implements DatabasePopulator {

    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    protected AlnovelProperties alnovelProperties;
    @Autowired
    protected EntityManagerHandler entityManagerHandler;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected ProductsHandler productsHandler;
    @Autowired
    protected ConfigurationHandler configurationHandler;
    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    protected InvokerHandler invokerHandler;
    @Autowired
    protected SessionHandler sessionHandler;
    /**
     * Single unseeded generator behind every random helper here, so the generated data differs
     * from run to run.
     */
    protected Random random = new Random();

    /**
     * Creates one persisted possible value per given text, in argument order, and returns them
     * keyed by that text; the field's own possible value list is extended as well, so the caller
     * need not add them again.
     */
    protected <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> Map<String, PV> createPossibleValues(final CF field, final Class<PV> possibleValueType, final String... possibleValues) {
        Map<String, PV> result = new LinkedHashMap<String, PV>();
        for (String value : possibleValues) {
            PV pv;
            try {
                // The possible value class needs an accessible no-argument constructor; any
                // reflection failure is rethrown unchecked as IllegalStateException.
                pv = possibleValueType.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            pv.setField(field);
            pv.setValue(value);
            // The internal name is derived from the display text by camelizing it.
            pv.setInternalName(StringHelper.camelize(value));
            persist(pv);
            // A repeated text creates and persists a second value, which replaces the first in the
            // map while both stay in the field's list.
            result.put(value, pv);
            field.getPossibleValues().add(pv);
        }
        return result;
    }

    /**
     * Each type becomes a notification DTO that is enabled and allowed to be mailed; an empty list
     * gives an empty result, and nothing is persisted here.
     */
    protected List<ProductNotificationDTO> createProductNotifications(final List<UserNotificationType> notificationTypes) {
        List<ProductNotificationDTO> result = new ArrayList<ProductNotificationDTO>();
        for (UserNotificationType notificationType : notificationTypes) {
            ProductNotificationDTO pn = new ProductNotificationDTO();
            pn.setType(notificationType);
            pn.setEnabled(true);
            pn.setAllowMail(true);
            result.add(pn);
        }
        return result;
    }

    protected List<ProductNotificationDTO> createProductNotifications(final UserNotificationType... notificationTypes) {
        return createProductNotifications(Arrays.asList(notificationTypes));
    }

    protected <T extends SimpleEntity> T find(final Class<T> type, final Long id) {
        return rawEntityManagerHandler.find(type, id);
    }

    protected DBQuery<?> from(final EntityPathBase<?>... from) {
        return rawEntityManagerHandler.from(from);
    }

    protected IntegerRangeDTO intRange(final int min, final int max) {
        IntegerRangeDTO range = new IntegerRangeDTO();
        range.setMin(min);
        range.setMax(max);
        return range;
    }

    protected <T> List<T> listAll(final EntityPathBase<T> alias) {
        return from(alias).select(alias).fetch();
    }

    protected void persist(final IEntity entity) {
        entityManagerHandler.persist(entity);
    }

    /**
     * Result lies in [min, max), with max excluded: min 2 and max 5 give nextInt(3), so 0 to 2
     * plus 2, that is 2 to 4. Equal bounds make nextInt(0) throw IllegalArgumentException.
     */
    protected int random(final IntegerRange range) {
        return random.nextInt(range.getMax() - range.getMin()) + range.getMin();
    }

    /**
     * Saves the DTO through the service, then loads the entity by the returned id; the service
     * must also be a CRUDServiceLocal, since only that type offers find, otherwise
     * IllegalArgumentException is thrown before anything is saved.
     */
    protected <E extends BaseEntity, DTO extends EntityDTO> E save(final CRUDService<DTO, ?, ?> service, final DTO dto) {
        if (!(service instanceof CRUDServiceLocal)) {
            throw new IllegalArgumentException("The given service is not a " + CRUDServiceLocal.class.getName());
        }
        Long id = service.save(dto);
        // Unchecked cast: the caller's expected entity type is not verified against what the
        // service returns.
        E entity = (E) ((CRUDServiceLocal) service).find(id);
        // Flushing before the refresh writes pending changes, so the refreshed entity shows the
        // stored row state.
        rawEntityManagerHandler.flush();
        return rawEntityManagerHandler.refresh(entity);
    }

    /**
     * Enables each given action in the product's own dashboard action list, which is changed in
     * place and so must be mutable; an existing entry is reused and a missing one is appended.
     */
    protected void setDashboardActions(final ProductDTO product, final DashboardAction... actions) {
        List<ProductDashboardActionDTO> productDashboardActions = product.getDashboardActions();
        for (DashboardAction action : actions) {
            ProductDashboardActionDTO pda = null;
            for (ProductDashboardActionDTO current : productDashboardActions) {
                // Enum constants are compared by identity; the first matching entry wins.
                if (current.getDashboardAction() == action) {
                    pda = current;
                    break;
                }
            }
            if (pda == null) {
                pda = new ProductDashboardActionDTO();
                pda.setDashboardAction(action);
                productDashboardActions.add(pda);
            }
            pda.setEnabled(true);
            pda.setEnabledByDefault(true);
        }
    }

    /**
     * Fills the value according to its field's type, writing only the matching typed property;
     * types without a case here leave the value unchanged.
     */
    protected <CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> void setRandomValue(final CustomFieldValue<CF, C, PV, ?> fieldValue) {
        CF field = fieldValue.getField();
        List<PV> possibleValues = field.getPossibleValues();
        switch (field.getType()) {
            case STRING:
                fieldValue.setStringValue(StringHelper.randomAlphabetic(10));
                break;
            case TEXT:
                // Ten random 10-letter words joined by single spaces, giving 109 characters.
                StringBuilder textBuilder = new StringBuilder();
                for (int i = 0; i < 10; i++) {
                    if (i > 0) {
                        textBuilder.append(' ');
                    }
                    textBuilder.append(StringHelper.randomAlphabetic(10));
                }
                fieldValue.setTextValue(textBuilder.toString());
                break;
            case RICH_TEXT:
                StringBuilder richTextBuilder = new StringBuilder();
                for (int i = 0; i < 10; i++) {
                    if (i > 0) {
                        richTextBuilder.append(' ');
                    }
                    richTextBuilder.append(StringHelper.randomAlphabetic(10));
                }
                fieldValue.setRichTextValue(richTextBuilder.toString());
                break;
            case SINGLE_SELECTION:
                // A null pick is handled, and in that case an empty set is stored instead of a
                // singleton.
                PV possibleValue = CollectionHelper.random(possibleValues);
                fieldValue.setEnumeratedValues(possibleValue == null ? new HashSet<PV>() : Collections.singleton(possibleValue));
                break;
            case MULTI_SELECTION:
                fieldValue.setEnumeratedValues(new HashSet<PV>());
                // Each possible value is included on an even coin flip, so the selection may end
                // up empty or contain all values.
                for (PV pv : possibleValues) {
                    if (random.nextBoolean()) {
                        fieldValue.getEnumeratedValues().add(pv);
                    }
                }
                break;
            case INTEGER:
                fieldValue.setIntegerValue(random.nextInt(1000));
                break;
            case DECIMAL:
                // Halving a number below 10000 gives 0.0 to 4999.5 in steps of 0.5, for example 7
                // becomes 3.5.
                fieldValue.setDecimalValue(new BigDecimal(random.nextInt(10000) / 2.0));
                break;
            case DATE:
                // The year is 1980 plus 0 to 29 and the month is zero-based, 0 to 11; days stop at
                // 27 so that every month, February included, gets a valid day.
                fieldValue.setDateValue(DateWrapper.instance(new Date(new GregorianCalendar(random.nextInt(30) + 1980, random.nextInt(12), random.nextInt(27) + 1).getTimeInMillis())));
                break;
            case BOOLEAN:
                fieldValue.setBooleanValue(random.nextBoolean());
                break;
            case URL:
                // Five random letters between a fixed prefix and suffix.
                fieldValue.setStringValue("http://www." + StringHelper.randomAlphabetic(5) + ".com");
        }
    }

}
