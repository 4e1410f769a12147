package unnamed;

/**
 * Told of each change of a preference.
 */
public interface PreferenceListener {

  void onPreferenceChanged(PreferenceKey key);
}
