package com

import android.content.Intent
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader5.activity.BestQuizActivity

/**
 * Opens a quiz of an article body in BestQuizActivity (extras "quiz" and "url", the article's
 * url), started from the app's main handler as ScreenUtils2.openQuiz does.
 */
object QuizLauncher {
    @JvmStatic
    fun startQuiz(quiz: Quiz, articleUrl: String?) {
        val starter = ActivityStarter.Builder(BestQuizActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putSerializable("quiz", quiz)
            .putString("url", articleUrl)
            .build()
        ReaderApp.getInstance().mainHandler.post(starter)
    }
}
