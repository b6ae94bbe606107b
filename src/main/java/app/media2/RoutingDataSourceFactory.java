package app.media2;

import android.content.Context;

import m8.h;
import m8.n_2;
import m8.q_2;
import m8.z;

public final class RoutingDataSourceFactory implements h.a_2 {
  public final Context context;
  public final z listener;
  public final h.a_2 upstreamFactory;
  /** Creates an instance. */
  public RoutingDataSourceFactory(Context context, String userAgent, n_2 listener) {
    q_2.a_2 httpFactory = new q_2.a_2();
    httpFactory.c = userAgent;
    httpFactory.b = listener;
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.upstreamFactory = httpFactory;
  }
  
  @Override
  public h a() {
    return new RoutingDataSource(context, listener, upstreamFactory.a());
  }
}
