/*
 * Creates a new RoutingDataSource for each request, each with a new HTTP source from a
 * DefaultHttpDataSource.Factory as its fallback. The bandwidth meter serves as the transfer
 * listener for both the HTTP factory and the routing source.
 */
package app.media2;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class RoutingDataSourceFactory implements DataSource.Factory {
  public final Context context;
  public final TransferListener listener;
  public final DataSource.Factory upstreamFactory;
  /** Creates an instance. */
  public RoutingDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
    httpFactory.setUserAgent(userAgent);
    httpFactory.setTransferListener(listener);
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.upstreamFactory = httpFactory;
  }
  
  @Override
  public DataSource createDataSource() {
    return new RoutingDataSource(context, listener, upstreamFactory.createDataSource());
  }
}
