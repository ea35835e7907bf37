/*
 * Table of menu entries that indents entries inside a group, shows each entry's nature and, when
 * editable, adds order arrows and a remove icon. Before each render, onBeforeRender collects the
 * records whose configuration id equals configurationId, and doRender indexes the detailed groups
 * among the records. The move and remove visibility checks use both collections. Records of
 * another configuration are still listed but get no arrows and no remove icon. Selecting a row
 * navigates to that entry's details page by id.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.HierarchyIndicatorColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupVO;

public class MenuEntriesResults extends ReOrderableDataTable<MenuEntryVO> {

	private RemoveIconColumn<MenuEntryVO> removeColumn;
	private Long configurationId;
	/**
	 * Records belonging to configurationId, in record order. It is rebuilt in onBeforeRender and
	 * used for membership and for the top-level up-arrow position.
	 */
	private List<MenuEntryVO> entriesInThisConfiguration;
	//Detailed groups among the records, rebuilt on each render
	private Map<MenuGroupVO, MenuGroupDetailedVO> detailedGroups;
	
	public MenuEntriesResults(Long configurationId, boolean editable) {
		this.configurationId = configurationId;
		setRecordSelectedListener(new NavigateOnRecordSelected<MenuEntryVO>() {
			@Override
			protected String resolveHistoryToken(MenuEntryVO record) {
				return Pages.token(ContentItemsPageAnchor.MENU_ENTRY_DETAILS, "id", record.getId());
			}
		});
		
		HierarchyIndicatorColumn<MenuEntryVO> labelColumn = new HierarchyIndicatorColumn<MenuEntryVO>(message(ContentManagementKeys.ContentItems.NAME)) {
			@Override
			protected int resolveLevel(MenuEntryVO row, int index, boolean last) {
				// Only two levels exist: 0 for top-level entries and 1 for entries with a group.
				return row.getGroup() == null ? 0 : 1;
			}
		};
		labelColumn.setStyleNameResolver(new ContentItemStyleNameResolver<MenuEntryVO>(configurationId));
		addColumn(labelColumn);
		
		PropertyColumn<MenuEntryVO> natureColumn = new PropertyColumn<MenuEntryVO>(ContentManagementKeys.ContentItems.MENU_NATURE, MenuEntryVO.NATURE);
		natureColumn.setWidth("20%");
		addColumn(natureColumn);
		
		if(editable) {
			addOrderColumns();
			removeColumn = new RemoveIconColumn<MenuEntryVO>() {
				@Override
				public boolean isWidgetVisible(MenuEntryVO record, int index, boolean last) {
					return inThisConfiguration(record);
				}
			};
			addColumn(removeColumn);
		}
	}
	
	/**
	 * Has no effect on a table built as non-editable, because removeColumn stays null there.
	 */
	public void setRemoveListener(Consumer<MenuEntryVO> listener) {
		if(removeColumn != null) {
			removeColumn.addRecordSelectedListener(listener);
		}
	}
	
	@Override
	protected void doRender() {
		// Each group is both key and value, so an entry's getGroup() reference finds its detailed
		// group whenever the two are equal under the map's equals and hashCode. The map is filled
		// before super.doRender because the visibility callbacks run during rendering.
		detailedGroups = new HashMap<MenuGroupVO, MenuGroupDetailedVO>();
		for(MenuEntryVO menuEntryVO: records) {
			if(menuEntryVO instanceof MenuGroupDetailedVO) {
				MenuGroupDetailedVO group = (MenuGroupDetailedVO)menuEntryVO;
				detailedGroups.put(group, group);
			}
		}
		
		super.doRender();
	}
	
	@Override
	protected boolean isMoveDownVisible(MenuEntryVO record, int index, boolean last) {
		if(!inThisConfiguration(record) || record.getNature() == MenuEntryNature.FLOATING_PAGE) {
			return false;
		}
		
		// Null for a top-level entry, or when the entry's group is not among the records as a
		// detailed group. In both cases the entry is treated as top-level.
		MenuGroupDetailedVO group = getDetailed(record.getGroup());
		
		//Check independent items and groups first
		if(group == null) {
			List<MenuEntryVO> rows = getRecords();
			// Scans the rows after this one for another top-level entry that is not a floating
			// page. Example: rows [A, B in A, C] for A at index 0 skips B and finds C, so A gets a
			// down arrow.
			for(int i = index + 1; i < rows.size(); i++) {
				if(rows.get(i).getGroup() == null && rows.get(i).getNature() != MenuEntryNature.FLOATING_PAGE) {
					return true;
				}
			}
			
			return false;
		} else { //Check group entries
			List<MenuEntryVO> groupEntries = group.getEntries();
			// The last entry in its group's entry list gets no down arrow. Moves are checked only
			// within the group.
			int indexInGroup = groupEntries.indexOf(record);
			if(indexInGroup < groupEntries.size() - 1) {
				return true;
			} else {
				return false;
			}			
		}
	}
	
	@Override
	protected boolean isMoveUpVisible(MenuEntryVO record, int index, boolean last) {
		if(!inThisConfiguration(record) || record.getNature() == MenuEntryNature.FLOATING_PAGE) {
			return false;
		}
		
		MenuGroupDetailedVO group = getDetailed(record.getGroup());
		
		//Check independent items and groups first
		if(group == null && record.getNature() != MenuEntryNature.FLOATING_PAGE) {
			// The position is taken among this configuration's entries, not among all rows. Only
			// the first of them lacks an up arrow.
			if(entriesInThisConfiguration.indexOf(record) > 0) {
				return true;
			} else {
				return false;
			}
		} else if(group != null) { //Check group entries
			// The first entry of its group gets no up arrow.
			int indexInGroup = group.getEntries().indexOf(record);
			if(indexInGroup > 0) {
				return true;
			} else {
				return false;
			}			
		}
		
		return false;
	}
	
	@Override
	protected void onBeforeRender() {
		entriesInThisConfiguration = new ArrayList<MenuEntryVO>();
		// With no records the list stays empty, so every move and remove check returns false.
		if(records == null) {
			return;
		}
		for(MenuEntryVO entry : records) {
			// Every record must carry a configuration with an id here; the comparison uses
			// configurationId.equals, so that id may be null.
			if(configurationId.equals(entry.getConfiguration().getId())) {
				this.entriesInThisConfiguration.add(entry);
			}
		}
	}
	
	private MenuGroupDetailedVO getDetailed(MenuGroupVO group) {
		return detailedGroups.get(group);
	}
	
	private boolean inThisConfiguration(MenuEntryVO entry) {
		return entriesInThisConfiguration.contains(entry);
	}
}
