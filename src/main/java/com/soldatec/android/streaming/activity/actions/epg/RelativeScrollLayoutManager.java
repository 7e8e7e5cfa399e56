/*
 * Custom RecyclerView layout manager for the guide grid that places each item from a precomputed
 * Cell (offset, size, gravity and which axes it scrolls on) rather than flowing items in order.
 * addCell indexes a cell into cellIndex and cellsByIndex and widens the content bounds. Layout and
 * scrolling read cells and cellsByPosition. onLayoutChildren and scrollAndFill walk cells under
 * lock, laying out views for cells that overlap a buffer rect around the screen and recycling the
 * rest. scrollToPosition snaps horizontal jumps to half hours, while smoothScrollToPosition
 * animates and centres the target vertically.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.Objects;
import java.util.TreeMap;

public class RelativeScrollLayoutManager extends RecyclerView.LayoutManager {
	private static final String TAG="RelScroll";
	
	/**
	 * Held while scrollAndFill and onLayoutChildren iterate cells.
	 */
	public final Object lock=new Object();
	
	/**
	 * Recycler saved by onLayoutChildren; scrollToPosition reuses it, and scrollAndFill does
	 * nothing while it is still null.
	 */
	public RecyclerView.Recycler recycler;
	
	/**
	 * Scroll origin in content pixels; only cells flagged to scroll on an axis are shifted by it.
	 */
	public int scrollX=0;
	public int scrollY=0;
	public int paddingBottom=0;
	
	// additional left padding (in addition to the layout manager's left padding)
	public int extraLeft=0;
	// additional top padding (in addition to the layout manager's top padding)
	public int extraTop=0;

	/**
	 * Content bounds that clamp scrolling; addCell only ever widens them from their starting value
	 * of 0.
	 */
	public int maxRight=0;
	public int minLeft=0;
	public int maxBottom=0;
	public int minTop=0;
	
	/**
	 * Pixels per minute of guide time, replaced from a dimension resource in the constructor and
	 * used to snap horizontal jumps to 30-minute steps.
	 */
	public int minuteWidth=8;
	
	/**
	 * Rect addCell measures cells against; while it stays all zero, left() and top() return raw x
	 * and y, so the bounds come out in content coordinates.
	 */
	public final Rect viewport=new Rect(0,0,0,0);
	
	/**
	 * Layout spec for one item: x and y are offsets, width and height are pixel sizes, where -1
	 * stretches to the viewport's right or bottom edge. gravity picks the anchoring corner, and
	 * the two flags say whether the cell moves with scrolling on each axis.
	 */
	public static final class Cell {
		public int position;
		public final int gravity;
		public final int x;
		public final int y;
		public final int row;
		public final int width;
		public final int height;
		public final boolean scrollsHorizontally;
		public final boolean scrollsVertically;
		
		public Cell(int gravity, int x, int y, int row, int width, int height, boolean scrollsHorizontally, boolean scrollsVertically) {
			super();
			this.gravity=gravity;
			this.x = x;
			this.y = y;
			this.row=row;
			this.width = width;
			this.height = height;
			this.scrollsHorizontally=scrollsHorizontally;
			this.scrollsVertically=scrollsVertically;
		}
		/**
		 * Callers pass a rect starting at the scroll origin, so viewport.left works as the
		 * horizontal scroll offset. Example: viewport (100,0,1100,600), x=-200, gravity 0,
		 * horizontal scrolling gives -200+1000-100 = 700.
		 */
		public final int left(Rect viewport) {
			int ret=x;
			// gravity 0 and 2 place the cell relative to the right edge of the viewport
			if ((gravity==0)||(gravity==2)) {
				ret=ret+viewport.right-viewport.left;
			}
			if (scrollsHorizontally) {
				ret=ret-viewport.left;
			}
			return ret;
		}
		public final int top(Rect viewport) {
			int ret=y;
			// gravity 2 and 3 place the cell relative to the bottom edge of the viewport
			if ((gravity==2)||(gravity==3)) {
				ret=ret+viewport.bottom-viewport.top;
			}
			// Only vertically scrolling cells subtract viewport.top.
			if (scrollsVertically) {
				ret=ret-viewport.top;
			}
			return ret;
		}
		public final int right(Rect viewport) {
			// Width -1 yields viewport.right itself rather than left plus a width.
			if (width==-1) {
				return viewport.right;
			}
			return left(viewport)+width;
		}
		public final int bottom(Rect viewport) {
			if (height==-1) {
				return viewport.bottom;
			}
			return top(viewport)+height;
		}
		/**
		 * Tests the cell in other's own frame: it overlaps unless it lies wholly left of 0, right
		 * of other's width, above 0 or below other's height; touching edges count as overlap.
		 */
		public final boolean overlaps(Rect other) {
			int left=left(other);
			int top=top(other);
			int right=right(other);
			int bottom=bottom(other);
			if (right<0) {
				return false;
			}
			if (left>other.right-other.left) {
				return false;
			}
			if (bottom<0) {
				return false;
			}
			if (top>other.bottom-other.top) {
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Row, then y, then x, then Cell; TreeMap order makes the layout passes visit cells by row,
	 * then y, then x.
	 */
	public volatile TreeMap<Integer,TreeMap<Integer,TreeMap<Integer,Cell>>> cells;
	
	/**
	 * Same nesting as cells, filled by addCell.
	 */
	public volatile TreeMap<Integer,TreeMap<Integer,TreeMap<Integer,Cell>>> cellIndex;	
	/**
	 * Position to Cell, filled by addCell.
	 */
	public volatile SparseArray<Cell> cellsByIndex;	
	/**
	 * Position to Cell, read by scrollAndFill and both scroll-to-position paths; it starts empty.
	 */
	public volatile SparseArray<Cell> cellsByPosition=new SparseArray<>();
	
	public RelativeScrollLayoutManager(Context context) {
		super();
		// getDimension returns pixels, and the cast drops any fraction.
		minuteWidth = (int) context.getResources().getDimension(R.dimen.epg_grid_minute_width);
		MainApplication.isTouchscreenNonTv(context);
	}
	
	/**
	 * cellIndex and cellsByIndex must be set before calling, since they are used without null
	 * checks. A second cell with the same row, y and x replaces the first in cellIndex.
	 */
	public final void addCell(int position, Cell cell) {
		TreeMap<Integer,TreeMap<Integer,Cell>> cellsByRow=cellIndex.get(cell.row);
		if (cellsByRow==null) {
			cellsByRow=new TreeMap<>();
			cellIndex.put(cell.row, cellsByRow);
		}
		TreeMap<Integer,Cell> cellsByColumn=cellsByRow.get(cell.y);
		if (cellsByColumn==null) {
			cellsByColumn=new TreeMap<>();
			cellsByRow.put(cell.y, cellsByColumn);
		}
		cell.position=position;
		cellsByColumn.put(cell.x, cell);
		cellsByIndex.put(position, cell);
		int left=cell.left(viewport);
		int top=cell.top(viewport);
		int right=cell.right(viewport);
		int bottom=cell.bottom(viewport);
		// Only axes the cell scrolls on count toward the content bounds; a cell fixed on an axis
		// doesn't widen that axis's scroll range.
		if (cell.scrollsHorizontally) {
			if (left<minLeft) {
				minLeft=left;
			}
			if (right>maxRight) {
				maxRight=right;
			}
		}
		if (cell.scrollsVertically) {
			if (top<minTop) {
				minTop=top;
			}
			if (bottom>maxBottom) {
				maxBottom=bottom;
			}
		}
	}
	
	@Override
	public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		super.onMeasure(recycler, state, widthSpec, heightSpec);
	}
	
	// area around the visible part of the grid in which views are kept laid out
	public final Rect getBufferRect() {
		int width=getWidth();
		int height=getHeight();
		
		// Example: scroll (0,0) on a 1000x600 view gives (-500,-100,1500,700), half a screen
		// beyond each side and a sixth of the height above and below.
		return new Rect(
				scrollX-width/2,
				scrollY-height/6,
				scrollX+width/2+width,
				scrollY+height/6+height);
	}
	
	/**
	 * Moves scrollX or scrollY by scrollAmount, clamped to the content bounds. It shifts attached
	 * views by the applied delta, then rebuilds the child list for the buffer area. The return
	 * value is the amount actually scrolled, which tells RecyclerView how much of the scroll was
	 * taken.
	 */
	public final int scrollAndFill(int scrollAmount, RecyclerView.Recycler recycler, boolean horizontal) {
		if ((scrollAmount==0)||(recycler==null)) {
			return 0;
		}
		int scroll;
		int startScroll;
		int contentEnd;
		int screenSize;
		if (horizontal) {
			scroll=scrollX;
			startScroll=minLeft;
			contentEnd=maxRight;
			screenSize=getWidth();
		} else {
			scroll=scrollY;
			startScroll=minTop;
			contentEnd=maxBottom+paddingBottom;
			screenSize=getHeight();
		}
		// The range is widened to include 0 at both ends, so content narrower than the screen
		// can't scroll forward and content starting past 0 can't scroll back.
		int endScroll=contentEnd-screenSize;
		if (endScroll<0) {
			endScroll=0;
		}
		if (startScroll>0) {
			startScroll=0;
		}
		// at the start of the content, it should not move any further
		if (scroll==startScroll && scrollAmount<0) {
			return 0;
		}
		// at the end of the content, it should not move any further
		if (scroll==endScroll && scrollAmount>0) {
			return 0;
		}
		
		// Example: scroll=0, endScroll=400, amount=+500 gives nextScroll=500, so the amount
		// becomes 500-(500-400)=400 and the scroll lands at 400.
		int nextScroll=scroll+scrollAmount;
		if (nextScroll<startScroll) {
			// overscroll
			scrollAmount-=nextScroll-startScroll;
			nextScroll=startScroll;
		}
		if (nextScroll>endScroll) {
			// overscroll
			scrollAmount-=nextScroll-endScroll;
			nextScroll=endScroll;
		}
		int deltaX=0;
		int deltaY=0;
		if (horizontal) {
			deltaX=scrollAmount;
			scrollX=nextScroll;
		} else {
			deltaY=scrollAmount;
			scrollY=nextScroll;
		}
		
		// Every attached view's position needs an entry in cellsByPosition; views move by the
		// opposite of the delta, and only if their cell scrolls on this axis.
		int childCount=getChildCount();
		for (int i=0;i<childCount;i++) {
			View v=getChildAt(i);
			if (v!=null) {
				int position=getPosition(v);
				Cell cell=cellsByPosition.get(position);
				if (horizontal) {
					if (cell.scrollsHorizontally) {
						v.offsetLeftAndRight(-deltaX);
					}
				} else {
					if (cell.scrollsVertically) {
						v.offsetTopAndBottom(-deltaY);
					}
				}
			}
		}
		
		
		// Visible window in content coordinates; newly added views are laid out against it.
		Rect dest=new Rect(
				scrollX,
				scrollY,
				scrollX+getWidth(),
				scrollY+getHeight());
		
		Rect buffer=getBufferRect();
		
		// All children are detached and remembered by position, so the pass below can reattach
		// kept views without rebinding them.
		int childCount2=getChildCount();
		SparseArray<View> existingViews=new SparseArray<>(childCount2);
		for (int i=childCount2-1;i>=0;i--) {
			View view=getChildAt(i);
			int position=getPosition(view);
			detachView(view);
			existingViews.put(position, view);
		}
		
		synchronized (lock) {
			for (TreeMap<Integer,TreeMap<Integer,Cell>> cellsByRow : cells.values()) {
				for (TreeMap<Integer,Cell> cellsByColumn : cellsByRow.values()) {
					for (Cell cell : cellsByColumn.values()) {
						if (cell==null) {
							continue;
						}
						
						int position=cell.position;
						View v=existingViews.get(position);

						// A focused view is kept even outside the buffer, so scrolling it off
						// screen doesn't drop focus.
						if (cell.overlaps(buffer) || (v!=null && v.hasFocus())) {
							// cell visible after scrolling
							if (v!=null) {
								attachView(v,-1);
								existingViews.remove(position);
								continue;
							}
							View child;
							try {
								// Positions the adapter doesn't have throw
								// IndexOutOfBoundsException and are skipped.
								child = recycler.getViewForPosition(position);
								if (child == null) {
									continue;
								}
							} catch (IndexOutOfBoundsException e) {
								continue;
							}
							((RecyclerView.LayoutParams)child.getLayoutParams()).width=cell.width;
							((RecyclerView.LayoutParams)child.getLayoutParams()).height=cell.height;
							
							addView(child);
							measureChildWithMargins(child, 0, 0);
							
							int left=cell.left(dest);
							int top=cell.top(dest);
							int right=cell.right(dest);
							int bottom=cell.bottom(dest);
							
							layoutDecorated(child, left, top, right, bottom);
						} else {
							// cell is not visible
							if (v !=null) {
								recycler.recycleView(v);
								existingViews.remove(position);
								continue;
							}
						}
					}
				}
				
			}
		}

		
		// Views still here were detached but matched no cell in the walk, so they are recycled as
		// well.
		for (int i=existingViews.size()-1;i>=0;i--) {
			View view=existingViews.valueAt(i);
			recycler.recycleView(view);
		}
		return scrollAmount;
	}
	
	@Override
	public final boolean onRequestChildFocus(RecyclerView parent, View child, View focused) {
		return true;
	}

	// the grid scrolls both ways (RecyclerView only hands on the scrolls that its layout manager takes)
	@Override
	public final boolean canScrollHorizontally() {
		return true;
	}

	@Override
	public final boolean canScrollVertically() {
		return true;
	}

	@Override
	public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return null;
	}
	
	@Override
	public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return scrollAndFill(dx, recycler, true);
	}
	
	@Override
	public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return scrollAndFill(dy, recycler, false);
	}
	
	/**
	 * Jumps without animation: if the target cell lies outside the padded area on an axis,
	 * horizontal scroll moves to the cell's x and vertical scroll to about half a screen above its
	 * y.
	 */
	@Override
	public final void scrollToPosition(int position) {
		Log.i(TAG, "MM-EPG called scrollToPosition " + position);
		if (position>=getItemCount()) {
			return;
		}
		
		int left=extraLeft+getPaddingLeft();
		int right=getWidth()-getPaddingRight();
		int top=extraTop+getPaddingTop();
		int bottom=getHeight()-getPaddingBottom();
		// Half the usable height, used to bring the target row near the middle of the screen.
		int verticalPadding=(bottom-top)/2;
		int newLeft=left;
		int newRight=right;
		int newTop=top;
		int newBottom=bottom;
		
		int newScrollX=scrollX;
		int newScrollY=scrollY;

		Cell newCell=cellsByPosition.get(position);
		if (newCell.scrollsHorizontally) {
			int relativeX=newCell.x-scrollX;
			if (relativeX<newLeft || relativeX>newRight) {
				newScrollX=newCell.x;
			}
		}
		if (newCell.scrollsVertically) {
			int relativeY=newCell.y-scrollY;
			if (relativeY<newTop || relativeY>newBottom) {
				newScrollY=newCell.y-verticalPadding;
			}
		}

		int deltaX=newScrollX-scrollX;
		int deltaY=newScrollY-scrollY;
		// horizontal scrolling snaps to half hour steps
		int minuteDistance=minuteWidth*30;
		// Integer division truncates toward zero, so negative deltas take one extra step back.
		// Example: minuteWidth 8 gives 240 px per half hour; deltaX 500 gives 2 steps (480), and
		// deltaX -500 gives -3 steps (-720).
		int dx=(deltaX/minuteDistance);
		dx = deltaX<0 ? dx-1 :dx;
		// Each scrollAndFill call clamps to the content bounds on its own, horizontal first, then
		// vertical.
		scrollAndFill(dx*minuteDistance,recycler,true);
		int dY = deltaY;
		scrollAndFill(dY,recycler,false);

	}

	@Override
	public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int targetPosition) {
		Log.i(TAG, "MM-EPG called smoothScrollToPosition " + targetPosition);
		if (targetPosition>=getItemCount()) {
			return;
		}
		LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// Milliseconds per pixel; at 320 dpi this is 25/320/2, about 0.039, so 1000 px
				// take about 39 ms.
				float scroll=25f/displayMetrics.densityDpi/2f;
				return scroll;
			}
			
			@Override
			public final PointF computeScrollVectorForPosition(int positon) {
				RecyclerView.LayoutManager layoutManager = getLayoutManager();
				if (layoutManager == null) {
					return null;
				}
				
				int left=extraLeft+layoutManager.getPaddingLeft();
				int right=layoutManager.getWidth()-layoutManager.getPaddingRight();
				int top=extraTop+layoutManager.getPaddingTop();
				int bottom=layoutManager.getHeight()-layoutManager.getPaddingBottom();
				
				int newScrollX=scrollX;
				int newScrollY=scrollY;
					
				Cell newCell=cellsByPosition.get(positon);
				
				int newCellAbsoluteX=newCell.x;
				int newCellAbsoluteY=newCell.y;
				
				if (newCell.scrollsHorizontally) {
					int relativeX=newCellAbsoluteX-scrollX;
					if (relativeX<left || relativeX>right) {
						newScrollX=newCellAbsoluteX;
					} else {
						newScrollX=scrollX;
					}
				}
				if (newCell.scrollsVertically) {
					int relativeY=newCellAbsoluteY-scrollY;
					if (relativeY<top || relativeY>bottom) {
						newScrollY=newCellAbsoluteY;
					} else {
						newScrollY=scrollY;
					}
				}
				int deltaX=newScrollX-scrollX;
				int deltaY=newScrollY-scrollY;
				return new PointF(deltaX, deltaY);
			}
			
			@Override
			public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
	            // Horizontal snap preference -1 aligns the cell's left edge; the vertical
	            // preference follows the target vector's sign, but calculateDyToMakeVisible below
	            // doesn't use it.
	            int dx = calculateDxToMakeVisible(targetView, -1);
	            int dy;
	            if (mTargetVector == null || mTargetVector.y == 0) {
	                dy = calculateDyToMakeVisible(targetView, 0);
	            } else if (mTargetVector.y > 0) {
	                dy = calculateDyToMakeVisible(targetView, 1);
	            } else {
	                dy = calculateDyToMakeVisible(targetView, -1);
	            }
	            // Duration comes from the straight-line distance; when it is 0 the action is left
	            // unchanged.
	            final int distance = (int) Math.sqrt(dx * dx + dy * dy);
	            final int time = calculateTimeForDeceleration(distance);
	            if (time > 0) {
	                action.update(-dx, -dy, time, mDecelerateInterpolator);
	            }
	        }
			
			@Override
			public final int calculateDxToMakeVisible(View child, int snapPreference) {
				RecyclerView.LayoutManager layoutManager = getLayoutManager();
				int dx;
				if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
					dx= 0;
				} else {
					final RecyclerView.LayoutParams lp =
							(RecyclerView.LayoutParams) child.getLayoutParams();
					int left = layoutManager.getDecoratedLeft(child) - lp.leftMargin;
					int right = layoutManager.getDecoratedRight(child) + lp.rightMargin;
					int start = layoutManager.getPaddingLeft() + extraLeft;
					int end = layoutManager.getWidth() - layoutManager.getPaddingRight();
					
					// A cell strictly inside start..end needs no move; otherwise calculateDtToFit
					// aligns it according to snapPreference.
					if (left > start && right < end) {
						// cell is already fully visible
						dx =  0;
					} else {
						dx = calculateDtToFit(left, right, start, end, snapPreference);
					}
				}
				return dx;
			}
			
			@Override
			public final int calculateDyToMakeVisible(View child, int snapPreference) {
				RecyclerView.LayoutManager layoutManager = getLayoutManager();
				int dy;
				if (layoutManager == null || !layoutManager.canScrollVertically()) {
					dy= 0;
				} else {
					final RecyclerView.LayoutParams lp =
							(RecyclerView.LayoutParams) child.getLayoutParams();
					int top = layoutManager.getDecoratedTop(child) - lp.topMargin;
					int bottom = layoutManager.getDecoratedBottom(child) + lp.bottomMargin;
					int start = layoutManager.getPaddingTop() + extraTop;
					int end = layoutManager.getHeight() - layoutManager.getPaddingBottom(); 

					int toCelLength= bottom-top;
					int toViewLength = end-start;
					
					// centers the cell vertically in the visible area
					int topScrollPadding=start+(toViewLength-toCelLength)/2;
					dy = topScrollPadding-top;
				}
				return dy;
			}
			
			@Override
			public final void updateActionForInterimTarget(RecyclerView.SmoothScroller.Action action) {
				// Each interim step re-aims with the cell-based vector; a null or zero vector
				// jumps straight to the target position and stops the scroller.
				PointF vector = computeScrollVectorForPosition(getTargetPosition());
				if (vector != null) {
					float x = vector.x;
					if (x != 0.0F || vector.y != 0.0F) {
						float y = vector.y;
						mTargetVector = vector;
						mInterimTargetDx = (int) x;
						mInterimTargetDy = (int) y;
						int time = calculateTimeForScrolling((int) (float) Math.sqrt(y * y + x * x));
						action.update(mInterimTargetDx, mInterimTargetDy, time, mLinearInterpolator);
						Objects.toString(mLinearInterpolator);
						return;
					}
				}
				action.jumpTo(getTargetPosition());
				stop();
			}
		};
		smoothScroller.setTargetPosition(targetPosition);
		startSmoothScroll(smoothScroller);
	}
	
	@Override
	public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		this.recycler = recycler;
		Rect dest=new Rect(
				scrollX,
				scrollY,
				scrollX+getWidth(),
				scrollY+getHeight());
		Rect bufferRect=getBufferRect();
		int focused=-1;
		View v=getFocusedChild();
		if (v!=null) {
			int position=getPosition(v);
			focused=position;
		}
		
		// Scrapping first lets getViewForPosition hand back the scrapped views for positions that
		// are still laid out.
		detachAndScrapAttachedViews(recycler);
	
		synchronized (lock) {
			// Until cells is set, the layout ends with no children.
			if (cells!=null) {
			for (TreeMap<Integer,TreeMap<Integer,Cell>> cellsByRow : cells.values()) {
				for (TreeMap<Integer,Cell> cellsByColumn : cellsByRow.values()) {
					for (Cell cell : cellsByColumn.values()) {
						if (cell ==null) {
							continue;
						}
						int position=cell.position;
						if (cell.overlaps(bufferRect)) {
							try {
								View child = recycler.getViewForPosition(position);
								if (child == null) {
									continue;
								}
								((RecyclerView.LayoutParams)child.getLayoutParams()).width=cell.width;
								((RecyclerView.LayoutParams)child.getLayoutParams()).height=cell.height;
								
								addView(child);
								measureChildWithMargins(child, 0, 0);
								
								int left=cell.left(dest);
								int top=cell.top(dest);
								int right=cell.right(dest);
								int bottom=cell.bottom(dest);
								
								layoutDecorated(child, left, top, right, bottom);
								
								// The item may come back as a different view after scrapping, so
								// focus is requested again on whichever view now holds the focused
								// position.
								if (position==focused) {
									child.toString();
									child.requestFocus();
								}
							} catch (IndexOutOfBoundsException e) {
								Log.e(TAG,"MM-EPG Skipping element due to index out of bound",e);
							}
						}					
					}
				}
			}			
		}}
		
	}
	
}
