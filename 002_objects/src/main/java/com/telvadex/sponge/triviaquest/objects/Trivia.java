/*
 * Declares a trivia item that provides its question and answer and checks a given answer.
 */
package com.telvadex.sponge.triviaquest.objects;

public interface Trivia {

    String getQuestion();
    String getAnswer();
    boolean checkAnswer(String answer);

}
