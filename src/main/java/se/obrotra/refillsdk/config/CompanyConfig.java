/*
 * Lists the supported company configurations, each with a config string for lookup and a separate
 * base URL prefix. The static getFromConfigString forwards to the companion, which scans the
 * entries in declaration order.
 */
package se.obrotra.refillsdk.config;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.Errors;
import kotlin.jvm.internal.Intrinsics;

public enum CompanyConfig {
  TELIA_SWEDEN("telia"),
  TELIA_NORWAY("teliano"),
  HALEBOP("halebop"),
  TELENOR("telenor");

  /**
   * Built once from values() at class load, so getEntries returns the same list in declaration
   * order on every call.
   */
  private static final EnumEntries<CompanyConfig> entries = EnumEntriesKt.enumEntries(values());

  public static final Companion Companion = new Companion(null);
  private final String value;

  CompanyConfig(String value) {
    this.value = value;
  }

  public static EnumEntries<CompanyConfig> getEntries() {
    return entries;
  }

  /**
   * The prefix does not follow the config value: the first and third constants share one prefix,
   * while the second constant's prefix equals its value.
   */
  public final String getBaseUrlPrefix() {
    switch (this) {
      case TELIA_SWEDEN:
        return "teliase";
      case TELIA_NORWAY:
        return "teliano";
      case HALEBOP:
        return "teliase";
      case TELENOR:
        return "telenor-sweden";
    }
    // Every constant returns inside the switch, so these lines run only for a constant added
    // without a case.
    Errors.noBranch();
    return null;
  }

  public static CompanyConfig getFromConfigString(String configString) {
    return Companion.getFromConfigString(configString);
  }

  public final String getValue() {
    return value;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }

    /**
     * Linear scan comparing values with areEqual, which accepts null, so a null or unmatched
     * string yields null. The match is exact and case-sensitive, so a differently cased value also
     * gives null.
     */
    public final CompanyConfig getFromConfigString(String configString){
      Iterator<CompanyConfig> iterator = CompanyConfig.getEntries().iterator();
      CompanyConfig result;
      while (true) {
        if (!iterator.hasNext()) {
          result = null;
          break;
        }
        CompanyConfig item = iterator.next();
        if (Intrinsics.areEqual(item.getValue(), configString)) {
          result = item;
          break;
        }
      }
      return result;
    }
  }
}
