/*
 * Form that edits one service interceptor: its enabled flag, its script and script parameters, and
 * the services and operations it applies to. The constructor indexes the service data into
 * qualified operation names per service, binds each field to its DTO property and adds the fields
 * in display order. Changing the services re-runs updateOperations. In a deferred task, that
 * method rebuilds the operation choices from the chosen services and drops chosen operations whose
 * service is no longer chosen. Operations are handled throughout as strings of the form
 * service.operation.
 */
package org.alnovel.client.app.system.interceptors;

import com.google.gwt.core.client.Scheduler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.Option;
import org.alnovel.client.ui.widgets.OptionList;
import org.alnovel.client.ui.widgets.SimpleOptionResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.interceptors.ServiceInterceptorDTO;
import org.alnovel.model.system.interceptors.ServiceInterceptorData;
import org.alnovel.model.system.interceptors.ServiceWithOperationsVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class ServiceInterceptorForm extends ConfigurationEntityDTOForm<ServiceInterceptorDTO, ServiceInterceptorData> {

    private BooleanField enabled;
    private SingleSelectionField<CustomScriptVO> script;
    private TextAreaField scriptParameters;

    private MultiSelectionField<String> servicesField;
    private CheckBoxWrapperField<Set<String>> services;

    private MultiSelectionField<String> operationsField;
    private CheckBoxWrapperField<Set<String>> operations;

    private Map<String, ServiceWithOperationsVO> servicesByName;

    /**
     * Maps a service name to its operations qualified with that name. For example, service Orders
     * with operations create and cancel gives Orders.create and Orders.cancel. It is filled once
     * in the constructor and read by updateOperations.
     */
    private Map<String, List<String>> operationsByService;

    /**
     * Turns a qualified operation into an option whose label is the operation part and whose
     * category is the service part, so the option list groups operations under their service.
     */
    private class OperationOptionsResolver implements SimpleOptionResolver<String> {

        @Override
        public Option<String> resolveOption(final String op) {
            final List<String> parts = StringHelper.splitTrimming(op, ".");
            final String service = parts.get(0);
            // When the string yields a single part, that part serves as both label and category;
            // otherwise the second part becomes the label.
            final String name = parts.get(parts.size() == 1 ? 0 : 1);

            final Option<String> option = new Option<String>(op);
            option.setLabel(name);
            option.setCategory(service);
            return option;
        }

    }

    public ServiceInterceptorForm(final ServiceInterceptorData data) {
        super(data);

        final ServiceInterceptorDTO interceptor = data.getDto();

        servicesByName = new LinkedHashMap<String, ServiceWithOperationsVO>();
        operationsByService = new HashMap<String, List<String>>();
        for (final ServiceWithOperationsVO service : CollectionHelper.orEmpty(data.getServices())) {
            final String serviceName = service.getName();
            servicesByName.put(serviceName, service);
            final List<String> operations = service.getOperations().stream().map(op -> serviceName + "." + op)
                    .collect(Collectors.toList());
            operationsByService.put(serviceName, operations);
        }

        servicesByName = CollectionHelper.orEmpty(data.getServices()).stream()
                .collect(TreeMap::new, (m, s) -> m.put(s.getName(), s), TreeMap::putAll);

        enabled = bind(ServiceInterceptorDTO.ENABLED, new BooleanField(message(SystemKeys.Interceptors.ENABLED)));
        add(enabled);

        script = bind(ServiceInterceptorDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(SystemKeys.Interceptors.SCRIPT)));
        script.setRequired(true);
        // Offers the please-select label as the empty choice, while the required flag still
        // demands a real script.
        script.setAllowEmpty(true);
        script.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        script.setOptions(data.getScripts());
        add(script);

        scriptParameters = bind(ServiceInterceptorDTO.SCRIPT_PARAMETERS,
                new TextAreaField(message(SystemKeys.Interceptors.SCRIPT_PARAMETERS)));
        add(scriptParameters);

        // The inner list offers every service name in the order the data lists them; the wrapper
        // binds the chosen set to the DTO services property.
        servicesField = new MultiSelectionField<String>(message(SystemKeys.Interceptors.SERVICES));
        servicesField.setOptions(CollectionHelper.orEmpty(data.getServices()).stream().map(ServiceWithOperationsVO::getName)
                .collect(Collectors.toList()));
        services = bind(ServiceInterceptorDTO.SERVICES,
                new CheckBoxWrapperField<Set<String>>(message(SystemKeys.Interceptors.SERVICES_ALL), servicesField));
        // The services checkbox starts enabled only when the interceptor already names services;
        // the operations checkbox below follows the same rule.
        services.setEnabled(CollectionHelper.isNotEmpty(interceptor.getServices()));
        // Each change of services recomputes which operations may be chosen.
        services.addChangeHandler(e -> updateOperations());
        add(services);

        operationsField = new MultiSelectionField<String>(message(SystemKeys.Interceptors.OPERATIONS));
        operationsField.getOptionList().setCategories(OptionList.Categories.INITIALLY_EXPANDED);
        operationsField.setOptionResolver(new OperationOptionsResolver());
        operations = bind(ServiceInterceptorDTO.OPERATIONS,
                new CheckBoxWrapperField<Set<String>>(message(SystemKeys.Interceptors.OPERATIONS_ALL), operationsField));
        operations.setEnabled(CollectionHelper.isNotEmpty(interceptor.getOperations()));
        add(operations);

        // Must run after both operation fields exist, since updateOperations reads them; this call
        // fills the initial operation options.
        updateOperations();
    }

    /**
     * Captures the enabled state and the model's current operations immediately and shows a
     * loading text in the operations field. The rebuild itself runs in a deferred task after the
     * current event handling ends.
     */
    private void updateOperations() {
        final boolean wasEnabled = operations.isEnabled();
        operationsField.setForcedDisplay(message(GeneralKeys.Ui.LOADING));
        final Set<String> selectedOperations = CollectionHelper.orEmpty(getModel().getOperations());
        Scheduler.get().scheduleDeferred(() -> {
            // The selected services, or all available
            final SortedSet<String> selectedServices = new TreeSet<String>();
            selectedServices.addAll(CollectionHelper.orEmpty(services.getValue()));
            if (selectedServices.isEmpty()) {
                selectedServices.addAll(CollectionHelper.orEmpty(servicesField.getOptions()));
            }

            operationsField.clearOptions();
            for (String serviceName : selectedServices) {
                operationsField.addOptions(operationsByService.get(serviceName));
            }

            // Keeps only operations whose service prefix is among the services in play. For
            // example, with only Orders selected, Users.find is dropped while Orders.create stays.
            selectedOperations.removeIf(op -> {
                final String serviceName = StringHelper.splitTrimming(op, ".").get(0);
                return !selectedServices.contains(serviceName);
            });

            // Options are rebuilt in sorted service order, with each service's operations in the
            // order the data gave them.
            final List<String> available = new LinkedList<String>();
            for (final String service : selectedServices) {
                available.addAll(operationsByService.get(service));
            }
            operationsField.setOptions(available);

            operations.setValue(selectedOperations);

            // Reapplies the enabled state read before the rebuild, then removes the loading text.
            operations.setEnabled(wasEnabled);
            operationsField.setForcedDisplay(null);
        });
    }

}
