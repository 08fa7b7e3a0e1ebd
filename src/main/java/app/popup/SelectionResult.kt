/*
 * Mutable holder for the chosen row position and its DialogResult.
 */
package app.popup

class SelectionResult {

    var position: Int = 0
    var result: DialogResult? = null
}
