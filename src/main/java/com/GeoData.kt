package com

/**
 * Gson model of the "data" payload of an AnswerGeo answer; no code reads its fields.
 */
class GeoData
