/*
 * Keeps, for a set of entities and their boolean properties, an enabled flag and a read-only flag
 * per entity and property, while the boolean values themselves stay on the entities. initValues
 * must run first, because it builds the per-entity flag maps that every other call looks up. Each
 * change notifies property handlers and then master handlers with the ALL/NONE/MIX summary over
 * entities that share a master. Value changes then run value rules and enable changes run enable
 * rules, and rules can call setValue or setEnabled again, so changes can cascade. A counter keeps
 * how many entities have each property set to true.
 */
package org.alnovel.client.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.EntityModel;
import org.alnovel.model.Property;
import org.alnovel.utils.ObjectHelper;

/**
 * This class is used to store values for a given state.
 */
public class RuledStore<E extends EntityModel> {

	/**
	 * Summary over a group of entities: every one, none, or some but not all.
	 */
	public enum RuledStoreMasterStatus {
		ALL, NONE, MIX
	}

	public abstract class RuledStoreMasterChangedHandler {
		public abstract void onMasterChange(final E entity, final Property<?, ? super E> property, RuledStoreMasterStatus enableStatus, RuledStoreMasterStatus valueStatus, RuledStoreMasterStatus readOnlyStatus);
	}

	public abstract class RuledStorePropertyChangedHandler {
		public abstract void onPropertyChange(final E entity, final Property<?, ? super E> property, Object value, boolean enabled, boolean readOnly);
	}

	public abstract class RuledStoreRule {
		public abstract void apply(final E entity, final Property<?, ? super E> property);
	}

	public abstract class RuledStoreSameMasterCondition {
		public abstract boolean hasSameMaster(final E entity1, final E entity2);
	}

	private class ValueProps {
		boolean enabled = true;
		boolean readOnly = false;
	}

	/**
	 * Entity to property to flags. Filled only by initValues; setValue, setEnabled and
	 * setReadOnlyValue fail on an entity or property not passed to it, because the inner lookup
	 * returns null.
	 */
	private Map<E, Map<Property<Boolean, ? super E>, ValueProps>> values = new HashMap<E, Map<Property<Boolean, ? super E>, ValueProps>>();
	private List<RuledStorePropertyChangedHandler> propertyChangeHandlers = new ArrayList<RuledStorePropertyChangedHandler>();
	private List<RuledStoreRule> valueRules = new ArrayList<RuledStoreRule>();
	private List<RuledStoreRule> enableRules = new ArrayList<RuledStoreRule>();
	private List<RuledStoreMasterChangedHandler> masterChangeHandlers = new ArrayList<RuledStoreMasterChangedHandler>();
	private Collection<Property<Boolean, ? super E>> properties = new ArrayList<Property<Boolean, ? super E>>();
	private RuledStoreSameMasterCondition sameMasterCondition = null;
	/**
	 * Per property, the number of entities whose value is TRUE; with three entities of which two
	 * are TRUE it holds 2.
	 */
	private Map<Property<Boolean, ? super E>, Integer> counter = new HashMap<Property<Boolean, ? super E>, Integer>();

	/**
	 * When prop1 is set to prop1Value, prop2's enabled flag becomes prop2Enable. When it is being
	 * disabled, prop2 is first set to prop2DisableValue. The rule goes into the value rules, so it
	 * reacts to value changes, not to enable changes.
	 */
	public void addEnableRule(final Property<Boolean, ? super E> prop1, final Boolean prop1Value, final Property<Boolean, ? super E> prop2, final boolean prop2Enable,
			final Boolean prop2DisableValue) {
		final RuledStoreRule storeRule = new RuledStoreRule() {

			@Override
			public void apply(final E e, final Property<?, ? super E> property) {
				if (prop1.equals(property)) {
					final Boolean value = e.get(prop1);
					if (prop1Value.equals(value)) {
						if (prop2Enable == false) {
							// This has to come before disabling, because setValue ignores disabled
							// properties.
							setValue(e, prop2, prop2DisableValue);
						}
						setEnabled(e, prop2, prop2Enable);
					}
				}
			}
		};
		valueRules.add(storeRule);
	}

	public void addMasterChangeHandler(final RuledStoreMasterChangedHandler handler) {
		masterChangeHandlers.add(handler);
	}

	public void addPropertyChangeHandler(final RuledStorePropertyChangedHandler handler) {
		propertyChangeHandlers.add(handler);
	}

	/**
	 * Adds an enable rule that is run whenever the enabled status of a property changes
	 */
	public void addRuntimeEnableRule(final RuledStoreRule rule) {
		enableRules.add(rule);
	}

	/**
	 * Adds a value rule that will be run on next initValues call
	 */
	public void addRuntimeValueRule(final RuledStoreRule rule) {
		valueRules.add(rule);
	}

	public Map<Property<Boolean, ? super E>, Integer> getCounter() {
		return counter;
	}

	public Boolean getValue(final E e, final Property<Boolean, E> property) {
		return e.get(property);
	}

	/**
	 * Live key set of the value map; initValues clears it, so callers holding it see the change.
	 */
	public Collection<E> getValues() {
		return values.keySet();
	}

	/**
	 * Initialize values for whole list of elements and properties
	 */
	public void initValues(final Collection<E> vals, final Collection<Property<Boolean, ? super E>> properties) {
		// With an empty entity collection the counter stays empty, and no property gets a zero
		// entry.
		counter.clear();
		this.properties.clear();
		this.properties.addAll(properties);
		values.clear();
		// Every flag map is built before the second loop sends any notification, so
		// getMasterStatus and the rules can look up every entity.
		for (final E e : vals) {
			final Map<Property<Boolean, ? super E>, ValueProps> v = new HashMap<Property<Boolean, ? super E>, ValueProps>();
			for (final Property<Boolean, ? super E> prop : properties) {
				v.put(prop, new ValueProps());
				if (counter.get(prop) == null) {
					counter.put(prop, 0);
				}
				// Counts only TRUE; null and FALSE add 0, so two TRUE values among three entities
				// leave 2.
				counter.put(prop, counter.get(prop) + (Boolean.TRUE.equals(e.get(prop)) ? 1 : 0));
			}
			values.put(e, v);
		}
		// Notify and update all entities
		for (final E e : vals) {
			for (final Property<Boolean, ? super E> prop : properties) {
				notifyPropertyChanged(e, prop);
				runValueRules(e, prop);
			}
		}
	}

	/**
	 * Sets enable status for an entity and property
	 */
	public void setEnabled(final E e, final Property<Boolean, ? super E> property, final Boolean enabled) {
		final boolean actualValue = values.get(e).get(property).enabled;
		// Acts only when the flag actually changes and the entry is not read-only; this stops
		// enable rules that set each other from looping forever.
		if (!actualValue == enabled && values.get(e).get(property).readOnly == false) {
			values.get(e).get(property).enabled = enabled;
			notifyPropertyChanged(e, property);
			runEnableRules(e, property);
		}
	}

	/**
	 * Marks a property as read-only or not for a given entity
	 */
	public void setReadOnlyValue(final E e, final Property<Boolean, ? super E> property, boolean readOnly) {
		// Notifies even when the flag does not change, and runs no rules.
		values.get(e).get(property).readOnly = readOnly;
		notifyPropertyChanged(e, property);
	}

	public void setSameMasterCondition(final RuledStoreSameMasterCondition condition) {
		sameMasterCondition = condition;
	}

	/**
	 * Sets a value for given entity and property. Only apply change if property is sets as enabled
	 */
	public void setValue(final E e, final Property<Boolean, ? super E> property, final Boolean value) {
		final ValueProps storeValueProps = values.get(e).get(property);
		// Disabled or read-only entries silently ignore the new value.
		if (storeValueProps.enabled && !storeValueProps.readOnly) {
			if (!ObjectHelper.equalsOrBothNull(e.get(property), value)) {
				// The counter holds the number of entities having the property set to true
				counter.put(property, counter.get(property) + (Boolean.TRUE.equals(e.get(property)) ? -1 : 0) + (Boolean.TRUE.equals(value) ? 1 : 0));
				e.set(property, value);
				notifyPropertyChanged(e, property);
				runValueRules(e, property);
			}
		}
	}

	private boolean belongsToSameMaster(final E e1, final E e2) {
		// Without a condition every entity counts as the same master, so the summary covers all
		// entities.
		if (sameMasterCondition == null) {
			return true;
		}
		return sameMasterCondition.hasSameMaster(e1, e2);
	}

	/**
	 * Fetch master status for a property or entity, and calculate status for enabled and value of these instances that corresponds to the same master
	 */
	private RuledStoreMasterStatus[] getMasterStatus(final E e, final Property<Boolean, ? super E> property) {
		// Each status starts from the first matching entity and turns MIX when a later one
		// differs. For example, enabled values true, false, true give ALL, then MIX, and MIX
		// stays. All three stay null if no entity matches.
		final Set<E> entities = values.keySet();
		RuledStoreMasterStatus enableStatus = null;
		RuledStoreMasterStatus valueStatus = null;
		RuledStoreMasterStatus readOnlyStatus = null;
		int counter = 0;
		for (final E e2 : entities) {
			if (belongsToSameMaster(e, e2)) {
				counter++;
				final boolean enabled = values.get(e2).get(property).enabled;
				final boolean readOnly = values.get(e2).get(property).readOnly;
				final Boolean checked = Boolean.TRUE.equals(e2.get(property));
				if (counter == 1) {
					if (enabled) {
						enableStatus = RuledStoreMasterStatus.ALL;
					} else {
						enableStatus = RuledStoreMasterStatus.NONE;
					}
					if (checked) {
						valueStatus = RuledStoreMasterStatus.ALL;
					} else {
						valueStatus = RuledStoreMasterStatus.NONE;
					}
					if (readOnly) {
						readOnlyStatus = RuledStoreMasterStatus.ALL;
					} else {
						readOnlyStatus = RuledStoreMasterStatus.NONE;
					}
				} else {
					if (enabled && enableStatus == RuledStoreMasterStatus.NONE || !enabled && enableStatus == RuledStoreMasterStatus.ALL) {
						enableStatus = RuledStoreMasterStatus.MIX;
					}
					if (checked && valueStatus == RuledStoreMasterStatus.NONE || !checked && valueStatus == RuledStoreMasterStatus.ALL) {
						valueStatus = RuledStoreMasterStatus.MIX;
					}
					if (readOnly && readOnlyStatus == RuledStoreMasterStatus.NONE || !readOnly && readOnlyStatus == RuledStoreMasterStatus.ALL) {
						readOnlyStatus = RuledStoreMasterStatus.MIX;
					}
				}
			}
		}
		// The order enable, value, read-only matches the parameter order of onMasterChange.
		return new RuledStoreMasterStatus[] { enableStatus, valueStatus, readOnlyStatus };
	}

	/**
	 * Notify listeners of a property change (value, enable or readonly)
	 */
	private void notifyPropertyChanged(final E e, final Property<Boolean, ? super E> property) {
		// Property handlers run before master handlers. The master summary scans every stored
		// entity, so each notification costs time in proportion to the entity count.
		final Object value = e.get(property);
		final boolean enabled = values.get(e).get(property).enabled;
		final boolean readOnly = values.get(e).get(property).readOnly;
		for (final RuledStorePropertyChangedHandler h : propertyChangeHandlers) {
			h.onPropertyChange(e, property, value, enabled, readOnly);
		}
		final RuledStoreMasterStatus[] status = getMasterStatus(e, property);
		for (final RuledStoreMasterChangedHandler h : masterChangeHandlers) {
			h.onMasterChange(e, property, status[0], status[1], status[2]);
		}
	}

	private void runEnableRules(final E e, final Property<?, ? super E> property) {
		for (final RuledStoreRule r : enableRules) {
			r.apply(e, property);
		}
	}

	private void runValueRules(final E e, final Property<?, ? super E> property) {
		for (final RuledStoreRule r : valueRules) {
			r.apply(e, property);
		}
	}

}
