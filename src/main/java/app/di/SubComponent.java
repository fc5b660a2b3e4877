package app.di;

public final class SubComponent implements pd.a_2, pd.e_2, rd.a_2 {

    public final SingletonComponent parent;

    public final SubComponent self = this;

    public final sd.c_2 cachedService;

    public SubComponent(SingletonComponent parent) {
        this.parent = parent;
        // Kind 1 selects the od.f_2 branch of FactoryProvider.
        this.cachedService = sd.a_2.a(new FactoryProvider(1));
    }

}
