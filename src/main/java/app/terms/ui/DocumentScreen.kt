/*
 * Names the three scenes the document acceptance flow shows.
 */
package app.terms.ui

enum class DocumentScreen {
    DEFAULT_DOCUMENTS_SCREEN,
    TERMS_AND_CONDITIONS_SCREEN,
    PRIVACY_POLICY_SCREEN
}
