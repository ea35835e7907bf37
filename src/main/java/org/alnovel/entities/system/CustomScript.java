/*
 * Stores a script that belongs to one network, or is global when it has none, with its type,
 * parameters, run-as-system flag, named functions and the other scripts it depends on.
 * Dependencies form a self-referencing many-to-many relation through a join table. Functions map a
 * name to code in a separate collection table. Apart from isGlobal, the class only holds values.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.model.system.scripts.ScriptType;

/**
 * A custom script
 */
@Entity
@Cacheable(true)
@Table(name = "custom_scripts")
public class CustomScript extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 7689371314863219202L;

    /**
     * The relation is directed: script_id is this script and dependency_id is the script it needs.
     * It starts as an empty HashSet, so each equal element is kept once.
     */
    @ManyToMany
    @JoinTable(name = "custom_script_dependencies", joinColumns = @JoinColumn(name = "script_id"), inverseJoinColumns = @JoinColumn(name = "dependency_id"))
    private Set<CustomScript> dependencies = new HashSet<CustomScript>();

    /**
     * One row per name in custom_script_functions, keyed by name. Unlike dependencies, this starts
     * as null, so callers must check before use.
     */
    @ElementCollection
    @CollectionTable(name = "custom_script_functions", joinColumns = @JoinColumn(name = "script_id"))
    @MapKeyColumn(name = "name")
    @Column(name = "code")
    @Lob
    private Map<String, String> functions;

    /**
     * A primitive with a non-null column, so a new script does not run as system until set. The
     * accessors are isRunAsSystem and setRunAsSystem.
     */
    @Basic
    @Column(name = "run_as_system", nullable = false)
    private boolean isRunAsSystem;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Lob
    @Column(name = "parameters")
    private String parameters;

    /**
     * Stored by constant name, so renaming a ScriptType constant leaves existing rows unreadable.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private ScriptType type;

    public Set<CustomScript> getDependencies() {
        return dependencies;
    }

    public Map<String, String> getFunctions() {
        return functions;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    /**
     * Returns whether this script is global, that is, belongs to no network
     */
    public boolean isGlobal() {
        // Reads the field directly. For example, a script with no network set returns true.
        return network == null;
    }

    public String getParameters() {
        return parameters;
    }

    public ScriptType getType() {
        return type;
    }

    public void setDependencies(final Set<CustomScript> dependencies) {
        this.dependencies = dependencies;
    }

    public void setFunctions(final Map<String, String> functions) {
        this.functions = functions;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setParameters(final String parameters) {
        this.parameters = parameters;
    }

    public void setType(final ScriptType type) {
        this.type = type;
    }

    public boolean isRunAsSystem() {
        return isRunAsSystem;
    }

    public void setRunAsSystem(final boolean runAsSystem) {
        this.isRunAsSystem = runAsSystem;
    }
}
