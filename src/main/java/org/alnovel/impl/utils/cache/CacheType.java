/*
 * Keeps a process-wide registry of cache kinds, each identified by its name and typed by the key
 * and value classes its cache holds. Built-in kinds are created once as constants during class
 * initialization, while table kinds are created on demand by forTable and getByName; every
 * constructor call registers the instance in the shared name map. Kinds sort by a counter value
 * assigned at creation. Serialization writes only the name and resolves it back to the registered
 * instance, so a deserialized kind is the same object as the local one.
 */
package org.alnovel.impl.utils.cache;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.alnovel.impl.access.RequestDataCacheValue;
import org.alnovel.impl.contentmanagement.DataTranslationsCacheKey;
import org.alnovel.impl.sql.TableCacheKey;
import org.alnovel.impl.sql.TableCacheValue;
import org.alnovel.impl.system.ChannelConfigurationCacheKey;
import org.alnovel.impl.system.ConfigurationAccessorCacheKey;
import org.alnovel.impl.system.ConfigurationImageCacheKey;
import org.alnovel.impl.system.ExtensionPointCacheKey;
import org.alnovel.impl.system.ServiceInterceptorCacheKey;
import org.alnovel.impl.users.GroupsCacheKey;
import org.alnovel.impl.users.ProductsAccessorCacheKey;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;

/**
 * Base class for all possible cache types.
 */
public abstract class CacheType<K extends Serializable, V extends Serializable> implements Serializable, Comparable<CacheType<K, V>> {

	/**
	 * Replaces a CacheType in the object stream with just its name, and is produced by
	 * writeReplace.
	 */
	private static class SerializedForm implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String name;

		private SerializedForm(final String name) {
			this.name = name;
		}

		/**
		 * Deserialization calls this instead of keeping the read object. It looks the name up
		 * through getByName, so a table name not yet registered on this side is created. Any
		 * lookup failure, including the IllegalArgumentException for an unknown name, surfaces as
		 * InvalidObjectException.
		 */
		Object readResolve() throws ObjectStreamException {
			try {
				final CacheType<?, ?> cacheType = getByName(name);
				if (cacheType == null) {
					throw new IllegalArgumentException("Not found");
				}
				return cacheType;
			} catch (final Exception e) {
				throw new InvalidObjectException("No such cache type: " + name);
			}

		}

	}

	/**
	 * Map from name to instance, filled by the constructor. It is declared before the constants
	 * below so that it already exists when their constructors run during class initialization.
	 */
	private static final Map<String, CacheType<?, ?>> NAME_MAP = new HashMap<String, CacheType<?, ?>>();

	/**
	 * Creation counter behind each instance's order; like NAME_MAP, it must be initialized before
	 * the constants.
	 */
	private static AtomicInteger nextOrder = new AtomicInteger();

	/**
	 * Prefix that marks on-demand table kinds; getByName uses it to decide whether an unknown name
	 * may be created.
	 */
	private static final String TABLE_PREFIX = "table.";

	// BEGIN CACHE TYPES

	public static final CacheType<ConfigurationAccessorCacheKey, AccessorCacheValue> CONFIGURATION_ACCESSOR = new CacheType<ConfigurationAccessorCacheKey, AccessorCacheValue>("configurationAccessor") {
	};

	/**
	 * Each constant is an empty anonymous subclass because the class is abstract. Declaration
	 * order sets the order value: CONFIGURATION_ACCESSOR gets 0, this one gets 1, and so on
	 * through ORIGINAL_THEME_IMAGES at 14.
	 */
	public static final CacheType<ConfigurationImageCacheKey, byte[]> CONFIGURATION_IMAGES = new CacheType<ConfigurationImageCacheKey, byte[]>("configurationImages") {
	};

	public static final CacheType<ChannelCacheKey, AccessorCacheValue> CHANNELS = new CacheType<ChannelCacheKey, AccessorCacheValue>("channels") {
	};

	public static final CacheType<ChannelConfigurationCacheKey, AccessorCacheValue> CHANNEL_CONFIGURATION = new CacheType<ChannelConfigurationCacheKey, AccessorCacheValue>("configurationChannel") {
	};

	public static final CacheType<ProductsAccessorCacheKey, AccessorCacheValue> PRODUCTS_ACCESSOR = new CacheType<ProductsAccessorCacheKey, AccessorCacheValue>("productsAccessor") {
	};

	public static final CacheType<GroupsCacheKey, AccessorCacheValue> GROUPS = new CacheType<GroupsCacheKey, AccessorCacheValue>("groups") {
	};

	public static final CacheType<String, RequestDataCacheValue> REQUEST_DATA = new CacheType<String, RequestDataCacheValue>("requestData") {
	};

	public static final CacheType<String, Serializable> LICENSE = new CacheType<String, Serializable>("license") {
	};

	public static final CacheType<ExtensionPointCacheKey, AccessorCacheValue> EXTENSION_POINTS = new CacheType<ExtensionPointCacheKey, AccessorCacheValue>("extensionPoints") {
	};


	public static final CacheType<Long, HashMap<String, String>> CUSTOMIZED_TRANSLATIONS = new CacheType<Long, HashMap<String, String>>("customizedTranslations") {
	};

	public static final CacheType<DataTranslationsCacheKey, HashMap<String, String>> DATA_TRANSLATIONS = new CacheType<DataTranslationsCacheKey, HashMap<String, String>>("dataTranslations") {
	};

	public static final CacheType<TransferTypeCacheKey, AccessorCacheValue> TRANSFER_TYPES = new CacheType<TransferTypeCacheKey, AccessorCacheValue>("transferTypes") {
	};

    public static final CacheType<Long, HashMap<String,Long>> CUSTOM_WS = new CacheType<Long,HashMap<String,Long>>("customWebServices") { };

	public static final CacheType<ServiceInterceptorCacheKey, AccessorCacheValue> SERVICE_INTERCEPTORS = new CacheType<ServiceInterceptorCacheKey, AccessorCacheValue>("serviceInterceptors") {
	};
    public static final CacheType<ThemeImageEnum, AccessorCacheValue> ORIGINAL_THEME_IMAGES = new CacheType<ThemeImageEnum, AccessorCacheValue>("originalThemeImages") {
    };


	// END CACHE TYPES

	public static Collection<CacheType<?, ?>> all() {
		// This is a copy of the map values taken under the lock, so table types created later
		// are not included.
		synchronized (NAME_MAP) {
			return new ArrayList<CacheType<?, ?>>(NAME_MAP.values());
		}
	}

	/**
	 * Returns the {@link CacheType} from the given table name
	 * 
	 * Note: synchronization is needed in order to avoid multiple Cache
	 * instances for the same table
	 */
	public static CacheType<TableCacheKey, TableCacheValue> forTable(final String table) {
		// Lower-casing makes the name case-insensitive: forTable("Users") and forTable("users")
		// both resolve to the kind named table.users. A null table throws NullPointerException.
		final String name = TABLE_PREFIX + table.toLowerCase();
		CacheType<TableCacheKey, TableCacheValue> cacheType = (CacheType<TableCacheKey, TableCacheValue>) NAME_MAP.get(name);
		if (cacheType == null) {
			synchronized (NAME_MAP) {
				// Rechecking after taking the lock means a thread that waited behind another
				// thread creating the same table finds and returns that instance.
				cacheType = (CacheType<TableCacheKey, TableCacheValue>) NAME_MAP.get(name);
				if (cacheType == null) {
					// Table kinds pass isTable true, which gives them a negative order. The
					// constructor already puts the instance in NAME_MAP, so the put below stores
					// the same entry again.
					cacheType = new CacheType<TableCacheKey, TableCacheValue>(name, true) {
					};
					NAME_MAP.put(name, cacheType);
				}
			}
		}
		return cacheType;
	}

	/**
	 * Returns the CacheType with the given internal name
	 * 
	 * @throws IllegalArgumentException
	 *             If a cache with the given name is not registered
	 */
	public static CacheType<?, ?> getByName(final String name) {
		// An unregistered name is created only if it starts with table. and forTable lower-cases
		// the rest. So getByName("table.Users") returns the kind named table.users, while an
		// unknown name without the prefix throws.
		CacheType<?, ?> cacheType = NAME_MAP.get(name);
		if (cacheType == null) {
			if (name.startsWith(TABLE_PREFIX)) {
				// Table cache types are created on demand
				cacheType = forTable(name.substring(TABLE_PREFIX.length()));
			} else {
				throw new IllegalArgumentException("No cache type named " + name);
			}
		}
		return cacheType;
	}

	private static int getNextOrder(final boolean isTable) {
		// Built-in kinds take the counter value as is, and table kinds take its negation, both
		// from one shared counter. After the 15 constants take 0 to 14, the first table gets -15
		// and the next gets -16, so all tables sort before the built-ins and newer tables sort
		// before older ones.
		return isTable ? Math.negateExact(nextOrder.getAndIncrement()) : nextOrder.getAndIncrement();
	}

	private final String name;

	private final int order;

	private final boolean isTable;

	private CacheType(final String name) {
		this(name, false);
	}

	private CacheType(final String name, final boolean isTable) {
		this.name = name;
		this.isTable = isTable;
		this.order = getNextOrder(isTable);
		// Every instance registers here, without locking; a second instance with an already
		// registered name replaces the earlier map entry.
		NAME_MAP.put(name, this);
	}

	@Override
	public int compareTo(final CacheType other) {
		// Sorts by creation order, e.g. CHANNELS (2) before GROUPS (5), with table kinds first
		// because their orders are negative.
		return order - other.order;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Each constant is its own anonymous class, while all table kinds share the one created in
		// forTable, so names are compared only among table kinds; hashCode uses just the name,
		// which stays consistent with this.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CacheType<?, ?> other = (CacheType<?, ?>) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (name == null ? 0 : name.hashCode());
		return result;
	}

	public boolean isTable() {
		return isTable;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Serialization hook that writes a SerializedForm carrying only the name; its readResolve
	 * returns the registered instance on the reading side.
	 */
	Object writeReplace() throws ObjectStreamException {
		return new SerializedForm(name);
	}
}
