/*
 * Passes the chain's b field to the g object held by zd.c_2.a(), calls g.b(), then calls b() on
 * the chain's b() result cast to b_2 and returns that result.
 */
package app.interceptor;

import ce.b_2;
import ee.f_2;
import ge.c_2;

import java.io.IOException;

public final class ChainInterceptor implements c_2 {
    @Override // ge.c_2
    public final ce.a_2.a_3 a(f_2 chain) throws IOException {
        zd.c_2.a().g.c(chain.b);
        zd.c_2.a().g.b();
        b_2 connection = (b_2) chain.b();
        connection.b();
        return connection;
    }
}
