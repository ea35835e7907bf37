package org.alnovel.bootstrap;

import org.alnovel.impl.CustomBean;

/**
 * Interface to instantiate, autowire various Spring managed beans
 */
public interface BeanHandler {

    /**
     * Instantiate a bean via {@link #instantiate(Class)}, then autowire it calling
     * {@link #autowire(Object)} on this instance
     * 
     * @param expectedType
     *            The expected return class
     * @param className
     *            The class name to instantiate. It may be a superclass or subclass of
     *            <tt>expectedType</tt>
     */
    <T extends CustomBean> T autowire(Class<T> expectedType, String className);

    <T> T autowire(Class<T> beanClass);

    /**
     * Autowires a non managed bean
     */
    <T> T autowire(Object bean);

    /**
     * Same as autowire(Class), but instantiates with constructor arguments
     */
    <T> T autowireWithArgs(Class<T> beanClass, Object... constructorArgs);

    /**
     * Performs the equivalent to {@link PreDestroy} annotation, should be used on non-managed beans
     * 
     * @see BeanHandler#instantiate(Class)
     */
    void destroy(Object bean);

    /**
     * Get a managed & cached bean for the given class
     */
    <T extends CustomBean> T getBean(Class<T> expectedType, String className);

    <T> T getBean(Class<T> beanClass);

    /**
     * Instantiate a new non-managed and uncached bean of the given class
     */
    <T> T instantiate(Class<T> beanClass);

    /**
     * Same as instantiate, but instantiates with constructor arguments
     */
    <T> T instantiateWithArgs(Class<T> beanClass, Object... constructorArgs);
}
