package app.tictac.dialogs;

/**
 * Both overrides are empty, so these callbacks have no effect.
 */
public final class NoOpAdListener extends c.c.b.a.a.c_2 {

    @Override
    public void c(c.c.b.a.a.l error) {
        
    }

    @Override
    public void f() {
        
    }
}
