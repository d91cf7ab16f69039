/*
 * Holds one theme light effect, filled through setters, and converts it into an editor media
 * object. The filter and filterType strings choose the kind. PNG sequences become
 * SubtitleEffectsObject frame lists, "screen" videos and single images become BlendVideoObject
 * blends, and "acv" becomes a BlendVideoObject of the configured duration. toMediaObjectWithMask
 * follows the same rules but adds a "mask" video case and reads five-digit zero-padded frame
 * numbers. Both converters read the theme's start and end times from ThemeInfo, and repeating
 * effects pass the negated theme end time as the range end. ThemeInfo skips "buildin" entries,
 * which only supply getGrayFlag to ThemeAnimation.
 */
package com.rd.vecore.models.theme;

import android.graphics.BitmapFactory;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.BlendVideoObject;
import com.rd.xpk.editor.modal.EditParams;
import com.rd.xpk.editor.modal.MediaObject;
import com.rd.xpk.editor.modal.SubtitleEffectsObject;

import java.io.File;

/**
 * 主题，插入光效
 * 
 * */
class ThemeEffectInfo {

  private String filter;// (string) filter 光效名字
  private String path;// 光效素材文件
  private int beginTime;// (int)begintime 开始时间，单位为毫秒
  private int duration;// (int)duration 时间长度，单位为毫秒
  /**
   * -1 means no repeat start frame; it is applied only when it is 0 or more and repeat is false.
   */
  private int repeatStartIndex = -1;
  private int repeatEndIndex = -1;// 在背景上重复部分的结束帧索引
  private boolean repeat;// (bool) repeat 是否重复
  private int imageCount;// (int) images png序列的总数
  private String imageName;// (string) imageName png序列的文件名
  private String filterType;

  /**
   * 0:表示非灰色；1表示灰色。 只有在filterType为buildin，且filter为gray时为1。
   * */
  public int getGrayFlag() {
    // Both comparisons ignore case, and a null filterType or filter yields 0.
    if ("buildin".equalsIgnoreCase(filterType)) {
      if ("gray".equalsIgnoreCase(filter)) {
        return 1;
      }
    }
    return 0;
  }

  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  /**
   * @param path the path to set
   */
  public void setPath(String path) {
    this.path = path;
  }

  /**
   * @param beginTime the beginTime to set
   */
  public void setBeginTime(int beginTime) {
    this.beginTime = beginTime;
  }

  public int getDuration() {
    return duration;

  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  /**
   * @param repeat the repeat to set
   */
  public void setRepeat(boolean repeat) {
    this.repeat = repeat;
  }

  /**
   * 重复的起始帧。
   * 
   * @param repeatStartIndex
   **/
  public void setRepeatStartIndex(int repeatStartIndex) {
    this.repeatStartIndex = repeatStartIndex;
  }

  public void setRepeatEndIndex(int repeatEndIndex) {
    this.repeatEndIndex = repeatEndIndex;
  }

  /**
   * @param images the images to set
   */
  public void setImageCount(int images) {
    this.imageCount = images;
  }

  /**
   * @param imageName the imageName to set
   */
  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public String getFilterType() {
    return filterType;
  }

  public void setFilterType(String filterType) {
    this.filterType = filterType;
  }

  @Override
  public String toString() {
    return "ThemeEffectInfo [filter=" + filter + ", path=" + path
      + ", begintime=" + beginTime + ", duration=" + duration + ", repeat="
      + repeat + ", images=" + imageCount + ", imageName=" + imageName
      + ", filterType=" + filterType
      + "]";
  }

  /**
   * 转换
   * 
   * @param info 基本信息
   * @return MediaObject，不在有效范围内时为null
   */
  public MediaObject toMediaObject(ThemeInfo info) {
    // This branch is taken for a "png" filter or for an "image" filterType, whatever the filter
    // is.
    if ("png".equalsIgnoreCase(getFilter())
      || "image".equalsIgnoreCase(filterType)) {
      // Frame files are named imageName followed by the unpadded index, for example "glow0.png";
      // frame 0 must exist.
      File file0 = new File(path, String.format("%s%d.png", imageName, 0));
      if (file0.exists() && imageCount > 0) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, without pixel data; the width and height then size
        // the subtitle object.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file0.getAbsolutePath(), options);
        if (options.outWidth > 0 && options.outHeight > 0) {
          // A zero duration defaults to 100 ms per frame and is written back to the field, so
          // later calls see it; 25 images give 2500.
          if (duration == 0) {
            duration = imageCount * 100;
          }
          // Integer division: 2500 over 25 places frame i at i*100 ms, and any remainder falls
          // after the last frame.
          long step = (duration / imageCount);
          String format = "%s%d.png";
          SubtitleEffectsObject object = new SubtitleEffectsObject(
            options.outWidth, options.outHeight);
          // The effect never starts before the theme's start time.
          int startTime = Math.max(info.getStartTime(), beginTime);
          object.setTimelineRange(startTime, startTime + duration);

          for (int i = 0; i < imageCount; i++) {
            object.addMediaFilePath(i * step,
              new File(path, String.format(format, imageName, i))
                .getAbsolutePath());
          }
          object.setIntrinsicDuration(duration);
          // With repeat set, the loop starts at frame 0 and the range is extended to the negated
          // theme end. Otherwise, a repeatStartIndex of 0 or more sets the loop start, and
          // repeatEndIndex is added only when it is also 0 or more.
          if (repeat) {
            object.setTimelineRange(startTime, -info.getEndTime());
            object.setRepeatStartIndex((0));
          } else if (repeatStartIndex >= 0) {
            object.setRepeatStartIndex(repeatStartIndex);
            object.setTimelineRange(startTime, -info.getEndTime());
            if (repeatEndIndex >= 0)
              object.setRepeatEndIndex(repeatEndIndex);
          }
          return object;
        }
      }
    } else if ("screen".equalsIgnoreCase(getFilter())) {
      if ("video".equalsIgnoreCase(filterType)) {

        EditParams mInfo = new EditParams();
        // The returned value is used as the clip length; a value of zero or less makes this branch
        // return null.
        int durationFromExtendName = EnhanceVideoEditor.getMediaInfo(path,
          mInfo, null);
        if (durationFromExtendName > 0) {
          BlendVideoObject object = new BlendVideoObject(path,
            durationFromExtendName, mInfo.getVideoWidth(),
            mInfo.getVideoHeight());
          // The intrinsic length is the longer of the configured duration and the probed one.
          object.setIntrinsicDuration(Math.max(duration,
            durationFromExtendName));
          // Unlike the PNG path, beginTime is not raised to the theme start here.
          object.setTimelineRange(beginTime, repeat ? -info.getEndTime()
            : beginTime + duration);
          return object;
        }

      } else if ("image".equalsIgnoreCase(filterType)) {
        File file0 = new File(path, String.format("%s%d.png", imageName, 0));
        // This case requires exactly one image.
        if (file0.exists() && imageCount == 1) {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(file0.getAbsolutePath(), options);
          if (options.outWidth > 0 && options.outHeight > 0) {
            // Math.max keeps the blend duration at 1 or more when duration is 0.
            BlendVideoObject object = new BlendVideoObject(new File(path,
              String.format("%s%d.png", imageName, 0)).getAbsolutePath(),
              Math.max(duration, 1), options.outWidth, options.outHeight);
            object.setTimelineRange(beginTime, repeat ? -info.getEndTime()
              : beginTime + duration);
            return object;
          }
        }
      }

    } else if ("acv".equalsIgnoreCase(getFilter()) && getDuration() > 0) {
      // Reached only with a positive duration; otherwise the method falls through to null.
      BlendVideoObject object = new BlendVideoObject(path, getDuration(), 0, 0,
        65536, null);
      object.setTimelineRange(beginTime, beginTime + getDuration());
      return object;
    }
    // Null when a file is missing, the bounds are unreadable, probing fails or the filter matches
    // no case.
    return null;
  }

  /**
   * 转换，支持mask光效，png序列文件名使用5位序号
   * 
   * @param info 基本信息
   * @return MediaObject，不在有效范围内时为null
   */
  public MediaObject toMediaObjectWithMask(ThemeInfo info) {
    if ("png".equalsIgnoreCase(getFilter())
      || "image".equalsIgnoreCase(filterType)) {
      // Frame names use a five-digit zero-padded index, so frame 7 of "glow" is "glow00007.png".
      File file0 = new File(path, String.format("%s%05d.png", imageName, 0));
      if (file0.exists() && imageCount > 0) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file0.getAbsolutePath(), options);
        if (options.outWidth > 0 && options.outHeight > 0) {
          if (duration == 0) {
            duration = imageCount * 100;
          }
          long step = (duration / imageCount);
          String format = "%s%05d.png";
          SubtitleEffectsObject object = new SubtitleEffectsObject(
            options.outWidth, options.outHeight);
          int startTime = Math.max(info.getStartTime(), beginTime);
          object.setTimelineRange(startTime, startTime + duration);

          for (int i = 0; i < imageCount; i++) {
            object.addMediaFilePath(i * step,
              new File(path, String.format(format, imageName, i))
                .getAbsolutePath());
          }
          object.setIntrinsicDuration(duration);
          if (repeat) {
            object.setTimelineRange(startTime, -info.getEndTime());
            object.setRepeatStartIndex((0));
          } else if (repeatStartIndex >= 0) {
            object.setRepeatStartIndex(repeatStartIndex);
            object.setTimelineRange(startTime, -info.getEndTime());
            if (repeatEndIndex >= 0)
              object.setRepeatEndIndex(repeatEndIndex);
          }
          return object;
        }
      }
    } else if ("screen".equalsIgnoreCase(getFilter())) {
      if ("video".equalsIgnoreCase(filterType)) {

        EditParams mInfo = new EditParams();
        int durationFromExtendName = EnhanceVideoEditor.getMediaInfo(path,
          mInfo, null);
        if (durationFromExtendName > 0) {
          BlendVideoObject object = new BlendVideoObject(path,
            durationFromExtendName, mInfo.getVideoWidth(),
            mInfo.getVideoHeight());
          object.setIntrinsicDuration(Math.max(duration,
            durationFromExtendName));
          object.setTimelineRange(beginTime, repeat ? -info.getEndTime()
            : beginTime + duration);
          return object;
        }

      } else if ("image".equalsIgnoreCase(filterType)) {
        File file0 = new File(path, String.format("%s%05d.png", imageName, 0));
        if (file0.exists() && imageCount == 1) {
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(file0.getAbsolutePath(), options);
          if (options.outWidth > 0 && options.outHeight > 0) {
            BlendVideoObject object = new BlendVideoObject(new File(path,
              String.format("%s%05d.png", imageName, 0)).getAbsolutePath(),
              Math.max(duration, 1), options.outWidth, options.outHeight);
            object.setTimelineRange(beginTime, repeat ? -info.getEndTime()
              : beginTime + duration);
            return object;
          }
        }
      }

    } else if ("acv".equalsIgnoreCase(getFilter())) {
      if (getDuration() > 0) {
        BlendVideoObject object = new BlendVideoObject(path, getDuration(), 0,
          0,
          65536, null);
        object.setTimelineRange(beginTime, beginTime + getDuration());
        return object;
      }

    } else if ("mask".equalsIgnoreCase(getFilter())) {
      // A "mask" video follows the same probing, length and range rules as a screen video, with an
      // extra constructor argument.
      EditParams mInfo = new EditParams();
      int durationFromExtendName = EnhanceVideoEditor.getMediaInfo(path, mInfo,
        null);
      if (durationFromExtendName > 0) {
        BlendVideoObject object = new BlendVideoObject(path,
          durationFromExtendName,
          mInfo.getVideoWidth(), mInfo.getVideoHeight(),
          4);
        object.setIntrinsicDuration(Math.max(duration, durationFromExtendName));

        object.setTimelineRange(beginTime,
          repeat ? -info.getEndTime() : beginTime + duration);
        return object;
      }
    }
    return null;
  }

}
