/*
 * Outcome codes stored in SelectionResult.result when a popup closes.
 */
package app.popup

enum class DialogResult {
    OK, NO, CANCEL, ERROR
}
