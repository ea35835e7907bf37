/*
 * Banner table for one configuration that can also show banners from other configurations. Those
 * other banners get the grey italic style from ContentItemStyleNameResolver, and only banners of
 * this configuration get move and remove buttons. onBeforeRender rebuilds that subset on each
 * render, and every visibility check reads it.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.BannerVO;

public class BannersResults extends ReOrderableDataTableWithRemove<BannerVO> {

    /**
     * Rebuilt in onBeforeRender, so the visibility checks depend on a render having run.
     */
    private List<BannerVO> bannersInThisConfiguration;
    private Long configurationId;

    public BannersResults(final Long configurationId) {
        this.configurationId = configurationId;

        setRecordSelectedListener(new NavigateOnRecordSelected<BannerVO>() {
            @Override
            protected String resolveHistoryToken(final BannerVO record) {
                return Pages.token(ContentItemsPageAnchor.BANNER_DETAILS, "id", record.getId());
            }
        });

        PropertyColumn<BannerVO> nameColumn = new PropertyColumn<BannerVO>(ContentManagementKeys.ContentItems.NAME, BannerVO.NAME);
        nameColumn.setStyleNameResolver(new ContentItemStyleNameResolver<BannerVO>(configurationId));
        addColumn(nameColumn);

        PropertyColumn<BannerVO> positionColumn = new PropertyColumn<BannerVO>(ContentManagementKeys.ContentItems.BANNER_POSITION, BannerVO.POSITION);
        positionColumn.setWidth("20%");
        addColumn(positionColumn);
    }

    @Override
    protected boolean isMoveDownVisible(BannerVO record, int index, boolean last) {
        if (!inThisConfiguration(record)) {
            return false;
        }

        // Among this configuration's banners, the down button is hidden only on the row the base
        // table reports as last.
        return !last;
    }

    @Override
    protected boolean isMoveUpVisible(BannerVO record, int index, boolean last) {
        if (!inThisConfiguration(record)) {
            return false;
        }

        // Uses the position within this configuration's subset, not the table index, e.g. for rows
        // [A from another configuration, B] B is first in the subset, so it gets no up button.
        if (bannersInThisConfiguration.indexOf(record) > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isRemoveVisible(BannerVO record, int index, boolean last) {
        return inThisConfiguration(record);
    }

    @Override
    protected void onBeforeRender() {
        bannersInThisConfiguration = new ArrayList<BannerVO>();
        if (records != null) {
            for (BannerVO entry : records) {
                // A banner whose configuration id is null never equals configurationId, so it
                // stays out of the subset.
                if (configurationId.equals(entry.getConfiguration().getId())) {
                    bannersInThisConfiguration.add(entry);
                }
            }
        }
    }

    private boolean inThisConfiguration(final BannerVO entry) {
        // Membership relies on BannerVO equality with the records collected in onBeforeRender.
        return bannersInThisConfiguration.contains(entry);
    }

}
