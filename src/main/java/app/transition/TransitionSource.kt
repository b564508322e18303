package app.transition

/** What TransitionController is: a source of transitions. */
interface TransitionSource
