// Stand-in for Kuaishou's KsContentPage: a content feed whose fragment shows a placeholder item and
// reports page and video states as the fragment resumes and pauses.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    private final PageFragment fragment = new PageFragment();
    private final long posId;
    private ContentItem item = new ContentItem(0, 1);
    private PageListener pageListener;
    private VideoListener videoListener;
    private boolean entered, started, playing;

    KsContentPage(KsScene scene) {
        posId = scene.posId;
        fragment.page = this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setShareListener(KsShareListener listener) {
    }

    public void tryToRefresh() {
        item = new ContentItem(0, 1);
    }

    void setPlaying(boolean play) {
        if (play == playing || videoListener == null) return;
        playing = play;
        if (!play) videoListener.onVideoPlayPaused(item);
        else if (started) videoListener.onVideoPlayResume(item);
        else {
            started = true;
            videoListener.onVideoPlayStart(item);
        }
    }

    public static class ContentItem {
        public final int position;
        public final int materialType;

        ContentItem(int position, int materialType) {
            this.position = position;
            this.materialType = materialType;
        }

        @Override
        public String toString() {
            return "ContentItem{position=" + position + ", materialType=" + materialType + "}";
        }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareInfo);
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView v = new TextView(inflater.getContext());
            v.setText("Kuaishou content " + page.posId + " #" + page.item.position);
            return v;
        }

        @Override
        public void onResume() {
            super.onResume();
            KsAdSDK.current = page;
            if (page.pageListener != null) {
                if (!page.entered) page.pageListener.onPageEnter(page.item);
                page.pageListener.onPageResume(page.item);
            }
            page.entered = true;
            page.setPlaying(true);
        }

        @Override
        public void onPause() {
            super.onPause();
            page.setPlaying(false);
            if (page.pageListener != null) page.pageListener.onPagePause(page.item);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (KsAdSDK.current == page) KsAdSDK.current = null;
            if (page.pageListener != null) page.pageListener.onPageLeave(page.item);
            page.entered = false;
        }
    }
}
