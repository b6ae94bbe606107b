package proxy;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.HasApiKey;

/**
 * Adds no members of its own beyond those of HasApiKey.
 */
public interface ProxyClient extends HasApiKey<AuthProxyOptions> {}
