/*
 * Feeds a RecyclerView of wake-up animation thumbnails that loops over items without end.
 * getItemCount reports Integer.MAX_VALUE, and wrapPosition folds each position back onto the list.
 * Each bind loads the thumbnail one of two ways: through Glide from a drawable resource named by
 * the item's key, or through ImageLoader. Both use a placeholder from thumbnailIds. The two
 * callback classes then place the image and call bindAnimation. Only the item whose key equals
 * AppSettings2's device token sets up a download state. Each thumbnail carries its raw position as
 * its tag, and onClick forwards that tag to listener.
 */
package app.chips;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AnimationStarter;
import app.alarm.SleepUtils;

import image.WakeBgTarget;
import image.ImageLoader;

import logging.Logger;

import app.settings.AppSettings2;
import app.settings.PlayerCallback;
import app.settings.SharedPrefsKt;

import strings.StringDecoder;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifOptions;

import zalnoren.bratenia.cyritro.sleep.R;
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpAnimationSettingActivity;
import zalnoren.bratenia.cyritro.sleep.widget.DownLoadState;

public final class WakeUpPickAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final Context context;
    /**
     * These placeholders are indexed by the wrapped position. So items may hold at most 14
     * entries; otherwise binding reads past this array.
     */
    public final int[] thumbnailIds = {R.drawable.img_morning_thumbnail_s2, R.drawable.img_morning_thumbnail_s1, R.drawable.img_morning_thumbnail_s4, R.drawable.img_morning_thumbnail_s6, R.drawable.img_morning_thumbnail_s5, R.drawable.img_morning_thumbnail_s7, R.drawable.img_morning_thumbnail_p1, R.drawable.img_morning_thumbnail_p2, R.drawable.img_morning_thumbnail_p3, R.drawable.img_morning_thumbnail_p4, R.drawable.img_morning_thumbnail_p5, R.drawable.img_morning_thumbnail_p6, R.drawable.img_morning_thumbnail_p7, R.drawable.img_morning_thumbnail_p8};
    public final List<PlayerCallback> items;
    public OnItemClickListener listener;
    /**
     * Returned as the view type for every position, so all rows share one holder pool.
     */
    public int selectedType = 0;
    static {
        StringDecoder.decode("", "");
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final DownLoadState downloadState;
        public final ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.item_tv_title);
            downloadState = (DownLoadState) view.findViewById(R.id.iv_wake_current_state);
        }
    }

    /**
     * The view keeps a ValueAnimator under the wake_up_animation_tag_id tag. The animator runs
     * while the item's playing flag is false and is cancelled when the flag is true.
     */
    public static void bindAnimation(ImageView imageView, PlayerCallback playerCallback) {
        if (imageView.getTag(R.string.wake_up_animation_tag_id) != null) {
            ValueAnimator valueAnimator = (ValueAnimator) imageView.getTag(R.string.wake_up_animation_tag_id);
            if (!playerCallback.playing) {
                if (!valueAnimator.isRunning()) {
                    valueAnimator.start();
                }
            } else {
                valueAnimator.cancel();
            }
        } else {
            boolean playing = playerCallback.playing;
            // When no animator exists yet, the start is posted to the view's queue with the
            // current playing flag. It then runs later on the UI thread instead of during binding.
            imageView.post(new AnimationStarter(imageView, playing));
        }
    }

    // Maps an adapter position onto the item list so the list repeats endlessly
    /** Drops the pages' bound views: every page binds again. */
    public final void removeAllViews() {
        notifyDataSetChanged();
    }

    /**
     * For example, with 5 items position 12 maps to 12 % 5 = 2. For a non-negative position the
     * remainder is already below size, so the clamp below leaves it unchanged. An empty list makes
     * the modulo throw ArithmeticException.
     */
    public final int wrapPosition(int position) {
        List<PlayerCallback> list = this.items;
        int size = position % list.size();
        if (size >= list.size()) {
            size = list.size() - 1;
        }
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + size + StringDecoder.decode("", "") + position);
        return size;
    }

    @Override
    public final int getItemCount() {
        // An effectively endless count, so scrolling never reaches an end. wrapPosition maps each
        // position back to an item.
        return Integer.MAX_VALUE;
    }

    @Override
    public final int getItemViewType(int position) {
        return this.selectedType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        int wrapPosition = wrapPosition(position);
        PlayerCallback playerCallback = this.items.get(wrapPosition);
        boolean builtIn = playerCallback.builtIn;
        int[] thumbnails = this.thumbnailIds;
        Context context = this.context;
        if (builtIn) {
            // The resource is looked up by using the key as its name. getIdentifier returns 0 when
            // no such resource exists.
            int identifier = context.getResources().getIdentifier(playerCallback.key, StringDecoder.decode("", ""), context.getPackageName());
            int placeholder = thumbnails[wrapPosition];
            // skipMemoryCache(false) keeps Glide's memory cache in use. DISABLE_ANIMATION stops a
            // GIF resource from playing as an animation.
            Glide.with(context).load(Integer.valueOf(identifier)).placeholder(placeholder).skipMemoryCache(false).set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE).into(new WakeBgTarget(viewHolder.thumbnail, new ThumbnailLoadCallback(this, viewHolder, playerCallback)));
        } else {
            // The key's current flag is passed along so the callback can set it after the first
            // successful load.
            ImageLoader.load(this.context, SleepUtils.INSTANCE.getStringForKey(playerCallback.key), viewHolder.thumbnail, false, thumbnails[wrapPosition], new ThumbnailLoadWithDownloadCallback(this, viewHolder, SharedPrefsKt.getFlag(context, playerCallback.key), playerCallback));
        }
        DownLoadState downLoadState = viewHolder.downloadState;
        // Holders are recycled, so the download indicator is reset on every bind before any new
        // state is applied.
        downLoadState.reset();
        if (playerCallback.state == 1) {
            downLoadState.clearAnimation();
        }
        AppSettings2 appSettings2 = AppSettings2.INSTANCE;
        appSettings2.getClass();
        // The indicator is set up only for the item whose key equals the device token. For every
        // other item it stays as reset above.
        if (appSettings2.getDeviceToken().equals(playerCallback.key)) {
            if (playerCallback.getDownloadStatus() == 0) {
                downLoadState.setVisibility(0);
                // Two flags must both be set, the one for key and the one for flagKey. Then the
                // indicator shows ready and the device token is saved as the theme name.
                // Otherwise, when state is 0, it shows idle.
                if (SharedPrefsKt.getFlag(context, playerCallback.key) && SharedPrefsKt.getFlag(context, playerCallback.flagKey)) {
                    downLoadState.showReady();
                    appSettings2.setThemeName(appSettings2.getDeviceToken());
                } else if (playerCallback.state == 0) {
                    downLoadState.clearAnimation();
                    downLoadState.showIdle();
                }
            } else {
                downLoadState.showDownloading();
            }
        }
        // This stores the raw, unwrapped position, and onClick passes it on. A listener that
        // indexes items has to run it through wrapPosition.
        viewHolder.thumbnail.setTag(Integer.valueOf(position));
    }

    @Override
    public final void onClick(View view) {
        OnItemClickListener onItemClickListener = this.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((Integer) view.getTag(), view);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wake_up_select_pic_item, viewGroup, false));
        // Keeps the holder's download indicator on the thumbnail under wake_up_tag_id, so code
        // that has only the clicked view can reach it.
        viewHolder.thumbnail.setTag(R.string.wake_up_tag_id, viewHolder.downloadState);
        viewHolder.thumbnail.setOnClickListener(this);
        return viewHolder;
    }

    public WakeUpPickAdapter(WakeUpAnimationSettingActivity activity, List list) {
        // The list is stored by reference, so changes to it show up on the next bind or after
        // notifyDataSetChanged.
        this.items = list;
        this.context = activity;
    }
}
