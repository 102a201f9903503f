package ru.belrolia.reader4.data;

/**
 * Gson model of a poll's "results" in a PollResultsHolder answer; no code reads its fields.
 */
public class PollResults {
}
