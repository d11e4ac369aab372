/*
 * Flattens feed entries into one display bean that serves both videos and ads, mostly through
 * public fields. videoDataTran walks the response list, sends type 1 entries to getVideoBean and
 * every other type to getCplBean, then overwrites the fields all entries share.
 * arrayTiktokBeanFromData builds the list straight from JSON instead. After building, only
 * likeCount changes through methods: getLikeCount formats it, and likeCountAdd and likeCountSub
 * adjust it.
 */
package com.sytatra.duoyou.utils.video_render.bean;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TiktokBean {

    /**
     * Both flags default to 0 and are filled only by getVideoBean, so ad beans keep 0.
     */
    public int isFocus = 0;
    public int isLike = 0;
    public String ad_icon;
    public String authorImgUrl;
    public String authorName;
    public String ad_download_url;
    public String ad_video_url;
    public int authorSex;
    public String coverImgUrl;
    public String intro;
    public String musicAuthorName;
    public String musicImgUrl;
    public String videoFrom;
    public String musicName;
    public int playCount;
    public String thumbnail;
    public String title;
    public String videoPlayUrl;
    public String videoDownloadUrl;
    public String videoId;
    public int videoWidth;
    public int videoHeight;
    public String ad_slogan;
    public String ad_detail;
    public String btn_str;
    public String btn_str2;
    public String h5_game_url;
    public String dynamicCover;
    public long advert_id;
    public int type;
    public float award; //奖励
    public String package_name;
    /**
     * The conversion methods copy ad fields one by one and never set this.
     */
    public YTVideoBean.VideoDataBean.CplDataBean cplDataBean;

    public YTVideoBean.VideoDataBean.CplDataBean getCplDataBean() {
        return cplDataBean;
    }

    public void setCplDataBean(YTVideoBean.VideoDataBean.CplDataBean cplDataBean) {
        this.cplDataBean = cplDataBean;
    }

    /**
     * Falls back to fixed download-button text when btn_str is null or empty; reading the field
     * directly skips this fallback.
     */
    public String getBtn_str() {
        if (StringUtils.isEmpty(btn_str)) {
            return "立即下载";
        } else {
            return btn_str;
        }
    }

    public String createTime;

    //视频标签
    public String video_tags;
    public int cpl_ad_program;
    public int small_ad;
    public String cpl_title;
    public String cplVideoId; //广告视频Id

    public String filterTitleStr;

    /**
     * Below 10000 the raw count is returned, negatives included. Otherwise int division by 1000
     * drops digits before dividing by 10 into units of ten thousand: 12345 gives 12, then 1.2,
     * shown as "1.2万". 19999 gives "1.9万" because digits are cut, not rounded, and 10000 gives
     * "1万" because the pattern leaves out a zero decimal.
     */
    public String getLikeCount() {
        if (likeCount < 10000) {
            return String.valueOf(likeCount);
        }
        float tenThousands = likeCount / 1000 * 1.0f / 10;
        return new DecimalFormat("0.#万").format(tenThousands);
    }

    /**
     * Changes only the local count; no request is sent from here.
     */
    public void likeCountAdd() {
        likeCount++;
    }

    /**
     * Has no lower bound, so the count can go below zero, and getLikeCount then prints it as is.
     */
    public void likeCountSub() {
        likeCount--;
    }

    public String formatLikeCountStr;
    public String formatPlayCountStr;
    public String formatTimeStr;
    public String filterMusicNameStr;
    /**
     * Outside code reads it only through getLikeCount; getVideoBean sets it from the social like
     * count, and Gson fills it by field name in arrayTiktokBeanFromData.
     */
    private int likeCount;
    public String filterUserNameStr;

    private String shareUrl;

    /**
     * Never returns null: a null or empty shareUrl becomes "".
     */
    public String getShareUrl() {
        return StringUtils.isEmpty(shareUrl) ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Gson maps JSON keys to field names, private ones included; a null or empty string gives null
     * rather than an empty list.
     */
    public static List<TiktokBean> arrayTiktokBeanFromData(String json) {
        Type listType = new TypeToken<ArrayList<TiktokBean>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    /**
     * Returns a new list, empty when the input is null or empty; null entries are skipped, so the
     * result can be shorter than the input.
     */
    public static List<TiktokBean> videoDataTran(List<YTVideoBean.VideoDataBean> videoDataBeans) {

        if (videoDataBeans == null || videoDataBeans.size() == 0) {
            return new ArrayList<>();
        }
        List<TiktokBean> list = new ArrayList<>();
        for (int i = 0; i < videoDataBeans.size(); i++) {
            YTVideoBean.VideoDataBean videoData = videoDataBeans.get(i);
            if (videoData == null) {
                continue;
            }
            TiktokBean tiktokBean;
            if (videoData.getType() == 1) { //视频内容
                tiktokBean = getVideoBean(videoData);
            } else { //广告内容
                tiktokBean = getCplBean(videoData);
            }
            // These assignments run after either builder and overwrite what it set: type again,
            // both URLs from getUrl with its scheme fix, and cpl_ad_program from the entry itself,
            // replacing any value getVideoBean took from cpl_data.
            tiktokBean.type = videoData.getType();
            tiktokBean.videoDownloadUrl = videoData.getUrl(); //下载路径
            tiktokBean.title = videoData.getTitle();
            tiktokBean.videoPlayUrl = videoData.getUrl(); //播放路径
            tiktokBean.cpl_ad_program = videoData.getCpl_ad_program();
            tiktokBean.small_ad = videoData.getSmall_ad();
            tiktokBean.videoId = videoData.getVideoid();
            tiktokBean.createTime = videoData.getTime();
            list.add(tiktokBean);
        }
        return list;
    }

    //得到广告部分视频
    public static TiktokBean getCplBean(YTVideoBean.VideoDataBean videoData) {
        TiktokBean tiktokBean = new TiktokBean();
        tiktokBean.type = videoData.getType();

        tiktokBean.advert_id = videoData.getAdvert_id(); //广告id
        tiktokBean.authorImgUrl = videoData.getIcon(); //赞助商图标

        tiktokBean.ad_slogan = videoData.getSlogan(); //赞助商介绍
        tiktokBean.ad_detail = videoData.getDetails(); //赞助商详情

        tiktokBean.btn_str = videoData.getBtn();
        tiktokBean.btn_str2 = videoData.getBtn2();
        tiktokBean.h5_game_url = videoData.getH5_game_url();
        tiktokBean.package_name = videoData.getPackage_name();
        tiktokBean.award = videoData.getMoney();
        // Types 3 and 4 leave the download link, ad icon, thumbnail, ad title and ad video id
        // null.
        if (!(videoData.getType() == 3 || videoData.getType() == 4)) {
            String download = videoData.getDownload();
            // Tabs are removed from the link, so "a\tb" becomes "ab"; a null or empty link is
            // stored as null.
            tiktokBean.ad_download_url = StringUtils.isEmpty(download) ? null : download.replace("\t", "");
            tiktokBean.ad_icon = videoData.getIcon();
            tiktokBean.thumbnail = videoData.getThumb() ; //封面图
            tiktokBean.cpl_title = videoData.getTitle();
            tiktokBean.cplVideoId = videoData.getVideoid();
        }
        return tiktokBean;
    }

    //获取结果中视频部分
    public static TiktokBean getVideoBean(YTVideoBean.VideoDataBean videoData) {
        TiktokBean tiktokBean = new TiktokBean();
        tiktokBean.isLike = videoData.getIs_like(); //点赞
        tiktokBean.isFocus = videoData.getIs_focus(); //关注
        // A nonzero small_ad means this video carries an attached ad, whose fields come from
        // cpl_data, when it is there.
        if (videoData.getSmall_ad() != 0 && videoData.getCpl_data() != null) {
            YTVideoBean.VideoDataBean.CplDataBean cpl_data = videoData.getCpl_data();
            tiktokBean.advert_id = cpl_data.getAdvert_id();
            tiktokBean.ad_icon = cpl_data.getIcon();
            tiktokBean.ad_slogan = cpl_data.getSlogan();
            String download = cpl_data.getDownload();
            tiktokBean.ad_download_url = StringUtils.isEmpty(download) ? null : download.replace("\t", "");
            tiktokBean.package_name = cpl_data.getPackage_name();
            tiktokBean.cpl_ad_program = cpl_data.getCpl_ad_program();
            tiktokBean.btn_str = cpl_data.getBtn();
            tiktokBean.btn_str2 = cpl_data.getBtn2();
            tiktokBean.award = cpl_data.getMoney();
            tiktokBean.cpl_title = cpl_data.getTitle();
            tiktokBean.cplVideoId = cpl_data.getVideoid();
            tiktokBean.h5_game_url = cpl_data.getH5_game_url();
            tiktokBean.advert_id = cpl_data.getAdvert_id();
        }
        YTVideoBean.VideoDataBean.VideoSocialBean videoSocialBean = videoData.getData();
        if (videoSocialBean == null) {
            return tiktokBean;
        }
        tiktokBean.intro = videoSocialBean.getIntro(); //视频标题
        tiktokBean.videoFrom = videoSocialBean.getFrom(); //来源

        tiktokBean.likeCount = videoSocialBean.getLike(); //点赞数量
        tiktokBean.video_tags = videoSocialBean.getTag_upload(); //视频标签
        tiktokBean.thumbnail = videoSocialBean.getThumb(); //封面图

        YTVideoBean.VideoDataBean.VideoSocialBean.AuthorBean authorData = videoSocialBean.getAuthor();
        if (null == authorData) {
            return tiktokBean;
        }
        tiktokBean.authorImgUrl = authorData.getIcon(); //视频作者图标
        tiktokBean.authorName = authorData.getName(); //视频作者名字
        tiktokBean.authorId = authorData.getId(); //视频作者id
        return tiktokBean;
    }

    /**
     * Stays 0 when the entry has no social or author data.
     */
    public int authorId;

}
