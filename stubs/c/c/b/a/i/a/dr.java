/* Stand-in for the Google Mobile Ads SDK internals that SplashActivity reaches: ads are a service that is not rebuilt here. */
package c.c.b.a.i.a;

/** Stand-in: reads feature flags; with no remote flags, each flag has its default value. */
public final class dr {
    public static final dr d = new dr();

    public final FlagReader c = new FlagReader();

    public static final class FlagReader {
        public <T> T a(xu<T> flag) {
            return flag.a;
        }
    }
}
