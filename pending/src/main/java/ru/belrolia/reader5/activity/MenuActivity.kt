package ru.belrolia.reader5.activity

import com.BaseActivity

/**
 * Declares no members; all behavior comes from BaseActivity.
 */
class MenuActivity : BaseActivity()
