package l1

/* The project's names for androidx.transition: Scene (e0_2), Transition (i0_2), TransitionListenerAdapter (k0_2). */
typealias e0_2 = androidx.transition.Scene
typealias i0_2 = androidx.transition.Transition
typealias k0_2 = androidx.transition.TransitionListenerAdapter
