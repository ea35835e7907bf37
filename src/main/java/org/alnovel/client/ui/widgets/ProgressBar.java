package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.utils.ClientFormatter;

/**
 * Simple widget that displays a progress bar
 */
public class ProgressBar extends Composite {

    // Store a value between 0.0 and 1.0
    private double value;

    /**
     * Tracks the progress as a fraction, kept between 0.0 and 1.0 by setValue.
     */
    private FlowPanel container = new FlowPanel();
    private SimplePanel progressPanel;
    private InlineLabel percentLabel;

    /**
     * Construct a ProgressBar with an initial value of 0 (no progress)
     */
    public ProgressBar() {
        this(0);
    }

    /**
     * Construct a ProgressBar
     * 
     * @param initialProgress the initial progress in decimal format (e.g.: for 35% progress initialProgress = 0.35)
     */
    public ProgressBar(final double initialProgress) {

        container.setStyleName("progressBar-container");

        progressPanel = new SimplePanel();
        percentLabel = new InlineLabel();

        container.add(progressPanel);
        container.add(percentLabel);
        initWidget(container);

        // Runs before the styles are set; update only sets width and text, so the order does not
        // matter.
        setValue(initialProgress);

        progressPanel.setStyleName("progressBar-progressPanel");
        percentLabel.setStyleName("progressBar-percentLabel");
    }

    public double getValue() {

        return this.value;

    }

    public void setValue(final double value) {

        // Values outside the range are clamped, so -0.2 shows 0% and 1.5 shows 100%.
        if (value < 0) this.value = 0.0;
        else if (value > 1.0) this.value = 1.0;
        else this.value = value;

        update();

    }

    private void update() {

        // Width in pixels equals the percentage, e.g. 0.35 gives 35px, so the full bar is 100px
        // wide.
        progressPanel.setWidth(new StringBuilder().append(Math.round(value * 100)).append("px").toString());
        percentLabel.setText(ClientFormatter.getInstance().formatPercentage(value, 0));

    }
}
