/*
 * Works out the device's country and language. getCountryInfo tries the SIM country, then the
 * network country, then the country of the resource configuration's locale, moving on only when
 * the previous source gave null or empty. The language always comes from that same configuration
 * locale. Each lookup catches its own exceptions, prints them and returns null, so one failing
 * source just passes control to the next.
 */
package ru.belrolia.sp21.util

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import com.CountryInfo
import java.util.Locale

object CountryCodeGetter {
    val TAG: String = this::class.java.simpleName

    /**
     * A failed service lookup or cast is printed and yields null, which getCountryInfo treats the
     * same as an empty code.
     */
    fun getSimCountryCode(context: Context): String? {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return telephonyManager.simCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Country is taken from the SIM, then the network, then the locale
    fun getCountryInfo(context: Context): CountryInfo? {
        var country = getSimCountryCode(context)
        if (country.isNullOrEmpty()) {
            country = getNetworkCountryCode(context)
        }
        // Fetched once and shared by the country fallback and the language lookup.
        val configuration =
            context.getResources()
                .getConfiguration()
        if (country.isNullOrEmpty()) {
            country = getCountryFromConfig(configuration)
        }

        val language = getLanguageFromConfig(configuration)
        // Null comes back only when both are missing. For example, if SIM, network and locale give
        // no country but the locale has a language, a CountryInfo is still built.
        if (country.isNullOrEmpty() && language.isNullOrEmpty()) {
            return null
        }

        // The country here may still be null or empty when only the language was found.
        return CountryInfo(country, language)
    }

    private fun getCountryFromConfig(config: Configuration): String? {
        try {
            // API 24 and later read the first entry of the configuration's locale list. Older
            // versions read the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return getLocaleApi24(config)?.country
            } else {
                return getLocaleLegacy(config)?.country
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getLanguageFromConfig(config: Configuration): String? {
        try {
            var locale: Locale?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = getLocaleApi24(config)
            } else {
                locale = getLocaleLegacy(config)
            }
            // takeIf turns an empty language into null, so callers see only null or a non-empty
            // code.
            locale?.language.takeIf { !it.isNullOrEmpty() }?.let { return it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getNetworkCountryCode(context: Context): String? {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return telephonyManager.networkCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun getLocaleApi24(config: Configuration): Locale? {
        return config.locales[0]
    }

    private fun getLocaleLegacy(config: Configuration): Locale? {
        return config.locale
    }
}
