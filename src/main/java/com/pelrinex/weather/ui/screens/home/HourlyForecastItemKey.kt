package com.pelrinex.weather.ui.screens.home

/**
 * Index-based key lambda for LazyRow items: maps an index to the key of the item at that index.
 */
private class HourlyForecastItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * Throws if the index is outside items; LazyRow requires keys to be unique.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
