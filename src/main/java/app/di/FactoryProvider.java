package app.di;

public final class FactoryProvider implements sd.c_2 {
    public final int kind;

    public FactoryProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 0 builds wc.c_2, and every other kind falls through to od.f_2, so no kind value
        // fails here.
        switch (this.kind) {
            case 0: return new wc.c_2(wc.a_2.d);
            default: return new od.f_2();
        }
    }
}
