package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;

/**
 * This is a simple loading spinner effect with an "animated" dots as "spinner"
 */
public class LoadingSpinner extends Composite {
    private static String NORMAL_STYLE = "loadingSpinnerBox-normal";
    private static String HIGHLIGHT_STYLE = "loadingSpinnerBox-highlight";
    
    /**
     * Six boxes at 750 ms per step make one full sweep of the highlight take 4.5 seconds.
     */
    private static int BOXES_COUNT = 6;
    private static int TIMER_DELAY = 750;
    
    private FlowPanel container = new FlowPanel();
    private FlowPanel boxesContainer;
    private List<SimplePanel> boxes;
    private Timer timer;
    private int currentBox;
    private boolean visible;
    
    public LoadingSpinner() {
        container.setStyleName("loadingSpinner");
        
        Label text = new Label(Translation.message(GeneralKeys.Ui.LOADING));
        text.setStyleName("loadingSpinnerText");
        container.add(text);
        
        boxesContainer = new FlowPanel();
        boxesContainer.setStyleName("loadingSpinnerBoxes");
        container.add(boxesContainer);
        
        boxes = new ArrayList<SimplePanel>(BOXES_COUNT);
        for (int i=0; i < BOXES_COUNT; i++) {
            SimplePanel box = new SimplePanel();
            
            if (i == 0) {
                // Start with the first one visible
                currentBox = 0;
                box.setStyleName(HIGHLIGHT_STYLE);
            } else {
                box.setStyleName(NORMAL_STYLE);
            }
            
            boxes.add(box);
            boxesContainer.add(box);
        }
        
        // This is the timer that handles the "animation" transition effect between boxes
        timer = new Timer() {
            @Override
            public void run() {
                // Advance the current box
                currentBox = currentBox < (boxes.size()-1) ? ++currentBox : 0;
                
                // Get the next and previous boxes of the current one
                SimplePanel box = boxes.get(currentBox);
                // The box lit on the previous tick is the one just before, or the last box when
                // the index wrapped to 0.
                SimplePanel previousBox = currentBox > 0 ? boxes.get(currentBox-1) : boxes.get(boxes.size() -1);
                
                // Change styles
                previousBox.setStyleName(NORMAL_STYLE);
                box.setStyleName(HIGHLIGHT_STYLE);
            }
        };
        
        initWidget(container);
    }
    
    @Override
    public boolean isVisible() {
        return this.visible;
    }
    
    @Override
    public void setVisible(final boolean visible) {
        this.visible = visible;
        
        if (visible) {
            // Activate the "animation" by initiating the timer
            this.timer.scheduleRepeating(TIMER_DELAY);
            
            // Add the active animation in css
            this.container.addStyleDependentName("slideBottom");
        } else {
            // Cancel the repeating timer and remove animation
            this.timer.cancel();
            
            // Remove the animation with it's dependent style
            this.container.removeStyleDependentName("slideBottom");
        }
    }
}
