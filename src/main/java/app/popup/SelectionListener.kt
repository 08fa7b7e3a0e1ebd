/*
 * Receives the outcome when PopupListDialog.finish closes a popup.
 */
package app.popup

interface SelectionListener {

    fun onSelected(result: SelectionResult)
}
