/*
 * Holds one workout's display text, images, duration, lock flags, per-sport counts, level and
 * progress, and is Serializable. Three key-based accessors serve the same data in different forms.
 * creatKeyElementContent returns the raw value for a JSON key. creatKeyElementObject writes a
 * datatype/datavalue pair into a caller's JSONObject. creatKeyToStringElement produces derived
 * strings such as a total count or whole minutes. Lock state is parsed from an "x_y" string by
 * setLockType, and getDetailLink returns the link only for the current language.
 */
package com.cylalor.explore.vo;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.explore.module.DetailLink;
import com.cylalor.explore.util.TagHelper$Tag;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lib.explore.core.util.RtlHelper;
import lib.explore.core.util.StyleBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个训练集
 *
 */
public class WorkoutData implements Serializable {
  /**
   * Keys accepted by the creatKeyElement methods; note JSON_TIMES maps to the text "time".
   */
  public static final String JSON_ICON = "icon";
  public static final String JSON_BG_COLOR = "bgcolor";
  public static final String JSON_NAME = "name";
  public static final String JSON_CONTENT = "content";
  public static final String JSON_SHORTCONTENT = "shortcontent";
  public static final String JSON_COVERIMAGE = "coverimage";
  public static final String JSON_TIMES = "time";
  public static final String JSON_PARTID = "partid";
  public static final String JSON_SPORTSDATA = "sportsdata";
  public static final String JSON_LEVEL = "level";
  public static final String JSON_PROGRESS = "progress";
  public static final String JSON_PROGRESSSTRING = "progressstring";
  public static final String JSON_DAY = "day";
  public static final String JSON_SMALL_ICON = "smallicon";

  /**
   * Keys for creatKeyToStringElement; STRING_LEVEL has the same text as JSON_LEVEL.
   */
  public static final String STRING_LEVEL = "level";
  public static final String STRING_WORKOUTS = "workouts";
  public static final String STRING_MIN = "min";

  public static final String JSON_LOCK = "lock";
  /**
   * setLockType accepts only these two values; the plain setters accept any int.
   */
  public static final int LOCKTYPE_OPEN = 0;
  public static final int LOCKTYPE_LOCK = 1;

  public static final String JSON_DETAIL_LINK = "detaillink";

  private int day;
  private int id;
  private String icon;

  public static final String JSON_SELECTED = "selected";

  /**
   * creatKeyElementObject emits a gradient only when this holds exactly three ints, passing the
   * first raw and formatting the other two with StyleBinder.
   */
  private int[] iconbgColor;
  private String name;
  private String content;
  private String shortContent;
  private String coverImage;
  private int times;//训练时长 单位秒
  private TagHelper$Tag tag;

  /**
   * By default the video lock is closed and the IAP lock open until setLockType or the setters
   * change them.
   */
  private int videoLockType = LOCKTYPE_LOCK;
  private int iapLockType = LOCKTYPE_OPEN;
  private List<Integer> sportsDataList;
  /**
   * -1 here and in progress is the value until a setter runs.
   */
  private int partid = -1;
  private String levelString = "";

  /**
   * 0未知，1低，2中，3高
   */
  private int levelType = 0;
  /**
   * Returned only through getDetailLink, which filters it by the current language.
   */
  private DetailLink detailLink;
  private String fromPageInfo = "";

  private int progress = -1;
  private String progressString = "";
  private boolean selected = false;

  /**
   * A null source leaves this object unchanged. The copy is shallow: iconbgColor and
   * sportsDataList end up as the same array and list objects in both instances, so mutating one
   * changes the other.
   */
  public void copy(WorkoutData from) {
    if (from == null) {
      return;
    }
    id            = from.id;
    day           = from.day;
    icon          = from.icon;
    iconbgColor   = from.iconbgColor;
    name          = from.name;
    content       = from.content;
    shortContent  = from.shortContent;
    coverImage    = from.coverImage;
    times         = from.times;
    tag           = from.tag;
    videoLockType = from.videoLockType;
    iapLockType   = from.iapLockType;
    sportsDataList= from.sportsDataList;
    partid        = from.partid;
    levelString   = from.levelString;
    levelType     = from.levelType;
    progress      = from.progress;
    progressString= from.progressString;
    selected      = from.selected;
  }

  /**
   * A null context gives null before the key is read. A null key throws NullPointerException from
   * the String switch. Unknown keys give null. The int fields come back boxed as Integer, and
   * selected comes back as the string "true" or "false".
   */
  public Object creatKeyElementContent(Context context, String key) {
    if (context == null) {
      return null;
    }
    Object result = null;
    switch (key) {
      case JSON_ICON:
        result = icon;
        break;
      case JSON_NAME:
        result = name;
        break;
      case JSON_CONTENT:
        result = content;
        break;
      case JSON_SHORTCONTENT:
        result = shortContent;
        break;
      case JSON_COVERIMAGE:
        result = coverImage;
        break;
      case JSON_TIMES:
        result = times;
        break;
      case JSON_PARTID:
        result = partid;
        break;
      case JSON_PROGRESS:
        result = progress;
        break;
      case JSON_PROGRESSSTRING:
        result = progressString;
        break;
      case JSON_SPORTSDATA:
        // A fresh JSONArray is built on each call, so callers may modify it; a null list yields an
        // empty array.
        JSONArray result_t = new JSONArray();
        if (sportsDataList != null) {
          for (Integer it: sportsDataList) {
            result_t.put(it);
          }
        }
        result = result_t;
        break;
      case JSON_SELECTED:
        result = selected + "";
        break;
      }
    return result;
  }

  /**
   * For the icon, name, short content and cover image keys, this fills the caller's object with
   * datatype 9 and the value and returns that same object. Any other key returns null without
   * touching it. Put failures are printed and swallowed, so the object may come back partly
   * filled.
   */
  public JSONObject creatKeyElementObject(Context context, JSONObject jsonObject, String key){
    switch (key) {
      case JSON_ICON:
        try {
          jsonObject.put("datatype", 9);
          jsonObject.put("datavalue", icon);
          // Any length other than three, or a null array, leaves out bggradientcolor, while the
          // icon value is still written.
          if (iconbgColor != null && iconbgColor.length == 3) {
            JSONArray incolor = new JSONArray();
            incolor.put(iconbgColor[0]);
            incolor.put(StyleBinder.format(iconbgColor[1]));
            incolor.put(StyleBinder.format(iconbgColor[2]));
            jsonObject.put("bggradientcolor", incolor);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return jsonObject;
      case JSON_NAME:
        try {
          jsonObject.put("datatype", 9);
          jsonObject.put("datavalue", name);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return jsonObject;
      case JSON_SHORTCONTENT:
        try {
          jsonObject.put("datatype", 9);
          jsonObject.put("datavalue", shortContent);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return jsonObject;
      case JSON_COVERIMAGE:
        try {
          jsonObject.put("datatype", 9);
          jsonObject.put("datavalue", coverImage);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return jsonObject;
    }
    return null;
  }

  /**
   * Unknown keys give an empty string. STRING_LEVEL returns levelString as stored, which may be
   * null if set so.
   */
  public String creatKeyToStringElement(Context context, String key) {
    String result = "";
    switch (key) {
      case STRING_LEVEL:
        result = getLevelString();
        break;
      case STRING_WORKOUTS:
        int sum = 0;
        List<Integer> sportslist = getSportsDataList();
        if (sportslist != null) {
          // Sums the per-sport counts, e.g. [10, 12, 8] gives "30"; a null element would throw
          // NullPointerException on unboxing.
          for (int it: sportslist) {
            sum += it;
          }
        }
        result = sum + "";
        break;
      case STRING_MIN:
        // Integer division truncates, e.g. times 150 s gives "2", and anything under 60 s gives
        // "0".
        result =  getTimes()/60 + "";
        break;
    }
    return result;
  }

  public int getDay() {
    return day;
  }

  public String getIcon() {
    return icon;
  }

  public int[] getIconbgColor() {
    return iconbgColor;
  }

  public String getName() {
    return name;
  }

  public String getContent() {
    return content;
  }

  public String getShortContent() {
    return shortContent;
  }

  public String getCoverImage() {
    return coverImage;
  }

  public int getTimes() {
    return times;
  }

  public TagHelper$Tag getTag() {
    return tag;
  }

  /**
   * Only exactly LOCKTYPE_OPEN counts as open, so any other stored value, including ones set
   * through setVideoLockType, reads as locked.
   */
  public boolean isVideoLockOpen() {
    return videoLockType == LOCKTYPE_OPEN;
  }

  public boolean isIapLockOpen() {
    return iapLockType == LOCKTYPE_OPEN;
  }

  public List<Integer> getSportsDataList() {
    return sportsDataList;
  }

  public int getPartid() {
    return partid;
  }

  public String getLevelString() {
    return levelString;
  }

  public int getLevelType() {
    return levelType;
  }

  /**
   * Returns the link only if its language list is non-empty, contains the current language, and at
   * least one of url or url2 is non-empty; otherwise null.
   */
  public DetailLink getDetailLink(Context context) {
    if ((detailLink != null) && (detailLink.lans != null) && (detailLink.lans.size() > 0)) {
      String language = RtlHelper.getInstance().getLanguage(context);
      if (detailLink.lans.contains(language) && (!TextUtils.isEmpty(detailLink.url)  || !TextUtils.isEmpty(detailLink.url2))) {
        return this.detailLink;
      } else {
        return null;
      }
    }
    return null;
  }

  public String getFromPageInfo() {
    return fromPageInfo;
  }

  public int getId() {
    return id;
  }

  /**
   * Parses "video_iap", e.g. "0_1" opens video and locks IAP. Each half is parsed in its own try,
   * so "0" alone sets video while the missing second part throws, is printed, and leaves
   * iapLockType unchanged. Values other than 0 or 1, such as in "2_0", are ignored for that half.
   */
  public void setLockType(String arr) {
    if (TextUtils.isEmpty(arr)) {
        return ;
    }
    String[] arr_t = arr.split("_");
    try {
      // Non-numeric text throws NumberFormatException, which is caught below so the field keeps
      // its old value.
      int v_t = Integer.valueOf(arr_t[0]);
      if ((v_t == LOCKTYPE_OPEN) || (v_t == LOCKTYPE_LOCK)) {
        videoLockType = v_t;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      int a_t = Integer.valueOf(arr_t[1]);
      if ((a_t == LOCKTYPE_OPEN) || (a_t == LOCKTYPE_LOCK)) {
        iapLockType = a_t;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //<editor-fold desc="setters">
  public void setId(int id) {
    this.id = id;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconbgColor(int[] iconbgColor) {
    this.iconbgColor = iconbgColor;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setShortContent(String shortContent) {
    this.shortContent = shortContent;
  }

  public void setCoverImage(String coverImage) {
    this.coverImage = coverImage;
  }

  public void setTimes(int times) {
    this.times = times;
  }

  public void setTag(TagHelper$Tag tag) {
    this.tag = tag;
  }

  /**
   * Unlike setLockType, no range check is made here.
   */
  public void setVideoLockType(int videoLockType) {
    this.videoLockType = videoLockType;
  }

  public void setIapLockType(int iapLockType) {
    this.iapLockType = iapLockType;
  }

  /**
   * Stores the caller's list itself, so later changes to it show up in this object.
   */
  public void setSportsDataList(List<Integer> sportsDataList) {
    this.sportsDataList = sportsDataList;
  }

  public void setPartid(int partid) {
    this.partid = partid;
  }

  public void setLevelString(String levelString) {
    this.levelString = levelString;
  }

  public void setLevelType(int levelType) {
    this.levelType = levelType;
  }

  public void setDetailLink(DetailLink detailLink) {
    this.detailLink = detailLink;
  }

  public void setFromPageInfo(String fromPageInfo) {
    this.fromPageInfo = fromPageInfo;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public String getProgressString() {
    return progressString;
  }

  public void setProgressString(String progressString) {
    this.progressString = progressString;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  //</editor-fold>

  public static final int LEVEL_BEGINNER = 1;
  /**
   * Together with LEVEL_BEGINNER these match the levelType codes 1 to 3; code 0 (unknown) has no
   * constant.
   */
  public static final int LEVEL_INTERMEDIATE = 2;
  public static final int LEVEL_ADVANCED = 3;

  /**
   * detailLink is not part of this text.
   */
  public String toString() {
    return "WorkoutData{" +
            "id=" + id +
            ", day=" + day +
            ", icon='" + icon + '\'' +
            ", iconbgColor=" + Arrays.toString(iconbgColor) +
            ", name='" + name + '\'' +
            ", content='" + content + '\'' +
            ", shortContent='" + shortContent + '\'' +
            ", coverImage='" + coverImage + '\'' +
            ", times=" + times +
            ", tag=" + tag +
            ", videoLockType=" + videoLockType +
            ", iapLockType=" + iapLockType +
            ", sportsDataList=" + sportsDataList +
            ", partid=" + partid +
            ", levelString='" + levelString + '\'' +
            ", levelType=" + levelType +
            ", fromPageInfo='" + fromPageInfo + '\'' +
            ", progress=" + progress +
            ", progressString='" + progressString + '\'' +
            ", selected=" + selected +
            '}';
  }
}
