/*
 * Search tab listing the images of one theme. It starts from the images already held in the
 * ThemeData and, with auto search on, reloads them through the RPC service. The type and
 * customized-only filters are applied on the client. Edit actions from the results table, remove
 * and upload, are sent back to the server or trigger update(), which runs onSearch again.
 */
package org.alnovel.client.app.contentmanagement.themes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.SearchPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.rpc.contentmanagement.ThemeImageRpcService;
import org.alnovel.utils.ObjectHelper;

public class ThemeImagesTab extends SearchPageTab<ThemeImagesQuery, ThemeImageVO> {

	private ThemeImageRpcService themeImageService = ThemeImageRpcService.get();
	/**
	 * Shared theme state: it supplies the theme id and the editable flag, and each search
	 * overwrites its image list.
	 */
	private ThemeData data;

	public ThemeImagesTab(final ThemeData data) {
		super("themeImages");
		this.data = data;
	}

	@Override
	protected void initialize() {
		// Auto search re-runs the search as the filter values in the query change.
		setAutoSearch(true);
		final Long themeId = data.getDto().getId();
		final ThemeImagesQuery query = new ThemeImagesQuery();

		final ThemeImagesFilters filters = new ThemeImagesFilters(data.getDto(), query);
		initFilters(filters);

		final ThemeImagesResults results = new ThemeImagesResults(themeId, data.isEditable());
		// Only an editable table has the revert and upload columns these listeners attach to.
		if (data.isEditable()) {
			results.setRemoveListener(record -> {
				themeImageService.remove(record.getId(), updateCallback);
			});
			results.setAfterUpload(() -> {
				update();
			});
		}
		// The first render uses the images already held in data, without waiting for a server
		// call.
		results.render(data.getImages());
		initResults(results);
	}

	@Override
	protected void onSearch(final ThemeImagesQuery query, final RpcCallback<Iterable<ThemeImageVO>> callback) {
		final Long themeId = data.getDto().getId();
		// Requests every image type except CUSTOM, so custom images never appear in this tab.
		final Set<ThemeImageType> types = new HashSet<>(Arrays.asList(ThemeImageType.values()));
		types.remove(ThemeImageType.CUSTOM);
		// Filter values are read before the async call, so the callback filters by the query as it
		// was when the search started.
		final ThemeImageType type = query.getType();
		final boolean customizedOnly = query.isCustomizedOnly();
		themeImageService.list(themeId, types, images -> {
			final List<ThemeImageVO> result = images;
			// The full unfiltered list is stored back into data, so the shared state does not
			// depend on the active filter.
			data.setImages(result);
			// With no type and no customized-only flag, the server list is returned as is, without
			// copying.
			if (type != null || customizedOnly) {
				final List<ThemeImageVO> filtered = new ArrayList<ThemeImageVO>(result.size());
				for (final ThemeImageVO image : result) {
					// Both filters must match: the selected type (if any) and, when requested, customized only
					if ((type == null || ObjectHelper.equalsOrBothNull(type, image.getType()))
							&& (!customizedOnly || image.isCustomized())) {
						filtered.add(image);
					}
				}
				callback.onSuccess(filtered);
			} else {
				callback.onSuccess(result);
			}
		});
	}

}
