/*
 * Parcelable bundle of a permission type, the system Intent that opens the grant screen, a request
 * code and the guide-page address, sent between components as an Intent extra. resolveTag fills
 * tag and value from the launching Intent's extras. The parcel methods write and read the six
 * fields in one fixed order.
 */
package android.ab.cf.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 权限信息
 */
public class PermissionIntent implements Parcelable {
    /**
     * 类型
     */
    public int type;
    /**
     * 启动授权界面所需的 Intent
     */
    public Intent intent;
    /**
     * RequestCode
     */
    public int requestCode;
    /**
     * PermissionIntent#value 的来源 tag
     */
    public String tag;
    /**
     * 根据 tag 取得的值，用作引导页地址
     */
    public String value;
    public String extra;

    /**
     * requestCode starts at -1 here, while the no-argument constructor used for unparceling leaves
     * it 0 until it is read back.
     */
    public PermissionIntent(int type) {
        this.requestCode = -1;
        this.type = type;
    }

    /**
     * Reads the "tag" string list from the extras. An empty tag argument picks the first list
     * entry; otherwise the argument is used only if it appears in the list. Example: list
     * ["a","b"] with tag "b" gives tag "b" and value getStringExtra("b"). With no list, an empty
     * list or an unmatched tag, both fields keep their old values.
     */
    public final void resolveTag(Intent intent, String tag) {
        List<String> intentTags = intent.getStringArrayListExtra("tag");
        if (intentTags != null && !intentTags.isEmpty()) {
            if (TextUtils.isEmpty(tag)) {
                this.tag = intentTags.get(0);
                this.value = intent.getStringExtra(this.tag);
                return;
            }
            Iterator<String> tagIterator = intentTags.iterator();
            while (tagIterator.hasNext()) {
                if (TextUtils.equals(tagIterator.next(), tag)) {
                    this.tag = tag;
                    this.value = intent.getStringExtra(this.tag);
                    return;
                }
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel exactly: type, intent, requestCode, value, tag,
     * extra.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.type);
        out.writeParcelable(this.intent, flags);
        out.writeInt(this.requestCode);
        out.writeString(this.value);
        out.writeString(this.tag);
        out.writeString(this.extra);
    }

    public PermissionIntent() {
    }

    public static final Creator<PermissionIntent> CREATOR = new Creator<PermissionIntent>() {
        @Override
        public final PermissionIntent createFromParcel(Parcel in) {
            PermissionIntent permissionIntent = new PermissionIntent();
            permissionIntent.type = in.readInt();
            // The nested Intent is rebuilt with this class's class loader.
            permissionIntent.intent = in.readParcelable(PermissionIntent.class.getClassLoader());
            permissionIntent.requestCode = in.readInt();
            permissionIntent.value = in.readString();
            permissionIntent.tag = in.readString();
            permissionIntent.extra = in.readString();
            return permissionIntent;
        }

        @Override
        public final PermissionIntent[] newArray(int size) {
            return new PermissionIntent[size];
        }
    };
}
