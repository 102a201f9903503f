package com

/**
 * Gson model of the article that an AnswerArticleId answer carries; no code reads its fields.
 */
class Article
