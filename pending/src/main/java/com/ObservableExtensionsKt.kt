/*
 * Extension functions on an RxJava Observable that combine each source item with items from other
 * sources. Some zip items by position; others take the latest value of each other source. The
 * results go either to a combiner lambda, which gets the source item as its receiver, or into a
 * Pair or Triple. Each function hands its work to RxJava's zipWith or withLatestFrom and adds only
 * the adapting lambda.
 */
package com

/**
 * Per withLatestFrom, source items are dropped until o1 and o2 have each emitted once; after that,
 * every source item is combined with their most recent values.
 */
inline fun
        <T : Any, T1 : Any, T2 : Any, R : Any> Observable<T>.withLatestFromCombiner2(
    o1: ObservableSource<T1>,
    o2: ObservableSource<T2>,
    crossinline combiner: T.(T1, T2) -> R
): Observable<R> = withLatestFrom(
    o1,
    o2
) { t: T, t1: T1, t2: T2 ->
    combiner(t, t1, t2)
}

inline fun
        <T : Any, T1 : Any, T2 : Any, T3 : Any, R : Any> Observable<T>.withLatestFromCombiner3(
    o1: ObservableSource<T1>,
    o2: ObservableSource<T2>,
    o3: ObservableSource<T3>,
    crossinline combiner: T.(T1, T2, T3) -> R
): Observable<R> = withLatestFrom(
    o1,
    o2,
    o3
) { t: T, t1: T1, t2: T2, t3: T3 ->
    combiner(t, t1, t2, t3)
}

inline fun
        <T : Any, T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any>
        Observable<T>.withLatestFromCombiner4(
    o1: ObservableSource<T1>,
    o2: ObservableSource<T2>,
    o3: ObservableSource<T3>,
    o4: ObservableSource<T4>,
    crossinline combiner: T.(T1, T2, T3, T4) -> R
): Observable<R> = withLatestFrom(
    o1,
    o2,
    o3,
    o4
) { t: T, t1: T1, t2: T2, t3: T3, t4: T4 ->
    combiner(t, t1, t2, t3, t4)
}

/**
 * zipWith pairs the n-th item of each stream, so sources 1,2,3 and a,b give (1,a) and (2,b), and 3
 * stays unpaired.
 */
infix fun <T : Any, U : Any> Observable<T>.zipToPair(other: ObservableSource<U>): Observable<Pair<T, U>> =
    zipWith(other, BiFunction { t: T, u: U -> Pair(t, u) })

/**
 * A source item that arrives before other has emitted anything is dropped and produces no Pair.
 */
infix fun <T : Any, U : Any> Observable<T>.withLatestToPair(other: ObservableSource<U>): Observable<Pair<T, U>> =
    withLatestFrom(other) { t: T, u: U -> Pair(t, u) }

inline infix fun <T : Any, U : Any, R : Any> Observable<T>.withLatestCombine(
    other: ObservableSource<U>,
    noinline combiner: T.(U) -> R
): Observable<R> = withLatestFrom(other, BiFunction { t: T, u: U -> combiner(t, u) })

fun <T : Any, T1 : Any, T2 : Any> Observable<T>.withLatestToTriple(
    o1: ObservableSource<T1>,
    o2: ObservableSource<T2>
): Observable<Triple<T, T1, T2>> =
    withLatestFrom(o1, o2) { t: T, t1: T1, t2: T2 -> Triple(t, t1, t2) }

/**
 * Unlike withLatestCombine, each output needs a fresh item from both streams, matched by position.
 */
inline infix fun <T : Any, U : Any, R : Any> Observable<T>.zipWithCombiner(
    other: ObservableSource<U>,
    crossinline zipper: T.(U) -> R
): Observable<R> = zipWith(other, BiFunction { t: T, u: U -> zipper(t, u) })
