/*
 * Identifies one service operation within one network for caching: a network id, a service
 * interface and an operation name, compared field by field with nulls treated as equal. equals and
 * hashCode use the same three fields, so equal keys land in the same hash bucket, and the class is
 * Serializable so the key can be stored with cached values.
 */
package org.alnovel.impl.system;

import java.io.Serializable;

import org.alnovel.services.Service;
import org.alnovel.utils.ObjectHelper;

public class ServiceInterceptorCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long networkId;
    private final Class<? extends Service> serviceInterface;
    private final String operation;

    public ServiceInterceptorCacheKey(final Long networkId, final Class<? extends Service> serviceInterface, final String operation) {
        this.networkId = networkId;
        this.serviceInterface = serviceInterface;
        this.operation = operation;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals an instance of this
        // class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ServiceInterceptorCacheKey other = (ServiceInterceptorCacheKey) obj;
        if (!ObjectHelper.equalsOrBothNull(this.networkId, other.networkId)) {
            return false;
        }
        if (!ObjectHelper.equalsOrBothNull(this.serviceInterface, other.serviceInterface)) {
            return false;
        }
        if (!ObjectHelper.equalsOrBothNull(this.operation, other.operation)) {
            return false;
        }
        return true;
    }

    public Long getNetworkId() {
        return networkId;
    }

    public String getOperation() {
        return operation;
    }

    public Class<? extends Service> getServiceInterface() {
        return serviceInterface;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Standard 31-based combination; each null field contributes 0, matching equals, which
        // treats two nulls as equal.
        result = prime * result + (networkId == null ? 0 : networkId.hashCode());
        result = prime * result + (serviceInterface == null ? 0 : serviceInterface.hashCode());
        result = prime * result + (operation == null ? 0 : operation.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Example: network 5 with operation "save" gives "5#interface <interface name>.save",
        // since Class.toString prefixes interfaces with "interface"; a null field prints as
        // "null".
        return networkId + "#" + serviceInterface + "." + operation;
    }
}
