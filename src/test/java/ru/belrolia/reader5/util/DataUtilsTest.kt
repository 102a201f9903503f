/*
 * Checks under Robolectric that deepCopy of an ArticleData gives a distinct object equal to the
 * original, and stops the app's test support after each test.
 */
package ru.belrolia.reader5.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belrolia.widget.data.ArticleData
import testutil.AppTestSupport

@RunWith(RobolectricTestRunner::class)
class DataUtilsTest {

    @After
    fun stopApp() {
        AppTestSupport.stop()
    }

    @Test
    fun deepCopyGivesAnEqualSeparateArticle() {
        val article = ArticleData("42", "Title", "rian", "https://news.example/42", null, "#ff0000")
        // The !! makes the test fail with an exception if deepCopy returns null.
        val copy = deepCopy(article)!!
        assertNotSame(article, copy)
        assertEquals(article, copy)
    }
}
