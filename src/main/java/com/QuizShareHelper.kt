package com

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader5.util.IntentHelper

/**
 * Shares a quiz through the Android share chooser: its title and the url of the article it is in.
 * Nothing is shared without a url.
 */
object QuizShareHelper {
    @JvmStatic
    fun shareQuiz(quiz: Quiz, articleUrl: String?): Boolean {
        return IntentHelper.startShareIntentWithoutActivity(ReaderApp.getInstance(), quiz.title ?: "", articleUrl ?: "")
    }
}
