/*
 * Turns an item-based content-type function into an index-based one by looking up items at the
 * given index.
 */
package com.pelrinex.weather.ui.screens.home

private class HourlyForecastContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
