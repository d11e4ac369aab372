/*
 * Holds a video feed response: a status code and message around a list of entries. Each entry is
 * either a plain video with nested social, author and tag data or an ad, and may carry an attached
 * ad in cpl_data. Nearly all members are plain getters and setters; the exceptions are the two
 * getUrl methods, which add a missing http scheme, and the two getSlogan methods, which substitute
 * fallback text. TiktokBean.videoDataTran, getVideoBean and getCplBean read entries through these
 * getters, so a getter change alters every bean built from them.
 */
package com.sytatra.duoyou.utils.video_render.bean;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class YTVideoBean {

    private String message;
    /**
     * An int that stays 0 when nothing sets it, so a 0 code cannot be told apart from an unset
     * one.
     */
    private int status_code;

    /**
     * May be null; TiktokBean.videoDataTran turns a null or empty list into an empty result and
     * skips null entries.
     */
    private List<VideoDataBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<VideoDataBean> getData() {
        return data;
    }

    public void setData(List<VideoDataBean> data) {
        this.data = data;
    }

    /**
     * Its type decides how TiktokBean reads it: 1 goes through getVideoBean, any other value
     * through getCplBean, and types 3 and 4 also leave out the ad's download link, icon,
     * thumbnail, title and video id.
     */
    public static class VideoDataBean {

        /**
         * When null, getVideoBean stops after the like, follow and attached-ad fields, leaving
         * intro, like count, cover and author unset.
         */
        private VideoSocialBean data; //视频社交相关
        private String icon; //赞助商图标
        /**
         * TiktokBean takes its like count from VideoSocialBean.like, not from this field.
         */
        private int like;
        private String time;
        private int is_like; //视频点赞
        private int is_focus; //视频关注
        /**
         * Copied into TiktokBean.award for ads; as a float it keeps fractional amounts.
         */
        private float money;
        private String btn2;
        /**
         * A long here, while CplDataBean.advert_id is an int; both end up in TiktokBean's long
         * advert_id.
         */
        private long advert_id;
        private String slogan; //广告语
        private String details; //广告详情
        private String btn;

        private String h5_game_url; //h5游戏
        private String thumb; //视频缩略图
        private String download; //下载链接
        /**
         * Copied to TiktokBean.videoId for every entry, and also to cplVideoId for ad types other
         * than 3 and 4.
         */
        private String videoid;

        private int type;

        /**
         * Read only when small_ad is nonzero; a null value leaves the video bean without ad
         * fields.
         */
        private CplDataBean cpl_data;
        /**
         * Copied to TiktokBean.small_ad for every entry; for type 1 entries a nonzero value makes
         * getVideoBean read cpl_data.
         */
        private int small_ad;
        private String title;
        private int cpl_ad_program;
        private String package_name;
        /**
         * Stored as given; getUrl adds the scheme only when the value is read.
         */
        private String url;

        public String getH5_game_url() {
            return h5_game_url;
        }

        public void setH5_game_url(String h5_game_url) {
            this.h5_game_url = h5_game_url;
        }

        public String getBtn2() {
            return btn2;
        }

        public void setBtn2(String btn2) {
            this.btn2 = btn2;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public CplDataBean getCpl_data() {
            return cpl_data;
        }

        public void setCpl_data(CplDataBean cpl_data) {
            this.cpl_data = cpl_data;
        }

        public int getCpl_ad_program() {
            return cpl_ad_program;
        }

        public void setCpl_ad_program(int cpl_ad_program) {
            this.cpl_ad_program = cpl_ad_program;
        }

        public int getSmall_ad() {
            return small_ad;
        }

        public void setSmall_ad(int small_ad) {
            this.small_ad = small_ad;
        }

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        /**
         * Never returns null or empty: a null or empty slogan yields the built-in default text, so
         * ads built by getCplBean always carry a slogan.
         */
        public String getSlogan() {
            if (StringUtils.isEmpty(slogan)) {
                return "热门游戏等你来玩";
            }
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }


        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            if (StringUtils.isEmpty(url)) {
                return url;
            }
            if (!url.startsWith("http")) {
                return "http:" + url;
            }
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public VideoSocialBean getData() {
            return data;
        }

        public void setData(VideoSocialBean data) {
            this.data = data;
        }

        public long getAdvert_id() {
            return advert_id;
        }

        public void setAdvert_id(long advert_id) {
            this.advert_id = advert_id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        /**
         * Social details of a video entry, read by getVideoBean for intro, source, like count,
         * tags and cover.
         */
        public static class VideoSocialBean {

            private AuthorBean author;  //视频作者信息
            private String thumb; //视频缩略图
            private String intro; //视频标题
            private int like;   //用户点赞数
            private String from; //视频来源
            /**
             * Tag text as one string; getVideoBean copies it into video_tags rather than reading
             * the tags list.
             */
            private String tag_upload;
            private List<TagsBean> tags;

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getTag_upload() {
                return tag_upload;
            }

            public void setTag_upload(String tag_upload) {
                this.tag_upload = tag_upload;
            }

            public AuthorBean getAuthor() {
                return author;
            }

            public void setAuthor(AuthorBean author) {
                this.author = author;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }


            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }


            /**
             * One structured tag with a name and a numeric id.
             */
            public static class TagsBean {

                private String name; //视频标签名称
                private int tag_id; //标签id

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getTag_id() {
                    return tag_id;
                }

                public void setTag_id(int tag_id) {
                    this.tag_id = tag_id;
                }
            }

            /**
             * When absent, getVideoBean leaves author name, icon and id unset, so
             * TiktokBean.authorId stays 0.
             */
            public static class AuthorBean {

                private String name;
                private String icon;
                private int id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }

        /**
         * Ad attached to a video entry; getVideoBean copies its fields into the same TiktokBean as
         * the video when small_ad is nonzero.
         */
        public static class CplDataBean {

            private int tmp_id;
            private String slogan;
            private String btn;
            private String h5_game_url;
            private String btn2;
            private float money;
            /**
             * An int here; TiktokBean widens it to its long advert_id.
             */
            private int advert_id;
            /**
             * getSlogan picks between this and h5_game_url_msg for its result.
             */
            private String advert_id_msg;
            private String url;
            private String download;
            private String icon;
            private int like;
            private int type;
            private String title;
            private String package_name;
            private String details;
            private int cpl_ad_program;

            private String h5_game_url_msg;
            /**
             * Becomes TiktokBean.cplVideoId for a video with an attached ad.
             */
            private String videoid;

            public String getH5_game_url() {
                return h5_game_url;
            }

            public void setH5_game_url(String h5_game_url) {
                this.h5_game_url = h5_game_url;
            }

            public String getBtn2() {
                return btn2;
            }

            public void setBtn2(String btn2) {
                this.btn2 = btn2;
            }

            public float getMoney() {
                return money;
            }

            public void setMoney(float money) {
                this.money = money;
            }

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getAdvert_id() {
                return advert_id;
            }

            public void setAdvert_id(int advert_id) {
                this.advert_id = advert_id;
            }

            public String getAdvert_id_msg() {
                return advert_id_msg;
            }

            public void setAdvert_id_msg(String advert_id_msg) {
                this.advert_id_msg = advert_id_msg;
            }

            /**
             * Same rule as VideoDataBean.getUrl: null or empty is returned unchanged, and a value
             * not starting with "http" gets "http:" in front.
             */
            public String getUrl() {
                if (StringUtils.isEmpty(url)) {
                    return url;
                }
                if (!url.startsWith("http")) {
                    return "http:" + url;
                }
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDownload() {
                return download;
            }

            public void setDownload(String download) {
                this.download = download;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getDetails() {
                return details;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            /**
             * Builds the slogan from other fields; the stored slogan does not affect it. A
             * non-empty h5_game_url returns h5_game_url_msg, which may be null; otherwise
             * advert_id_msg is returned, or the default text when that is empty. For example, an
             * empty h5_game_url with advert_id_msg "X" gives "X".
             */
            public String getSlogan() {
                if (StringUtils.isEmpty(h5_game_url)) {
                    if (StringUtils.isEmpty(advert_id_msg)) {
                        return "热门游戏等你来玩";
                    } else {
                        return advert_id_msg;
                    }
                } else {
                    return h5_game_url_msg;
                }
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public String getBtn() {
                return btn;
            }

            public void setBtn(String btn) {
                this.btn = btn;
            }

            public int getTmp_id() {
                return tmp_id;
            }

            public void setTmp_id(int tmp_id) {
                this.tmp_id = tmp_id;
            }

            public int getCpl_ad_program() {
                return cpl_ad_program;
            }

            public void setCpl_ad_program(int cpl_ad_program) {
                this.cpl_ad_program = cpl_ad_program;
            }

        }
    }
}
