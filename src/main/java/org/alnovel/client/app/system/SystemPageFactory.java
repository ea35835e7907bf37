/*
 * Finds the page instantiators for a system submodule and loads their code through GWT
 * code-splitting before handing them over. The constructor gives the base factory the
 * SystemSubmodule enum. build then takes one of two paths. OPERATIONS has its own split point,
 * keyed by OperationsPageInstantiator. Every other submodule shares a single split point, keyed by
 * ConfigurationsPageInstantiator, whose onSuccess passes all remaining instantiators to the
 * inherited instantiate together with the submodule, page token and callback.
 */
package org.alnovel.client.app.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.system.channelconfigurations.ChannelConfigurationsPageInstantiator;
import org.alnovel.client.app.system.configurations.ConfigurationsPageInstantiator;
import org.alnovel.client.app.system.entitylogs.EntityLogsPageInstantiator;
import org.alnovel.client.app.system.extensionpoints.ExtensionPointsPageInstantiator;
import org.alnovel.client.app.system.images.SystemImagesPageInstantiator;
import org.alnovel.client.app.system.imports.ImportsPageInstantiator;
import org.alnovel.client.app.system.interceptors.InterceptorsPageInstantiator;
import org.alnovel.client.app.system.languages.LanguagesPageInstantiator;
import org.alnovel.client.app.system.licensing.LicensingPageInstantiator;
import org.alnovel.client.app.system.networks.NetworksPageInstantiator;
import org.alnovel.client.app.system.operationfields.OperationFieldsPageInstantiator;
import org.alnovel.client.app.system.operations.OperationsPageInstantiator;
import org.alnovel.client.app.system.reports.ReportsPageInstantiator;
import org.alnovel.client.app.system.scheduledtasks.ScheduledTasksPageInstantiator;
import org.alnovel.client.app.system.scripts.ScriptsPageInstantiator;
import org.alnovel.client.app.system.setup.SetupPageInstantiator;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageInstantiator;
import org.alnovel.client.app.system.webservices.WebServicesPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Factory for pages in the 'system' submodule
 */
public class SystemPageFactory extends AbstractPageFactory<SystemSubmodule> {

	public SystemPageFactory() {
		super(SystemSubmodule.class);
	}

	@Override
	protected void build(final SystemSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
		// Operations pages sit in their own fragment, so opening them does not download the code
		// of the many other system pages.
		if (submodule == SystemSubmodule.OPERATIONS) {
			// GWT.runAsync with a class literal names the split point; code reached only from
			// onSuccess goes into that fragment, and onSuccess runs once the fragment is loaded.
			GWT.runAsync(OperationsPageInstantiator.class, new AbstractRunAsyncCallback() {
				@Override
				public void onSuccess() {
					instantiate(submodule, pageToken, callback, OperationsPageInstantiator.instance());
				}
			});
		} else {
			// Any submodule other than OPERATIONS lands here, including submodules that none of
			// the listed instantiators handle.
			GWT.runAsync(ConfigurationsPageInstantiator.class, new AbstractRunAsyncCallback() {
				@Override
				public void onSuccess() {
					// All instantiators referenced here share one fragment, so loading any one of
					// these pages downloads the code for all of them.
					instantiate(submodule, pageToken, callback, ConfigurationsPageInstantiator.instance(), SetupPageInstantiator
							.instance(), ChannelConfigurationsPageInstantiator.instance(), SmsOperationConfigurationsPageInstantiator
							.instance(), LanguagesPageInstantiator.instance(), LicensingPageInstantiator.instance(),
							ReportsPageInstantiator.instance(), NetworksPageInstantiator.instance(),
							SystemImagesPageInstantiator.instance(), ScriptsPageInstantiator.instance(),
							ExtensionPointsPageInstantiator.instance(), OperationFieldsPageInstantiator.instance(),
							ScheduledTasksPageInstantiator.instance(), ImportsPageInstantiator.instance(),
							EntityLogsPageInstantiator.instance(), WebServicesPageInstantiator.instance(),
							InterceptorsPageInstantiator.instance());
				}
			});
		}
	}

}
