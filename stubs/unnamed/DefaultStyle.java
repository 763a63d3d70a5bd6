package unnamed;

/** Shell of the style object ModuleFactory's kind 10 returns (a Compose library default); no member is read. */
public final class DefaultStyle {
}
