/*
 * Local contract for the interceptor service. It adds a per-network check and per-call interceptor
 * lookup to the public and CRUD operations.
 */
package org.alnovel.impl.system;

import java.lang.reflect.Method;
import java.util.List;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.ServiceInterceptor;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.interceptors.ServiceInterceptorDTO;
import org.alnovel.model.system.interceptors.ServiceInterceptorData;
import org.alnovel.services.Service;
import org.alnovel.services.system.ServiceInterceptorService;

public interface ServiceInterceptorServiceLocal 
	extends ServiceInterceptorService, 
	CRUDServiceLocal<ServiceInterceptor, ServiceInterceptorDTO, ServiceInterceptorData, Void> {

	/**
	 * Custom attributes ids used
	 */
	String ATTR_INTERCEPTOR = "interceptor";
	String ATTR_SERVICE = "service";
	String ATTR_OPERATION = "operation";
	String ATTR_CONTEXT = "context";
	
	/**
	 * True when the network has at least one enabled interceptor.
	 */
	boolean hasEnabledInterceptors(Network network);
	
	/**
	 * Returns the network's enabled interceptors, in order, that apply to the given service and
	 * operation.
	 */
	List<ServiceInterceptor> resolveInterceptors(Network network, Class<? extends Service> serviceInterface, Method operation);
}
