package app.animation

/** The options a TransitionController is made with; it reads none of them yet. */
class AnimationOptions
