/*
 * Builds the search page for custom system images: it fetches search data asynchronously, then
 * builds filters and a results list from that data, and lists images for the chosen category.
 * Setup of the filters and results waits for the search-data callback, because both read the
 * shared data field. Upload, rename, remove and category-change hooks are attached only when the
 * logged user holds the manage permission.
 */
package org.alnovel.client.app.system.images;

import com.google.gwt.json.client.JSONObject;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.widgets.Upload.UploadCompleteHandler;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.images.SystemCustomImageQuery;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.rpc.contentmanagement.SystemCustomImageRpcService;
import org.alnovel.utils.Submodule;

public class SystemCustomImagesSearchPage extends SearchPage<SystemCustomImageQuery, SystemCustomImageVO> {

	private SystemCustomImageRpcService systemCustomImageService = SystemCustomImageRpcService.get();
	private SystemCustomImagesSearchFilters filters;
	private SystemImagesManagementResults customImageResults;
	private SystemCustomImagesSearchData data;

	public SystemCustomImagesSearchPage() {
	}

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.IMAGES;
	}

	@Override
	protected void initializeComponents() {
		// initialize runs only once this callback succeeds, so until then data is null and no
		// filters or results are registered.
		systemCustomImageService.getSearchData(new RpcCallback<SystemCustomImagesSearchData>() {
			@Override
			public void onSuccess(SystemCustomImagesSearchData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(SystemKeys.Images.HEADING_LIST));
	}

	@Override
	protected void onSearch(SystemCustomImageQuery query, RpcCallback<Iterable<SystemCustomImageVO>> callback) {
		// Only the id of the query's category is sent to the service.
		systemCustomImageService.list(EntityVO.getId(query.getCategory()), callback);
	}

	private void initialize() {
		boolean editable = LoggedUser.hasPermission(Permission.SYSTEM_CUSTOM_IMAGES_MANAGE);

		// Initialize the filters
		data.getQuery().setUnlimited();
		filters = new SystemCustomImagesSearchFilters(data, editable);
		if (editable) {
			filters.addUploadCompleteHandler(new UploadCompleteHandler() {
				@Override
				public void onUploadDone(JSONObject result) {
					update();
				}
			});
		}
		initFilters(filters);

		// Initialize the results
		customImageResults = new SystemImagesManagementResults(editable) {
			@Override
			protected void onChangeCategory(final SystemImageCategoryVO category, SystemCustomImageVO image) {
				// Category changes and removals report through the inherited updateCallback, while
				// renames use a silent callback.
				systemCustomImageService.saveCategory(image.getId(), category, updateCallback);
			}

			@Override
			protected List<SystemImageCategoryVO> resolveImageCategories() {
				// The category choices offered per image come from the manageable categories in
				// the fetched search data.
				return data.getCategoriesManage();
			}
		};
		if (editable) {
			customImageResults.setRemoveListener(record -> systemCustomImageService.remove(record.getId(), updateCallback));
			customImageResults.setNameChangeListener(entity -> systemCustomImageService.saveName(entity.getId(), entity.getName(), SilentAsyncCallback.<Void> instance()));
		}
		initResults(customImageResults);
	}
}
