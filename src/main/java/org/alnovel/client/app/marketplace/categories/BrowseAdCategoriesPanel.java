/*
 * Lays out one level of the ad category tree as a grid of cards, each with the category's first
 * image or a no-image placeholder, its name and a few child names. render stores the flat category
 * list and draws the top level. Clicking a card or a child name passes that category to the
 * selection consumer and, if it has children, redraws the grid with it as parent. Each level is
 * derived from the stored list by comparing parents with equals, so render must run before any
 * drawing.
 */
package org.alnovel.client.app.marketplace.categories;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.utils.CollectionHelper;

public class BrowseAdCategoriesPanel extends Composite {

	private class BlankSpace extends Composite {
		public BlankSpace() {
			SimplePanel container = new SimplePanel();
			container.setStyleName("blankSpace");
			initWidget(container);
		}
	}

	private class NoCategoryImage extends Composite {
		private FlowPanel container;
		private Label noImageLabel = new Label(Translation.message(GeneralKeys.Ui.NO_IMAGE));

		public NoCategoryImage() {
			noImageLabel.setStylePrimaryName("noImageLabel");

			container = new FlowPanel();
			container.setStylePrimaryName("noImage");
			container.add(noImageLabel);
			initWidget(container);
		}
	}

	/**
	 * Cards per row at the top level, at a middle level and at a level where no card has children;
	 * after that many cards a BlankSpace closes the row.
	 */
	private static final int LAYER_1_COLS = 4;
	private static final int LAYER_2_COLS = 2;
	private static final int LAYER_3_COLS = 5;
	private static final int MAX_SUB_CATEGORIES = 5;

	private FlowPanel categoriesContainer;
	private FlowPanel container;
	private Label title;
	private List<AdCategoryDetailedVO> categories;
	private Consumer<AdCategoryDetailedVO> onSelection;
	/**
	 * Caps the rows listed under each card, the last of which becomes a "more" link; render
	 * replaces it only with a positive value.
	 */
	private int maxSubCategories = MAX_SUB_CATEGORIES;

	public BrowseAdCategoriesPanel() {
		this.container = new FlowPanel();

		this.title = new Label(Translation.message(MarketplaceKeys.Advertisements.CLICK_ON_IMAGES_OR_CATEGORIES_TO_LIST_ADS));
		title.setStyleName("browseTitle");
		container.add(title);

		this.categoriesContainer = new FlowPanel();
		container.add(categoriesContainer);
	    
		initWidget(container);
	}
	
	public void hideTitle() {
		this.title.setVisible(false);
	}

	/**
	 * Rebuilds categoriesContainer for the children of parent, or for the top-level categories
	 * when parent is null; in that case the title is shown and the cards get no level style.
	 */
	public void initialize(AdCategoryDetailedVO parent) {

		boolean rootLevel = parent == null;
		this.title.setVisible(rootLevel);

		categoriesContainer.clear();

		Map<AdCategoryDetailedVO, List<AdCategoryDetailedVO>> tree = getTree(parent);

		int added = 1;
		// The top level never counts as a leaf level, even if none of its categories has children.
		boolean leafLevel = rootLevel ? false : isLeafLevel(tree);

		// The tree is a LinkedHashMap, so categories appear in the grid in their list order.
		for (AdCategoryDetailedVO root : tree.keySet()) {
			
			FlowPanel rootContainer = new FlowPanel();
			rootContainer.setStyleName("hierarchicalRoot");
			if (!rootLevel) { 
				rootContainer.addStyleDependentName(leafLevel ? "leafLevel" : "subLevel");
			}
			
			ClickHandler rootClickHandler = getClickHandler(root); 
			
			FlowPanel imageContainer = new FlowPanel();
			imageContainer.setStyleName("hierarchicalImage");
			imageContainer.addDomHandler(rootClickHandler, ClickEvent.getType());
		    InlineLabel imageWrapper = new InlineLabel();
			imageContainer.add(imageWrapper);

			if (CollectionHelper.isEmpty(root.getImages())) {
				imageContainer.add(new NoCategoryImage());
			} else {
				imageContainer.add(ImageHelper.image(CollectionHelper.first(root.getImages()), ImageSize.MEDIUM));
			}
			
			FlowPanel nameContainer = new FlowPanel();
			nameContainer.setStyleName("hierarchicalName");
			nameContainer.add(new Label(root.getName()));
			nameContainer.addDomHandler(rootClickHandler, ClickEvent.getType());
			
			rootContainer.add(imageContainer);
			rootContainer.add(nameContainer);
			
			List<AdCategoryDetailedVO> subcategories = tree.get(root);
			
			if (CollectionHelper.isNotEmpty(subcategories)) {
				// count is the smaller of the two sizes. With the default 5 and 7 children,
				// indexes 0 to 3 show names and index 4 shows the "more" link. Exactly 5 children
				// also lose the fifth to the link, while 3 children show all three names.
				int count = subcategories.size() > maxSubCategories ? maxSubCategories : subcategories.size();
				for (int i = 0; i < count; i++) {
					if (i == maxSubCategories - 1) {
						HyperlinkPanel more = new HyperlinkPanel(Translation.message(MarketplaceKeys.Advertisements.CATEGORIES_MORE));
						more.addStyleName("italic");
						more.addStyleName("hierarchicalSubName");
						// The link reuses the card's handler, so it opens the card's own category
						// rather than a child.
						more.addClickHandler(rootClickHandler);
						rootContainer.add(more);
					} else {
						AdCategoryDetailedVO subcategory = subcategories.get(i);
						FlowPanel subNameContainer = new FlowPanel();
						subNameContainer.setStyleName("hierarchicalSubName");
	
						// Names are comma-separated only below the top level, with no comma at
						// index count - 1. When the "more" link takes that index, the name before
						// it still ends in a comma.
						String comma = (rootLevel || i == (count - 1)) ? "" : ", ";
						
						subNameContainer.add(new Label(subcategory.getName() + comma));
						subNameContainer.addDomHandler(getClickHandler(subcategory), ClickEvent.getType());
						rootContainer.add(subNameContainer);
					}
				}
			}
			
			categoriesContainer.add(rootContainer);

			// At the top level with 8 cards, cards 4 and 8 get noMargin and a BlankSpace after
			// them; a leaf level breaks every 5 cards and other levels every 2.
			if ((added % (rootLevel ? LAYER_1_COLS : leafLevel ? LAYER_3_COLS : LAYER_2_COLS)) == 0) {
				rootContainer.addStyleDependentName("noMargin");
				categoriesContainer.add(new BlankSpace());
			}

			added++;
		}

		this.container.add(categoriesContainer);
		
	}	
	
	public void render(List<AdCategoryDetailedVO> categories, int maxSubCategories) {
		this.categories = categories;
		// Zero or a negative value keeps the previous cap, which starts at MAX_SUB_CATEGORIES.
		if (maxSubCategories > 0) {
			this.maxSubCategories = maxSubCategories;
		}
		initialize(null);
	}

	public void setOnSelection(Consumer<AdCategoryDetailedVO> onSelection) {
		this.onSelection = onSelection;
	}

	@Override
	public void setVisible(boolean visible) {
		// Only the grid is toggled, leaving the title's visibility to initialize and hideTitle.
		categoriesContainer.setVisible(visible);
	}

	/**
	 * Expects onSelection to be set, since it is called without a null check; a category with no
	 * children is only reported and the grid stays as it is.
	 */
	private ClickHandler getClickHandler(AdCategoryDetailedVO category) {
		return new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				onSelection.accept(category);
				if (category.getChildrenCount() > 0) {
					initialize(category);
				}
			}
		};
	}
	
	private List<AdCategoryDetailedVO> getSubCategories(AdCategoryDetailedVO parent) {
		List<AdCategoryDetailedVO> subcategories = new ArrayList<AdCategoryDetailedVO>();
		for (AdCategoryDetailedVO category : categories) {
			if (parent.equals(category.getParent())) {
				subcategories.add(category);
			}
		}
		return subcategories;
	}

	private Map<AdCategoryDetailedVO, List<AdCategoryDetailedVO>> getTree(AdCategoryDetailedVO parent) {

		Map<AdCategoryDetailedVO, List<AdCategoryDetailedVO>> tree = new LinkedHashMap<AdCategoryDetailedVO, List<AdCategoryDetailedVO>>();
		
		for (AdCategoryDetailedVO category : categories) {
			// A null parent picks the categories without a parent, otherwise those whose parent
			// equals it; each pick then scans the whole list again for its children.
			if ((parent == null && category.getParent() == null) || (parent != null && parent.equals(category.getParent()))) {
				tree.put(category, getSubCategories(category));
			}	
		}
		
		return tree;
	}

	private boolean isLeafLevel(Map<AdCategoryDetailedVO, List<AdCategoryDetailedVO>> tree) {
		for (AdCategoryDetailedVO category : tree.keySet()) {
			if (category.getChildrenCount() > 0 ) {
				return false;
			}
		}
		return true;
	}
}
