/*
 * Makes a RecyclerView page like a pager. A PagerSnapHelper subclass, attached in
 * onAttachedToWindow, snaps the list to whole items, and a child attach listener plus scroll state
 * callbacks report page events to a PageChangeListener. scrollHorizontallyBy and
 * scrollVerticallyBy store the last scroll delta, so a child detached during that scroll is
 * reported as moving to the next page (delta 0 or more) or the previous one. When scrolling stops,
 * the snap view found by PageSnapHelper decides which page is reported as selected and whether it
 * is the last.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    //RecycleView of snapHelper
    public RecyclerView recyclerView;
    //scrollDelta of dy and dx
    public int scrollDelta;
    //pageChangeListener
    public PageChangeListener listener;
    //snap helper that moves page by page
    public PageSnapHelper snapHelper = new PageSnapHelper();
    //Notifies the listener when child views are attached to or detached from the RecyclerView
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            //Report init complete once the first child is attached
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A delta of 0, such as before any scroll, counts as moving to the next page; for
            // example, dy = 30 reports next and dy = -30 reports previous.
            if (scrollDelta >= 0) {
                //Page swipe, next
                if (null != listener) {
                    listener.onPageRelease(true, getPosition(view));
                }
            } else {
                //Page swipe, front
                if (null != listener) {
                    listener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        //Attach the snap helper so the list snaps page by page
        super.onAttachedToWindow(view);
        // attachToRecyclerView hooks the snap helper's fling and scroll listeners onto this view,
        // so settling after a fling goes through PageSnapHelper.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener here keeps a later re-attach from adding a second copy.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }


    @Override
    public void onScrollStateChanged(int state) {
        int currentPageIndex;
        View view;
        switch (state) {
            //Idle state
            case RecyclerView.SCROLL_STATE_IDLE:
                try {
                    // findSnapViewWith returns null when no item is visible or the last item is
                    // fully visible, so the last index is reported with isBottom true; for
                    // example, 5 items gives onPageSelected(4, true).
                    view = snapHelper.findSnapView(this);
                    if (null == view) {
                        if (null != listener) {
                            listener.onPageSelected(this.getItemCount() - 1, true);
                        }
                        return;
                    }
                    currentPageIndex = getPosition(view);
                    if (null != listener) {
                        // isBottom is true only when the snapped page is the last item, for
                        // example position 4 of 5.
                        listener.onPageSelected(currentPageIndex, currentPageIndex == this.getItemCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //Drag status
            case RecyclerView.SCROLL_STATE_DRAGGING:
                try {
                    view = snapHelper.findSnapView(this);
                    if (null == view) {
                        return;
                    }
                    currentPageIndex = getPosition(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //Settling state
            case RecyclerView.SCROLL_STATE_SETTLING:
                try {
                    view = snapHelper.findSnapView(this);
                    if (null == view) {
                        return;
                    }
                    currentPageIndex = getPosition(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating, so views detached while this scroll runs see the new
        // direction.
        this.scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same as the horizontal case, for vertical lists.
        this.scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }


    public interface PageChangeListener {
        /**
         * Data is initialized after completion of the loading
         */
        void onInitComplete();

        /**
         * Called when a page is detached
         *
         * @param isNext   Whether the swipe went to the next page
         * @param position Index page
         */
        void onPageRelease(boolean isNext, int position);

        /**
         * Page selected
         *
         * @param position   Index page
         * @param isBottom   Is already at the bottom
         */
        void onPageSelected(int position, boolean isBottom);
    }

    /**
     * Snap helper that snaps the pages of a LinearLayoutManager.
     */
    public class PageSnapHelper extends PagerSnapHelper {

        /**
         * Created on first use and kept; findSnapView and calculateDistanceToFinalSnap share them.
         */
        public OrientationHelper verticalHelper, horizontalHelper;

        /**
         * Picks the horizontal or vertical OrientationHelper by the manager's scroll direction;
         * managers that are not linear use the stock PagerSnapHelper rule.
         */
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (layoutManager instanceof LinearLayoutManager) {
                if (layoutManager.canScrollHorizontally()) {
                    if (horizontalHelper == null) {
                        horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                    }

                    return findSnapViewWith(layoutManager, horizontalHelper);
                } else {
                    if (verticalHelper == null) {
                        verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                    }
                    return findSnapViewWith(layoutManager, verticalHelper);
                }
            } else {
                return super.findSnapView(layoutManager);
            }
        }


        /**
         * Snaps to the first visible item if at least half of it is still on screen, otherwise to
         * the next one. With 1000 px items, a first item ending at 600 px snaps back to itself
         * (600 >= 500), and one ending at 400 px snaps to the following item. No snap happens
         * before the first layout or once the last item is completely visible. Any exception, such
         * as a null first view, falls back to the stock rule.
         */
        public final View findSnapViewWith(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
            try {
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int lastItemVisItemPos = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    boolean isLastViewItem = lastItemVisItemPos == layoutManager.getItemCount() - 1;
                    if (firstVisItemPos == -1 || isLastViewItem) {
                        //If the list is not loaded or at the bottom of the page, do not snap
                        return null;
                    }

                    View first = layoutManager.findViewByPosition(firstVisItemPos);
                    // Besides the half-size test, the end must lie past the start edge; this
                    // matters when the measured size is 0 or 1 and half of it rounds to 0.
                    if (helper.getDecoratedEnd(first) >= helper.getDecoratedMeasurement(first) / 2 && helper.getDecoratedEnd(first) > 0) {
                        return first;
                    } else {
                        if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                            //If the last one has been completely displayed, no snap
                            return null;
                        } else {
                            return layoutManager.findViewByPosition(firstVisItemPos + 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.findSnapView(layoutManager);
        }

        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
            // Returns, per axis, how far to scroll so the target's leading edge lines up with the
            // list's padded start. For example, a target starting at 300 px with 20 px start
            // padding gives 280. An axis that cannot scroll gets 0, and values not yet set when an
            // exception occurs stay 0.
            int[] out = new int[2];
            try {
                if (layoutManager.canScrollHorizontally()) {
                    if (horizontalHelper == null) {
                        horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                    }
                    OrientationHelper helper = horizontalHelper;
                    out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
                } else {
                    out[0] = 0;
                }

                if (layoutManager.canScrollVertically()) {
                    if (verticalHelper == null) {
                        verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
                    }
                    OrientationHelper helper = verticalHelper;
                    out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
                } else {
                    out[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return out;
        }
    }
}
