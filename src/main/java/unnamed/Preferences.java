package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user preferences. Stored keys are kept across runs in the user's java.util.prefs node of
 * this package; the others only for this session. Each change is told to the listeners.
 */
public final class Preferences {

  private static final java.util.prefs.Preferences store =
      java.util.prefs.Preferences.userNodeForPackage(Preferences.class);

  /** The values of the session-only keys that were set. */
  private static final Map session = new HashMap();

  private static final List listeners = new ArrayList();

  private Preferences() {
  }

  public static boolean get(PreferenceKey key) {
    if (key.isStored()) {
      return store.getBoolean(key.getName(), key.getDefault());
    }
    Boolean value = (Boolean) session.get(key);
    return value == null ? key.getDefault() : value.booleanValue();
  }

  public static void set(PreferenceKey key, boolean value) {
    if (key.isStored()) {
      store.putBoolean(key.getName(), value);
    } else {
      session.put(key, Boolean.valueOf(value));
    }
    fireChanged(key);
  }

  /**
   * Puts the defaults back for all keys.
   */
  public static void reset() {
    for (int i = 0; i < PreferenceKey.ALL.length; i++) {
      store.remove(PreferenceKey.ALL[i].getName());
      session.remove(PreferenceKey.ALL[i]);
    }
    for (int i = 0; i < PreferenceKey.ALL.length; i++) {
      fireChanged(PreferenceKey.ALL[i]);
    }
  }

  public static void addListener(PreferenceListener listener) {
    listeners.add(listener);
  }

  public static void removeListener(PreferenceListener listener) {
    listeners.remove(listener);
  }

  private static void fireChanged(PreferenceKey key) {
    PreferenceListener[] all = (PreferenceListener[]) listeners.toArray(new PreferenceListener[listeners.size()]);
    for (int i = 0; i < all.length; i++) {
      all[i].onPreferenceChanged(key);
    }
  }
}
