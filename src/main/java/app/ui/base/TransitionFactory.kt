package app.ui.base

import m2.e_2
import m2.a
import m2.f
import m2.g
import m2.h
import m2.l_2
import o2.b_2
import o2.c_2

/**
 * The three builders differ only in the handler type passed to h and f; every call creates fresh
 * instances.
 */
abstract class TransitionFactory {

    fun createDefaultTransaction(controller: e_2): l_2 =
            l_2.g.a(controller)
                .h(b_2())
                .f(b_2())

    fun createSecondaryTransaction(controller: e_2): l_2 =
        l_2.g.a(controller)
            .h(c_2())
            .f(c_2())

    fun createTertiaryTransaction(controller: e_2): l_2 =
        l_2.g.a(controller)
            .h(o2.e_2())
            .f(o2.e_2())
}
