package proxy;

import com.google.android.gms.common.api.h;

/**
 * Adds no members of its own beyond those of h.
 */
public interface ProxyClient extends h {}
