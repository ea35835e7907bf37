/*
 * Combines product relationships into one set of true flags per key across a group of products.
 * Subclasses give the key of each relationship, the boolean paths to read and the relationships a
 * product holds. resolve reads each path's property by name from the relationship bean. A flag
 * stays set once any product sets it, so grants from several products are OR-ed together.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.collections15.ComparatorUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public abstract class BasePropertyResolver<K, R extends SimpleEntity> implements PropertyResolver<K> {

    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected ConversionHandler conversionHandler;

    /**
     * Built lazily and only once. The field is volatile, and it is null-checked twice around the
     * lock, so concurrent callers see either null or the finished unmodifiable set.
     */
    private volatile Set<BooleanPath> paths;

    @Override
    public String getKeyPropertyName() {
        return PropertyHelper.getPropertyName(getKeyPath());
    }

    @Override
    public Set<BooleanPath> getPaths() {
        if (paths == null) {
            synchronized (this) {
                if (paths == null) {
                    Set<BooleanPath> newPaths = new HashSet<BooleanPath>();
                    initPaths(newPaths);
                    paths = Collections.unmodifiableSet(newPaths);
                }
            }
        }
        return paths;
    }

    @Override
    public final BooleanPropertiesHolder<K> resolve(Collection<? extends Product> products) {
        // A TreeMap is used so the keys come out ordered by getComparator, which is natural
        // ordering unless overridden. Key types must therefore be comparable under that
        // comparator.
        Map<K, BooleanProperties> result = new TreeMap<K, BooleanProperties>(getComparator());

        for (Product product : products) {
            Collection<R> relationships = getRelationships(product);
            if (CollectionHelper.isEmpty(relationships)) {
                continue;
            }
            for (R relationship : relationships) {
                K key = getKey(relationship);
                // Null keys are skipped. This also keeps them away from the TreeMap comparator.
                if (key == null) {
                    continue;
                }
                BeanWrapper bean = InvocationContext.wrap(relationship);

                BooleanProperties properties = result.get(key);
                if (properties == null) {
                    properties = new BooleanProperties();
                    result.put(key, properties);
                }

                for (BooleanPath path : getPaths()) {
                    Object value;
                    // If a path cannot be read from the bean, that flag is skipped for this
                    // relationship instead of failing the whole resolve.
                    try {
                        value = bean.getPropertyValue(PropertyHelper.getPropertyName(path));
                    } catch (Exception e) {
                        continue;
                    }
                    // Only Boolean.TRUE sets a flag, and false or null never clears one. For
                    // example, if product A grants a key view and product B grants the same key
                    // manage, the key ends up with both.
                    boolean allowed = Boolean.TRUE.equals(value);
                    if (allowed) {
                        properties.set(path);
                    }
                }
            }
        }

        return new BooleanPropertiesHolderImpl<K>(result, getKeyPropertyName());
    }

    protected <T extends SimpleEntity> T find(Class<T> entityClass, Long id) {
        return rawEntityManagerHandler.find(entityClass, id);
    }

    protected Comparator<K> getComparator() {
        return ComparatorUtils.naturalComparator();
    }

    protected abstract K getKey(R relationship);

    protected abstract Path<K> getKeyPath();

    protected abstract Collection<R> getRelationships(Product product);

    protected abstract void initPaths(Set<BooleanPath> paths);
}
