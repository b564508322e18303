package app.payment

/** The screens the create-session scenes can go on to. */
object Route {
    enum class Screen { CREATE_SESSION_SCREEN }
}
