/*
 * Drives a full-page vertical video feed whose pages are either video items or native ads, chosen
 * by each TiktokBean's type field. Type 3 builds an ATNativeAdView holder whose ad is fetched from
 * ATDrawAdHelper and handed to the caller's OnNativeListCallback for rendering. Every other type
 * inflates the video layout and binds as much as its type allows: type 4 only the share row, type
 * 2 also the thumbnail and avatar, and the rest also the title, like, follow and LoveLayout
 * controls. Like and follow taps go to YTVideoOperateApi, and the bean, the holder views and the
 * shared LittleVideoDataHelper are updated only in the success callbacks. The adapter keeps the
 * list reference it is given, so the caller's later changes to that list show up in getItemCount
 * and binding.
 */
package com.sytatra.duoyou.utils.video_render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.config.FragIndexConfig;
import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.MyAnimationUtil;
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback;
import com.sytatra.duoyou.utils.topon.ATDrawAdHelper;
import com.sytatra.duoyou.utils.topon.NativeDemoRender;
import com.sytatra.duoyou.utils.topon.NativeListHelper;
import com.sytatra.duoyou.utils.video_render.api.YTVideoOperateApi;
import com.sytatra.duoyou.utils.video_render.bean.TiktokBean;
import com.sytatra.duoyou.utils.video_render.bean.UserFollowEvent;
import com.sytatra.duoyou.utils.video_render.helper.LittleVideoDataHelper;
import com.sytatra.duoyou.utils.video_render.helper.LittleVideoHelper;
import com.sytatra.duoyou.utils.video_render.video_view.LoveLayout;
import com.sytatra.duoyou.utils.video_render.video_view.TikTokView;

import java.util.List;

public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder> {

    private static final String TAG = "TikTokAdapter";
    /**
     * Read by index in getItemViewType, onBindViewHolder and getItemCount, so each position must
     * exist in this list when RecyclerView asks for it.
     */
    private List<TiktokBean> videos;
    private boolean mIsTikPlay;

    public TikTokAdapter(List<TiktokBean> videos) {
        this.videos = videos;
    }

    public TikTokAdapter(List<TiktokBean> videos, boolean isTikPlay) {
        this.videos = videos;
        this.mIsTikPlay = isTikPlay;
    }

    public interface OnNativeListCallback {
        void onClickLoadMore();

        ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> nativeDemoRender);
    }

    private NativeListHelper mNativeListHelper;

    private OnNativeListCallback mOnNativeListCallback;

    public void setOnNativeListCallback(OnNativeListCallback onNativeListCallback) {
        this.mOnNativeListCallback = onNativeListCallback;
    }

    public void setNativeListHelper() {
        mNativeListHelper = new NativeListHelper(0);
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position).type;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 3 gets an ad holder; all other types share one video layout and are told apart
        // later in onBindViewHolder.
        if (viewType == 3) {
            ATNativeAdView atNativeAdView = new ATNativeAdView(parent.getContext());
            // The ad fills the whole page like a video item.
            atNativeAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return new AdViewHolder(atNativeAdView);
        } else {
            // attachToRoot is false because RecyclerView attaches the item view itself; the parent
            // is passed only so the layout params resolve.
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_lay_item_tik_video, parent, false));
        }
    }


    /**
     * When the helper returns no ad, or no callback is set, nothing is bound and the ad view is
     * left as it was. The position argument is not used.
     */
    private void onBindAdViewHolder(AdViewHolder holder, int position) {
        NativeAd nativeAd = ATDrawAdHelper.getInstance().checkAdStatus();
        if (nativeAd != null) {
            if (mOnNativeListCallback != null) {
                mOnNativeListCallback.onBindAdView(nativeAd, holder.mATNativeAdView, holder.nativeDemoRender);
            }
        }
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // The type is read again here because an ad holder must be cast and handled before any
        // video-only field is touched.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 3) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            onBindAdViewHolder(adViewHolder, position);

            return;
        }
        // Guarded because findViewById returns null when the inflated layout lacks that id; the
        // share row is hidden while the audit flag is on.
        if (holder.llShareContain != null) {
            holder.llShareContain.setVisibility(FragIndexConfig.INSTANCE.getAudit() ? View.GONE : View.VISIBLE);
        }

        if (holder.ivShare != null) {
            holder.ivShare.setOnClickListener(view -> {

            });
        }

        if (itemViewType == 3) {
            holder.rlAdInfoContain.setVisibility(View.GONE);
            return;
        }

        // Type 4 pages get only the share row setup above and no data from the bean.
        if (itemViewType == 4) {

            return;
        }
        TiktokBean item = videos.get(position);
        holder.tiktokBean = item;
        setImageView(holder.thumb, item.thumbnail);
        setImageView(holder.ivAutoPortrait, item.authorImgUrl);
        // Type 2 pages show just the thumbnail and avatar, with no title, like or follow wiring.
        if (itemViewType == 2) {
            return;
        }

        // The follow button appears only for a logged-in user who is not yet following (isFocus ==
        // 0).
        holder.ivFollow.setVisibility(UserInfo.getInstance().isLogin() && item.isFocus == 0 ? View.VISIBLE : View.GONE);

        if (holder.loveLayout != null) {
            holder.loveLayout.setVideoType(1);
            holder.loveLayout.setVideoId(item.videoId);
            holder.loveLayout.registerEventBus();
        }
        // Saved so code holding only the holder can tell which adapter position it was last bound
        // to.
        holder.mPosition = position;
        holder.tvTitle.setText(item.title);
        holder.setLikeImage(item.isLike);
        setImageView(holder.ivAutoPortrait, item.authorImgUrl);
        holder.tvLike.setText(item.getLikeCount());
        holder.tvAuthName.setText(String.format("@%s", item.authorName));
        holder.ivLike.setOnClickListener(new View.OnClickListener() {//1是点赞，2是取消点赞
            @Override
            public void onClick(View view) {
                // Runs on every tap before the server replies, independent of whether the request
                // below succeeds.
                LittleVideoHelper.getInstance().videoLike(item);
                // Toggles against the current bean state: isLike 0 sends 1 (like), isLike 1 sends
                // 2 (cancel). The bean is changed only in the success callback, so two quick taps
                // both read the old state.
                int type = item.isLike == 0 ? 1 : 2;
                holder.videoLike(item.videoId, type);
            }
        });
        // The author id is turned into a string by concatenation, so an id of 42 is sent as "42".
        holder.ivFollow.setOnClickListener(view -> userFollow("" + item.authorId));
        holder.ivAutoPortrait.setOnClickListener(view -> {
        });
    }

    @Override
    public void onViewRecycled(@NonNull VideoHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Follows the author, then broadcasts a UserFollowEvent and marks that author as followed in
     * the shared data helper.
     */
    private void userFollow(String authorId) {//关注用户
        // Only a success is handled here; the event is posted before the helper marks the author
        // as followed, so event listeners run before that flag is set.
        YTVideoOperateApi.userFollow(1, authorId, new MyGsonCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                EventBusUtils.post(new UserFollowEvent());
                LittleVideoDataHelper.getInstance().userFollow(true, authorId);
            }
        });
    }

    /**
     * The container must be an ATNativeAdView or the cast fails. The super constructor still runs
     * its findViewById calls on the ad view, so the video fields stay null unless the ad view
     * happens to contain those ids.
     */
    public static class AdViewHolder extends VideoHolder {
        ATNativeAdView mATNativeAdView;
        NativeDemoRender nativeDemoRender;

        AdViewHolder(View container) {
            super(container);
            mATNativeAdView = (ATNativeAdView) container;
            nativeDemoRender = new NativeDemoRender(container.getContext());
        }
    }

    /**
     * Caches every child view of one page once, so binding does no lookups; the item view's tag
     * points back to this holder so code holding only the view can reach it.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public TikTokView mTikTokView;
        public ImageView thumb;
        public ImageView ivGif;
        public ImageView ivAutoPortrait; //用户头像
        public ImageView ivLike;
        public ImageView ivFollow; //关注
        public ImageView ivShare;
        public TextView tvAuthName;
        public TextView tvTitle;

        public FrameLayout mPlayerContainer;
        public LoveLayout loveLayout;


        public RelativeLayout rlAdInfoContain;
        public TextView tvVideoFrom;

        public RelativeLayout rlSmallAdContain;
        public LinearLayout llShareContain;

        public TextView tvLike;

        public TextView tvShare;

        public ImageView ivComment;
        public TextView tvComment;

        /**
         * Replaced on each full bind; videoLike compares against it to detect that the holder was
         * reused for another video.
         */
        public TiktokBean tiktokBean;
        public int mPosition;

        VideoHolder(View container) {
            super(container);
            mTikTokView = container.findViewById(R.id.tiktok_View);
            thumb = container.findViewById(R.id.iv_thumb);
            ivGif = container.findViewById(R.id.iv_wx_share);
            ivAutoPortrait = container.findViewById(R.id.ic_head);
            ivLike = container.findViewById(R.id.ic_like);
            ivFollow = container.findViewById(R.id.iv_follow);
            ivShare = container.findViewById(R.id.ic_share);
            mPlayerContainer = container.findViewById(R.id.container);

            tvAuthName = container.findViewById(R.id.cpname);
            tvTitle = container.findViewById(R.id.title);
            tvLike = container.findViewById(R.id.tv_like);
            tvShare = container.findViewById(R.id.tv_share);
            tvComment = container.findViewById(R.id.tv_comment);
            ivComment = container.findViewById(R.id.ic_comment);
            tvVideoFrom = container.findViewById(R.id.laiyuan);
            rlAdInfoContain = container.findViewById(R.id.rl_cpl_ad_info_contain);
            loveLayout = container.findViewById(R.id.layout_love);
            rlSmallAdContain = container.findViewById(R.id.ll_small_ad);
            llShareContain = container.findViewById(R.id.ll_share);
            container.setTag(this);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /**
         * 1 shows the red heart and plays a 0.9 to 1.1 scale animation; any other value shows the
         * white heart without animation.
         */
        private void setLikeImage(int isLike) {
            setImageView(ivLike, isLike == 1 ? R.drawable.video_icon_heart_red : R.drawable.video_icon_heart_white);
            if (isLike == 1) {
                MyAnimationUtil.startScaleAnimation(ivLike, 0.9f, 1.1f, 0);
            }
        }

        public void uploadThumb(String url) {
            setImageView(thumb, url);
        }

        public void videoLike(String videoId, int type) {
            // Only type 1 beans take part in liking; for other types the tap sends no request.
            if (tiktokBean.type != 1) {
                return;
            }
            // The holder may show another video by the time the answer comes.
            TiktokBean liked = tiktokBean;
            YTVideoOperateApi.videoLike(type, videoId, new MyGsonCallback() {
                @Override
                public void onSuccessNoCode(String response) {
                    // The captured bean is updated even if the holder was rebound. For example, a
                    // like (type 1) on a bean with isLike 0 sets isLike to 1 and calls
                    // likeCountAdd, so the change still shows when that video is bound again.
                    if (type == 1) {
                        liked.isLike = 1;
                        liked.likeCountAdd();
                    } else {
                        liked.isLike = 0;
                        liked.likeCountSub();
                    }
                    if (tiktokBean != liked) return;
                    setLikeImage(liked.isLike);
                    tvLike.setText(liked.getLikeCount());
                }
            });
        }
    }

    /**
     * Sets a local drawable directly, with no Glide request.
     */
    public static void setImageView(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void setImageView(ImageView imageView, String url) {
        // A null or empty url leaves the ImageView showing whatever image it already held.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Glide ties the load to the view's context and scales the image with fitCenter to fit the
        // view.
        Glide.with(imageView.getContext()).load(url).fitCenter().into(imageView);
    }

}
