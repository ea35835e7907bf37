/*
 * Exposes the cluster handler's push notification handler as a Spring bean, and hands it to the
 * bean handler for destruction when the factory releases it.
 */
package org.alnovel.impl.utils.cache;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.stereotype.Component;

@Component
public class PushNotificationHandlerFactoryBean extends AbstractFactoryBean<PushNotificationHandler> {

	@Autowired
	private ClusterHandler clusterHandler;
	@Autowired
	private BeanHandler beanHandler;

	@Override
	public Class<?> getObjectType() {
		// The declared type lets Spring match this bean before createInstance has run.
		return PushNotificationHandler.class;
	}

	@Override
	protected PushNotificationHandler createInstance() throws Exception {
		// AbstractFactoryBean is a singleton by default, so this runs once, after the autowired
		// fields have been injected.
		return clusterHandler.getPushNotificationHandler();
	}

	@Override
	protected void destroyInstance(PushNotificationHandler instance) throws Exception {
		beanHandler.destroy(instance);
	}

}
