/*
 * Carries the identity of an interceptor, through the inherited configuration entity, plus its
 * enabled flag, which the getter unboxes from the stored Boolean. The id constructor passes the id
 * to the parent class.
 */
package org.alnovel.model.system.interceptors;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A service interceptor as listed.
 */
public class ServiceInterceptorVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ServiceInterceptorVO> ENABLED = new BasicProperty<Boolean, ServiceInterceptorVO>(
            "enabled", Boolean.class, ServiceInterceptorVO.class, false);

    public ServiceInterceptorVO() {
    }

    public ServiceInterceptorVO(final Long id) {
        super(id);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }
}
