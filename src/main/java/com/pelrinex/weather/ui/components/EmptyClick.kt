/*
 * Singleton () -> Unit whose invoke does nothing, for slots that need a click handler.
 */
package com.pelrinex.weather.ui.components

internal object EmptyClick : () -> Unit {
    override fun invoke() {
    }
}
