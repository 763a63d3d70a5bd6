/*
 * Lists the three deployment environments, each paired with the lowercase string that getValue
 * returns; getEntries gives them in declaration order.
 */
package se.obrotra.refillsdk.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnvironmentConfig {
  TEST("test"),
  STAGING("staging"),
  PRODUCTION("production");

  private static final EnumEntries<EnvironmentConfig> entries = EnumEntriesKt.enumEntries(values());

  private final String value;

  EnvironmentConfig(String value) {
    this.value = value;
  }

  public static EnumEntries<EnvironmentConfig> getEntries() {
    return entries;
  }

  public final String getValue() {
    return value;
  }
}
