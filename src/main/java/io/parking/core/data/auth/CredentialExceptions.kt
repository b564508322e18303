package io.parking.core.data.auth

/**
 * A code or PIN the user gave that can't be used.
 */
open class CredentialException(message: String? = null) : Exception(message)

class WrongCredentialException(message: String? = null) : CredentialException(message)

class UnknownErrorException(message: String? = null) : CredentialException(message)

/**
 * The input does not have the length asked for.
 */
class InvalidInputException(expected: Int) : CredentialException() {
    val desiredLength = expected
}

/**
 * The repeated input differs from the first.
 */
class MismatchedInputException : CredentialException()

/**
 * The server refused the PIN as too weak; [screen] tells where it was entered.
 */
class WeakCredentialException(message: String?, val screen: Screen) : CredentialException(message) {
    enum class Screen { CREATE, RESET }
}

class AuthException(val code: Int, message: String?, val reason: Reason) : Exception(message) {
    enum class Reason { CANNOT_RESET, UNKNOWN }
}
