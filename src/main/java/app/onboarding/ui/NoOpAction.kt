package app.onboarding.ui

/**
 * Shared action for places that need a () -> Unit but should do nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
