/*
 * Fluent way to run a custom script: bind named values one by one or from a map, then run it,
 * optionally calling one function and converting the result to a type or a list.
 */
package org.alnovel.impl.system;

import java.util.List;
import java.util.Map;

import org.alnovel.model.system.scripts.ScriptFunction;

public interface CustomScriptAccessor {

	/**
	 * Returns an accessor so that binds can be chained before run.
	 */
	CustomScriptAccessor bind(String name, Object object);

	CustomScriptAccessor bindAll(Map<String, ?> params);

	/**
	 * Runs without choosing a function and returns the raw result.
	 */
	Object run();

	<T> T run(Class<T> type);

	<T> T run(Class<T> type, ScriptFunction function);

	Object run(ScriptFunction function);

	<T> List<T> runForList(Class<T> elementType);

	<T> List<T> runForList(Class<T> elementType, ScriptFunction function);

}
