/*
 * Manages stored service interceptors, each tied to a network and holding an order position, an
 * enabled flag, and either an "all" flag or a newline-delimited list for services and for
 * operations. Before saving, a list is wrapped in an extra leading and trailing newline. That lets
 * resolveInterceptors match a whole name with a plain substring test for "\nName\n". DTO
 * conversion splits the stored text into sets and joins them back. Service metadata is read once
 * at startup into a sorted map that feeds both the form data and validation. Changes that affect
 * which interceptors apply schedule a clear of the interceptor cache.
 */
package org.alnovel.impl.system;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QServiceInterceptor;
import org.alnovel.entities.system.ServiceInterceptor;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.Property;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.interceptors.ServiceInterceptorDTO;
import org.alnovel.model.system.interceptors.ServiceInterceptorData;
import org.alnovel.model.system.interceptors.ServiceInterceptorVO;
import org.alnovel.model.system.interceptors.ServiceWithOperationsVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.server.utils.ServiceMetadata;
import org.alnovel.server.utils.ServiceMetadataHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceInterceptorServiceImpl
	extends CRUDServiceImpl<  ServiceInterceptor, QServiceInterceptor, ServiceInterceptorDTO, ServiceInterceptorData, Void> 
	implements ServiceInterceptorServiceLocal {

	/**
	 * Holds SERVICES and OPERATIONS, which are kept out of the generic property copy in both
	 * directions because they are sets on the DTO but delimited text on the entity; toDTO and
	 * toEntity convert them by hand.
	 */
	private static final Property<?, ?>[] EXCLUDED_PROPERTIES; 
	
	@Autowired
	private CustomScriptServiceLocal customScriptService;
	@Autowired
	private CacheHandler cacheHandler;
	/**
	 * Maps each service interface's simple name to its operations, kept sorted by name. It is
	 * filled in initialize and only read afterwards, by getData and resolveValidator.
	 */
	private Map<String, ServiceWithOperationsVO> servicesWithOperations;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	
	public ServiceInterceptorServiceImpl() {
		super(ServiceInterceptor.class, QServiceInterceptor.serviceInterceptor, ServiceInterceptorDTO.class);
	}
	
	@Override
	public void disableAllInterceptorsInNetwork(NetworkVO vo) throws FrameworkException {
		Network network = conversionHandler.convert(Network.class, vo);
		// This bulk update does not pass through onBeforeSave, so the cache must be evicted
		// explicitly afterwards.
		rawEntityManagerHandler.update($)
			.set($.enabled, false)
			.where(
				$.network().eq(network)
			).execute();
		
		evictCache();
	}
	
	@Override
	public boolean hasEnabledInterceptors(Network network) {
		return rawEntityManagerHandler.from($)
			.where(
				$.network().eq(network), 
				$.enabled.isTrue()
			).hasResults();
	}
	
	@PostConstruct
	public void initialize() {
		// Two interfaces with the same simple name would collapse into a single entry, because the
		// later put replaces the earlier one.
		servicesWithOperations = ServiceMetadataHelper.get()
				.stream().map(this::toServiceWithOperationsVO)
				.collect(
					TreeMap::new, 
					(m, s) -> m.put(s.getName(), s), 
					TreeMap::putAll
				);
	}
	
	@Override
	public List<ServiceInterceptorVO> list() throws FrameworkException {
		return from()
				.orderBy($.order.asc())
				.list(ServiceInterceptorVO.class, $);
	}
	
	@Override
	public ServiceInterceptor newEntity(Void params) {
		ServiceInterceptor serviceInterceptor = new ServiceInterceptor();
		// A newly created interceptor starts out enabled.
		serviceInterceptor.setEnabled(true);
		return serviceInterceptor;
	}
	
	/**
	 * Returns the enabled interceptors for the given network and parameters
	 */
	@Override
	public List<ServiceInterceptor> resolveInterceptors(Network network, Class<? extends org.alnovel.services.Service> serviceInterface, Method operation) {
		// The query keeps only enabled interceptors of this network, in ascending order. The
		// removeIf below then narrows the list while keeping that order.
		List<ServiceInterceptor> interceptors = rawEntityManagerHandler.from($)
				.where(
					$.network().eq(network),
					$.enabled.isTrue()
				)
				.orderBy($.order.asc())
				.list($);
	
		// For an interface UserService and operation search, this builds "\nUserService\n" and
		// "\nUserService.search\n". The delimiters stop "UserService" from matching inside a
		// stored name such as "AdminUserService".
		String serviceToMatch = "\n" + serviceInterface.getSimpleName() + "\n";
		String operationToMatch = "\n" + serviceInterface.getSimpleName() + "." + operation.getName() + "\n";
		
		// An interceptor stays only when it covers both the service (through the all flag or the
		// list) and the operation (through the all flag or the list).
		interceptors.removeIf(interceptor -> {
			if(!interceptor.isAllServices() && !interceptor.getServices().contains(serviceToMatch)) {
				return true;
			} else if(!interceptor.isAllOperations() && !interceptor.getOperations().contains(operationToMatch)) {
				return true;
			}
		
			return false;
		});
		
		return interceptors;
	}
	
	@Override
	public void saveOrder(final List<Long> ids) {
		super.saveOrder(ids);
		evictCache();
	}
	
	@Override
	public ServiceInterceptorDTO toDTO(ServiceInterceptor entity) {
		ServiceInterceptorDTO dto = super.toDTO(entity);
		// A LinkedHashSet keeps the stored order and drops repeated names.
		dto.setServices(new LinkedHashSet<String>(StringHelper.splitTrimming(entity.getServices(), "\n")));
		dto.setOperations(new LinkedHashSet<String>(StringHelper.splitTrimming(entity.getOperations(), "\n")));
		return dto;
	}
	
	@Override
	public ServiceInterceptor toEntity(ServiceInterceptorDTO dto) {
		ServiceInterceptor interceptor = super.toEntity(dto);
		// Only the inner separators are written here; onBeforeSave adds the outer newlines that
		// the substring matching relies on.
		interceptor.setServices(StringHelper.joinTrimming(dto.getServices(), "\n"));
		interceptor.setOperations(StringHelper.joinTrimming(dto.getOperations(), "\n"));
		
		return interceptor;
	}
	
	@Override
	protected ServiceInterceptorData getData(final ServiceInterceptor entity) {
		ServiceInterceptorData data = new ServiceInterceptorData();
		
		data.setDto(toDTO(entity));
		
		// The form offers only SERVICE_INTERCEPTOR scripts, which is the same type the validator
		// accepts.
		data.setScripts(conversionHandler.convertList(
				CustomScriptVO.class, 
				customScriptService.listByType(ScriptType.SERVICE_INTERCEPTOR)));
		data.setServices(new ArrayList<>(servicesWithOperations.values()));
		
		return data;
	}
	
	@Override
	protected Object[] getExcludedPropertiesToDTO(ServiceInterceptor entity) {
		return EXCLUDED_PROPERTIES;
	}
	
	@Override
	protected Object[] getExcludedPropertiesToEntity(ServiceInterceptorDTO dto) {
		return EXCLUDED_PROPERTIES;
	}
	
	@Override
	protected void onBeforeRemove(ServiceInterceptor entity) {
		evictCache();
	}
	
	@Override
	protected Object onBeforeSave(ServiceInterceptor interceptor, ServiceInterceptor currentCopy) {
		evictCache();
		
		// A null currentCopy means a new record, which is placed after the current highest order.
		// With a maximum of 4 it gets 5; with no rows, max is null and defaults to 0, giving 1.
		if(currentCopy == null) {
			int maxOrder = ObjectHelper.defaultValue(
					from().singleResult($.order.max()), 
					0
				);
			interceptor.setOrder(maxOrder + 1);
		}
		
		if(!interceptor.isAllServices()) {
			// Wrapping ["A", "B"] (joined as "A\nB") gives "\nA\nB\n", so both "\nA\n" and "\nB\n"
			// can be found.
			interceptor.setServices("\n" + interceptor.getServices() + "\n");
		}
		
		if(!interceptor.isAllOperations()) {
			interceptor.setOperations("\n" + interceptor.getOperations() + "\n");
		}
		
		return null;
	}
	
	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network());
	}
	
	@Override
	protected Validator resolveValidator(ServiceInterceptorDTO dto) {
		Validator validator = new Validator();
		
		// The script is required and must be of type SERVICE_INTERCEPTOR.
		validator.property(ServiceInterceptorDTO.SCRIPT, SystemKeys.Interceptors.SCRIPT)
			.required()
			.entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
				@Override
				protected boolean isValid(Object object, Object property, CustomScript script) {
					if (script.getType() == ScriptType.SERVICE_INTERCEPTOR) {						
						return true;
					}
					
					return false;
				}
			});
		
		if (CollectionHelper.isNotEmpty(dto.getServices())) {
			// Each chosen service must be a key of the metadata map.
			validator.property(ServiceInterceptorDTO.SERVICES, SystemKeys.Interceptors.SERVICES)
				.anyOf(servicesWithOperations.keySet());
		}
		
		if (CollectionHelper.isNotEmpty(dto.getOperations())) {
			Collection<String> selectedServices = dto.getServices();
			
			// When no services are chosen, operations may come from any known service.
			if (CollectionHelper.isEmpty(selectedServices)) {
				selectedServices = servicesWithOperations.keySet();
			}
			
			// Operation names are qualified as "Service.op". For example, UserService with
			// operation search yields "UserService.search", the same form toDTO returns and
			// resolveInterceptors searches for.
			List<String> allowedOperations = selectedServices.stream()
				.map(serviceName -> servicesWithOperations.get(serviceName))
				.flatMap(s -> s.getOperations().stream()
					.map(op -> s.getName() + "." + op))
				.collect(Collectors.toList());
				
			validator.property(ServiceInterceptorDTO.OPERATIONS, SystemKeys.Interceptors.OPERATIONS)
				.anyOf(allowedOperations);
		}
		
		return validator;
	}

	private void evictCache() {
		// The clear is scheduled rather than done immediately.
		cacheHandler.scheduleClear(CacheType.SERVICE_INTERCEPTORS);
	}
	
	private ServiceWithOperationsVO toServiceWithOperationsVO(ServiceMetadata meta) {
		ServiceWithOperationsVO vo = new ServiceWithOperationsVO();
		// The simple name is used, matching the names compared in resolveInterceptors and
		// validation.
		vo.setName(meta.getServiceInterface().getSimpleName());
		vo.setOperations(meta.getOperations());
		
		return vo;
	}
	
	static {
		EXCLUDED_PROPERTIES = new Property<?, ?>[] {
			ServiceInterceptorDTO.SERVICES,
			ServiceInterceptorDTO.OPERATIONS
		};
	}
	
}
