/*
 * Gives typed read and write access by string key to the SharedPreferences from
 * SosApplication.getInstance().getSharedPreferences(). Setters and removeKey open an editor and
 * call apply, so the change shows in memory at once and reaches disk asynchronously. Getters
 * return defValue when the key is absent.
 */
package com.evtavan.common

import com.evtavan.SosApplication

object SharedPreferenceHelper {
    /**
     * Android treats a null value passed to putString as removal of the key.
     */
    fun setPrefString(key: String?, value: String?) {
        val setValue = SosApplication.getInstance().getSharedPreferences().edit()
        setValue.putString(key, value)
        setValue.apply()
    }

    fun setPrefInt(key: String?, value: Int) {
        val setValue = SosApplication.getInstance().getSharedPreferences().edit()
        setValue.putInt(key, value)
        setValue.apply()
    }

    fun setPrefBoolean(key: String?, value: Boolean) {
        val setValue = SosApplication.getInstance().getSharedPreferences().edit()
        setValue.putBoolean(key, value)
        setValue.apply()
    }

    fun setPrefLong(key: String?, value: Long) {
        val setValue = SosApplication.getInstance().getSharedPreferences().edit()
        setValue.putLong(key, value)
        setValue.apply()
    }

    fun getPrefString(key: String?, defValue: String?): String? {
        return SosApplication.getInstance().getSharedPreferences().getString(key, defValue)
    }

    /**
     * If the key holds another type, the platform getter throws ClassCastException instead of
     * returning defValue.
     */
    fun getPrefInt(key: String?, defValue: Int): Int {
        return SosApplication.getInstance().getSharedPreferences().getInt(key, defValue)
    }

    fun getPrefBoolean(key: String?, defValue: Boolean): Boolean {
        return SosApplication.getInstance().getSharedPreferences().getBoolean(key, defValue)
    }

    fun getPrefLong(key: String?, defValue: Long): Long {
        return SosApplication.getInstance().getSharedPreferences().getLong(key, defValue)
    }

    fun removeKey(key: String?) {
        SosApplication.getInstance().getSharedPreferences().edit().remove(key).apply()
    }
}
