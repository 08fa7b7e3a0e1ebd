/*
 * Acts as a SharedPreferences that forwards each call to a delegate set from outside, and behaves
 * as an empty, read-only store while that delegate is null. Reads then return the caller's
 * default, lookups report absence, and edits are accepted but discarded. Because the field is
 * volatile, a delegate set on one thread is seen by readers on others. Each method checks the
 * field once per call, so no state is kept here beyond the delegate itself.
 */
package app.log;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferencesWrapper implements SharedPreferences
{
  /**
   * Null until assigned, and it may be replaced at any time; each call uses whichever delegate is
   * current when it runs.
   */
  public volatile  SharedPreferences delegate = null;

  @Override
  public Map<String, ?> getAll()
  {
    // Without a delegate each call returns a new empty mutable map, so changes to it are not kept.
    return (delegate != null) ? delegate.getAll() : new HashMap<String, Object>();
  }

  @Override
  public String getString(String key, String defValue)
  {
    return (delegate != null) ? delegate.getString(key, defValue) : defValue;
  }

  @Override
  public Set<String> getStringSet(String key, Set<String> defValues)
  {
    return (delegate != null) ? delegate.getStringSet(key, defValues) : defValues;
  }

  @Override
  public int getInt(String key, int defValue)
  {
    return (delegate != null) ? delegate.getInt(key, defValue) : defValue;
  }

  @Override
  public long getLong(String key, long defValue)
  {
    return (delegate != null) ? delegate.getLong(key, defValue) : defValue;
  }

  @Override
  public float getFloat(String key, float defValue)
  {
    return (delegate != null) ? delegate.getFloat(key, defValue) : defValue;
  }

  @Override
  public boolean getBoolean(String key, boolean defValue)
  {
    return (delegate != null) ? delegate.getBoolean(key, defValue) : defValue;
  }

  @Override
  public boolean contains(String key)
  {
    // Reports false while no delegate is set, which matches the defaults the getters return.
    return delegate != null && delegate.contains(key);
  }

  @Override
  public Editor edit()
  {
    // The fallback editor returns itself from every put, remove and clear so chained calls still
    // compile and run, but it stores nothing; commit reports false and apply does nothing.
    return (delegate != null) ? delegate.edit() : new Editor() {
      @Override
      public Editor putString(String key, String value) {
        return this;
      }

      @Override
      public Editor putStringSet(String key, Set<String> values) {
        return this;
      }

      @Override
      public Editor putInt(String key, int value) {
        return this;
      }

      @Override
      public Editor putLong(String key, long value) {
        return this;
      }

      @Override
      public Editor putFloat(String key, float value) {
        return this;
      }

      @Override
      public Editor putBoolean(String key, boolean value) {
        return this;
      }

      @Override
      public Editor remove(String key) {
        return this;
      }

      @Override
      public Editor clear() {
        return this;
      }

      @Override
      public boolean commit() {
        return false;
      }

      @Override
      public void apply() {

      }
    };
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
  {
    // A listener registered while the delegate is null is dropped, and it is not attached later
    // when a delegate is assigned.
    if(delegate != null) delegate.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
  {
    if(delegate != null) delegate.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
