package app.fenmevia;

/** The fragment component's injector of FenmeViaFragment, which has no injected fields. */
public interface ResoInjector {
}
