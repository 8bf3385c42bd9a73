/*
 * Supplies the AnimatedContent transform for a change of app theme, where the new content fades in
 * while the old fades out.
 */
package com.pelrinex.weather.ui.screens.setup

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

import com.pelrinex.weather.data.local.PreferencesManager

/**
 * Cross-fade transition over 500ms when the selected theme changes.
 */
internal object ThemeSelectionTransition :
    (AnimatedContentTransitionScope<PreferencesManager.AppTheme>) -> ContentTransform {
    /**
     * Both fades use tween(500), 500 milliseconds each, so they start and finish together;
     * changing only one would leave them out of step.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<PreferencesManager.AppTheme>): ContentTransform =
        fadeIn(animationSpec = tween(500)) togetherWith fadeOut(animationSpec = tween(500))
}
