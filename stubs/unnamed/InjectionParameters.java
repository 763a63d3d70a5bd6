package unnamed;

import org.koin.core.parameter.ParametersHolder;

/** Stand-in for Koin's definition parameters (org.koin.core.parameter.ParametersHolder) under a lost name: holds the real one. */
public final class InjectionParameters {
    public final ParametersHolder holder;

    public InjectionParameters(ParametersHolder holder) {
        this.holder = holder;
    }
}
