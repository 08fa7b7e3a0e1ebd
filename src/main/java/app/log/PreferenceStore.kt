/*
 * A typed front end over the default shared preferences, where each key object supplies a name,
 * used as the stored key, and an optional default value. init attaches the default preferences to
 * prefs once, and the getters, setters and contains then pass key.name to that wrapper. Each write
 * opens its own editor, puts one value and commits it.
 */
package app.log

import android.content.Context
import android.preference.PreferenceManager

open class PreferenceStore<SourceEnum : PreferenceStore.PreferenceKey>() {
    @JvmField
    val prefs: PreferencesWrapper

    init {
        this.prefs = PreferencesWrapper()
    }

    fun init(context: Context) {
        // Double-checked: the outer test skips the lock once a delegate exists, and the inner test
        // stops a thread that waited on the lock from replacing a delegate another thread just
        // assigned. The lock is the class object, so all instances share it.
        if (prefs.delegate == null) {
            // Obtain the shared Preferences object for use by all Activities owned by this
            // context.
            synchronized(PreferenceStore::class.java) {
                if (prefs.delegate == null) {
                    prefs.delegate = PreferenceManager
                            .getDefaultSharedPreferences(context)
                }
            }
        }
    }

    fun getBoolean(key: SourceEnum, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key.name, defaultValue)
    }

    fun getBoolean(key: SourceEnum): Boolean? {
        // The key's own default is used only when it is a Boolean; any other or null default reads
        // as false.
        val defaultValueFromKey = if (key.defaultValue is Boolean) key.defaultValue as Boolean else false
        return prefs.getBoolean(key.name, defaultValueFromKey)
    }

    fun getString(key: SourceEnum, defaultValue: String): String? {
        return prefs.getString(key.name, defaultValue)
    }

    fun getLong(key: SourceEnum, defaultValue: Long?): Long? {
        return prefs.getLong(key.name, defaultValue as Long)
    }

    fun getInt(key: SourceEnum): Int? {
        // Same rule for ints: a key whose default is the string 5, or null, reads as 0 when
        // nothing is stored.
        val defaultValue = if (key.defaultValue is Int) key.defaultValue as Int else 0
        return prefs.getInt(key.name, defaultValue)
    }

    fun getValue(key: SourceEnum, defaultValue: Int): Int {
        return prefs.getInt(key.name, defaultValue)
    }

    fun getStringSet(key: SourceEnum): Set<String>? {
        // Returns null when nothing is stored under the key's name.
        return prefs.getStringSet(key.name, null)
    }

    fun setStringSet(key: SourceEnum, value: Set<String>) {
        val editor = prefs.edit()
        editor.putStringSet(key.name, value)
        editor.commit()
    }

    operator fun contains(key: SourceEnum): Boolean {
        return prefs.contains(key.name)
    }

    fun putString(key: SourceEnum, value: String) {
        val editor = prefs.edit()
        editor.putString(key.name, value)
        editor.commit()
    }

    fun putLong(key: SourceEnum, value: Long?) {
        val editor = prefs.edit()
        editor.putLong(key.name, value!!)
        editor.commit()
    }

    fun putInt(key: SourceEnum, value: Int?) {
        val editor = prefs.edit()
        editor.putInt(key.name, value!!)
        editor.commit()
    }

    fun putBoolean(key: SourceEnum, value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(key.name, value)
        editor.commit()
    }

    /**
     * Entries are addressed by name alone, so two keys with equal names read and write the same
     * entry.
     */
    interface PreferenceKey {
        val defaultValue: Any?
        val name: String
    }

    companion object {
        @JvmField
        val registeredKeys = HashSet<String>()
    }
}
