package com.pelrinex.weather.ui.screens.home

/** No-op action. */
private object EmptyAction : () -> Unit { override fun invoke() {} }
