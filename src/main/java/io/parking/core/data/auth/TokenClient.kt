package io.parking.core.data.auth

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Requests tokens from the token service and keeps them in the [TokenRepository].
 */
class TokenClient(
    private val tokenService: TokenService,
    private val tokenRepository: TokenRepository
) {

    fun requestTokens(userId: Long, password: String): Completable =
        tokenService.requestTokens(TokenService.TokenRequestBody(userId, password))
            .flatMapCompletable { Completable.fromAction { tokenRepository.save(it) } }

    /**
     * Emits the access token used before sign-in, once it is saved.
     */
    fun requestInitial(): Flowable<Token> =
        tokenService.requestInitial()
            .doOnSuccess { tokenRepository.save(it) }
            // The token received, not a read-back: a 401 elsewhere may clear the saved one meanwhile.
            .map { Token("access_token", it.accessToken.orEmpty(), it.expiresIn?.let { s -> System.currentTimeMillis() + s * 1000 } ?: 0) }
            .toFlowable()

    /**
     * Fails with NoSuchElementException when no token of that name is saved.
     */
    fun load(name: String): Single<Token> = tokenRepository.load(name).toSingle()

    fun clear(): Completable = Completable.fromAction { tokenRepository.clear() }
}
