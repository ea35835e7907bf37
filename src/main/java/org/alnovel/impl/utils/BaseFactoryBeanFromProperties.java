/*
 * Spring factory bean that builds one instance of a CustomBean type. A subclass reads the
 * implementation class name from AlnovelProperties, and BeanHandler autowires the instance and
 * later destroys it.
 */
package org.alnovel.impl.utils;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.CustomBean;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * Base factory bean implementation for a {@link CustomBean}, which class will be retrieved from the properties files.
 *
 * @see AbstractFactoryBean
 */
public abstract class BaseFactoryBeanFromProperties<T extends CustomBean> extends AbstractFactoryBean<T> {

    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private AlnovelProperties alnovelProperties;

    private Class<T> objectType;

    public BaseFactoryBeanFromProperties(final Class<T> objectType) {
        this.objectType = objectType;
        // Goes to the superclass setter because the override below only rejects false and never
        // stores the flag.
        super.setSingleton(true);
    }

    @Override
    public final Class<?> getObjectType() {
        return objectType;
    }

    @Override
    public void setSingleton(boolean singleton) {
        // Passing true is accepted and ignored, so the flag stays as the constructor set it.
        if (!singleton) {
            throw new IllegalArgumentException("BaseFactoryBeanFromProperties can only produce singletons");
        }
    }

    @Override
    protected final T createInstance() throws Exception {
        // The subclass supplies the class name, and BeanHandler then creates and autowires an
        // instance of objectType from it.
        String classFromProperties = resolveClassFromProperties(alnovelProperties);
        return beanHandler.autowire(objectType, classFromProperties);
    }

    @Override
    protected final void destroyInstance(final T instance) throws Exception {
        beanHandler.destroy(instance);
    }

    /**
     * Retrieves the actual implementation class name from the properties
     */
    protected abstract String resolveClassFromProperties(AlnovelProperties alnovelProperties);

}
