/*
 * Rounds BigDecimal and DecimalRange properties to the scale declared by annotations: a fixed
 * value, the maximum scale, or the precision of the owning object's currency. map() inspects a
 * class once, walking its fields up through the superclasses. It caches a ResolverMetaData per
 * class, built under a shared lock with a double-checked lookup. process uses that metadata to
 * round a whole bean in place and descends into embedded objects. getScale answers for a single
 * property name or a nested path. For a path it builds a resolver from the getter's annotations
 * and caches it under the path.
 */
package org.alnovel.impl;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Embedded;
import javax.persistence.Transient;

import org.alnovel.entities.CurrencyScale;
import org.alnovel.entities.FixedScale;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.InvalidPropertyException;
import org.springframework.beans.PropertyAccessorUtils;
import org.springframework.stereotype.Component;

@Component
public class BigDecimalScaleHandlerImpl extends BaseGlobalHandlerImpl implements BigDecimalScaleHandler {

	/**
	 * Computes the scale from the object that owns the property, so currency scales can vary per
	 * instance.
	 */
	private interface ScaleResolver {
		int resolveScale(Object bean);
	}

	/**
	 * Per-class metadata: resolvers keyed by field and by name, plus embedded objects to descend
	 * into.
	 */
	private class ResolverMetaData {
		private Map<Field, ScaleResolver> resolversByField;
		private Map<String, ScaleResolver> resolversByName;
		private List<Field> embeddables;

		private ResolverMetaData(final Map<Field, ScaleResolver> resolvers, final List<Field> embeddables) {
			// A null map means the class has no scaled fields.
			this.resolversByField = resolvers == null ? Collections.<Field, ScaleResolver> emptyMap() : resolvers;
			// Always mutable, as resolvers for property paths are added later
			this.resolversByName = new ConcurrentHashMap<>();
			for (Entry<Field, ScaleResolver> entry : resolversByField.entrySet()) {
				resolversByName.put(entry.getKey().getName(), entry.getValue());
			}
			// Holds only @Embedded fields that are not DecimalRange; process recurses into each.
			this.embeddables = embeddables == null ? Collections.<Field> emptyList() : embeddables;
		}
	}

	/**
	 * Static, so every instance shares the lock that guards building the metadata.
	 */
	private static final Object MUTEX = new Object();
	private final CurrencyScaleResolver CURRENCY = new CurrencyScaleResolver();
	/**
	 * Slot scale holds the resolver for that scale, filled lazily by fixed().
	 */
	private final FixedScaleResolver[] FIXED = new FixedScaleResolver[BigDecimalHelper.MAX_SCALE + 1];

	/**
	 * Fields with @*BigDecimalScale annotations
	 */
	private Map<Class<?>, ResolverMetaData> scaleResolverMapping = new ConcurrentHashMap<>();

	@Override
	public void adjustScale(final Object bean) {
		process(bean);
	}

	@Override
	public BigDecimal adjustScale(final Object bean, final Object field, final BigDecimal value) {
		if (value == null) {
			return null;
		}
		String property = PropertyHelper.getPropertyName(field);
		int scale = getScale(bean, property);
		return BigDecimalHelper.round(value, scale);
	}

	@Override
	public void adjustScale(final Object bean, final Object field, final DecimalRange value) {
		BigDecimal min = value == null ? null : value.getMin();
		BigDecimal max = value == null ? null : value.getMax();
		if (min != null || max != null) {
			String property = PropertyHelper.getPropertyName(field);
			int scale = getScale(bean, property);
			value.setMin(BigDecimalHelper.round(min, scale));
			value.setMax(BigDecimalHelper.round(max, scale));
		}
	}

	@Override
	public int getScale(final Object bean, final Object field) {
		if (bean == null) {
			return -1;
		}
		final String property = PropertyHelper.getPropertyName(field);

		ResolverMetaData meta = map(bean.getClass());

		// Try to get the scale resolver by property name, if any
		ScaleResolver resolver = meta.resolversByName.get(property);
		if (resolver == null) {

			// There is no resolver registered for the property short name. We should try to get it -- may it be a property path.
			// We will try to directly calculate the
			// scale resolver for it.
			try {
				// The scale annotations are read from the getter in this branch, so a path's last
				// property must have a read method carrying one.
				final Method getter = new BeanWrapperImpl(bean).getPropertyDescriptor(property).getReadMethod();
				if (getter == null) {
					throw new IllegalArgumentException(String.format("Can't get scale of property %s.%s: read method not found. Check if the property is annotated with some of the available scale annotation", bean.getClass().getName(), property));
				}
				resolver = getScaleResolver(getter);
				meta.resolversByName.put(property, resolver);

			} catch (InvalidPropertyException e) {
				throw new IllegalArgumentException(String.format("Can't get scale of property %s.%s", bean.getClass().getName(), property), e);
			}
		}
		// A currency scale is read from the object that owns the last property of the path.
		Object owner = bean;
		// For "account.amount" the separator is at index 7, so the owner is the bean's account and
		// a currency scale comes from that account's currency; a plain name has no separator and
		// the bean itself is the owner.
		int separator = PropertyAccessorUtils.getLastNestedPropertySeparatorIndex(property);
		if (separator > 0) {
			owner = new BeanWrapperImpl(bean).getPropertyValue(property.substring(0, separator));
		}
		return resolver.resolveScale(owner);
	}

	@Override
	public BigDecimal getWithAdjustedScale(final Object bean, final Object field) {
		final String property = PropertyHelper.getPropertyName(field);
		// The property must hold a BigDecimal, or the cast fails; the value is then rounded like
		// adjustScale.
		BigDecimal value = (BigDecimal) InvocationContext.wrap(bean).getPropertyValue(property);
		return adjustScale(bean, property, value);
	}

	private FixedScaleResolver fixed(final int scale) {
		// Valid scales run from 0 to MAX_SCALE, which is also the slot index, so each scale gets
		// one shared resolver.
		if (scale > BigDecimalHelper.MAX_SCALE) {
			throw new IllegalArgumentException("The maximum scale is " + BigDecimalHelper.MAX_SCALE + ", got " + scale);
		}
		int ix = scale;
		if (FIXED[ix] == null) {
			FIXED[ix] = new FixedScaleResolver(scale);
		}
		return FIXED[ix];
	}

	/**
	 * Precedence is FixedScale, then MaxScale, then CurrencyScale. CurrencyScale requires the
	 * declaring class to implement HasCurrency. An element with none of the three throws, so map()
	 * fails for any class with an unannotated, non-transient BigDecimal field.
	 */
	private <E extends AnnotatedElement & Member> ScaleResolver getScaleResolver(final E element) {
		FixedScale fixedScale = element.getAnnotation(FixedScale.class);
		if (fixedScale != null) {
			return fixed(fixedScale.value());
		}
		if (element.isAnnotationPresent(MaxScale.class)) {
			return fixed(BigDecimalHelper.MAX_SCALE);
		}
		if (element.isAnnotationPresent(CurrencyScale.class)) {
			if (!HasCurrency.class.isAssignableFrom(element.getDeclaringClass())) {
				throw new IllegalStateException("Element " + element + " has @" + CurrencyScale.class.getSimpleName() + " but its class doesn't implement " + HasCurrency.class);
			}
			return CURRENCY;
		}
		throw new IllegalStateException("Element " + element + " has no scale annotations");
	}

	private ResolverMetaData map(final Class<?> entityClass) {
		ResolverMetaData result = scaleResolverMapping.get(entityClass);
		// Fast path without the lock; the second lookup under MUTEX stops two threads from both
		// building metadata for one class.
		if (result == null) {
			synchronized (MUTEX) {
				result = scaleResolverMapping.get(entityClass);
				if (result == null) {
					List<Field> fields = new ArrayList<>();
					Class<?> current = entityClass;
					while (current != null) {
						for (Field field : current.getDeclaredFields()) {
							// Only BigDecimal fields and @Embedded fields are kept, and @Transient
							// ones are skipped; they are made accessible so process can read and
							// write them.
							if (field.getType().equals(BigDecimal.class) || field.isAnnotationPresent(Embedded.class)) {
								if (!field.isAnnotationPresent(Transient.class)) {
									field.setAccessible(true);
									fields.add(field);
								}
							}
						}
						current = current.getSuperclass();
					}
					Map<Field, ScaleResolver> scaleResolvers = null;
					List<Field> embeddedFields = null;
					for (Field field : fields) {
						// Embedded DecimalRange fields are scaled like BigDecimals; other embedded
						// objects are processed recursively.
						if (field.isAnnotationPresent(Embedded.class) && !DecimalRange.class.isAssignableFrom(field.getType())) {
							if (embeddedFields == null) {
								embeddedFields = new ArrayList<>();
							}
							embeddedFields.add(field);
						} else {
							ScaleResolver resolver = getScaleResolver(field);
							if (scaleResolvers == null) {
								scaleResolvers = new ConcurrentHashMap<>();
							}
							scaleResolvers.put(field, resolver);
						}
					}
					result = new ResolverMetaData(scaleResolvers, embeddedFields);
					scaleResolverMapping.put(entityClass, result);
				}
			}
		}
		return result;
	}

	private void process(final Object bean) {
		if (bean == null) {
			return;
		}
		// A BigDecimal is rewritten only when its scale differs, and DecimalRange bounds are
		// rounded in place. A field that cannot be read or written is passed over.
		ResolverMetaData meta = map(bean.getClass());
		for (Entry<Field, ScaleResolver> entry : meta.resolversByField.entrySet()) {
			final Field field = entry.getKey();
			final ScaleResolver resolver = entry.getValue();
			if (resolver != null) {
				try {
					Object value = field.get(bean);
					if (value != null) {
						// Resolved per bean, since a currency scale depends on the instance's own
						// currency.
						int scale = resolver.resolveScale(bean);
						if (value instanceof BigDecimal) {
							BigDecimal decimal = (BigDecimal) value;
							if (decimal.scale() != scale) {
								decimal = BigDecimalHelper.round(decimal, scale);
								field.set(bean, decimal);
							}
						} else if (value instanceof DecimalRange) {
							DecimalRange range = (DecimalRange) value;
							range.setMin(BigDecimalHelper.round(range.getMin(), scale));
							range.setMax(BigDecimalHelper.round(range.getMax(), scale));
						} else {
							throw new IllegalStateException("A BigDecimal scale annotation was found in field " + field + ", but it should be either a BigDecimal or a DecimalRange, and was: " + value);
						}
					}
				} catch (IllegalArgumentException | IllegalAccessException e) {
				}
			}
		}
		// Embedded objects are handled with their own class's metadata; a null embeddable ends
		// that branch at the null check.
		for (Field field : meta.embeddables) {
			Object embeddable;
			try {
				embeddable = field.get(bean);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				continue;
			}
			process(embeddable);
		}
	}

	private class CurrencyScaleResolver implements ScaleResolver {
		@Override
		public int resolveScale(final Object bean) {
			Currency currency = null;
			try {
				currency = ((HasCurrency) bean).getCurrency();
			} catch (Exception e) {
			}
			return currency == null ? BigDecimalHelper.MAX_SCALE : currency.getPrecision();
		}
	}

	private class FixedScaleResolver implements ScaleResolver {
		private final int scale;

		private FixedScaleResolver(final int scale) {
			this.scale = scale;
		}

		@Override
		public int resolveScale(final Object bean) {
			// Ignores the bean; the scale is fixed when the resolver is created.
			return scale;
		}
	}
}
