/*
 * Shows HTML banners in a styled panel, either all at once or as a window of at most maxBanners
 * that a repeating timer rotates round-robin. setBanners resets the window and the timer, and
 * showBanners rebuilds the panel from the shared index on each tick.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.List;

import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.utils.CollectionHelper;

public class BannerContainer extends Composite {

    private int maxBanners;
    private int rotateSeconds;
    private FlowPanel container;
    private List<BannerDetailedVO> banners;
    private int index;
    private Timer rotateTimer;

    public BannerContainer(final Integer maxBanners, final Integer rotateSeconds) {
        // Zero means no limit, so a null maximum shows every banner; a null interval becomes -1,
        // which disables rotation.
        this.maxBanners = maxBanners == null ? 0 : maxBanners;
        this.rotateSeconds = rotateSeconds == null ? -1 : rotateSeconds;
        container = new FlowPanel();
        container.setStylePrimaryName("bannerContainer");

        initWidget(container);
    }

    public void setBanners(final List<BannerDetailedVO> banners) {
        this.banners = banners;
        container.clear();
        index = 0;
        // Cancelling the previous timer keeps only one rotation running per list.
        if (rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
        }

        if (CollectionHelper.isNotEmpty(banners)) {
            showBanners();
            // Rotation is only needed when the limit hides some banners; the interval is converted
            // to milliseconds for the timer.
            if (maxBanners > 0 && maxBanners < banners.size() && rotateSeconds > 0) {
                rotateTimer = new Timer() {
                    @Override
                    public void run() {
                        showBanners();
                    }
                };
                rotateTimer.scheduleRepeating(rotateSeconds * 1000);
            }
        }
    }

    private SimplePanel bannerElement(final BannerDetailedVO banner) {
        final HTML htmlWrapper = new HTML();
        htmlWrapper.setStyleName("htmlWrapper");
        htmlWrapper.setHTML(banner.getContent());
        final SimplePanel html = new SimplePanel();
        html.setStylePrimaryName("banner");
        // Adds the dependent "themed" style only for themed banners.
        html.setStyleDependentName("themed", banner.isThemed());
        html.setWidget(htmlWrapper);
        return html;
    }

    private void showBanners() {
        container.clear();
        int maxIndex;
        maxIndex = maxBanners == 0 ? banners.size() : Math.min(banners.size(), maxBanners);
        // The index carries over between calls and wraps at the list end: with five banners and a
        // limit of two, successive calls show 0–1, 2–3, 4–0, 1–2.
        for (int i = 0; i < maxIndex; i++) {
            final BannerDetailedVO banner = banners.get(index);
            container.add(bannerElement(banner));
            index++;
            if (index == banners.size()) {
                index = 0;
            }
        }
    }
}
