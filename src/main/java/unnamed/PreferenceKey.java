package unnamed;

/**
 * The user preferences, each an on/off setting with a default. A key that is kept for the session
 * only is not stored for later runs.
 */
public final class PreferenceKey {

  public static final PreferenceKey HIDE_WARNINGS = new PreferenceKey("hideWarnings", false, false);

  public static final PreferenceKey IGNORE_CLOSE = new PreferenceKey("ignoreCloseConfirmations", false, true);

  public static final PreferenceKey TIMERS_LAST_SETTING = new PreferenceKey("timersLastSetting", false, true);

  /** All keys, for reset. */
  static final PreferenceKey[] ALL = {HIDE_WARNINGS, IGNORE_CLOSE, TIMERS_LAST_SETTING};

  private final String name;

  private final boolean defaultValue;

  private final boolean stored;

  private PreferenceKey(String name, boolean defaultValue, boolean stored) {
    this.name = name;
    this.defaultValue = defaultValue;
    this.stored = stored;
  }

  public String getName() {
    return name;
  }

  public boolean getDefault() {
    return defaultValue;
  }

  /**
   * Returns whether the setting is kept for later runs, not only for this session.
   */
  public boolean isStored() {
    return stored;
  }

  public String toString() {
    return name;
  }
}
