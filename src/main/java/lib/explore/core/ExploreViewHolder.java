package lib.explore.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds one explore module's view in the explore list. */
public class ExploreViewHolder extends RecyclerView.ViewHolder {
    public ExploreViewHolder(View itemView) {
        super(itemView);
    }
}
