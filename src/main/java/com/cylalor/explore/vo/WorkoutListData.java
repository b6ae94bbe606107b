/*
 * Holds a named group of WorkoutData entries plus the group's own id, display text, images, tag
 * and source-page string, and is Serializable. isOk decides whether the group can be used: it
 * needs a non-negative id, a non-empty name and at least one workout. creatKeyElementContent
 * returns the group's text for a JSON key.
 */
package com.cylalor.explore.vo;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.explore.util.TagHelper$Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组锻炼数据
 *
 */
public class WorkoutListData implements Serializable {

    public int id = -1;//Json 表id
    public String name;//Json 名字
    public String content;
    public String shortContent;
    public String icon;
    public String coverImage;
    public TagHelper$Tag tag;
    /**
     * Starts as an empty list so isOk can call size() on it; assigning null to this public field
     * would make isOk throw NullPointerException.
     */
    public List<WorkoutData> workoutDataList = new ArrayList<>();
    public String formPageInfo = "";

    public static final String JSON_ICON = "icon";
    public static final String JSON_NAME = "name";
    public static final String JSON_CONTENT = "content";
    public static final String JSON_SHORTCONTENT = "shortcontent";
    public static final String JSON_COVERIMAGE = "coverimage";
    public static final String JSON_CHILDS = "childs";

    /**
     * The default id of -1 fails the first check, so a freshly built object is never OK until id,
     * name and at least one workout are set.
     */
    public boolean isOk() {
        if (id < 0) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return workoutDataList.size() > 0;
    }

    /**
     * icon and coverImage are joined with "" so a null becomes the text "null", while name,
     * content and shortContent can return null itself; unknown keys give an empty string.
     */
    public String creatKeyElementContent(Context context, String key) {
        String result = "";
        switch (key) {
            case JSON_ICON:
                result = icon + "";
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
                result = coverImage + "";
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        return "WorkoutListData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", shortContent='" + shortContent + '\'' +
                ", icon='" + icon + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", tag=" + tag +
                ", workoutDataList=" + workoutDataList +
                ", formPageInfo='" + formPageInfo + '\'' +
                '}';
    }
}
