package com

/**
 * The device's country code and language, either of which may be missing.
 */
data class CountryInfo(val country: String?, val language: String?)
