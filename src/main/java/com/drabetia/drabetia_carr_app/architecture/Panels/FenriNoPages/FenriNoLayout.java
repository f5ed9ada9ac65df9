/*
 * Computes the position and size of every cell in a FlowPage tree. layoutPage resets the per-page
 * state, starts a Cursor at the view's padding and calls layoutSection on the page. layoutSection
 * measures a section's children, picks a column count from the widest value image, places the
 * children row by row and recurses into nested sections, all sharing and advancing the same
 * Cursor. Each placed FlowItemMetrics is appended to cells; pinned cells also go to pinnedCells,
 * and indented headers go to stickyCells with their section's cells in groupedCells. After the
 * recursive pass, layoutStickyGroups moves each sticky header to a shared right edge and arranges
 * its section's cells in columns beside it, and the lists are returned as a CellLists.
 */
package com.drabetia.drabetia_carr_app.architecture.Panels.FenriNoPages;

import android.content.res.Configuration;
import android.view.View;

import com.drabetia.drabetia_carr_app.R;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.ImageCell;
import com.drabetia.drabetia_carr_app.Views.FenriNoCells.LandingCell;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.CellType;
import com.drabetia.drabetia_carr_app.data.Objects.FenriNoPage.PageType;

import app.flow.FlowItem;
import app.flow.FlowNode;
import app.flow.FlowPage;
import app.flow.IntPair;
import app.flow.PageBinding;
import layout.Bounds;
import layout.Cursor;
import app.product2.FenriNoLink;
import render.CellLists;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FenriNoLayout
{
	//region Fields

	private FlowPage page;
	/**
	 * Every cell placed during the current layout, in placement order; layoutPage sets it to null
	 * so the next layoutSection call rebuilds all lists and the metrics.
	 */
	private ArrayList cells;
	/**
	 * Section headers that addSimpleCell found right of the indent threshold; layoutStickyGroups
	 * later moves them to a shared right edge.
	 */
	private ArrayList stickyCells;
	/**
	 * Maps each sticky header to the content cells of its own section; filled at the end of
	 * layoutSection and read back in layoutStickyGroups.
	 */
	private HashMap groupedCells;
	/**
	 * Maps a sticky header of a nested section to the content cells of the section enclosing it,
	 * so those cells can be cut to end where the header starts; only the last such header per
	 * section is kept.
	 */
	private HashMap linkedCells;
	/**
	 * Cells that stay pinned while scrolling; updateFloatingCells removes those whose section is
	 * too short to float.
	 */
	private ArrayList pinnedCells;
	/**
	 * Set from a SEARCH_HOME_PAGE_HEADER child and, on the home page, moved to homeHeaderLeft with
	 * width homeHeaderWidth after each section.
	 */
	private FlowItemMetrics searchHeaderCell;

	//endregion Fields

	//region Properties

	public Integer columnIndex;
	/**
	 * itemsPerRow, imageCellCount and rowCount are overwritten by each section with value cells,
	 * so after layoutPage they describe the last such section laid out.
	 */
	public Integer rowCount;
	public Integer rowIndex;
	public Integer itemsPerRow;
	public Integer imageCellCount;
	/**
	 * Set once per layoutPage by the first home-page section that has value cells and no sticky
	 * header; layoutPage resets both to null.
	 */
	private Integer homeHeaderLeft;
	private Integer homeHeaderWidth;
	/**
	 * Search page column count: -1 until the first search section with value cells computes it,
	 * after which every later search section reuses it.
	 */
	private int cachedItemsPerRow = -1;

	//endregion Properties

	private UndoNotificationSource metrics = new UndoNotificationSource(this);

	//region Private Methods

	private void bindCell(IntPair itemSize, FlowItemMetrics view, FlowNode node, Cursor location)
	{
		// Across this class columnIndex holds the x position, offset the y position, width the
		// width and appliedOffset the height; itemSize.first is a height and itemSize.second a
		// width.
		view.index = node.getRowIndex();
		view.width = itemSize.second;
		view.appliedOffset = itemSize.first;
		view.columnIndex = location.x;
		view.offset = location.y;
		view.pinned = false;
	}

	/**
	 * Pins a cell for good: selected makes updateFloatingCells give it Integer.MAX_VALUE as
	 * rowCount instead of testing the section height, and sectionIndex records the pinned height
	 * above it.
	 */
	private void addPinnedCell(FlowItemMetrics view, FlowNode node, Cursor location, int pinOffset)
	{
		view.hidden = true;
		view.pinned = true;
		view.sectionIndex = pinOffset;
		view.spanCount = location.y;
		view.selected = true;

		node.getRowIndex().intValue();
		page.countItems();

		pinnedCells.add(view);
	}

	private void setCellVisible(FlowItemMetrics view, FlowNode node, Cursor location, int pinOffset)
	{
		// Only addSimpleCell calls this, so every header arrives there already pinned; spanCount
		// keeps the y where the pin starts.
		view.pinned = true;
		view.sectionIndex = pinOffset;
		view.spanCount = location.y;

		node.getRowIndex().intValue();
		node.getRowIndex().intValue();
		node.countItems();
	}

	private void updateFloatingCells(ArrayList pinnedViews, Bounds viewBounds)
	{
		// viewBounds can be null when the section has no expanded header; then nothing is updated.
		if (pinnedViews != null && viewBounds != null)
		{
			for (Iterator it = pinnedViews.iterator(); it.hasNext(); )
			{
				FlowItemMetrics fcell = (FlowItemMetrics)it.next();

				if (fcell.selected)
				{
					// Cells pinned by addPinnedCell never stop floating.
					fcell.rowCount = Integer.MAX_VALUE;
				}
				else if (viewBounds.height - fcell.appliedOffset < metrics.minFloatingHeight)
				{
					// the section is too short to keep its header floating
					fcell.pinned = false;
					pinnedCells.remove(fcell);
				}
				else
				{
					// rowCount becomes the y where the floating cell must stop, the section bottom
					// less the cell height; e.g. origin.y 100, height 500 and cell height 40 give
					// 560.
					fcell.rowCount = Math.round(viewBounds.origin.y + viewBounds.height - fcell.appliedOffset);
				}
			}
		}
	}

	/**
	 * Collects one height per row of stacked value images, the tallest LandingCell.imageHeight
	 * among each itemsPerRow of them; other cell types are skipped without taking a column. For
	 * example, with itemsPerRow 2 and stacked heights 50, 80, 30 the rows are [50, 80] and [30],
	 * giving 80 and 30.
	 */
	private ArrayList computeStackedImageHeights(ArrayList<FlowNode> imageCells, int endIndex, int itemsPerRow)
	{
		ArrayList<Integer> heights = new ArrayList<>();

		int i, rowCount = 1, rowHeight = 0;
		for (i = 0; i < imageCells.size(); i++)
		{
			FlowNode node = imageCells.get(i);
			CellType ctype = node.getCellType();

			if (ctype == CellType.IMAGE_VALUE_STACKED || ctype == CellType.CHECKABLE_IMAGE_VALUE_STACKED)
			{
				// The image at endIndex gets an entry of its own; layoutSection passes -1, so no
				// index matches there.
				if (i == endIndex)
				{
					heights.add(LandingCell.imageHeight(node));
					rowHeight = 0;
					rowCount = 1;
				}
				else
				{
					rowHeight = Math.max(rowHeight, LandingCell.imageHeight(node));
					if (rowCount == itemsPerRow || (i == imageCells.size() - 1))
					{
						heights.add(rowHeight);
						rowHeight = 0;
						rowCount = 1;
					}
					else
					{
						rowCount++;
					}
				}
			}
		}

		// rowCount above 1 means stacked images wait in an unclosed row, as when the list ends
		// with a cell of another type.
		if (rowCount > 1)
		{
			heights.add(rowHeight);
		}

		return heights;
	}

	/**
	 * Returns (height, width) as measured by FlowNode.createCellView for the given width.
	 */
	private IntPair measureCell(FlowNode cell, int width)
	{
		return FlowNode.createCellView(cell, width);
	}

	/**
	 * Returns one height per row of value cells, each at least minRowHeight, and writes each value
	 * cell's new measurement into itemSizes at the child's index, so itemSizes must already hold
	 * one entry per visible child. i is the biggest image's index, or -1 when it gets no row of
	 * its own; numImages is the number of value cells per row.
	 */
	private ArrayList computeRowHeights(ArrayList<FlowNode> visibleChildren, int numImages, int sectionWidth, int imageWidth, Cursor currentPos, ArrayList<IntPair> itemSizes, int i)
	{
		ArrayList<Integer> heights = new ArrayList<>();

		int rowNum = 1;
		int rowHeight = metrics.minRowHeight;
		for (int ci = 0; ci < visibleChildren.size(); ci++)
		{
			FlowNode node = visibleChildren.get(ci);
			CellType cellType = node.getCellType();

			if (CellType.isValueCell(cellType))
			{
				IntPair size;
				if (ci == i)
				{
					// the widest image gets a row of its own
					size = measureCell(node, imageWidth);
					itemSizes.set(ci, size);
					// The pending row is flushed first only if it holds at least one cell.
					if (ci > 0 && rowNum > 1)
					{
						heights.add(rowHeight);
					}
					heights.add(Math.max(size.first, metrics.minRowHeight));
					rowHeight = metrics.minRowHeight;
					rowNum = 1;
				}
				else
				{
					// The cell just before the biggest image is measured at the wide image width,
					// matching the width layoutSection gives it.
					if (ci + 1 == i)
					{
						size = measureCell(node, imageWidth);
					}
					else
					{
						size = measureCell(node, sectionWidth);
					}
					itemSizes.set(ci, size);

					rowHeight = Math.max(rowHeight, size.first);
					// A row closes after numImages value cells or at the last visible child.
					if (rowNum == numImages || (ci == visibleChildren.size() - 1))
					{
						heights.add(rowHeight);
						rowHeight = metrics.minRowHeight;
						rowNum = 1;
					}
					else
					{
						rowNum++;
					}
				}
			}
		}

		// Flushes a row left open because the list ended on a non-value cell.
		if (rowNum > 1)
		{
			heights.add(rowHeight);
		}

		return heights;
	}

	/**
	 * Runs after the whole page is placed; parentWidth is the absolute right limit for the cells
	 * placed beside each sticky header.
	 */
	private void layoutStickyGroups(int parentWidth)
	{
		if (stickyCells.size() > 0)
		{
			int i;

			ArrayList toCloseChildren = new ArrayList();

			// 1. group consecutive sticky cells whose ranges overlap, every cell of a group gets the same right edge
			int rightOffset;

			FlowItemMetrics cell = (FlowItemMetrics) stickyCells.get(0);

			// In this loop height is a header's original x and left the edge computed at the end
			// of layoutSection; consecutive headers share a group while the largest x seen stays
			// at or left of the smallest left edge. For example (x, left) pairs (40, 200), (60,
			// 180), (250, 300) give the first two a right of 60 and the third, alone, 250.
			int rightBound = cell.height;

			int leftOffset = cell.left;
			for (i = 0; i < stickyCells.size(); i++)
			{
				FlowItemMetrics scell = (FlowItemMetrics) stickyCells.get(i);
				rightOffset = Math.max(rightBound, scell.height);
				leftOffset = Math.min(leftOffset, scell.left);

				// a. the cell still overlaps the current group
				if (rightOffset <= leftOffset)
				{
					rightBound = rightOffset;

					toCloseChildren.add(scell);
				}
				else
				{
					// b. close the current group
					for (int k = 0; k < toCloseChildren.size(); k++)
					{
						FlowItemMetrics gcell = (FlowItemMetrics)toCloseChildren.get(k);
						gcell.right = rightBound;
					}

					// c. start a new group with this cell
					toCloseChildren.clear();
					rightBound = scell.height;
					leftOffset = scell.left;

					toCloseChildren.add(scell);
				}

				// d. close the last group
				if (i == stickyCells.size() - 1)
				{
					// This runs after the current cell joined a group, so every sticky header ends
					// with right set to the largest x in its group.
					for (int k = 0; k < toCloseChildren.size(); k++)
					{
						FlowItemMetrics gcell = (FlowItemMetrics)toCloseChildren.get(k);
						gcell.right = rightBound;
					}
				}
			}

			// 2. place the cells of each group to the right of their sticky cell
			for (Iterator it = stickyCells.iterator(); it.hasNext(); )
			{
				FlowItemMetrics cell2 = (FlowItemMetrics)it.next();
				// The header moves from its x (columnIndex) to right, so leftOffset is the
				// distance moved and the header narrows by it; e.g. x 40, right 60 and width 300
				// give width 280.
				leftOffset = cell2.right - cell2.columnIndex;

				// a. the sticky cell shrinks by the distance it moves
				int cell2Width = cell2.width - leftOffset;

				// b. adjust the size of the group cells
				int groupOffset = cell2.right;
				int spaceAvailable = parentWidth - groupOffset;

				int itemsPerColumn = 1;
				int columnCount = 1;
				int columnWidth = 0;

				// Never null here: each sticky header is expanded, and layoutSection stores an
				// expanded header's content cells in groupedCells.
				ArrayList subCells = (ArrayList)groupedCells.get(cell2);
				int numChildren = subCells.size();
				int lastColRow = -1;

				if (numChildren > 0)
				{
					// use the width of the first item
					FlowItemMetrics firstCell = (FlowItemMetrics)subCells.get(0);
					columnWidth = firstCell.width;
					int prevRow = 0;

					// numRows counts the cells of the current row, found by equal y (offset);
					// itemsPerColumn ends as the largest such count, and singleCellRow as the
					// index of the last cell alone in its row, a lone final row excepted.
					int numRows = 1;
					int singleCellRow = -1;

					// compute the number of columns
					for (i = 0; i < subCells.size(); i++)
					{
						FlowItemMetrics gcell = (FlowItemMetrics)subCells.get(i);
						int gRow = gcell.offset;
						if (gRow > prevRow)
						{
							if (i > 0)
							{
								if (numRows == 1)
								{
									singleCellRow = i - 1;
								}
							}

							itemsPerColumn = Math.max(itemsPerColumn, numRows);
							numRows = 1;
						}
						else
						{
							numRows++;
							if (i == subCells.size() - 1)
							{
								if (numRows > itemsPerColumn)
								{
									itemsPerColumn = numRows;
								}
							}
						}
						prevRow = gRow;
					}

					// A lone cell only changes the layout when some row holds more than one cell.
					if (itemsPerColumn != 1)
					{
						lastColRow = singleCellRow;
					}

					if (lastColRow >= 0)
					{
						// take the width of a cell that shares its row
						if (lastColRow == 0)
						{
							if (subCells.size() > 1)
							{
								FlowItemMetrics gcell = (FlowItemMetrics) subCells.get(1);
								columnWidth = gcell.width;
							}
						}
						else if (lastColRow == 1)
						{
							if (subCells.size() > 2)
							{
								FlowItemMetrics gcell = (FlowItemMetrics) subCells.get(2);
								columnWidth = gcell.width;
							}
						}

						// The count is how many column widths fit in the space right of the
						// header, at least one, then trimmed by computeColumnCount and capped at
						// the number of cells other than the lone one; e.g. space 500 and width
						// 150 give 3.
						columnCount = Math.max((int) Math.floor(spaceAvailable / (columnWidth)), 1);

						int result = computeColumnCount(columnCount, subCells.size() - 1);
						columnCount = Math.min(result, subCells.size() - 1);
					}
					else
					{
						// Otherwise there is one column per cell of the widest row, each at least
						// the first cell's width but no wider than the whole space.
						columnCount = itemsPerColumn;
						columnWidth = Math.min(Math.max(firstCell.width, (int) Math.floor(spaceAvailable / columnCount)), spaceAvailable);
					}
				}

				// layout all group cells
				int curColumn = 1;
				int curOffset = cell2.right;
				for (i = 0; i < subCells.size(); i++)
				{
					FlowItemMetrics gcell = (FlowItemMetrics)subCells.get(i);

					int ncolumnWidth, curColumnOffset;
					// The lone cell, and the cell before it when that one starts a row, span all
					// columns from the group's left edge.
					if (i == lastColRow || (i + 1 == lastColRow && curColumn == 1))
					{
						ncolumnWidth = columnWidth * columnCount;
						curColumnOffset = curOffset;
					}
					else
					{
						ncolumnWidth = columnWidth;
						curColumnOffset = ((curColumn - 1) * columnWidth) + curOffset;
					}

					gcell.width = ncolumnWidth;
					gcell.columnIndex = curColumnOffset;

					// Columns wrap after columnCount cells, spanning cells included; e.g. right
					// 60, width 100 and three columns put cells at x 60, 160, 260, then 60 again.
					if (curColumn == columnCount)
					{
						curColumn = 1;
					}
					else
					{
						curColumn++;
					}
				}

				// Cells of the enclosing section are cut to end at this header's right edge so
				// they do not run under it.
				ArrayList linkedCellViews = (ArrayList)linkedCells.get(cell2);
				if (linkedCellViews != null && linkedCellViews.size() > 0)
				{
					for (Iterator it3 = linkedCellViews.iterator(); it3.hasNext(); )
					{
						FlowItemMetrics linkedCell = (FlowItemMetrics)it3.next();
						if (linkedCell != cell2)
						{
							linkedCell.width = cell2.right - linkedCell.columnIndex;
						}
					}
				}

				cell2.width = cell2Width;
				cell2.columnIndex = cell2.right;
			}
		}
	}


	/**
	 * Places the section header, then every visible child of entry starting at startPosition,
	 * advancing the shared Cursor so the caller continues below the section. pinOffset is the
	 * height already pinned above, and initialRowHeight seeds the row height of a section nested
	 * beside an image. Returns the union of the placed bounds together with the header cell.
	 */
	private PageBinding layoutSection(FlowNode entry, Cursor startPosition, int initialWidth, int pinOffset, int initialRowHeight)
	{
		if (cells == null)
		{
			// First call after layoutPage: lists and metrics are built here, once page has been
			// set.
			resetLists();
			initMetrics();
		}

		FlowItemMetrics headerCellView;
		ArrayList pinnedViews = new ArrayList();

		// 1. layout the section header if section is expanded, otherwise, ignore it.
		Bounds viewBounds;
		if (entry.getExpanded())
		{
			// measure the section header and determine if it needs to be sticky
			IntPair itemSize = measureCell(entry, initialWidth);

			// bind view to node
			headerCellView = new FlowItemMetrics();
			addSimpleCell(itemSize, headerCellView, entry, startPosition, pinOffset, initialWidth);

			if (headerCellView.pinned)
			{
				// Nested pinned cells record the header height above them through pinOffset.
				pinOffset += headerCellView.appliedOffset;
				pinnedViews.add(headerCellView);
			}

			viewBounds = new Bounds(headerCellView.columnIndex, headerCellView.offset, headerCellView.width, headerCellView.appliedOffset);
		}
		else
		{
			// keep a minimum top offset unless this is the home page
			if (startPosition.y < metrics.minHeaderOffset && page.getPageType() != PageType.HOME_PAGE)
			{
				startPosition.y = metrics.minHeaderOffset;
			}

			viewBounds = null;
			headerCellView = null;
		}

		// 2. determine the width and height of the biggest image
		int imageWidthToUse = metrics.minImageWidth;
		int biggestHeight = metrics.minRowHeight;
		int biggestWidth = imageWidthToUse;
		int biggestNestedWidth = biggestWidth;

		// Each branch of the loop below adds exactly one entry, so itemSizes stays indexed like
		// the visible children.
		ArrayList<IntPair> itemSizes = new ArrayList<>(entry.getVisibleChildren().size());
		int i, leftOffset = 0, leftBorder = 0, imageCount = 0;

		int biggestImageIndex = -1;
		for (i = 0; i < entry.getVisibleChildren().size(); i++)
		{
			FlowNode node = entry.getChildAt(i);

			// measure the cell
			IntPair itemSize = new IntPair();
			// Children without a row index keep an unmeasured IntPair.
			if (node.getRowIndex() != null)
			{
				itemSize = measureCell(node, initialWidth);
			}

			if (node.getCellType() == CellType.IMAGE_ONLY || node.getCellType() == CellType.CAD_IMAGE)
			{
				boolean isPlaceholderImage = isCellPlaced(entry, initialWidth, itemSize);
				if (page.getPageType() == PageType.PRODUCT_DETAIL || isPlaceholderImage)
				{
					// the image takes the full width
					itemSize.second = initialWidth;
				}
				else
				{
					// the image sits to the left of the other cells
					leftOffset = itemSize.second;
					// leftOffset and leftBorder push the content after the image to its right,
					// both for columns and for the start of each new row.
					leftBorder = metrics.imageBorder;
				}

				itemSizes.add(itemSize);
			}
			else if (CellType.isValueCell(node.getCellType()))
			{
				// find the biggest image width and height
				if (page.getPageType() == PageType.SEARCH && node.getCellType() == CellType.LANDING_PAGE_IMAGE_VALUE)
				{
					biggestWidth = LandingCell.widthFor(node);
				}
				else
				{
					// find the biggest width and the second biggest
					if (itemSize.second > biggestWidth)
					{
						// biggestNestedWidth keeps the second largest width, used if the widest
						// image must get a row of its own.
						biggestNestedWidth = biggestWidth;
						biggestWidth = itemSize.second;
						biggestImageIndex = i;
					}
					else if (itemSize.second > biggestNestedWidth)
					{
						biggestNestedWidth = itemSize.second;
					}

					biggestWidth = Math.max(itemSize.second, biggestWidth);
				}

				// find the biggest height
				if (itemSize.first > biggestHeight)
				{
					biggestHeight = itemSize.first;
				}

				imageCount++;
				itemSizes.add(itemSize);
			}
			else if (CellType.isTableCell(node.getCellType()))
			{
				itemSizes.add(itemSize);
			}
			else
			{
				// Other types keep a blank size so later indexes still match.
				itemSizes.add(new IntPair());
			}
		}

		// 3. determine the number of columns based on the width of
		//		the biggest image

		int columnsPerRow;
		int itemWidth = biggestWidth;
		if (imageCount > 0)
		{
			int itemPadding = metrics.columnGutter + biggestWidth;
			int stackedItemPadding = metrics.columnGutter + biggestNestedWidth;

			if (page.getPageType() == PageType.SEARCH)
			{
				// the search page keeps the column count it computed first
				columnsPerRow = cachedItemsPerRow;
				if (columnsPerRow == -1)
				{
					// Computed once, then reused by later search sections until the next
					// layoutPage.
					columnsPerRow = Math.max((int) (Math.floor(initialWidth - leftOffset - leftBorder) / (itemPadding)), 1);
					cachedItemsPerRow = columnsPerRow;
				}
			}
			else
			{
				// Columns are how many slots of the biggest width plus gutter fit beside any side
				// image, at least one; e.g. width 1000, no side image, gutter 10 and biggest width
				// 240 give 1000 / 250 = 4.
				columnsPerRow = Math.max((int) (Math.floor(initialWidth - leftOffset - leftBorder) / (itemPadding)), 1);

				// With 5 images, 4 columns become 3, since both need 2 rows.
				columnsPerRow = computeColumnCount(columnsPerRow, imageCount);
			}

			// if there is only one column then try again with the stackedItemPadding
			if (columnsPerRow == 1)
			{
				// Retry with the second biggest width, clamped to 1..imageCount-1 because the
				// biggest image is left out; e.g. with four images, width 400, gutter 10 and
				// second width 150 give 2 columns, and the biggest image then takes its own row at
				// the wide image width.
				int totalItemsPerRow = Math.max((int) Math.floor((initialWidth - leftOffset - leftBorder) / (stackedItemPadding)), 1);
				totalItemsPerRow = computeColumnCount(totalItemsPerRow, imageCount - 1);
				totalItemsPerRow = Math.max(Math.min(totalItemsPerRow, imageCount - 1), 1);
				columnsPerRow = totalItemsPerRow;
				if (totalItemsPerRow > 1)
				{
					// the biggest image gets a row of its own
					imageWidthToUse = itemPadding;
					itemPadding = stackedItemPadding;
				}
				else
				{
					biggestImageIndex = -1;
				}
			}
			else
			{
				biggestImageIndex = -1;
			}

			boolean headerExpanded = headerCellView != null && headerCellView.expanded;
			// When the header is not sticky the column width grows to fill the row, and the wide
			// image width becomes the full width beside any side image, capped at initialWidth.
			if (headerExpanded == false)
			{
				if (columnsPerRow > 1)
				{
					itemPadding = Math.min(Math.max(itemPadding, (int) Math.floor((initialWidth - leftOffset - leftBorder) / columnsPerRow)), initialWidth);
				}
				else
				{
					itemPadding = Math.min(Math.max(itemPadding, (int) Math.floor((initialWidth - leftOffset - leftBorder) / columnsPerRow)), initialWidth);
				}

				imageWidthToUse = Math.min(Math.max(imageWidthToUse, (int) Math.floor((initialWidth - leftOffset - leftBorder) / 1)), initialWidth);

				// on the home page, remember where the search header goes
				if (page.getPageType() == PageType.HOME_PAGE && homeHeaderLeft == null && homeHeaderWidth == null)
				{
					// Centres the header over the first column: half the column's spare width plus
					// 4dp from the left, and a width of the screen less that margin on both sides
					// and 1dp.
					homeHeaderLeft = startPosition.x + (itemPadding - biggestWidth) / 2 + AppUtils.dpToPx(4.0F);
					homeHeaderWidth = AppUtils.getScreenWidth() - homeHeaderLeft.intValue() * 2 - AppUtils.dpToPx(1.0F);
				}
			}

			itemWidth = itemPadding;
			itemsPerRow = columnsPerRow;
			imageCellCount = imageCount;
			// Integer division of the page's children by the column count, which is at least one
			// here.
			rowCount = page.getChildren().size() / itemsPerRow.intValue();
		}
		else
		{
			columnsPerRow = 1;
		}

		// compute the height of each row
		ArrayList rowHeights = computeRowHeights(entry.getVisibleChildren(), Math.min(imageCount, columnsPerRow), initialWidth, imageWidthToUse, startPosition, itemSizes, biggestImageIndex);
		// Stacked heights use all children, not only visible ones, grouped by the final column
		// count.
		ArrayList stackCellHeights = computeStackedImageHeights(entry.getChildren(), -1, columnsPerRow);

		// 4. layout the children at the start position
		int leftPadding = startPosition.x;
		ArrayList cellMetrics = new ArrayList();
		FlowItemMetrics linkedHeader = null;
		int currentHeaderRow = 0;
		int maxCellPadding = 0;
		int rowPadding = 0;
		int currentColumn = 1;
		// maxRowHeight tracks the tallest cell of the current row, starting from the caller's row
		// when a section is nested beside an image.
		int maxRowHeight = initialRowHeight;
		for (int ci = 0; ci < entry.getVisibleChildren().size(); ci++)
		{
			FlowNode node = entry.getChildAt(ci);
			IntPair itemSize = itemSizes.get(ci);
			FlowItemMetrics cell = null;

			// Every branch below except nested sections uses this cell, so those children need a
			// row index.
			if (node.getRowIndex() != null)
			{
				cell = new FlowItemMetrics();

				// bind view to node and metrics, and start position to view
				bindCell(itemSize, cell, node, startPosition);
			}

			if (node.getCellType() == CellType.IMAGE_ONLY || node.getCellType() == CellType.CAD_IMAGE)
			{
				int previousY = startPosition.y;
				addLinkedCell(entry, node, cell, node.getCellType(), startPosition, itemSize, isCellPlaced(node, initialWidth, itemSize), leftPadding, leftBorder, pinOffset);

				if (cell.pinned)
				{
					pinnedViews.add(cell);
				}

				// the image stays in the row while the cursor does not move down
				if (previousY == startPosition.y)
				{
					maxRowHeight = Math.max(maxRowHeight, cell.appliedOffset);
				}
				else
				{
					maxRowHeight = 0;
				}

				Bounds cellPos = new Bounds(cell.columnIndex, cell.offset, cell.width, cell.appliedOffset);
				viewBounds = Bounds.union(viewBounds, cellPos);

				// An image that ends the section moves the cursor to a new line below it, adding
				// the image's spacing.
				if (ci == entry.getVisibleChildren().size() - 1)
				{
					startPosition.x = leftPadding;
					startPosition.y += getSpacingFor(node.getCellType()) + maxRowHeight;
				}
			}
			else
			{
				if (node.getCellType() == CellType.DUMMY_CELL)
				{
					addDummyCell(cell, node.getCellType());
				}
				else if (CellType.isValueCell(node.getCellType()))
				{
					// the biggest image and the cell before it use the wide image width
					int tmpImageWidth;
					if (ci == biggestImageIndex || (currentColumn == 1 && ci + 1 == biggestImageIndex))
					{
						tmpImageWidth = imageWidthToUse;
					}
					else
					{
						tmpImageWidth = itemWidth;
					}

					// add the cell
					int stackOffset = applyCellOffset(stackCellHeights, currentHeaderRow, node);
					// stackOffset is positive when this image is shorter than the tallest stacked
					// image of its row; the cell then keeps its own measured height instead of the
					// row's.
					int rowHeight = (Integer) rowHeights.get(currentHeaderRow);
					if (stackOffset > 0)
					{
						rowHeight = measureCell(node, tmpImageWidth).first;
					}

					setCellBounds(cell, node, startPosition, tmpImageWidth, rowHeight);

					// the first adjacent image of the section gets a decoration
					if (currentHeaderRow == 0 && currentColumn == 1)
					{
						boolean isHorizontalAdjacent = node.getCellType() == CellType.LANDING_PAGE_LARGE_IMAGE_VALUE || node.getCellType() == CellType.IMAGE_VALUE_ADJACENT;
						// Row index 0 and the home and search pages get no decoration.
						if (isHorizontalAdjacent && node.getRowIndex().intValue() != 0 && page.getPageType() != PageType.HOME_PAGE && page.getPageType() != PageType.SEARCH)
						{
							cell.nestedItem = FenriNoDecoration.createForPair(node, entry, page.getPageType());
						}
					}

					// The biggest image and the cell before it always end their row, matching the
					// rows computeRowHeights produced.
					if (currentColumn != columnsPerRow && ci != biggestImageIndex && ci + 1 != biggestImageIndex)
					{
						// if not the last cell in the row, then
						//	move to the next column
						startPosition.x += cell.width;

						// store the largest row height
						maxRowHeight = Math.max(cell.appliedOffset, maxRowHeight);
						currentColumn++;
					}
					else
					{
						// else if not the last cell, then continue on a new row
						int separatorPadding = cell.appliedOffset + getSpacingFor(node.getCellType());
						rowPadding += separatorPadding;
						// rowPadding sums every row break, including one on the last cell that
						// does not move the cursor, and the end-of-section step subtracts it.
						if (ci < entry.getVisibleChildren().size() - 1)
						{
							startPosition.x = leftPadding + leftOffset + leftBorder;
							startPosition.y += separatorPadding;

							currentHeaderRow++;
							currentColumn = 1;
						}

						rowIndex = currentHeaderRow;
					}

					// after the last image, move below the section
					if (ci == entry.getVisibleChildren().size() - 1)
					{
						startPosition.x = leftPadding + leftOffset + leftBorder;
						// The cursor moves down by the larger of the cell height plus 10dp, or the
						// tallest row plus any header height and minHeaderOffset less the distance
						// already moved at row breaks.
						int margin = 10;
						int marginSpace = cell.appliedOffset + AppUtils.dpToPx(margin);
						int rowSpace = maxRowHeight + (headerCellView != null ? headerCellView.appliedOffset + metrics.minHeaderOffset : 0) - rowPadding; // get row height (and header height)
						startPosition.y += Math.max(rowSpace, marginSpace);

						// reset the row height
						maxRowHeight = 0;
					}

					// recalculate view bounds based on last cell added
					Bounds cellPos = new Bounds(cell.columnIndex, cell.offset, cell.width, cell.appliedOffset);
					viewBounds = Bounds.union(viewBounds, cellPos);
				}
				else if (CellType.isTableHeader(node.getCellType()) || node.hasChildren())
				{
					// set the left offset
					if (node.getCellType() == CellType.SECTION_HEADER && entry.getMaxDepth().intValue() < 3 && node.getText() != null && node.getText().length() > 0)
					{
						if (leftOffset == 0)
						{
							startPosition.x = leftPadding;
						}
						else
						{
							// Indent past a side image unless that leaves the header beyond two
							// thirds of the width; e.g. width 900, padding 20, image 600 and
							// border 10 give 630 > 600, so the header goes back to the left
							// padding.
							int tmpLeftBorder = leftPadding + leftOffset + leftBorder;
							if (tmpLeftBorder > (initialWidth * 2 / 3))
							{
								startPosition.x = leftPadding;
							}
							else
							{
								startPosition.x = Math.max(tmpLeftBorder, startPosition.x);
							}
						}
					}

					// layout the nested section
					PageBinding binding = layoutSection(node, startPosition, initialWidth - (startPosition.x - leftPadding), pinOffset, maxRowHeight);

					// The nested call shares startPosition, so the cursor ends below the nested
					// content; the last sticky nested header is kept as linkedHeader.
					FlowItemMetrics rightCell = binding.header;
					if (rightCell != null && rightCell.expanded)
					{
						linkedHeader = rightCell;
					}

					// if header, then pad next content
					if (node.getCellType() == CellType.SECTION_HEADER)
					{
						startPosition.x = leftPadding + leftOffset;
						startPosition.y += metrics.sectionSpacing;
					}

					// merge the bounds of the nested section
					viewBounds = Bounds.union(viewBounds, binding.bounds);
				}
				else if (CellType.isTextCell(node.getCellType()))
				{
					// the cell takes the rest of the row
					startPosition.x += leftBorder;
					int tmpWidth = initialWidth - startPosition.x + leftPadding;

					IntPair cellSize = measureCell(node, tmpWidth);

					// Two spacing units pad the measured height; the cursor later moves down by at
					// least maxRowHeight, so the next row clears any side image still beside the
					// text.
					int cellHeight = cellSize.first + (metrics.spacingUnit * 2);

					addCellAt(node, cell, node.getCellType(), startPosition, cellHeight, tmpWidth);

					if (node instanceof FenriNoLink)
					{
						FenriNoLink fenriNoLink = (FenriNoLink) node;
						// Only the ordering header in portrait is pinned, and cells pinned later
						// in this section sit below it through pinOffset.
						if (node.getCellType() == CellType.PRODUCT_DETAIL_ORDERING_HEADER && AppUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT)
						{
							addPinnedCell(cell, node, startPosition, pinOffset);
							pinnedViews.add(cell);

							pinOffset += cellSize.first;
						}
					}

					// move cursor to next row and reset column offset
					startPosition.y += Math.max(cellHeight, maxRowHeight) + getSpacingFor(node.getCellType());
					startPosition.x = leftPadding;

					// recalculate view bounds based on last cell added
					Bounds cellPos2 = new Bounds(cell.columnIndex, cell.offset, cell.width, cell.appliedOffset);
					viewBounds = Bounds.union(viewBounds, cellPos2);
				}
				else if (CellType.isTableBody(node.getCellType()))
				{
					addCellAt(node, cell, node.getCellType(), startPosition, itemSize.first, initialWidth - (startPosition.x - leftPadding));

					// move cursor to next y position base on cell height
					startPosition.y += (itemSize.first + metrics.tableRowSpacing);

					// reset the column offset
					startPosition.x = leftPadding;

					// recalculate view bounds based on last cell added
					Bounds cellPos = new Bounds(cell.columnIndex, cell.offset, cell.width, cell.appliedOffset);
					viewBounds = Bounds.union(viewBounds, cellPos);
				}
			}

			// Only cells placed while bounds exist count as the section's content; maxCellPadding
			// becomes the right edge of the rightmost one.
			if (cell != null && viewBounds != null)
			{
				maxCellPadding = Math.max(maxCellPadding, cell.columnIndex + cell.width);

				cellMetrics.add(cell);
			}

			if (node.getCellType() == CellType.SEARCH_HOME_PAGE_HEADER)
			{
				searchHeaderCell = cell;
			}

			columnIndex = currentColumn;
		}

		if (page.getPageType() == PageType.HOME_PAGE && searchHeaderCell != null)
		{
			searchHeaderCell.columnIndex = homeHeaderLeft;
			searchHeaderCell.width = homeHeaderWidth;
		}

		// stick the section header to the right of the rightmost cell at the top of the section
		if (headerCellView != null && headerCellView.expanded)
		{
			// left is the header's original x (height) shifted by the gap between the section's
			// right bound and its rightmost content cell; layoutStickyGroups compares it with
			// other headers' x to group them.
			headerCellView.left = headerCellView.height + (viewBounds.origin.x + viewBounds.width) - maxCellPadding;
		}

		// map header cell to content cells
		if (headerCellView != null && headerCellView.expanded)
		{
			groupedCells.put(headerCellView, cellMetrics);
		}

		if (linkedHeader != null)
		{
			linkedCells.put(linkedHeader, cellMetrics);
		}

		// publish the pinned cells
		updateFloatingCells(pinnedViews, viewBounds);

		// The parent merges these bounds and, when the header is sticky, links it to the parent's
		// cells.
		return new PageBinding(viewBounds, headerCellView);
	}

	/**
	 * Places a value cell at the cursor with the given width and row height and records it; the
	 * caller moves the cursor.
	 */
	private void setCellBounds(FlowItemMetrics cell, FlowNode node, Cursor position, int width, int appliedOffset)
	{
		cell.columnIndex = position.x;
		cell.offset = position.y;
		cell.appliedOffset = appliedOffset;
		cell.width = width;

		node.getCellType();

		cells.add(cell);
	}

	/**
	 * Keeps the position bindCell gave the dummy cell and only tags its type before recording it.
	 */
	private void addDummyCell(FlowItemMetrics cell, CellType type)
	{
		cell.pageData = type;
		cells.add(cell);
	}

	/**
	 * Places an image. When parent has a row index the image is pinned at the current y with
	 * pinOffset above it. A full-width image outside product detail pages moves the cursor to
	 * leftOffset (the caller's left padding), below the image plus 4dp; otherwise the cursor moves
	 * right by the image width plus leftBorder, so the next cells sit beside it.
	 */
	private void addLinkedCell(FlowNode parent, FlowNode node, FlowItemMetrics cell, CellType cellType, Cursor position, IntPair itemSize, boolean isPlaced, int leftOffset, int leftBorder, int pinOffset)
	{
		if (parent != null && parent.getRowIndex() != null)
		{
			cell.pinned = true;
			cell.spanCount = position.y;
			node.getRowIndex().intValue();
			parent.getRowIndex().intValue();
			parent.countItems();

			cell.sectionIndex = pinOffset;

			pinnedCells.add(cell);
		}

		if (isPlaced && page.getPageType() != PageType.PRODUCT_DETAIL)
		{
			position.x = leftOffset;
			position.y += itemSize.first;

			if (isPlaced)
			{
				int margin = 4;
				int marginSpace = AppUtils.dpToPx(margin);
				position.y += marginSpace;
			}
		}
		else
		{
			position.x += (itemSize.second + leftBorder);
		}

		cell.pageData = cellType;

		cells.add(cell);
	}

	/**
	 * Places a section header at the cursor with its measured size and moves the cursor below it.
	 * A header right of indent plus 20dp, outside the order history page, becomes sticky: expanded
	 * is set, and height keeps its x for layoutStickyGroups.
	 */
	private void addSimpleCell(IntPair itemSize, FlowItemMetrics cell, FlowNode node, Cursor position, int pinOffset, int initialWidth)
	{
		cell.width = itemSize.second;
		cell.appliedOffset = itemSize.first;
		cell.index = node.getRowIndex();
		setCellVisible(cell, node, position, pinOffset);
		if (cell.pinned)
		{
			pinnedCells.add(cell);

			// a pinned header spans the full width
			cell.width = initialWidth;
		}
		cell.columnIndex = position.x;
		cell.offset = position.y;

		// decoration for the cell
		cell.nestedItem = FenriNoDecoration.create(node, page.getPageType());

		// an indented header sticks to the left of its section
		if (position.x > metrics.indent + AppUtils.dpToPx(20.0F) && page.getPageType() != PageType.ORDER_HISTORY)
		{
			cell.expanded = true;
			cell.height = position.x;
			stickyCells.add(cell);
		}
		else
		{
			cell.expanded = false;
		}

		node.getCellType();

		cells.add(cell);
		position.y += itemSize.first;
	}

	/**
	 * Places a text or table-body cell with the caller's width and height and records it; like
	 * setCellBounds it leaves the cursor to the caller.
	 */
	private void addCellAt(FlowNode node, FlowItemMetrics cell, CellType cellType, Cursor position, int cellHeight, int width)
	{
		cell.columnIndex = position.x;
		cell.offset = position.y;
		cell.width = width;
		cell.appliedOffset = cellHeight;

		// decoration for the cell
		cell.nestedItem = FenriNoDecoration.create(node, page.getPageType());

		cells.add(cell);
	}

	/**
	 * Converts the default dimensions from dp to pixels, except table row spacing, which comes
	 * from resources; the order history page gets wider section spacing and image border. It reads
	 * page, so it runs only after layoutPage has set it.
	 */
	private void initMetrics()
	{
		// initialize all of the default style dimensions
		metrics.indent = AppUtils.dpToPx(2.0F);
		metrics.minRowHeight = AppUtils.dpToPx(3.0F);
		metrics.minImageWidth = AppUtils.dpToPx(60.0F);
		metrics.minHeaderOffset = AppUtils.dpToPx(12.0F);
		metrics.cellSpacing = AppUtils.dpToPx(12.0F);
		metrics.minFloatingHeight = AppUtils.dpToPx(130.0F);
		metrics.smallSpacing = AppUtils.dpToPx(4.0F);
		metrics.tableRowSpacing = (int) MainActivity.getAppResources().getDimension(R.dimen.table_row_spacing);
		metrics.sectionSpacing = AppUtils.dpToPx(2.0F);
		metrics.columnGutter = AppUtils.dpToPx(5.0F);
		metrics.spacingUnit = AppUtils.dpToPx(2.0F);
		metrics.imageBorder = AppUtils.dpToPx(10.0F);

		if (page.getPageType() == PageType.ORDER_HISTORY)
		{
			metrics.sectionSpacing = AppUtils.dpToPx(4.0F);
			metrics.imageBorder = AppUtils.dpToPx(20.0F);
		}
	}

	/**
	 * An image counts as placed, taking the full width, when ImageCell.fitsWithin accepts its
	 * width, or when isPlaceholder accepts the width left beside it less 12.
	 */
	private boolean isCellPlaced(FlowNode node, int initialWidth, IntPair view)
	{
		boolean isFullImage = ImageCell.fitsWithin(view.second, initialWidth);
		if (isFullImage == false)
		{
			isFullImage = isPlaceholder(node, initialWidth - view.second - 12);
		}
		return isFullImage;
	}

	private boolean isPlaceholder(FlowNode node, int width)
	{
		return false;
	}

	/**
	 * Returns how much shorter this image is than the stacked row height at index, e.g. 180 - 150
	 * = 30, after passing that value to onSelected; returns 0 when there is no stacked row at
	 * index. node must be a FlowItem.
	 */
	private int applyCellOffset(ArrayList cellHeights, int index, FlowNode node)
	{
		int colOffset = 0;
		if (cellHeights.size() > index)
		{
			colOffset = (Integer) cellHeights.get(index);
			int oTop = ((FlowItem) node).getImage().height;

			colOffset = colOffset - oTop;

			((FlowItem) node).onSelected(colOffset);
		}

		return colOffset;
	}

	// reduces the column count as long as the number of rows stays the same
	private int computeColumnCount(int max, int itemCount)
	{
		// Counts of 2 or less stay unchanged, and with fewer items than columns the count drops to
		// the item count. Otherwise, except on the search page, it drops while ceil(items / count)
		// stays equal: for 5 items, 4 and 3 columns both need 2 rows but 2 columns need 3, so 3 is
		// returned.
		int adjusted = max;
		if (max > 2)
		{
			if (itemCount > max)
			{
				int lastRows = (int) Math.ceil(itemCount / (double) max);
				if (page.getPageType() != PageType.SEARCH)
				{
					int candidate = max - 1;
					while (lastRows == (int) Math.ceil(itemCount / (double) candidate))
					{
						adjusted = candidate;
						candidate--;
					}
				}
			}
			else if (max > itemCount)
			{
				adjusted = itemCount;
			}
		}

		return adjusted;
	}

	//endregion Private Methods

	//region Public Methods

	public void resetLists()
	{
		// Fresh lists and maps for one page; layoutSection calls this when cells is null.
		cells = new ArrayList<>();
		stickyCells = new ArrayList<>();
		groupedCells = new HashMap<>();
		linkedCells = new HashMap<>();
		pinnedCells = new ArrayList<>();
		new HashMap<>();
	}

	/**
	 * Vertical gap after a cell, in spacing units: 10 for plain and CAD images, 5 for quick links
	 * and copy, 4 for stacked values, 3 for adjacent values, 2 for landing values and none for
	 * other types.
	 */
	int getSpacingFor(CellType cellType)
	{
		int spacing = 0;

		switch (cellType)
		{
			case IMAGE_ONLY:
				spacing += metrics.spacingUnit * 10;
				break;

			case CAD_IMAGE:
				spacing += metrics.spacingUnit * 10;
				break;

			case IMAGE_VALUE_ADJACENT:
				spacing += metrics.spacingUnit * 3;
				break;

			case IMAGE_VALUE_STACKED:
				spacing += metrics.spacingUnit * 4;
				break;

			case LANDING_PAGE_IMAGE_VALUE:
				spacing += metrics.spacingUnit * 2;
				break;

			case LANDING_PAGE_LARGE_IMAGE_VALUE:
				spacing += metrics.spacingUnit * 2;
				break;

			case HOME_PAGE_QUICK_LINK:
				spacing += metrics.spacingUnit * 5;
				break;

			case COPY_ONLY:
				spacing += metrics.spacingUnit * 5;
				break;
		}

		return spacing;
	}

	/**
	 * Resets the caches and sets cells to null so the first layoutSection call rebuilds lists and
	 * metrics. The page is placed from the view's top-left padding with the width between the
	 * horizontal paddings, then sticky groups are arranged up to the right padding. Without a view
	 * nothing is laid out and the result's cells is null.
	 */
	public CellLists layoutPage(FlowPage inPage, View sectionView)
	{
		cells = null;
		page = inPage;

		// reset caches
		cachedItemsPerRow = -1;
		homeHeaderLeft = null;
		homeHeaderWidth = null;

		if (sectionView != null)
		{
			// layout the main page using the width
			int leftOffset = sectionView.getPaddingLeft();
			int sectionWidth = AppUtils.getScreenWidth() - sectionView.getPaddingLeft() - sectionView.getPaddingRight();
			int parentWidth = AppUtils.getScreenWidth() - sectionView.getPaddingRight();

			Cursor columnIndex = new Cursor(leftOffset, sectionView.getPaddingTop());
			layoutSection(page, columnIndex, sectionWidth, 0, 0);

			// layout sticky groups
			layoutStickyGroups(parentWidth);
		}

		return new CellLists(cells, pinnedCells);
	}

	//endregion Public Methods

}
