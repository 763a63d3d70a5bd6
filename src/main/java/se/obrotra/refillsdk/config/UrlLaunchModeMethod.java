/*
 * Two URL launch modes, embedded or external, with getEntries returning a list built once from
 * values() in the static initializer.
 */
package se.obrotra.refillsdk.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UrlLaunchModeMethod {
  EMBEDDED,
  EXTERNAL;

  private static final EnumEntries<UrlLaunchModeMethod> entries;

  static {
    entries = EnumEntriesKt.enumEntries(values());
  }

  public static EnumEntries<UrlLaunchModeMethod> getEntries() {
    return entries;
  }
}
