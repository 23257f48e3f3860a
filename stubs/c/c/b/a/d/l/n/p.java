// Stand-in for Google Play services internals (a task API call and its builder), under the name the sources use: Play
// Games is not rebuilt here.
package c.c.b.a.d.l.n;

public class p {
    public final n a;

    p(n call) {
        this.a = call;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** Builder: a is the call to run. */
    public static class a_2 {
        public n a;

        public p a() {
            return new p(a);
        }
    }
}
