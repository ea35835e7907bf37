/*
 * Describes a custom script hooked into service calls: which services and operations it targets,
 * the parameters passed to it, whether it is active and which network it belongs to. Services and
 * operations are each held in one plain string column, and a blank value in either means the
 * interceptor targets everything on that side, as isAllServices and isAllOperations compute.
 * Because the entity is cacheable, instances may be served from the persistence provider's shared
 * cache.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.utils.StringHelper;

/**
 * A script that intercepts the invocation of services
 */
@Entity
@Cacheable(true)
@Table(name = "service_interceptors")
public class ServiceInterceptor extends ConfigurationOrderableEntity implements DefinesNetwork {

    private static final long serialVersionUID = -5785008298222149098L;

    /**
     * A primitive in a non-null column, so a new interceptor starts out disabled until
     * setEnabled(true) is called.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Kept as one string rather than a collection; this class never parses its format and only
     * tests it for blankness.
     */
    @Basic
    @Column(name = "operations")
    private String operations;

    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    @Basic
    @Column(name = "services")
    private String services;

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public String getOperations() {
        return operations;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public String getServices() {
        return services;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOperations(final String operations) {
        this.operations = operations;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setServices(final String services) {
        this.services = services;
    }

    /**
     * Returns whether this interceptor applies to all operations, as no operation is listed
     */
    public boolean isAllOperations() {
        return StringHelper.isBlank(getOperations());
    }

    /**
     * Returns whether this interceptor applies to all services, as no service is listed
     */
    public boolean isAllServices() {
        return StringHelper.isBlank(getServices());
    }
}
