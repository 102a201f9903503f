/*
 * Lists the readable editions as enum constants and looks them up. getEditionById matches a stored
 * or handshake id against editionId, and getEditions wraps each constant for the edition picker.
 * Constant order is the order the list shows. Ids must stay distinct when compared without case,
 * since lookup returns the first match.
 */
package ru.belrolia.reader5.data.language

import androidx.annotation.StringRes
import ru.belrolia.reader.R

/**
 * The editions (country and language) the app can read. editionId is the handshake's edition
 * argument and the value kept in "settings_selected_editions"; editionValue is the language's own
 * name; nameId names "Country/Language" for the edition list.
 */
enum class Edition(val editionId: String, val editionValue: String, @StringRes val nameId: Int) {
    /**
     * Declaration order is list order: moving a constant moves its row in the edition list that
     * getEditions returns.
     */
    ENEN("en-us", "English", R.string.edition_name_enen),
    ESES("es-es", "Español", R.string.edition_name_eses),
    FRFR("fr-fr", "Français", R.string.edition_name_frfr),
    GREL("el-gr", "Ελληνικά", R.string.edition_name_grel),
    ITIT("it-it", "Italiano", R.string.edition_name_itit),
    CZCS("cs-cz", "Čeština", R.string.edition_name_czcs),
    PLPL("pl-pl", "Polski", R.string.edition_name_plpl),
    /**
     * Ids may have three parts (language, script, country), and lookup compares the whole string,
     * so "sr-latn-rs" and "sr-cyrl-rs" stay separate editions.
     */
    RSSRLAT("sr-latn-rs", "Srpski", R.string.edition_name_rssrlat),
    RSSRCYR("sr-cyrl-rs", "Српски", R.string.edition_name_rssrcyr),
    LVLV("lv-lv", "Latviešu", R.string.edition_name_lvlv),
    /**
     * editionValue repeats across the Russian editions ("Русский" here and in LTRU, MDRU and
     * others), so it cannot identify an edition; use editionId or the constant instead.
     */
    LVRU("ru-lv", "Русский", R.string.edition_name_lvru),
    LTLT("lt-lt", "Lietuvių", R.string.edition_name_ltlt),
    LTRU("ru-lt", "Русский", R.string.edition_name_ltru),
    MDMD("mo-md", "Moldovenească", R.string.edition_name_mdmd),
    MDRO("ro-md", "Română", R.string.edition_name_mdro),
    MDRU("ru-md", "Русский", R.string.edition_name_mdru),
    BYBE("be-by", "Беларуская", R.string.edition_name_bybe),
    BYRU("ru-by", "Русский", R.string.edition_name_byru),
    AMHY("hy-am", "Հայերեն", R.string.edition_name_amhy),
    AMRU("ru-am", "Русский", R.string.edition_name_amru),
    ABAB("ab-ab", "Аԥсуа", R.string.edition_name_abab),
    ABRU("ru-ab", "Русский", R.string.edition_name_abru),
    OSOS("os-os", "Ирон", R.string.edition_name_osos),
    OSRU("ru-os", "Русский", R.string.edition_name_osru),
    GEKA("ka-ge", "ქართული", R.string.edition_name_geka),
    GERU("ru-ge", "Русский", R.string.edition_name_geru),
    AZAZ("az-az", "Azərbaycan", R.string.edition_name_azaz),
    AZRU("ru-az", "Русский", R.string.edition_name_azru),
    ARABAR("ar-ar", "العربية", R.string.edition_name_arabar),
    TRTR("tr-tr", "Türkçe", R.string.edition_name_trtr),
    IRFA("fa-ir", "فارسی", R.string.edition_name_irfa),
    AFPRS("prs-af", "دری", R.string.edition_name_afprs),
    KZKK("kk-kz", "Қазақ", R.string.edition_name_kzkk),
    KZRU("ru-kz", "Русский", R.string.edition_name_kzru),
    KGKG("ky-kg", "Кыргызча", R.string.edition_name_kgkg),
    KGRU("ru-kg", "Русский", R.string.edition_name_kgru),
    UZLA("uz-latn-uz", "Oʻzbek", R.string.edition_name_uzla),
    UZCYR("uz-cyrl-uz", "Ўзбек", R.string.edition_name_uzcyr),
    UZRU("ru-uz", "Русский", R.string.edition_name_uzru),
    TJTG("tg-tj", "Тоҷикӣ", R.string.edition_name_tjtg),
    TJRU("ru-tj", "Русский", R.string.edition_name_tjru),
    VNVI("vi-vn", "Tiếng Việt", R.string.edition_name_vnvi),
    JPJA("ja-jp", "日本語", R.string.edition_name_jpja),
    CNZHHANS("zh-hans-cn", "简体中文", R.string.edition_name_cnzhhans),
    CNZHHANT("zh-hant-cn", "繁體中文", R.string.edition_name_cnzhhant),
    /**
     * The semicolon ends the constant list; a new edition goes before it and needs its own
     * edition_name string resource for nameId.
     */
    BRPT("pt-br", "Português", R.string.edition_name_brpt);

    /**
     * getEditionById ignores case, so "EN-US" and "en-us" both give ENEN; a null or unknown id
     * matches nothing and gives null, because equals with null is false.
     */
    companion object {
        /**
         * The edition with that id (case ignored), or null.
         */
        @JvmStatic
        fun getEditionById(editionId: String?): Edition? =
            values().firstOrNull { it.editionId.equals(editionId, ignoreCase = true) }

        /**
         * Every edition, wrapped for the edition list, in declaration order and none selected.
         */
        @JvmStatic
        fun getEditions(): ArrayList<EditionWrapper> =
            values().mapTo(ArrayList()) { EditionWrapper(it) }
    }
}
