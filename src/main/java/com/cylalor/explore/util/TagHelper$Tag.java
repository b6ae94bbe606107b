/*
 * Holds an item's numeric tags, parsed from a comma-separated string, and derives the one badge to
 * show: 1 for new, 2 for hot and 0 for none. Creation, click and merge each call update to
 * recompute that badge. toJSONObject writes the set and the click flag back in the same string
 * form that creatTag reads.
 */
package com.cylalor.explore.util;

import android.content.Context;

import zalnoren.bratenia.cyritro.sleep.R;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TagHelper$Tag implements Serializable {

    private Set<Integer> tag = new HashSet<>();
    private int id = -1;
    private boolean isList = false;
    private int nowTag = 0;
    private boolean isClick = false;

    public static TagHelper$Tag creatTag(int id, boolean IsList, JSONObject jsonObject) {
        TagHelper$Tag tag = new TagHelper$Tag();
        try {
            // A missing "tag" key or a non-numeric piece throws and is caught, and pieces parsed
            // before it are kept, so "1,x,2" gives {1}.
            String[] ss = jsonObject.getString("tag").split(",");
            for (int i = 0; i < ss.length; i++) {
                tag.tag.add(Integer.valueOf(ss[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tag.id = id;
        // A missing "click" key means not clicked, so a "new" tag still shows.
        tag.isClick = jsonObject.optBoolean("click", false);
        tag.isList = IsList;
        tag.update();
        return tag;
    }

    public static TagHelper$Tag creatTagForService(int id, boolean IsList, String Tag) {
        TagHelper$Tag tag = new TagHelper$Tag();
        try {
            String[] ss = Tag.split(",");
            for (int i = 0; i < ss.length; i++) {
                tag.tag.add(Integer.valueOf(ss[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs before id and isList are set, which update does not read; isClick stays false on
        // this path.
        tag.update();
        tag.id = id;
        tag.isList = IsList;
        return tag;
    }

    /**
     * The context is not used; clicking only hides the "new" badge.
     */
    public void click(Context c) {
        this.isClick = true;
        update();
    }

    public String getText(Context c) {
        String text = "";
        // A null context or a badge of 0 yields the empty string.
        if (c != null) {
            switch (nowTag) {
                case 1:
                    text = c.getString(R.string.explore_tag_new);
                    break;
                case 2:
                    text = c.getString(R.string.explore_tag_hot);
                    break;
            }
        }
        return text;
    }

    public void merge(String jsonString) {
        try {
            String[] ss = jsonString.split(",");
            for (int i = 0; i < ss.length; i++) {
                int numTag = Integer.valueOf(ss[i]);
                // The set already ignores duplicates, so merging "1,2" into {2} gives {1,2}.
                if (!this.tag.contains(numTag)) {
                    this.tag.add(numTag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        update();
    }

    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("click", isClick);

            String tagStr = "";
            int index = 0;
            for (Integer integer : tag) {
                index++;
                // Commas go only between items, so {1,2} gives "1,2" and an empty set gives "";
                // the order follows HashSet iteration.
                if (index < tag.size()) {
                    tagStr += integer + ",";
                } else {
                    tagStr += integer;
                }
            }
            jsonObject.put("tag", tagStr);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update() {
        nowTag = 0;
        // "New" (1) wins over "hot" (2) until clicked: {1,2} gives 1 and gives 2 after a click,
        // while {1} gives 0 after a click.
        if (tag.contains(2)) {
            nowTag = 2;
        }
        if (tag.contains(1)) {
            if (!this.isClick) {
                nowTag = 1;
            }
        }
    }
}
