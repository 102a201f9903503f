/*
 * Declares an activity that adds nothing to ArticleActivity2 and inherits all its behavior.
 */
package ru.belrolia.reader5.activity

import com.ArticleActivity2

class MenuActivity : ArticleActivity2()
