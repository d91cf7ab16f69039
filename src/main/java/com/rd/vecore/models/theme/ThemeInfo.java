/*
 * Collects a theme's videos, titles, keyframe animations, effects and music. getMediaObjects
 * flattens them, in that order, into one list of editor media objects. Each part converts itself,
 * and effects, animations and music read the theme's start and end times or effect list back from
 * this object. Failed video, title and effect conversions are logged and dropped, while failed
 * music is dropped silently. The list getters create their lists on first use and return the live
 * list, so parsers fill the theme by adding to them.
 */
package com.rd.vecore.models.theme;

import android.util.Log;

import com.rd.xpk.editor.modal.MediaObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 主题信息
 * 
 * */
public class ThemeInfo  {

    private long duration;// 时间长度
    private ArrayList<ThemeVideoInfo> videos;
    private ArrayList<ThemeEffectInfo> effects;// (list:effectmovie)插入光影信息数组
    private ArrayList<ThemeTitleInfo> titles;// (list:title)标题信息数组
    private ArrayList<ThemeMusicInfo> musics;// (list:music)插入音乐信息
    /**
     * (list:anim) key frame animations.
     */
    private ArrayList<ThemeAnimation> animations;

    private String name;// 标题
    private int startTime;
    private int endTime;
    private String dir;// 主题路径
    private String cachedDir;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        cachedDir = null;
    }

    public ArrayList<MediaObject> getMediaObjects(boolean isUseMask, boolean skipMusic) {
        ArrayList<MediaObject> objs = new ArrayList<>();
        if (null != videos) {
            // Top videos are counted first so that their sort weights count up in list order:
            // three top videos get -3, -2 and -1, and videos that are not top keep their default
            // weight.
            int index = 0;
            for (ThemeVideoInfo video : videos) {
                if (video.isTop()) {
                    index++;
                }
            }
            for (ThemeVideoInfo video : videos) {
                MediaObject item = video.toMediaObject();
                if (null != item) {
                    // The counter drops only for a converted item, so if the first of three top
                    // videos fails, the other two get -3 and -2.
                    if (video.isTop()) {
                        item.setSortWeight(-(index));
                        index--;
                    }
                    objs.add(item);
                } else {
                    Log.e("ThemeInfo", "Theme image video:" + video.toString() + ",toMediaObjects failed");
                }
            }
        }

        if (null != titles) {
            // The same weighting applies to titles of type 0.
            int index = 0;
            for (ThemeTitleInfo title : titles) {
                if (title.getType() == 0) {
                    index++;
                }
            }
            for (ThemeTitleInfo title : titles) {
                MediaObject item = title.toMediaObject();
                if (null != item) {
                    if (title.getType() == 0) {
                        item.setSortWeight(-(index));
                        index--;
                    }
                    objs.add(item);
                } else {
                    Log.e("ThemeInfo", "Theme title:" + title.toString() + ",toMediaObjects failed");
                }
            }
        }

        if (null != animations && animations.size() > 0) {
            for (ThemeAnimation aniemation : animations) {
                // Returns null for an animation without keyframes, so the result is checked before
                // addAll.
                List<MediaObject> itemobjects = aniemation.toMediaObjects(this);
                if (null != itemobjects) {
                    objs.addAll(itemobjects);
                }
            }
        }
        if (null != effects) {
            for (ThemeEffectInfo effect : effects) {
                // "buildin" effects produce no object of their own; they only supply the gray flag
                // used by animations.
                if ("buildin".equalsIgnoreCase(effect.getFilterType()))
                    continue;

                MediaObject item = null;
                // The mask converter also handles "mask" effects and reads five-digit frame file
                // names.
                if (isUseMask) {
                    item = effect.toMediaObjectWithMask(this);

                } else {
                    item = effect.toMediaObject(this);
                }
                if (null != item) {
                    objs.add(item);
                } else {
                    Log.e("ThemeInfo", "Theme effect:" + effect.toString() + ",toMediaObjects failed");
                }
            }
        }
        // skipMusic leaves out audio so the caller can obtain it separately, for example from
        // toMusicObjects.
        if (!skipMusic) {
            if (null != musics && musics.size() > 0) {
                for (ThemeMusicInfo music : musics) {
                    MediaObject item = music.toMediaObject(this);
                    if (null != item) {
                        objs.add(item);
                    }
                }
            }
        }
        return objs;
    }


    /**
     * @return the videos
     */
    public ArrayList<ThemeVideoInfo> getVideos() {
        // Callers get the stored list itself, so adding to it changes this theme.
        if (null == videos) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    public List<ThemeEffectInfo> getEffects() {
        if (null == effects) {
            effects = new ArrayList<>();
        }
        return effects;
    }

    public List<ThemeAnimation> getAnimations() {
        if (null == animations) {
            animations = new ArrayList<>();
        }
        return animations;

    }

    public List<ThemeTitleInfo> getTitles() {
        if (null == titles) {
            titles = new ArrayList<>();
        }
        return titles;
    }

    public List<ThemeMusicInfo> getMusics() {
        if (null == musics) {
            musics = new ArrayList<>();
        }
        return musics;
    }



    /**
     * @return the startTime
     */
    public int getStartTime() {
        return startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the endTime
     */
    public int getEndTime() {
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns null when no music is configured, and an empty list when every conversion fails.
     */
    public List<MediaObject> toMusicObjects() {
        if (null != musics && musics.size() > 0) {
            ArrayList<MediaObject> objs = new ArrayList<>();
            for (ThemeMusicInfo music : musics) {
                MediaObject item = music.toMediaObject(this);
                if (null != item) {
                    objs.add(item);

                }
            }
            return objs;
        }
        return null;
    }
}
