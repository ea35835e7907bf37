/*
 * Breadcrumb over a two-level hierarchy of modules and their submodules that keeps the current
 * module and submodule and fires a DOM change event after every click. Handlers added through
 * addChangeHandler read getModule and getSubmodule after the event to learn the new position.
 * Names are translated from module and submodule message keys, a submodule's parent is its module,
 * and a module's child count is its number of submodules.
 */
package org.alnovel.client.app.contentmanagement.translations;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;

import org.alnovel.client.ui.panels.BrowseHierarchiesBreadCrumbPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.utils.Module;
import org.alnovel.utils.ModuleMessageKeys;
import org.alnovel.utils.Submodule;

public class BrowseLanguageHierarchyBreadCrumbPanel extends BrowseHierarchiesBreadCrumbPanel implements HasChangeHandlers {
	private Module module = null;
	private Submodule submodule = null;

	public BrowseLanguageHierarchyBreadCrumbPanel() {
		setStyleName("navigationBar");
	}

	public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
		return addHandler(handler, ChangeEvent.getType());
	}
	
	public Module getModule() {
		return module;
	}
	
	public Submodule getSubmodule() {
		return submodule;
	}
	@Override
	protected ClickHandler addSubLevelClickHandler(final Object cat) {
		if (cat instanceof Module) {
			return event -> {
                module = (Module) cat;
                submodule = null;
                render(module);			
                fireChangeEvent();
            };
			
		} else if (cat instanceof Submodule) {
			return event -> {
                submodule = (Submodule) cat;
                render(submodule);							
                fireChangeEvent();
            };
		}
		return null;
	}

	@Override
	protected ClickHandler addTopLevelClickHandler(final Object cat) {
		// A top-level click clears both values and resets the trail, so listeners then see two
		// nulls.
		return event -> {
            module = null;	
            submodule = null;
            reset();	        
            fireChangeEvent();
        };
	}

	@Override
	protected String getCategoryName(final Object cat) {
		if (cat instanceof Module) {
			Module m = (Module) cat;
			return Translation.message(ModuleMessageKeys.get().resolveKey(m));
		} else if (cat instanceof Submodule) {
			Submodule m = (Submodule) cat;
			return Translation.message(ModuleMessageKeys.resolveKeyForSubmodule(m));
		} else {
			return null;
		}
	}

	@Override
	protected Object getCategoryParent(final Object cat) {
		// Only submodules have a parent, their module; modules are roots.
		if (cat instanceof Submodule) {
			return ((Submodule) cat).module();
		} else {
			return null;
		}
	}

	@Override
	protected Integer getChildrenCount(final Object cat) {
		// Child count is the module's number of submodules; anything else yields null.
		if (cat instanceof Module) {
			return Submodules.getSubmodulesFromModule((Module) cat).size();
		} else {
			return null;
		}
	}

	/**
	 * A synthetic native change event is fired on this widget so that handlers registered for
	 * ChangeEvent through addHandler receive it.
	 */
	private void fireChangeEvent() {
		NativeEvent evt = Document.get().createChangeEvent();
		DomEvent.fireNativeEvent(evt, this);
	}
}
