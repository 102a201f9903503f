/*
 * Declares an opt-in interface whose Assert call turns a Boolean expression into a
 * ConditionalAssertion.
 */
package com

@ExperimentalAssert
@ExperimentalEffectApi
@SinceKotlin("1.3")
public interface AssertionFactory : AssertionEffect {
    @ExperimentalAssert
    @ExperimentalEffectApi
    public fun Assert(booleanExpression: Boolean): ConditionalAssertion
}
