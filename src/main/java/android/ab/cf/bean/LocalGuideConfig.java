/*
 * Holds a guide page's text and color strings, filled once from a Builder and handed to a page as
 * a JSON string by getLoadData.
 */
package android.ab.cf.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class LocalGuideConfig implements Serializable {
    private String done;
    private String start_color;
    private String end_color;
    private String sn_color;
    private String app_name;
    private String goset;
    private String title;
    private String data;

    /**
     * Copies each Builder field as is, with no checks; the camelCase builder names map to the
     * snake_case fields, and unset builder fields stay null.
     */
    public LocalGuideConfig(Builder builder) {
        this.app_name = builder.appName;
        this.start_color = builder.startColor;
        this.end_color = builder.endColor;
        this.sn_color = builder.snColor;
        this.title = builder.title;
        this.goset = builder.goset;
        this.done = builder.done;
        this.data = builder.data;
    }

    public String getTitle() {
        return title;
    }

    public String getGoset() {
        return goset;
    }

    public String getDone() {
        return done;
    }

    public String getAppName() {
        return app_name;
    }

    public String getStartColor() {
        return start_color;
    }

    public String getEndColor() {
        return end_color;
    }

    public String getSNColor() {
        return sn_color;
    }

    public String getData() {
        return data;
    }

    /**
     * Each getter's value goes under its snake_case key. JSONObject.put with a null value removes
     * the key, so unset fields are left out: a config with only title "Guide" yields
     * {"title":"Guide"}.
     */
    public String getLoadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", getTitle());
            jsonObject.put("goset", getGoset());
            jsonObject.put("done", getDone());
            jsonObject.put("app_name", getAppName());
            jsonObject.put("start_color", getStartColor());
            jsonObject.put("end_color", getEndColor());
            jsonObject.put("sn_color", getSNColor());
            jsonObject.put("data", getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Plain holder whose public fields are assigned directly and then passed to the
     * LocalGuideConfig constructor; it has no build method.
     */
    public static final class Builder {
        public String goset;
        public String title;
        public String appName;
        public String snColor;
        public String done;
        public String endColor;
        public String startColor;
        public String data;
    }
}
