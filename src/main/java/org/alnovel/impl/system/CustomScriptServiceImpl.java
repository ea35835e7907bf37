/*
 * Stores, validates, compiles and runs Groovy custom scripts. Each script keeps its code in a map
 * keyed by function name. Before compiling, resolveCodeAndParameters joins the code and parameters
 * of every transitively reached library ahead of the script's own, each block under a banner.
 * Accessors compile through ensureCompiled, which caches per script id and function and recompiles
 * when the stored script version or a direct dependency version changes. Every run evaluates under
 * invokerHandler.runAs, with bindings built over one lazily created default map of ScriptHelper
 * beans and method closures.
 */
package org.alnovel.impl.system;

import com.google.common.cache.Cache;

import groovy.lang.Closure;
import groovy.lang.GString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.script.SimpleBindings;

import org.apache.commons.collections15.IteratorUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.groovy.runtime.ExceptionUtils;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ScriptSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.Property;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.system.scripts.CustomScriptQuery;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.DefaultScriptFunction;
import org.alnovel.model.system.scripts.RunScriptData;
import org.alnovel.model.system.scripts.RunScriptParams;
import org.alnovel.model.system.scripts.ScriptFunction;
import org.alnovel.model.system.scripts.ScriptResult;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.AggregatedMap;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The CRUD base class supplies from(), $, conversionHandler, getSessionData and validate, which
 * the methods below call without defining them.
 */
@Service
public class CustomScriptServiceImpl extends
		CRUDServiceImpl<CustomScript, QCustomScript, CustomScriptDTO, CustomScriptData, ScriptType> implements CustomScriptServiceLocal {

	/**
	 * Checks the new dependency set of a saved library by walking depth-first from the stored
	 * script through its new dependencies and their stored ones.
	 */
	private class CircularDependenciesValidator extends BasePropertyValidation {
		private CircularDependenciesValidator() {
			super(SystemKeys.Scripts.ERROR_CIRCULAR_DEPENDENCIES);
		}

		@Override
		protected boolean isValid(final Object object, final Object property, final Object value) {
			final CustomScriptDTO dto = (CustomScriptDTO) object;
			// New scripts and non-library types always pass; only a saved LIBRARY can be part of a
			// cycle here.
			if (!dto.isTransient() && dto.getType() == ScriptType.LIBRARY) {
				final CustomScript script = find(dto.getId());
				final Set<CustomScript> dependencies = getConversionHandler().convertSet(CustomScript.class, (Collection) value);
				// Example: library A is saved with dependencies {B} while B already depends on A;
				// the walk adds A, then B, then reaches A again while it is still in the set, so
				// validation fails.
				return visit(new HashSet<CustomScript>(), script, dependencies);
			}
			return true;
		}

		/**
		 * visited holds only the scripts on the current path, so a library reached through two
		 * branches (a diamond) is not treated as a cycle.
		 */
		private boolean visit(final Set<CustomScript> visited, final CustomScript script, final Set<CustomScript> dependencies) {
			if (!visited.add(script)) {
				return false;
			}
			for (final CustomScript current : dependencies) {
				if (!visit(visited, current, current.getDependencies())) {
					return false;
				}
			}
			// Only scripts on the current path count as a cycle
			visited.remove(script);
			return true;
		}
	}

	/**
	 * Cache key for one compiled function of one script; equality and hash cover both fields and
	 * treat two nulls as equal.
	 */
	private static class CompiledScriptCacheKey {
		private Long           id;
		private ScriptFunction function;

		public CompiledScriptCacheKey(final Long id, final ScriptFunction function) {
			this.id = id;
			this.function = function;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final CompiledScriptCacheKey other = (CompiledScriptCacheKey) obj;
			if (function == null) {
				if (other.function != null) {
					return false;
				}
			} else if (!function.equals(other.function)) {
				return false;
			}
			if (id == null) {
				if (other.id != null) {
					return false;
				}
			} else if (!id.equals(other.id)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (function == null ? 0 : function.hashCode());
			result = prime * result + (id == null ? 0 : id.hashCode());
			return result;
		}
	}

	/**
	 * Snapshot taken at compile time. The versions let ensureCompiled detect a stale entry, and
	 * compiledScript is null when the function had no code, so that outcome is cached too.
	 */
	private static class CompiledScriptCacheValue {
		private Integer                scriptVersion;
		private Map<Long, Integer>     dependencyVersions;
		private CompiledScript         compiledScript;
		private String                 parameters;

		public CompiledScriptCacheValue(final Integer scriptVersion, final Map<Long, Integer> dependencyVersions, final CompiledScript compiledScript, final String parameters) {
			this.scriptVersion = scriptVersion;
			this.dependencyVersions = dependencyVersions;
			this.compiledScript = compiledScript;
			this.parameters = parameters;
		}
	}

	/**
	 * Holds one script, caller-supplied parameters and a binding map that starts from
	 * initBindings; bind and bindAll add entries that every later run on this accessor passes to
	 * the script.
	 */
	private class CustomScriptAccessorImpl implements CustomScriptAccessor {
		private CustomScript      script;
		private Map<String, Object> bindings;
		private String            scriptParameters;

		public CustomScriptAccessorImpl(final CustomScript script, final String scriptParameters) {
			this.script = script;
			this.scriptParameters = scriptParameters;
			bindings = initBindings();
		}

		@Override
		public CustomScriptAccessor bind(final String name, final Object value) {
			// A null name is ignored, while a null value is stored as is.
			if (name != null) {
				bindings.put(name, value);
			}
			return this;
		}

		@Override
		public CustomScriptAccessor bindAll(final Map<String, ?> bindings) {
			if (bindings != null) {
				this.bindings.putAll(bindings);
			}
			return this;
		}

		@Override
		public Object run() {
			return run(DefaultScriptFunction.DEFAULT);
		}

		@Override
		public <T> T run(final Class<T> expectedType) {
			return run(expectedType, DefaultScriptFunction.DEFAULT);
		}

		@Override
		public <T> T run(final Class<T> expectedType, final ScriptFunction function) {
			// The raw script result is converted to the expected type only after evaluation.
			final Object result = run(function);
			return conversionHandler.convert(expectedType, result);
		}

		@Override
		public Object run(final ScriptFunction function) {
			// ensureCompiled returns null, or a pair with a null script, when the function has no
			// code, so run then returns null without evaluating anything.
			final Pair<CompiledScript, String> pair = ensureCompiled(script, function);
			final CompiledScript compiledScript = pair == null ? null : pair.getFirst();
			if (compiledScript == null) {
				// No code / no function
				return null;
			}
			// The session wrapper carries the script's runAsSystem flag; it is visible to the
			// script as "sessionData" and is also the identity passed to runAs.
			final SessionData sessionData = new ScriptSessionData(getSessionData(), script.isRunAsSystem());
			bindings.put("sessionData", sessionData);
			// Parameters from the script and its libraries come first, and the accessor's own
			// scriptParameters follow on a new line.
			final StringBuilder sb = new StringBuilder();
			if (StringHelper.isNotBlank(pair.getSecond())) {
				sb.append(pair.getSecond()).append('\n');
			}
			if (StringHelper.isNotBlank(scriptParameters)) {
				sb.append(scriptParameters);
			}
			// This local bindings hides the field; it is the engine-level view built from the
			// accumulated map.
			final Bindings bindings = createBindings(sb.toString(), this.bindings);
			return invokerHandler.runAs(sessionData, () -> {
				try {
					return compiledScript.eval(bindings);
				} catch (final ScriptException e) {
					// The engine may wrap a ScriptException inside another one, so one level is
					// unwrapped. A AlnovelException thrown by the script then reaches the caller as
					// is, instead of being wrapped as a script error.
					ScriptException e1 = e;
					if (e1.getCause() instanceof ScriptException) {
						// Just unwrap this one
						e1 = (ScriptException) e1.getCause();
					}
					if (e1.getCause() instanceof AlnovelException) {
						// Let the AlnovelException propagate
						throw (AlnovelException) e1.getCause();
					}
					throw new CustomScriptException("Error invoking the custom script " + script + ", function " + function, e1);
				}
			});
		}

		@Override
		public <T> List<T> runForList(final Class<T> elementType) {
			return runForList(elementType, DefaultScriptFunction.DEFAULT);
		}

		@Override
		public <T> List<T> runForList(final Class<T> elementType, final ScriptFunction function) {
			final Object result = run(function);
			// IteratorUtils adapts the result, whatever its shape, to an iterator, and each
			// element is converted to elementType separately.
			final Iterator<?> iterator = IteratorUtils.getIterator(result);
			final List<T> resultList = new ArrayList<T>();
			while (iterator.hasNext()) {
				final Object next = iterator.next();
				resultList.add(conversionHandler.convert(elementType, next));
			}
			return resultList;
		}

	}

	/**
	 * Groovy closure, owned by scriptHelper, that forwards to one ScriptHelper method. Setting the
	 * protected parameterTypes and maximumNumberOfParameters fields makes Groovy dispatch calls
	 * with that method's arity.
	 */
	private class ScriptHelperClosure extends Closure<Object> {
		private static final long serialVersionUID = 1L;

		private final Method      method;

		public ScriptHelperClosure(final Method method) {
			super(scriptHelper);
			this.method = method;
			parameterTypes = method.getParameterTypes();
			maximumNumberOfParameters = method.getParameterTypes().length;
		}

		/**
		 * Groovy passes the call arguments as an array; a null array is treated as a call with no
		 * arguments.
		 */
		public Object doCall(Object[] args) {
			if (args == null) {
				args = ArrayUtils.EMPTY_OBJECT_ARRAY;
			}
			try {
				// If the number of parameters is fewer than the expected by
				// the method, fill with nulls
				final int expected = method.getParameterTypes().length;
				final int actual = args.length;
				// Example: a three-parameter method called with one argument is invoked as (x,
				// null, null); four arguments are rejected.
				if (actual < expected) {
					final Object[] newArgs = new Object[expected];
					System.arraycopy(args, 0, newArgs, 0, actual);
					args = newArgs;
				} else if (actual > expected) {
					throw new IllegalArgumentException("Error invoking ScriptHelper." + method.getName() + ": Expecting " + expected + " arguments, got " + actual);
				}
				return method.invoke(scriptHelper, args);
			} catch (final Throwable t) {
				// InvocationTargetException is unwrapped so the script sees the helper's own
				// exception; sneakyThrow rethrows checked exceptions without declaring them, and
				// the return only satisfies the compiler.
				ExceptionUtils.sneakyThrow(t instanceof InvocationTargetException ? t.getCause() : t);
				return null;
			}
		}
	}

	/**
	 * A script that directly depends on the other sorts after it, otherwise the scripts' natural
	 * order decides; this places libraries ahead of their direct dependents.
	 */
	private static class DependencyComparator implements Comparator<CustomScript> {
		@Override
		public int compare(final CustomScript o1, final CustomScript o2) {
			if (o1.getDependencies().contains(o2)) {
				return 1;
			}
			if (o2.getDependencies().contains(o1)) {
				return -1;
			}
			return o1.compareTo(o2);
		}
	}

	/**
	 * A 78-character line of slashes, which is a Groovy comment, used to frame each code block.
	 */
	public static final String              CODE_SEPARATOR_LINE = StringUtils.repeat('/', 78) + '\n';
	/**
	 * A 78-character line of '#' characters, a properties comment, used to frame each parameter
	 * block.
	 */
	public static final String              PARAMS_SEPARATOR_LINE = StringUtils.repeat('#', 78) + '\n';

	// The JVM script engine name
	public static final String              SCRIPT_LANGUAGE     = "groovy";

	/**
	 * Each compile and each ad hoc run asks this manager for a fresh engine by name.
	 */
	private ScriptEngineManager             scriptEngineManager = new ScriptEngineManager();
	@Autowired
	private ScriptHelper                    scriptHelper;
	@Autowired
	private CacheHandler                    cacheHandler;
	@Autowired
	private InvokerHandler                  invokerHandler;
	@Autowired
	private RawEntityManagerHandler         rawEntityManagerHandler;

	/**
	 * Volatile so the double-checked initialization in getDefaultBindings publishes a fully built
	 * map.
	 */
	private volatile Map<String, Object>    _defaultBindings;

	public CustomScriptServiceImpl() {
		super(CustomScript.class, QCustomScript.customScript, CustomScriptDTO.class);
	}

	@Override
	public SerializableInputStream getCodeForDebug(final CustomScriptVO vo) throws FrameworkException {
		final CustomScript script = conversionHandler.convert(CustomScript.class, vo);
		final File file;
		try {
			file = File.createTempFile("alnovel", "script.zip");
		} catch (final IOException e2) {
			throw new IllegalStateException(e2);
		}
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			String parameters = null;
			// Runs of whitespace become one underscore, e.g. name "My  Script" and function X give
			// entry "My_Script_X.groovy".
			final String prefix = script.getName().replaceAll("\\s+", "_");
			for (final ScriptFunction function : getFunctions(script.getType())) {
				final Pair<String, String> pair = resolveCodeAndParameters(script, function);
				// The combined parameters depend only on the script and its libraries, not on the
				// function, so any function that has code yields the same text.
				if (pair != null && StringHelper.isNotBlank(pair.getSecond())) {
					parameters = pair.getSecond();
				}
				final String code = pair == null ? null : pair.getFirst();
				if (StringHelper.isBlank(code)) {
					continue;
				}
				out.putNextEntry(new ZipEntry(prefix + "_" + function.name() + ".groovy"));
				IOUtils.write(code, out, StandardCharsets.UTF_8);
				out.closeEntry();
			}
			if (StringHelper.isNotBlank(parameters)) {
				out.putNextEntry(new ZipEntry(prefix + ".properties"));
				IOUtils.write(parameters, out, StandardCharsets.UTF_8);
				out.closeEntry();
			}
			// Add README
			final InputStream readme = getClass().getResourceAsStream("/debugScripts/README.html");
			if (readme != null) {
				out.putNextEntry(new ZipEntry("README.html"));
				IOUtils.copy(readme, out);
				out.closeEntry();
			}
			// Add run helper
			final InputStream runScript = getClass().getResourceAsStream("/debugScripts/RunScript.groovy");
			if (runScript != null) {
				out.putNextEntry(new ZipEntry("RunScript.groovy"));
				IOUtils.copy(runScript, out);
				out.closeEntry();
			}
		} catch (final Exception e) {
			// If any exception, discard the file
			file.delete();
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new IllegalStateException(e);
			}
		}
		return new SerializableInputStream(file);
	}

	@Override
	public Set<Long> getReverseDependencyIds(final Long id) {
		final Set<Long> reverseDependencies = new HashSet<>();
		fillReverseDependencies(id, reverseDependencies);
		return reverseDependencies;
	}

	@Override
	public RunScriptData getRunData() throws FrameworkException {
		final RunScriptData data = new RunScriptData();
		final List<CustomScript> libraries = listByType(ScriptType.LIBRARY);
		data.setLibraries(conversionHandler.convertList(CustomScriptVO.class, libraries));
		return data;
	}

	@Override
	public List<CustomScript> listByType(final ScriptType type) throws FrameworkException {
		// Scripts of the given type, sorted by name.
		return from().where($.type.eq(type)).orderBy($.name.asc()).list($);
	}

	@Override
	public CustomScriptAccessor newAccessor(final CustomScript script, final String scriptParameters) throws FrameworkException {
		return new CustomScriptAccessorImpl(script, scriptParameters);
	}

	@Override
	public CustomScript newEntity(final ScriptType type) {
		final CustomScript script = new CustomScript();
		script.setRunAsSystem(true);
		script.setType(type);
		return script;
	}

	@Override
	public Pair<String, String> resolveCodeAndParameters(final CustomScript script, final ScriptFunction function) {
		final Map<String, String> functionsCode = script.getFunctions();
		final String scriptCode = functionsCode == null ? null : functionsCode.get(function.name());
		if (StringHelper.isBlank(scriptCode)) {
			return null;
		}
		final Collection<CustomScript> dependencies = resolveDependencies(script);
		if (dependencies.isEmpty()) {
			return Pair.create(scriptCode, script.getParameters());
		} else {
			// Include the functions from the dependency scripts
			final StringBuilder code = new StringBuilder();
			final StringBuilder parameters = new StringBuilder();
			for (final CustomScript library : dependencies) {
				// A library contributes only the first code value of its functions map, whichever
				// function that is.
				final String libCode = CollectionHelper.first(library.getFunctions().values());
				if (code.length() > 0) {
					code.append('\n');
				}
				code.append(CODE_SEPARATOR_LINE)
						.append("// ").append(library.getName()).append('\n')
						.append(CODE_SEPARATOR_LINE).append('\n')
						.append(libCode).append('\n');
				// Libraries without parameters add no block, so with dependencies the parameters
				// result is an empty string rather than null when nobody has parameters.
				if (StringHelper.isNotBlank(library.getParameters())) {
					parameters.append(PARAMS_SEPARATOR_LINE)
							.append("# ").append(library.getName()).append('\n')
							.append(PARAMS_SEPARATOR_LINE).append('\n')
							.append(library.getParameters()).append('\n');
				}
			}
			code.append('\n').append(CODE_SEPARATOR_LINE)
					.append("// ").append(script.getName()).append('\n')
					.append(CODE_SEPARATOR_LINE).append('\n')
					.append(scriptCode).append('\n');
			if (StringHelper.isNotBlank(script.getParameters())) {
				parameters.append('\n').append(PARAMS_SEPARATOR_LINE)
						.append("# ").append(script.getName()).append('\n')
						.append(PARAMS_SEPARATOR_LINE).append('\n')
						.append(script.getParameters());
			}
			return Pair.create(code.toString(), parameters.toString());
		}
	}

	@Override
	public ScriptResult run(final RunScriptParams params) throws FrameworkException {
		final Validator validator = new Validator();
		validator.property(RunScriptParams.DEPENDENCIES, SystemKeys.Scripts.DEPENDENCIES).entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
			@Override
			protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
				if (entity.getType() == ScriptType.LIBRARY) {
					return true;
				}
				// Only a LIBRARY can be a dependency
				return false;
			}
		});
		validator.property(RunScriptParams.SCRIPT, SystemKeys.Scripts.RUN_SCRIPT).required();
		validate(validator, params);

		final CustomScript script = new CustomScript();
		// The ad hoc code is stored as the DEFAULT function, so resolveCodeAndParameters can add
		// the chosen libraries as for a saved script.
		script.setFunctions(Collections.singletonMap(DefaultScriptFunction.DEFAULT.name(), params.getScript()));
		script.setDependencies(conversionHandler.convertSet(CustomScript.class, params.getDependencies()));
		script.setRunAsSystem(params.isRunAsSystem());
		script.setParameters(params.getParameters());

		final Pair<String, String> codeAndParameters = resolveCodeAndParameters(script, DefaultScriptFunction.DEFAULT);
		final SessionData sessionData = new ScriptSessionData(getSessionData(), params.isRunAsSystem());
		final Object rawResult = invokerHandler.runAs(sessionData, () -> {
			try {
				final ScriptEngine engine = scriptEngineManager.getEngineByName(SCRIPT_LANGUAGE);
				final Map<String, Object> bindingsMap = initBindings();
				bindingsMap.put("sessionData", sessionData);
				final Bindings bindings = createBindings(codeAndParameters.getSecond(), bindingsMap);
				return engine.eval(codeAndParameters.getFirst(), bindings);
			} catch (final ScriptException e) {
				// Same unwrapping as in the accessor: one nested ScriptException is peeled, and an
				// AlnovelException cause is rethrown unchanged.
				ScriptException e1 = e;
				if (e1.getCause() instanceof ScriptException) {
					// Just unwrap this one
					e1 = (ScriptException) e1.getCause();
				}
				final Throwable cause = e1.getCause();
				if (cause instanceof AlnovelException) {
					// Let the AlnovelException propagate
					throw (AlnovelException) cause;
				}
				throw new CustomScriptException("Error running script", e1);
			}
		});
		// Null gives an empty result, a ScriptResult is used as is, and text becomes plain text.
		// Any other value is converted, and if every property of the converted result is blank,
		// its toString() becomes the plain text instead.
		ScriptResult result;
		if (rawResult == null) {
			result = new ScriptResult();
		} else if (rawResult instanceof ScriptResult) {
			result = (ScriptResult) rawResult;
		} else if (rawResult instanceof String || rawResult instanceof GString) {
			result = new ScriptResult();
			result.setPlainText(rawResult.toString());
		} else {
			result = conversionHandler.convert(ScriptResult.class, rawResult);
			boolean empty = true;
			for (final Property<?, ?> property : result.properties()) {
				if (StringHelper.isNotBlank(result.get(property))) {
					empty = false;
					break;
				}
			}
			if (empty) {
				result = new ScriptResult();
				result.setPlainText(rawResult.toString());
			}
		}
		return result;
	}

	@Override
	public Page<CustomScriptVO> search(final CustomScriptQuery params) throws FrameworkException {
		// The type filter is applied only when QueryHelper accepts the parameter; results are
		// paged and sorted by name.
		final DBQuery<?> query = from();
		if (QueryHelper.useParameter(params.getType())) {
			query.where($.type.eq(params.getType()));
		}
		query.orderBy($.name.asc());
		return query.page(CustomScriptVO.class, params, $);
	}

	@Override
	protected CustomScriptData getData(final CustomScript entity) {
		final CustomScriptData data = new CustomScriptData();

		data.setDto(toDTO(entity));
		data.setScriptFunctions(Arrays.asList(getFunctions(entity.getType())));
		final List<CustomScript> libraries = listByType(ScriptType.LIBRARY);
		// The script itself is removed from the list, so a library cannot be offered as its own
		// dependency.
		libraries.remove(entity);
		data.setLibraries(conversionHandler.convertList(CustomScriptVO.class, libraries));
		return data;
	}

	@Override
	protected Object onBeforeSave(final CustomScript entity, final CustomScript currentCopy) {
		// Remove script functions not supported by the type
		final ScriptFunction[] scriptFunctions = getFunctions(entity.getType());
		final Set<String> names = new HashSet<>();
		for (final ScriptFunction scriptFunction : scriptFunctions) {
			names.add(scriptFunction.name());
		}
		final Map<String, String> functions = entity.getFunctions();
		// retainAll on the key set removes entries from the entity's map in place, e.g. code left
		// for a function of a previous type is dropped.
		functions.keySet().retainAll(names);

		// If authentication customization is not allowed, the type decides
		// whether to run as system
		if (!entity.getType().allowAuthenticationCustomization()) {
			entity.setRunAsSystem(entity.getType().mustRunAsSystem());
		}

		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network(), true);
	}

	@Override
	protected Validator resolveValidator(final CustomScriptDTO dto) {
		final Validator validator = new Validator();
		validator.property(CustomScriptDTO.TYPE, SystemKeys.Scripts.TYPE).required();

		final ScriptType type = dto.getType();
		if (type != null) {
			final Map<String, String> functions = dto.getFunctions();
			for (final ScriptFunction scriptFunction : getFunctions(type)) {
				if (scriptFunction.required()) {
					// A synthetic property reads the map entry of this function and reports its
					// path as "functions.<name>", so the message points at that function.
					final PropertyAccess functionAccess = new BasePropertyAccess() {
						@Override
						public Object get(final Object object) {
							return functions == null ? null : functions.get(scriptFunction.name());
						}

						@Override
						public String getPropertyName() {
							return CustomScriptDTO.FUNCTIONS + "." + scriptFunction.name();
						}
					};
					validator.property(functionAccess, scriptFunction.messageKey()).required();
				}
			}
		}

		validator.property(CustomScriptDTO.DEPENDENCIES, SystemKeys.Scripts.DEPENDENCIES).entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
			@Override
			protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
				if (entity.getType() == ScriptType.LIBRARY) {
					return true;
				}
				// Only a LIBRARY can be a dependency
				return false;
			}
		}).add(new CircularDependenciesValidator());

		return validator;
	}

	/**
	 * Depth-first collection of a script and everything it depends on; the contains check stops
	 * repeats and loops.
	 */
	private void addDependencies(final CustomScript script, final Set<CustomScript> dependencies) {
		if (dependencies.contains(script)) {
			// Already added
			return;
		}
		dependencies.add(script);
		for (final CustomScript dependency : script.getDependencies()) {
			addDependencies(dependency, dependencies);
		}
	}

	/**
	 * Creates the script language binding, with all bindings, and optionally specifics parameters
	 */
	private Bindings createBindings(final String parameters, final Map<String, Object> additionalBindings) {
		final Properties params = PropertiesHelper.from(parameters);
		final Map<String, Object> map = new AggregatedMap<String, Object>(getDefaultBindings());
		final Bindings bindings = new SimpleBindings(map);
		bindings.put("scriptParameters", params);
		if (additionalBindings != null) {
			bindings.putAll(additionalBindings);
		}
		return bindings;
	}

	/**
	 * Returns null when there is no code; the engine for SCRIPT_LANGUAGE must implement
	 * Compilable, and any compile failure is wrapped in CustomScriptException.
	 */
	private Pair<CompiledScript, String> doCompile(final CustomScript script, final ScriptFunction function) {
		final Pair<String, String> codeAndParameters = resolveCodeAndParameters(script, function);
		final String code = codeAndParameters == null ? null : codeAndParameters.getFirst();
		if (StringHelper.isBlank(code)) {
			return null;
		}
		try {
			final ScriptEngine engine = scriptEngineManager.getEngineByName(SCRIPT_LANGUAGE);
			final Compilable compilable = (Compilable) engine;
			final String parameters = codeAndParameters.getSecond();
			return Pair.create(compilable.compile(code), parameters);
		} catch (final Exception e) {
			throw new CustomScriptException("Error compiling script " + script + ", function: " + function, e);
		}
	}

	/**
	 * A cached entry is reused only if the script version matches and every current direct
	 * dependency has the same version as recorded. Otherwise the entry is invalidated and the
	 * function is recompiled and cached again.
	 */
	private Pair<CompiledScript, String> ensureCompiled(final CustomScript script, final ScriptFunction function) {
		final CompiledScriptCacheKey key = new CompiledScriptCacheKey(script.getId(), function);
		final Cache<Object, Object> localCache = cacheHandler.getLocalCache();
		final Set<CustomScript> dependencies = CollectionHelper.orEmpty(script.getDependencies());
		final CompiledScriptCacheValue currentValue = (CompiledScriptCacheValue) localCache.getIfPresent(key);
		if (currentValue != null) {
			// Example: cached script version 3 with library 7 at version 2; after library 7 is
			// saved as version 3, the lookup gives 2 against 3, so the entry is recompiled.
			boolean versionMatches = ObjectHelper.equalsOrBothNull(script.getVersion(), currentValue.scriptVersion);
			if (versionMatches) {
				final Map<Long, Integer> dependencyVersions = CollectionHelper.orEmpty(currentValue.dependencyVersions);
				for (final CustomScript dependency : dependencies) {
					// A dependency added since compiling has no recorded version, so it only
					// matches if its own version is null.
					final Integer dependencyVersion = dependencyVersions.get(dependency.getId());
					versionMatches = ObjectHelper.equalsOrBothNull(dependency.getVersion(), dependencyVersion);
					if (!versionMatches) {
						break;
					}
				}
			}
			if (versionMatches) {
				return Pair.create(currentValue.compiledScript, currentValue.parameters);
			} else {
				localCache.invalidate(key);
			}
		}
		// No valid cached entry. Compile and put to cache
		final Pair<CompiledScript, String> pair = doCompile(script, function);
		final Map<Long, Integer> dependencyVersions = dependencies.stream().collect(Collectors.toMap(s -> s.getId(), s -> s.getVersion()));
		final CompiledScript compiledScript = pair == null ? null : pair.getFirst();
		final String parameters = pair == null ? null : pair.getSecond();
		localCache.put(key, new CompiledScriptCacheValue(script.getVersion(), dependencyVersions, compiledScript, parameters));
		return pair;
	}

	/**
	 * Scan all dependencies tree searching for all entities that points to this entity
	 */
	private void fillReverseDependencies(final Long id, final Set<Long> reverseDependencies) {
		final CustomScript library = rawEntityManagerHandler.getReference(CustomScript.class, id);
		final List<Long> rdep = from().where($.dependencies.contains(library)).list($.id);
		for (Long rdepId : rdep) {
			if (!reverseDependencies.contains(rdepId)) {
				reverseDependencies.add(rdepId);
				fillReverseDependencies(rdepId, reverseDependencies);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> getDefaultBindings() {
		if (_defaultBindings == null) {
			synchronized (this) {
				if (_defaultBindings == null) {
					final Map<String, Object> defaultBindings = new HashMap<String, Object>(scriptHelper.getBeanMap());
					for (final Method method : ScriptHelper.class.getDeclaredMethods()) {
						// For overloaded methods, keep a single closure, for the
						// one with the most parameters
						Object old = defaultBindings.get(method.getName());
						if (old instanceof ScriptHelperClosure) {
							final ScriptHelperClosure oldClosure = (ScriptHelperClosure) old;
							if (oldClosure.getParameterTypes().length <= method.getParameterTypes().length) {
								old = null;
							}
						}
						if (old == null) {
							defaultBindings.put(method.getName(), new ScriptHelperClosure(method));
						}
					}
					_defaultBindings = defaultBindings;
				}
			}
		}
		return _defaultBindings;
	}

	/**
	 * Calls the static values() of the type's function class by reflection to list its functions.
	 */
	private ScriptFunction[] getFunctions(final ScriptType type) {
		final Class<? extends ScriptFunction> functionClass = type.getFunctionClass();
		return (ScriptFunction[]) MethodHelper.invoke(functionClass, "values");
	}

	/**
	 * Creates the per-run bindings: script helper, entity manager and formatter
	 */
	private Map<String, Object> initBindings() {
		final Map<String, Object> bindings = new HashMap<String, Object>();
		bindings.put("scriptHelper", scriptHelper);
		bindings.put("entityManager", rawEntityManagerHandler.getEntityManager());
		bindings.put("formatter", getFormatter());
		return bindings;
	}

	/**
	 * The TreeSet comparator puts each library ahead of scripts that directly depend on it; the
	 * result is empty when the script has no dependencies.
	 */
	private Collection<CustomScript> resolveDependencies(final CustomScript script) {
		final Set<CustomScript> dependencies = new TreeSet<>(new DependencyComparator());
		for (final CustomScript dependency : CollectionHelper.orEmpty(script.getDependencies())) {
			addDependencies(dependency, dependencies);
		}
		return dependencies;
	}

}
