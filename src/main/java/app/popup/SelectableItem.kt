/*
 * Common base type that ViewHolderAdapter requires of its items.
 */
package app.popup

open class SelectableItem(
    selectable: Boolean
)
