package android.ab.cf.bean;

import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * 权限接口返回的数据
 */
public class PermissionResponse implements Serializable {
    /**
     * 响应码
     */
    public int code;
    /**
     * 响应信息
     */
    public String message;
    /**
     * 自启动 Intent
     */
    public Map<Integer, Intent> autoMap;
    /**
     * 保护权限 Intent
     */
    public Map<Integer, Intent> protectMap;
    /**
     * 通用保护引导页地址
     */
    public String commonProtectUrl;
    /**
     * 权限应用悬浮窗
     */
    public Map<Integer, Intent> overlayMap;
    /**
     * 权限应用使用统计
     */
    public Map<Integer, Intent> usageMap;
}
