/*
 * Holds immutable settings for creating typed flags: each skip method returns a new copy with one
 * boolean turned on, and each flag factory hands this builder, the name and the default value to a
 * flag object.
 */
package com.dalreren.perftest;

import android.net.Uri;

public final class FlagsBuilder {

  final Uri uri;
  final String gservicesPrefix;
  final String suffix;
  final boolean debugEnabled;
  final boolean testEnabled;

  private FlagsBuilder (Uri uri, String gservicesPrefix, String suffix, boolean debugEnabled,
      boolean testEnabled) {
    this.uri = uri;
    this.gservicesPrefix = gservicesPrefix;
    this.suffix = suffix;
    this.debugEnabled = debugEnabled;
    this.testEnabled = testEnabled;
  }

  public final FlagsBuilder skipGservices() {
    // The public constructor always sets an empty prefix, so this check only fails for an instance
    // built with a non-empty one.
    if (!gservicesPrefix.isEmpty()) {
      throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
    }
    // Only the fourth field, debugEnabled, changes; the original builder is left as it was.
    return new FlagsBuilder(this.uri, this.gservicesPrefix, this.suffix, true, this.testEnabled);
  }

  public final FlagsBuilder skipFlagsCheck() {
    return new FlagsBuilder(this.uri, this.gservicesPrefix, this.suffix, this.debugEnabled, true);
  }

  public final Flag longFlag(String name, long defaultValue) {
    // Primitive defaults are boxed before being passed on; every factory here passes true as the
    // last argument.
    return new LongFlag(this, name, Long.valueOf(defaultValue), true);
  }

  public final Flag booleanFlag(String name, boolean defaultValue) {
    return new BooleanFlag(this, name, Boolean.valueOf(defaultValue), true);
  }

  // The flag name and default value are taken from the arguments.
  public final Flag doubleFlag(String name, double defaultValue) {
    return new DoubleFlag(this, name, Double.valueOf(defaultValue), true);
  }

  public final Flag stringFlag(String name, String defaultValue) {
    return new StringFlag(this, name, defaultValue, true);
  }

  public FlagsBuilder(Uri uri) {
    this(uri, "", "", false, false);
  }
}
