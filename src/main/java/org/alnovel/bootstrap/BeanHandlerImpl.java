/*
 * Spring component that creates plain objects by reflection and then lets the application context
 * autowire and initialize them. Every creation path ends in initializeBean, which injects
 * dependencies and runs initialization callbacks under the expected type's name. The getBean
 * variants also keep one instance per class name in a concurrent cache. Those cached instances are
 * destroyed when this component itself is destroyed, while objects returned by autowire and
 * instantiate are left to the caller to destroy.
 */
package org.alnovel.bootstrap;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.PreDestroy;

import org.apache.commons.lang3.reflect.ConstructorUtils;
import org.alnovel.impl.CustomBean;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Default implementation of {@link BeanHandler}
 */
@Component
public class BeanHandlerImpl implements BeanHandler {

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Keyed by fully qualified class name, so getBean(Class) and getBean(type, name) share an
     * entry when the names match.
     */
    private ConcurrentMap<String, Object> cachedBeans = new ConcurrentHashMap<String, Object>();

    @Override
    public <T> T autowire(final Class<T> beanClass) {
        return doAutowire(beanClass, beanClass);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <T extends CustomBean> T autowire(final Class<T> expectedType, final String className) {
        // The instance is of the named class; expectedType only supplies the bean name used during
        // initialization.
        Class rawType;
        try {
            rawType = Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new IllegalArgumentException("Invalid class: " + className);
        }
        return doAutowire(expectedType, rawType);
    }

    @Override
    public <T> T autowire(final Object bean) {
        // Uses the bean's runtime class, so its class name becomes the initialization bean name.
        return (T) initializeBean(bean.getClass(), bean);
    }

    @Override
    public <T> T autowireWithArgs(final Class<T> beanClass, final Object... constructorArgs) {
        final T bean = instantiateWithArgs(beanClass, constructorArgs);
        return initializeBean(beanClass, bean);
    }

    /**
     * Runs on context shutdown. Each cached bean is destroyed in turn, and a failure on one
     * doesn't stop the rest.
     */
    @PreDestroy
    public void destroy() {
        for (final Object bean : cachedBeans.values()) {
            try {
                destroy(bean);
            } catch (final Exception e) {
            }
        }
    }

    @Override
    public void destroy(final Object bean) {
        // DisposableBean.destroy runs first, then each public no-argument @PreDestroy method,
        // including inherited ones, since getMethods lists public members only.
        if (bean instanceof DisposableBean) {
            try {
                ((DisposableBean) bean).destroy();
            } catch (final Exception e) {
                throw new IllegalStateException("Couldn't destroy DisposableBean " + bean, e);
            }
        }
        // Invoke the methods annotated with @PreDestroy
        for (final Method method : bean.getClass().getMethods()) {
            // Annotated methods with parameters are skipped because there is nothing to pass to
            // them.
            if (method.isAnnotationPresent(PreDestroy.class) && method.getParameterTypes().length == 0) {
                try {
                    method.invoke(bean);
                } catch (final Exception e) {
                    throw new IllegalStateException("Couldn't invoke @PreDestroy " + "method " + method.getName() + "() on bean " + bean, e);
                }
            }
        }
    }

    @Override
    public <T> T getBean(final Class<T> beanClass) {
        return doGetBean(beanClass, beanClass.getName());
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public <T extends CustomBean> T getBean(final Class<T> expectedType, final String className) {
        return doGetBean(expectedType, className);
    }

    @Override
    public <T> T instantiate(final Class<T> beanClass) {
        return ClassHelper.instantiate(beanClass);
    }

    @Override
    public <T> T instantiateWithArgs(final Class<T> beanClass, final Object... constructorArgs) {
        try {
            return ConstructorUtils.invokeConstructor(beanClass, constructorArgs);
        } catch (final Exception e) {
            throw new IllegalStateException("Could not instantiate bean of " + "class " + beanClass.getName(), e);
        }
    }

    private <T> T doAutowire(final Class<T> expectedType, final Class<?> rawClass) {
        final Object bean = instantiate(rawClass);
        return initializeBean(expectedType, bean);
    }

    private <T> T doGetBean(final Class<T> expectedType, final String className) {
        // A cached instance is returned without loading its class again.
        Object bean = cachedBeans.get(className);
        if (bean == null) {
            Class rawClazz;
            try {
                rawClazz = Class.forName(className);
            } catch (final Exception e) {
                throw new IllegalArgumentException(e);
            }
            final T newBean = doAutowire(expectedType, rawClazz);
            // Two threads may both build a bean for the same name. putIfAbsent keeps whichever was
            // stored first, and both callers get that one, so the losing instance is dropped.
            final Object alreadyPresent = cachedBeans.putIfAbsent(className, newBean);
            bean = ObjectHelper.defaultValue(alreadyPresent, newBean);
        }
        return (T) bean;
    }

    /**
     * autowireBean injects fields and setters. initializeBean then runs aware callbacks,
     * post-processors and init methods, with the expected type's name as the bean name.
     */
    private <T> T initializeBean(final Class<T> expectedType, final Object bean) {
        final AutowireCapableBeanFactory awbf = applicationContext.getAutowireCapableBeanFactory();
        awbf.autowireBean(bean);
        awbf.initializeBean(bean, expectedType.getName());
        return (T) bean;
    }
}
