/*
 * Singleton () -> Unit whose invoke does nothing, for slots that need an action.
 */
package com.pelrinex.weather.ui.components

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
