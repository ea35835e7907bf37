/*
 * Builds, once at class load, a static lookup from each Submodule to the MessageKey constants
 * declared in a nested class of its module's key holder class. Each Module must appear in the
 * holder map, or class initialization fails. A module mapped to null is skipped. A submodule whose
 * nested class is missing still gets an empty list. getMessageKeys reads that table and returns a
 * read-only view of the list, or an empty list.
 */
package org.alnovel.impl.contentmanagement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class TranslationMapping {

	private static Map<Module, Class<?>> HOLDER_CLASSES_BY_MODULE;

	private static final Map<Submodule, List<MessageKey>> MESSAGE_KEYS_BY_SUBMODULE;

	static {
		HOLDER_CLASSES_BY_MODULE = new HashMap<Module, Class<?>>();
		HOLDER_CLASSES_BY_MODULE.put(Module.ACCESS, AccessKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.BANKING, BankingKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.CONTENT_MANAGEMENT,
				ContentManagementKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.GENERAL, GeneralKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.MARKETPLACE,
				MarketplaceKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.MESSAGING, MessagingKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.SYSTEM, SystemKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.USERS, UsersKeys.class);
		HOLDER_CLASSES_BY_MODULE.put(Module.MOBILE, null);

		// The keys are enum constants, so equal sizes mean every Module has an entry; a missing
		// one makes class initialization throw, which surfaces to callers as
		// ExceptionInInitializerError.
		if (HOLDER_CLASSES_BY_MODULE.size() != Module.values().length) {
			throw new IllegalStateException(
					"Please check TranslationMapping class: there are missing modules in this class.");
		}

		MESSAGE_KEYS_BY_SUBMODULE = new HashMap<Submodule, List<MessageKey>>();
		for (final Map.Entry<Module, Class<?>> entry : HOLDER_CLASSES_BY_MODULE.entrySet()) {
			final Module module = entry.getKey();
			final Class<?> container = entry.getValue();
			if (container == null) {
				// There are no translations for this module
				continue;
			}
			// For each submodule, get the extra message holder classes
			for (final Submodule submodule : Submodules.getSubmodulesFromModule(module)) {
				final List<MessageKey> perSubmodule = new ArrayList<MessageKey>();
				// The list is registered before the holder class is looked up, so a submodule
				// without a nested class still maps to an empty list.
				MESSAGE_KEYS_BY_SUBMODULE.put(submodule, perSubmodule);

				Class<?> submoduleHolder;
				try {
					// The nested class name comes from the submodule constant: if camelize turns
					// the constant name into "fooBar", the lookup is for GeneralKeys$FooBar in the
					// general module.
					final String suffix = StringUtils.capitalize(StringHelper.camelize(submodule.name()));
					submoduleHolder = Class.forName(container.getName() + "$"
							+ suffix);
				} catch (final ClassNotFoundException e) {
					continue;
				}
				// The class is valid, so get the keys
				for (final Field field : submoduleHolder.getDeclaredFields()) {
					// Only static fields whose type is MessageKey or a subtype are collected;
					// instance fields and other types are skipped.
					if (!MessageKey.class.isAssignableFrom(field.getType())
							|| !Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					MessageKey messageKey;
					try {
						// Reading with a null target works only because the field is static; an
						// access failure stops class initialization with IllegalStateException.
						messageKey = (MessageKey) field.get(null);
					} catch (IllegalArgumentException | IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
					perSubmodule.add(messageKey);
				}
			}
		}
	}

	public static List<MessageKey> getMessageKeys(final Submodule submodule) {
		final List<MessageKey> messageKeys = MESSAGE_KEYS_BY_SUBMODULE
				.get(submodule);
		// An unknown submodule, or one from a module without holders, gives an empty list;
		// otherwise the caller receives a read-only view of the stored list.
		return messageKeys == null ? Collections.<MessageKey> emptyList()
				: Collections.unmodifiableList(messageKeys);
	}

}
