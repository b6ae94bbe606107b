/*
 * Base class for explore modules, generic over the ModuleVo type each module parses. A host calls
 * initData with a parsed VO, then getViewHolder, which builds the module's view once through the
 * subclass's onCreateView and caches the holder. The lifecycle hooks and onUpdateView do nothing
 * unless a subclass overrides them. onDistory drops the activity reference that subclasses read
 * when they build views.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lib.explore.core.ExploreViewHolder;
import lib.explore.core.vo.ExploreModuleVo;

public abstract class ExploreModuleBase<E extends ExploreModuleVo> {
    public int moduleType = 0;
    public Activity mActivity;
    /**
     * Created on the first getViewHolder call and returned unchanged after that.
     */
    private ExploreViewHolder mViewHolder;

    public ExploreModuleBase(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * When the subclass returns null, a GONE view of zero size stands in for the module, so the
     * holder is never built around a null view.
     */
    private ExploreViewHolder onCreateViewHolder(ViewGroup root) {
        View contentView = onCreateView(root);
        if (contentView == null) {
            View view = new View(root.getContext());
            view.setVisibility(View.GONE);
            return new ExploreViewHolder(view);
        }
        return new ExploreViewHolder(contentView);
    }

    public abstract View onCreateView(ViewGroup root);

    public abstract void initData(E baseVo);

    public void updateDate(E baseVo){}

    /**
     * Created lazily, once. Any root passed on later calls is ignored because the cached holder is
     * returned.
     */
    public ExploreViewHolder getViewHolder(ViewGroup root) {
        if (mViewHolder == null) {
            mViewHolder = onCreateViewHolder(root);
        }

        return mViewHolder;
    }

    public void onStart() {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * The holder argument is not used; each bind only triggers onUpdateView.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        onUpdateView();
    }

    public void onUpdateView(){

    }

    /**
     * Clears the activity. Subclasses that check mActivity in onCreateView will then return null,
     * so any view built after this becomes the hidden placeholder.
     */
    public void onDistory() {
        mActivity = null;
    }

    public void onRecycledView() {

    }

    public abstract int getModuleType();
}
